/*
 * Wires the withdrawal screen's views into WithdrawAty. bind looks up each required view by
 * resource id and casts it into the matching field. The card row, the submit button and the
 * rule-description view also get a debouncing click listener that forwards to the target's
 * onClick. unbind sets every field that bind filled back to null, so bind must run before the
 * activity touches these views.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixiandriver.R;

public class WithdrawAty$$ViewBinder<T extends WithdrawAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three views that need both a field and a click listener, so each listener
        // is attached to the view that was just found.
        View view;
        view = finder.findRequiredView(source, R.id.bankcard_name, "field 'bankcardName' and method 'onClick'");
        target.bankcardName = finder.castView(view, R.id.bankcard_name, "field 'bankcardName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and cast in one step, with no local kept.
        target.mEtmoney = finder.castView(finder.findRequiredView(source, R.id.m_etmoney, "field 'mEtmoney'"), R.id.m_etmoney, "field 'mEtmoney'");
        view = finder.findRequiredView(source, R.id.immediate_withdrawal, "field 'immediateWithdrawal' and method 'onClick'");
        target.immediateWithdrawal = finder.castView(view, R.id.immediate_withdrawal, "field 'immediateWithdrawal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.withdrawalRecord = finder.castView(finder.findRequiredView(source, R.id.withdrawal_record, "field 'withdrawalRecord'"), R.id.withdrawal_record, "field 'withdrawalRecord'");
        view = finder.findRequiredView(source, R.id.rule_description, "field 'ruleDescription' and method 'onClick'");
        target.ruleDescription = finder.castView(view, R.id.rule_description, "field 'ruleDescription'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The resource withdraw_close lands in the field named withpay_close; the quoted name only
        // appears in the error raised when the view is missing or has another type.
        target.withpay_close = finder.castView(finder.findRequiredView(source, R.id.withdraw_close, "field 'withpay_close'"), R.id.withdraw_close, "field 'withpay_close'");
        target.band_card_name = finder.castView(finder.findRequiredView(source, R.id.band_card_name, "field 'band_card_name'"), R.id.band_card_name, "field 'band_card_name'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same seven fields bind set, so the activity no longer refers to the views.
        target.bankcardName = null;
        target.mEtmoney = null;
        target.immediateWithdrawal = null;
        target.withdrawalRecord = null;
        target.ruleDescription = null;
        target.withpay_close = null;
        target.band_card_name = null;
    }
}
