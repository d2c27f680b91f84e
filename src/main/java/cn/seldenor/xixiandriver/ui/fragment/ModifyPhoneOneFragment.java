/*
 * Step one of the phone change. It shows the cached user's phone and, on tap, asks the
 * ModifyPhoneActivity host to show step 2.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.ModifyPhoneActivity;

/**
 * Step 1 of the phone change: the current phone number, and the button that goes on to step 2.
 */
public class ModifyPhoneOneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_phone_one, container, false);
        // With no cached user, the number shows blank.
        UserEntry.DataBean.UserBean user = BaseApplication.getCachedUser();
        ((TextView) view.findViewById(R.id.tv_phone)).setText(user == null ? "" : user.getMobile_phone());
        view.findViewById(R.id.btn_change_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ModifyPhoneActivity) getActivity()).showStep(2);
            }
        });
        return view;
    }
}
