/*
 * Runs a three-step account-deregistration flow with three fragments in one container, switched by
 * show and hide rather than replace, so each step keeps its view state. initData reuses fragments
 * found by tag after recreation, or adds all three at once, then shows step one. The header back
 * button steps back or closes on step one. showStep, setStepThreeData and signOut are the public
 * entry points for moving forward, passing data to step three and finishing.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import butterknife.Bind;

import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.base.App;
import cn.seldenor.xixiandriver.ui.fragment.UnregisterUserStepOneFragment;
import cn.seldenor.xixiandriver.ui.fragment.UnregisterUserStepThreeFragment;
import cn.seldenor.xixiandriver.ui.fragment.UnregisterUserStepTwoFragment;

public class UnRegisterUserActivity extends BaseActivity {
    @Bind(R.id.mHlHead)
    HeadLayout mHlHead;
    private UnregisterUserStepOneFragment stepOneFragment;
    private UnregisterUserStepTwoFragment stepTwoFragment;
    private UnregisterUserStepThreeFragment stepThreeFragment;
    private FragmentManager fragmentManager;

    /**
     * Step last passed to showStep, normally 1 to 3; the back button uses it to go one step back.
     */
    private int currentStep;

    /**
     * 显示第几步
     */

    public void showStep(int step) {
        currentStep = step;
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        if (step == 1) {
            beginTransaction.show(stepOneFragment).hide(stepTwoFragment).hide(stepThreeFragment);
        } else if (step == 2) {
            beginTransaction.hide(stepOneFragment).show(stepTwoFragment).hide(stepThreeFragment);
        } else if (step == 3) {
            beginTransaction.hide(stepOneFragment).hide(stepTwoFragment).show(stepThreeFragment);
        }
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 把数据传给第三步
     */
    public void setStepThreeData(String data) {
        // Stays null until initData has run, so earlier calls are dropped.
        if (stepThreeFragment != null) {
            stepThreeFragment.setData(data);
        }
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        stepOneFragment = (UnregisterUserStepOneFragment) fragmentManager.findFragmentByTag("step_one");
        stepTwoFragment = (UnregisterUserStepTwoFragment) fragmentManager.findFragmentByTag("step_two");
        stepThreeFragment = (UnregisterUserStepThreeFragment) fragmentManager.findFragmentByTag("step_three");
        // If any tag lookup misses, all three fragments are created and added together so the
        // three tags stay in step.
        if (stepOneFragment == null || stepTwoFragment == null || stepThreeFragment == null) {
            stepOneFragment = new UnregisterUserStepOneFragment();
            stepTwoFragment = new UnregisterUserStepTwoFragment();
            stepThreeFragment = new UnregisterUserStepThreeFragment();
            fragmentManager.beginTransaction().add(R.id.fl_fragments_container, stepOneFragment, "step_one").add(R.id.fl_fragments_container, stepTwoFragment, "step_two").add(R.id.fl_fragments_container, stepThreeFragment, "step_three").commit();
        }
        // Always starts at step one, even after the activity is recreated.
        showStep(1);
        mHlHead.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back on step one closes the screen; from step 3 it goes to 2, and from 2 to 1.
                if (currentStep == 1) {
                    finish();
                } else {
                    showStep(currentStep - 1);
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_user;
    }

    /**
     * Shows the success toast, clears the stored login and profile keys, sets "isLogin" false and
     * removes the alias for the stored DeviceId. It then opens the login screen and calls
     * finishAllExcept with an empty exception list.
     */
    public void signOut() {
        ToastSingleUtil.showShort(getBaseContext(), getString(R.string.unRegisterSuccessed));
        SPUtils.put(getBaseContext(), "uid", 0);
        SPUtils.put(getBaseContext(), "", "");
        SPUtils.put(getBaseContext(), "nickname", "");
        SPUtils.put(getBaseContext(), "isLogin", false);
        SPUtils.put(getBaseContext(), "mobile_phone", "");
        SPUtils.put(getBaseContext(), "avator", "");
        App.getInstance().removeAlias((String) SPUtils.get(getBaseContext(), "DeviceId", (Object) ""));
        Log.i("SignOutSuccess", "SignOutSuccess: ");
        startActivity(new Intent(this, NewloginAty.class));
        ActivityHolder.finishAllExcept(new String[]{});
    }
}
