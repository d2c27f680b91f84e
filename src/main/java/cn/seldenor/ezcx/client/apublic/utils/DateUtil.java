package cn.seldenor.ezcx.client.apublic.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting, parsing and shifting of dates and times, in the device's time zone.
 * <p>
 * Times given as a long may be epoch seconds (as the server sends them) or epoch milliseconds:
 * a value below 100000000000 (in 1973 as milliseconds, in 5138 as seconds) is taken as seconds.
 */
public class DateUtil {

    private static final long SECONDS_LIMIT = 100000000000L;

    private DateUtil() {
    }

    private static long toMillis(long time) {
        return Math.abs(time) < SECONDS_LIMIT ? time * 1000 : time;
    }

    private static String pattern(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The day, "yyyy-MM-dd".
     */
    public static String format(Date date) {
        return pattern("yyyy-MM-dd", date);
    }

    /**
     * The time (seconds or milliseconds) in the given SimpleDateFormat pattern.
     */
    public static String format(String pattern, long time) {
        return pattern(pattern, new Date(toMillis(time)));
    }

    /**
     * The month, "yyyy-MM".
     */
    public static String formatMonth(Date date) {
        return pattern("yyyy-MM", date);
    }

    /**
     * Day and minute, "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * Month, day and minute, "MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * The time in the pattern, led by 昨天/今天/明天/后天 when it falls on the day before, the
     * same day as, or one or two days after now (milliseconds). Otherwise, when the pattern shows
     * no day of the month, the date "MM-dd" leads instead.
     * E.g. pattern "HH:mm", tomorrow at 8:05 gives "明天 08:05".
     */
    public static String formatRelativeTime(long now, long time, String pattern) {
        long millis = toMillis(time);
        String text = pattern(pattern, new Date(millis));
        String word = dayWord(dayDifference(now, millis));
        if (word != null) {
            return word + " " + text;
        }
        if (!pattern.contains("d")) {
            return pattern("MM-dd", new Date(millis)) + " " + text;
        }
        return text;
    }

    private static String dayWord(int days) {
        switch (days) {
            case -1:
                return "昨天";
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return null;
        }
    }

    /**
     * Calendar days from the day of a to the day of b.
     */
    private static int dayDifference(long a, long b) {
        Calendar from = startOfDay(a);
        Calendar to = startOfDay(b);
        int sign = to.before(from) ? -1 : 1;
        if (sign < 0) {
            Calendar swap = from;
            from = to;
            to = swap;
        }
        int days = 0;
        while (from.before(to)) {
            from.add(Calendar.DAY_OF_MONTH, 1);
            days++;
            if (days > 3) {
                break;
            }
        }
        return sign * days;
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Reads the text with the pattern (leniently, so "2019年13月01日" is January 2020).
     */
    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /**
     * The date moved by one step. unit 1 moves days, 2 months; op 1 is one back, 2 one forward,
     * 3 seven back, 4 seven forward. Other values return the same date.
     */
    public static Date shift(Date date, int unit, int op) {
        int amount;
        switch (op) {
            case 1:
                amount = -1;
                break;
            case 2:
                amount = 1;
                break;
            case 3:
                amount = -7;
                break;
            case 4:
                amount = 7;
                break;
            default:
                amount = 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(unit == 2 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, amount);
        return calendar.getTime();
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }
}
