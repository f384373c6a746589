/*
 * Holds the figures for one welcome step and derives them from the use cases that PowerInfo
 * returns. A caller fills the mutable list from getSelectedModesList(), sets vdd, and may pick an
 * index with setIndexOfWelcomeUseCase before it calls setWelcomeSection. That call fetches the
 * matching use cases, builds the consumption and CPU frequency lists and their sorted copies, and
 * then copies the chosen use case into the flat fields. Last of all it builds a StepProperty,
 * which reads those fields back through the getters. setStepTime followed by setTimeInWelcomeStep
 * updates that step's Duration afterwards.
 */
package com.st.microxplorer.plugins.power.ss.powerdashboard.model;

import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.plugins.power.ss.powerdashboard.model.stepproperty.StepProperty;
import com.st.microxplorer.plugins.power.ss.util.SsConstant;
import com.st.microxplorer.plugins.power.util.ConversionUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelcomeSection {

    protected PowerInfo powerInfo;

    /**
     * Defaults are 0 so that isVddNotNull and isTemperatureNotZero can tell an unset value from a
     * set one; setVdd(null) makes vdd null.
     */
    protected Float vdd = 0f;
    protected int temperature = 0;

    protected Float consumptionValue;
    protected String consumptionString;

    protected String mode;

    protected List<String> selectedModesList;
    protected List<String> modesList;
    protected List<String> allModesList;
    /**
     * Position in welcomeUsecasesList of the use case that setWelcomeParameters copies; it
     * defaults to 0 and must be below the list size, or get() throws IndexOutOfBoundsException.
     */
    protected int indexOfWelcomeUseCase;
    protected List<WelcomeUseCase> welcomeUsecasesList;
    protected List<Float> consumptionList;
    protected List<Float> sortedConsumptionList;
    protected List<Float> cpuFrequencyList;
    protected List<Float> sortedCpuFrequencyList;

    protected String memory;
    protected String vcore;
    protected String oscillator;
    protected int oscillatorFrequency;
    protected String oscillatorFrequencyString;
    protected int cpuFrequency;
    protected String cpuFrequencyString;
    protected int dmips;
    protected String category;
    /**
     * Stays null until a lookup returns at least one use case, and an empty lookup later keeps the
     * previous step and fields.
     */
    protected StepProperty stepProperty = null;
    protected int percentageInActiveMode;
    protected String stepTime;
    protected String stepTimeUnit;
    protected float sequenceDuration;
    protected List<String> subModes;
    protected String cpu2FrequencyString;
    protected boolean isUseCaseHasBeenChanged;
    protected Float secondaryIdd;


    /**
     * consumptionList and sortedConsumptionList stay null until a lookup returns use cases; the
     * mode list is read once from the PowerInfo singleton here.
     */
    public WelcomeSection() {
        selectedModesList = new ArrayList<>();
        powerInfo = PowerInfo.getPowerInfo();
        allModesList = powerInfo.getModeList();
        sequenceDuration = SsConstant.TOTAL_TIME_SEQUENCE;
        cpuFrequencyList = new ArrayList<>();
        sortedCpuFrequencyList = new ArrayList<>();
    }

    /**
     * Runs the whole derivation again from the current selected modes and vdd each time it is
     * called.
     */
    public void setWelcomeSection() {

        welcomeUsecasesList = powerInfo.getWelcomeUseCasesInOneModeWithVdd(
                selectedModesList, vdd);

        // Reset before the emptiness check, so an empty lookup shows 0 and "n/a" while mode,
        // frequency and the other fields keep their earlier values.
        this.consumptionValue = SsConstant.ZERO_FLOAT;
        this.consumptionString = "n/a";
        if (!isWelcomeUseCasesListEmpty()) {
            // Order matters: the lists must exist before setWelcomeParameters, which ends by
            // building the StepProperty from this object.
            setWelcomeUseCaseIndex();
            setOtherUsecasesInformations();
            setWelcomeParameters();
        }
    }

    private boolean isWelcomeUseCasesListEmpty() {
        boolean isEmpty = false;
        if (welcomeUsecasesList.isEmpty()) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * Builds only consumptionList, in the same order as welcomeUsecasesList, so a list position
     * equals a use case index; indexOfWelcomeUseCase is not changed here.
     */
    public void setWelcomeUseCaseIndex() {
        consumptionList = new ArrayList<>();
        for (WelcomeUseCase welcomeUsecase : welcomeUsecasesList) {
            consumptionList.add(welcomeUsecase.getConsumption());
        }
    }

    protected void setWelcomeParameters() {

        // With indexOfWelcomeUseCase 2, the third use case supplies the consumption and every
        // field below.
        consumptionValue = welcomeUsecasesList.get(indexOfWelcomeUseCase).getConsumption();
        consumptionString = ConversionUnit.consumptionStringConversion(consumptionValue);

        mode = welcomeUsecasesList.get(indexOfWelcomeUseCase).getMode();

        cpuFrequency = welcomeUsecasesList.get(indexOfWelcomeUseCase).getFrequency();
        cpuFrequencyString = ConversionUnit.frequencyStringConversion(cpuFrequency);

        memory = welcomeUsecasesList.get(indexOfWelcomeUseCase).getMemory();
        // DMIPS is derived from the CPU frequency and memory type of the chosen use case rather
        // than read from it.
        dmips = InputForSmartService.calculateDmips(cpuFrequency, memory);

        oscillator = welcomeUsecasesList.get(indexOfWelcomeUseCase).getOscillator();
        vcore = welcomeUsecasesList.get(indexOfWelcomeUseCase).getVcore();

        oscillatorFrequency = welcomeUsecasesList.get(indexOfWelcomeUseCase).getOscillatorFrequency();
        oscillatorFrequencyString = ConversionUnit.frequencyStringConversion(oscillatorFrequency);

        // The category is this fixed text whatever category the use case holds.
        category = "In DS Table";

        subModes = welcomeUsecasesList.get(indexOfWelcomeUseCase).getSubModes();

        cpu2FrequencyString = ConversionUnit.frequencyStringConversion(
                welcomeUsecasesList.get(indexOfWelcomeUseCase).getCpu2Frequency());

        secondaryIdd = welcomeUsecasesList.get(indexOfWelcomeUseCase).getSecondaryIdd();

        // Must stay last: the StepProperty constructor reads the getters of this section, so
        // fields set after it would not reach the step; Duration comes from stepTime, which is
        // null if setStepTime was never called.
        stepProperty = new StepProperty(this);

    }

    private void setOtherUsecasesInformations() {
        setCpuFrequencyList();
        setSortedCpuFrequencyList();
        setSortedConsumptionList();
    }

    /**
     * 0 counts as no temperature given.
     */
    protected boolean isTemperatureNotZero(int temperature) {
        boolean isTemperatureNotZero = true;

        if (temperature == 0) {
            isTemperatureNotZero = false;
        }
        return isTemperatureNotZero;
    }

    protected boolean isVddNotNull(Float vdd) {
        boolean isVddNotNull = true;
        if (vdd == null) {
            isVddNotNull = false;
        }
        return isVddNotNull;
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

    public String getCpuFrequencyString() {
        return cpuFrequencyString;
    }

    /**
     * Boxes the int field, so it is never null and is 0 before any use case is chosen.
     */
    public Integer getCpuFrequencyInt() {
        return cpuFrequency;
    }

    public int getDmips() {
        return dmips;
    }

    public String getOscillatorFrequencyString() {
        return oscillatorFrequencyString;
    }

    public StepProperty getStep() {
        return stepProperty;
    }

    public List<String> getModesList() {
        return modesList;
    }

    public Float getVdd() {
        return vdd;
    }

    public int getTemperature() {
        return temperature;
    }

    public List<WelcomeUseCase> getWelcomeUsecasesList() {
        return welcomeUsecasesList;
    }

    public List<Float> getConsumptionList() {
        return consumptionList;
    }

    public Float getConsumptionValue() {
        return consumptionValue;
    }

    public String getConsumptionString() {
        return consumptionString;
    }

    public String getMode() {
        return mode;
    }

    public List<String> getAllModesList() {
        return allModesList;
    }

    public List<String> getSelectedModesList() {
        return selectedModesList;
    }

    public float getSequenceDuration() {
        return sequenceDuration;
    }

    public String getStepTime() {
        return stepTime;
    }

    public int getPercentageInActiveMode() {
        return percentageInActiveMode;
    }

    public String getStepTimeUnit() {
        return stepTimeUnit;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getSubModes() {
        return subModes;
    }

    public String getCpu2FrequencyString() {
        return cpu2FrequencyString;
    }

    public int getIndexOfWelcomeUseCase() {
        return indexOfWelcomeUseCase;
    }

    public List<Float> getSortedConsumptionList() {
        return sortedConsumptionList;
    }

    public List<Float> getCpuFrequencyList() {
        return cpuFrequencyList;
    }

    public List<Float> getSortedCpuFrequencyList() {
        return sortedCpuFrequencyList;
    }

    /**
     * Returns the flag that setUseCaseHasBeenChanged stores.
     */
    public boolean isConsumptionHasBeenChanged() {
        return isUseCaseHasBeenChanged;
    }

    public Float getSecondaryIdd() {
        return secondaryIdd;
    }

    public void setVdd(Float vdd) {
        this.vdd = vdd;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setIndexOfWelcomeUseCase(int indexOfWelcomeUseCase) {
        this.indexOfWelcomeUseCase = indexOfWelcomeUseCase;
    }

    /**
     * Writes the current stepTime into the step's Duration; stepProperty is null until a non-empty
     * lookup, so calling this earlier throws NullPointerException.
     */
    public void setTimeInWelcomeStep() {
        stepProperty.setTime(stepTime);
    }

    public void setStepTime(String stepTime) {
        this.stepTime = stepTime;
    }

    public void setSequenceDuration(Float duration) {
        this.sequenceDuration = duration;
    }

    public void setPercentageInActiveMode(int percentage) {
        this.percentageInActiveMode = percentage;
    }

    public void setStepTimeUnit(String unit) {
        this.stepTimeUnit = unit;
    }

    public void setUseCaseHasBeenChanged(boolean isUseCaseHasBeenChanged) {
        this.isUseCaseHasBeenChanged = isUseCaseHasBeenChanged;
    }

    private void setSortedConsumptionList() {
        // Sorts a copy so that consumptionList keeps use-case order and its indexes still match;
        // for example, [12.0, 3.5, 7.0] gives the sorted copy [3.5, 7.0, 12.0].
        sortedConsumptionList = new ArrayList<>(consumptionList);
        Collections.sort(sortedConsumptionList);
    }

    private void setCpuFrequencyList() {
        cpuFrequencyList = new ArrayList<>();
        for (WelcomeUseCase welcomeUsecase : welcomeUsecasesList) {
            // The int frequency is widened to float, so both frequency lists hold the same Float
            // type as the consumption lists.
            cpuFrequencyList.add((float) welcomeUsecase.getFrequency());
        }
    }

    private void setSortedCpuFrequencyList() {
        sortedCpuFrequencyList = new ArrayList<>(cpuFrequencyList);
        Collections.sort(sortedCpuFrequencyList);
    }

}
