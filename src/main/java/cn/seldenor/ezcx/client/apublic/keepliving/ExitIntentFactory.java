package cn.seldenor.ezcx.client.apublic.keepliving;

import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The broadcast that stops the background location service, and the texts the location logs
 * are made of.
 */
public class ExitIntentFactory {

    /** The action LocationService stops on. */
    public static final String ACTION_CLOSE_LOCATION_SERVICE = "cn.seldenor.xixiandriver.CLOSE_LOCATION_SERVICE";

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private ExitIntentFactory() {
    }

    /**
     * A new intent for the close broadcast; callers limit it to their own package before sending.
     */
    public static Intent create() {
        return new Intent(ACTION_CLOSE_LOCATION_SERVICE);
    }

    /**
     * time (milliseconds since 1970) in the local time zone, by pattern, or as
     * "yyyy-MM-dd HH:mm:ss" when pattern is null or empty.
     */
    public static String formatTime(long time, String pattern) {
        String format = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * One line per field of a location fix, or the error code and text of a failed one.
     */
    public static String describeLocation(AMapLocation location) {
        StringBuilder text = new StringBuilder();
        if (location.getErrorCode() == 0) {
            text.append("定位成功\n")
                    .append("定位类型: ").append(location.getLocationType()).append('\n')
                    .append("经    度: ").append(location.getLongitude()).append('\n')
                    .append("纬    度: ").append(location.getLatitude()).append('\n')
                    .append("速    度: ").append(location.getSpeed()).append("米/秒\n")
                    .append("角    度: ").append(location.getBearing()).append('\n')
                    .append("省      : ").append(location.getProvince()).append('\n')
                    .append("市      : ").append(location.getCity()).append('\n')
                    .append("区      : ").append(location.getDistrict()).append('\n')
                    .append("地    址: ").append(location.getAddress()).append('\n');
        } else {
            text.append("定位失败\n")
                    .append("错误码: ").append(location.getErrorCode()).append('\n')
                    .append("错误信息: ").append(location.getErrorInfo()).append('\n');
        }
        return text.toString();
    }
}
