/*
 * Collects a free-text message and passes it to FeedBackPresenter.submitFeedback when the submit
 * view is tapped. The text is trimmed and checked first, so a blank message never reaches the
 * presenter. onSubmitSuccess confirms with a toast and closes the screen.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.FeedBackPresenter;

/**
 * 意见反馈: the driver writes a text and sends it; the screen closes once it is received.
 */
public class FeedBackActivity extends BaseActivity<FeedBackActivity, FeedBackPresenter> {
    HeadLayout headLayout;
    EditText contentEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        contentEdit = (EditText) findViewById(R.id.et_feedback);
        headLayout.setTitle(getString(R.string.feedback_title));
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces or line breaks counts as empty and is
                // stopped by the check below.
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastSingleUtil.showShort(FeedBackActivity.this, getString(R.string.feedback_empty));
                    return;
                }
                // Only non-blank, trimmed text gets here, e.g. "  late pickup  " is sent as "late
                // pickup".
                presenter.submitFeedback(content);
            }
        });
    }

    /**
     * Public callback for an accepted message; finish() closes this screen after the toast is
     * shown.
     */
    public void onSubmitSuccess() {
        ToastSingleUtil.showShort(this, getString(R.string.feedback_sent));
        finish();
    }
}
