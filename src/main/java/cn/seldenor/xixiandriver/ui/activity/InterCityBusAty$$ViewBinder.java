/*
 * Connects InterCityBusAty's view fields to the views in its layout, and sends clicks on the title
 * bar and the date arrows to the activity's single onClick. bind looks each id up under source,
 * casts the view to the field's type and stores it in the target. Five of the views also get a
 * click listener. unbind sets all twelve fields back to null, so the activity keeps no references
 * to views it no longer shows.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixiandriver.R;

public class InterCityBusAty$$ViewBinder<T extends InterCityBusAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error message built from the description string when an id is
   * not found in source, so every id listed here must exist in the activity's layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local variable because it is used twice: castView stores it in the
    // field, and the next line attaches the click listener to it.
    view = finder.findRequiredView(source, R.id.title_bar_left_menu, "field 'mTitleBarLeftMenu' and method 'onClick'");
    target.mTitleBarLeftMenu = finder.castView(view, R.id.title_bar_left_menu, "field 'mTitleBarLeftMenu'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs. All
      // five listeners forward the clicked view, so onClick tells them apart by view id.
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_right_menu, "field 'mTitleBarRightMenu' and method 'onClick'");
    target.mTitleBarRightMenu = finder.castView(view, R.id.title_bar_right_menu, "field 'mTitleBarRightMenu'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // These views only need a field and take no clicks, so the lookup and the cast are done in one
    // line.
    target.mTvUnreadMsgCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_unread_msg_count, "field 'mTvUnreadMsgCount'"), R.id.tv_unread_msg_count, "field 'mTvUnreadMsgCount'");
    target.mIvMainUsergrade = finder.castView((View) finder.findRequiredView(source, R.id.iv_main_usergrade, "field 'mIvMainUsergrade'"), R.id.iv_main_usergrade, "field 'mIvMainUsergrade'");
    target.mTvUsergradeRule = finder.castView((View) finder.findRequiredView(source, R.id.tv_usergrade_rule, "field 'mTvUsergradeRule'"), R.id.tv_usergrade_rule, "field 'mTvUsergradeRule'");
    target.mTvOnlineTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_online_time, "field 'mTvOnlineTime'"), R.id.tv_online_time, "field 'mTvOnlineTime'");
    target.mTvTodayIncome = finder.castView((View) finder.findRequiredView(source, R.id.tv_today_income, "field 'mTvTodayIncome'"), R.id.tv_today_income, "field 'mTvTodayIncome'");
    view = finder.findRequiredView(source, R.id.iv_date_up, "field 'mIvDateUp' and method 'onClick'");
    target.mIvDateUp = finder.castView(view, R.id.iv_date_up, "field 'mIvDateUp'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.mTvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.iv_date_down, "field 'mIvDateDown' and method 'onClick'");
    target.mIvDateDown = finder.castView(view, R.id.iv_date_down, "field 'mIvDateDown'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.mRvExpressbus = finder.castView((View) finder.findRequiredView(source, R.id.rv_expressbus, "field 'mRvExpressbus'"), R.id.rv_expressbus, "field 'mRvExpressbus'");
  }

  /**
   * Clears every bound field. Once this runs, any code that touches these views throws a
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarLeftMenu = null;
    target.mTvTitle = null;
    target.mTitleBarRightMenu = null;
    target.mTvUnreadMsgCount = null;
    target.mIvMainUsergrade = null;
    target.mTvUsergradeRule = null;
    target.mTvOnlineTime = null;
    target.mTvTodayIncome = null;
    target.mIvDateUp = null;
    target.mTvDate = null;
    target.mIvDateDown = null;
    target.mRvExpressbus = null;
  }
}
