package cn.seldenor.xixiandriver.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.activity.UnRegisterUserActivity;

/**
 * Step 3 of closing the account: the reason from step 2 and the final confirmation, which signs
 * the driver out.
 */
public class UnregisterUserStepThreeFragment extends Fragment {
    private TextView reasonText;
    private String reason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unregister_user_step_three, container, false);
        reasonText = (TextView) view.findViewById(R.id.tv_reason);
        reasonText.setText(reason);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UnRegisterUserActivity) getActivity()).signOut();
            }
        });
        return view;
    }

    /**
     * The reason entered in step 2.
     */
    public void setData(String data) {
        reason = data;
        if (reasonText != null) {
            reasonText.setText(data);
        }
    }
}
