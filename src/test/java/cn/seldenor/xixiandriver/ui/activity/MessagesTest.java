/*
 * Robolectric tests of the driver's message screens against a local BackendServer, reached the way
 * a user reaches them, through the personal centre. The server is started once for the class and
 * no test resets it, so a message deleted in one test stays deleted for the class. signIn writes
 * the uid and token and caches the seeded user; openFromCentre taps an entry of a freshly built
 * centre and opens the screen it starts. waitFor here fails the test when its condition never
 * holds.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import cn.seldenor.xixiandriver.tim.model.Conversation;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The seeded driver, signed in as the sign-in screens leave it. */
    static Application signIn(BackendServer server) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        // Parses the whole driver record as a DataBean and caches its user part.
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
        return app;
    }

    /**
     * Polls like the home tests' helper, about 20 seconds at most, but ends with an assert, so a
     * timeout fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Opens the screen that a tap on the given view of the centre starts. */
    static <T extends android.app.Activity> T openFromCentre(Application app, int entry, Class<T> screen) {
        // A new centre is built on each call, and only the first started activity is taken from
        // the queue.
        Robolectric.buildActivity(MineCenterActivity.class).setup().get().findViewById(entry).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void openingAMessageMarksItReadAndShowsItAndDeletingRemovesIt() throws Exception {
        final Application app = signIn(server);
        MyMessageAty screen = openFromCentre(app, R.id.mine_mymessage, MyMessageAty.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_message);
        // The seeded server holds three messages, and the list shows one row for each.
        waitFor(() -> list.getChildCount() == 3);

        list.getChildAt(0).findViewById(R.id.ll_message_list).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        MessageDetailedAty detail = Robolectric.buildActivity(MessageDetailedAty.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Your vehicle papers passed the review. Drive safely!",
                ((TextView) detail.findViewById(R.id.item_home_message_tv_message)).getText().toString());
        assertEquals(DateUtil.formatDate(1797493200L),
                ((TextView) detail.findViewById(R.id.item_home_message_tv_time_close)).getText().toString());
        // Once the message is marked read, its row's unread marker is hidden.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_unread).getVisibility() == View.GONE);

        // The third message carries a picture, and the detail screen loads it into the image view.
        list.getChildAt(2).findViewById(R.id.ll_message_list).performClick();
        final ImageView poster = (ImageView) Robolectric.buildActivity(MessageDetailedAty.class,
                shadowOf(app).getNextStartedActivity()).setup().get().findViewById(R.id.iv_image);
        waitFor(() -> poster.getDrawable() != null);

        // Deleting removes the message from the server list too, leaving two.
        list.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, server.list("messages").size());
        // A new centre fetches the unread count again, and with one message read and one deleted,
        // one remains.
        final TextView badge = (TextView) Robolectric.buildActivity(MineCenterActivity.class).setup().get()
                .findViewById(R.id.mine_center_tv_unread);
        waitFor(() -> "1".equals(badge.getText().toString()));
    }

    @Test
    public void withChatOnTheSecondTabListsTheConversations() throws Exception {
        Application app = signIn(server);
        // The "timeconfig" flag turns the chat tab on. The conversation with "passenger-7" is
        // requested from the IM manager before the screen opens, so the list has one to show.
        SPUtils.put(app, "timconfig", true);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "passenger-7");
        MyMessageAty screen = openFromCentre(app, R.id.mine_mymessage, MyMessageAty.class);

        screen.findViewById(R.id.main_chatmassage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView conversations = (ListView) screen.findViewById(R.id.lv_conversations);
        assertTrue(conversations.isShown());
        boolean listed = false;
        for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
            // |= keeps listed true once any row matches.
            listed |= "passenger-7".equals(((Conversation) conversations.getAdapter().getItem(i)).getIdentify());
        }
        assertTrue(listed);
    }
}
