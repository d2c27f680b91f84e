/*
 * Delivers a broadcast with the push SDK's notification action, carrying a title, a summary and an
 * extraMap whose event_type is 13. It expects the app to post a notification with id 0x1234 and
 * the pushed title. It also expects NewloginAty to be the next activity started.
 */
package cn.seldenor.xixiandriver.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seldenor.xixiandriver.ui.activity.NewloginAty;

@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {

    @Test
    public void forceOfflinePushIsShownAndEndsAtSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(app.getPackageName())
                .putExtra("title", "Signed out").putExtra("summary", "Signed in on another phone")
                .putExtra("extraMap", "{\"event_type\":13}"));
        // The broadcast reaches the receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With nothing posted under this id, this returns null and the next line fails with a
        // NullPointerException rather than a failed assertion.
        Notification shown = shadowOf(manager).getNotification(0x1234);
        assertEquals("Signed out", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NewloginAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
