/*
 * Tests which use cases a set of modes and a Vdd select from the MCU loaded into the shared
 * PowerInfo, and how they are sorted and formatted. It also checks which property keys a step
 * carries, and in what order, for an SMPS MCU and for a dual-core MCU with sub-modes. The unit
 * conversions and the DMIPS rounding are pinned as well.
 */
package com.st.microxplorer.plugins.power.ss.powerdashboard.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.plugins.power.ss.powerdashboard.model.stepproperty.StepProperty;
import com.st.microxplorer.plugins.power.ss.powerdashboard.model.stepproperty.StepPropertyBuilder;
import com.st.microxplorer.plugins.power.util.ConversionUnit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class WelcomeSectionTest {

    /**
     * Keys every welcome step holds, in order; keysPlus appends an MCU's extra keys after them.
     */
    private static final List<String> COMMON_KEYS = Arrays.asList("Average_Current", "CPU_Frequency",
            "Category", "DMIPS", "Duration", "Frequency", "Memory", "Mode", "Oscillator", "Peripherals",
            "Voltage_Source", "User's_Consumption", "Vcore", "Vdd", "TaMax");

    private static WelcomeSection welcomeSection(String mcu, Float vdd, String... modes) throws IOException {
        // PowerInfo is loaded first, the Vdd goes to the WelcomeSection itself, and the modes are
        // added before setWelcomeSection reads them.
        PowerInfo.getPowerInfo().setMcu(mcu);
        WelcomeSection welcomeSection = new WelcomeSection();
        welcomeSection.getSelectedModesList().addAll(Arrays.asList(modes));
        welcomeSection.setVdd(vdd);
        welcomeSection.setWelcomeSection();
        return welcomeSection;
    }

    private static List<String> keysPlus(String... keys) {
        List<String> all = new ArrayList<>(COMMON_KEYS);
        all.addAll(Arrays.asList(keys));
        return all;
    }

    @Test
    void welcomeStepComesFromTheUseCasesOfTheSelectedModes() throws IOException {
        WelcomeSection welcomeSection = welcomeSection("STM32WB55", 3.3F, "STOP2", "RUN");
        // 3400 uA, the first use case, moved up one unit by the conversion.
        assertEquals("3.4 mA", welcomeSection.getConsumptionString());
        assertEquals("64 MHz", welcomeSection.getCpuFrequencyString());
        // 64000000 x 5 / 4000000 = 80.
        assertEquals(80, welcomeSection.getDmips());
        assertEquals(Arrays.asList(3400F, 1100F, 1.85F), welcomeSection.getConsumptionList());
        // Consumptions are in uA; the sorted lists ascend, while getConsumptionList keeps file
        // order.
        assertEquals(Arrays.asList(1.85F, 1100F, 3400F), welcomeSection.getSortedConsumptionList());
        assertEquals(Arrays.asList(0F, 16000000F, 64000000F), welcomeSection.getSortedCpuFrequencyList());

        // Index 2 picks the third use case in file order, STOP2 at 1.85 uA, and setWelcomeSection
        // is run again to rebuild the step.
        welcomeSection.setIndexOfWelcomeUseCase(2);
        welcomeSection.setWelcomeSection();
        welcomeSection.setStepTime("10 ms");
        welcomeSection.setTimeInWelcomeStep();
        Map<String, String> properties = welcomeSection.getStep().getProperties();
        // Comparing keySet as a list also checks the key order, so the map's iteration order is
        // part of what is tested.
        assertEquals(keysPlus("Smps"), new ArrayList<>(properties.keySet()));
        // The property holds "u" in place of the micro sign.
        assertEquals("1.85 uA", properties.get("Average_Current"));
        assertEquals("STOP2", properties.get("Mode"));
        // 32768 Hz is 32.768 kHz, rounded half-up to 32.77.
        assertEquals("32.77 kHz", properties.get("Frequency"));
        assertEquals("10 ms", properties.get("Duration"));
        assertEquals("Not used", properties.get("Smps"));

        WelcomeSection none = welcomeSection("STM32WB55", 3.3F, "STANDBY");
        // No STANDBY use case exists at 3.3 V, so the text is n/a and no step is built.
        assertEquals("n/a", none.getConsumptionString());
        assertNull(none.getStep());
    }

    @Test
    void stepOfASubModeDualCoreMcuHoldsItsExtraKeys() throws IOException {
        Map<String, String> properties = new StepProperty(welcomeSection("STM32MP15", 3.3F, "RUN")).getProperties();
        assertEquals(keysPlus("SubMode1", "SubMode2", "SubMode3", "CPU2_Frequency", "Cpu1.Peripherals",
                "Cpu2.Peripherals", "Average_SecondaryCurrent"), new ArrayList<>(properties.keySet()));
        assertEquals("CA7 Run", properties.get("SubMode1"));
        assertEquals("DDR On", properties.get("SubMode3"));
        assertEquals("209 MHz", properties.get("CPU2_Frequency"));
        // The TaMax that follows, 385.5, equals SharedServices.calculateMp1Wattage(15, 3.3, 280,
        // 1.2) = 49.5 + 336.
        assertEquals("15.0 mA", properties.get("Average_SecondaryCurrent"));
        // 15 mA x 3.3 V + 280 mA x 1.2 V
        assertEquals("385.5", properties.get("TaMax"));
    }

    @Test
    void builderAddsTheFixedKeysTheMcuNeeds() throws IOException {
        // The builder's fixed keys depend on the MCU flags, so the MCU is loaded before building.
        PowerInfo.getPowerInfo().setMcu("STM32WB55");
        StepPropertyBuilder builder = new StepPropertyBuilder();
        // After reset, no key from an earlier build carries into the next one, as the second build
        // shows.
        builder.reset();
        StepProperty step = builder.setConsumption("2.5 \u00b5A").setMode("RUN").setVdd(3.3F).build();
        // For this MCU, Peripherals and Smps come after the keys that were set.
        assertEquals(Arrays.asList("Average_Current", "Mode", "Vdd", "Peripherals", "Smps"),
                new ArrayList<>(step.getProperties().keySet()));
        assertEquals("2.5 uA", step.getProperties().get("Average_Current"));

        PowerInfo.getPowerInfo().setMcu("STM32MP15");
        builder.reset();
        step = builder.setSubModes("CA7 Run", "CM4 Run", "DDR On").setCpu2Fequency("209 MHz").build();
        // For the dual-core MCU the build adds the Cpu1 and Cpu2 peripheral keys and no Smps key.
        assertEquals(Arrays.asList("SubMode1", "SubMode2", "SubMode3", "CPU2_Frequency", "Peripherals",
                "Cpu1.Peripherals", "Cpu2.Peripherals"), new ArrayList<>(step.getProperties().keySet()));
    }

    @Test
    void conversionsKeepAtMostTwoDecimalsInTheFittingUnit() {
        // 0.85 uA is 850 nA; 7100 uA moves up one unit to 7.1 mA.
        assertEquals("850 nA", ConversionUnit.consumptionStringConversion(0.85F));
        assertEquals("2.5 \u00b5A", ConversionUnit.consumptionStringConversion(2.5F));
        assertEquals("7.1 mA", ConversionUnit.consumptionStringConversion(7100F));
        assertEquals("0 Hz", ConversionUnit.frequencyStringConversion(0));
        // 63999999 x 5 / 4000000 = 79.99, which the int cast cuts to 79.
        assertEquals(79, InputForSmartService.calculateDmips(63999999, "Flash"));
    }
}
