/*
 * Shows the driver's personal center. On every resume it asks the presenter to refresh, writes the
 * cached user's nickname with a certification label, and loads the avatar as a circle. It also
 * shows or hides four driver-only entries depending on certification state. Taps on the entries
 * all arrive at onViewClicked, which opens the matching screen or finishes, and setUnreadCount is
 * public so a caller outside the activity can update the unread-message badge.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.image.transform.CircleBitmapTransform;
import cn.seldenor.intercitytransportation.ui.IntercityDriverAty;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.MineCenterPresenter;

import com.bumptech.glide.Glide;

/**
 * The presenter returned by createPresenter is reachable as presenter, which onResume uses.
 */
public class MineCenterActivity extends BaseActivity<MineCenterActivity, MineCenterPresenter> {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.mine_center_setting)
    ImageView mineCenterSetting;
    @Bind(R.id.mine_center_mold)
    TextView mineCenterMold;
    @Bind(R.id.mycenter_avator)
    ImageView mycenterAvator;
    @Bind(R.id.mycenter_gender)
    ImageView mycenterGender;
    @Bind(R.id.mine_myorders)
    TextView mineMyorders;
    @Bind(R.id.mine_mywattle)
    TextView mineMywattle;
    @Bind(R.id.mine_mymessage)
    TextView mineMymessage;
    @Bind(R.id.mine_center_tv_unread)
    TextView mineCenterTvUnread;
    @Bind(R.id.mine_mycars)
    TextView mineMycars;
    @Bind(R.id.mine_myrecommended)
    TextView mineMyrecommended;
    @Bind(R.id.mine_examine)
    TextView mineExamine;
    @Bind(R.id.evaluation_passengers)
    TextView evaluationPassengers;//评价乘客
    @Bind(R.id.mine_intercity)
    TextView mMineIntercity; //市际入口

    @Bind(R.id.driver_qr_code)
    TextView mDriverQrCode;//二维码

    /**
     * Makes the status bar transparent after the base class setup has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(this);
    }
    /**
     * Everything here runs on each resume, not just once, so changes made on other screens such as
     * personal info show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        presenter.refresh();

        UserEntry.DataBean.UserBean cachedUser = BaseApplication.getCachedUser();
        // The grade selects the label: 0 appends the no-certification text, 1 the store text and 2
        // the identity text. Any other grade leaves the text the view already had, so grade 3
        // after an earlier grade 1 keeps the store label.
        if(cachedUser.getGrade()==0){
            // 认证等级
            mineCenterMold.setText(cachedUser.getNickname() + getString(R.string.user_mine_no_certificaiton));
        }else if(cachedUser.getGrade()==1){
            // 认证等级
            mineCenterMold.setText(cachedUser.getNickname() + getString(R.string.user_mine_store_certification));
        }else if(cachedUser.getGrade()==2){
            // 认证等级
            mineCenterMold.setText(cachedUser.getNickname() + getString(R.string.user_mine_identity_certificate));
        }


        // 头像
        Glide.with(this).load(cachedUser.getAvatar()).transform(new CircleBitmapTransform(this)).into(mycenterAvator);
        // 审核是否通过 -> 评价统计、评价乘客、市际入口、二维码 可见状态
          if (BaseApplication.getCachedUser().getExpress_owner_certify() == 1 || BaseApplication.getCachedUser().getTailored_taxi_certify_state().getTaxi_owner_certify() == 1||BaseApplication.getCachedUser().getDaijia_state() == 4 || BaseApplication.getCachedUser().getTaxi_certify_state().getTaxi_owner_certify()==1) {
        // Any one of four conditions shows the entries: express owner certified (1), tailored taxi
        // owner certified (1), daijia state equal to 4, or taxi owner certified (1).
        mineExamine.setVisibility(View.VISIBLE);
        evaluationPassengers.setVisibility(View.VISIBLE);
        mMineIntercity.setVisibility(View.VISIBLE);
        mDriverQrCode.setVisibility(View.VISIBLE);
    } else {
        // Otherwise all four entries are set to GONE, so they take no space in the layout.
        mDriverQrCode.setVisibility(View.GONE);
        mineExamine.setVisibility(View.GONE);
        evaluationPassengers.setVisibility(View.GONE);
        mMineIntercity.setVisibility(View.GONE);
    }
    }
    /**
     * Badge rules: 5 shows "5", 99 shows "99" and 120 shows "99+". Zero or a negative count hides
     * the badge and leaves its old text untouched.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount > 0) {
            mineCenterTvUnread.setVisibility(View.VISIBLE);
        } else {
            mineCenterTvUnread.setVisibility(View.GONE);
        }
        if (unreadCount > 0 && unreadCount <= 99) {
            mineCenterTvUnread.setText(unreadCount + "");
        } else if (unreadCount > 99) {
            mineCenterTvUnread.setText("99+");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter;
    }
    @Override
    protected MineCenterPresenter createPresenter() {
        return new MineCenterPresenter();
    }
    /**
     * Dispatches on the tapped view's id. Only the back button finishes; every other case starts a
     * new screen on top and keeps this one in the back stack, so returning runs onResume again.
     */
    @OnClick({R.id.iv_back, R.id.mine_center_setting, R.id.mycenter_avator, R.id.mine_myorders, R.id.mine_mywattle, R.id.mine_mymessage, R.id.mine_mycars, R.id.mine_myrecommended, R.id.mine_examine, R.id.evaluation_passengers,R.id.mine_intercity,R.id.driver_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.driver_qr_code://二维码
                startActivity(new Intent(this, DriverQrCodeAty.class));
                break;
            // The intercity entry opens an activity from the intercity package rather than this
            // one.
            case R.id.mine_intercity://进入市际
                    startActivity(new Intent(this, IntercityDriverAty.class));
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.mine_center_setting://设置
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.mycenter_avator://个人信息
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.mine_myorders://我的行程
                startActivity(new Intent(this, MyRouteAty.class));
                break;
            case R.id.mine_mywattle://我的钱包
                startActivity(new Intent(this, BalenceAty.class));
                break;
            case R.id.mine_mymessage://我的消息
                startActivity(new Intent(this, MyMessageAty.class));
                break;
            case R.id.mine_mycars://车辆管理
                startActivity(new Intent(this, MyCarAty.class));
                break;
            case R.id.mine_myrecommended://推荐朋友
                startActivity(new Intent(this, RecommendActivity.class));
                break;
            case R.id.mine_examine:   //评价统计
                startActivity(new Intent(this, AssessmentStatisticalAty.class));
                break;
            case R.id.evaluation_passengers://评价乘客
                startActivity(new Intent(this, EvaluationPassengerAty.class));
                break;
        }
    }
}
