package com.st.microxplorer.plugins.power.util;

import java.io.File;

public class SharedServices {

    /** Maximum junction temperature (degC) and package thermal resistance (degC/W). */
    private final static float TJ_MAX = 125F;
    private final static float THERMAL_RESISTANCE = 50F;

    public static String getPowerRfFolderPath() {
        return "db" + File.separator + "rf";
    }

    /**
     * Maximum ambient temperature in degC for a consumption in uA at vdd.
     */
    public static float calculateTaMax(Float consumption, Float vdd) {
        return TJ_MAX - THERMAL_RESISTANCE * consumption * vdd / 1E06F;
    }

    /**
     * Power in mW for a consumption in uA at vdd.
     */
    public static float calculateH7DualCoreWattage(Float consumption, Float vdd) {
        return consumption * vdd / 1000F;
    }

    /**
     * Power in mW for the currents idd and iddCore in mA.
     */
    public static float calculateMp1Wattage(Float idd, Float vdd, Float iddCore, Float vddCore) {
        return idd * vdd + iddCore * vddCore;
    }
}
