/*
 * Loads deviceSettings.json from the files directory and turns its "theme" key into a
 * DeviceSettings.
 */
package de.beldadex.schichtplaner.model;

import android.content.Context;

import de.beldadex.schichtplaner.FileHandlingHelper;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSettingsFactory {
	protected Context context;
	
	public DeviceSettingsFactory(Context context) {
		this.context = context;
	}
	
	public DeviceSettings getDeviceSettings() throws Exception {
		DeviceSettings result = null;
		
		try {
			String deviceSettingsString = readFromFile();
			result = parseDeviceSettings(deviceSettingsString);
		} catch (FileNotFoundException e) {
			result = new DeviceSettings("black");
		}
		return result;
	}
	
    /**
     * Protected, so a subclass can supply the text from elsewhere.
     */
    protected String readFromFile() throws Exception {
    	return FileHandlingHelper.getStringFromFile(FileHandlingHelper.getSettingsPath(this.context));
    }
    
	private DeviceSettings parseDeviceSettings(String deviceSettingsString) throws JSONException {
		JSONObject deviceSettings = new JSONObject(deviceSettingsString); 
		String theme = deviceSettings.getString("theme");
		return new DeviceSettings(theme);		
	}
}
