/*
 * Lets the user choose an app font scale with a slider and previews it on three sample texts.
 * initData turns the saved scale into the slider's starting position and installs a callback. That
 * callback maps each position to a scale (0.875 plus 0.125 per step) and resizes the samples. The
 * chosen scale is held in fontScale2, which getResources and attachBaseContext apply whenever it
 * is above 0.5. Tapping the header's right text saves the scale if the position changed, finishes
 * every activity and starts a home screen chosen by service type; otherwise it only closes this
 * screen.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.DensityUtils;
import cn.seldenor.ezcx.client.apublic.utils.LocaleUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.widget.FontSizeView;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

public class FontSizeActivity extends BaseActivity {
    @Bind(R.id.hl_head)
    HeadLayout mHlHead;
    @Bind(R.id.tv_font_size1)
    TextView mTvFontSize1;
    @Bind(R.id.tv_font_size2)
    TextView mTvFontSize2;
    @Bind(R.id.tv_font_size3)
    TextView mTvFontSize3;
    @Bind(R.id.fsv_font_size)
    FontSizeView mFsvFontSize;
    /**
     * True when the slider sits on a position other than the one it started at.
     */
    private boolean fontSizeChanged;
    /**
     * Stays 0 until the slider first reports a position, and 0.5 or below means the
     * configuration's own font scale is left alone.
     */
    private float fontScale2;

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context;
        // When the activity attaches, fontScale2 still holds its default of 0, so in either branch
        // only the locale is applied here.
        if (Build.VERSION.SDK_INT > 24) {
            Configuration configuration = newBase.getResources().getConfiguration();
            if (fontScale2 > 0.5) {
                configuration.fontScale = fontScale2;
            }
            context = newBase.createConfigurationContext(configuration);
            LocaleUtils.setLocale(context);
            super.attachBaseContext(context);
        }else{
            LocaleUtils.setLocale(newBase);
            context = newBase;
            super.attachBaseContext(context);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (fontScale2 > 0.5) {
            // getResources runs on every resource lookup, so updateConfiguration pushes the chosen
            // scale into the Resources used by all later reads, including the dimension read in
            // the slider callback.
            config.fontScale = fontScale2;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_font_size;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; no call in this activity uses one.
        return null;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        mHlHead.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                if (fontSizeChanged) {
                    // The key string must match the one read back in initData.
                    SPUtils.put(FontSizeActivity.this, "字体大小调整", fontScale2);

                    // restart the home screen so the new font scale takes effect everywhere
                    ActivityHolder.getInstance().finishAll();
                    // Service type 2 returns to MainActivity, type 16 returns to
                    // InterCityBusAty and any other type to MainMainActivity.
                    if(BaseApplication.getCachedUser().getCar_status().
                            getService_type() == 2 ) {
                        targetIntent = new Intent(getBaseContext(), MainActivity.class);
                    }else if(BaseApplication.getCachedUser().getCar_status().
                            getService_type() == 16 ){
                        targetIntent = new Intent(getBaseContext(), InterCityBusAty.class);
                    } else {
                        targetIntent = new Intent(getBaseContext(), MainMainActivity.class);
                    }
                    startActivity(targetIntent);
                    // A zero transition replaces the default animation, so the restart looks like
                    // an in-place redraw.
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Set and used only inside the right-text click handler.
     */
    Intent targetIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated FontSizeActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private int defaultPosition;

    @Override
    public void initData() {

        mFsvFontSize.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
            @Override
            public void onPositionChanged(int position) {
                int size = getResources().getDimensionPixelSize(R.dimen.sp_18);
                // Each step adds 0.125: position 0 gives 0.875, position 1 gives 1.0 and position
                // 2 gives 1.125.
                fontScale2 = (float) (0.875 + position * 0.125);
                // The dimension is converted back to sp, then scaled and truncated; the screen's
                // own scale, which setTextSize applies again, is divided out. For example, 18 sp
                // at scale 1.125 gives 20.25, shown as 20 at a screen scale of 1.
                int textSize2 = (int) DensityUtils.px2sp(FontSizeActivity.this, size);
                double v = fontScale2 * textSize2 / getResources().getConfiguration().fontScale;
                applyTextSize((int) v);
                // Because the comparison is against the starting position, moving away and back to
                // it counts as unchanged, and the save is skipped.
                fontSizeChanged = position != defaultPosition;
            }
        });

        // Nothing saved reads as 0f through the default, which falls to the else branch.
        double v = (float) SPUtils.get(this, "字体大小调整", 0f);
        if (v > 0.5) {
            // This inverts the scale formula: a saved 1.125 gives (1.125 - 0.875) / 0.125 = 2.
            defaultPosition = (int) ((v - 0.875) / 0.125);
        } else {
            // With no saved scale the slider starts at position 1, which corresponds to a scale of
            // 1.0.
            defaultPosition = 1;
        }
        mFsvFontSize.setDefaultPosition(defaultPosition);
    }

    /**
     * setTextSize with a bare number uses sp units, so the value computed in the callback is taken
     * as sp.
     */
    private void applyTextSize(int textSize) {
        mTvFontSize1.setTextSize(textSize);
        mTvFontSize2.setTextSize(textSize);
        mTvFontSize3.setTextSize(textSize);
    }


}
