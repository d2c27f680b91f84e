package cn.seldenor.ezcx.thirdlibrary.router;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps route names such as "activity://app.MainActivity" or "service://app.ConfigService" to the
 * classes registered under them, so library code can open app screens it cannot import. The app
 * registers its screens and services once at start-up.
 */
public class ActivityRouter {

    private static final Map<String, Class<?>> ROUTES = new HashMap<String, Class<?>>();

    private ActivityRouter() {
    }

    /**
     * Registers target under name. A later registration under the same name replaces the earlier
     * one.
     */
    public static synchronized void register(String name, Class<?> target) {
        ROUTES.put(name, target);
    }

    /**
     * Returns an explicit intent for the class registered under name, ready for extras and flags;
     * the caller starts it. Returns null when nothing is registered under that name.
     */
    public static synchronized Intent route(Context context, String name) {
        Class<?> target = ROUTES.get(name);
        if (target == null) {
            return null;
        }
        return new Intent(context, target);
    }
}
