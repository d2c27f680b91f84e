/*
 * Step two of the password change. It sends the code from step one together with the trimmed new
 * password through the presenter. The code arrives through setValue, and the Confirm click reads
 * it at that moment. On success, a toast shows and the host activity closes.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.ModifyLoginPwdTwoPresenter;

/**
 * Step 2 of the password change: the new password, sent with the code from step 1.
 */
public class ModifyLoginPwdTwoFragment extends Fragment {
    private ModifyLoginPwdTwoPresenter presenter;
    private EditText passwordInput;
    /**
     * Null until setValue is called. It is read only when Confirm is tapped.
     */
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ModifyLoginPwdTwoPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_login_pwd_two, container, false);
        passwordInput = (EditText) view.findViewById(R.id.et_new_password);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time, so setValue only has to run before the tap.
                presenter.changeLoginPassword(code, passwordInput.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * The verification code entered in step 1.
     */
    public void setValue(String code) {
        // Only stored here, because the code is not shown on this screen.
        this.code = code;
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
     * Finishing the host activity ends the whole password change, both steps included.
     */
    public void onChangeLoginPasswordSuccess() {
        ToastSingleUtil.showShort(getActivity(), R.string.modify_success);
        getActivity().finish();
    }
}
