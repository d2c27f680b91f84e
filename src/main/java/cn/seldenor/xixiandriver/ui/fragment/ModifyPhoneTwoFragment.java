/*
 * Step two of the phone change. It takes a new number, asks the presenter to send it a code, and
 * on success hands the number to the ModifyPhoneActivity host and shows step 3. The number is
 * stored in newPhone when the request is made, because the success callback has no argument to
 * carry it.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.ModifyPhoneTwoPresenter;
import cn.seldenor.xixiandriver.ui.activity.ModifyPhoneActivity;

/**
 * Step 2 of the phone change: the new number, to which a code is sent. Once it is sent, the
 * number goes to step 3.
 */
public class ModifyPhoneTwoFragment extends Fragment {
    private ModifyPhoneTwoPresenter presenter;
    private EditText phoneInput;
    /**
     * The number the last code request was made for, handed on to step 3.
     */
    private String newPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ModifyPhoneTwoPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_phone_two, container, false);
        phoneInput = (EditText) view.findViewById(R.id.et_new_phone);
        view.findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                // Trimmed, so a number of only spaces gets the toast and no request.
                if (TextUtils.isEmpty(phone)) {
                    ToastSingleUtil.showShort(getActivity(), R.string.phone_not_empty);
                    return;
                }
                // Stored before the request, so onGetVerificationCodeSuccess passes the number the
                // code was sent to.
                newPhone = phone;
                presenter.getVerificationCode(phone);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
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

    public void onGetVerificationCodeSuccess() {
        ToastSingleUtil.showShort(getActivity(), R.string.verification_code_has_send);
        ModifyPhoneActivity activity = (ModifyPhoneActivity) getActivity();
        // The number is handed over before step 3 is shown, so step 3 can display it at once.
        activity.passToLastStep(newPhone);
        activity.showStep(3);
    }
}
