/*
 * Holds the fixed texts and the maximum payload of one BLE mode. There are no setters, so values
 * come only from the constructors, and the configuration and mode names are the same for every
 * instance.
 */
package com.st.microxplorer.plugins.power.gui.parameterpanel;

/**
 * The fixed settings of one BLE mode in the BlePane.
 */
public class Ble {

	private final static String BLE_CONFIGURATION_NAME = "BLE Configuration";
	private final static String BLE_MODE_NAME = "BLE Mode";

	private String channelInfo;
	private String channelTitle;
	private int maxPayload;
	private String mode;
	private String payLoadLabel;

	public Ble(String channelInfo, String channelTitle, int maxPayload, String mode, String payLoadLabel){
		this.channelInfo = channelInfo;
		this.channelTitle = channelTitle;
		this.maxPayload = maxPayload;
		this.mode = mode;
		this.payLoadLabel = payLoadLabel;
	}

	/**
	 * Connected modes have no channel row, so their channel texts are empty.
	 */
	public Ble(int maxPayload, String mode, String payLoadLabel){
		// Empty strings rather than null, so the channel getters of a connected mode still return
		// text.
		this("", "", maxPayload, mode, payLoadLabel);
	}

	public String getChannelInfo() {
		return channelInfo;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public int getMaxPayload() {
		return maxPayload;
	}

	public String getPayLoadLabel() {
		return payLoadLabel;
	}

	public String getBleConfigurationName() {
		return BLE_CONFIGURATION_NAME;
	}

	public String getBleModeName() {
		return BLE_MODE_NAME;
	}
}
