/*
 * Lets a driver enter an amount and withdraw it to a bank card, or to an ali or wx account when
 * the saved "withdrawClose" mode is not "close". disableRefresh fills the card row, the balance
 * label and the mode from intent extras and preferences. submitWithdraw checks the amount, then
 * either calls the presenter directly or opens a dialog to pick a target. Picking a target starts
 * another screen for a result, and onActivityResult turns the returned id into a confirmation
 * dialog whose confirm button calls the matching presenter method with the stored withdrawAmount.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.WithdrawPresenter;

public class WithdrawAty extends BaseActivity<WithdrawAty, WithdrawPresenter> {

    @Bind(R.id.band_card_name)
    TextView band_card_name;
    @Bind(R.id.bankcard_name)
    TextView bankcardName;
    @Bind(R.id.m_etmoney)
    EditText mEtmoney;
    @Bind(R.id.immediate_withdrawal)
    TextView immediateWithdrawal;
    @Bind(R.id.withdrawal_record)
    TextView withdrawalRecord;
    @Bind(R.id.rule_description)
    TextView ruleDescription;
    @Bind(R.id.withdraw_close)
    LinearLayout withpay_close;
    /**
     * Sent to the presenter as a string; 0 when no "BankCardId" extra was given and no card has
     * been picked since.
     */
    int bankCardId;
    String bankCardName;
    String bankCardNumber;
    private PopupDialog confirmDialog;
    /**
     * Taken from the "amount" extra; submitWithdraw refuses to send anything while it is 0 or
     * below.
     */
    private double availableAmount;
    /**
     * Set by submitWithdraw and read later by the confirmation dialog's confirm button, so the
     * amount must be parsed before any dialog is shown.
     */
    Double withdrawAmount;
    /**
     * Preference "withdrawClose", default "close"; the values "open", "ali" and "wx" decide which
     * account rows the bind-type dialog shows.
     */
    String withdrawMode;
    private PopupDialog bindTypeDialog;
    Intent intent;
    String aliTixian;
    String wxTixian;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_withdrawal_layout;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // Any value other than "close" hides the withpay_close layout; the default "close" shows
        // it.
        withdrawMode = (String) SPUtils.get((Context) this, "withdrawClose", (Object) "close");
        if (!("close").equals(withdrawMode)) {
            withpay_close.setVisibility(View.GONE);
        } else {
            withpay_close.setVisibility(View.VISIBLE);
        }

        int type = getIntent().getIntExtra("type", 0);
        bankCardId = getIntent().getIntExtra("BankCardId", 0);
        bankCardName = getIntent().getStringExtra("BankCardName");
        bankCardNumber = getIntent().getStringExtra("BankCardNumber");
        double allTransIn = getIntent().getDoubleExtra("history_all", 0);
        availableAmount = getIntent().getDoubleExtra("amount", 0);
        // Masking needs more than three digits: the first three, fifteen asterisks, then the last
        // three, so "6222021234567890" becomes "622***************890". Otherwise the row asks the
        // user to bind a card.
        if (!TextUtils.isEmpty(bankCardName) && !TextUtils.isEmpty(bankCardNumber) && bankCardNumber.length() > 3) {
            band_card_name.setText(bankCardName);
            bankcardName.setText(bankCardNumber.substring(0, 3) + "***************" + bankCardNumber.substring((bankCardNumber.length() - 3), bankCardNumber.length()));
        } else {
            bankcardName.setText(getString(R.string.bind_bank_card));
        }
        // The label is the my_withdrawal_record text followed directly by the cached user's
        // put_balance.
        withdrawalRecord.setText(getString(R.string.my_withdrawal_record) + (BaseApplication.getCachedUser().getPut_balance()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the callers: 1 is the bank row of the bind-type dialog, 2 its ali
        // row, 3 its wx row, and 4 the card row on this screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                bankCardName = data.getStringExtra("bankcard_name");
                bankCardId = data.getIntExtra("bankcard_id", 0);
                bankCardNumber = data.getStringExtra("bankcard_num");
                // The card id becomes the string the dialog later passes on as timesResult, and
                // the card number goes into the dialog text.
                showConfirmDialog(bankCardNumber, bankCardId + "", 1);
            } else if (requestCode == 2) {
                aliTixian = data.getStringExtra("tixian");
                // The account id comes back under "tixian" and goes to the dialog; for type 2 the
                // card-number argument is not used.
                showConfirmDialog("", aliTixian, 2);
            } else if (requestCode == 3) {
                wxTixian = data.getStringExtra("tixian");
                showConfirmDialog("", wxTixian, 3);
            } else if (requestCode == 4) {
                bankCardName = data.getStringExtra("bankcard_name");
                bankCardId = data.getIntExtra("bankcard_id", 0);
                bankCardNumber = data.getStringExtra("bankcard_num");
                if (!TextUtils.isEmpty(bankCardName) && !TextUtils.isEmpty(bankCardNumber) && bankCardNumber.length() > 3) {
                    // This form shows the bank name and the first three digits, so "Bank" with
                    // "6222..." is shown as "Bank(622)".
                    bankcardName.setText(bankCardName + "(" + bankCardNumber.substring(0, 3) + ")");
                } else {
                    bankcardName.setText(getString(R.string.bind_bank_card));
                }
            }
        }
    }

    @OnClick({R.id.bankcard_name, R.id.immediate_withdrawal, R.id.rule_description})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bankcard_name:
                // Request code 4 only updates this row's text and starts no withdrawal.
                Intent intent4 = new Intent(WithdrawAty.this, MyBankCardAty.class);
                startActivityForResult(intent4, 4);
                break;
            case R.id.rule_description:
                // Fills the amount field with the cached user's put_balance.
                mEtmoney.setText(BaseApplication.getCachedUser().getPut_balance());
                break;
            case R.id.immediate_withdrawal:
                submitWithdraw();
                break;
        }
    }

    /**
     * Checks run in this order: empty field, then a non-numeric amount, then no available amount
     * (the "amount" extra, default 0), then a non-positive entered amount. Each failure shows a
     * toast and sends nothing.
     */
    private void submitWithdraw() {
        // The field is read twice, once for the emptiness check and once for parsing; input such
        // as "1.2.3" throws NumberFormatException and ends with the hint1 toast.
        if (!StringUtil.isEmpty(mEtmoney.getText().toString())) {
            try {
                withdrawAmount = Double.parseDouble(mEtmoney.getText().toString());
            } catch (NumberFormatException e) {
                ToastSingleUtil.showShort(this, getString(R.string.aty_balance_hint1));
                return;
            }
            if (availableAmount <= 0) {
                ToastSingleUtil.showShort(this, getString(R.string.aty_balance_hint));
                return;
            }
            if (withdrawAmount <= 0) {
                ToastSingleUtil.showShort(this, getString(R.string.aty_balance_hint1));
                return;
            }
            // In "close" mode no target is offered, and the amount goes straight to the card held
            // in bankCardId, which may still be 0.
            if (!("close").equals(withdrawMode)) {
                showBindTypeDialog();
            } else {
                presenter.withdrawToBankCard(withdrawAmount, bankCardId + "");
            }
        } else {
            ToastSingleUtil.showShort(this, getString(R.string.aty_balance_hint));
        }
    }

    private void showBindTypeDialog() {
        // Built once and reused; only the close button clears the field, so the row visibility
        // reflects the mode at the time of the first build.
        if (bindTypeDialog == null) {
            bindTypeDialog = new PopupDialog(this)
                    .setLayout(R.layout.dialog_bindtype_layout)
                    .setWidth(-1)
                    .build();
            View contentView = bindTypeDialog.getContentView();
            ImageView close = (ImageView) contentView.findViewById(R.id.close);
            RelativeLayout wx = (RelativeLayout) contentView.findViewById(R.id.wx);
            RelativeLayout ali = (RelativeLayout) contentView.findViewById(R.id.ali);
            RelativeLayout bank = (RelativeLayout) contentView.findViewById(R.id.bank);
            // Mode "open" shows both rows, while "ali" and "wx" show only their own; any other
            // value leaves the layout's visibility. The bank row is not changed here.
            if ("open".equals(withdrawMode)) {
                wx.setVisibility(View.VISIBLE);
                ali.setVisibility(View.VISIBLE);
            } else if ("ali".equals(withdrawMode)) {
                wx.setVisibility(View.GONE);
                ali.setVisibility(View.VISIBLE);
            } else if ("wx".equals(withdrawMode)) {
                wx.setVisibility(View.VISIBLE);
                ali.setVisibility(View.GONE);
            }

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindTypeDialog.dismiss();
                    bindTypeDialog = null;
                }
            });
            // Each row starts a target screen with the request code that onActivityResult matches
            // (wx 3, ali 2, bank 1), then dismisses the dialog without clearing the field.
            wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(WithdrawAty.this, WithdrawManageAty.class);
                    intent.putExtra("BankCardId", bankCardId);
                    intent.putExtra("from", "WithdrawAty");
                    startActivityForResult(intent, 3);
                    bindTypeDialog.dismiss();
                }
            });
            ali.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(WithdrawAty.this, WithdrawManageAty.class);
                    intent.putExtra("BankCardId", bankCardId);
                    intent.putExtra("from", "WithdrawAty");
                    startActivityForResult(intent, 2);
                    bindTypeDialog.dismiss();
                }
            });
            bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(WithdrawAty.this, MyBankCardAty.class);
                    startActivityForResult(intent, 1);
                    bindTypeDialog.dismiss();
                }
            });
        }
        bindTypeDialog.show();
    }


    public void GetwithdrawSuccess() {
        finish();
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    /**
     * 提现确认弹窗
     */
    public void showConfirmDialog(String bankcardNumStr, String timesResult, int type) {
        // The message and the captured type and timesResult are fixed when the dialog is built.
        // Both buttons clear the field, so the next call builds a new dialog with fresh arguments.
        if (confirmDialog == null) {
            confirmDialog = new PopupDialog(this)
                    .setLayout(R.layout.dialog_change_pass)
                    .build();
            TextView textPass = (TextView) confirmDialog.getContentView().findViewById(R.id.text_pass);
            if (type == 2) {
                textPass.setText(getString(R.string.aliwithdraw));
            } else if (type == 1) {
                // Card text is bank_withdraw_head, then the card number as returned, then
                // bank_withdraw_feet; a type outside 1 to 3 keeps the layout's own text.
                textPass.setText(getString(R.string.bank_withdraw_head) + bankcardNumStr + getString(R.string.bank_withdraw_feet));
            }else if (type==3){
                textPass.setText(getString(R.string.wxwithdraw));
            }
            TextView cancelAction = (TextView) confirmDialog.getContentView().findViewById(R.id.cancel_action);
            TextView confirmAction = (TextView) confirmDialog.getContentView().findViewById(R.id.confirm_action);
            cancelAction.setText(getString(R.string.cancel));
            confirmAction.setText(getString(R.string.ok));

            cancelAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
            });
            confirmAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                    // timesResult holds the card id for type 1 and the account id for types 2 and
                    // 3; any other type sends nothing.
                    if (type == 1) {
                        presenter.withdrawToBankCard(withdrawAmount, timesResult);
                    } else if (type == 2) {
                        presenter.withdrawToAlipay(withdrawAmount, timesResult);
                    }else if (type==3){
                        presenter.withdrawToWechat(withdrawAmount,timesResult);
                    }
                }
            });
        }
        confirmDialog.show();
    }
}
