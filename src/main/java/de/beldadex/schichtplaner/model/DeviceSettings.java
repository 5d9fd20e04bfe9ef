/*
 * Holds the widget theme name read from the device settings file.
 */
package de.beldadex.schichtplaner.model;

public class DeviceSettings {
	public String theme;

	public DeviceSettings(String theme) {
		this.theme = theme;
	}
}
