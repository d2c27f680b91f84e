/*
 * Sends the FORCE_OFFLINE broadcast while a signed-in driver has a screen open. It then checks
 * that the sign-in activity was started in a new task, that isLogin became false and that the open
 * screen is finishing. It also checks that the router returns null for a route that was never
 * registered.
 */
package cn.seldenor.xixiandriver.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.xixiandriver.ui.activity.AboutUsActivity;
import cn.seldenor.xixiandriver.ui.activity.NewloginAty;

@RunWith(RobolectricTestRunner.class)
public class ForceOfflineReceiverTest {

    @Test
    public void forcedOfflineDriverLandsOnSignInThroughTheRouterWithEverythingElseClosed() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "isLogin", true);
        Activity open = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        // setPackage limits delivery to receivers in this app.
        app.sendBroadcast(new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE").setPackage(app.getPackageName()));
        // Robolectric delivers broadcasts through the main looper, so the receiver runs only when
        // it idles.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewloginAty.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The default is true, so this passes only if false was actually written; a removed key
        // would read as true and fail.
        assertFalse((Boolean) SPUtils.get(app, "isLogin", true));
        assertTrue(open.isFinishing());
        assertNull(ActivityRouter.route(app, "activity://app.Unregistered"));
    }
}
