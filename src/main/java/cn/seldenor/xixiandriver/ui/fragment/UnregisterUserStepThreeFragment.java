/*
 * Step three of closing the account. It shows the reason from step two and, on Confirm, calls
 * cancelAccount with the saved uid and token and that reason. The reason arrives through setData,
 * before or after the view exists, and both setData and onCreateView write it to the screen. Only
 * a reply with status 200 signs the driver out through the UnRegisterUserActivity host. Any other
 * reply, or an error, leaves the screen as it is.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rx.Observer;

import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.UnRegisterUserBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.UnRegisterUserActivity;

/**
 * Step 3 of closing the account: the reason from step 2 and the final confirmation, which closes
 * the account on the server (user/cancelAccount) and then signs the driver out.
 */
public class UnregisterUserStepThreeFragment extends Fragment {
    private TextView reasonText;
    /**
     * Set through setData. It is sent to the server as the reason.
     */
    private String reason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unregister_user_step_three, container, false);
        reasonText = (TextView) view.findViewById(R.id.tv_reason);
        // Covers a setData call that came before the view existed.
        reasonText.setText(reason);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is the int saved under "uid", or 0 when none is saved. The token is the
                // String saved under "token", or "". The request goes through
                // SchedulerMapTransformer before the observer.
                ApiModel.getInstance().cancelAccount((int) SPUtils.get(getActivity(), "uid", 0),
                        (String) SPUtils.get(getActivity(), "token", ""), reason)
                        .compose(new SchedulerMapTransformer<UnRegisterUserBean>(getActivity()))
                        .subscribe(new Observer<UnRegisterUserBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only logged, so after an error the driver stays on this step and
                                // can confirm again.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(UnRegisterUserBean bean) {
                                // Only status 200 leads to sign-out. Any other status does nothing
                                // here.
                                if (bean.getStatus() == 200) {
                                    ((UnRegisterUserActivity) getActivity()).signOut();
                                }
                            }
                        });
            }
        });
        return view;
    }

    /**
     * The reason entered in step 2.
     */
    public void setData(String data) {
        reason = data;
        // reasonText is null until onCreateView. In that case, onCreateView shows the stored
        // reason later.
        if (reasonText != null) {
            reasonText.setText(data);
        }
    }
}
