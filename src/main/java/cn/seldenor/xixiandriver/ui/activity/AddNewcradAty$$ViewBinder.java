/*
 * Connects AddNewcradAty's ten view fields to the views in its layout and sends clicks on four of
 * them to its onClick method. bind looks up each required view by id in the source, casts it to
 * the field's declared type and stores it on the target. unbind clears the same ten fields. bind
 * must run before the activity reads any of these fields, and after unbind they are null again.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.ezcx.client.apublic.widget.ClearEditText;
import cn.seldenor.xixiandriver.R;

public class AddNewcradAty$$ViewBinder<T extends cn.seldenor.xixiandriver.ui.activity.AddNewcradAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a layout missing any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.cardholder, "field 'cardholder'");
    target.cardholder = finder.castView(view, R.id.cardholder, "field 'cardholder'");
    view = finder.findRequiredView(source, R.id.bankcardno, "field 'bankcardno'");
    target.bankcardno = finder.castView(view, R.id.bankcardno, "field 'bankcardno'");
    view = finder.findRequiredView(source, R.id.bankcardlhh, "field 'bankcardlhh'");
    target.bankcardlhh = finder.castView(view, R.id.bankcardlhh, "field 'bankcardlhh'");
    // The description names both the field and onClick because this one view is stored and also
    // given a listener; the same view reference is reused for the listener below.
    view = finder.findRequiredView(source, R.id.bankcardtype, "field 'bankcardtype' and method 'onClick'");
    target.bankcardtype = finder.castView(view, R.id.bankcardtype, "field 'bankcardtype'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, then passes the
    // view to target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bankcardcity, "field 'bankcardcity' and method 'onClick'");
    target.bankcardcity = finder.castView(view, R.id.bankcardcity, "field 'bankcardcity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bankcardphone, "field 'bankcardphone'");
    target.bankcardphone = finder.castView(view, R.id.bankcardphone, "field 'bankcardphone'");
    view = finder.findRequiredView(source, R.id.bankcardselect, "field 'bankcardselect' and method 'onClick'");
    target.bankcardselect = finder.castView(view, R.id.bankcardselect, "field 'bankcardselect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bankcardcode, "field 'bankcardcode'");
    target.bankcardcode = finder.castView(view, R.id.bankcardcode, "field 'bankcardcode'");
    view = finder.findRequiredView(source, R.id.bankcardcommit, "field 'bankcardcommit' and method 'onClick'");
    target.bankcardcommit = finder.castView(view, R.id.bankcardcommit, "field 'bankcardcommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be released after unbinding; the listeners set in bind
    // stay on the views themselves.
    target.cardholder = null;
    target.bankcardno = null;
    target.bankcardlhh = null;
    target.bankcardtype = null;
    target.bankcardcity = null;
    target.bankcardphone = null;
    target.bankcardselect = null;
    target.bankcardcode = null;
    target.bankcardcommit = null;
    target.remark = null;
  }
}
