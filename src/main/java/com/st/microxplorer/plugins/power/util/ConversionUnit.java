package com.st.microxplorer.plugins.power.util;

import java.math.BigDecimal;

public class ConversionUnit {

    private final static BigDecimal THOUSAND = BigDecimal.valueOf(1000);

    /**
     * Takes a current in uA and gives it in the unit that keeps it under 1000, with at most two
     * decimals: 0.85 gives "850 nA", 2.5 gives "2.5 \u00b5A", 7100 gives "7.1 mA".
     */
    public static String consumptionStringConversion(float consumption) {
        return convert(new BigDecimal(Float.toString(consumption)).movePointRight(3), "nA", "\u00b5A", "mA", "A");
    }

    /**
     * Takes a frequency in Hz: 64000000 gives "64 MHz", 32768 gives "32.77 kHz".
     */
    public static String frequencyStringConversion(int frequency) {
        return convert(BigDecimal.valueOf(frequency), "Hz", "kHz", "MHz", "GHz");
    }

    private static String convert(BigDecimal value, String... units) {
        int unit = 0;
        while (unit < units.length - 1 && value.abs().compareTo(THOUSAND) >= 0) {
            value = value.movePointLeft(3);
            unit++;
        }
        return Compute.round(value, 2) + " " + units[unit];
    }
}
