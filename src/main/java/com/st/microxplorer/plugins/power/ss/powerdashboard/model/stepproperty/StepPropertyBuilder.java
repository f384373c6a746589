/*
 * Assembles a step's property map through chained setters and then wraps it in a StepProperty.
 * reset() must run first: until then the map is null, so any setter or build throws
 * NullPointerException. build adds the Peripherals key, plus the Smps and per-core peripheral keys
 * when the MCU has those features. TaMax is not computed here; the caller must supply it with
 * setTaMax.
 */
package com.st.microxplorer.plugins.power.ss.powerdashboard.model.stepproperty;

import com.st.microxplorer.plugins.power.PowerMsg;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.plugins.power.util.Compute;

import java.util.LinkedHashMap;
import java.util.Map;

public class StepPropertyBuilder {

    /**
     * Created only by reset(); each StepProperty that build returns shares this same map.
     */
    protected Map<String, String> properties;
    private PowerInfo powerInfo;

    public StepPropertyBuilder() {
        powerInfo = PowerInfo.getPowerInfo();
    }

    /**
     * Reformats the consumption string the same way as the StepProperty constructor does.
     */
    public StepPropertyBuilder setConsumption(String consumption) {
        properties.put("Average_Current", Compute.reformatMicroUnit(consumption));
        return this;
    }

    public StepPropertyBuilder setCpuFrequency(String cpuFrequency) {
        properties.put("CPU_Frequency", cpuFrequency);
        return this;
    }

    public StepPropertyBuilder setCategory(String category) {
        properties.put("Category", category);
        return this;
    }

    public StepPropertyBuilder setDMIPS(int dmips) {
        properties.put("DMIPS", Integer.toString(dmips));
        return this;
    }

    public StepPropertyBuilder setDuration(String duration) {
        properties.put("Duration", duration);
        return this;
    }

    public StepPropertyBuilder setClockFrequency(String clockFrequency) {
        properties.put("Frequency", clockFrequency);
        return this;
    }

    public StepPropertyBuilder setMemory(String memory) {
        properties.put("Memory", memory);
        return this;
    }

    public StepPropertyBuilder setMode(String mode) {
        properties.put("Mode", mode);
        return this;
    }

    public StepPropertyBuilder setClockConfig(String clockConfig) {
        properties.put("Oscillator", clockConfig);
        return this;
    }

    public StepPropertyBuilder setVcore(String vcore) {
        properties.put("Vcore", vcore);
        return this;
    }

    /**
     * Throws NullPointerException when vdd is null.
     */
    public StepPropertyBuilder setVdd(Float vdd) {
        properties.put("Vdd", vdd.toString());
        return this;
    }

    public StepPropertyBuilder setTaMax(String taMax) {
        properties.put("TaMax", taMax);
        return this;
    }

    public StepPropertyBuilder setVoltageSource(String voltageSource) {
        properties.put("Voltage_Source", voltageSource);
        return this;
    }

    public StepPropertyBuilder setUserConsumption(String userConsumption) {
        properties.put("User's_Consumption", userConsumption);
        return this;
    }

    /**
     * Stores three separate keys in the order SubMode1, SubMode2, SubMode3.
     */
    public StepPropertyBuilder setSubModes(String submode1, String submode2, String submode3) {
        properties.put("SubMode1", submode1);
        properties.put("SubMode2", submode2);
        properties.put("SubMode3", submode3);
        return this;
    }

    public StepPropertyBuilder setCpu2Fequency(String cpu2Frequency) {
        properties.put("CPU2_Frequency", cpu2Frequency);
        return this;
    }

    public StepPropertyBuilder setSecondaryIdd(String secondaryIdd) {
        properties.put("Average_SecondaryCurrent", secondaryIdd);
        return this;
    }

    private void initCorePeripherals() {
        properties.put("Cpu1.Peripherals", "");
        properties.put("Cpu2.Peripherals", "");
    }

    private void initPeripherals() {
        properties.put("Peripherals", "");
    }

    private void initSmps() {
        properties.put("Smps", PowerMsg.get().NOT_USED);
    }

    public void reset() {
        properties = new LinkedHashMap<>();
    }

    /**
     * Keys added here come after those already set, so the key order can differ from a
     * StepProperty built from a WelcomeSection. Calling it twice adds no duplicates, because put
     * replaces the existing value.
     */
    public StepProperty build() {
        initPeripherals();
        if (powerInfo.isMcuWithSmps()) {
            initSmps();
        }
        // Adds the core peripheral keys for any dual-core MCU, while the WelcomeSection path adds
        // them only when the MCU also has sub-modes.
        if (powerInfo.isDualCoreMcuType()) {
            initCorePeripherals();
        }
        // The step receives the builder's own map, so call reset() before building another step,
        // or later setters change this one too.
        return new StepProperty(properties);
    }

}
