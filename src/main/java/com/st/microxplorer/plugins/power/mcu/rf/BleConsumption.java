package com.st.microxplorer.plugins.power.mcu.rf;

/**
 * One entry of the BLE json file. The charges are in mA.ms, the times in ms, the low-power
 * currents in mA and the peak in A.
 */
public class BleConsumption {

    private String mode;
    private String powerLevel;
    private float vdd;
    private boolean smps;
    private float peak;
    private float eventCharge;
    private float byteCharge;
    private float eventTime;
    private float byteTime;
    private float stop2;
    private float stop1;
    private float stop0;

    /** Average radio current in mA and length of one radio event in ms. */
    private transient float aConstant;
    private transient float cConstant;

    public void calculateaConstant(float interval, int payload) {
        aConstant = (eventCharge + byteCharge * payload) / interval;
    }

    public void calculatecConstant(int payload) {
        cConstant = eventTime + byteTime * payload;
    }

    /**
     * The averages use the constants set by calculateaConstant and calculatecConstant.
     */
    public float calculateTotalAverageStop2Consumption(float interval, int payload) {
        return calculateTotalAverage(stop2, interval);
    }

    public float calculateTotalAverageStop1Consumption(float interval, int payload) {
        return calculateTotalAverage(stop1, interval);
    }

    public float calculateTotalAverageStop0Consumption(float interval, int payload) {
        return calculateTotalAverage(stop0, interval);
    }

    private float calculateTotalAverage(float stopConsumption, float interval) {
        return aConstant + stopConsumption * (interval - cConstant) / interval;
    }

    public String getMode() {
        return mode;
    }

    public String getPowerLevel() {
        return powerLevel;
    }

    public float getVdd() {
        return vdd;
    }

    public boolean isSmps() {
        return smps;
    }

    public float getPeak() {
        return peak;
    }
}
