/*
 * Checks the driver's service guide screen against a local BackendServer. The stored serviceTypeId
 * list decides which guide entries show. Each tapped entry opens an AboutAty, which either loads
 * the server's guide page in its WebView or, where the server has no page, shows its empty text.
 * One server serves the whole class, and its address reaches the app through a system property.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static cn.seldenor.xixiandriver.ui.activity.SignInTest.await;
import static cn.seldenor.xixiandriver.ui.activity.SignInTest.click;
import static cn.seldenor.xixiandriver.ui.activity.SignInTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import standin.server.BackendServer;

/** The guides of the driver's services, each a page of the server (AboutAty by type). */
@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    /**
     * Started once before the class's test and stopped once after it.
     */
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // The server's base URL is stored under the ApiDefine.SERVER_HOST key before the test
        // builds any activity, so the screens below talk to this server.
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theGuidesOfTheDriversServicesOpenTheirPagesOrANoticeWhereTheServerHasNone() throws Exception {
        // Stored before the screen is built, since the visibility asserts check what setup shows.
        // With "2,3", rental and express are expected visible, and substitute and taxi gone.
        SPUtils.put(app, "serviceTypeId", "2,3");
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.mTvCarrental.getVisibility());
        assertEquals(View.VISIBLE, guide.mTvExpressbus.getVisibility());
        assertEquals(View.GONE, guide.mTvSubstitute.getVisibility());
        assertEquals(View.GONE, guide.mTvTaxi.getVisibility());

        // The express guide has a page on the server. The test waits for the WebView to be on
        // screen, then expects the title and a loaded URL ending in the static page, with empty
        // city_code and adcode query values.
        click(guide.mTvExpressbus);
        AboutAty express = next(guide, AboutAty.class);
        await(() -> express.webView.isShown());
        assertEquals("Express guide", ((TextView) express.findViewById(R.id.tv_head_title)).getText().toString());
        assertTrue(shadowOf(express.webView).getLastLoadedUrl().endsWith("/static/13.html?city_code=&adcode="));

        // The server has no rental page, so the test waits for AboutAty's empty text instead, with
        // the rental title still set.
        click(guide.mTvCarrental);
        AboutAty rental = next(guide, AboutAty.class);
        await(() -> rental.emptyText.isShown());
        assertEquals("Car rental guide", ((TextView) rental.findViewById(R.id.tv_head_title)).getText().toString());
    }
}
