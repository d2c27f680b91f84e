/*
 * Shows the first-run guide: a ViewPager of three guide images. A page-change listener records the
 * current page, and a touch listener measures each horizontal swipe. A leftward swipe of at least
 * a quarter of the screen width on the last page saves isFirstRunLead as false, routes to the
 * login activity and finishes. The touch listener returns false, so the ViewPager still pages
 * normally.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.LeadAdapter;

import java.util.Timer;

public class LeadActivity extends BaseActivity {

    //引导页面图片
    private int[] guideImages = new int[]{
            R.mipmap.guide_01,
            R.mipmap.guide_02,
            R.mipmap.guide_03,
    };

    private ViewPager viewPager;
    int currentPage;
    private Timer timer;


    /**
     * Cancels and purges the timer and then clears the field. Nothing happens when the field is
     * already null, so calling it more than once is harmless.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lead;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page uses no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        LeadAdapter leadAdapter = new LeadAdapter(this, guideImages);
        viewPager.setAdapter(leadAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so the touch listener can tell when the last guide page is showing.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Both values persist between events in this listener: down stores the start x, and up
            // stores the end x.
            float downX;
            float upX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP: {
                        upX = event.getX();
                        //获取屏幕宽度
                        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(getApplication().WINDOW_SERVICE);
                        Point outSize = new Point();
                        windowManager.getDefaultDisplay().getSize(outSize);
                        int width = outSize.x;
                        // The swipe must be leftward, so downX is greater than upX, by at least
                        // width / 4 using integer division. On a 1080-pixel screen the threshold
                        // is 270, so going from 900 to 600 (300 pixels) proceeds. Swipes on
                        // earlier pages only page the ViewPager.
                        if (currentPage == guideImages.length - 1 && downX - upX >= width / 4) {
                            SPUtils.put(getBaseContext(), "isFirstRunLead", false);
                            Intent intent = (Intent) ActivityRouter.route(getBaseContext(), "activity://app.NewloginAty");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Passing 0 for both animations turns off the transition to the login
                            // screen.
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }
                }
                // Returning false lets the ViewPager still receive and handle every touch,
                // including the final swipe.
                return false;
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the timer, if any, once the activity is torn down.
        stopTimer();
    }
}
