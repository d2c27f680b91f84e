/*
 * Runs the login password change as two fragment steps in one container, showing one and hiding
 * the other. showStep switches the step and records it. The header's back button walks back one
 * step, or closes the screen from step one. passToLastStep hands a value from the first step to
 * the second.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.fragment.ModifyLoginPwdOneFragment;
import cn.seldenor.xixiandriver.ui.fragment.ModifyLoginPwdTwoFragment;

public class ModifyLoginPasswordActivity extends BaseActivity {
    @Bind(R.id.hl_head)
    HeadLayout mHlHead;

    private ModifyLoginPwdOneFragment stepOneFragment;
    private ModifyLoginPwdTwoFragment stepTwoFragment;
    private FragmentManager fragmentManager;
    /**
     * The step currently visible, 1 or 2; the back listener reads it.
     */
    private int currentStep;

    public void showStep(int step) {
        currentStep = step;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (step == 1) {
            transaction.show(stepOneFragment).hide(stepTwoFragment);
        } else if (step == 2) {
            transaction.hide(stepOneFragment).show(stepTwoFragment);
        }
        // Commits even after state is saved, trading a possibly lost switch for no exception. A
        // step other than 1 or 2 commits an empty transaction but still updates currentStep.
        transaction.commitAllowingStateLoss();
    }

    public void passToLastStep(String value) {
        if (stepTwoFragment != null) {
            stepTwoFragment.setValue(value);
        }
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged fragments, so they are looked
        // up first to avoid adding a second copy.
        stepOneFragment = (ModifyLoginPwdOneFragment) fragmentManager.findFragmentByTag("step_one");
        stepTwoFragment = (ModifyLoginPwdTwoFragment) fragmentManager.findFragmentByTag("step_two");
        if (stepOneFragment == null || stepTwoFragment == null) {
            stepOneFragment = new ModifyLoginPwdOneFragment();
            stepTwoFragment = new ModifyLoginPwdTwoFragment();
            fragmentManager.beginTransaction().add(R.id.fl_container, stepOneFragment, "step_one")
                    .add(R.id.fl_container, stepTwoFragment, "step_two").commit();
        }
        // Always starts at step one, including after recreation.
        showStep(1);
        mHlHead.setBackClickListener(() -> {
            if(currentStep==1) {
                    finish();
            }else{
                    showStep(currentStep-1);
                }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_login_password;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
