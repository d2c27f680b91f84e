/*
 * Screen for adding a bank card: it collects the holder, card number, bank, city, phone,
 * verification code and the bankcardlhh value, then hands them to AddNewcradPresenter. The holder
 * name comes from the cached user. The bank comes from a lazily built single-column picker fed by
 * a string array, and the city comes from an area dialog that joins province, city and district.
 * onClick is the single dispatch point for the four clickable views, while startCountDown and
 * finishWithToast are public methods not called within this class. The countdown timer is the
 * state that onDestroy cleans up.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import area.picker.data.model.CityBean;
import area.picker.data.model.DistrictBean;
import area.picker.data.model.ProvinceBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.AreaPickerDialog;
import cn.seldenor.ezcx.client.apublic.widget.ClearEditText;
import cn.seldenor.ezcx.thirdlibrary.picker.OptionsPicker;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.presenter.AddNewcradPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddNewcradAty extends BaseActivity<AddNewcradAty, AddNewcradPresenter> {
    @Bind(R.id.cardholder)
    TextView cardholder;
    @Bind(R.id.bankcardno)
    ClearEditText bankcardno;
    @Bind(R.id.bankcardlhh)
    ClearEditText bankcardlhh;
    @Bind(R.id.bankcardtype)
    TextView bankcardtype;
    @Bind(R.id.bankcardcity)
    TextView bankcardcity;
    @Bind(R.id.bankcardphone)
    ClearEditText bankcardphone;
    @Bind(R.id.bankcardselect)
    TextView bankcardselect;
    @Bind(R.id.bankcardcode)
    ClearEditText bankcardcode;
    @Bind(R.id.bankcardcommit)
    TextView bankcardcommit;
    @Bind(R.id.remark)
    TextView remark;
    private OptionsPicker bankTypePicker;
    private CodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any field access, including the remark text set next.
        ButterKnife.bind(this);
        // The first string is passed as the part to emphasise with MODE_COLOR_SIZE, so that
        // leading line is restyled inside the two-line text.
        remark.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR_SIZE, 2131099686, 20,
                getString(2131624582) + "\n" + getString(2131625049), new String[]
                        {getString(2131624582)}));
    }

    /**
     * Fills the holder field from the object cached under "user"; the cast assumes that key holds
     * a UserBean.
     */
    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        //获取缓存的数据
        Object o = SPUtils.get(this, "user");
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) o;
        cardholder.setText(user.getReal_name());
    }

    /**
     * 银行种类选择
     */
    private void showBankTypePicker() {
        // Hiding the keyboard first keeps it from covering the picker when a text field had focus.
        // The picker is built only on the first call and reused afterwards, so the bank list is
        // loaded once per activity instance.
        DialogUtils.hideKeyboard(AddNewcradAty.this);
        if (bankTypePicker == null) {
            bankTypePicker = new OptionsPicker<String>(this);
            bankTypeNames = new ArrayList<>();
            //加载银行种类
            bankTypeNames = loadBankTypeNames();
            bankTypePicker.setItems(bankTypeNames);
            bankTypePicker.setCyclic(false);
            bankTypePicker.setTitle(getString(2131624073));
            // The wheel starts on the first bank; with cyclic turned off it stops at both ends
            // instead of wrapping.
            bankTypePicker.setSelectOptions(0);
            bankTypePicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options, int option2, int option3) {
                    // Only the first index is used because the picker has one column; it indexes
                    // the same bankTypeNames list given to setItems.
                    bankcardtype.setText(bankTypeNames.get(options));

                }
            });
        }
        bankTypePicker.show();
    }

    ArrayList<String> bankTypeNames = null;
    List<String> bankTypeList = null;

    /**
     * Arrays.asList returns a fixed-size view of the resource array, so the names are copied into
     * a new ArrayList; bankTypeList keeps the fixed view as a side effect.
     */
    public ArrayList<String> loadBankTypeNames() {
        bankTypeList = Arrays.asList(getResources().getStringArray(
                R.array.bank_names));
        ArrayList<String> bankTypeNames = new ArrayList<>();
        bankTypeNames.addAll(bankTypeList);
        return bankTypeNames;
    }


    /**
     * 显示城市选择器
     */
    private void showAreaPicker() {
        // A new dialog is created on every call. Because it is not cancelable, back press and
        // outside touch do not dismiss it.
        AreaPickerDialog dialog = new AreaPickerDialog(this);
        dialog.setCancelable(false);
        dialog.setFirstLevelUnlimited(false);
        dialog.setOnAreaSelectListener(new AreaPickerDialog.OnAreaSelectListener() {
            //在监听器中获取选择框数据
            @Override
            public void onAreaSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The three area names are joined with no separator, and the result is later
                // submitted from this field as it is.
                bankcardcity.setText(province.getAreaName() + city.getAreaName() + district.getAreaName());
            }

            @Override
            public void onFailed() {
                // On failure the city field is left unchanged and only a toast is shown.
                ToastSingleUtil.showShort(getBaseContext(), 2131624183);
            }
        });
        //显示区域选择器并且初始化值
        dialog.execute(new String[]{
                getString(2131624081),
                getString(2131624081),
                getString(2131624081)});
    }

    /**
     * One click handler for the four views wired in the binder; each case matches one view id.
     */
    @OnClick({R.id.bankcardtype, R.id.bankcardcity, R.id.bankcardselect, R.id.bankcardcommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bankcardtype://银行种类
                showBankTypePicker();
                break;
            case R.id.bankcardcity://省市区
                showAreaPicker();
                break;
            case R.id.bankcardselect://发送短信
                // The phone text is passed exactly as typed. Starting the countdown is handled
                // separately by startCountDown.
                presenter.sendVerifyCode(bankcardphone.getText().toString());
                break;
            // Reads every field as typed, with no checks here, and passes them to addBankCard. The
            // call order differs from the read order: the code comes before the phone, and the
            // bankcardlhh value comes last.
            case R.id.bankcardcommit://提交
                //卡户
                String cardholder_text = cardholder.getText().toString();
                // 卡号
                String bankcardno_text = bankcardno.getText().toString();
                //开户银行
                String bankcardtype_text = bankcardtype.getText().toString();
                //开户城市
                String bankcardcity_text = bankcardcity.getText().toString();
                //手机号码
                String bankcardphone_text = bankcardphone.getText().toString();
                //验证码
                String bankcardcode_text = bankcardcode.getText().toString();
                //联行号
                String bankcardlhh_text = bankcardlhh.getText().toString();
                //添加银行卡
                presenter.addBankCard(cardholder_text, bankcardno_text, bankcardtype_text, bankcardcode_text,
                        bankcardphone_text, bankcardcity_text, bankcardlhh_text);
                break;
        }
    }

    @Override
    protected AddNewcradPresenter createPresenter() {
        return new AddNewcradPresenter();
    }

    @Override
    protected int getLayoutId() {
        return 2131427356;
    }

    /**
     * Each call creates and starts a new 60 000 ms timer that ticks every 1000 ms. The timer is
     * kept in countDownTimer so onDestroy can cancel it.
     */
    public void startCountDown() {
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Drives the label and enabled state of the send-code button while a new code cannot be
     * requested.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the button's label, colour and clickability once the full 60 s have run out.
         */
        @Override
        public void onFinish() {
            bankcardselect.setText(getString(2131624666));
            bankcardselect.setTextColor(getResources().getColor(2131099699));
            bankcardselect.setClickable(true);
            bankcardselect.setEnabled(true);
        }

        /**
         * Runs about once per second. The button is disabled and greyed, and its label shows whole
         * seconds left, for example 59400 / 1000 = 59 followed by the suffix string.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            bankcardselect.setTextColor(Color.parseColor("#666666"));
            bankcardselect.setClickable(false);
            bankcardselect.setEnabled(false);
            bankcardselect.setText(millisUntilFinished / 1000 + getString(2131624692));
        }
    }

    /**
     * Cancelling stops pending ticks that would otherwise update views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shows a fixed confirmation toast and then closes the screen.
     */
    public void finishWithToast() {
        ToastSingleUtil.showShort(getBaseContext(), getString(2131624071));
        finish();
    }
}
