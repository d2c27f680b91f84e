package cn.seldenor.ezcx.client.apublic.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on numbers shown to the driver.
 */
public class NumberUtil {

    private NumberUtil() {
    }

    /**
     * a / b with at most two decimals, rounded half up and without trailing zeros
     * (1500 / 1000 gives "1.5", 2000 / 1000 gives "2"). A zero divisor gives "0".
     */
    public static String divide(float a, int b) {
        if (b == 0) {
            return "0";
        }
        BigDecimal result = new BigDecimal(Float.toString(a))
                .divide(new BigDecimal(b), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        return result.compareTo(BigDecimal.ZERO) == 0 ? "0" : result.toPlainString();
    }

    /**
     * a - b (for example seats minus free seats).
     */
    public static int subtract(int a, int b) {
        return a - b;
    }
}
