/*
 * Second step of the account-closing flow: the driver types a reason, and the Next button passes
 * the trimmed text to the hosting UnRegisterUserActivity and then asks it to show step three. A
 * reason that is empty or only blanks stops with a short toast, and the screen stays.
 */
package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.UnRegisterUserActivity;

/**
 * Step 2 of closing the account: the driver's reason, handed to step 3.
 */
public class UnregisterUserStepTwoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unregister_user_step_two, container, false);
        final EditText reasonInput = (EditText) view.findViewById(R.id.et_reason);
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a reason made only of spaces counts as empty in the check
                // below.
                String reason = reasonInput.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastSingleUtil.showShort(getActivity(), R.string.unregister_reason_empty);
                    return;
                }
                // The cast ties this fragment to UnRegisterUserActivity as its host; any other
                // activity would throw ClassCastException on the click.
                UnRegisterUserActivity activity = (UnRegisterUserActivity) getActivity();
                activity.setStepThreeData(reason);
                activity.showStep(3);
            }
        });
        return view;
    }
}
