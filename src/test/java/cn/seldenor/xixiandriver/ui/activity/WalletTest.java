/*
 * Drives the wallet screens against a fresh local BackendServer in each test. Every test signs the
 * seeded driver in through shared preferences and the cached user, then opens the wallet from the
 * personal centre. From there it taps through balance, records, real-name checks, bank cards and
 * Alipay or WeChat withdrawals, and checks both the screens and the server's lists. Activities
 * that a screen starts are built by hand from the started intent in open, kept with their
 * controllers so that back can pause and resume them, and handed results with giveBack. Posted
 * main-looper work runs only when idle drives it, and waitFor polls until replies from other
 * threads have landed.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.server.BackendServer;

/** The wallet, from the personal centre on: balance, real name, bank cards and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * A new server per test, started in signIn and stopped in stopServer.
     */
    private BackendServer server;
    /**
     * Each activity built by open, mapped to its controller so back can drive its lifecycle later.
     * The personal centre built in openWallet is not in it.
     */
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    /**
     * The seeded driver as the app caches it. Tests change its fields and cache it again to start
     * from another account state.
     */
    private UserEntry.DataBean.UserBean driver;

    @After
    public void stopServer() {
        server.stop();
    }

    /** A fresh stand-in, the seeded driver signed in, and the withdrawal setting the config gives. */
    @Before
    public void signIn() throws Exception {
        server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "isLogin", true);
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        SPUtils.put(app, "withdrawClose", "0");
        // Read from the server's first drivers entry, so the cached user matches the server's copy
        // of that driver.
        driver = new Gson().fromJson(server.list("drivers").get(0).getAsJsonObject().get("user"),
                UserEntry.DataBean.UserBean.class);
        BaseApplication.setCachedUser(driver);
    }

    @Test
    public void theWalletShowsBalanceIncomeRecordsAndTheWithdrawalAccount() throws Exception {
        BalenceAty wallet = openWallet();
        // The seeded balance, followed by the yuan string resource.
        assertEquals("356.50" + wallet.getString(R.string.yuan), wallet.accountBalance.getText().toString());
        assertTrue(wallet.totalIncome.getText().toString().contains("1280.00"));
        // Counts the server's account records whose year_month equals the current month as
        // DateUtil formats it, because the test expects the list to show only the current month on
        // opening. With none this month, the list is expected empty.
        int thisMonth = 0;
        for (JsonElement record : server.list("accounts")) {
            thisMonth += record.getAsJsonObject().get("year_month").getAsString().equals(DateUtil.formatMonth(new Date())) ? 1 : 0;
        }
        assertEquals(thisMonth, wallet.billList.getAdapter().getItemCount());
        // Alipay followed by not_band in full-width brackets, as the seeded driver is expected to
        // have no Alipay account bound.
        assertEquals(wallet.getString(R.string.alipay) + "（" + wallet.getString(R.string.not_band) + "）",
                wallet.maneger_al.getText().toString());
    }

    /** The records of the month that the arrows pick (December 2026 is seeded), of the tab picked. */
    @Test
    public void theRecordsFollowTheTabAndTheMonth() throws Exception {
        BalenceAty wallet = openWallet();
        // The head's right text opens the income and expenses records.
        click(wallet.hlHead.getRightTextView());
        IncomeAndExpensesAty records = (IncomeAndExpensesAty) open(wallet);
        // One previous-month tap per pass until the label reads 2026-12.
        while (!"2026-12".equals(records.monthText.getText().toString())) {
            click(records.findViewById(R.id.iv_month_previous));
        }
        // Paired by index. All gives 3, income 2, expenses 1. The previous arrow then moves to
        // 2026-11 with expenses still picked and gives 0, and income there gives 1.
        int[] tabs = {R.id.tv_all, R.id.tv_income, R.id.tv_expenses, R.id.iv_month_previous, R.id.tv_income};
        int[] counts = {3, 2, 1, 0, 1};
        for (int i = 0; i < tabs.length; i++) {
            click(records.findViewById(tabs[i]));
            int count = counts[i];
            // Copied into a local because the lambda can only capture an effectively final
            // variable, and i changes.
            waitFor(() -> records.recordList.getAdapter().getItemCount() == count);
        }
        assertEquals("2026-11", records.monthText.getText().toString());

        // Back and forth before the answers come, and the answers come back the other way round.
        List<Runnable> requests = new ArrayList<>();
        // While this hook is set, each task scheduled on RxJava's io scheduler is added to
        // requests instead of running, so both month requests are held.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        // performClick with no idle between, so both taps land before either request runs: next
        // goes to 2026-12, then previous back to 2026-11.
        records.findViewById(R.id.iv_month_next).performClick();
        records.findViewById(R.id.iv_month_previous).performClick();
        // Cleared before the held tasks run, so later io work is no longer held.
        RxJavaHooks.setOnIOScheduler(null);
        idle();
        // Runs the held tasks newest first, so November's request runs before December's. The
        // asserts then expect November's single income record, not the December reply that comes
        // back last.
        for (int i = requests.size() - 1; i >= 0; i--) {
            requests.get(i).run();
        }
        idle();
        assertEquals("2026-11", records.monthText.getText().toString());
        assertEquals(1, records.recordList.getAdapter().getItemCount());
    }

    @Test
    public void aDriverWithoutRealNameVerifiesFirstAndAMalformedIdNumberIsRefused() throws Exception {
        // The cached user and the server's copy both get autonym 0, so app and server agree the
        // driver is unverified.
        driver.setAutonym(0);
        BaseApplication.setCachedUser(driver);
        serverDriver().addProperty("autonym", 0);
        BalenceAty wallet = openWallet();
        // While unverified, the withdrawal tap opens RelanameAuthAty rather than WithdrawAty.
        click(wallet.immediateWithdrawal);
        RelanameAuthAty auth = (RelanameAuthAty) open(wallet);
        auth.realNameEdit.setText("Wang Li");
        auth.idCardEdit.setText("610102199001011234");
        click(auth.findViewById(R.id.tv_commit));
        // The first ID number is refused with the driving_licence toast. The second one entered is
        // accepted.
        assertEquals(auth.getString(R.string.driving_licence), ShadowToast.getTextOfLatestToast());

        auth.idCardEdit.setText("610102199001011231");
        click(auth.findViewById(R.id.tv_commit));
        // Success finishes the screen. The server then holds that number as its last autonyms
        // entry and marks the driver autonym 1.
        waitFor(auth::isFinishing);
        assertEquals("610102199001011231", last(server.list("autonyms")).get("identity_card").getAsString());
        assertEquals(1, serverDriver().get("autonym").getAsInt());
        // Now verified, the same tap opens WithdrawAty.
        click(wallet.immediateWithdrawal);
        assertTrue(open(wallet) instanceof WithdrawAty);
    }

    @Test
    public void aCardAddedIsListedPickedAndTakesAWithdrawalThatTheStandInRecords() throws Exception {
        BalenceAty wallet = openWallet();
        click(wallet.immediateWithdrawal);
        WithdrawAty withdraw = (WithdrawAty) open(wallet);
        // Both "." and "0" give the aty_balance_hint1 toast. 50 is accepted and opens the dialog
        // that picks where the money goes.
        withdraw.mEtmoney.setText(".");
        click(withdraw.immediateWithdrawal);
        assertEquals(withdraw.getString(R.string.aty_balance_hint1), ShadowToast.getTextOfLatestToast());
        withdraw.mEtmoney.setText("0");
        click(withdraw.immediateWithdrawal);
        assertEquals(withdraw.getString(R.string.aty_balance_hint1), ShadowToast.getTextOfLatestToast());
        withdraw.mEtmoney.setText("50");
        click(withdraw.immediateWithdrawal);
        // Picking bank opens the card list for a result.
        click(inDialog(R.id.bank));
        MyBankCardAty cards = (MyBankCardAty) open(withdraw);

        click(cards.findViewById(R.id.tv_add_bankcard));
        AddNewcradAty add = (AddNewcradAty) open(cards);
        // The cardholder is filled from the signed-in driver.
        assertEquals("Wang Li", add.cardholder.getText().toString());
        add.bankcardno.setText("6225880212345678");
        click(add.bankcardtype);
        ((NumberPicker) inDialog(R.id.picker_options1)).setValue(5);
        click(inDialog(R.id.picker_submit));
        click(add.bankcardcity);
        // The city picker's dialog appears only after a wait, so the test polls for its submit
        // view. It then takes the default choice, which is saved as ShaanxiXi'anXincheng.
        waitFor(() -> inDialog(R.id.picker_submit) != null);
        click(inDialog(R.id.picker_submit));
        add.bankcardphone.setText("13800000001");
        click(add.bankcardselect);
        // The tap on bankcardselect disables it, and the test waits for that before entering
        // codes.
        waitFor(() -> !add.bankcardselect.isEnabled());
        // A four-digit code is refused with a toast containing verify_code, and the server's card
        // count must stay the same. The six-digit code is accepted.
        int before = server.list("bankcards").size();
        add.bankcardcode.setText("2468");
        click(add.bankcardcommit);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("verify_code"));
        assertEquals(before, server.list("bankcards").size());
        add.bankcardcode.setText("246810");
        click(add.bankcardcommit);
        waitFor(add::isFinishing);
        JsonObject card = last(server.list("bankcards"));
        assertEquals("China Merchants Bank", card.get("bank_card_type").getAsString());
        assertEquals("ShaanxiXi'anXincheng", card.get("city").getAsString());

        // Resuming the list is expected to show the new card as its last row.
        back(cards);
        int position = cards.cardList.getAdapter().getItemCount() - 1;
        View row = row(cards.cardList, position);
        // Only the last four digits of 6225880212345678 show.
        assertEquals("**** **** **** 5678", ((TextView) row.findViewById(R.id.tv_bank_card_number)).getText().toString());
        // Tapping the row finishes the list with that card as its result, which giveBack hands to
        // the withdrawal screen.
        click(row);
        giveBack(withdraw, cards);
        click(inDialog(R.id.confirm_action));
        waitFor(withdraw::isFinishing);
        JsonObject sent = last(server.list("withdrawals"));
        // The server's last withdrawal carries 50 and the id of the card just added.
        assertEquals(50.0, sent.get("amount").getAsDouble(), 0);
        assertEquals(card.get("id").getAsString(), sent.get("card_id").getAsString());
        back(wallet);
        // 356.50 - 50 = 306.50 once the wallet is back.
        waitFor(() -> ("306.50" + wallet.getString(R.string.yuan)).equals(wallet.accountBalance.getText().toString()));
    }

    @Test
    public void aCardIsDeletedFromTheList() throws Exception {
        BalenceAty wallet = openWallet();
        click(wallet.fesfe);
        WithdrawManageAty manage = (WithdrawManageAty) open(wallet);
        click(manage.bindBank);
        MyBankCardAty cards = (MyBankCardAty) open(manage);
        int count = cards.cardList.getAdapter().getItemCount();
        String first = server.list("bankcards").get(0).getAsJsonObject().get("bank_card").getAsString();
        click(row(cards.cardList, 0).findViewById(R.id.tv_delete));
        click(inDialog(android.R.id.button1));
        waitFor(() -> cards.cardList.getAdapter().getItemCount() == count - 1);
        assertFalse(server.list("bankcards").toString().contains(first));
    }

    @Test
    public void alipayAndWechatWithdrawalsGoToTheBoundAccountsAndNoneAboveTheBalance() throws Exception {
        // Neither can be bound on the stand-ins (Alipay refuses, WeChat is not installed).
        driver.setAli_userid("2088000000000001");
        driver.setWx_openid("wx-openid-1");
        BaseApplication.setCachedUser(driver);
        BalenceAty wallet = openWallet();
        // Three rounds: 20 to Alipay, 20 to WeChat, then 400 to Alipay. The last is above the
        // 316.50 left after the first two, so it is refused.
        String[] amounts = {"20", "20", "400"};
        for (int i = 0; i < amounts.length; i++) {
            boolean alipay = i != 1;
            click(wallet.immediateWithdrawal);
            WithdrawAty withdraw = (WithdrawAty) open(wallet);
            withdraw.mEtmoney.setText(amounts[i]);
            click(withdraw.immediateWithdrawal);
            click(inDialog(alipay ? R.id.ali : R.id.wx));
            WithdrawManageAty manage = (WithdrawManageAty) open(withdraw);
            // Tapping the bound account finishes the manager with it as the result, and giveBack
            // hands that on.
            click(alipay ? manage.bandAlipay : manage.bindWx);
            giveBack(withdraw, manage);
            click(inDialog(R.id.confirm_action));
            // Only the WeChat round waits for its screen to finish. The refused 400 is checked by
            // the toast after the loop.
            if (i == 1) {
                waitFor(withdraw::isFinishing);
                assertEquals("Your WeChat withdrawal request has been sent.", ShadowToast.getTextOfLatestToast());
            }
        }
        waitFor(() -> "The amount is more than the balance.".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray sent = server.list("withdrawals");
        // Two withdrawals reach the server: the first carries the Alipay user id, the last the
        // WeChat openid. The 400 one is never sent.
        assertEquals(2, sent.size());
        assertEquals("2088000000000001", sent.get(0).getAsJsonObject().get("user_id").getAsString());
        assertEquals("wx-openid-1", last(sent).get("openid").getAsString());
        back(wallet);
        // 356.50 less the two 20s gives 316.50.
        waitFor(() -> ("316.50" + wallet.getString(R.string.yuan)).equals(wallet.accountBalance.getText().toString()));
    }

    @Test
    public void alipayIsNotAuthorisedAndWechatIsUnbound() throws Exception {
        driver.setWx_openid("wx-openid-1");
        driver.setWx_name("Wang");
        BaseApplication.setCachedUser(driver);
        serverDriver().addProperty("wx_openid", "wx-openid-1");
        BalenceAty wallet = openWallet();
        click(wallet.fesfe);
        WithdrawManageAty manage = (WithdrawManageAty) open(wallet);
        click(manage.bandAlipay);
        // The Alipay bind fails with the alibindFail toast, and the cached Alipay id stays empty.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(manage.getString(R.string.alibindFail)));
        assertEquals("", BaseApplication.getCachedUser().getAli_userid());

        click(manage.bindWx);
        // Unbinding through the dialog clears the openid in both the cached user and the server's
        // copy, and the label returns to not_band.
        click(inDialog(R.id.unbind_text));
        waitFor(() -> manage.getString(R.string.not_band).equals(manage.wxInfo.getText().toString()));
        assertEquals("", BaseApplication.getCachedUser().getWx_openid());
        assertEquals("", serverDriver().get("wx_openid").getAsString());
    }

    /** The signed-in driver as the stand-in keeps them. */
    private JsonObject serverDriver() {
        // The same entry that signIn reads the driver from. Tests change it with addProperty and
        // read it back to see the server's changes.
        return server.list("drivers").get(0).getAsJsonObject().getAsJsonObject("user");
    }

    /** The personal centre's wallet entry, as the driver taps it. */
    private BalenceAty openWallet() throws Exception {
        // The wallet is built from the intent that the personal centre's entry started. Its
        // balance text fills only after the server replies, hence the wait.
        MineCenterActivity mine = Robolectric.buildActivity(MineCenterActivity.class).setup().get();
        click(mine.findViewById(R.id.mine_mywattle));
        BalenceAty wallet = (BalenceAty) open(mine);
        waitFor(() -> wallet.accountBalance.getText().length() > 0);
        return wallet;
    }

    /** Opens the screen that the given one started last, for a result if it asked for one. */
    private Activity open(Activity from) throws Exception {
        // Throws NullPointerException if nothing was started. A plain start is recorded with a
        // negative requestCode.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Intent intent = started.intent;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        screens.put(controller.get(), controller);
        // Only screens started for a result get a calling activity.
        if (started.requestCode >= 0) {
            shadowOf(controller.get()).setCallingActivity(from.getComponentName());
        }
        // Twenty idle passes, each with a 10 ms sleep, give the new screen's first requests time
        // to be answered.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        return controller.get();
    }

    /** Hands a screen's result back to the one that started it for a result. */
    private void giveBack(Activity to, Activity from) throws Exception {
        assertTrue(from.isFinishing());
        // Robolectric matches from's own intent to the recorded start to find the request code,
        // then delivers the result code and intent that from set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        back(to);
    }

    /** The driver comes back to a screen. */
    private void back(Activity to) throws Exception {
        // Leaving and coming back as a pause then resume. This throws for an activity that open
        // did not build, since screens has no controller for it.
        screens.get(to).pause().resume();
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    /** A tap, and what it sets going on the main thread (ButterKnife's taps wait for it too). */
    private static void click(View view) throws InterruptedException {
        // The listener runs at once; the idle passes run what it posts.
        view.performClick();
        for (int i = 0; i < 5; i++) {
            idle();
        }
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 480 by 1600 layout makes the adapter bind rows. A row outside that area has no
        // view holder, so this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A view of a dialog now showing. */
    private static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest dialog first, skipping any that are no longer showing. Gives null when none has
        // the id, which waitFor relies on.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static JsonObject last(JsonArray list) {
        // Throws on an empty array.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private static void idle() throws InterruptedException {
        // Runs what is due on the main looper, then sleeps 10 ms so replies on other threads can
        // post their work.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 2000 passes, about 20 s of sleep, before the assert fails.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
