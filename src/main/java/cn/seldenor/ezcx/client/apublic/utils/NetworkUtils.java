package cn.seldenor.ezcx.client.apublic.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection. init(Application) must run first (App.onCreate).
 */
public class NetworkUtils {

    private static final NetworkUtils INSTANCE = new NetworkUtils();

    private Context context;

    private NetworkUtils() {
    }

    public static void init(Application application) {
        INSTANCE.context = application.getApplicationContext();
    }

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    /**
     * True when the active network is connected; false without one, or before init.
     */
    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
