/*
 * Builds a Swing task pane that estimates BLE current draw and keeps its results in step with the
 * user's choices and with the shared PowerInfo singleton. Any change of mode, payload, connection
 * interval, power level or Vdd calls computeBleConsumption. That method rereads the consumption
 * records from a JSON file and keeps those matching the current mode, power level and Vdd. It
 * writes STOP2, STOP1 and STOP0 averages and the peak, with and without SMPS, to labels and to
 * PowerInfo. Outside callers store a value through a setter, then call the matching updateOn
 * method to push it into the widgets.
 */
package com.st.microxplorer.plugins.power.gui.parameterpanel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.plugins.power.mcu.PowerInfo;
import com.st.microxplorer.plugins.power.mcu.rf.BleConsumption;
import com.st.microxplorer.plugins.power.util.Constant;
import com.st.microxplorer.plugins.power.util.ConversionUnit;
import com.st.microxplorer.plugins.power.util.GraphicalSetting;
import com.st.microxplorer.plugins.power.util.SharedServices;
import com.st.microxplorer.plugins.power.util.Traces;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTaskPane;

public class BlePane{

    static final Logger LOGGER = Logger.getLogger(BlePane.class.getName());

	/**
	 * First entry of the mode combo; selecting it sends changeBleMode to its default branch, which
	 * clears the channel labels and stores NOT_SELECTED.
	 */
	public final static String CHOOSE = "--Choose--";

	/**Results Title**/
	public final static String AVERAGE_CONSUMPTION = "Average Consumption";
	public final static String PEAK_CONSUMPTION = "Peak Consumption";
	public final static String PARAMETERS = "Parameters";
	public final static String ON = "On";
	public final static String OFF = "Off";

	/**VDD**/
	public final static String VDD_WITH_SMPS_LABEL_NAME = "Vdd with/without SMPS";
	public final static String VDD_WO_SMPS_LABEL_NAME = "Vdd without SMPS";
	/**
	 * Shown in the info label at the 0 dBm level when isDoryValueLine is false; choosing 6 dBm
	 * swaps in the high-power list.
	 */
	public final static String VDD_SUPPORTED_WITH_SMPS_LOW_POWER_LEVEL = "3.3V, 2.4V, 1.8V";
	public final static String VDD_SUPPORTED_WITH_VALUE_LINE = "3.3V, 2.4V";
	public final static String VDD_SUPPORTED_WITH_SMPS_HIGH_POWER_LEVEL = "3.3V, 2.4V, 2V";
	public final static String VDD_SUPPORTED_WITHOUT_SMPS_STRING = "Vdd without SMPS";

	/**BLE Modes**/
	public final static String ADVERTISING_C = "Advertising";
	public final static String ADVERTISING_NC = "Advertising Non Connectable";
	public final static String CONNECTED_MASTER = "Connected Master";
	public final static String CONNECTED_SLAVE = "Connected Slave";

    /**Power Level**/
    public final static String POWER_LEVEL = "Power Level";
    public final static String DBM_ZERO = "0 dBm";
	public final static String DBM_SIX = "6 dBm";
    public final static String MIN_POWER_LEVEL = "Min";
    public final static String MAX_POWER_LEVEL = "Max";

    /**BLE Power Mode**/
    public final static String STOP2_MODE = "STOP2";
    public final static String STOP1_MODE = "STOP1";
    public final static String STOP0_MODE = "STOP0";
    public final static String WITH_SMPS_LABEL_NAME = "SMPS / No SMPS";
    public final static String WO_SMPS_LABEL_NAME = "No SMPS";

    /**Power Range**/
	public final static String POWER_RANGE = "Power Range";
	public final static String POWER_RANGE_WITH_SMPS_VALUE = "Range1 with/without SMPS";
	public final static String POWER_RANGE_WO_SMPS_VALUE = "Range1 without SMPS";

	/**PHY link Rate**/
	public final static String RFPHY_RATE = "PHY link Rate";
	public final static String RFPHY_RATE_VALUE = "1 MBit/s";

	/**Calculation Precision**/
	public final static String PRECISION = "Calculation Precision";
	public final static String PRECISION_VALUE = "Around 20%";


	private JXTaskPane pane;
	private JLabel payloadLabel;
	private SpinnerNumberModel payloadModel;
	private JSpinner payloadSpinner;
	private JSpinner connectionIntervalSpinner;
	/**
	 * Mode descriptors built in buildPanel; the advertising ones cap the payload spinner at 31,
	 * the connected ones at 255.
	 */
	private Ble advertisingNc;
	private Ble connectedMaster;
	private Ble connectedSlave;
	private Ble advertising;

	private JLabel infoChannelLabel;
	private JLabel channelTitleLabel;
	private JLabel resultTotalAverageLabelStop2;
	private JLabel resultTotalAverageLabelStop1;
	private JLabel resultTotalAverageLabelStop0;
	private JLabel resultTotalPeakLabel;
	private JLabel infoVddWithSmpsLabel;
	private JLabel parametersVddLabel;

	private SpinnerNumberModel connectionIntervalModel;
	/**
	 * Package-private so the updateOn methods can drive the combos; their item listeners call back
	 * into changeBleMode and updatePowerLevelSelection.
	 */
	JComboBox<?> modeComboBox;
	JComboBox<?> powerLevelComboBox;

	/**
	 * Either one of the mode constants or the literal NOT_SELECTED; tryConditions compares it with
	 * each record's mode.
	 */
	private String bleMode;
	/**
	 * Starts at 0 and changes only through the payload listener or setTxPayloadValue;
	 * setPayloadField resets the spinner, and through the listener this field, to 6.
	 */
	private int txPayloadValue;
	/**
	 * Milliseconds, taken from the spinner (7.5 to 4000 in 0.5 steps, starting at 1000) or from
	 * setConnectionIntervalValue.
	 */
	private double connectionIntervalValue;
	/**
	 * Holds MIN_POWER_LEVEL or MAX_POWER_LEVEL and is matched against each record's power level.
	 */
	private String powerLevel;
	/**
	 * False until buildPanel finishes; updateParametersLabel runs inside buildPanel before the
	 * result labels exist, and this flag keeps it from computing then.
	 */
	private boolean paneBuild;


	public BlePane(){

		Traces.debugTrace("[BlePane/BlePane] BlePane() constructor");
		paneBuild = false;
		// The mode combo starts on "--Choose--", so no mode is selected until the user picks one.
		bleMode = "NOT_SELECTED";
		// 0 dBm is the first item of the power combo, so Min matches what the combo shows at
		// start.
		powerLevel = MIN_POWER_LEVEL;
		// The panel must be built first because computeBleConsumption writes into result labels
		// that buildPanel creates.
		buildPanel();
		computeBleConsumption();
		// Hands this instance to the PowerInfo singleton, only after the labels and first results
		// exist.
		PowerInfo.getPowerInfo().setBlePane(this);

	}


	/**
	 * Returns the Vdd list shown for the 0 dBm level, shorter when isDoryValueLine is true; both
	 * buildPanel and updatePowerLevelSelection use it.
	 */
	private String getSupportedVdd(){

		String supportedVddList = VDD_SUPPORTED_WITH_SMPS_LOW_POWER_LEVEL;

		//if the chip is a VL Chip the supported vdd List change
		if (PowerInfo.getPowerInfo().isDoryValueLine())
			supportedVddList = VDD_SUPPORTED_WITH_VALUE_LINE;

		return supportedVddList;

	}

	/**
	 * Like the other label getters here, picks the variant without SMPS when isDoryValueLine is
	 * true.
	 */
	private String getVddSmpsLabel(){

		String vddSmpsLabel = VDD_WITH_SMPS_LABEL_NAME;
		//if the chip is a VL Chip the supported vdd name change
		if (PowerInfo.getPowerInfo().isDoryValueLine())
			vddSmpsLabel = VDD_WO_SMPS_LABEL_NAME;

		return (vddSmpsLabel);

	}

	private String getSmpsLabel(){

		String smpsLabel = WITH_SMPS_LABEL_NAME;
		//if the chip is a VL Chip the SMPS label change
		if (PowerInfo.getPowerInfo().isDoryValueLine())
			smpsLabel = WO_SMPS_LABEL_NAME;

		return (smpsLabel);

	}

	private String getPowerRangeLabel(){

		String powerRangeLabel = POWER_RANGE_WITH_SMPS_VALUE;
		//if the chip is a VL Chip the power range label change
		if (PowerInfo.getPowerInfo().isDoryValueLine())
			powerRangeLabel = POWER_RANGE_WO_SMPS_VALUE;

		return (powerRangeLabel);

	}

	/**
	 * Shows PowerInfo's Vdd as HTML with a subscript, e.g. a Vdd of 3.3 gives At VDD 3.3V, or a
	 * fuchsia prompt when none is set. Once the pane is built it recomputes, since the Vdd decides
	 * which records match.
	 */
	public void updateParametersLabel(){

		Float vddSelected = PowerInfo.getPowerInfo().getVdd();
		if (vddSelected != null) {
			String vddString = "<html>At V<sub>DD</sub> %sV</html>";
			parametersVddLabel.setText(String.format(vddString, vddSelected.toString()));
			parametersVddLabel.setForeground(STGraphicChart.LightBlue.getColor());

		}
		else {

			parametersVddLabel.setText("Please select a Vdd");
			parametersVddLabel.setForeground(STGraphicChart.Fuchsia.getColor());
		}
		if (paneBuild)
			computeBleConsumption();
	}

	/**
	 * Maps a combo item to the stored level: 6 dBm gives Max and the high-power Vdd list, while 0
	 * dBm and any other string give Min and the list from getSupportedVdd; it then recomputes.
	 */
	public void updatePowerLevelSelection(String powerLevelSelected){

		Traces.debugTrace("[BlePane/updatePowerLevelSelection] powerLevelSelected: "+ powerLevelSelected);
		switch (powerLevelSelected) {
		case DBM_SIX:
			powerLevel = MAX_POWER_LEVEL;
			infoVddWithSmpsLabel.setText(VDD_SUPPORTED_WITH_SMPS_HIGH_POWER_LEVEL);
			break;
		case DBM_ZERO:
		default:
			powerLevel = MIN_POWER_LEVEL;
			infoVddWithSmpsLabel.setText(getSupportedVdd());
			break;
		}
		computeBleConsumption();

	}

	/**
	 * Sets the payload spinner and channel labels from the chosen mode's descriptor, then stores
	 * the mode and recomputes. Any unknown string, the Choose entry included, clears the channel
	 * labels and stores NOT_SELECTED.
	 */
	public void changeBleMode(String selectedBleMode){

		switch (selectedBleMode){
		case ADVERTISING_C:
			// Resetting the payload to 6 can fire the payload listener, which computes while
			// bleMode still holds the previous mode; the call at the end of this method recomputes
			// with the new one.
			setPayloadField(advertising);
			setInfoLabel(advertising);
			bleMode = ADVERTISING_C;
			break;
		case ADVERTISING_NC:
			setPayloadField(advertisingNc);
			setInfoLabel(advertisingNc);
			bleMode = ADVERTISING_NC;
			break;
		case CONNECTED_MASTER:
			setPayloadField(connectedMaster);
			setInfoLabel(connectedMaster);
			bleMode = CONNECTED_MASTER;
			break;
		case CONNECTED_SLAVE:
			setPayloadField(connectedSlave);
			setInfoLabel(connectedSlave);
			bleMode = CONNECTED_SLAVE;
			break;
		default:
			channelTitleLabel.setText("");
			infoChannelLabel.setText("");
			bleMode = "NOT_SELECTED";

			break;
		}
		computeBleConsumption();

	}

	public JXTaskPane getPane() {
		return pane;
	}


	public String getBleMode() {
		return bleMode;
	}

	/**
	 * The getters return text for callers, while the setters below only store a value; nothing on
	 * screen changes until the matching updateOn method runs.
	 */
	public String getTxPayloadValue() {
		return String.valueOf(txPayloadValue);
	}

	public String getConnectionIntervalValue() {
		// One decimal in the default locale, e.g. 7.5 gives 7.5 and 1000 gives 1000.0; the decimal
		// separator follows that locale.
		return String.format("%.1f",connectionIntervalValue);
	}

	public String getPowerLevel() {
		return powerLevel;
	}

	public void setBleMode(String bleMode) {
		this.bleMode = bleMode;
	}

	public void setTxPayloadValue(int txPayloadValue) {
		this.txPayloadValue = txPayloadValue;
	}

	public void setConnectionIntervalValue(double connectionIntervalValue) {
		this.connectionIntervalValue = connectionIntervalValue;
	}

	public void setPowerLevel(String powerLevel) {
		this.powerLevel = powerLevel;
	}

	/**
	 * Selecting the stored mode fires the item listener when it differs from the current item, so
	 * changeBleMode may run twice. NOT_SELECTED is not a combo item, so a non-editable JComboBox
	 * keeps its selection and only the direct call runs.
	 */
	public void updateOnBleModeChange() {
		modeComboBox.setSelectedItem(bleMode);
		changeBleMode(bleMode);
	}

	/**
	 * Setting the model fires the payload listener only when the value actually changes; the
	 * direct call then recomputes either way.
	 */
	public void updateOnTxPayloadValueChange() {
		payloadModel.setValue(txPayloadValue);
		computeBleConsumption();
	}

	/**
	 * Same pattern for the interval: the spinner listener recomputes on a real change, and the
	 * direct call recomputes again.
	 */
	public void updateOnConnectionIntervalValueChange() {
		connectionIntervalModel.setValue(connectionIntervalValue);
		computeBleConsumption();
	}

	/**
	 * Any level other than Min is treated as Max. If the power combo lists only 0 dBm, selecting 6
	 * dBm leaves it unchanged, yet updatePowerLevelSelection still stores Max.
	 */
	public void updateOnPowerLevelChange() {

		if (powerLevel.equals(MIN_POWER_LEVEL)) {
			powerLevelComboBox.setSelectedItem(DBM_ZERO);
			updatePowerLevelSelection(DBM_ZERO);
		}
		else {
			powerLevelComboBox.setSelectedItem(DBM_SIX);
			updatePowerLevelSelection(DBM_SIX);
		}
	}


	/**
	 * Gives ble.json, or ble_vl.json when PowerInfo's line equals the literal compared here; the
	 * file is looked up in the RF folder from SharedServices.
	 */
	private String getJsonFileName(){

		String fileName = "ble";

		if (PowerInfo.getPowerInfo().getLine().equals("STM32WBx0 Value Line")){
			Traces.debugTrace("[BlePane/getJsonFileName] here vl detected...");
			fileName = fileName + "_vl";
		}

		return (fileName + ".json");
	}

	/**
	 * Reads the whole file again on each call and parses it with Gson into a list of
	 * BleConsumption. On an IOException it logs and returns the empty list, so every result stays
	 * 0 and shows as N/A.
	 */
	private List<BleConsumption> getBleConsumption(){

		List<BleConsumption> bleConsumptionList = new ArrayList<>();

		String jsonBleFile = SharedServices.getPowerRfFolderPath() + File.separator + getJsonFileName();

		try (JsonReader jsonRfReader = new JsonReader(new FileReader(jsonBleFile))){

			Type rfListType = new TypeToken<ArrayList<BleConsumption>>(){}.getType();
			bleConsumptionList = new Gson().fromJson(jsonRfReader, rfListType);
		}
		catch (IOException e1) {
			LOGGER.error("Error reading Json file: " +e1);
		}

		return bleConsumptionList;
	}


	/**
	 * Each result starts at 0; a matching record with SMPS fills the with-SMPS set and one without
	 * fills the other. If several records match the same set, the last in file order wins.
	 * Averages are scaled by 1000 and the peak by 1E06, e.g. a stored peak of 0.000008 becomes
	 * about 8 before formatting.
	 */
	private void computeBleConsumption(){

		List<BleConsumption> bleConsumptionList = getBleConsumption();
		float resultWithSmpsStop2 = 0;
		float resultWithoutSmpsStop2 = 0;
		float resultWithSmpsStop1 = 0;
		float resultWithoutSmpsStop1 = 0;
		float resultWithSmpsStop0 = 0;
		float resultWithoutSmpsStop0 = 0;

		float resultPeakWithSmps = 0;
		float resultPeakWithoutSmps = 0;

		for (BleConsumption bleConsumption : bleConsumptionList) {
			// tryConditions runs calculateaConstant and calculatecConstant on a matching record,
			// so they run before the three average calculations on that record.
			if (tryConditions(bleConsumption) && bleConsumption.isSmps()){

				resultWithSmpsStop2 = bleConsumption.calculateTotalAverageStop2Consumption((float) connectionIntervalValue, txPayloadValue);
				resultWithSmpsStop1 = bleConsumption.calculateTotalAverageStop1Consumption((float) connectionIntervalValue, txPayloadValue);
				resultWithSmpsStop0 = bleConsumption.calculateTotalAverageStop0Consumption((float) connectionIntervalValue, txPayloadValue);
				resultPeakWithSmps = bleConsumption.getPeak();

			}
			else if (tryConditions(bleConsumption) && !bleConsumption.isSmps()){

				resultWithoutSmpsStop2 = bleConsumption.calculateTotalAverageStop2Consumption((float) connectionIntervalValue, txPayloadValue);
				resultWithoutSmpsStop1 = bleConsumption.calculateTotalAverageStop1Consumption((float) connectionIntervalValue, txPayloadValue);
				resultWithoutSmpsStop0 = bleConsumption.calculateTotalAverageStop0Consumption((float) connectionIntervalValue, txPayloadValue);
				resultPeakWithoutSmps = bleConsumption.getPeak();
			}
		}

		resultTotalAverageLabelStop2.setText(generateResult(resultWithSmpsStop2 * 1000.0F , resultWithoutSmpsStop2 * 1000.0F ));
		// The averages also go to PowerInfo, scaled the same way; the peak is only shown in its
		// label.
		PowerInfo.getPowerInfo().setbleConsumptionWithSmpsStop2(resultWithSmpsStop2 * 1000.0F );
		PowerInfo.getPowerInfo().setbleConsumptionWithoutSmpsStop2(resultWithoutSmpsStop2 * 1000.0F );

		resultTotalAverageLabelStop1.setText(generateResult(resultWithSmpsStop1 * 1000.0F , resultWithoutSmpsStop1 * 1000.0F ));
		PowerInfo.getPowerInfo().setbleConsumptionWithSmpsStop1(resultWithSmpsStop1 * 1000.0F );
		PowerInfo.getPowerInfo().setbleConsumptionWithoutSmpsStop1(resultWithoutSmpsStop1 * 1000.0F );

		resultTotalAverageLabelStop0.setText(generateResult(resultWithSmpsStop0 * 1000.0F , resultWithoutSmpsStop0 * 1000.0F ));
		PowerInfo.getPowerInfo().setbleConsumptionWithSmpsStop0(resultWithSmpsStop0 * 1000.0F );
		PowerInfo.getPowerInfo().setbleConsumptionWithoutSmpsStop0(resultWithoutSmpsStop0 * 1000.0F );

		resultTotalPeakLabel.setText(generateResult(resultPeakWithSmps * 1E06F, resultPeakWithoutSmps * 1E06F));
	}


	/**
	 * Builds the text as with / without, e.g. x / N/A when only the SMPS set matched; when
	 * isDoryValueLine is true only the without-SMPS value is shown.
	 */
	private String generateResult(float resultWithSmps, float resultWoSmps) {

		String results = formatResult(resultWithSmps) + " / " + formatResult(resultWoSmps );

		if (PowerInfo.getPowerInfo().isDoryValueLine())
			results = formatResult(resultWoSmps);

		return results;
	}


	/**
	 * Exactly 0 means no record filled this value and shows N/A; any other value is turned into
	 * text by ConversionUnit.
	 */
	private String formatResult(float resultFloat){

		String resultString = "";
		if (resultFloat == 0)
			resultString = "N/A";
		else
			resultString = ConversionUnit.consumptionStringConversion(resultFloat);

		return resultString;

	}



	/**
	 * A record matches only when mode, power level and Vdd all match. A null Vdd never matches; a
	 * selected 3.0 or 3.6 matches records at 3.3, and any other Vdd needs an equal value. On a
	 * match the record's two constants are computed from the current interval and payload.
	 */
	private boolean tryConditions(BleConsumption bleConsumption){

		boolean matchBleMode = false;
		boolean matchVdd = false;
		boolean matchPowerLevel = false;
		boolean match = false;

		if (bleMode.equals(bleConsumption.getMode()))
			matchBleMode = true;

		if (powerLevel.equals(bleConsumption.getPowerLevel()))
			matchPowerLevel = true;

		// 3.0V and 3.6V use the 3.3V consumption data
		if (PowerInfo.getPowerInfo().getVdd() == null)
			matchVdd = false;
		else if (PowerInfo.getPowerInfo().getVdd().equals(bleConsumption.getVdd()))
			matchVdd = true;
		else if (PowerInfo.getPowerInfo().getVdd().equals(3.0F) && (bleConsumption.getVdd() == 3.3F))
			matchVdd = true;
		else if (PowerInfo.getPowerInfo().getVdd().equals(3.6F) && (bleConsumption.getVdd() == 3.3F))
			matchVdd = true;

		if (matchBleMode && matchPowerLevel && matchVdd ) {
			bleConsumption.calculateaConstant((float) connectionIntervalValue, txPayloadValue);
			bleConsumption.calculatecConstant(txPayloadValue);
			match = true;
		}

		return match;
	}


	private void setInfoLabel(Ble ble){

		channelTitleLabel.setText(ble.getChannelTitle());
		infoChannelLabel.setText(ble.getChannelInfo());

	}

	/**
	 * Lists 0 dBm and 6 dBm, or only 0 dBm when the line equals the same literal used in
	 * getJsonFileName.
	 */
	private List<String> getPowerLevels(){

		List<String> powerLevels = Arrays.asList(DBM_ZERO, DBM_SIX);

		if (PowerInfo.getPowerInfo().getLine().equals("STM32WBx0 Value Line"))
			powerLevels = Arrays.asList(DBM_ZERO);

		return  powerLevels;

	}

	/**
	 * Adds components in label and value pairs, and sixteen pairs fill the 16 by 2 grid.
	 * GridLayout with a fixed row count adds columns instead of rows, so one more pair without
	 * raising 16 would lay 34 components out in three columns.
	 */
	private void buildPanel(){

		pane = new JXTaskPane();
		pane.setLayout(new GridLayout(16, 2));

		// The advertising descriptors carry channel text and a 31-byte payload cap; the connected
		// ones take only a 255-byte cap.
		advertising = new Ble("3 channels", "Advertising Channels", 31, ADVERTISING_C, "Data Length (Byte)");
		advertisingNc = new Ble("3 channels", "Advertising Channels", 31, ADVERTISING_NC, "Data Length (Byte)");
		connectedMaster = new Ble(255, CONNECTED_MASTER, "Tx Payload (Byte)");
		connectedSlave = new Ble(255, CONNECTED_SLAVE, "Tx Payload (Byte)");

		/** Title **/
		pane.setTitle(advertising.getBleConfigurationName());

		/** Parameters **/
		JLabel parametersTitleLabel = GraphicalSetting.createDarkBluePlainFontLeadingLargeBoldLabel("Configurable Parameters");
		parametersTitleLabel.setForeground(STGraphicChart.DarkBlue.getColor());
		pane.add(parametersTitleLabel);

		parametersVddLabel = new JLabel();
		pane.add(parametersVddLabel);
		//Just initialize the parametersVddLabel
		updateParametersLabel();

		JLabel modeLabel = GraphicalSetting.createDarkBluePlainFontLeadingLargeLabel(advertising.getBleModeName());
		List<String> bleModes = Arrays.asList(CHOOSE, ADVERTISING_C, ADVERTISING_NC,CONNECTED_MASTER, CONNECTED_SLAVE);
		modeComboBox = new JComboBox<>(bleModes.toArray());
		// The listeners are fields initialised before the constructor body runs, so they are
		// non-null when registered here.
		modeComboBox.addItemListener(listenerForBleModeComboBox);

		pane.add(modeLabel);
		pane.add(modeComboBox);

		createPayloadField();

		createConnectionIntervalField();

		JLabel powerLevelLabel = GraphicalSetting.createDarkBluePlainFontLeadingLargeLabel(POWER_LEVEL);
		List<String> powerLevels = getPowerLevels();
		powerLevelComboBox = new JComboBox<>(powerLevels.toArray());
		powerLevelComboBox.addItemListener(listenerForPowerLevelComboBox);

		pane.add(powerLevelLabel);
		pane.add(powerLevelComboBox);

		/** Result **/
		JLabel averageTitleLabel = GraphicalSetting.createDarkBluePlainFontLeadingLargeBoldLabel(AVERAGE_CONSUMPTION);
		averageTitleLabel.setForeground(STGraphicChart.DarkBlue.getColor());
		pane.add(averageTitleLabel);

		// Tells the reader which of the two values in each result label comes first, in the order
		// generateResult uses.
		JLabel averageInfoLabel = new JLabel(getSmpsLabel());
		averageInfoLabel.setForeground(STGraphicChart.LightBlue.getColor());
		pane.add(averageInfoLabel);

		JLabel resultTotalTitleLabelStop2 = GraphicalSetting.createDarkBluePlainFontLeadingLargeLabel(STOP2_MODE);
		resultTotalAverageLabelStop2 = new JLabel("");
		resultTotalAverageLabelStop2.setForeground(STGraphicChart.LightBlue.getColor());
		resultTotalAverageLabelStop2.setFont(Constant.DEFAULT_BOLD_FONT);

		pane.add(resultTotalTitleLabelStop2);
		pane.add(resultTotalAverageLabelStop2);

		JLabel resultTotalTitleLabelStop1 = GraphicalSetting.createDarkBluePlainFontLeadingLargeLabel(STOP1_MODE);
		resultTotalAverageLabelStop1 = new JLabel("");
		resultTotalAverageLabelStop1.setForeground(STGraphicChart.LightBlue.getColor());
		resultTotalAverageLabelStop1.setFont(Constant.DEFAULT_BOLD_FONT);

		pane.add(resultTotalTitleLabelStop1);
		pane.add(resultTotalAverageLabelStop1);

		JLabel resultTotalTitleLabelStop0 = GraphicalSetting.createDarkBluePlainFontLeadingLargeLabel(STOP0_MODE);
		resultTotalAverageLabelStop0 = new JLabel("");
		resultTotalAverageLabelStop0.setForeground(STGraphicChart.LightBlue.getColor());
		resultTotalAverageLabelStop0.setFont(Constant.DEFAULT_BOLD_FONT);

		pane.add(resultTotalTitleLabelStop0);
		pane.add(resultTotalAverageLabelStop0);


		JLabel resultPeakTitleLabel = GraphicalSetting.createDarkBluePlainFontLeadingLargeLabel(PEAK_CONSUMPTION);
		resultTotalPeakLabel = new JLabel();
		resultTotalPeakLabel.setForeground(STGraphicChart.LightBlue.getColor());
		pane.add(resultPeakTitleLabel);
		pane.add(resultTotalPeakLabel);

		/** Information **/
		JLabel infoTitleLabel = new JLabel("BLE Conditions");
		infoTitleLabel.setFont(STFonts.getFONT_SMALL_BOLD());

		pane.add(infoTitleLabel);
		// Empty filler keeps the two-column pairing intact.
		pane.add(new JLabel());

		JLabel vddWithSmpsTitleLabel = new JLabel(getVddSmpsLabel());
		infoVddWithSmpsLabel = new JLabel(getSupportedVdd());
		pane.add(vddWithSmpsTitleLabel);
		pane.add(infoVddWithSmpsLabel);

		JLabel infoPowerRangeTitleLabel = new JLabel(POWER_RANGE);
		JLabel infoPowerRangeLabel = new JLabel(getPowerRangeLabel());
		pane.add(infoPowerRangeTitleLabel);
		pane.add(infoPowerRangeLabel);

		JLabel infoPhyTitleLabel = new JLabel(RFPHY_RATE);
		JLabel infoPhyLabel = new JLabel(RFPHY_RATE_VALUE);
		pane.add(infoPhyTitleLabel);
		pane.add(infoPhyLabel);

		JLabel infoPrecisionTitleLabel = new JLabel(PRECISION);
		JLabel infoPrecisionLabel = new JLabel(PRECISION_VALUE);
		pane.add(infoPrecisionTitleLabel);
		pane.add(infoPrecisionLabel);

		// Left empty until a mode is chosen; setInfoLabel fills them.
		channelTitleLabel = new JLabel();
		infoChannelLabel = new JLabel();
		pane.add(channelTitleLabel);
		pane.add(infoChannelLabel);

		modeComboBox.setSelectedIndex(0);
		pane.setVisible(true);

		// From here on, updateParametersLabel also recomputes.
		paneBuild = true;
	}


	private void createConnectionIntervalField(){

		JLabel connectionIntervalLabel = GraphicalSetting.createDarkBluePlainFontLeadingLargeLabel("Connection Interval (ms)");
		pane.add(connectionIntervalLabel);
		double min = 7.5;
		double max = 4000;
		double step = 0.5;
		double value = 1000.0;

		// Built from doubles, so the model holds Double values, which the spinner listener casts
		// back.
		connectionIntervalModel = new SpinnerNumberModel(value, min, max, step);
		connectionIntervalSpinner = new JSpinner(connectionIntervalModel);
		connectionIntervalSpinner.addChangeListener(listenerConnectionIntervalSpinner);

		pane.add(connectionIntervalSpinner);
		// Matches the spinner's start value so the first computation uses 1000 ms.
		connectionIntervalValue = value;

	}


	private ItemListener listenerForPowerLevelComboBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			// JComboBox fires DESELECTED for the old item and SELECTED for the new one; acting
			// only on SELECTED runs the update once per change.
			if (event.getStateChange() == ItemEvent.SELECTED) {
				updatePowerLevelSelection(event.getItem().toString());
			}
		}
	};

	private ItemListener listenerForBleModeComboBox = new ItemListener() {
		public void itemStateChanged(ItemEvent event) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				changeBleMode(event.getItem().toString());
			}
		}
	};


	private ChangeListener listenerConnectionIntervalSpinner = new ChangeListener() {

		public void stateChanged(ChangeEvent event) {
			connectionIntervalValue = (double) connectionIntervalSpinner.getModel().getValue();
			computeBleConsumption();
		}
	};

	private ChangeListener listenerForPayloadSpinner = new ChangeListener() {

		public void stateChanged(ChangeEvent e) {
			// The no-argument model holds Integer values, hence the int cast.
			txPayloadValue = (int) payloadSpinner.getModel().getValue();
			computeBleConsumption();
		}
	};

	private void createPayloadField(){

		payloadLabel = GraphicalSetting.createDarkBluePlainFontLeadingLargeLabel("");
		pane.add(payloadLabel);

		// The no-argument model starts at 0 with step 1 and no bounds; setMinimum(6) does not move
		// the current value, so it stays 0 until setPayloadField sets 6.
		payloadModel = new SpinnerNumberModel();
		payloadModel.setMinimum(6);
		payloadSpinner = new JSpinner(payloadModel);
		// The listener sits on the model, so values set by code through payloadModel fire it too,
		// not only edits in the spinner.
		payloadModel.addChangeListener(listenerForPayloadSpinner);
		pane.add(payloadSpinner);
	}

	private void setPayloadField(Ble ble){

		// Sets the cap from the descriptor first, then resets the value to 6, which fires the
		// payload listener only if the value was not already 6.
		payloadLabel.setText(ble.getPayLoadLabel());
		payloadModel.setMaximum(ble.getMaxPayload());
		payloadModel.setValue(6);

	}


}
