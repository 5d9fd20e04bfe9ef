/*
 * Repeating shift pattern from a start date. The day offset from the start, taken modulo the
 * pattern length, picks the shift character. Only the first character of each array string is
 * kept.
 */
package de.beldadex.schichtplaner.model;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShiftRota {

	public boolean isActive;
	public Date date;
	public char[] shiftValues;
	
	@SuppressLint("SimpleDateFormat")
	public ShiftRota (JSONObject shiftRota) throws Exception {
		this.isActive = shiftRota.getBoolean("isActive");
		String startDateValue = shiftRota.getString("startDate");
		// Parsed in the default time zone; the text must carry milliseconds after the seconds.
		this.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(startDateValue);
		JSONArray jsonShiftValues = shiftRota.getJSONArray("shiftValues");
		this.shiftValues = new char[(jsonShiftValues.length())];
		for (int i = 0; i < jsonShiftValues.length(); i++) {
			char nextCharacter = jsonShiftValues.getString(i).charAt(0);
			this.shiftValues[i] = nextCharacter;
		}
	}
	
	public char getShiftValue(Calendar cal) throws Exception {
		char shiftValue = 'x';

		int arraySize = shiftValues.length;

		if (arraySize == 0) {
			return 'x';
		}

		// Both dates are moved to noon first, and a one-hour tolerance absorbs daylight saving
		// shifts.
		int dateDiff = CalendarUtil.getDaysBetween(this.date, cal.getTime());
	
		// Java's % keeps the sign, so days before the start are wrapped. With 3 values, 2 days
		// before gives -2 and then 1; 4 days after also gives 1.
		dateDiff = dateDiff % arraySize;

		if (dateDiff < 0) {
			dateDiff = arraySize + dateDiff;
		}
		shiftValue = shiftValues[dateDiff];
		
		return shiftValue;
	}
	
	/**
	 * year is counted from 1900 and month is 0-based, matching Date's fields.
	 */
	public char getShiftValue(int year, int month, int day) throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year + 1900, month, day);
		return this.getShiftValue(cal);
	}
	
}
