/*
 * Builds paths for mandant.txt and deviceSettings.json inside the app's private files directory
 * and reads files as text. The widget, the consent dialog and the settings factory share these
 * paths.
 */
package de.beldadex.schichtplaner;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileHandlingHelper {

	public static String getFilesDir(Context context) {
		return context.getFilesDir().getPath();
	}
	
	public static String getMandantPath(Context context) {
		return FileHandlingHelper.getFilesDir(context) + "/mandant.txt";
	}
	
	public static String getSettingsPath(Context context) {
		return FileHandlingHelper.getFilesDir(context) + "/deviceSettings.json";
	}
	
	/**
	 * Reads line by line and appends '\n' after each line, so any text that is not empty ends with
	 * a newline and "\r\n" becomes "\n". An empty stream gives "". The platform default charset is
	 * used.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
	    try {
	        BufferedReader r = new BufferedReader(new InputStreamReader(is));
	        StringBuilder total = new StringBuilder();
	        String line;
	        while ((line = r.readLine()) != null) {
	            total.append(line).append('\n');
	        }
	        return total.toString();
	    } catch (Exception e) {
	        throw e;
	    }
	}

	/**
	 * A missing file throws FileNotFoundException from the FileInputStream constructor, which
	 * DeviceSettingsFactory catches to fall back to a default.
	 */
	public static String getStringFromFile(String path) throws Exception {
	    File fl = new File(path);
	    FileInputStream fin = new FileInputStream(fl);
	    String ret = convertStreamToString(fin);
	    //Make sure you close all streams.
	    fin.close();        
	    return ret;
	}
	
	public static boolean isFileExisting(String path) {
	    File file = new File(path);
	    return file.exists();
	}
}
