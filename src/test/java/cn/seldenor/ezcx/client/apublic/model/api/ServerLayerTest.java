/*
 * Runs ApiModel requests against a local backend through SchedulerMapTransformer and checks what
 * reaches the main thread: parsed beans, the force-offline broadcast and toast for an ended
 * session, the error text for other statuses, and the decryption of an encrypted answer. The host
 * property is set before the first test and cleared after the last.
 */
package cn.seldenor.ezcx.client.apublic.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.ezcx.client.apublic.common.constant.StatusCons;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.crypto.AesCipher;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.model.entity.ConfigBean;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import rx.Observable;
import rx.functions.Action1;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServerLayerTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // The property points requests at this server's base URL for every test of the class.
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ApiDefine.SERVER_HOST);
    }

    /** Runs a request through the code's transformer and waits for what reaches the main thread. */
    private static <T extends BaseBean> T await(Observable<T> request) throws InterruptedException {
        final List<T> got = new ArrayList<>();
        Context ctx = RuntimeEnvironment.getApplication();
        // Composing the transformer the app uses makes status handling and decryption run as they
        // do in the app, with results delivered on the main looper that is idled below.
        request.compose(new SchedulerMapTransformer<T>(ctx)).subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                got.add(t);
            }
        });
        // Up to 2000 rounds of idling the main looper and sleeping 10 ms, about 20 seconds, for
        // the network answer to arrive.
        for (int i = 0; i < 2000 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Throws IndexOutOfBoundsException if nothing arrived in that time.
        return got.get(0);
    }

    @Test
    public void requestReturnsTheParsedBean() throws Exception {
        ConfigBean config = await(ApiModel.getInstance().config());
        assertEquals(200, config.getStatus());
        assertEquals("4000000000", config.getData().getPhone());

        UserEntry entry = await(ApiModel.getInstance().getpersonalinformation(1, "token-1"));
        assertEquals("Wang", entry.getData().getUser().getNickname());
    }

    @Test
    public void anEndedSessionSendsTheForceOfflineBroadcastAndOtherErrorsShowTheirText() throws Exception {
        // A stale token gets status 16, which must produce the FORCE_OFFLINE broadcast and the
        // StatusCons text as a toast.
        UserEntry entry = await(ApiModel.getInstance().getpersonalinformation(1, "stale"));
        assertEquals(16, entry.getStatus());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("cn.seldenor.xixiandriver.FORCE_OFFLINE", sent.get(sent.size() - 1).getAction());
        assertEquals(StatusCons.getString(16), ShadowToast.getTextOfLatestToast());

        // For status 5 the toast must show the reply's own error_desc.
        BaseBean reply = await(ApiModel.getInstance().VerificationIsRight("13900000000"));
        assertEquals(5, reply.getStatus());
        assertEquals(reply.getError_desc(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEncryptedAnswerIsDecrypted() throws Exception {
        byte[] key = "AES_KEY_PLACEHOLDER".getBytes();
        AesCipher cipher = AesCipher.getInstance();
        String value = cipher.encrypt("{\"status\":200,\"data\":{\"phone\":\"4001234567\"}}".getBytes(), key);
        ConfigBean sealed = new ConfigBean();
        // Only privDecrypts is set; status and data must come from decrypting it.
        sealed.privDecrypts = android.util.Base64.encodeToString(
                ("{\"iv\":\"" + new String(cipher.iv) + "\",\"value\":\"" + value.trim() + "\"}").getBytes(), 0);

        // Observable.just skips the network, so only the transformer can fill in the bean.
        ConfigBean open = await(Observable.just(sealed));
        assertEquals(200, open.getStatus());
        assertEquals("4001234567", open.getData().getPhone());
    }
}
