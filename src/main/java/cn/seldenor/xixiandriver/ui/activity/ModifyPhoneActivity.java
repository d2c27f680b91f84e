/*
 * Runs the phone number change as three fragment steps stacked in one container, with only one
 * shown at a time. showStep switches with a fade and records the step. The header's back button
 * moves back one step, or closes from step one, and passToLastStep delivers a value to the third
 * step. initData must run before showStep, since it sets the fragment manager and creates the
 * fragments.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.ui.fragment.ModifyPhoneOneFragment;
import cn.seldenor.xixiandriver.ui.fragment.ModifyPhoneThreeFragment;
import cn.seldenor.xixiandriver.ui.fragment.ModifyPhoneTwoFragment;

public class ModifyPhoneActivity extends BaseActivity {

    @Bind(R.id.hl_head)
    HeadLayout mHlHead;

    private ModifyPhoneOneFragment stepOneFragment;
    private ModifyPhoneTwoFragment stepTwoFragment;
    private ModifyPhoneThreeFragment stepThreeFragment;
    private FragmentManager fragmentManager;
    /**
     * The visible step, 1 to 3; the back listener reads it to choose between going back and
     * finishing.
     */
    private int currentStep;

    /**
     * For example, step 2 hides one and three and shows two. Any other number hides nothing but
     * still becomes currentStep.
     */
    public void showStep(int step) {
        currentStep = step;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (step == 1) {
            transaction.show(stepOneFragment).hide(stepTwoFragment).hide(stepThreeFragment);
        } else if (step == 2) {
            transaction.hide(stepOneFragment).show(stepTwoFragment).hide(stepThreeFragment);
        } else if (step == 3) {
            transaction.hide(stepOneFragment).hide(stepTwoFragment).show(stepThreeFragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing if the third fragment does not exist yet.
     */
    public void passToLastStep(String value) {
        if (stepThreeFragment != null) {
            stepThreeFragment.setValue(value);
        }
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        stepOneFragment = (ModifyPhoneOneFragment) fragmentManager.findFragmentByTag("step_one");
        stepTwoFragment = (ModifyPhoneTwoFragment) fragmentManager.findFragmentByTag("step_two");
        stepThreeFragment = (ModifyPhoneThreeFragment) fragmentManager.findFragmentByTag("step_three");
        // If any of the three is missing, all three are created and added with their tags, which
        // later recreations find again.
        if (stepOneFragment == null || stepTwoFragment == null || stepThreeFragment == null) {
            stepOneFragment = new ModifyPhoneOneFragment();
            stepTwoFragment = new ModifyPhoneTwoFragment();
            stepThreeFragment = new ModifyPhoneThreeFragment();
            fragmentManager.beginTransaction().add(R.id.fl_container, stepOneFragment, "step_one").add(R.id.fl_container,
                    stepTwoFragment, "step_two").add(R.id.fl_container, stepThreeFragment, "step_three").commit();
        }
        showStep(1);
        mHlHead.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // From step 3, back goes to 2, then to 1, and a press on step 1 finishes the
                // activity.
                if (currentStep == 1) {
                    finish();
                } else {
                    showStep(currentStep - 1);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
