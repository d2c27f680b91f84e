package cn.seldenor.ezcx.client.apublic.utils;

import java.math.BigDecimal;

/**
 * Decimal arithmetic on floats, free of binary rounding drift in running totals.
 */
public class BigDecimalUtil {

    private BigDecimalUtil() {
    }

    /**
     * a + b, added as the decimals the floats print as (0.1f + 0.2f gives 0.3f).
     */
    public static float add(float a, float b) {
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }
}
