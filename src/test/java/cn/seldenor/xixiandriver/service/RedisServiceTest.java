/*
 * Creates RedisService and posts two socket messages on the default EventBus. A status 0 message
 * with encrypt_state "1" must set the "config" preference to true at once, before any looper run,
 * so it has to be handled on the posting thread. A status 16 message must lead to NewloginAty once
 * the main looper idles. The service is destroyed at the end.
 */
package cn.seldenor.xixiandriver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.ui.activity.NewloginAty;

/** What the server says over the socket (posted on EventBus as the socket does) that RedisService follows. */
@RunWith(RobolectricTestRunner.class)
public class RedisServiceTest {

    @Test
    public void encryptionSettingAndSignOutFromTheSocketAreFollowed() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs only onCreate and sends no start command, so the service has to be ready
        // to handle these messages after creation alone.
        ServiceController<RedisService> service = Robolectric.buildService(RedisService.class).create();

        EventBus.getDefault().post(new OkhttpBean("{\"status\":0,\"data\":{\"encrypt_state\":\"1\"}}"));
        assertTrue((Boolean) SPUtils.get(app, "config", false));

        EventBus.getDefault().post(new OkhttpBean("{\"status\":16}"));
        shadowOf(Looper.getMainLooper()).idle();
        // If no activity was started this is null, and the test fails with a NullPointerException.
        assertEquals(NewloginAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }
}
