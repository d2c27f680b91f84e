/*
 * Binds the head layout of ModifyPhoneActivity into mHlHead with a required lookup, so a layout
 * without it fails at bind time; unbind sets the field back to null.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296528, "field 'mHlHead'");
    target.mHlHead = finder.castView(view, 2131296528, "field 'mHlHead'");
  }

  @Override
  public void unbind(T target) {
    target.mHlHead = null;
  }
}
