/*
 * Carries the figures of one use case as WelcomeSection reads them: consumption, mode, memory,
 * vcore, oscillator, the CPU and oscillator frequencies, and category. Fields are set only in the
 * constructors, and the getters return them as stored.
 */
package com.st.microxplorer.plugins.power.ss.powerdashboard.model;

import java.util.List;

public class WelcomeUseCase {

    private Float consumption;
    private int frequency;
    private String mode;
    private String memory;
    private String vcore;
    private String oscillator;
    private int oscillatorFrequency;
    private String category;
    private int cpu2Frequency;
    private List<String> subModes;
    private Float secondaryIdd;

    /**
     * Leaves cpu2Frequency at 0 and subModes and secondaryIdd null, so a StepProperty built for an
     * MCU with sub-modes would fail on the missing list; such data needs the longer constructor.
     */
    public WelcomeUseCase(String memory, String vcore, String oscillator,
            String mode, Float consumption, int frequency,
            int oscillatorFrequency, String category) {
        this.memory = memory;
        this.vcore = vcore;
        this.oscillator = oscillator;
        this.mode = mode;
        this.consumption = consumption;
        this.frequency = frequency;
        this.oscillatorFrequency = oscillatorFrequency;
        this.category = category;
    }

    public WelcomeUseCase(String memory, String vcore, String oscillator,
            String mode, Float consumption, int frequency,
            int oscillatorFrequency, String category, int cpu2Frequency,
            List<String> subModes, Float secondaryIdd) {
        this.memory = memory;
        this.vcore = vcore;
        this.oscillator = oscillator;
        this.mode = mode;
        this.consumption = consumption;
        this.frequency = frequency;
        this.oscillatorFrequency = oscillatorFrequency;
        this.category = category;
        this.cpu2Frequency = cpu2Frequency;
        // The list is stored as passed, not copied, so later changes by the caller show through
        // getSubModes.
        this.subModes = subModes;
        this.secondaryIdd = secondaryIdd;
    }

    public String getMode() {
        return mode;
    }

    public Float getConsumption() {
        return consumption;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getMemory() {
        return memory;
    }

    public String getVcore() {
        return vcore;
    }

    public String getOscillator() {
        return oscillator;
    }

    public int getOscillatorFrequency() {
        return oscillatorFrequency;
    }

    public String getCategory() {
        return category;
    }

    public int getCpu2Frequency() {
        return cpu2Frequency;
    }

    public List<String> getSubModes() {
        return subModes;
    }

    public Float getSecondaryIdd() {
        return secondaryIdd;
    }

}
