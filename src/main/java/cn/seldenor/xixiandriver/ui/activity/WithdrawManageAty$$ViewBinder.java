/*
 * Wires WithdrawManageAty's views by resource id. Three info text views are cast into fields. The
 * ali, wx and bank rows are also cast into fields and given debouncing click listeners that
 * forward to the activity's onClick, where a switch on the view id tells them apart. unbind nulls
 * all six fields, so bind must run before the activity touches them.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixiandriver.R;

public class WithdrawManageAty$$ViewBinder<T extends WithdrawManageAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.alipayInfo = finder.castView(finder.findRequiredView(source, R.id.alipay_info, "field 'alipayInfo'"), R.id.alipay_info, "field 'alipayInfo'");
        // The view is kept in a local so the same lookup serves both the field and the listener.
        View view = finder.findRequiredView(source, R.id.band_alipay, "field 'bandAlipay' and method 'onClick'");
        target.bandAlipay = finder.castView(view, R.id.band_alipay, "field 'bandAlipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.wxInfo = finder.castView(finder.findRequiredView(source, R.id.wx_info, "field 'wxInfo'"), R.id.wx_info, "field 'wxInfo'");
        // Resource band_wx fills the field bindWx, and band_bank later fills bindBank; the quoted
        // names only appear in lookup errors.
        view = finder.findRequiredView(source, R.id.band_wx, "field 'bindWx' and method 'onClick'");
        target.bindWx = finder.castView(view, R.id.band_wx, "field 'bindWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bankInfo = finder.castView(finder.findRequiredView(source, R.id.bank_info, "field 'bankInfo'"), R.id.bank_info, "field 'bankInfo'");
        view = finder.findRequiredView(source, R.id.band_bank, "field 'bindBank' and method 'onClick'");
        target.bindBank = finder.castView(view, R.id.band_bank, "field 'bindBank'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the six fields bind assigned.
        target.alipayInfo = null;
        target.bandAlipay = null;
        target.wxInfo = null;
        target.bindWx = null;
        target.bankInfo = null;
        target.bindBank = null;
    }
}
