/*
 * Drives DeinSchichtplan through Robolectric. Each test may first write mandant.txt or the
 * settings file to the paths FileHandlingHelper gives, then launches the activity and checks the
 * web view, the consent dialog or the home-screen widget. Every controller that launch starts is
 * recorded so the @After method can tear it down. The widget tests place the widget before
 * launching, then pause that first launch so its redraw shows the saved files. The consent tests
 * show that the dialog depends on a saved mandant file and that an accepted consent holds across a
 * relaunch.
 */
package de.beldadex.schichtplaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Launches DeinSchichtplan as the launcher does, with the files the web pages would have saved.
 */
@RunWith(RobolectricTestRunner.class)
public class DeinSchichtplanTest {
	private Context context = RuntimeEnvironment.getApplication();
	/**
	 * Every controller built by launch, in launch order. pauseAndShow works on the first one, so
	 * widget tests must launch only through that helper.
	 */
	private List<ActivityController<DeinSchichtplan>> launched = new ArrayList<>();

	@After
	public void destroy() {
		// Destroying cancels Cordova's load timeout, which would otherwise fire into a later test.
		for (ActivityController<DeinSchichtplan> controller : launched) {
			controller.pause().stop().destroy();
		}
	}

	private DeinSchichtplan launch() {
		// setup() takes the activity through create, start and resume, so the web view and any
		// consent dialog already exist when it returns.
		ActivityController<DeinSchichtplan> controller = Robolectric.buildActivity(DeinSchichtplan.class).setup();
		launched.add(controller);
		return controller.get();
	}

	private void save(String path, String text) throws Exception {
		try (FileWriter writer = new FileWriter(path)) {
			writer.write(text);
		}
	}

	/** Today's shift "F" and tomorrow's "S", from an active rota that starts today. */
	private void saveMandant() throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		// The single shiftDateList entry is keyed by year minus 1900, so "100" is the year 2000
		// and the current year has no explicit entries. The rota [F, S] that starts today then
		// gives F today and S tomorrow.
		save(FileHandlingHelper.getMandantPath(context),
				"{\"shiftSettings\": {\"F\": {\"name\": \"Früh\", \"color\": \"lightgreen\"}, "
						+ "\"S\": {\"name\": \"Spät\", \"color\": \"rgb(218, 165, 32)\"}},"
						+ " \"shiftDatas\": {\"shiftDateList\": {\"100\": \"x\"}},"
						+ " \"shiftRota\": {\"isActive\": true, \"startDate\": \"" + today
						+ "T12:00:00.000Z\", \"shiftValues\": [\"F\", \"S\"]}}");
	}

	private AlertDialog dialog() {
		// Robolectric keeps the latest dialog built, so a relaunch that shows nothing leaves the
		// earlier dialog here. Null means no dialog was built at all.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// A button's handler may post work, such as showing the next dialog. Idling the main
		// looper runs that work before the test checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchLoadsTheStartPageWithHardwareAcceleration() {
		DeinSchichtplan activity = launch();

		WebView webView = (WebView) activity.findViewById(100);
		assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
		// Masking with the flag tests that one bit, whatever other window flags are set.
		assertEquals(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// No mandant.txt is saved in this test, and without one no consent dialog is built.
		assertNull(dialog());
	}

	@Test
	public void consentOkIsRecordedAndTheDialogStaysAway() throws Exception {
		saveMandant();
		launch();
		AlertDialog dialog = dialog();
		assertTrue(dialog.isShowing());
		assertEquals("Privacy Information", shadowOf(dialog).getTitle().toString());
		assertEquals("Got It", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

		// The neutral button records consent. The second launch then builds no new dialog, so the
		// latest dialog is still the first one, now dismissed.
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		launch();
		assertSame(dialog, dialog());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void consentCloseFinishesTheActivity() throws Exception {
		saveMandant();
		DeinSchichtplan activity = launch();

		// The negative button finishes the activity.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void consentMoreDetailsOpensThePrivacyPageAndAsksAgain() throws Exception {
		saveMandant();
		DeinSchichtplan activity = launch();
		AlertDialog first = dialog();

		// The positive button opens the privacy page through an ACTION_VIEW intent. It also shows
		// a fresh dialog, because consent is still not given.
		click(first, AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://app.example/privacy.html", intent.getDataString());
		assertNotSame(first, dialog());
		assertTrue(dialog().isShowing());
	}

	/**
	 * The "de" qualifier makes Robolectric resolve the German string resources.
	 */
	@Test
	@Config(qualifiers = "de")
	public void consentSpeaksGermanUnderAGermanLocale() throws Exception {
		saveMandant();
		launch();

		assertEquals("Datenschutz Informationen", shadowOf(dialog()).getTitle().toString());
		assertEquals("Verstanden", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Mehr Infos", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Beenden", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	/** Placing the widget draws it once; what changes after that only the pause can draw. */
	private int placeWidget() {
		return shadowOf(AppWidgetManager.getInstance(context)).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
	}

	private View pauseAndShow(int widgetId) {
		launch();
		// Pausing the first launched activity is what pushes new views to the widget. Resuming
		// returns it to the resumed state, which the @After teardown then pauses, stops and
		// destroys.
		launched.get(0).pause().resume();
		return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
	}

	private String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void pausingRedrawsTheWidgetWithTodayAndTomorrowInTheWhiteTheme() throws Exception {
		saveMandant();
		int widgetId = placeWidget();
		// The settings are written after the widget is placed but before the pause, so only the
		// pause's redraw can pick up the white theme.
		save(FileHandlingHelper.getSettingsPath(context), "{\"theme\": \"white\"}");
		View widget = pauseAndShow(widgetId);

		Calendar cal = Calendar.getInstance();
		// A date shows as the day of the month followed by ". ", so the 7th gives "7. ".
		assertEquals(cal.get(Calendar.DATE) + ". ", text(widget, R.id.dateToday));
		assertEquals("Früh", text(widget, R.id.shiftDateToday));
		cal.add(Calendar.DATE, 1);
		assertEquals(cal.get(Calendar.DATE) + ". ", text(widget, R.id.dateTomorrow));
		assertEquals("Spät", text(widget, R.id.shiftDateTomorrow));
		// The white theme gives an opaque white background and black date text.
		assertEquals(0xFFFFFFFF, ((GradientDrawable) widget.findViewById(R.id.layout).getBackground()).getColor().getDefaultColor());
		assertEquals(0xFF000000, ((TextView) widget.findViewById(R.id.dateToday)).getCurrentTextColor());
	}

	@Test
	public void widgetWithoutSettingsFileIsDark() throws Exception {
		saveMandant();
		int widgetId = placeWidget();
		View widget = pauseAndShow(widgetId);

		// With no settings file, the default theme gives a translucent dark grey background (alpha
		// 0xCC) and white text.
		assertEquals(0xCC303030, ((GradientDrawable) widget.findViewById(R.id.layout).getBackground()).getColor().getDefaultColor());
		assertEquals(0xFFFFFFFF, ((TextView) widget.findViewById(R.id.dateTomorrow)).getCurrentTextColor());
	}

	@Test
	public void widgetProviderIsRegisteredForUpdatesWithItsInfo() {
		// Asks the package manager, as a launcher would, which receiver in this package handles
		// widget updates. Its meta-data must point at the widget_info XML.
		ResolveInfo receiver = context.getPackageManager().queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setPackage(context.getPackageName()), PackageManager.GET_META_DATA).get(0);
		assertEquals(MyWidgetProvider.class.getName(), receiver.activityInfo.name);
		assertEquals(R.xml.widget_info, receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
	}
}
