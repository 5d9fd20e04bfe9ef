/*
 * English texts for the consent dialog, used for every device language except "de". Each getter
 * returns its public field.
 */
package de.beldadex.schichtplaner.cookieconsent;

class ConsentMessagesEn implements ConsentMessages {

	public String title = "Privacy Information";
	public String message = "We use technologies, such as cookies, to customise content and advertising. We also share this cookie with our trusted advertising partners.";
	public String ok = "Got It";
	public String moreInfos = "More Details";
	/**
	 * Opened with ACTION_VIEW by the More Details button.
	 */
	public String url = "http://app.example/privacy.html";
	/**
	 * Label of the button that finishes the activity.
	 */
	public String close = "Close";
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
