/*
 * Drives the settings screen, reached from the personal centre, against a BackendServer shared by
 * the whole class; each test signs in first. The tests cover the update check, the language and
 * text-size choices, signing out, the three-step account closing, the text pages and feedback. The
 * server outlives each test, so tests that change its versions or drivers list undo the change in
 * a finally block. Results are read from toasts, dialogs, started activities and the values kept
 * by SPUtils.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static BackendServer server;
    /**
     * Read once per test instance, after Robolectric has set up the application for that test, so
     * the SPUtils reads below go through the running test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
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

    /**
     * Builds the centre directly rather than through the home screen, then taps its settings
     * entry. Each call opens a new SettingActivity, which the language and text-size tests use to
     * see that saved values are applied.
     */
    private static SettingActivity settings() {
        MineCenterActivity centre = Robolectric.buildActivity(MineCenterActivity.class).setup().get();
        return AccountScreens.click(centre, R.id.mine_center_setting, SettingActivity.class);
    }

    @Test
    public void checkingForAnUpdateSaysThereIsNoneUntilTheServerHasANewerOne() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.setting_group_agreement).performClick();
        // Before any newer entry exists, the check must answer with the statuscons_53 toast. The
        // test polls because the answer comes back from the server.
        AccountScreens.await(() -> settings.getString(R.string.statuscons_53).equals(ShadowToast.getTextOfLatestToast()));

        // A release with version_code 140 and version 1.4.0. The dialog is expected to put the
        // version and the description on separate lines, giving "1.4.0\nFaster maps.".
        JsonElement newer = new JsonParser().parse("{\"app_type\": 1, \"version_code\": 140, \"version\": \"1.4.0\","
                + " \"description\": \"Faster maps.\", \"is_required\": 0, \"download_type\": 1, \"url\": \"\"}");
        server.list("versions").add(newer);
        try {
            settings.findViewById(R.id.setting_group_agreement).performClick();
            AccountScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.4.0\nFaster maps."));
        } finally {
            // Removing the same JsonElement instance undoes the add, so later tests see the
            // versions list as it was, even when an assertion above failed.
            server.list("versions").remove(newer);
        }
    }

    @Test
    public void aChosenLanguageIsKeptAndTheHomeStartsAgain() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.setting_group_language).performClick();
        // The language picker is a dialog, and the latest dialog is taken to be the one this click
        // opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_options1)).setValue(3);
        // Value 3 of the first column is expected to be English, as the checks below show.
        picker.findViewById(R.id.picker_submit).performClick();

        // The preference stores a string resource id, not a name, so it is compared with
        // R.string.language_english. The default 0 comes back when nothing was saved.
        assertEquals(R.string.language_english, SPUtils.get(app, "Language", 0));
        AccountScreens.started(MainActivity.class);
        // A freshly built settings screen must show the saved language by its name.
        assertEquals("English", ((TextView) settings().findViewById(R.id.tv_language_name)).getText().toString());
    }

    @Test
    public void aLargerTextSizeIsSavedAndTheHomeStartsAgainWithIt() throws Exception {
        FontSizeActivity fontSize = AccountScreens.click(settings(), R.id.setting_group_textsize, FontSizeActivity.class);
        View slider = fontSize.findViewById(R.id.fsv_font_size);
        long now = SystemClock.uptimeMillis();
        // Presses at half the slider's height on its right edge, which should move it to its
        // largest step.
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        // Tapping the header's right text commits the chosen size.
        fontSize.findViewById(R.id.tv_head_right).performClick();

        // The far-right step is expected to store a scale of 1.5 under this key. The 0.001 delta
        // absorbs float rounding.
        assertEquals(1.5f, (Float) SPUtils.get(app, "字体大小调整", 0f), 0.001f);
        AccountScreens.started(MainActivity.class);
        // A newly built settings screen must run with the saved scale in its configuration.
        assertEquals(1.5f, settings().getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void signingOutEndsTheSessionAndTheStartThenGoesToSignIn() throws Exception {
        settings().findViewById(R.id.setting_group_exit).performClick();
        // The default true means this wait ends only once a false value has actually been stored.
        AccountScreens.await(() -> !(Boolean) SPUtils.get(app, "isLogin", true));
        AccountScreens.started(NewloginAty.class);

        // A cold start after signing out must route to sign-in too. The test waits until the
        // splash has recorded a start before checking its class.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AccountScreens.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        AccountScreens.started(NewloginAty.class);
    }

    @Test
    public void closingTheAccountTakesThreeStepsAndTheAccountCannotSignInAgain() throws Exception {
        // Kept so that the first driver can be put back at the front of the list in the finally
        // block.
        JsonElement driver = server.list("drivers").get(0);
        try {
            UnRegisterUserActivity close = AccountScreens.click(settings(), R.id.un_register_user, UnRegisterUserActivity.class);
            // Takes the close screen's fragments, in the manager's order, as the three steps: the
            // intro, the reason entry and the confirmation.
            Fragment[] steps = close.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
            steps[0].getView().findViewById(R.id.btn_next).performClick();
            ((EditText) steps[1].getView().findViewById(R.id.et_reason)).setText("Moving to another city");
            steps[1].getView().findViewById(R.id.btn_next).performClick();
            // The third step becomes visible only after the second step's next button, and it must
            // echo the reason typed there.
            AccountScreens.await(() -> steps[2].isVisible());
            assertEquals("Moving to another city", ((TextView) steps[2].getView().findViewById(R.id.tv_reason)).getText().toString());

            steps[2].getView().findViewById(R.id.btn_confirm).performClick();
            AccountScreens.await(() -> !(Boolean) SPUtils.get(app, "isLogin", true));
            AccountScreens.started(NewloginAty.class);
            // After the account is closed, a password sign-in with this driver's phone must fail
            // with the server's "no such" message and leave isLogin false.
            NewLogin4Aty password = Robolectric.buildActivity(NewLogin4Aty.class, new Intent(app, NewLogin4Aty.class)
                    .putExtra("phone", "13800000001").putExtra("flag", "newlogin")).setup().get();
            ((EditText) password.findViewById(R.id.et_password)).setText("driver123");
            password.findViewById(R.id.tv_commit).performClick();
            AccountScreens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("no such"));
            assertFalse((Boolean) SPUtils.get(app, "isLogin", false));
        } finally {
            // The other tests sign in as this driver, the first of the list.
            JsonArray drivers = server.list("drivers");
            // Restores the driver only if closing removed it. The list is rebuilt in place: the
            // driver is appended, a deep copy of the remaining entries is appended after it, and
            // the old entries are removed from the front. For example, [B, C] becomes [B, C, A, B,
            // C] and then, after two removals, [A, B, C].
            if (!drivers.contains(driver)) {
                JsonArray rest = drivers.deepCopy();
                drivers.add(driver);
                rest.forEach(drivers::add);
                for (int i = 0; i < rest.size(); i++) {
                    drivers.remove(0);
                }
            }
        }
    }

    @Test
    public void guidesTermsAndAboutShowTheirPages() throws Exception {
        SettingActivity settings = settings();
        AboutAty guide = AccountScreens.click(settings, R.id.setting_group_send, AboutAty.class);
        AccountScreens.await(() -> guide.findViewById(R.id.web_view).getVisibility() == View.VISIBLE);
        // The guide page is expected at a URL containing static/13.html. The page helper then
        // fetches that URL's body to check its heading.
        assertTrue(shadowOf((WebView) guide.findViewById(R.id.web_view)).getLastLoadedUrl().contains("static/13.html"));
        assertTrue(page(guide).contains("<h1>Express guide</h1>"));

        LegalTermsActivity terms = AccountScreens.click(settings, R.id.setting_group_legal_terms, LegalTermsActivity.class);
        AboutAty rules = AccountScreens.click(terms, R.id.tv_withdraw_rules, AboutAty.class);
        AccountScreens.await(() -> rules.findViewById(R.id.web_view).getVisibility() == View.VISIBLE);
        assertTrue(page(rules).contains("<h1>Withdrawal rules</h1>"));

        AboutUsActivity about = AccountScreens.click(settings, R.id.setting_group_about, AboutUsActivity.class);
        // The about screen must show version 1.3.0, below the 1.4.0 release that the update test
        // adds.
        assertEquals("Version 1.3.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // This only checks that the popup order guide opens.
        AccountScreens.click(settings, R.id.setting_group_window_guide, PopupOrderGuideActivity.class);
    }

    /** The page that a text screen's web view loaded, as the server gives it. */
    private static String page(AboutAty screen) throws Exception {
        // Robolectric's web view only records the URL it was asked to load, so the page text is
        // fetched from that URL separately.
        URL url = new URL(shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token. An empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAWrittenOne() throws Exception {
        FeedBackActivity feedback = AccountScreens.click(settings(), R.id.setting_group_connection, FeedBackActivity.class);
        // With the field empty, submitting must only show the toast.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The seat heater is broken");
        feedback.findViewById(R.id.tv_submit).performClick();
        // The screen finishes after a successful send. The last entry of the server's feedbacks
        // list must then hold the typed text.
        AccountScreens.await(feedback::isFinishing);
        assertEquals("The seat heater is broken",
                server.list("feedbacks").get(server.list("feedbacks").size() - 1).getAsJsonObject().get("content").getAsString());
    }
}
