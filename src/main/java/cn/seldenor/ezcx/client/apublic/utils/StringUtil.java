package cn.seldenor.ezcx.client.apublic.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Checks on entered text, and numbers written for display (always with '.' as the decimal
 * point).
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" or only whitespace.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * A password must hold both letters and digits and no whitespace (its length is checked by
     * the callers).
     */
    public static boolean checkPwd(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)\\S+");
    }

    /**
     * At most two decimals, rounded half up, trailing zeros left out: 1.5 gives "1.5", 2.0
     * gives "2", 1.236 gives "1.24".
     */
    public static String formatNumber(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * One decimal, rounded half up: 4.86f gives "4.9", 5f gives "5.0".
     */
    public static String formatScore(float score) {
        return new BigDecimal(Float.toString(score)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Money with two decimals, rounded half up: 12.5 gives "12.50".
     */
    public static String formatAmount(double amount) {
        return new BigDecimal(Double.toString(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
