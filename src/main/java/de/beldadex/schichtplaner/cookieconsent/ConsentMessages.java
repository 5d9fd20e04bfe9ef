/*
 * Texts and a privacy page link for the consent dialog, one implementation per language.
 */
package de.beldadex.schichtplaner.cookieconsent;

interface ConsentMessages {
	public String getClose();
	public String getUrl();
	public String getTitle();
	public String getMessage();
	public String getOk();
	public String getMoreInfos();
}
