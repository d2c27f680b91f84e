/*
 * Checks the driver's figures screens against a BackendServer shared by the class, with sign-in,
 * opening and waiting helpers taken from MessagesTest. It covers the assessment totals by period,
 * the rating chart by week and by hour, the heat map around the driver, and the wallet records
 * with their detail. Each test polls with waitFor until the server's data has been drawn, then
 * reads text views, chart data or map overlays.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static cn.seldenor.xixiandriver.ui.activity.MessagesTest.openFromCentre;
import static cn.seldenor.xixiandriver.ui.activity.MessagesTest.signIn;
import static cn.seldenor.xixiandriver.ui.activity.MessagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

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

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theAssessmentShowsTheFiguresOfTheChosenPeriod() throws Exception {
        final AssessmentStatisticalAty screen = openFromCentre(signIn(server), R.id.mine_examine, AssessmentStatisticalAty.class);
        // The default period's order count of 6 shows that its figures have arrived; the other two
        // are read only after that.
        waitFor(() -> "6".equals(text(screen, R.id.tv_order_num)));
        assertEquals("95%", text(screen, R.id.tv_turnover_rate));
        assertEquals("1.5h", text(screen, R.id.tv_online_time));

        // Choosing the month must reload the figures, and the wait ends when the count changes to
        // 142.
        screen.findViewById(R.id.tv_month).performClick();
        waitFor(() -> "142".equals(text(screen, R.id.tv_order_num)));
        assertEquals("136h", text(screen, R.id.tv_online_time));
    }

    @Test
    public void theRatingChartDrawsTheWeekAndThenTheDayByHour() throws Exception {
        final EvaluationPassengerAty screen = openFromCentre(signIn(server), R.id.evaluation_passengers, EvaluationPassengerAty.class);
        final LineChart chart = (LineChart) screen.findViewById(R.id.evaluation_chart);
        // Waits until the chart has line data before anything reads it.
        waitFor(() -> chart.getLineData() != null);
        // These text views hold the figure on their first line, so only the part before the first
        // newline is compared.
        assertEquals("4.7", text(screen, R.id.tv_amount_water).split("\n")[0]);
        assertEquals("38", text(screen, R.id.tv_order_number).split("\n")[0]);
        // Data set 1 must hold seven entries for the week.
        assertEquals(7, chart.getLineData().getDataSets().get(1).getEntries().size());

        screen.findViewById(R.id.ll_day).performClick();
        // The day view must switch to 24 entries, and entry 8 is expected to give 2.
        waitFor(() -> chart.getLineData().getDataSets().get(1).getEntries().size() == 24);
        assertEquals(2f, chart.getLineData().getDataSets().get(1).getEntries().get(8).c(), 0f);
        assertEquals("6", text(screen, R.id.tv_order_number).split("\n")[0]);
    }

    @Test
    public void theHeatMapShowsTheDemandAroundTheDriver() throws Exception {
        Application app = signIn(server);
        // The location service keeps the city code of the driver's position (the location stand-in: 029).
        SPUtils.put(app, "citycode", "029");
        HeatmapAty screen = Robolectric.buildActivity(HeatmapAty.class).setup().get();
        final AMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        // Waits until the map holds exactly one tile overlay and exactly one screen marker.
        waitFor(() -> map.getTileOverlays().size() == 1 && map.getMapScreenMarkers().size() == 1);
        // The heat overlay must carry 7 data points.
        assertEquals(7, map.getTileOverlays().get(0).getTileProvider().getData().size());
        LatLng driver = map.getMapScreenMarkers().get(0).getPosition();
        assertEquals(34.3416, driver.latitude, 1e-9);
        // The camera must be centred on the driver's marker, at latitude 34.3416 within 1e-9.
        assertEquals(driver.latitude, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void theWalletsRecordsOpenTheirDetail() throws Exception {
        Application app = signIn(server);
        // The wallet header's right text opens the records, and the records screen is built from
        // the intent recorded on the application.
        Robolectric.buildActivity(BalenceAty.class).setup().get().hlHead.getRightTextView().performClick();
        IncomeAndExpensesAty records = Robolectric.buildActivity(IncomeAndExpensesAty.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_records);
        // Three records are expected. The third (index 2) must open as a withdrawal of -100.00
        // with its order-number row hidden.
        waitFor(() -> list.getChildCount() == 3);

        list.getChildAt(2).performClick();
        IncomeDetailedAty detail = Robolectric.buildActivity(IncomeDetailedAty.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Withdrawal", text(detail, R.id.tv_title_name));
        assertEquals("-100.00", text(detail, R.id.tv_amount));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order_sn).getVisibility());
    }
}
