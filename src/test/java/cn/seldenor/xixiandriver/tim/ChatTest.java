/*
 * Runs Robolectric tests of driver chat against a local BackendServer, whose base URL reaches the
 * app through the ApiDefine.SERVER_HOST system property. Each test starts from the preferences and
 * cached user that signIn seeds. It drives screens by clicking views and drains the paused main
 * looper with idle. List rows are read only after row forces a layout. The first test follows a
 * message from an order detail screen into ChatActivity and into a conversation list opened
 * beforehand. The second sends while logged out of IM and checks the failure markers.
 */
package cn.seldenor.xixiandriver.tim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.tim.activity.ChatActivity;
import cn.seldenor.xixiandriver.ui.activity.MainActivity;
import cn.seldenor.xixiandriver.ui.activity.MyMessageAty;
import standin.server.BackendServer;

/**
 * Chat through the IM stand-in: the driver, signed in to IM by the home screen, opens a chat with
 * the passenger of an order and sends a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * One server serves the whole class: it is started before the first test and stopped after the
     * last.
     */
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // Set before any activity is built, so every request the app makes goes to the local
        // server.
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        // Signs in as the first seeded driver: uid 1, token, IM signature "sig-1", and "timconfig"
        // true so that home screens sign in to IM.
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        SPUtils.put(app, "user_sig", "sig-1");
        SPUtils.put(app, "timconfig", true);
        // The server's first driver record parses as UserEntry.DataBean, and only its user part is
        // cached.
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted callbacks and answers delivered to
        // the main thread take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int position) {
        // A ListView creates child rows only during layout, so it is measured and laid out at a
        // fixed 480x800 first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // getChildAt indexes visible children, so the adapter position is shifted by the first
        // visible position; the result is null if that row was not laid out.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void aMessageSentFromAnOrderShowsInTheChatAndInTheConversationList() throws Exception {
        // The home screen is built first so that it signs the driver in to IM before any chat
        // opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        MyMessageAty messages = Robolectric.buildActivity(MyMessageAty.class).setup().get();
        // The message screen and this click come before the chat, so its conversation list already
        // exists when the message is sent.
        messages.findViewById(R.id.main_chatmassage).performClick();
        idle();

        ExpressbusOrderDetailActivity order = Robolectric.buildActivity(ExpressbusOrderDetailActivity.class,
                new Intent(app, ExpressbusOrderDetailActivity.class).putExtra("strokeId", 501)).setup().get();
        Intent intent = null;
        // The order's details arrive asynchronously, so the message icon is clicked again on each
        // round until the screen starts an activity. That is at most 2000 rounds of idling plus 10
        // ms sleep, about 20 s. If nothing starts, intent stays null and the next assertion
        // throws.
        for (int i = 0; i < 2000 && intent == null; i++) {
            idle();
            Thread.sleep(10);
            order.findViewById(cn.seldenor.ezcx.expressbus.R.id.iv_private_msg).performClick();
            intent = shadowOf(order).getNextStartedActivity();
        }
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The chat is addressed by the passenger's phone, taken from order 501 on the server.
        assertEquals("13900000301", intent.getStringExtra("identify"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        assertEquals("Zhao", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_input)).setText("I am at the gate");
        chat.findViewById(R.id.btn_send).performClick();
        idle();

        View sent = row((ListView) chat.findViewById(R.id.lv_messages), 0);
        assertEquals("I am at the gate", ((TextView) sent.findViewById(R.id.right_message)).getText().toString());
        // After idling, the send has completed: the row's "sending" indicator is hidden and the
        // input box is emptied.
        assertEquals(View.GONE, sent.findViewById(R.id.sending).getVisibility());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());

        // The conversation list, open since before the chat began, hears of the message through ChatEventHub.
        View conversation = row((ListView) messages.findViewById(R.id.lv_conversations), 0);
        assertNotNull(conversation);
        // Row 0 of the conversation list is identified by the peer's phone and shows the last
        // message sent.
        assertEquals("13900000301", ((TextView) conversation.findViewById(R.id.info)).getText().toString());
        assertEquals("I am at the gate", ((TextView) conversation.findViewById(R.id.last_message)).getText().toString());
    }

    @Test
    public void aMessageSentWithoutImSignInIsMarkedNotSent() {
        // Logging out with a null callback guarantees no IM login, whatever an earlier test left
        // behind.
        TIMManager.getInstance().logout(null);
        idle();
        // The intent is built through ActivityRouter, the way the app routes to the chat, with a
        // peer to send to.
        Intent intent = ActivityRouter.route(app, "activity://app.ChatActivity").putExtra("identify", "13900000008");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.et_input)).setText("Hello");
        chat.findViewById(R.id.btn_send).performClick();
        idle();

        View sent = row((ListView) chat.findViewById(R.id.lv_messages), 0);
        // A visible sending_status marker flags the row as not sent. The toast is chat_send_failed
        // formatted with the reason "not logged in".
        assertEquals(View.VISIBLE, sent.findViewById(R.id.sending_status).getVisibility());
        assertEquals(chat.getString(R.string.chat_send_failed, "not logged in"), ShadowToast.getTextOfLatestToast());
    }
}
