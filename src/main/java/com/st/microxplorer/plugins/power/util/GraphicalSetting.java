/*
 * Builds leading-aligned labels in the chart's dark blue with a 14-point Dialog font; the plain
 * and bold factories differ only in the style they pass to one private builder.
 */
package com.st.microxplorer.plugins.power.util;

import com.st.microxplorer.customgui.STGraphicChart;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class GraphicalSetting {

	private final static int LARGE_FONT_SIZE = 14;

	public static JLabel createDarkBluePlainFontLeadingLargeLabel(String text){
		return createDarkBlueLeadingLargeLabel(text, Font.PLAIN);
	}

	public static JLabel createDarkBluePlainFontLeadingLargeBoldLabel(String text){
		return createDarkBlueLeadingLargeLabel(text, Font.BOLD);
	}

	private static JLabel createDarkBlueLeadingLargeLabel(String text, int style){

		// Each call makes a new label and font, so a caller can restyle one label without changing
		// the others.
		JLabel label = new JLabel(text, SwingConstants.LEADING);
		label.setForeground(STGraphicChart.DarkBlue.getColor());
		label.setFont(new Font(Font.DIALOG, style, LARGE_FONT_SIZE));
		return label;
	}
}
