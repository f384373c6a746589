package com.st.microxplorer.plugins.power.ss.powerdashboard.model;

public class InputForSmartService {

    /**
     * 1.25 DMIPS per MHz, rounded down; the memory does not change it.
     */
    public static int calculateDmips(int frequency, String memory) {
        return (int) (frequency * 5L / 4000000L);
    }
}
