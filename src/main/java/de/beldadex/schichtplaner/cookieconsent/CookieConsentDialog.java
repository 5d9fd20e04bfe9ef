/*
 * Shows a privacy notice over the Cordova activity once a mandant file exists. The constructor
 * checks a shared preference flag, picks German or English texts by device language and builds an
 * AlertDialog. Only the OK button clears the flag, so closing, cancelling or following the info
 * link leaves the notice to return on the next start.
 */
package de.beldadex.schichtplaner.cookieconsent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.beldadex.schichtplaner.FileHandlingHelper;

import java.util.Locale;

import org.apache.cordova.CordovaActivity;

public class CookieConsentDialog {
	
	/**
	 * Preference file and key. A key that was never stored reads as true, meaning not yet
	 * acknowledged.
	 */
	private static final String LOCAL_PREFERENCES = "localPreferences";
	private static final String PREFERENCE_SETTINGS_NAME = "isFirstRun";
	
	private CordovaActivity activity;

	public CookieConsentDialog(CordovaActivity activity) {
		this.activity = activity;
		
		// nothingStoredYet returns true while no mandant file exists. So the dialog appears only
		// after a mandant has been saved and before consent was recorded.
		if (consentWasNotDisplayed()) {
			if (!nothingStoredYet()) {
				showCookieConsent(getConsentMessages());
			}			
		}
	}
	
	private boolean nothingStoredYet() {
		return !FileHandlingHelper.isFileExisting(FileHandlingHelper.getMandantPath(activity.getBaseContext()));
	}

	public ConsentMessages getConsentMessages() {
		// Only the language code "de" selects German; every other locale gets English.
		if (Locale.getDefault().getLanguage().compareTo("de") == 0) {
			return new ConsentMessagesDe();
		} else {
			return new ConsentMessagesEn();
		}
	}

	public void showCookieConsent(final ConsentMessages consentMessages) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		 
        // Setting Dialog Title
        alertDialog.setTitle(consentMessages.getTitle());
 
        // Setting Dialog Message
        alertDialog.setMessage(consentMessages.getMessage());
 
        // Setting Ok Button
        alertDialog.setNeutralButton(consentMessages.getOk(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	setConsentWasDisplayed();
            }
        });
        
        // Setting More Infos Button
        alertDialog.setPositiveButton(consentMessages.getMoreInfos(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(consentMessages.getUrl())));            	
            	showCookieConsent(consentMessages);
            }
        });        
        
        // Setting Close Button
        alertDialog.setNegativeButton(consentMessages.getClose(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
        		activity.finish();
            }
        });  
        
        // Back or an outside touch only dismisses the dialog; the flag stays unacknowledged, so
        // the notice returns next time.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
        });
 
        // Showing Alert Message
        alertDialog.show(); 
	}
	
	public boolean consentWasNotDisplayed() {		
		return activity.getSharedPreferences(LOCAL_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREFERENCE_SETTINGS_NAME, true);
	}
	
	/**
	 * commit writes synchronously, so the flag is stored before the click handler returns.
	 */
	public void setConsentWasDisplayed() {
		activity.getSharedPreferences(LOCAL_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREFERENCE_SETTINGS_NAME, false).commit();
	}
	
}
