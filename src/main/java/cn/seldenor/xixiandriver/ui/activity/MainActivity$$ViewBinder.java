/*
 * Binds each annotated view field of MainActivity to the view with the matching id, and clears
 * those fields again. bind looks up each id through the Finder with findRequiredView and then
 * casts the result to the field's type with castView, passing a text that names the field for
 * error messages. unbind sets the same twenty fields back to null. bind has to run before any code
 * reads these fields, and after unbind any use of them throws NullPointerException.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.xixiandriver.R;

/**
 * The type parameter is bounded by MainActivity, so the binder also fits its subclasses. Fields
 * are assigned directly rather than through setters, so each bound field in MainActivity has to
 * stay non-private.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the same two steps for every field. findRequiredView throws if the source has no view
     * with that id, and castView throws if the view is not of the field's type, so a layout change
     * that drops or retypes a view fails here at bind time rather than later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTitleBarLeftMenu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_left_menu, "field 'mTitleBarLeftMenu'"), R.id.title_bar_left_menu, "field 'mTitleBarLeftMenu'");
        target.mTitleBarRightMenu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_right_menu, "field 'mTitleBarRightMenu'"), R.id.title_bar_right_menu, "field 'mTitleBarRightMenu'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        // This one is cast to ImageView, which matches the field's declared type in MainActivity
        // even though the id begins with tv_; changing either side alone makes castView throw.
        target.mTvMainUsergrade = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_main_usergrade, "field 'mTvMainUsergrade'"), R.id.tv_main_usergrade, "field 'mTvMainUsergrade'");
        target.mTvUsergradeRule = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_usergrade_rule, "field 'mTvUsergradeRule'"), R.id.tv_usergrade_rule, "field 'mTvUsergradeRule'");
        target.mTvOnlineTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_online_time, "field 'mTvOnlineTime'"), R.id.tv_online_time, "field 'mTvOnlineTime'");
        target.mTvSingleDigit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_single_digit, "field 'mTvSingleDigit'"), R.id.tv_single_digit, "field 'mTvSingleDigit'");
        target.mTvTransactionRate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_transaction_rate, "field 'mTvTransactionRate'"), R.id.tv_transaction_rate, "field 'mTvTransactionRate'");
        target.mTvServicePoints = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_points, "field 'mTvServicePoints'"), R.id.tv_service_points, "field 'mTvServicePoints'");
        // The FrameLayout that MainActivity's fragment transactions replace by the same id,
        // R.id.container.
        target.mContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
        target.mTvPattern = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pattern, "field 'mTvPattern'"), R.id.tv_pattern, "field 'mTvPattern'");
        target.mTvFinish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish'"), R.id.tv_finish, "field 'mTvFinish'");
        target.mTvDrawOut = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_draw_out, "field 'mTvDrawOut'"), R.id.tv_draw_out, "field 'mTvDrawOut'");
        target.tvUnreadMsgCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unread_msg_count, "field 'tvUnreadMsgCount'"), R.id.tv_unread_msg_count, "field 'tvUnreadMsgCount'");
        target.appointmentNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.appointment_num, "field 'appointmentNum'"), R.id.appointment_num, "field 'appointmentNum'");
        target.tvReleaseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_release_time, "field 'tvReleaseTime'"), R.id.tv_release_time, "field 'tvReleaseTime'");
        target.tvStart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'"), R.id.tv_start, "field 'tvStart'");
        target.tvEnd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'"), R.id.tv_end, "field 'tvEnd'");
        target.llAppointment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_appointment, "field 'llAppointment'"), R.id.ll_appointment, "field 'llAppointment'");
        target.tvDaikxd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_daikxd, "field 'tvDaikxd'"), R.id.tv_daikxd, "field 'tvDaikxd'");
    }

    /**
     * Mirrors bind field for field, so a field added to bind needs a matching null here or the
     * activity's views stay referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mTitleBarLeftMenu = null;
        target.mTitleBarRightMenu = null;
        target.mTvTitle = null;
        target.mTvMainUsergrade = null;
        target.mTvUsergradeRule = null;
        target.mTvOnlineTime = null;
        target.mTvSingleDigit = null;
        target.mTvTransactionRate = null;
        target.mTvServicePoints = null;
        target.mContainer = null;
        target.mTvPattern = null;
        target.mTvFinish = null;
        target.mTvDrawOut = null;
        target.tvUnreadMsgCount = null;
        target.appointmentNum = null;
        target.tvReleaseTime = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.llAppointment = null;
        target.tvDaikxd = null;
    }
}
