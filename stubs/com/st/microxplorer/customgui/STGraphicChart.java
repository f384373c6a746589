/*
 * Stand-in for the chart colours of the host application's GUI library, which is not available
 * here. Only the colours that the plug-in uses.
 */
package com.st.microxplorer.customgui;

import java.awt.Color;

public enum STGraphicChart {

    LightBlue(new Color(60, 180, 230)),
    DarkBlue(new Color(3, 35, 75)),
    Fuchsia(new Color(230, 0, 126));

    private final Color color;

    STGraphicChart(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
