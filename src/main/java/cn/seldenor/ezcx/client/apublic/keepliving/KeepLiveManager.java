package cn.seldenor.ezcx.client.apublic.keepliving;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the processor awake while the driver is on duty, so the background location goes on
 * with the screen off. Each refresh holds a partial wake lock for another ten minutes; stop lets
 * it go. LocationService stops it when it ends.
 */
public class KeepLiveManager {

    private static final KeepLiveManager INSTANCE = new KeepLiveManager();
    private static final long HOLD_MS = 10 * 60 * 1000L;

    private PowerManager.WakeLock wakeLock;

    private KeepLiveManager() {
    }

    public static KeepLiveManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return;
            }
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "xixiandriver:keeplive");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(HOLD_MS);
    }

    public synchronized void stop(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public synchronized boolean isKeepingAlive() {
        return wakeLock != null && wakeLock.isHeld();
    }
}
