package com.st.microxplorer.plugins.power.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Compute {

    /**
     * Replaces the micro sign, e.g. "2.5 \u00b5A" gives "2.5 uA".
     */
    public static String reformatMicroUnit(String value) {
        return value.replace('\u00b5', 'u');
    }

    /**
     * Rounds half-up to the given number of decimals, without trailing zeros: 1.005 gives "1.01".
     */
    public static String round2Digits(float value, int digits) {
        return round(new BigDecimal(Float.toString(value)), digits);
    }

    static String round(BigDecimal value, int digits) {
        return value.setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static Float nanoToMilli(Float value) {
        return value / 1E06F;
    }
}
