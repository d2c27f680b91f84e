/*
 * Checks the driver's personal centre against a BackendServer that is started once for the whole
 * class. Its address goes into a system property before any test runs, and each test begins signed
 * in through AccountScreens.signIn. The single test opens the centre from the home screen's
 * title-bar menu and waits for the unread badge and the identity line. It then taps each centre
 * entry in turn and checks which activity that tap started.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.intercitytransportation.ui.IntercityDriverAty;
import cn.seldenor.xixiandriver.R;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MineCenterTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // Published before any test builds a screen, so the address is already in place when the
        // first screen starts.
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        AccountScreens.signIn(server);
    }

    @Test
    public void theHomeOpensTheCentreWhoseBadgeCountsUnreadMessagesAndWhoseEntriesOpenTheirScreens() throws Exception {
        MainActivity home = AccountScreens.home();
        final MineCenterActivity centre = AccountScreens.click(home, R.id.title_bar_left_menu, MineCenterActivity.class);
        final TextView badge = (TextView) centre.findViewById(R.id.mine_center_tv_unread);
        // The badge becomes visible only after the unread count has arrived, so the test polls for
        // that before reading the text. The expected 2 and the name Wang are what the signed-in
        // driver's data on the server must produce.
        AccountScreens.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals("Wang" + centre.getString(R.string.user_mine_identity_certificate),
                ((TextView) centre.findViewById(R.id.mine_center_mold)).getText().toString());

        // This array pairs with screens by index: tapping entries[i] must start screens[i]. Both
        // arrays hold 11 items and must keep the same order.
        int[] entries = {R.id.mine_center_setting, R.id.mycenter_avator, R.id.mine_myorders, R.id.mine_mywattle,
                R.id.mine_mymessage, R.id.mine_mycars, R.id.mine_myrecommended, R.id.mine_examine,
                R.id.evaluation_passengers, R.id.mine_intercity, R.id.driver_qr_code};
        Class<?>[] screens = {SettingActivity.class, PersonalInfoActivity.class, MyRouteAty.class, BalenceAty.class,
                MyMessageAty.class, MyCarAty.class, RecommendActivity.class, AssessmentStatisticalAty.class,
                EvaluationPassengerAty.class, IntercityDriverAty.class, DriverQrCodeAty.class};
        // Drops any starts already recorded on the application, so each getNextStartedActivity in
        // the loop returns the start made by the tap just before it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < entries.length; i++) {
            // Lets queued main-thread work run before each tap, because the entries are tapped one
            // after another without leaving the centre.
            shadowOf(Looper.getMainLooper()).idle();
            centre.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
