/*
 * Checks the app start against a BackendServer shared by the class. It covers the application
 * class and its router, the consent dialog, what consent sets up, the update prompt, and routing
 * by saved session. returning() seeds the preferences of a driver who already consented and saw
 * the guide, and await, started and next come from SignInTest. One test adds a release to the
 * server's versions list and removes it again in a finally block.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static cn.seldenor.xixiandriver.ui.activity.SignInTest.await;
import static cn.seldenor.xixiandriver.ui.activity.SignInTest.next;
import static cn.seldenor.xixiandriver.ui.activity.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.base.App;
import cn.seldenor.xixiandriver.service.ConfigService;
import cn.seldenor.xixiandriver.service.GDLocationService;
import cn.seldenor.xixiandriver.service.RedisService;
import standin.server.BackendServer;

/** The start: App, the consent, the config load, the update check and the routing. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static BackendServer server;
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

    /** A driver who agreed before and has seen the guide; App starts the SDKs for them. */
    private void returning() {
        SPUtils.put(app, "isChoose", true);
        SPUtils.put(app, "isFirstRunLead", false);
        App.initSdks();
    }

    @Test
    public void theAppStartsItsPartsAndAfterConsentTheSdksConfigAndServicesThenTheGuide() throws Exception {
        // The running application must be App, and its router must map the NewloginAty route to
        // that class.
        assertTrue(app instanceof App);
        assertEquals(NewloginAty.class.getName(),
                ActivityRouter.route(app, "activity://app.NewloginAty").getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Before consent the dialog is showing and DeviceId is still unset, so its default comes
        // back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", SPUtils.get(app, "DeviceId", ""));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        started(splash, LeadActivity.class);
        assertEquals(true, SPUtils.get(app, "isChoose", false));
        // Consent stores isChoose and a device id. Service_phone is polled because the config it
        // comes from is loaded from the server, and driver_destination is read after it.
        assertFalse(((String) SPUtils.get(app, "DeviceId", "")).isEmpty());
        await(() -> "4000000000".equals(SPUtils.get(app, "Service_phone", "")));
        assertEquals("You have arrived", SPUtils.get(app, "driver_destination", ""));
        // Services come back in the order they were started: ConfigService, then
        // GDLocationService, then RedisService, with none after them.
        assertEquals(ConfigService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GDLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(RedisService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theAgreementLinkOpensItsPageAndDecliningLeaves() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_user_contract).performClick();
        AboutAty about = next(splash, AboutAty.class);
        await(() -> about.webView.isShown());
        assertEquals("User agreement", ((TextView) about.headLayout.findViewById(R.id.tv_head_title)).getText().toString());

        // Declining is expected to call System.exit(0), which would stop the test JVM. A temporary
        // security manager turns the exit into a SecurityException that carries the status.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Every other permission is allowed, so only exiting is blocked while this manager is
            // installed.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            consent.findViewById(R.id.tv_exit).performClick();
            fail("the app did not leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so later tests run without the exit guard even if no exit
            // happened.
            System.setSecurityManager(before);
        }
        // Declining must finish the splash, store isChoose as false and start nothing.
        assertTrue(splash.isFinishing());
        assertEquals(false, SPUtils.get(app, "isChoose", true));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogAndLaterGoesOnToSignIn() throws Exception {
        // A release with version_code 140; the update dialog is expected to read "Version
        // 1.4.0\nFaster maps".
        JsonObject release = new JsonObject();
        release.addProperty("app_type", 1);
        release.addProperty("version_code", 140);
        release.addProperty("version", "1.4.0");
        release.addProperty("description", "Faster maps");
        server.list("versions").add(release);
        returning();

        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Version 1.4.0\nFaster maps", shadowOf(update).getMessage().toString());
            // The negative button puts off the update, and with no session stored the start goes
            // on to sign-in.
            update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            started(splash, NewloginAty.class);
        } finally {
            server.list("versions").remove(release);
        }
        assertEquals(false, SPUtils.get(app, "isLogin", true));
    }

    @Test
    public void aSignedInDriverGoesStraightToTheHomeScreenOfTheirServiceType() throws Exception {
        returning();
        // With a saved session for driver 2, the splash must take the service type 16 from the
        // server and route to InterCityBusAty.
        SPUtils.put(app, "isLogin", true);
        SPUtils.put(app, "uid", 2);
        SPUtils.put(app, "token", "token-2");
        started(Robolectric.buildActivity(SplashActivity.class).setup().get(), InterCityBusAty.class);
        assertEquals("16", SPUtils.get(app, "serviceTypeId", ""));

        // Switching the session to driver 3 must route to MainMainActivity and cache that driver's
        // user, whose nickname is Chen.
        SPUtils.put(app, "uid", 3);
        SPUtils.put(app, "token", "token-3");
        started(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainMainActivity.class);
        assertEquals("Chen", BaseApplication.getCachedUser().getNickname());
    }
}
