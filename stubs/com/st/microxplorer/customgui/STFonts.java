/*
 * Stand-in for the fonts of the host application's GUI library, which is not available here.
 */
package com.st.microxplorer.customgui;

import java.awt.Font;

public class STFonts {

    private static final Font FONT_SMALL_BOLD = new Font(Font.DIALOG, Font.BOLD, 10);

    public static Font getFONT_SMALL_BOLD() {
        return FONT_SMALL_BOLD;
    }
}
