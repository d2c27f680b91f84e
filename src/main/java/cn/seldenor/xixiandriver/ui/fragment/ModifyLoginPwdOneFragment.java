/*
 * Step one of the password change. It sends a verification code to the cached user's phone and
 * passes the typed code on to step two. The presenter is attached in onCreate and detached in
 * onDestroy, and it calls back into showLoading, onSucceed, onError and
 * onGetVerificationCodeSuccess. A successful send disables the Get code button and starts a
 * countdown that enables it again. Next needs a non-empty code and a ModifyLoginPasswordActivity
 * host, which receives the code before step 2 is shown.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.ModifyLoginPwdOnePresenter;
import cn.seldenor.xixiandriver.ui.activity.ModifyLoginPasswordActivity;

/**
 * Step 1 of the password change: a code is sent to the driver's phone and entered here; Next hands
 * the code to step 2.
 */
public class ModifyLoginPwdOneFragment extends Fragment implements View.OnClickListener {
    /**
     * 60000 ms is 60 seconds. With the 1000 ms tick below, the label counts whole seconds down
     * from 59.
     */
    private static final long RESEND_WAIT_MS = 60000L;

    private ModifyLoginPwdOnePresenter presenter;
    private EditText codeInput;
    private Button getCodeButton;
    /**
     * Kept so onDestroy can cancel it.
     */
    private CountDownTimer resendTimer;
    /**
     * Read once in onCreateView. It is "" when no user is cached, and that value is what Get code
     * then sends.
     */
    private String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, not in onCreateView, so one presenter lasts for the whole fragment and is
        // detached once in onDestroy.
        presenter = new ModifyLoginPwdOnePresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_login_pwd_one, container, false);
        UserEntry.DataBean.UserBean user = BaseApplication.getCachedUser();
        phone = user == null ? "" : user.getMobile_phone();
        ((TextView) view.findViewById(R.id.tv_phone)).setText(phone);
        codeInput = (EditText) view.findViewById(R.id.et_code);
        getCodeButton = (Button) view.findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the fragment is
        // gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_code) {
            presenter.getVerificationCode(phone);
        } else if (v.getId() == R.id.btn_next) {
            // Trimmed, so a code of only spaces counts as empty.
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastSingleUtil.showShort(getActivity(), R.string.yzm_not_empty);
                return;
            }
            // The host must be a ModifyLoginPasswordActivity, or this cast throws.
            ModifyLoginPasswordActivity activity = (ModifyLoginPasswordActivity) getActivity();
            // The code is handed over before step 2 is shown, so step 2 already has it when the
            // driver confirms.
            activity.passToLastStep(code);
            activity.showStep(2);
        }
    }

    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    public void onSucceed() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    public void onError() {
        ((BaseActivity) getActivity()).onError();
    }

    /**
     * The code is on its way: Get code waits a minute before it can be pressed again.
     */
    public void onGetVerificationCodeSuccess() {
        // The button is disabled before the timer starts, so it stays off for the full wait.
        getCodeButton.setEnabled(false);
        resendTimer = new CountDownTimer(RESEND_WAIT_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds by integer division. For example, 42500 ms left shows 42.
                getCodeButton.setText(getString(R.string.step_resend_in, millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                getCodeButton.setEnabled(true);
                // Restores the normal label that the countdown replaced.
                getCodeButton.setText(R.string.step_get_code);
            }
        }.start();
    }
}
