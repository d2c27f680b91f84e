/*
 * Step one of closing the account. Its Next button asks the UnRegisterUserActivity host to show
 * step 2, and that cast throws if the host is of another type.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.UnRegisterUserActivity;

/**
 * Step 1 of closing the account: what closing means, and the button that goes on to step 2.
 */
public class UnregisterUserStepOneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unregister_user_step_one, container, false);
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UnRegisterUserActivity) getActivity()).showStep(2);
            }
        });
        return view;
    }
}
