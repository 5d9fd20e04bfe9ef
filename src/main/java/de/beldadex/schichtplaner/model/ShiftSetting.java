package de.beldadex.schichtplaner.model;

/**
 * One entry of mandant.txt's "shiftSettings": the shift's name and its colour, as a name such as
 * "lightgreen" or as "rgb(r, g, b)", which ColorParser turns into a hex value.
 */
public class ShiftSetting {
	private String name;
	private String color;

	public ShiftSetting(String name, String color) {
		this.name = name;
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}
}
