/*
 * Parses the mandant JSON and finds the shift for a day. An entry from shiftDatas wins; when it
 * gives 'x' and an active shiftRota exists, the rotating pattern supplies the value. The resulting
 * character is looked up in the shift settings for name and color, and getTextViewText turns these
 * into styled widget text.
 */
package de.beldadex.schichtplaner.model;

import android.text.Html;
import android.text.Spanned;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Mandant {
	private JSONObject mandant = null;
	private ShiftDatas  shiftDatas = null;
	private ShiftRota shiftRota = null;
	private ShiftSettingList shiftSettings;

	/**
	 * "shiftSettings" and "shiftDatas" are required and throw when absent. "shiftRota" is
	 * optional, and any failure while building it leaves it null.
	 */
	public Mandant(String jsonData) throws JSONException, Exception {
		mandant = new JSONObject(jsonData);

		shiftSettings = new ShiftSettingList(
				mandant.getJSONObject("shiftSettings"));

		shiftDatas = new ShiftDatas(mandant.getJSONObject("shiftDatas"));

		try { // dont exist for all
			shiftRota = new ShiftRota(mandant.getJSONObject("shiftRota"));
		} catch (Exception e) {

		}
	}
	
	public String getToday() throws Exception {
		char todayShiftValue = this.getShiftValue(Calendar.getInstance());		
		return shiftSettings.get(todayShiftValue).getName();
	}

	public char getShiftValue(Calendar cal) throws Exception {
		// 'x' marks a day with no value.
		char shiftValue = 'x';
		
		if (this.shiftDatas == null) {
			shiftValue = 'x';
		} else {
			shiftValue = this.shiftDatas.getShiftValue(cal);
		}

		if ((this.shiftRota != null) && (this.shiftRota.isActive)) {
			if (shiftValue == 'x') {
				shiftValue = shiftRota.getShiftValue(cal);
			}
		}
		
		return shiftValue;
	}
	
	public ShiftSetting get(char shiftValue) throws Exception {
		return this.shiftSettings.get(shiftValue);
	}
	
	public ShiftSetting get(Calendar cal) throws Exception {
		char shiftValue = getShiftValue(cal);
		return this.shiftSettings.get(shiftValue);
	}

	public String getShiftName(Calendar cal) throws Exception {
		char shiftValue = getShiftValue(cal);
		return this.shiftSettings.get(shiftValue).getName();
	}

	public String getShiftNameE(Calendar cal) {
		String result = "";
		try {
			char shiftValue = getShiftValue(cal);
			result = this.shiftSettings.get(shiftValue).getName();
		} catch (Exception ex) {
			result = "";
		}
		return result;
	}	
	
	public Spanned getTextViewText(Calendar date) {
		Spanned result;
		try {
			char shiftValue = getShiftValue(date);

			ShiftSetting shiftSetting = this.get(shiftValue);
			String shiftText = "<font color='"
					+ ColorParser.parse(shiftSetting.getColor()) + "'>"
					+ shiftSetting.getName() + "</font>";

			// With an active rota, a day that has its own shift date shows that shift in italics,
			// followed by the rota's shift name in small grey text, so both are visible.
			if ((this.shiftRota != null) && (this.shiftRota.isActive)
					&& (this.shiftDatas != null)) {// have shiftrota and active

				if (this.shiftDatas.getShiftValue(date) != 'x') {// shift date
																	// overrides
																	// the rota
					shiftText = "<i>" + shiftText + "</i> <small><font color='grey'>"
							+ this.shiftSettings
									.get(this.shiftRota.getShiftValue(date))
									.getName() + "</font></small>";
				}
			}
			result = Html.fromHtml(shiftText);
		} catch (Exception shiftDateException) {
			// Any failure, such as an unknown shift character, yields empty text instead of an
			// exception.
			result = Html.fromHtml("");
		}
		return result;
	}	
}
