/*
 * Wires the NewloginAty screen's views to its fields and clicks. bind looks up five required views
 * in source, casts each into the matching field of target, and routes clicks on four of them to
 * the single target.onClick. unbind clears the same five fields so the activity no longer holds
 * the views.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixiandriver.R;

public class NewloginAty$$ViewBinder<T extends NewloginAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error that findRequiredView raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_newlogin_remark, "field 'tvNewloginRemark' and method 'onClick'");
    target.tvNewloginRemark = finder.castView(view, R.id.tv_newlogin_remark, "field 'tvNewloginRemark'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not fire
    // onClick twice and start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quhao, "field 'tvQuhao' and method 'onClick'");
    target.tvQuhao = finder.castView(view, R.id.tv_quhao, "field 'tvQuhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // userloginPhone is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.user_login_phone, "field 'userloginPhone'");
    target.userloginPhone = finder.castView(view, R.id.user_login_phone, "field 'userloginPhone'");
    view = finder.findRequiredView(source, R.id.phonelogin, "field 'phonelogin' and method 'onClick'");
    target.phonelogin = finder.castView(view, R.id.phonelogin, "field 'phonelogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userlogin_next, "field 'usertloginNext' and method 'onClick'");
    target.usertloginNext = finder.castView(view, R.id.userlogin_next, "field 'usertloginNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvNewloginRemark = null;
    target.tvQuhao = null;
    target.userloginPhone = null;
    target.phonelogin = null;
    target.usertloginNext = null;
  }
}
