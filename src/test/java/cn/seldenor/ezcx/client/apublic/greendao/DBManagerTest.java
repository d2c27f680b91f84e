/*
 * Checks the location-point store: points saved per order key, a query by order and time window,
 * and the per-order total distance.
 */
package cn.seldenor.ezcx.client.apublic.greendao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.seldenor.ezcx.client.apublic.greendao.entity.GDLocationLatLng;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private static GDLocationLatLng point(String order, double lat, long time) {
        return new GDLocationLatLng(null, order, lat, 108.9, "029", "", "", "", 0f, 0f, time);
    }

    @Test
    public void storesLocationPointsAndReadsBackAnOrdersTimeWindow() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        db.addLatlngPoint(point("A1", 34.1, 100));
        db.addLatlngPoint(point("A1", 34.2, 200));
        db.addLatlngPoint(point("A1", 34.3, 300));
        db.addLatlngPoint(point("B2", 34.4, 200));

        // Window 150 to 300: A1 has points at 200 and 300 inside it and 100 outside, and B2 at 200
        // has another key, so two results show that the upper bound is inclusive.
        List<GDLocationLatLng> points = db.getLatlngPoint("A1", 150, 300);
        assertEquals(2, points.size());
        for (GDLocationLatLng p : points) {
            assertEquals("A1", p.getUniqueKey());
        }

        db.updateTotalDistance(120f, "A1");
        // The second update replaces the first, so 480 is expected, not 600.
        db.updateTotalDistance(480f, "A1");
        assertEquals(480f, db.getTotalDistance("A1"), 0f);
    }
}
