/*
 * Holds one shift string per year, keyed by year minus 1900, and returns the character for a given
 * day.
 */
package de.beldadex.schichtplaner.model;

import android.util.SparseArray;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShiftDatas {
	private SparseArray<char[]> shiftData;

	public ShiftDatas(JSONObject shiftDatas) throws Exception {
		shiftData = new SparseArray<char[]>();
		JSONObject shiftDateList = shiftDatas
				.getJSONObject("shiftDateList");

		JSONArray names = shiftDateList.names();

		for (int i = 0; i < names.length(); i++) {
			
			String key = names.getString(i);
			
			// Each key is parsed as an int, e.g. "124" for 2024, and its string is stored as a
			// char array.
			shiftData.put(Integer.valueOf(key), shiftDateList.getString(key).toCharArray());
		}
	}

	public char getShiftValue(Calendar cal) {
		int day = cal.get(Calendar.DAY_OF_YEAR);
		char[] yearData = shiftData.get(cal.get(Calendar.YEAR) - 1900);
		
		if (yearData == null) {
			return ('x');
		}
		
		// Indexed by day of year, which starts at 1, so 1 February is index 32 and index 0 is not
		// read here. A string that is too short throws ArrayIndexOutOfBoundsException.
		return (yearData[day]);
	}

	/**
	 * month is 0-based as in Calendar, and year is the full year.
	 */
	public char getShiftValue(int year, int month, int day) throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day);
		return this.getShiftValue(cal);
	}
}
