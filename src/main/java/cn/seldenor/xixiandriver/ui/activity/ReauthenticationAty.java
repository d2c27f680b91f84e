/*
 * Shows the state of both certification steps from beans stored in SPUtils. The "from" extra
 * selects which pair of keys is read. Each step's state sets its label and whether its action
 * button shows. The action opens the matching resubmission screen, passes "from" on, and closes
 * this one.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.model.entity.CertificationstatusBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

/**
 * The state of the driver's certification, as the home screen stored it before opening this
 * screen: "from" "driverfragment" reads the express steps ("beanOne", "beanTwo"),
 * "specialdriverfragment" the tailored taxi steps ("specialbeanOne", "specialbeanTwo"). Each step
 * not yet passed (state 1) can be submitted again: the driver step in DriverAuth2Aty, the vehicle
 * step in DriverAuthNext2Aty.
 */
public class ReauthenticationAty extends BaseActivity implements View.OnClickListener {
    HeadLayout headLayout;
    TextView stepOneStateText;
    TextView stepTwoStateText;
    TextView stepOneAction;
    TextView stepTwoAction;
    /**
     * Kept from the intent so it can be forwarded unchanged to the next screen.
     */
    private String from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_driver_reauthentication;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        stepOneStateText = (TextView) findViewById(R.id.tv_step_one_state);
        stepTwoStateText = (TextView) findViewById(R.id.tv_step_two_state);
        stepOneAction = (TextView) findViewById(R.id.tv_step_one_action);
        stepTwoAction = (TextView) findViewById(R.id.tv_step_two_action);
        headLayout.setTitle(getString(R.string.reauth_title));
        stepOneAction.setOnClickListener(this);
        stepTwoAction.setOnClickListener(this);

        from = getIntent().getStringExtra("from");
        // Any other value, including a missing extra, reads the express keys.
        boolean special = "specialdriverfragment".equals(from);
        CertificationstatusBean.DataBean.CertifyOneBean one =
                (CertificationstatusBean.DataBean.CertifyOneBean) SPUtils.get(this, special ? "specialbeanOne" : "beanOne");
        CertificationstatusBean.DataBean.CertifyTwoBean two =
                (CertificationstatusBean.DataBean.CertifyTwoBean) SPUtils.get(this, special ? "specialbeanTwo" : "beanTwo");
        // A missing bean is treated as state 3, so the step shows as still to submit and its
        // action stays visible.
        showState(one == null ? 3 : one.getState(), stepOneStateText, stepOneAction);
        showState(two == null ? 3 : two.getState(), stepTwoStateText, stepTwoAction);
    }

    /**
     * 1 passed, 3 still to submit (the home screen's own test), anything else in review.
     */
    private void showState(int state, TextView stateText, TextView action) {
        // Only a passed step hides its action. State 2, for example, shows in review with the
        // action still visible.
        if (state == 1) {
            stateText.setText(getString(R.string.reauth_state_passed));
            action.setVisibility(View.GONE);
        } else if (state == 3) {
            stateText.setText(getString(R.string.reauth_state_to_submit));
            action.setVisibility(View.VISIBLE);
        } else {
            stateText.setText(getString(R.string.reauth_state_in_review));
            action.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.tv_step_one_action) {
            intent = new Intent(this, DriverAuth2Aty.class);
        } else if (v.getId() == R.id.tv_step_two_action) {
            intent = new Intent(this, DriverAuthNext2Aty.class);
        } else {
            // Clicks from any other view start nothing.
            return;
        }
        intent.putExtra("from", from);
        startActivity(intent);
        // This screen closes after starting the next one, so it is no longer on the back stack.
        finish();
    }
}
