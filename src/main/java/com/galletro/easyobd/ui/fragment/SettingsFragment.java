/*
 * Shows and edits the app's settings screen: connection type, the Bluetooth device or Wi-Fi
 * address and port, auto-connect, keep-screen-on, units, theme, and links to the about, support
 * and store pages. Views are looked up once in onCreateView. Each onResume refills them from
 * AppPreferences and attaches fresh listeners. Dialog choices are written back to AppPreferences
 * at once. The Wi-Fi fields are saved in onPause, and the two switches in onStop. Changing the
 * connection type also posts a MsgAdapterChanged event on the default EventBus.
 */
package com.galletro.easyobd.ui.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.galletro.easyobd.R;
import com.galletro.easyobd.app.App;
import com.galletro.easyobd.app.AppPreferences;
import com.galletro.easyobd.app.DataService;
import com.galletro.easyobd.app.DataService.ConnectionType;
import com.galletro.easyobd.connection.bluetooth.BluetoothDeviceArrayAdapter;
import com.galletro.easyobd.model.messages.MsgAdapterChanged;
import com.galletro.easyobd.model.messages.MsgFullVersion;
import com.galletro.easyobd.permissions.PermissionsController;
import com.galletro.easyobd.ui.activity.MainActivity;
import com.galletro.easyobd.ui.dialog.DialogBuilder;
import com.galletro.easyobd.ui.dialog.IDialogListener;
import com.galletro.easyobd.utils.CommunicationUtils;
import com.galletro.easyobd.utils.ViewUtils;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every value shown here is read from AppPreferences each time the fragment resumes, so a setting
 * changed elsewhere while the fragment was paused shows up when it returns.
 */
public class SettingsFragment extends BaseFragment {

	/**
	 * The themes are bytes because each theme switch stores its value as a view tag, and the click
	 * handler casts that tag back to Byte. An int constant would be boxed as Integer, and that
	 * cast would fail.
	 */
	public final static byte THEME_RED = 0;
	public final static byte THEME_BLUE = 1;
	public final static byte THEME_BLACK = 2;
	public final static byte THEME_LIGHT = 3;
	
	/**
	 * The fully qualified class name, returned by getTagCode.
	 */
	public static final String TAG = "com.galletro.easyobd.ui.fragment.SettingsFragment";
	private TextView txtConnType;
	private Switch swAutoConn;
	private Switch swDisplayOn;
	
	private View connectionBlock;
	private View bluetoothDeviceBlock;
	private View wifiDeviceBlock;
	private TextView txtBluetoothDevice;
	private EditText edIpAddress;
	private View connectionSection;
	private View connectionControls;
	private View unitsSection;
	private View unitsControls;
	private View distanceUnitsBlock;
	private TextView distanceUnitsValue;
	private View tempUnitsBlock;
	private TextView tempUnitsValue;
	private View speedUnitsBlock;
	private TextView txtSpeedUnitsValue;
	private View pressureUnitsBlock;
	private TextView txtPressureUnitsValue;
	private View disiplaySection;
	private View displayControls;
	private View themeSection;
	private View themeControls;
	private Switch swThemeRed;
	private Switch swThemeBlue;
	private Switch swThemeBlack;
	private Switch swThemeLight;
	
	//about
	private View aboutView;
	private View contactDev;
	private View rateApp;

	private EditText edIpPort;

	/**
	 * Returns TAG, the constant string that identifies this fragment.
	 */
	@Override
	public String getTagCode() {
		return TAG;
	}
	
	/**
	 * Inflates the layout and keeps references to every view used later. It attaches no listeners
	 * and shows no values, because setUI does both on every resume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_fragment, container, false);
		
		txtConnType = view.findViewById(R.id.txtConnecionType);
		swAutoConn = view.findViewById(R.id.swAutoConn);
		swDisplayOn = view.findViewById(R.id.swDisplayOn);
		
		connectionBlock = view.findViewById(R.id.connectionBlock);
		bluetoothDeviceBlock = view.findViewById(R.id.bluetoothDevBlock);
		wifiDeviceBlock = view.findViewById(R.id.wifiDevBlock);
		txtBluetoothDevice = view.findViewById(R.id.txtBlueDeviceName);
		edIpAddress = view.findViewById(R.id.edWifiAddress);
		edIpPort = view.findViewById(R.id.edWifiPort);
		
		connectionSection = view.findViewById(R.id.connectionSection);
		connectionControls = view.findViewById(R.id.connectionControls);

		unitsSection = view.findViewById(R.id.unitsSection);
		unitsControls = view.findViewById(R.id.untisControls);
		//distance
		distanceUnitsBlock = view.findViewById(R.id.ltDistUnits);
		distanceUnitsValue = view.findViewById(R.id.txtDistUnitName);
		//temperture
		tempUnitsBlock = view.findViewById(R.id.ltTempUnits);
		tempUnitsValue = view.findViewById(R.id.txtTempUnitName);
		//speed
		speedUnitsBlock = view.findViewById(R.id.ltSpeedUnits);
		txtSpeedUnitsValue = view.findViewById(R.id.txtSpeedUnitName);
		//pressure
		pressureUnitsBlock = view.findViewById(R.id.ltPressureUnits);
		txtPressureUnitsValue = view.findViewById(R.id.txtPressureUnitName);
		
		disiplaySection = view.findViewById(R.id.displaySection);
		displayControls = view.findViewById(R.id.displayControls);
		
		themeSection = view.findViewById(R.id.themeSection);
		themeControls = view.findViewById(R.id.themeControls);
		swThemeRed = view.findViewById(R.id.swRed);
		swThemeBlue = view.findViewById(R.id.swBlue);
		swThemeBlack = view.findViewById(R.id.swBlack);
		swThemeLight = view.findViewById(R.id.swLight);
		aboutView = view.findViewById(R.id.aboutSection);
		contactDev = view.findViewById(R.id.contactDev);
		rateApp = view.findViewById(R.id.rateApp);
		
		return view;
	}
	
	/**
	 * Refreshes the views from preferences each time the fragment becomes visible, so values
	 * changed while it was paused are shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setUI();
	}
	
	/**
	 * Saves the Wi-Fi address and port from the edit fields before the fragment leaves the
	 * foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		savePreferences();
	}
	
	/**
	 * The auto-connect and display-on switches are not saved when toggled, only here. The
	 * keep-screen-on flag is then applied to the host activity from the switch state.
	 */
	@Override
	public void onStop() {
		super.onStop();
		
		AppPreferences.setAutoConnectState(swAutoConn.isChecked());
		AppPreferences.setDisplayOnState(swDisplayOn.isChecked());
		
		ViewUtils.KeepScreenOn(getActivity(),  swDisplayOn.isChecked());
		
	}
	
	/**
	 * Loads every displayed value from AppPreferences and attaches all click listeners. Because it
	 * runs on each resume, the listeners are replaced each time rather than added to. It ends by
	 * checking the switch of the stored theme.
	 */
	private void setUI(){
		//connection type
		this.connectionBlock.setOnClickListener(getConnectionTypeClickListener());
		setConnectionTypeLabel();
		
		updateDelaultBluetoothDevice();
		this.bluetoothDeviceBlock.setOnClickListener(getBluetoothDeviceClickListener());
		
		swAutoConn.setChecked(AppPreferences.getAutoConnectState());

		swDisplayOn.setChecked(AppPreferences.getDisplayOnState());
		
		this.edIpAddress.setText(AppPreferences.getWifiAddress());
		this.edIpPort.setText(AppPreferences.getWifiPort());
		setConnectionTypeLabel();
		
		
		this.connectionSection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag acts as a guard. The first tap sets it to 1, and any later tap returns
				// early while it stays non-null, so one tap starts at most one expand or collapse
				// until something clears the tag.
				if(connectionControls.getTag() != null) return;
				connectionControls.setTag(1);
				
				if(connectionControls.getVisibility() == View.GONE){
					ViewUtils.expand(connectionControls);
				}else{
					ViewUtils.collapse(connectionControls);
				}
			}
		});
		
		//units
		updateDistanceUnit();
		updateTemperatureUnit();
		updateSpeedUnit();
		updatePressureUnit();
		
		this.distanceUnitsBlock.setOnClickListener(getDistanceUnitsClickListener());
		this.tempUnitsBlock.setOnClickListener(geTempUnitsClickListener());
		this.speedUnitsBlock.setOnClickListener(getSpeedUnitsClickListener());
		this.pressureUnitsBlock.setOnClickListener(getPressureUnitsClickListener());
		
		setSectionCollExpandEffect(this.unitsSection, this.unitsControls);
		setSectionCollExpandEffect(this.disiplaySection, this.displayControls);
		setSectionCollExpandEffect(this.themeSection, this.themeControls);
		
		// Each theme switch carries its theme byte as a tag, so one shared listener can tell which
		// switch was tapped.
		this.swThemeRed.setTag(THEME_RED);
		this.swThemeRed.setOnClickListener(getThemeSwitchListener());
		this.swThemeBlue.setTag(THEME_BLUE);
		this.swThemeBlue.setOnClickListener(getThemeSwitchListener());
		this.swThemeLight.setTag(THEME_LIGHT);
		this.swThemeLight.setOnClickListener(getThemeSwitchListener());
		this.swThemeBlack.setTag(THEME_BLACK);
		this.swThemeBlack.setOnClickListener(getThemeSwitchListener());
		
		this.aboutView.setOnClickListener(getAboutListener());
		this.contactDev.setOnClickListener(getContactDevListener());
		this.rateApp.setOnClickListener(getRateAppListener());
		
		// Picks the full or free version handler from App's flag. onMsgVersion makes the same
		// choice when a version event arrives.
		if(App.getInstance().isFullVersion()){
			onFullVersion();
		}else{
			onFreeVersion();
		}
		
		refreshThemeSwitch(AppPreferences.getAppTheme());
	}
	
	/**
	 * Only the Wi-Fi fields are saved from text input. In Bluetooth mode, or when no connection
	 * type is stored, nothing is written, because the Bluetooth device is saved as soon as it is
	 * picked in its dialog.
	 */
	private void savePreferences(){
		ConnectionType connType = AppPreferences.getConnectionType();
		if(connType == null) return;
		
		switch (connType) {
		case WIFI:
			AppPreferences.setWifiAddress(this.edIpAddress.getText().toString());
			AppPreferences.setWifiPort(this.edIpPort.getText().toString());
			break;
		case BLUETOOTH:
			break;
		}
	}
	
	
	private View.OnClickListener getThemeSwitchListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			     // The tag was set from a byte constant in setUI, so it unboxes as a Byte.
			     byte theme_tag  = (Byte)v.getTag();
			     
			     // Updates the switches first. The preference is written only when the tapped
			     // theme differs from the stored one, so tapping the current theme never offers a
			     // restart.
			     refreshThemeSwitch(theme_tag);
			     //compare current theme
			     if(theme_tag != AppPreferences.getAppTheme()) {
				     AppPreferences.setAppTheme(theme_tag);
				    
				     // A snackbar action labelled with the restart string, which recreates the
				     // activity so the new theme is applied.
				     Pair<Integer, OnClickListener> mAction = 
				    		 new Pair<Integer, View.OnClickListener>(new Integer(R.string.button_Restart), 
				    				 new View.OnClickListener() {
									
										@Override
										public void onClick(View v) {
											getActivity().recreate();
										}
				    				 });
				     ((MainActivity)getActivity())
				     .showSnackMessage(R.string.settings_theme_restart, mAction);
			     };
				
			}
		};
	}
	
	/**
	 * Checks only the switch that matches theme_tag and clears the other three. The checked switch
	 * is then disabled, so the user can only move to a different theme, not turn the current one
	 * off. For example, THEME_BLUE checks and disables the blue switch and leaves red, black and
	 * light enabled.
	 */
	private void refreshThemeSwitch(byte theme_tag){
	  
	  boolean swRed = false,
			  swBlue = false,
			  swBlack = false,
			  swLight = false;
	  
      switch (theme_tag) {
		case THEME_RED:
			swRed = true;
			break;
		case THEME_BLUE:
			swBlue = true;
			break;
		case THEME_BLACK:
			swBlack = true;
			break;
		case THEME_LIGHT:
			swLight = true;
			break;

		default:
			this.swThemeRed.setChecked(true);
			break;
		}
      
      this.swThemeRed.setChecked(swRed);
      this.swThemeBlue.setChecked(swBlue);
      this.swThemeLight.setChecked(swLight);
      this.swThemeBlack.setChecked(swBlack);
      
      // Enabled state follows the checked state just set, so exactly one switch is disabled when
      // the tag is a known theme.
      this.swThemeRed.setEnabled(!swThemeRed.isChecked());
      this.swThemeBlue.setEnabled(!swThemeBlue.isChecked());
      this.swThemeLight.setEnabled(!swThemeLight.isChecked());
      this.swThemeBlack.setEnabled(!swThemeBlack.isChecked());
	}
	
	/**
	 * Shows the label for the stored connection type and shows either the Bluetooth device block
	 * or the Wi-Fi block, hiding the other. It then posts a MsgAdapterChanged with the stored
	 * device name and true for Bluetooth, or the stored address and false for Wi-Fi. A null or
	 * unmatched type returns before any view changes.
	 */
	private void setConnectionTypeLabel(){
		ConnectionType connType = AppPreferences.getConnectionType();
		
		if(connType == null) return;
		
		String label;
		switch (connType) {
		case BLUETOOTH:
			label = getString(R.string.connectiontype_bluetooth);
			bluetoothDeviceBlock.setVisibility(View.VISIBLE);
			wifiDeviceBlock.setVisibility(View.GONE);
			//set default bluetooth selected
			EventBus.getDefault().post(new MsgAdapterChanged(AppPreferences.getBluetoothDevice(), true));
			break;
		case WIFI:
			label = getString(R.string.connectiontype_wifi);
			bluetoothDeviceBlock.setVisibility(View.GONE);
			wifiDeviceBlock.setVisibility(View.VISIBLE);
			//set IP adress selected
			EventBus.getDefault().post(new MsgAdapterChanged(AppPreferences.getWifiAddress(), false));
			break;
		default:
			return;
		}
		
		txtConnType.setText(label);
	}
	
	/**
	 * Shows the stored Bluetooth device name. When none is stored, the text view keeps whatever it
	 * showed before.
	 */
	private void updateDelaultBluetoothDevice(){
		
		
		String device = AppPreferences.getBluetoothDevice();
		
		if(device != null){
			this.txtBluetoothDevice.setText(AppPreferences.getBluetoothDevice());
		}
	}

	/**
	 * Opens a single-choice dialog with Bluetooth first and Wi-Fi second. The row to preselect and
	 * the row accepted are both mapped through ConnectionType ordinals, so this list order must
	 * match the enum order.
	 */
	private View.OnClickListener getConnectionTypeClickListener(){
		return new View.OnClickListener() {
			
			private int selectedItem = 0;
			@Override
			public void onClick(View v) {
				CharSequence[] choiceList = {
						getString(R.string.connectiontype_bluetooth),
						getString(R.string.connectiontype_wifi) };
				
				FragmentActivity contxt = getActivity();
				
				ConnectionType connType = AppPreferences.getConnectionType();
				
				// With no stored type, the first row (Bluetooth) is preselected. If Wi-Fi is
				// stored and its ordinal is 1, row 1 is highlighted.
				int indx = connType == null ? 0 : connType.ordinal();
				IDialogListener dialogListener = getDialogListener(indx);
				Dialog dlg = DialogBuilder.build2BtnSingleChoiceListDialog(
						contxt, R.string.dialogtitle_chooseconnection, 
						choiceList, dialogListener, 
						getString(R.string.button_OK), 
						getString(R.string.button_Cancel), 
						indx);
				dlg.show();
			}
			
			// The listener starts with the preselected index, so pressing OK without touching the
			// list keeps the current type. onSelectedItem overwrites the index as the user picks.
			private IDialogListener getDialogListener(final int selectedPos){
				return new IDialogListener() {
					
					private int position = selectedPos;
					@Override
					public void onSelectedItem(int indx) {
						position = indx;
					}
					
					@Override
					public void onOptionClicker(boolean whichClick) {
						
					}
					
					@Override
					public void onCancel() {
						
					}
					
					@Override
					public void onAccept() {
						// A position that matches neither ordinal leaves connType null, and null
						// is stored. setConnectionTypeLabel then returns early and leaves the
						// views unchanged.
						ConnectionType connType = null;
						if(ConnectionType.BLUETOOTH.ordinal() == position){
							connType = ConnectionType.BLUETOOTH;
						}else if(ConnectionType.WIFI.ordinal() == position){
							connType = ConnectionType.WIFI;
						}
						// The type is saved before the label is refreshed, because
						// setConnectionTypeLabel reads it back from AppPreferences.
						AppPreferences.setConnectionType(connType);
						setConnectionTypeLabel();
					}
				};
			}
		};
	}
	
	/**
	 * Handles a tap on the Bluetooth device block in three steps. Without the Bluetooth
	 * permissions, it records DEVICES_LIST_FUNC with the PermissionsController, requests the
	 * permissions and stops. With no adapter, or a disabled one, it offers to turn Bluetooth on.
	 * Otherwise it lists the bonded devices in a single-choice dialog.
	 */
	private OnClickListener getBluetoothDeviceClickListener(){
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final FragmentActivity activity = getActivity();
				
				if(!PermissionsController.getInstance().checkBluetoothPermissions(getActivity())){
					PermissionsController.getInstance().pushFunc(PermissionsController.DEVICES_LIST_FUNC);
					PermissionsController.getInstance().requestNeededPermissions((AppCompatActivity) getActivity());
					return;
				}
				
				// The dialog's second button, labelled turn-on, calls
				// CommunicationUtils.setBluetooth(true). The list is not shown in this pass, so
				// the block must be tapped again once Bluetooth is on.
				if(DataService.getBluetoothAdapter() == null ||
						!DataService.getBluetoothAdapter().isEnabled()){
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CommunicationUtils.setBluetooth(true);
						}
					};
					
					Dialog dialog = DialogBuilder.buildInformationDialog(activity, R.string.dialogtitle_bluetooth, getString(R.string.msg_Bluetooth_is_off), R.string.button_OK, R.string.turnOn, listener);
					dialog.show();
					return;
				}
				
				// Only already-paired devices are listed. Discovery of new devices is not done
				// here.
				Set<BluetoothDevice> veicoli = DataService.getBluetoothAdapter().getBondedDevices();
				final BluetoothDeviceArrayAdapter veicoliAdapter = new BluetoothDeviceArrayAdapter(getActivity(), R.layout.bluetooth_device_item, R.id.deviceString, veicoli);
		     		
				// -1 leaves no row checked. The stored name is matched against each device's name
				// in the set's order. For example, with devices [A, OBD] and "OBD" stored, row 1
				// is checked.
				int checkedItem = -1;
				String checkedItemName = AppPreferences.getBluetoothDevice();
				if(checkedItemName!=null) {
					BluetoothDevice[] mBloothDevices = veicoli.toArray(new BluetoothDevice[veicoli.size()]);
					for(int nInd=0; nInd < mBloothDevices.length; nInd++) {
						if(checkedItemName.equals(mBloothDevices[nInd].getName())){
							checkedItem = nInd;
							break;
						}
					}
				}
				
				AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
				dlg.setTitle(R.string.dialogtitle_selectOBD);
				dlg.setSingleChoiceItems(veicoliAdapter, checkedItem, null);
				dlg.setPositiveButton(getString(R.string.button_OK), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// getCheckedItemPosition gives -1 when no row is checked, and then nothing
						// is stored. The chosen row indexes a new array built from the same set,
						// so it points to the right device only while the set yields devices in
						// the same order the adapter used.
						int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
						if(selectedPosition > -1){
							if(which < veicoli.size()){
								BluetoothDevice[] mBloothDevices = veicoli.toArray(new BluetoothDevice[veicoli.size()]);
								AppPreferences.setBluetoothDevice(mBloothDevices[selectedPosition]);
							}
						}
						// Runs on every OK press, even when nothing was chosen, so the label
						// always matches the stored device.
						updateDelaultBluetoothDevice();
					}
				});
				
				dlg.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dlg.create().show();
			}
		};
	}
	
	/**
	 * Shows the stored distance unit string as is. The stored value is one of the dialog labels.
	 */
	private void updateDistanceUnit(){
		String distUnit = AppPreferences.getDistanceUnit();
		this.distanceUnitsValue.setText(distUnit);
	}
	
	private void updateTemperatureUnit(){
		String temperatureUnit = AppPreferences.getTempertureUnit();
		this.tempUnitsValue.setText(temperatureUnit);
	}

	private void updateSpeedUnit(){
		String speedUnit = AppPreferences.getSpeedUnit();
		this.txtSpeedUnitsValue.setText(speedUnit);
	}
	
	private void updatePressureUnit(){
		String pressureUnit = AppPreferences.getPressureUnit();
		this.txtPressureUnitsValue.setText(pressureUnit);
	}
	
	/**
	 * Offers km or miles. The stored unit is compared with the current label strings, and when it
	 * matches neither, the first row (km) is preselected.
	 */
	private View.OnClickListener getDistanceUnitsClickListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String[] items = { getActivity().getString(R.string.settings_dist_km),
						getActivity().getString(R.string.settings_dist_miles) };
				String selectdUnit = AppPreferences.getDistanceUnit();
				int selectedItem =0;
				
				for(int i =0; i < items.length; i++){
					if(items[i].equals(selectdUnit)){
						selectedItem = i;
						break;
					}
				}
				
				AlertDialog.Builder  builder = new AlertDialog.Builder (getActivity());
				builder.setTitle(R.string.dialogtitle_selDistUnit);
				builder.setSingleChoiceItems(items, selectedItem, null);
				builder.setPositiveButton(getString(R.string.button_OK), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no row checked (-1), the stored unit stays unchanged. The label is
						// refreshed in both cases.
						int checkedItem = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
						if(checkedItem > -1){
							AppPreferences.setDistanceUnit(items[checkedItem]);
						}
						updateDistanceUnit();
					}
				});
				
				builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				
				builder.create().show();
			}
		};
	}
	
	/**
	 * Same flow as the distance dialog, offering Celsius or Fahrenheit. A stored value that
	 * matches neither label preselects Celsius.
	 */
	private View.OnClickListener geTempUnitsClickListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String[] items = { getActivity().getString(R.string.settings_temp_C),
						getActivity().getString(R.string.settings_temp_F) };
				String selectdUnit = AppPreferences.getTempertureUnit();
				int selectedItem = 0;
				
				for(int i =0; i < items.length; i++){
					if(items[i].equals(selectdUnit)){
						selectedItem = i;
						break;
					}
				}
				
				AlertDialog.Builder  builder = new AlertDialog.Builder (getActivity());
				builder.setTitle(R.string.dialogtitle_selTempUnit);
				builder.setSingleChoiceItems(items, selectedItem, null);
				builder.setPositiveButton(getString(R.string.button_OK), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int checkedItem = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
						if(checkedItem > -1){
							AppPreferences.setTemperatureUnit(items[checkedItem]);
						}
						updateTemperatureUnit();
					}
				});
				
				builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				
				builder.create().show();
			}
		};
	}
	
	/**
	 * Same flow as the distance dialog, offering km/h or mph. A stored value that matches neither
	 * label preselects km/h.
	 */
	private View.OnClickListener getSpeedUnitsClickListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String[] items = { getActivity().getString(R.string.settings_speed_kmh),
						getActivity().getString(R.string.settings_speed_mph) };
				String selectdUnit = AppPreferences.getSpeedUnit();
				int selectedItem = 0;
				
				for(int i =0; i < items.length; i++){
					if(items[i].equals(selectdUnit)){
						selectedItem = i;
						break;
					}
				}
				
				AlertDialog.Builder  builder = new AlertDialog.Builder (getActivity());
				builder.setTitle(R.string.dialogtitle_selSpeedUnit);
				builder.setSingleChoiceItems(items, selectedItem, null);
				builder.setPositiveButton(getString(R.string.button_OK), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int checkedItem = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
						if(checkedItem > -1){
							AppPreferences.setSpeedUnit(items[checkedItem]);
						}
						updateSpeedUnit();
					}
				});
				
				builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				
				builder.create().show();
			}
		};
	}

	/**
	 * Same flow as the distance dialog, offering kPa or psi. A stored value that matches neither
	 * label preselects kPa.
	 */
	private View.OnClickListener getPressureUnitsClickListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String[] items = { getActivity().getString(R.string.settings_pressure_kPa),
						getActivity().getString(R.string.settings_pressure_psi) };
				String selectdUnit = AppPreferences.getPressureUnit();
				int selectedItem = 0;
				
				for(int i =0; i < items.length; i++){
					if(items[i].equals(selectdUnit)){
						selectedItem = i;
						break;
					}
				}
				
				AlertDialog.Builder  builder = new AlertDialog.Builder (getActivity());
				builder.setTitle(R.string.settings_pressureUnits);
				builder.setSingleChoiceItems(items, selectedItem, null);
				builder.setPositiveButton(getString(R.string.button_OK), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int checkedItem = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
						if(checkedItem > -1){
							AppPreferences.setPressureUnit(items[checkedItem]);
						}
						updatePressureUnit();
					}
				});
				
				builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				
				builder.create().show();
			}
		};
	}
	
	/**
	 * Makes a tap on section toggle visibiltyView between expanded and collapsed. It uses the same
	 * view tag guard as the connection section, so taps are ignored while the tag is non-null.
	 */
	void setSectionCollExpandEffect(View section, final View visibiltyView){
		section.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(visibiltyView.getTag()!= null) return;
				visibiltyView.setTag(1);
				
				if(visibiltyView.getVisibility() == View.GONE){
					ViewUtils.expand(visibiltyView);
				}else{
					ViewUtils.collapse(visibiltyView);
				}
			}
		});
	}
	
	/**
	 * Opens the Bluetooth device flow as if the block had been tapped. The null check makes this a
	 * no-op before onCreateView has run. Any listener comes from setUI, so it acts only after the
	 * first resume.
	 */
	public void clickOnDevicesBlock(){
		if(this.bluetoothDeviceBlock != null)
			this.bluetoothDeviceBlock.callOnClick();
	}
	
	/**
	 * Asks the hosting activity, which must be a MainActivity, to show the about page.
	 */
	private View.OnClickListener getAboutListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				((MainActivity)getActivity()).navigateTo(MainActivity.MAIN_MENU.ABOUT);
			}
		};
	}
	
	/**
	 * Asks the hosting activity, which must be a MainActivity, to show the contact support page.
	 */
	private View.OnClickListener getContactDevListener(){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).navigateTo(MainActivity.MAIN_MENU.CONTACT_SUPPORT);
			}
		};
	}
	
	/**
	 * Opens the app's store details page for this package with an ACTION_VIEW intent.
	 */
	private View.OnClickListener getRateAppListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 String link = "https://play.google.com/store/apps/details?id=";
				 String url = link + App.getInstance().getPackageName();
				 getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		};
	}

	private void onFreeVersion(){
	}
	
	private void onFullVersion(){
	}
	
	/**
	 * Delivered by EventBus on the main thread, so the version handlers can touch views. It makes
	 * the same choice as setUI, but from the event's flag.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMsgVersion(MsgFullVersion msg){
		if(msg.isFullVersion()){
			onFullVersion();
		}else{
			onFreeVersion();
		}
	}
	
}
