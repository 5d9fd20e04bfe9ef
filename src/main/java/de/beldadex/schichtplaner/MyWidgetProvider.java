/*
 * Home screen widget showing the day of month and the shift for today and tomorrow. onUpdate
 * creates a settings factory and keeps the resources, then for each widget of this provider builds
 * the layout, fills it through Mandant.getTextViewText, applies the theme and pushes the views.
 * Read or parse failures are only logged, so a widget still gets its background.
 */
package de.beldadex.schichtplaner;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;
import android.util.Log;
import android.widget.RemoteViews;

import de.beldadex.schichtplaner.model.DeviceSettingsFactory;
import de.beldadex.schichtplaner.model.Mandant;

import java.util.Calendar;

public class MyWidgetProvider extends AppWidgetProvider {
	
	private DeviceSettingsFactory deviceSettingsFactory;
	private Resources resources;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// Both fields are set here and read by setBackgroundTheme, so onUpdate must run before the
		// theme is applied.
		deviceSettingsFactory = new DeviceSettingsFactory(context);
		resources = context.getResources();
		
		int[] allWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						MyWidgetProvider.class));

		for (int widgetId : allWidgetIds) {
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);

			Log.w("DeinSchichtplan_widget", "update widget");
			
			updateShiftData(remoteViews, context);
			
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
	
	private void updateShiftData(RemoteViews remoteViews, Context context) {
		try {
			final String mandantFileString = 
					FileHandlingHelper.getStringFromFile(FileHandlingHelper.getMandantPath(context));
	        
			Log.w("WidgetExample Mandant:", mandantFileString);
			final Mandant mandant = new Mandant(mandantFileString);
			
			Calendar cal = Calendar.getInstance();
			
			// Day of month followed by ". ", e.g. the 5th gives "5. ". Because Calendar rolls the
			// month, the 31st of January shows "1. " for tomorrow.
			String todayValue = String.valueOf(cal.get(Calendar.DATE)) + ". ";
			remoteViews.setTextViewText(R.id.dateToday, todayValue);
			
			Spanned todayShiftText = mandant.getTextViewText(cal);
			remoteViews.setTextViewText(R.id.shiftDateToday, todayShiftText);
			
			cal.add(Calendar.DATE, 1);
			
			String tomorrowValue = String.valueOf(cal.get(Calendar.DATE)) + ". ";
			remoteViews.setTextViewText(R.id.dateTomorrow, tomorrowValue);

			Spanned tomorrowShiftText = mandant.getTextViewText(cal);
			remoteViews.setTextViewText(R.id.shiftDateTomorrow, tomorrowShiftText);
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
		// Kept outside the try, so the theme is applied even when the mandant file is missing or
		// invalid.
		this.setBackgroundTheme(remoteViews);
	}
	
    /**
     * "white" gives the white shape with black date labels. Any other theme that is not null gives
     * myshape with white labels. The shift texts keep the colours from their HTML.
     */
    protected void setBackgroundTheme(RemoteViews remoteViews) {
    	try {
			String theme = getBackgroundTheme();
			if (theme != null) {
				if (theme.compareTo("white") == 0) {
					remoteViews.setInt(R.id.layout, "setBackgroundResource",  R.drawable.whiteshape);
					
					remoteViews.setTextColor(R.id.dateToday, resources.getColor(android.R.color.black));
					remoteViews.setTextColor(R.id.dateTomorrow, resources.getColor(android.R.color.black));					
				} else {
					remoteViews.setInt(R.id.layout, "setBackgroundResource",  R.drawable.myshape);
					
					remoteViews.setTextColor(R.id.dateToday, resources.getColor(android.R.color.white));
					remoteViews.setTextColor(R.id.dateTomorrow, resources.getColor(android.R.color.white));
				}
			}
    	} 
    	catch (Exception e) {
    		e.printStackTrace();
    	}
	}
    
    private String getBackgroundTheme() throws Exception {
    	return this.deviceSettingsFactory.getDeviceSettings().theme;
    }
}
