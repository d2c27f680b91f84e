/*
 * Gives the driver two ways to reach customer service. Tapping the number calls the number stored
 * under "Service_phone", or the bundled number when none is stored. Committing sends the message
 * text, the checked topic's label and the email to ContactCustomerPresenter. Only the text is
 * required, and onComplainSuccess then shows a toast and closes the screen.
 */
package cn.seldenor.ezcx.client.apublic.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.presenter.ContactCustomerPresenter;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;

/**
 * 联系客服. Call the service line, or send it a message: a topic, the text and a reply email.
 */
public class ContactCustomerAty extends BaseActivity<ContactCustomerAty, ContactCustomerPresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    TextView phoneView;
    RadioGroup topicGroup;
    EditText contentInput;
    EditText emailInput;
    TextView commitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_customer_service;
    }

    @Override
    protected ContactCustomerPresenter createPresenter() {
        return new ContactCustomerPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        phoneView = findViewById(R.id.tv_phone);
        topicGroup = findViewById(R.id.rg_reason);
        contentInput = findViewById(R.id.et_content);
        emailInput = findViewById(R.id.et_email);
        commitView = findViewById(R.id.tv_commit);

        headLayout.setTitle(getString(R.string.contact_customer_service));
        // Preselecting the first topic means the commit path can read a checked button without a
        // null check.
        topicGroup.check(R.id.rb_reason_one);
        phoneView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_phone) {
            // The service line that the start saved from the server's settings.
            callPhone((String) SPUtils.get(this, "Service_phone", getString(R.string.customer_service_number)));
        } else if (v.getId() == R.id.tv_commit) {
            String text = contentInput.getText().toString();
            // An empty message stops here with a toast and nothing is sent; whitespace-only text
            // passes, as TextUtils.isEmpty only checks for null or zero length.
            if (TextUtils.isEmpty(text)) {
                ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.please_enter_message));
                return;
            }
            RadioButton topic = findViewById(topicGroup.getCheckedRadioButtonId());
            // The email is not checked and may be empty; the topic is sent as its visible label
            // rather than an id.
            presenter.complain(text, topic.getText().toString(), emailInput.getText().toString());
        }
    }

    public void onComplainSuccess() {
        ToastSingleUtil.showShort(getApplicationContext(), getString(R.string.message_sent));
        finish();
    }
}
