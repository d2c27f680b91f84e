/*
 * Attaches BalenceAty's ten view fields to their views by id and routes clicks on four of them to
 * onViewClicked. bind finds each required view in the source, casts it to the field's type and
 * assigns it to the target. unbind resets the same fields to null. Because every click goes
 * through one method, the activity tells the four views apart by view id.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.xixiandriver.R;

public class BalenceAty$$ViewBinder<T extends cn.seldenor.xixiandriver.ui.activity.BalenceAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.hl_head, "field 'hlHead'");
    target.hlHead = finder.castView(view, R.id.hl_head, "field 'hlHead'");
    view = finder.findRequiredView(source, R.id.withdrawal_rules, "field 'withdrawalRules' and method 'onViewClicked'");
    target.withdrawalRules = finder.castView(view, R.id.withdrawal_rules, "field 'withdrawalRules'");
    // Debounced so a quick double tap reaches onViewClicked only once; the same listener class is
    // used for all four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance'");
    target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
    view = finder.findRequiredView(source, R.id.bankcard_num, "field 'bankcardNum' and method 'onViewClicked'");
    target.bankcardNum = finder.castView(view, R.id.bankcard_num, "field 'bankcardNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.immediate_withdrawal, "field 'immediateWithdrawal' and method 'onViewClicked'");
    target.immediateWithdrawal = finder.castView(view, R.id.immediate_withdrawal, "field 'immediateWithdrawal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.totalIncome, "field 'totalIncome'");
    target.totalIncome = finder.castView(view, R.id.totalIncome, "field 'totalIncome'");
    // bill_list is bound only as a field; the activity sets its layout manager and adapter later,
    // when data arrives.
    view = finder.findRequiredView(source, R.id.bill_list, "field 'billList'");
    target.billList = finder.castView(view, R.id.bill_list, "field 'billList'");
    view = finder.findRequiredView(source, R.id.fesfe, "field 'fesfe' and method 'onViewClicked'");
    target.fesfe = finder.castView(view, R.id.fesfe, "field 'fesfe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views are bound without listeners; the activity switches their visibility and text
    // on resume.
    view = finder.findRequiredView(source, R.id.maneger_al, "field 'maneger_al'");
    target.maneger_al = finder.castView(view, R.id.maneger_al, "field 'maneger_al'");
    view = finder.findRequiredView(source, R.id.withpay_open, "field 'withpay_open'");
    target.withpay_open = finder.castView(view, R.id.withpay_open, "field 'withpay_open'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the views be released after unbinding, and any field read after this
    // point is null.
    target.hlHead = null;
    target.withdrawalRules = null;
    target.accountBalance = null;
    target.bankcardNum = null;
    target.immediateWithdrawal = null;
    target.totalIncome = null;
    target.billList = null;
    target.fesfe = null;
    target.maneger_al = null;
    target.withpay_open = null;
  }
}
