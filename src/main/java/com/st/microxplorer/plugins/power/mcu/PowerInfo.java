/*
 * Keeps one shared state for the power plug-in: the MCU power data that setMcu loads from a json
 * file, the current Vdd, and six BLE average currents stored through the setters. Every MCU getter
 * reads the loaded data, so setMcu must run first; before it, those getters throw
 * NullPointerException. setVdd passes each change to the pane registered by setBlePane, so the
 * pane's results follow the Vdd held here.
 */
package com.st.microxplorer.plugins.power.mcu;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.st.microxplorer.plugins.power.gui.parameterpanel.BlePane;
import com.st.microxplorer.plugins.power.ss.powerdashboard.model.WelcomeUseCase;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the selected MCU, its power data read from db/mcu/&lt;name&gt;.json, the Vdd chosen by
 * the user and the BLE averages of the BlePane.
 */
public class PowerInfo {

    /**
     * Created eagerly, so every caller and every test shares the same MCU, Vdd and averages.
     */
    private static final PowerInfo POWER_INFO = new PowerInfo();

    private McuPowerData mcu;
    /**
     * Null means no Vdd has been chosen yet.
     */
    private Float vdd;
    private BlePane blePane;

    /**
     * Each stays 0 until its setter stores a value; each name pairs a stop mode with or without
     * SMPS.
     */
    private float bleConsumptionWithSmpsStop2;
    private float bleConsumptionWithoutSmpsStop2;
    private float bleConsumptionWithSmpsStop1;
    private float bleConsumptionWithoutSmpsStop1;
    private float bleConsumptionWithSmpsStop0;
    private float bleConsumptionWithoutSmpsStop0;

    /**
     * The power data of one MCU as the json file holds it; the use cases are listed by Vdd.
     */
    private static class McuPowerData {
        String line;
        boolean smps;
        boolean subModes;
        boolean dualCore;
        boolean secondaryIdd;
        List<String> modes;
        /**
         * Gson turns the json object keys into Float, so a lookup matches only a Float equal to
         * the parsed key, e.g. 3.3F for "3.3".
         */
        Map<Float, List<WelcomeUseCase>> useCases;
    }

    public static PowerInfo getPowerInfo() {
        return POWER_INFO;
    }

    public void setMcu(String name) throws IOException {
        // A relative path resolved against the working directory, e.g. STM32WB55 gives
        // db/mcu/STM32WB55.json with '/' as the separator.
        String jsonMcuFile = "db" + File.separator + "mcu" + File.separator + name + ".json";
        try (JsonReader jsonMcuReader = new JsonReader(new FileReader(jsonMcuFile))) {
            // If reading or parsing throws, mcu keeps its earlier value, and try-with-resources
            // still closes the reader.
            mcu = new Gson().fromJson(jsonMcuReader, McuPowerData.class);
        }
    }

    public String getLine() {
        return mcu.line;
    }

    public boolean isDoryValueLine() {
        // Exact, case-sensitive match against the line name read from the file.
        return "STM32WBx0 Value Line".equals(mcu.line);
    }

    public boolean isMcuWithSmps() {
        return mcu.smps;
    }

    public boolean isMcuWithSubModes() {
        return mcu.subModes;
    }

    public boolean isDualCoreMcuType() {
        return mcu.dualCore;
    }

    public boolean isMcuWithSecondaryIdd() {
        return mcu.secondaryIdd;
    }

    public List<String> getModeList() {
        return mcu.modes;
    }

    /**
     * The use cases at vdd whose mode is one of modes, in file order.
     */
    public List<WelcomeUseCase> getWelcomeUseCasesInOneModeWithVdd(List<String> modes, Float vdd) {
        List<WelcomeUseCase> welcomeUseCases = new ArrayList<>();
        // A Vdd with no entry gives an empty list instead of an exception.
        for (WelcomeUseCase welcomeUseCase : mcu.useCases.getOrDefault(vdd, new ArrayList<>())) {
            if (modes.contains(welcomeUseCase.getMode()))
                welcomeUseCases.add(welcomeUseCase);
        }
        return welcomeUseCases;
    }

    public Float getVdd() {
        return vdd;
    }

    /**
     * A new Vdd refreshes the BlePane, which recomputes its results.
     */
    public void setVdd(Float vdd) {
        this.vdd = vdd;
        // No pane may be registered yet, e.g. when the Vdd is set before any BlePane exists.
        if (blePane != null)
            blePane.updateParametersLabel();
    }

    public void setBlePane(BlePane blePane) {
        // Replaces any earlier pane, so only the latest one is told of Vdd changes.
        this.blePane = blePane;
    }

    public float getbleConsumptionWithSmpsStop2() {
        return bleConsumptionWithSmpsStop2;
    }

    public float getbleConsumptionWithoutSmpsStop2() {
        return bleConsumptionWithoutSmpsStop2;
    }

    public float getbleConsumptionWithSmpsStop1() {
        return bleConsumptionWithSmpsStop1;
    }

    public float getbleConsumptionWithoutSmpsStop1() {
        return bleConsumptionWithoutSmpsStop1;
    }

    public float getbleConsumptionWithSmpsStop0() {
        return bleConsumptionWithSmpsStop0;
    }

    public float getbleConsumptionWithoutSmpsStop0() {
        return bleConsumptionWithoutSmpsStop0;
    }

    public void setbleConsumptionWithSmpsStop2(float consumption) {
        bleConsumptionWithSmpsStop2 = consumption;
    }

    public void setbleConsumptionWithoutSmpsStop2(float consumption) {
        bleConsumptionWithoutSmpsStop2 = consumption;
    }

    public void setbleConsumptionWithSmpsStop1(float consumption) {
        bleConsumptionWithSmpsStop1 = consumption;
    }

    public void setbleConsumptionWithoutSmpsStop1(float consumption) {
        bleConsumptionWithoutSmpsStop1 = consumption;
    }

    public void setbleConsumptionWithSmpsStop0(float consumption) {
        bleConsumptionWithSmpsStop0 = consumption;
    }

    public void setbleConsumptionWithoutSmpsStop0(float consumption) {
        bleConsumptionWithoutSmpsStop0 = consumption;
    }
}
