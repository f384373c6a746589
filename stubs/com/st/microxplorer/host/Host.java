/*
 * Stand-in for the host application that loads the power plug-in, which is not available here.
 * It does only the host's part: it tells the plug-in the selected MCU and Vdd, shows the BLE task
 * pane in a window and prints the welcome step of the modes given.
 * Arguments: MCU name (a file of db/mcu), Vdd, then the selected modes.
 */
package com.st.microxplorer.host;

import com.st.microxplorer.plugins.power.gui.parameterpanel.BlePane;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.plugins.power.ss.powerdashboard.model.WelcomeSection;
import com.st.microxplorer.plugins.power.ss.powerdashboard.model.stepproperty.StepProperty;

import java.util.Arrays;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Host {

    public static void main(String[] args) throws Exception {

        PowerInfo powerInfo = PowerInfo.getPowerInfo();
        powerInfo.setMcu(args[0]);
        powerInfo.setVdd(Float.valueOf(args[1]));

        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Power Consumption Calculator - " + args[0]);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new BlePane().getPane());
            frame.pack();
            frame.setVisible(true);
        });

        WelcomeSection welcomeSection = new WelcomeSection();
        welcomeSection.getSelectedModesList().addAll(Arrays.asList(args).subList(2, args.length));
        welcomeSection.setVdd(powerInfo.getVdd());
        welcomeSection.setWelcomeSection();
        StepProperty step = welcomeSection.getStep();
        if (step == null) {
            System.out.println("No use case of " + args[0] + " matches the modes "
                    + welcomeSection.getSelectedModesList() + " at " + args[1] + " V");
            return;
        }
        System.out.println("Welcome step:");
        for (Map.Entry<String, String> property : step.getProperties().entrySet())
            System.out.println("  " + property.getKey() + ": " + property.getValue());
    }
}
