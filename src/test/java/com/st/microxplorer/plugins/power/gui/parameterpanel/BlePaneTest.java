/*
 * Tests BlePane by driving its mode and power-level combo boxes and its spinners as a user would.
 * It then reads the result labels and the averages the pane stores in the shared PowerInfo. A row
 * is found by its title label, and the value component is taken to be the next one in the content
 * pane. The tests cover a full MCU, the value line, changes of Vdd and restoring saved settings.
 */
package com.st.microxplorer.plugins.power.gui.parameterpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.st.microxplorer.plugins.power.mcu.PowerInfo;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class BlePaneTest {

    /**
     * The singleton is shared by all tests, so each test loads its own MCU and Vdd first.
     */
    private final PowerInfo powerInfo = PowerInfo.getPowerInfo();

    /**
     * The MCU data must be loaded before the pane is built. The later setVdd assertions show that
     * the newest pane follows PowerInfo's Vdd.
     */
    private BlePane openPane(String mcu, Float vdd) throws IOException {
        powerInfo.setMcu(mcu);
        powerInfo.setVdd(vdd);
        return new BlePane();
    }

    /** The component beside the label that shows title. */
    private static Component valueOf(BlePane blePane, String title) {
        Component[] components = blePane.getPane().getContentPane().getComponents();
        // Stops one short of the end so that components[i + 1] is always in range; a row's value
        // must directly follow its title label.
        for (int i = 0; i < components.length - 1; i++) {
            if (components[i] instanceof JLabel && title.equals(((JLabel) components[i]).getText()))
                return components[i + 1];
        }
        // A missing row fails the test at once instead of returning null.
        throw new AssertionError("no " + title);
    }

    private static String text(BlePane blePane, String title) {
        return ((JLabel) valueOf(blePane, title)).getText();
    }

    private static void choose(BlePane blePane, String mode, int payload, double interval, String powerLevel) {
        // The mode is chosen first because it decides the payload row's title: Tx Payload for
        // connected modes, Data Length for the others.
        blePane.modeComboBox.setSelectedItem(mode);
        ((JSpinner) valueOf(blePane, mode.startsWith("Connected") ? "Tx Payload (Byte)" : "Data Length (Byte)")).setValue(payload);
        ((JSpinner) valueOf(blePane, "Connection Interval (ms)")).setValue(interval);
        blePane.powerLevelComboBox.setSelectedItem(powerLevel);
    }

    @Test
    void choosingInThePaneGivesTheFiguresOfTheModel() throws IOException {
        BlePane blePane = openPane("STM32WB55", 3.3F);
        // "--Choose--" is shown at first: nothing is computed or stored until a mode is chosen
        assertEquals("N/A / N/A", text(blePane, BlePane.STOP2_MODE));
        assertEquals(0F, powerInfo.getbleConsumptionWithSmpsStop2());
        // With SMPS, a = 9.86 / 50 = 0.1972 mA, i.e. 197.2 uA of the 198.94 uA below. The stop
        // current adds the remaining 1.74 uA over the 50 - 1.8 = 48.2 ms left; each pair reads
        // with SMPS / without SMPS.
        choose(blePane, BlePane.CONNECTED_SLAVE, 100, 50.0, BlePane.DBM_SIX);

        // Max, 3.3 V: a = (3.06 + 0.068 x 100) / 50 mA, c = 1 + 0.008 x 100 ms, then the stop
        // currents of the entry over the rest of the interval; without SMPS 1.5 times the charges.
        assertEquals("198.94 \u00b5A / 297.63 \u00b5A", text(blePane, BlePane.STOP2_MODE));
        assertEquals("201.63 \u00b5A / 300.52 \u00b5A", text(blePane, BlePane.STOP1_MODE));
        assertEquals("293.6 \u00b5A / 397.02 \u00b5A", text(blePane, BlePane.STOP0_MODE));
        // The peak pair keeps the same 1.5 ratio: 8.84 x 1.5 = 13.26 mA.
        assertEquals("8.84 mA / 13.26 mA", text(blePane, BlePane.PEAK_CONSUMPTION));
        // The stored averages are the figures shown, in uA, matched to within 0.01.
        assertEquals(198.94F, powerInfo.getbleConsumptionWithSmpsStop2(), 0.01F);
        assertEquals(297.63F, powerInfo.getbleConsumptionWithoutSmpsStop2(), 0.01F);
        assertEquals(201.63F, powerInfo.getbleConsumptionWithSmpsStop1(), 0.01F);
        assertEquals(300.52F, powerInfo.getbleConsumptionWithoutSmpsStop1(), 0.01F);
        assertEquals(293.6F, powerInfo.getbleConsumptionWithSmpsStop0(), 0.01F);
        assertEquals(397.02F, powerInfo.getbleConsumptionWithoutSmpsStop0(), 0.01F);
    }

    @Test
    void valueLineReadsItsOwnFileAndShowsOnlyTheFigureWithoutSmps() throws IOException {
        BlePane blePane = openPane("STM32WB50", 3.3F);
        // The value line offers only the 0 dBm power level.
        assertEquals(1, blePane.powerLevelComboBox.getItemCount());
        assertEquals(BlePane.DBM_ZERO, blePane.powerLevelComboBox.getItemAt(0));
        choose(blePane, BlePane.ADVERTISING_C, 6, 1000.0, BlePane.DBM_ZERO);

        // Only the without-SMPS figure exists here, so the average header and the Vdd row change,
        // and each result is one value instead of a pair.
        assertEquals(BlePane.WO_SMPS_LABEL_NAME, text(blePane, BlePane.AVERAGE_CONSUMPTION));
        assertEquals(BlePane.VDD_SUPPORTED_WITH_VALUE_LINE, text(blePane, BlePane.VDD_WO_SMPS_LABEL_NAME));
        assertEquals("9.73 \u00b5A", text(blePane, BlePane.STOP2_MODE));
        // ble_vl.json has no 1.8 V entry, unlike ble.json
        powerInfo.setVdd(1.8F);
        assertEquals("N/A", text(blePane, BlePane.STOP2_MODE));
    }

    @Test
    void resultsFollowTheVddOfPowerInfo() throws IOException {
        BlePane blePane = openPane("STM32WB55", 3.3F);
        choose(blePane, BlePane.ADVERTISING_C, 6, 1000.0, BlePane.DBM_ZERO);
        assertEquals("7.02 \u00b5A / 9.73 \u00b5A", text(blePane, BlePane.STOP2_MODE));

        powerInfo.setVdd(2.4F);
        assertEquals("<html>At V<sub>DD</sub> 2.4V</html>", text(blePane, "Configurable Parameters"));
        // At 2.4 V only the with-SMPS figure moves, from 7.02 to 7.64 uA; the without-SMPS one
        // stays at 9.73 uA.
        assertEquals("7.64 \u00b5A / 9.73 \u00b5A", text(blePane, BlePane.STOP2_MODE));

        // 3.0 V uses the 3.3 V entries
        powerInfo.setVdd(3.0F);
        assertEquals("7.02 \u00b5A / 9.73 \u00b5A", text(blePane, BlePane.STOP2_MODE));

        powerInfo.setVdd(null);
        // A null Vdd turns every result to N/A, the peak included.
        assertEquals("Please select a Vdd", text(blePane, "Configurable Parameters"));
        assertEquals("N/A / N/A", text(blePane, BlePane.STOP2_MODE));
        assertEquals("N/A / N/A", text(blePane, BlePane.PEAK_CONSUMPTION));
    }

    @Test
    void restoredSettingsGiveTheFiguresOfTheChosenOnes() throws IOException {
        BlePane chosen = openPane("STM32WB55", 2.4F);
        choose(chosen, BlePane.CONNECTED_MASTER, 200, 7.5, BlePane.DBM_SIX);

        // Built while PowerInfo still holds 2.4 V, so both panes compute at the same Vdd.
        BlePane restored = new BlePane();
        restored.setBleMode(chosen.getBleMode());
        // Each setter is followed by its update call, with the mode first because it decides the
        // payload row's title.
        restored.updateOnBleModeChange();
        // The getters return text, so the values are parsed back into the spinner types.
        restored.setTxPayloadValue(Integer.parseInt(chosen.getTxPayloadValue()));
        restored.updateOnTxPayloadValueChange();
        restored.setConnectionIntervalValue(Double.parseDouble(chosen.getConnectionIntervalValue()));
        restored.updateOnConnectionIntervalValueChange();
        restored.setPowerLevel(chosen.getPowerLevel());
        restored.updateOnPowerLevelChange();

        assertEquals(BlePane.CONNECTED_MASTER, restored.modeComboBox.getSelectedItem());
        assertEquals(BlePane.DBM_SIX, restored.powerLevelComboBox.getSelectedItem());
        assertEquals(200, ((JSpinner) valueOf(restored, "Tx Payload (Byte)")).getValue());
        assertEquals(7.5, ((JSpinner) valueOf(restored, "Connection Interval (ms)")).getValue());
        for (String result : new String[] {BlePane.STOP2_MODE, BlePane.STOP1_MODE, BlePane.STOP0_MODE, BlePane.PEAK_CONSUMPTION})
            assertEquals(text(chosen, result), text(restored, result));
        // Guards against the panes matching only because both show N/A.
        assertNotEquals("N/A / N/A", text(restored, BlePane.STOP2_MODE));
    }
}
