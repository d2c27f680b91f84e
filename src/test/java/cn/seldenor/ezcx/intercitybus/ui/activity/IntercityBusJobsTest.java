package cn.seldenor.ezcx.intercitybus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.keepliving.LocationService;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.intercitybus.R;
import cn.seldenor.xixiandriver.ui.activity.InterCityBusAty;
import standin.server.BackendServer;

/** The intercity bus jobs, from the intercity bus home screen, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntercityBusJobsTest {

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

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        BaseApplication.setCachedUser(new Gson().fromJson(server.list("drivers").get(0), UserEntry.DataBean.class).getUser());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    private static void await(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 2000 && !shown.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shown.call());
    }

    private static View row(Activity activity, int list, int index) throws Exception {
        RecyclerView rv = activity.findViewById(list);
        await(() -> {
            rv.scrollToPosition(index);
            return rv.getLayoutManager() != null && rv.getLayoutManager().findViewByPosition(index) != null;
        });
        return rv.getLayoutManager().findViewByPosition(index);
    }

    private static JsonObject lastOperation() {
        return server.list("busOperations").get(server.list("busOperations").size() - 1).getAsJsonObject();
    }

    /** The home screen lists the day's shifts; a shift opens its console with its figures. */
    private static IntercityBusCenterAty openShift(int index) throws Exception {
        InterCityBusAty home = Robolectric.buildActivity(InterCityBusAty.class).setup().get();
        row(home, cn.seldenor.xixiandriver.R.id.rv_expressbus, index).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(IntercityBusCenterAty.class, intent).setup().get();
    }

    @Test
    public void aShiftStartsChecksAPassengerInAndEndsOnlyWhenAllHaveAlighted() throws Exception {
        IntercityBusCenterAty center = openShift(0);
        TextView commit = center.findViewById(R.id.intervitybus_commit);
        AMap map = ((TextureMapView) center.findViewById(R.id.map)).getMap();
        row(center, R.id.rv_bus_order, 1);
        assertEquals("Xi'an North Station", ((TextView) center.findViewById(R.id.tv_start_address)).getText().toString());
        assertEquals(2, map.getMapScreenMarkers().size());

        commit.performClick();
        await(() -> "结束行程".equals(commit.getText().toString()));
        assertEquals(2, lastOperation().get("operationCode").getAsInt());
        assertEquals(31, lastOperation().get("frequencyWillmigerlId").getAsInt());

        row(center, R.id.rv_bus_order, 0).findViewById(R.id.tv_receive).performClick();
        await(() -> lastOperation().get("operationCode").getAsInt() == 1);
        assertEquals(501, lastOperation().get("orderId").getAsInt());
        await(() -> map.getMapScreenMarkers().size() == 1);
        assertEquals(1, ((TabLayout) center.findViewById(R.id.tabstrip)).getSelectedTabPosition());

        commit.performClick();
        assertEquals("当前还有乘客未下车，请先将乘客送达目的站点！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastOperation().get("operationCode").getAsInt());
    }

    @Test
    public void anOrderShowsTheRouteToItsStationAndItsPassengerBoardsAndAlights() throws Exception {
        IntercityBusCenterAty center = openShift(1);
        row(center, R.id.rv_bus_order, 0).findViewById(R.id.tv_check_detailed).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        ActivityController<BusDetailedAty> screen = Robolectric.buildActivity(BusDetailedAty.class, intent).setup();
        BusDetailedAty detail = screen.get();
        TextView receive = detail.findViewById(R.id.tv_receive);
        await(() -> ((TextView) detail.findViewById(R.id.tv_person)).getText().toString().startsWith("He Yun"));

        Robolectric.buildService(LocationService.class).create();
        await(() -> detail.getMap().getPolylines().size() == 1);

        int[] ops = {1, 3};
        int[] texts = {R.string.intercitybus_received_the_passengers2, R.string.order_status_four};
        for (int i = 0; i < ops.length; i++) {
            receive.performClick();
            String text = detail.getString(texts[i]);
            await(() -> text.equals(receive.getText().toString()));
            assertEquals(ops[i], lastOperation().get("operationCode").getAsInt());
            assertEquals(503, lastOperation().get("orderId").getAsInt());
        }
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(detail));
    }

    @Test
    public void withTheGpsOffTheDetailAsksForItAndClosesCleanly() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        BusDetailedAty.start(app, 503, 32, 1);
        ActivityController<BusDetailedAty> screen = Robolectric.buildActivity(BusDetailedAty.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
    }
}
