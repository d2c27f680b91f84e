/*
 * Balance screen that shows the account balance, accumulated income, bound card count and the
 * latest transaction records, and opens the rules, card, withdrawal and withdrawal-management
 * screens. Each onResume rereads the saved withdrawal mode to choose between the card row and the
 * payment row, builds a year-month string, and asks BalencePresenter to refresh the account and
 * load records. showTransactionData receives the result and stores the balance and card details in
 * fields that the withdrawal click later puts into its Intent. A withdrawal therefore proceeds
 * only after data has arrived. The record list is one list instance held by the adapter and
 * refilled on each update.
 */
package cn.seldenor.xixiandriver.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import android.support.v7.widget.DividerItemDecoration;
import cn.seldenor.ezcx.client.apublic.common.listener.OnRecyclerItemClickListener;
import cn.seldenor.ezcx.client.apublic.model.entity.TransactionRecordBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.SpannableUtil;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.adapter.TransactionRecordAdapter;
import cn.seldenor.xixiandriver.presenter.BalencePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BalenceAty extends BaseActivity<BalenceAty, BalencePresenter> {


    @Bind(R.id.hl_head)
    HeadLayout hlHead;
    @Bind(R.id.withdrawal_rules)
    TextView withdrawalRules;
    @Bind(R.id.account_balance)
    TextView accountBalance;
    @Bind(R.id.bankcard_num)
    TextView bankcardNum;
    @Bind(R.id.immediate_withdrawal)
    TextView immediateWithdrawal;
    @Bind(R.id.totalIncome)
    TextView totalIncome;
    @Bind(R.id.bill_list)
    RecyclerView billList;
    @Bind(R.id.fesfe)
    TextView fesfe;
    @Bind(R.id.maneger_al)
    TextView maneger_al;
    @Bind(R.id.withpay_open)
    LinearLayout withpay_open;


    private TransactionRecordAdapter transactionAdapter;
    /**
     * Holds the "withdrawClose" preference: "close" shows the card row, "wx" selects the wx
     * branch, and any other value selects the ali branch.
     */
    String paymentType;
    /**
     * Handed once to the adapter, so it is refilled in place and never reassigned.
     */
    private List<TransactionRecordBean.DataBean.AccountsBean> accountList = new ArrayList<>();
    /**
     * Raw balance text from the last response. It stays null until showTransactionData runs, and
     * the withdrawal click is blocked until then.
     */
    String balance;
    String currentMonth;
    String bankCardType;
    String bankCardNumber;
    /**
     * Card fields filled by showTransactionData and forwarded to WithdrawAty and
     * WithdrawManageAty; bankCardId is 0 until then.
     */
    int bankCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The header's right text opens the income and expenses screen, and is set up once per
        // activity instance.
        hlHead.setRightText(getString(2131624082));
        hlHead.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalenceAty.this, IncomeAndExpensesAty.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a change made on another screen shows when returning; "close"
        // is the default when nothing is saved.
        paymentType = (String) SPUtils.get(this, "withdrawClose", "close");
        Drawable ali = getResources().getDrawable(2131492996);//阿里图标
        Drawable wx = getResources().getDrawable(2131493127);//微信图标

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // minimum size first; without this the icon would have empty bounds and not appear.
        ali.setBounds(0, 0, ali.getMinimumWidth(), ali.getMinimumHeight());
        wx.setBounds(0, 0, wx.getMinimumWidth(), wx.getMinimumHeight());
        // Any value other than "close" hides the card count row and shows the payment row instead.
        if (!"close".equals(paymentType)) {
            withpay_open.setVisibility(View.VISIBLE);
            bankcardNum.setVisibility(View.GONE);
            if ("wx".equals(paymentType)) {
                maneger_al.setCompoundDrawables(wx, null, null, null);
                // An empty wx_openid chooses the suffix marked as not bound, otherwise the other
                // suffix; the ali branch does the same with ali_userid.
                if (StringUtil.isEmpty(BaseApplication.getCachedUser().getWx_openid())) { //微信未绑定
                    maneger_al.setText(getString(2131625222) + "（" + getString(2131624499) + "）");
                } else {
                    maneger_al.setText(getString(2131625222) + "（" + getString(2131624412) + "）");
                }
            } else {
                maneger_al.setCompoundDrawables(ali, null, null, null);
                if (StringUtil.isEmpty(BaseApplication.getCachedUser().getAli_userid())) { //支付宝未绑定
                    maneger_al.setText(getString(2131623999) + "（" + getString(2131624499) + "）");
                } else {
                    maneger_al.setText(getString(2131623999) + "（" + getString(2131624412) + "）");
                }
            }
        } else {
            withpay_open.setVisibility(View.GONE);
            bankcardNum.setVisibility(View.VISIBLE);
        }
        //月份
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. Months below 10 get a leading zero, so index
        // 2 becomes 3 and the text is the year followed by "-03".
        int currMonth = calendar.get(Calendar.MONTH) + 1;
        //判断月份是否小于10
        if (currMonth < 10) {
            currentMonth = year + "-0" + currMonth;
        } else {
            currentMonth = year + "-" + currMonth;
        }
        //请求数据
        presenter.refreshAccount();
        // Both requests run on every resume, so the balance and records are fetched again after
        // returning from the withdrawal or card screens.
        presenter.loadTransactionRecords(1, 3, currentMonth);
    }

    /**
     * One handler for the four views wired in the binder, told apart by view id.
     */
    @OnClick({R.id.withdrawal_rules, R.id.bankcard_num, R.id.immediate_withdrawal, R.id.fesfe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdrawal_rules:
                // 跳转’提现规则‘
                Intent intent = (Intent) ActivityRouter.route(this, "activity://app.AboutAty");
                // ActivityRouter turns the string route into an Intent, so this screen starts
                // AboutAty without referring to its class.
                intent.putExtra("type", 25);
                startActivity(intent);
                break;
            case R.id.bankcard_num:
                //跳转到银行卡页面
                startActivity(new Intent(this, MyBankCardAty.class));
                break;
            case R.id.immediate_withdrawal:
                // Reads the cached user. An autonym of 0 shows a toast and sends the user to
                // real-name verification instead of withdrawing.
                UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SPUtils.get(this, "user");
                if (user.getAutonym() == 0) {
                    //跳转到实名制认证页面
                    ToastSingleUtil.showShort(this, getString(2131624497));
                    startActivity(new Intent(this, RelanameAuthAty.class));
                } else {
                    //跳转到提现页面
                    Intent intent1 = new Intent(this, WithdrawAty.class);
                    intent1.putExtra("type", 0);
                    intent1.putExtra("BankCardName", bankCardType);
                    intent1.putExtra("BankCardId", bankCardId);
                    intent1.putExtra("BankCardNumber", bankCardNumber);
                    // balance is set only by showTransactionData, so before records arrive the
                    // click shows a toast. Once present it is parsed to a double for the amount
                    // extra, for example "12.50" becomes 12.5.
                    if (!TextUtils.isEmpty(balance)) {
                        intent1.putExtra("amount", Double.parseDouble(balance));
                        startActivity(intent1);
                    } else {
                        ToastSingleUtil.showShort(this, getString(2131625238));
                    }
                }
                break;
            case R.id.fesfe:
                Intent intent11 = new Intent(this, WithdrawManageAty.class);
                // Passes the card id from the last response, or 0 if none has arrived, and marks
                // this screen as the caller.
                intent11.putExtra("BankCardId",bankCardId);
                intent11.putExtra("from", "BalenceAty");
                startActivity(intent11);
                break;
        }
    }

    /**
     * 启用提现按钮
     */
    public void refreshWithdrawButton(long countDown) {
        // Not called within this class; it restores the withdrawal button's background and makes
        // it clickable again.
        immediateWithdrawal.setBackgroundResource(2131230838);
        immediateWithdrawal.setEnabled(true);
    }

    @Override
    protected BalencePresenter createPresenter() {
        return new BalencePresenter();
    }

    @Override
    protected int getLayoutId() {
        return 2131427408;
    }

    /**
     * 显示交易数据
     */
    public void showTransactionData(TransactionRecordBean transactionRecord) {
        // The values later read by the withdrawal click are stored before any views are updated.
        balance = transactionRecord.getData().getBalance();
        int bank_card_num = transactionRecord.getData().getBank_card_num();
        transactionRecord.getData().getCoupon_num();
        //本人累计收入
        totalIncome.setText(getString(2131623987) + transactionRecord.getData().getAccruing_amounts() + getString(2131624673));
        //银行卡相关
        bankCardType = transactionRecord.getData().getBank_card_type();
        bankCardId = transactionRecord.getData().getBank_card_id();
        bankCardNumber = transactionRecord.getData().getBank_card();

        // Copies put_balance into the cached user so that object carries the value from this
        // response.
        BaseApplication.getCachedUser().setPut_balance(transactionRecord.getData().getPut_balance());
        String bank_card = "";
        //银行卡卡尾数取本地
        if (!StringUtil.isEmpty(bankCardNumber)) {
            // Takes the last four digits when there are at least four; for example "12345678"
            // gives substring(4, 8) = "5678". Shorter or empty numbers leave the text empty.
            if (bankCardNumber.length() >= 4) {
                bank_card = bankCardNumber.substring(bankCardNumber.length() - 4, bankCardNumber.length());
            }
        }
        //绑定银行卡数量

        if (bank_card_num != 0) {
            // The count is placed between two strings and passed as the highlight word so it is
            // coloured; a count of zero is formatted the same way.
            bankcardNum.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, 2131099699, getString(2131624052) + bank_card_num + getString(2131624007), new String[]{"" + bank_card_num}));
        } else {
            bankcardNum.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_COLOR, 2131099699, getString(2131624052) + bank_card_num + getString(2131624007), new String[]{"" + bank_card_num}));
        }
        //账户余额
        String balanceTemp = StringUtil.formatAmount(Double.parseDouble(balance));
        // formatAmount formats the parsed balance, and the suffix string is passed as the part to
        // resize within the text.
        accountBalance.setText(SpannableUtil.highlight(this, SpannableUtil.MODE_SIZE, 20, balanceTemp + getString(2131624673),
                new String[]{getString(2131624673)}));
        //装载交易记录数据
        accountList.clear();
        // The list is cleared and refilled in place because the adapter was given this same
        // instance; an empty accounts list leaves it empty.
        if (transactionRecord != null && transactionRecord.getData().getAccounts().size() > 0) {
            this.accountList.addAll(transactionRecord.getData().getAccounts());
        }
        // The first call sets up the layout manager, divider, adapter and item-click listener.
        // Later calls only notify the adapter, so none of these are added twice.
        if (transactionAdapter == null) {
            //创建线性Layout
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
            //给recycleview设置线性Layout
            billList.setLayoutManager(linearLayoutManager);
            //添加分割线
            billList.addItemDecoration(new DividerItemDecoration(getBaseContext(), LinearLayoutManager.VERTICAL));
            //交易记录适配器
            transactionAdapter = new TransactionRecordAdapter(BalenceAty.this, accountList,
                    2131427627);
            billList.setAdapter(transactionAdapter);

            billList.addOnItemTouchListener(new OnRecyclerItemClickListener(billList) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // getLayoutPosition indexes accountList, which lines up with the rows because
                    // the adapter was built from that same list.
                    Intent intent = new Intent(getBaseContext(), IncomeDetailedAty.class);
                    //将对应记录所代表的数据传递过去
                    intent.putExtra("created_at", accountList.get(vh.getLayoutPosition()).getCreated_at());
                    intent.putExtra("type", accountList.get(vh.getLayoutPosition()).getType());
                    intent.putExtra("title", accountList.get(vh.getLayoutPosition()).getTitle());
                    intent.putExtra("amount", accountList.get(vh.getLayoutPosition()).getAmount());
                    intent.putExtra("order_sn", accountList.get(vh.getLayoutPosition()).getOrder_sn());
                    startActivity(intent);
                }

                // Long presses are ignored.
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        } else {
            transactionAdapter.notifyDataSetChanged();
        }
    }
}
