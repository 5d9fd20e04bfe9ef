package de.beldadex.schichtplaner.model;

import java.util.Date;

public class CalendarUtil {

	/**
	 * Mutates its argument. Overflow rolls over, e.g. Jan 31 plus 1 gives Feb 1.
	 */
	public static void addDaysToDate(Date date, int days) {
		date.setDate(date.getDate() + days);
	}

	public static void addMonthsToDate(Date date, int months) {
		if (months != 0) {
			// Counts months since 1900. For example year 124, month 11, plus 1 gives 1500, which
			// becomes year 125, month 0.
			int resultMonths = date.getMonth() + (date.getYear() * 12) + months;
			int resultYears = resultMonths / 12;
			resultMonths -= (resultYears * 12);
			// The day is kept, but at most the target month's last day, e.g. Jan 31 plus 1 gives
			// Feb 28 or 29.
			int day = date.getDate();
			date.setDate(1);
			date.setMonth(resultMonths);
			date.setYear(resultYears);
			date.setDate(Math.min(day, new Date(resultYears, resultMonths + 1, 0).getDate()));
		}
	}

	public static Date copyDate(Date date) {
		Date result = null;
		if (date != null) {
			result = new Date();
			result.setTime(date.getTime());
		}
		return result;
	}

	/**
	 * Both dates are pinned to noon, and a null argument throws. The one-hour bias keeps days of
	 * 23 or 25 hours from truncating wrongly: 23h plus 1h divided by 24h gives 1.
	 */
	public static int getDaysBetween(Date date1, Date date2) {
		Date date1NoTime = copyDate(date1);
		resetTime(date1NoTime);
		Date date2NoTime = copyDate(date2);
		resetTime(date2NoTime);
		long time1 = date1NoTime.getTime();
		long time2 = date2NoTime.getTime();
		// one hour tolerance, then divide by the length of a day in milliseconds
		int diff = (int) ((time2 - time1 + (time2 > time1 ? 3600000L
				: -3600000L)) / 86400000L);
		return diff;
	}

	public static boolean isSameDate(Date date1, Date date2) {
		boolean result = false;
		if (date1.getYear() == date2.getYear()
				&& date1.getMonth() == date2.getMonth()
				&& date1.getDate() == date2.getDate()) {
			result = true;
		}

		return result;
	}

	public static void setToFirstDayOfMonth(Date date) {
		resetTime(date);
		// set day of month to 1
		date.setDate(1);
	}

	/**
	 * Drops the milliseconds, then moves to local noon, so the calendar day survives small offset
	 * shifts.
	 */
	private static void resetTime(Date date) {
		long time = date.getTime() / 1000L * 1000L;
		// set time to 12:00:00
		date.setTime(time);
		date.setHours(12);
		date.setMinutes(0);
		date.setSeconds(0);
	}
}
