package de.beldadex.schichtplaner.model;

import android.util.SparseArray;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Built from mandant.txt's "shiftSettings", which maps each one-character shift value to
 * {"name": ..., "color": ...}.
 */
public class ShiftSettingList {
	private SparseArray<ShiftSetting> shiftSettings;

	public ShiftSettingList(JSONObject shiftSettings) throws Exception {
		this.shiftSettings = new SparseArray<ShiftSetting>();
		Iterator<String> keys = shiftSettings.keys();

		while (keys.hasNext()) {
			String key = keys.next();
			JSONObject shiftSetting = shiftSettings.getJSONObject(key);
			this.shiftSettings.put(key.charAt(0),
					new ShiftSetting(shiftSetting.getString("name"), shiftSetting.getString("color")));
		}
	}

	/**
	 * Throws for a value that has no setting, e.g. 'x' when "x" is not listed.
	 */
	public ShiftSetting get(char shiftValue) throws Exception {
		ShiftSetting shiftSetting = shiftSettings.get(shiftValue);

		if (shiftSetting == null) {
			throw new Exception("No shift setting for '" + shiftValue + "'");
		}
		return shiftSetting;
	}
}
