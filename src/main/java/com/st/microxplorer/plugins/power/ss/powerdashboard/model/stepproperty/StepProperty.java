/*
 * Holds a step's settings as an ordered map from property names such as "Average_Current" or
 * "TaMax" to display strings. The map is either supplied, for example by StepPropertyBuilder, or
 * filled from a WelcomeSection, which also computes TaMax and adds keys by MCU feature. equals and
 * hashCode use only the map, so consumption and cpuFrequency never affect equality.
 */
package com.st.microxplorer.plugins.power.ss.powerdashboard.model.stepproperty;

import com.st.microxplorer.plugins.power.PowerMsg;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.plugins.power.ss.powerdashboard.model.WelcomeSection;
import com.st.microxplorer.plugins.power.util.Compute;
import com.st.microxplorer.plugins.power.util.SharedServices;
import com.st.microxplorer.plugins.power.util.Traces;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class StepProperty {

    /**
     * A LinkedHashMap keeps keys in insertion order, and replacing a value with put keeps that
     * key's first position.
     */
    protected Map<String, String> properties;
    /**
     * consumption and cpuFrequency are set only by the WelcomeSection constructor; the other
     * constructors leave them null and 0.
     */
    private Float consumption;
    private int cpuFrequency;

    public StepProperty() {
        properties = new LinkedHashMap<>();
    }

    /**
     * The map is kept as given, not copied, so later changes by its owner show in this step.
     */
    public StepProperty(Map<String, String> properties) {
        this.properties = properties;
    }

    public StepProperty(WelcomeSection powerModeSection) {
        Traces.debugTrace(powerModeSection.toString());
        PowerInfo powerInfo = PowerInfo.getPowerInfo();
        consumption = powerModeSection.getConsumptionValue();
        cpuFrequency = powerModeSection.getCpuFrequencyInt();

        properties = new LinkedHashMap<>();
        properties.put("Average_Current", Compute.
                reformatMicroUnit(powerModeSection.getConsumptionString()));
        properties.put("CPU_Frequency", powerModeSection.getCpuFrequencyString());
        properties.put("Category", powerModeSection.getCategory());
        properties.put("DMIPS", Integer.toString(powerModeSection.getDmips()));
        // Null until the section's stepTime is set; setTime replaces it later.
        properties.put("Duration", powerModeSection.getStepTime());
        properties.put("Frequency", powerModeSection.getOscillatorFrequencyString());
        properties.put("Memory", powerModeSection.getMemory());
        properties.put("Mode", powerModeSection.getMode());
        properties.put("Oscillator", powerModeSection.getOscillator());
        properties.put("Peripherals", "");
        properties.put("Voltage_Source", "Battery");
        properties.put("User's_Consumption", "0 mA");
        properties.put("Vcore", powerModeSection.getVcore());
        // Throws NullPointerException if the section's vdd was set to null.
        properties.put("Vdd", powerModeSection.getVdd().toString());
        // The first TaMax value; the dual-core branch and the secondary-Idd branch overwrite it,
        // and it keeps its position after Vdd each time.
        properties.put("TaMax", Compute.round2Digits(SharedServices.calculateTaMax(
                powerModeSection.getConsumptionValue(), powerModeSection.getVdd()), 2));
        if (powerInfo.isMcuWithSmps()) {
            properties.put("Smps", PowerMsg.get().NOT_USED);
        }
        if (powerInfo.isMcuWithSubModes()) {
            // Requires at least three sub-modes, or get() throws IndexOutOfBoundsException.
            properties.put("SubMode1", powerModeSection.getSubModes().get(0));
            properties.put("SubMode2", powerModeSection.getSubModes().get(1));
            properties.put("SubMode3", powerModeSection.getSubModes().get(2));
            if (powerInfo.isDualCoreMcuType()) {
                properties.put("CPU2_Frequency", powerModeSection.getCpu2FrequencyString());
                properties.put("Cpu1.Peripherals", "");
                properties.put("Cpu2.Peripherals", "");
                // For dual-core parts, TaMax becomes the unrounded wattage from the dual-core
                // calculation in place of the rounded value above.
                properties.put("TaMax", Float.toString(
                        SharedServices.calculateH7DualCoreWattage(powerModeSection.
                                getConsumptionValue(), powerModeSection.getVdd())));
                if (powerInfo.isMcuWithSecondaryIdd()) {
                    // The secondary Idd is in nA and the consumption in uA: both go to mA for
                    // the wattage call.
                    Float idd = Compute.nanoToMilli(powerModeSection.getSecondaryIdd());
                    // For example, a consumption of 2500 uA gives 2.5 mA.
                    Float iddCore = powerModeSection.getConsumptionValue() / 1000F;
                    Float vdd = powerModeSection.getVdd();
                    // Vcore must be a plain decimal string here, or parseFloat throws
                    // NumberFormatException.
                    Float vddCore = Float.parseFloat(powerModeSection.getVcore());
                    properties.put("TaMax", Compute.
                            round2Digits(SharedServices.calculateMp1Wattage(
                                    idd, vdd, iddCore, vddCore), 2));
                    // Shown as Float.toString of the mA value followed by " mA".
                    properties.put("Average_SecondaryCurrent", new StringBuilder().
                            append(idd.toString()).append(" ").append("mA").toString());
                }
            }
        }
    }

    public void setTime(String time) {
        properties.put("Duration", time);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Float getConsumption() {
        return consumption;
    }

    public int getCpufrequency() {
        return cpuFrequency;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        StepProperty other = (StepProperty) obj;
        // If both maps are null, the Objects.equals call below returns true.
        if (properties == null && other.properties != null) {
            return false;
        }
        return Objects.equals(properties, other.properties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(properties);
    }

    @Override
    public String toString() {
        return "StepProperty [properties=" + properties + "]";
    }

}
