/*
 * Checks the model behind the widget text on fixed dates in January 2026. It covers how a Mandant
 * combines an explicit shift per day with a cycling rota and how the coloured, styled widget text
 * is built. It also covers how ShiftRota counts back before its start, ColorParser's conversions,
 * DeviceSettingsFactory's reading of the file, and two CalendarUtil date helpers. The shared
 * fixture sets every day of 2026 to 'x' except 6 January, so rota values and explicit values can
 * be told apart by date.
 */
package de.beldadex.schichtplaner.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import de.beldadex.schichtplaner.FileHandlingHelper;

import java.io.FileWriter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shift model as the widget uses it: a Mandant built from a mandant.txt string.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftModelTest {

	/** 2026 with an explicit "S" on 6 January (day 6); the rota starts on 5 January. */
	private static Mandant mandant(boolean rotaActive) throws Exception {
		// Holds one character per day of the year at indexes 1 to 366, with index 0 unused, so
		// days[6] is 6 January. The string is stored under "126", which is 2026 minus 1900.
		char[] days = new char[367];
		Arrays.fill(days, 'x');
		days[6] = 'S';
		return new Mandant("{\"shiftSettings\": {\"F\": {\"name\": \"Früh\", \"color\": \"lightgreen\"},"
				+ " \"S\": {\"name\": \"Spät\", \"color\": \"rgb(218, 165, 32)\"}},"
				+ " \"shiftDatas\": {\"shiftDateList\": {\"126\": \"" + new String(days) + "\"}},"
				+ " \"shiftRota\": {\"isActive\": " + rotaActive + ", \"startDate\": \"2026-01-05T12:00:00.000Z\","
				+ " \"shiftValues\": [\"F\", \"F\", \"S\", \"x\"]}}");
	}

	private static Calendar day(int dayOfMonth) {
		return new GregorianCalendar(2026, Calendar.JANUARY, dayOfMonth);
	}

	@Test
	public void explicitEntryWinsAndAnActiveRotaFillsTheRest() throws Exception {
		Mandant mandant = mandant(true);
		// With the rota active, an explicit value other than 'x' wins and 'x' days take the rota.
		// 5 January is rota index 0 (F), 7 January is index 2 (S), and 9 January wraps back to
		// index 0 (Früh).
		assertEquals('S', mandant.getShiftValue(day(6)));
		assertEquals('F', mandant.getShiftValue(day(5)));
		assertEquals('S', mandant.getShiftValue(day(7)));
		assertEquals("Früh", mandant.getShiftName(day(9)));

		// With the rota inactive, the explicit value is returned as stored, including 'x'.
		Mandant inactive = mandant(false);
		assertEquals('x', inactive.getShiftValue(day(5)));
		assertEquals('S', inactive.getShiftValue(day(6)));
	}

	@Test
	public void widgetTextShowsTheShiftInItsColourAndAnOverriddenRotaShiftInGrey() throws Exception {
		// 5 January comes from the rota alone: "Früh" in lightgreen, 0xFF90EE90, with no italic.
		Spanned plain = mandant(true).getTextViewText(day(5));
		assertEquals("Früh", plain.toString());
		assertEquals(0xFF90EE90, plain.getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals(0, plain.getSpans(0, 4, StyleSpan.class).length);

		// On 6 January the explicit "Spät" (chars 0 to 4) is italic and goldenrod. A space
		// follows, and then the overridden rota shift "Früh" from char 5, in grey and at a
		// relative size.
		Spanned text = mandant(true).getTextViewText(day(6));
		assertEquals("Spät Früh", text.toString());
		StyleSpan italic = text.getSpans(0, text.length(), StyleSpan.class)[0];
		assertEquals(Typeface.ITALIC, italic.getStyle());
		assertEquals(4, text.getSpanEnd(italic));
		ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(0xFFDAA520, colors[0].getForegroundColor());
		assertEquals(Color.GRAY, colors[1].getForegroundColor());
		assertEquals(5, text.getSpanStart(colors[1]));
		assertEquals(5, text.getSpanStart(text.getSpans(0, text.length(), RelativeSizeSpan.class)[0]));
	}

	@Test
	public void aValueWithoutSettingGivesEmptyText() throws Exception {
		Mandant mandant = mandant(true);
		// 8 January is rota index 3, 'x', which has no shift setting. Both calls return an empty
		// string here rather than throwing as ShiftSettingList.get does.
		assertEquals("", mandant.getTextViewText(day(8)).toString());
		assertEquals("", mandant.getShiftNameE(day(8)));
	}

	@Test
	public void rotaCyclesBackwardsBeforeItsStartDate() throws Exception {
		ShiftRota rota = new ShiftRota(new JSONObject(
				"{\"isActive\": true, \"startDate\": \"2026-01-05T12:00:00.000Z\", \"shiftValues\": [\"F\", \"F\", \"S\", \"x\"]}"));
		// Year 126 is 2026. Days before the start count backwards: 4 January is offset -1, which
		// gives the last value 'x', and 3 January is -2, which gives 'S'. 29 December 2025 is -7,
		// which wraps to index 1, 'F'.
		assertEquals('x', rota.getShiftValue(126, Calendar.JANUARY, 4));
		assertEquals('S', rota.getShiftValue(126, Calendar.JANUARY, 3));
		assertEquals('F', rota.getShiftValue(125, Calendar.DECEMBER, 29));
	}

	@Test
	public void colorParserTurnsNamesAndRgbIntoHex() {
		// Names match case-insensitively and give upper-case hex, and rgb() gives lower-case hex
		// with or without spaces. A component over 255 comes back unchanged, and so does a name
		// the parser does not map, such as "blue".
		assertEquals("#90EE90", ColorParser.parse("LightGreen"));
		assertEquals("#daa520", ColorParser.parse("rgb(218, 165, 32)"));
		assertEquals("#05ff00", ColorParser.parse("rgb(5,255,0)"));
		assertEquals("rgb(300, 0, 0)", ColorParser.parse("rgb(300, 0, 0)"));
		assertEquals("blue", ColorParser.parse("blue"));
	}

	@Test
	public void deviceSettingsComeFromTheFileOrDefaultToBlack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The factory reads the file again on each call, so the same instance returns "black" when
		// there is no file and the written theme once there is one.
		DeviceSettingsFactory factory = new DeviceSettingsFactory(context);
		assertEquals("black", factory.getDeviceSettings().theme);

		try (FileWriter writer = new FileWriter(FileHandlingHelper.getSettingsPath(context))) {
			writer.write("{\"theme\": \"white\"}");
		}
		assertEquals("white", factory.getDeviceSettings().theme);

		try (FileWriter writer = new FileWriter(FileHandlingHelper.getSettingsPath(context))) {
			writer.write("{\"theme\": ");
		}
		// Truncated JSON raises a JSONException instead of falling back to the default.
		try {
			factory.getDeviceSettings();
			assertTrue("malformed JSON must throw", false);
		} catch (JSONException expected) {
		}
	}

	@Test
	public void daysBetweenCountsWholeDaysAcrossDaylightSaving() {
		TimeZone before = TimeZone.getDefault();
		// Berlin clocks skip an hour early on 29 March 2026. So Saturday 23:30 to Monday 00:15 is
		// 23 h 45 min of elapsed time, yet it counts as two calendar days. The sign follows the
		// order of the arguments.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			Date saturday = new GregorianCalendar(2026, Calendar.MARCH, 28, 23, 30).getTime();
			Date monday = new GregorianCalendar(2026, Calendar.MARCH, 30, 0, 15).getTime();
			assertEquals(2, CalendarUtil.getDaysBetween(saturday, monday));
			assertEquals(-2, CalendarUtil.getDaysBetween(monday, saturday));
		} finally {
			// Restoring the default zone keeps the change from leaking into later tests.
			TimeZone.setDefault(before);
		}
	}

	@Test
	public void addingMonthsKeepsTheDayWithinTheTargetMonth() {
		Date date = new GregorianCalendar(2024, Calendar.JANUARY, 31).getTime();
		// The Date is changed in place. 31 January plus one month clamps to 29 February 2024, and
		// adding twelve months to that clamps to 28 February 2025.
		CalendarUtil.addMonthsToDate(date, 1);
		assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTime(), date);
		CalendarUtil.addMonthsToDate(date, 12);
		assertEquals(new GregorianCalendar(2025, Calendar.FEBRUARY, 28).getTime(), date);
	}
}
