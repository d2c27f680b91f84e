/*
 * Second step of a login flow: a slider captcha that has to be solved before moving on. The seek
 * bar moves the captcha piece, and releasing it runs the match check. A match forwards the "phone"
 * and "flag" extras received from the caller to NewLogin3Aty and closes this screen; a failed
 * match resets both the puzzle and the slider. The system back press is ignored, so the back
 * image, which opens NewloginAty, is the only way back.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BasePresenter;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.xixiandriver.R;

import com.mcxtzhang.captchalib.SwipeCaptchaView;

public class NewLogin2Aty extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_newlogin2_remark)
    TextView tvNewlogin2Remark;
    @Bind(R.id.mSwipeCaptchaView)
    SwipeCaptchaView mSwipeCaptchaView;
    @Bind(R.id.mSeekBar)
    SeekBar mSeekBar;


    @Override
    protected int getLayoutId() {
        return R.layout.aty_newlogin2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(this);
        ButterKnife.bind(this);
        // Shows the protocol description and the protocol name on two lines, with the name
        // highlighted in the text_login colour at size 13.
        tvNewlogin2Remark.setText(
                SpannableUtil.highlight(
                        this,
                        SpannableUtil.MODE_COLOR_SIZE,
                        R.color.text_login,
                        13,
                        getString(R.string.reg_protocol_des) + "\n" + getString(R.string.reg_protocol),
                        new String[]{getString(R.string.reg_protocol)}
                )
        );
        mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                Toast.makeText(NewLogin2Aty.this, getString(R.string.com_success), Toast.LENGTH_SHORT).show();
                // Disabling the slider stops further drags from moving the piece after a match.
                mSeekBar.setEnabled(false);
                Intent intent = new Intent(NewLogin2Aty.this, NewLogin3Aty.class);
                // Both extras are passed through unchanged, so they are null if the caller did not
                // set them.
                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                intent.putExtra("flag", getIntent().getStringExtra("flag"));
                startActivity(intent);
                // Finishing removes the captcha step, so going back from the next screen does not
                // return here.
                finish();
            }

            @Override
            public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
                Toast.makeText(NewLogin2Aty.this, getString(R.string.com_verify_fail), Toast.LENGTH_SHORT).show();
                // The puzzle and the slider are reset together so that both start from 0 again.
                swipeCaptchaView.resetCaptcha();
                mSeekBar.setProgress(0);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider progress is passed straight through as the captcha's swipe value.
                mSwipeCaptchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The max is set at the start of each drag, so the slider's full range equals the
                // captcha's maximum swipe value.
                mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The match is checked only when the finger is lifted, not while dragging.
                mSwipeCaptchaView.matchCaptcha();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on this screen
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Returns to NewloginAty and closes this screen, since the system back press does nothing
        // here.
        startActivity(new Intent(this, NewloginAty.class));
        finish();
    }


}
