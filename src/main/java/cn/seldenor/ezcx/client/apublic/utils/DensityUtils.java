package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;

/**
 * Unit conversions for sizes on the screen.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Pixels to scaled pixels (sp), with the context's font scale.
     */
    public static float px2sp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
