/*
 * Step three of the phone change. It confirms the new number with the code sent to it, through the
 * presenter. The number comes from setValue, which may run before or after the view exists, so
 * both onCreateView and setValue write it to the screen. On success, the new number is written to
 * both the cached user and the saved "mobile_phone" before the host activity closes.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.ModifyPhoneThreePresenter;

/**
 * Step 3 of the phone change: the code sent to the new number; Confirm changes the number.
 */
public class ModifyPhoneThreeFragment extends Fragment {
    private ModifyPhoneThreePresenter presenter;
    private TextView phoneText;
    private EditText codeInput;
    /**
     * Set only through setValue. It is the number sent to the presenter with the code.
     */
    private String newPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ModifyPhoneThreePresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_phone_three, container, false);
        phoneText = (TextView) view.findViewById(R.id.tv_new_phone);
        // Covers a setValue call that came before the view existed.
        phoneText.setText(newPhone);
        codeInput = (EditText) view.findViewById(R.id.et_code);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                // Trimmed and checked, so an empty code never reaches the presenter.
                if (TextUtils.isEmpty(code)) {
                    ToastSingleUtil.showShort(getActivity(), R.string.yzm_not_empty);
                    return;
                }
                presenter.changePhoneNumber(newPhone, code);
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
     * The new number entered in step 2.
     */
    public void setValue(String phone) {
        newPhone = phone;
        // phoneText is null until onCreateView. In that case, onCreateView shows the stored number
        // later.
        if (phoneText != null) {
            phoneText.setText(phone);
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

    public void onModifyPhoneNumberSuccess() {
        // The screens read the number from the cached user and the saved "mobile_phone".
        UserEntry.DataBean.UserBean user = BaseApplication.getCachedUser();
        // Updates the cached user object, then stores it back.
        user.setMobile_phone(newPhone);
        BaseApplication.setCachedUser(user);
        SPUtils.put(getActivity(), "mobile_phone", newPhone);
        ToastSingleUtil.showShort(getActivity(), R.string.modify_success);
        // Closing the host ends the whole phone change.
        getActivity().finish();
    }
}
