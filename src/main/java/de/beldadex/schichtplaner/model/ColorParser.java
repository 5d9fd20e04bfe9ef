/*
 * Turns a color string into a value for an HTML font color attribute. Four named colors become
 * hex, "rgb(r, g, b)" becomes "#rrggbb", and anything else is returned unchanged.
 */
package de.beldadex.schichtplaner.model;

public class ColorParser {

	public static String parse(final String colorString) {
		String result = colorString;

		// convert named colors to hex values
		if (colorString.equalsIgnoreCase("lightgreen")) {
			result = "#90EE90";
		} else if (colorString.equalsIgnoreCase("goldenrod")) {
			result = "#DAA520";
		} else if (colorString.equalsIgnoreCase("indianred")) {
			result = "#CD5C5C";
		} else if (colorString.equalsIgnoreCase("darkred")) {
			result = "#8B0000";
		} else {

			String rGBString = ColorParser.getRgbString(colorString);

			if (rGBString != null) {
				result = rGBString;
			}
		}
		return result;
	}

	/**
	 * Reads the red digits, skips the characters that are not digits, reads green, skips again and
	 * reads blue. For example "rgb(255, 0, 10)" gives ff, 00 and 0a, so "#ff000a". Any exception,
	 * such as a number that cannot be parsed, is swallowed and null is returned, so parse keeps
	 * the input.
	 */
	private static String getRgbString(final String colorString) {
		String rGBString = null;
		try {
			if (colorString.startsWith("rgb(")) {
				int pos = 4;
				String sred = "";
				String sgreen = "";
				String sblue = "";
				int length = colorString.length();
				while (colorString.charAt(pos) >= '0'
						&& colorString.charAt(pos) <= '9' && pos < length) {
					sred += colorString.charAt(pos);
					pos++;
				}
				while (colorString.charAt(pos) < '0'
						|| colorString.charAt(pos) > '9' && pos < length) {
					pos++;
				}
				while (colorString.charAt(pos) >= '0'
						&& colorString.charAt(pos) <= '9' && pos < length) {
					sgreen += colorString.charAt(pos);
					pos++;
				}
				while (colorString.charAt(pos) < '0'
						|| colorString.charAt(pos) > '9' && pos < length) {
					pos++;
				}
				while (colorString.charAt(pos) >= '0'
						&& colorString.charAt(pos) <= '9' && pos < length) {
					sblue += colorString.charAt(pos);
					pos++;
				}
				int red = Integer.parseInt(sred);
				int green = Integer.parseInt(sgreen);
				int blue = Integer.parseInt(sblue);
				// A single hex digit is padded, e.g. 10 gives "a", then "0a".
				String hRed = Integer.toHexString(red);
				if (hRed.length() == 1)
					hRed = "0" + hRed;
				String hgreen = Integer.toHexString(green);
				if (hgreen.length() == 1)
					hgreen = "0" + hgreen;
				String hblue = Integer.toHexString(blue);
				if (hblue.length() == 1)
					hblue = "0" + hblue;

				String result = "#" + hRed + hgreen + hblue;
				// A component above 255 has three hex digits, so the result is longer than 7 and
				// is rejected.
				if (result.length() == 7) {
					rGBString = result;
				}
			}
		} catch (Exception ex) {
			// do nothing
		}
		return rGBString;
	}
}
