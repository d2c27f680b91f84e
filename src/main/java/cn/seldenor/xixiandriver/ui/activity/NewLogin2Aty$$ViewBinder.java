/*
 * Binds the four views of NewLogin2Aty by resource id and sends taps on the back image to the
 * target's no-argument onClick(). unbind clears the four fields.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewLogin2Aty$$ViewBinder<T extends cn.seldenor.xixiandriver.ui.activity.NewLogin2Aty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296569, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, 2131296569, "field 'ivBack'");
    // The listener is attached to the back image's view before the local is reused for the next
    // lookup. DebouncingOnClickListener ignores quick repeated taps so that doClick runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, 2131297161, "field 'tvNewlogin2Remark'");
    target.tvNewlogin2Remark = finder.castView(view, 2131297161, "field 'tvNewlogin2Remark'");
    view = finder.findRequiredView(source, 2131296998, "field 'mSwipeCaptchaView'");
    target.mSwipeCaptchaView = finder.castView(view, 2131296998, "field 'mSwipeCaptchaView'");
    view = finder.findRequiredView(source, 2131296431, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, 2131296431, "field 'mSeekBar'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set.
    target.ivBack = null;
    target.tvNewlogin2Remark = null;
    target.mSwipeCaptchaView = null;
    target.mSeekBar = null;
  }
}
