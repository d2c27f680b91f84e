/*
 * Runs Robolectric tests of the home screens signing the driver in to IM against a local
 * BackendServer. signIn seeds preferences before each test and clears "user_Mobile_Phone", so the
 * second test can tell when a home screen saves it again. The first test builds three home screens
 * in turn, each with a cached user whose nickname and avatar name that screen, and then reads the
 * IM login and self profile. The second fires the SDK's signature-expired listener and follows the
 * notice dialog to a new login. selfProfile reads the IM profile through a callback and drains the
 * looper so the callback has run.
 */
package cn.seldenor.xixiandriver.tim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry.DataBean.UserBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.tim.model.UserInfo;
import cn.seldenor.xixiandriver.ui.activity.InterCityBusAty;
import cn.seldenor.xixiandriver.ui.activity.MainActivity;
import cn.seldenor.xixiandriver.ui.activity.MainMainActivity;
import standin.server.BackendServer;

/**
 * The home screens sign the driver in to IM when the config turned chat on ("timconfig", saved by
 * SplashActivity), and sign in again after the signature expired.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSignInTest {

    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The first seeded driver, parsed afresh before each test.
     */
    private UserBean driver;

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
        driver = new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser();
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        SPUtils.put(app, "user_sig", "sig-1");
        // Removed so that the expired-signature test can wait until the home screen saves the
        // phone again.
        SPUtils.remove(app, "user_Mobile_Phone");
        SPUtils.put(app, "timconfig", true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TIMUserProfile selfProfile() {
        // The one-element array lets the anonymous callback hand back the profile. It stays null
        // if onError fires or onSuccess has not run by the time idle returns.
        final TIMUserProfile[] self = new TIMUserProfile[1];
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMUserProfile profile) {
                self[0] = profile;
            }
        });
        // The callback is delivered on the main looper, so it runs only when the looper is
        // drained.
        idle();
        return self[0];
    }

    @Test
    public void eachHomeScreenSignsTheDriverInWithHisNameAndAvatar() {
        for (Class<? extends Activity> home
                : Arrays.asList(MainActivity.class, MainMainActivity.class, InterCityBusAty.class)) {
            // Logging out before each screen means the login checked afterwards was made by that
            // screen and not the one before it.
            TIMManager.getInstance().logout(null);
            idle();
            JsonObject user = server.list("drivers").get(0).getAsJsonObject().getAsJsonObject("user").deepCopy();
            user.addProperty("nickname", home.getSimpleName());
            user.addProperty("avatar", "http://127.0.0.1/" + home.getSimpleName() + ".png");
            BaseApplication.setCachedUser(new Gson().fromJson(user, UserBean.class));

            Robolectric.buildActivity(home).setup();
            idle();

            // The IM login user is the driver's phone; the class name serves as the assertion
            // message.
            assertEquals(home.getSimpleName(), "13800000001", TIMManager.getInstance().getLoginUser());
            assertEquals(home.getSimpleName(), selfProfile().getNickName());
            assertEquals("http://127.0.0.1/" + home.getSimpleName() + ".png", selfProfile().getFaceUrl());
        }
    }

    @Test
    public void anExpiredSignatureIsToldAndTheDriverSignsInAgainWithHisSignature() throws Exception {
        BaseApplication.setCachedUser(driver);
        ActivityController<MainMainActivity> controller = Robolectric.buildActivity(MainMainActivity.class).setup();
        MainMainActivity home = controller.get();
        // Back on the home screen, the driver's details are loaded again and saved.
        controller.pause().stop().restart().start().resume();
        // Polls up to 2000 times with 10 ms sleeps until "user_Mobile_Phone" is non-empty, meaning
        // the driver's details were reloaded and saved.
        for (int i = 0; i < 2000 && "".equals(SPUtils.get(app, "user_Mobile_Phone", "")); i++) {
            idle();
            Thread.sleep(10);
        }
        // Logs out so that no login is left active when the expiry fires.
        TIMManager.getInstance().logout(null);
        idle();

        // Calls the status listener registered in the IM user config directly, as the SDK would
        // when the signature expires.
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onUserSigExpired();
        idle();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(home.getString(R.string.sig_out_of_data),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // An empty login user shows the driver is signed out while the notice is up.
        assertEquals("", TIMManager.getInstance().getLoginUser());

        // The positive button signs in again with the phone as login user and the signature
        // "sig-1" kept in preferences.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("13800000001", TIMManager.getInstance().getLoginUser());
        assertEquals("sig-1", UserInfo.getInstance().getUserSig());
    }
}
