/*
 * One shared bold 12-point Dialog font, created once when the class loads.
 */
package com.st.microxplorer.plugins.power.util;

import java.awt.Font;

public class Constant {

    public final static Font DEFAULT_BOLD_FONT = new Font(Font.DIALOG, Font.BOLD, 12);
}
