/*
 * Binds the views of a MainMainActivity to its fields and wires its click handling. bind looks up
 * each view by resource id in source through the Finder, casts it to the field's type and stores
 * it on target. Five views (both title-bar menus, the user-grade rule, add and join) also get a
 * debouncing listener that forwards to target.onClick with the clicked view, so that one handler
 * must tell them apart by the view it receives. unbind nulls the same thirteen fields that bind
 * sets, dropping the activity's references to the views.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixiandriver.R;

public class MainMainActivity$$ViewBinder<T extends MainMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view when it needs both a field and a click listener, so it is looked up
    // only once.
    View view;
    // The description string names the field and method, and is used in the error raised when the
    // id is missing from source.
    view = finder.findRequiredView(source, R.id.title_bar_left_menu, "field 'titleBarLeftMenu' and method 'onClick'");
    target.titleBarLeftMenu = finder.castView(view, R.id.title_bar_left_menu, "field 'titleBarLeftMenu'");
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener are looked up and cast in one expression, since the view is not
    // needed again.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_bar_right_menu, "field 'titleBarRightMenu' and method 'onClick'");
    target.titleBarRightMenu = finder.castView(view, R.id.title_bar_right_menu, "field 'titleBarRightMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUnreadMsgCount = finder.castView(finder.findRequiredView(source, R.id.tv_unread_msg_count, "field 'tvUnreadMsgCount'"), R.id.tv_unread_msg_count, "field 'tvUnreadMsgCount'");
    target.mTvMainUsergrade = finder.castView(finder.findRequiredView(source, R.id.tv_main_usergrade, "field 'mTvMainUsergrade'"), R.id.tv_main_usergrade, "field 'mTvMainUsergrade'");
    view = finder.findRequiredView(source, R.id.tv_usergrade_rule, "field 'mTvUsergradeRule' and method 'onClick'");
    target.mTvUsergradeRule = finder.castView(view, R.id.tv_usergrade_rule, "field 'mTvUsergradeRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOnlineTime = finder.castView(finder.findRequiredView(source, R.id.tv_OnLineTime, "field 'mTvOnlineTime'"), R.id.tv_OnLineTime, "field 'mTvOnlineTime'");
    target.mTvSingleDigit = finder.castView(finder.findRequiredView(source, R.id.tv_SingleDigit, "field 'mTvSingleDigit'"), R.id.tv_SingleDigit, "field 'mTvSingleDigit'");
    target.mTvTransactionRate = finder.castView(finder.findRequiredView(source, R.id.tv_TransactionRate, "field 'mTvTransactionRate'"), R.id.tv_TransactionRate, "field 'mTvTransactionRate'");
    target.mTvServicePoints = finder.castView(finder.findRequiredView(source, R.id.tv_ServicePoints, "field 'mTvServicePoints'"), R.id.tv_ServicePoints, "field 'mTvServicePoints'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQuestionRemark = finder.castView(finder.findRequiredView(source, R.id.tv_question_remark, "field 'tvQuestionRemark'"), R.id.tv_question_remark, "field 'tvQuestionRemark'");
    view = finder.findRequiredView(source, R.id.iv_join, "field 'ivJoin' and method 'onClick'");
    target.ivJoin = finder.castView(view, R.id.iv_join, "field 'ivJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity no longer holds its views; the click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleBarLeftMenu = null;
    target.tvTitle = null;
    target.titleBarRightMenu = null;
    target.tvUnreadMsgCount = null;
    target.mTvMainUsergrade = null;
    target.mTvUsergradeRule = null;
    target.mTvOnlineTime = null;
    target.mTvSingleDigit = null;
    target.mTvTransactionRate = null;
    target.mTvServicePoints = null;
    target.ivAdd = null;
    target.tvQuestionRemark = null;
    target.ivJoin = null;
  }
}
