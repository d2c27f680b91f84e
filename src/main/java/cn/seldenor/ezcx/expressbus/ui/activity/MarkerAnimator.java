package cn.seldenor.ezcx.expressbus.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the driver's location marker with the phone's heading (orientation sensor), so the map
 * can stay north up while the marker points the way the phone points. A device without the sensor
 * leaves the marker unturned.
 */
public class MarkerAnimator implements SensorEventListener {
    /** Readings that come sooner than this after the last applied one are skipped. */
    private static final long MIN_INTERVAL_MS = 100;
    /** Heading changes smaller than this, in degrees, leave the marker as it is. */
    private static final float MIN_ANGLE_CHANGE = 3f;

    private final Context context;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private long lastTime;
    /** The last applied heading, clockwise from north, -180 to 180. */
    private float angle;
    private Marker marker;

    public MarkerAnimator(Context context) {
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Starts following the heading.
     */
    public void start() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Stops following the heading; start follows it again.
     */
    public void stop() {
        if (sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * The marker to turn from now on; it gets the last heading at once.
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
        if (marker != null) {
            marker.setRotateAngle(360 - angle);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        if (now - lastTime < MIN_INTERVAL_MS) {
            return;
        }
        float heading = (event.values[0] + screenRotation()) % 360;
        if (heading > 180) {
            heading -= 360;
        } else if (heading < -180) {
            heading += 360;
        }
        if (Float.isNaN(heading) || Math.abs(heading - angle) < MIN_ANGLE_CHANGE) {
            return;
        }
        angle = heading;
        lastTime = now;
        if (marker != null) {
            // The marker's angle turns counter-clockwise, the heading clockwise.
            marker.setRotateAngle(360 - angle);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The sensor reports the heading of the phone's top edge; a turned screen adds its turn.
     */
    private int screenRotation() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }
}
