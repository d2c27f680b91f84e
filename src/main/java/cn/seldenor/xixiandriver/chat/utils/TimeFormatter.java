package cn.seldenor.xixiandriver.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Short times for chat rows.
 */
public class TimeFormatter {
    private TimeFormatter() {
    }

    /**
     * @param timeStamp epoch seconds; 0 or less means no time
     * @return "HH:mm" for today, "MM-dd" for an earlier day of this year, "yyyy-MM-dd" otherwise,
     * "" for no time
     */
    public static String formatTime(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        Date date = new Date(timeStamp * 1000L);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
