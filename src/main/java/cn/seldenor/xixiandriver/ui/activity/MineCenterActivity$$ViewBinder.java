/*
 * Binds the views of MineCenterActivity. bind looks up each view by id in the given source and
 * stores it in the matching field of the target. For twelve of the fifteen views it also attaches
 * a click listener that forwards to the target's single onViewClicked. unbind clears the same
 * fifteen fields. bind must run after the layout exists, since every lookup is required and fails
 * if its view is absent.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve MineCenterActivity and any subclass, because it touches
 * only the fields and onViewClicked declared there.
 */
public class MineCenterActivity$$ViewBinder<T extends MineCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, but each listener captures the target rather than this
    // variable, so reassigning it does not affect earlier listeners.
    View view;
    view = finder.findRequiredView(source, 2131296569, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, 2131296569, "field 'ivBack'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap does not open the same screen twice. Every listener passes the clicked view so that
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296734, "field 'mineCenterSetting' and method 'onViewClicked'");
    target.mineCenterSetting = finder.castView(view, 2131296734, "field 'mineCenterSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The mode label gets no listener; it is only written to, with the nickname and certification
    // label.
    view = finder.findRequiredView(source, 2131296733, "field 'mineCenterMold'");
    target.mineCenterMold = finder.castView(view, 2131296733, "field 'mineCenterMold'");
    view = finder.findRequiredView(source, 2131296754, "field 'mycenterAvator' and method 'onViewClicked'");
    target.mycenterAvator = finder.castView(view, 2131296754, "field 'mycenterAvator'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gender icon is bound without a click handler.
    view = finder.findRequiredView(source, 2131296755, "field 'mycenterGender'");
    target.mycenterGender = finder.castView(view, 2131296755, "field 'mycenterGender'");
    view = finder.findRequiredView(source, 2131296741, "field 'mineMyorders' and method 'onViewClicked'");
    target.mineMyorders = finder.castView(view, 2131296741, "field 'mineMyorders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296743, "field 'mineMywattle' and method 'onViewClicked'");
    target.mineMywattle = finder.castView(view, 2131296743, "field 'mineMywattle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296740, "field 'mineMymessage' and method 'onViewClicked'");
    target.mineMymessage = finder.castView(view, 2131296740, "field 'mineMymessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The unread badge is display-only; setUnreadCount toggles and fills it.
    view = finder.findRequiredView(source, 2131296735, "field 'mineCenterTvUnread'");
    target.mineCenterTvUnread = finder.castView(view, 2131296735, "field 'mineCenterTvUnread'");
    view = finder.findRequiredView(source, 2131296739, "field 'mineMycars' and method 'onViewClicked'");
    target.mineMycars = finder.castView(view, 2131296739, "field 'mineMycars'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296742, "field 'mineMyrecommended' and method 'onViewClicked'");
    target.mineMyrecommended = finder.castView(view, 2131296742, "field 'mineMyrecommended'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296737, "field 'mineExamine' and method 'onViewClicked'");
    target.mineExamine = finder.castView(view, 2131296737, "field 'mineExamine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296479, "field 'evaluationPassengers' and method 'onViewClicked'");
    target.evaluationPassengers = finder.castView(view, 2131296479, "field 'evaluationPassengers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The intercity entry, like the QR code, examine and passenger-evaluation views, is bound here
    // whatever the certification state; MineCenterActivity decides their visibility.
    view = finder.findRequiredView(source, 2131296738, "field 'mMineIntercity' and method 'onViewClicked'");
    target.mMineIntercity = finder.castView(view, 2131296738, "field 'mMineIntercity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296736, "field 'mDriverQrCode' and method 'onViewClicked'");
    target.mDriverQrCode = finder.castView(view, 2131296736, "field 'mDriverQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the target no longer holds the view hierarchy once
   * unbound; any later use of these fields throws a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.mineCenterSetting = null;
    target.mineCenterMold = null;
    target.mycenterAvator = null;
    target.mycenterGender = null;
    target.mineMyorders = null;
    target.mineMywattle = null;
    target.mineMymessage = null;
    target.mineCenterTvUnread = null;
    target.mineMycars = null;
    target.mineMyrecommended = null;
    target.mineExamine = null;
    target.evaluationPassengers = null;
    target.mMineIntercity = null;
    target.mDriverQrCode = null;
  }
}
