/*
 * German texts for the consent dialog, chosen when the device language is "de". The getters return
 * the public fields, so changing a field changes what the dialog shows.
 */
package de.beldadex.schichtplaner.cookieconsent;

class ConsentMessagesDe implements ConsentMessages {
	public String title = "Datenschutz Informationen";
	public String message = "Diese APP verwendet Gerätekennungen, um die Nutzung des Schichtplanes zu ermöglichen. Außerdem wird diese Gerätekennung an Google zur Personalisierung von Werbung weitergegeben.";
	public String ok = "Verstanden";
	public String moreInfos = "Mehr Infos";
	/**
	 * Opened with ACTION_VIEW by the More Infos button.
	 */
	public String url = "http://app.example/datenschutz.html";
	/**
	 * Label of the button that finishes the activity.
	 */
	public String close = "Beenden";
	
	@Override
	public String getClose() {
		return close;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getOk() {
		return ok;
	}

	@Override
	public String getMoreInfos() {
		return moreInfos;
	}
	
	
}
