/*
 * Binds MyRouteAty's order list (rvOrder) and its pull-to-refresh layout (mrlRefresh) by resource
 * id in bind, and clears both in unbind.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MyRouteAty$$ViewBinder<T extends cn.seldenor.xixiandriver.ui.activity.MyRouteAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296921, "field 'rvOrder'");
    target.rvOrder = finder.castView(view, 2131296921, "field 'rvOrder'");
    view = finder.findRequiredView(source, 2131296751, "field 'mrlRefresh'");
    target.mrlRefresh = finder.castView(view, 2131296751, "field 'mrlRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Drops both view references so the activity no longer holds the released layout.
    target.rvOrder = null;
    target.mrlRefresh = null;
  }
}
