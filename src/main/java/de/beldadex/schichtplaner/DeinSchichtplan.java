/*
 * Main Cordova activity. On creation it turns on hardware acceleration on newer releases, loads
 * the start page and then builds the consent dialog, which decides for itself whether to appear.
 * Each pause rebuilds the home screen widgets by calling MyWidgetProvider.onUpdate directly.
 */
package de.beldadex.schichtplaner;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import de.beldadex.schichtplaner.cookieconsent.CookieConsentDialog;

import org.apache.cordova.CordovaActivity;

public class DeinSchichtplan extends CordovaActivity
{
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Hardware acceleration is requested only on API levels above 17.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        			WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        
        
        loadUrl(launchUrl);
        // Built after loadUrl, so the dialog opens over the web view that is already loading.
        new CookieConsentDialog(this);
    }
    
    @Override
    protected void onPause () {
    	super.onPause();
    	// Widget content is rebuilt from the stored files each time the activity pauses.
    	Context context = this;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, "WidgetProvider");                
        int [] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        // Any installed provider whose package name ends with "pkg" replaces the ids found above.
        for (AppWidgetProviderInfo appWidgetProviderInfo : appWidgetManager.getInstalledProviders()) {
        	if (appWidgetProviderInfo.provider.getPackageName().endsWith("pkg")) {
            	appWidgetIds = appWidgetManager.getAppWidgetIds(appWidgetProviderInfo.provider);
        	}
        }
        // A fresh instance is called directly rather than through a broadcast.
        MyWidgetProvider mwp = new MyWidgetProvider();
        mwp.onUpdate(this, appWidgetManager, appWidgetIds);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }

}
