/*
 * Prints what a user would see on a first start rather than asserting it. It copies a mandant
 * file, and optionally a device-settings file, into app storage, places a widget and launches
 * DeinSchichtplan. It then reports the web view's URL and the consent dialog. Last, it pauses the
 * activity and prints the redrawn widget's dates, shift texts and colours. The files and the
 * widget must be in place before the launch and the pause, because the pause redraws the widget
 * from them.
 */
package de.beldadex.schichtplaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app on Robolectric, which stands in for the device: saves the given mandant.txt and
 * deviceSettings.json where the web pages save them, places a widget, launches DeinSchichtplan as
 * the launcher does, and pauses it. Run by the README's start command, not by the test run:
 * mvn -q test -Dtest=StartApp [-Dmandant=FILE] [-DdeviceSettings=FILE, empty for none]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Relative paths such as the default examples/mandant.txt resolve against the JVM's
		// working directory.
		Files.copy(Paths.get(System.getProperty("mandant", "examples/mandant.txt")),
				Paths.get(FileHandlingHelper.getMandantPath(context)));
		String deviceSettings = System.getProperty("deviceSettings", "examples/deviceSettings.json");
		// An empty -DdeviceSettings skips the copy, so the widget shows the theme used when no
		// settings file exists.
		if (!deviceSettings.isEmpty()) {
			Files.copy(Paths.get(deviceSettings), Paths.get(FileHandlingHelper.getSettingsPath(context)));
		}
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int widgetId = shadowOf(manager).createWidget(MyWidgetProvider.class, R.layout.widget_layout);

		ActivityController<DeinSchichtplan> controller = Robolectric.buildActivity(DeinSchichtplan.class).setup();
		WebView webView = (WebView) controller.get().findViewById(100);
		System.out.println("Web view loads: " + shadowOf(webView).getLastLoadedUrl());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// If the dialog is missing or already dismissed, the run prints "not shown" in both cases.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Consent dialog: " + shadowOf(dialog).getTitle());
			System.out.println("  " + shadowOf(dialog).getMessage());
			System.out.println("  [" + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + "] ["
					+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		} else {
			System.out.println("Consent dialog: not shown");
		}

		// Pausing is what redraws the widget that is read below.
		controller.pause();
		View widget = shadowOf(manager).getViewFor(widgetId);
		System.out.println("Widget after pause:");
		// Each line prints the date text, then the shift text, then the shift text's HTML if it is
		// styled.
		System.out.println("  " + text(widget, R.id.dateToday) + html(widget, R.id.shiftDateToday));
		System.out.println("  " + text(widget, R.id.dateTomorrow) + html(widget, R.id.shiftDateTomorrow));
		int background = ((GradientDrawable) widget.findViewById(R.id.layout).getBackground()).getColor().getDefaultColor();
		// %08X prints the whole ARGB int, so the alpha byte appears too.
		System.out.println(String.format("  background #%08X, dates in #%08X", background,
				((TextView) widget.findViewById(R.id.dateToday)).getCurrentTextColor()));
		controller.stop().destroy();
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	private static String html(View widget, int id) {
		CharSequence text = ((TextView) widget.findViewById(id)).getText();
		// A Spanned shift text carries colour, italic and size spans that toString drops.
		// Html.toHtml is appended so those spans can be seen, and plain text is printed as it is.
		return text instanceof Spanned ? text + "   " + Html.toHtml((Spanned) text).trim() : text.toString();
	}
}
