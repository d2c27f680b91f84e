// Stand-in for the AMap SDK (com.amap.api.maps): a plain map view; its AMap keeps what is added to it, and the view
// draws those lines, markers and heat points on a blank ground around the camera target (Web Mercator projection).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xfff2efe9);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This and the other lifecycle methods are empty here. AMap's MapView must get onCreate before
     * its map shows, and it uses the other calls to run and free its renderer, so leaving any of
     * them out is not noticed in this stub.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private float[] toScreen(LatLng p, CameraPosition c) {
        double scale = 256 * Math.pow(2, c.zoom) * getResources().getDisplayMetrics().density;
        return new float[]{
                (float) ((mercatorX(p.longitude) - mercatorX(c.target.longitude)) * scale + getWidth() / 2.0),
                (float) ((mercatorY(p.latitude) - mercatorY(c.target.latitude)) * scale + getHeight() / 2.0)};
    }

    private LatLng fromScreen(float x, float y, CameraPosition c) {
        double scale = 256 * Math.pow(2, c.zoom) * getResources().getDisplayMetrics().density;
        double mx = mercatorX(c.target.longitude) + (x - getWidth() / 2.0) / scale;
        double my = mercatorY(c.target.latitude) + (y - getHeight() / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.asin(Math.tanh((0.5 - my) * 2 * Math.PI))), mx * 360 - 180);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition c = map.getCameraPosition();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x55ff3300);
        for (TileOverlayOptions o : map.getTileOverlays()) {
            if (o.getTileProvider() == null) continue;
            for (LatLng p : o.getTileProvider().getData()) {
                float[] s = toScreen(p, c);
                canvas.drawCircle(s[0], s[1], 24, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> pts = line.getPoints();
            for (int i = 1; i < pts.size(); i++) {
                float[] a = toScreen(pts.get(i - 1), c);
                float[] b = toScreen(pts.get(i), c);
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getPosition() == null) continue;
            float[] s = toScreen(m.getPosition(), c);
            Bitmap icon = iconOf(m.getIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, s[0] - icon.getWidth() / 2f, s[1] - icon.getHeight(), null);
            } else {
                paint.setColor(0xff1e88e5);
                canvas.drawCircle(s[0], s[1], 12, paint);
            }
        }
    }

    private Bitmap iconOf(BitmapDescriptor d) {
        if (d == null) return null;
        if (d.getBitmap() != null) return d.getBitmap();
        try {
            return d.getResourceId() == 0 ? null : BitmapFactory.decodeResource(getResources(), d.getResourceId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A tap goes to the marker drawn within 24 px of it, else to the map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifting off the screen counts here. Drags and pinches never move the
        // camera, unlike AMap's view, which pans and zooms by gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CameraPosition c = map.getCameraPosition();
            Marker hit = null;
            for (Marker m : map.getMapScreenMarkers()) {
                if (m.getPosition() == null) continue;
                float[] s = toScreen(m.getPosition(), c);
                if (Math.hypot(s[0] - event.getX(), s[1] - event.getY()) <= 24) hit = m;
            }
            map.tap(fromScreen(event.getX(), event.getY(), c), hit);
            performClick();
        }
        return true;
    }
}
