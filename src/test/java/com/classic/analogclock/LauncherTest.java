/*
 * Tests the main screen and its entries under Robolectric on a 1140 dp wide mdpi screen. Taps use
 * performClick and are checked through the next started intent or the latest dialog. onlyABrowser
 * removes the store app so that the web fallbacks show. Entries shared with Wallpaper_Settings,
 * and the rate question, are run on both screens.
 */
package com.classic.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1140dp-h2000dp-mdpi")
public class LauncherTest {

	/**
	 * The store listing link expected from rate, from the exit dialog's neutral button and from
	 * the rate question.
	 */
	private static final String STORE = "market://details?id=com.classic.analogclock";
	private final Application app = RuntimeEnvironment.getApplication();

	private static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the button's handler posted to the main looper before the test
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** No store app is installed; a browser takes web addresses. */
	private void onlyABrowser() {
		// With activity checking on, starting an intent that no registered activity takes fails.
		// So the market: link fails, and the screen falls back to the http page that the browser
		// filter accepts.
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
	}

	@Test
	public void firstStartDerivesTheClockFromTheScreenOnce() {
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(300, ClockPreferences.getClockWidth(app));
		assertEquals(176, ClockPreferences.getClockHeight(app));
		assertEquals(75f, ClockPreferences.getOffsetX(app), 0);
		assertEquals(55f, ClockPreferences.getOffsetY(app), 0);

		// A changed offset survives a second start, which shows the screen derives its defaults
		// only once.
		ClockPreferences.setHorizontalSpace(app, 10);
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(10f, ClockPreferences.getOffsetX(app), 0);
		assertEquals(300, ClockPreferences.getClockWidth(app));
	}

	@Test
	public void settingsEntryOpensTheSettings() {
		Intent settings = tap(Robolectric.setupActivity(MainActivity.class), R.id.Txt_Setting);
		assertEquals(Wallpaper_Settings.class.getName(), settings.getComponent().getClassName());
	}

	@Test
	public void rateOpensTheStoreListingOrElseItsWebPage() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The first tap resolves freely and yields the market link; after onlyABrowser, the same
		// entry yields the web page.
		assertEquals(STORE, tap(main, R.id.Txt_Rate).getDataString());
		onlyABrowser();
		assertEquals("http://play.google.com/store/apps/details?id=com.classic.analogclock",
				tap(main, R.id.Txt_Rate).getDataString());
	}

	@Test
	public void moreAppsSearchesThePublisherOrElseItsWebPage() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals("market://search?q=pub:" + ClockPreferences.publisherName, tap(main, R.id.Txt_Moreapp).getDataString());
		onlyABrowser();
		assertEquals("http://play.google.com/store/apps/developer?id=" + ClockPreferences.publisherName,
				tap(main, R.id.Txt_Moreapp).getDataString());
	}

	@Test
	public void privacyPolicyOpensFromBothScreensAndShowsThePolicy() {
		for (Class<? extends Activity> screen : List.of(MainActivity.class, Wallpaper_Settings.class)) {
			// Each screen's policy entry is followed into PrivacyPolicyActivity, whose content is
			// one ScrollView holding one TextView.
			Intent policy = tap(Robolectric.setupActivity(screen), R.id.Txt_PP);
			PrivacyPolicyActivity shown = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
			ViewGroup content = shown.findViewById(android.R.id.content);
			TextView text = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
			assertEquals(app.getString(R.string.privacy_policy), text.getText().toString());
		}
	}

	@Test
	public void exitAsksFirstFromTheEntryAndTheBackKey() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.Txt_Exit).performClick();
		AlertDialog exit = latestDialog();
		assertEquals("Do You Want Exit ?", shadowOf(exit).getMessage());
		// No: the dialog closes and the screen stays open.
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		// A full back press, down then up, raises the same question instead of closing the screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The neutral button opens the store listing and still keeps the screen open.
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(main.isFinishing());

		main.findViewById(R.id.Txt_Exit).performClick();
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void rateQuestionShowsOnAboutOneResumeInTwentyOnBothScreens() {
		for (Class<? extends Activity> screen : List.of(MainActivity.class, Wallpaper_Settings.class)) {
			// Reset so that each screen's prompts are counted on their own.
			ShadowDialog.reset();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			// At one in twenty over 400 cycles, the expected count is about 20. The 1 to 59 range
			// allows for chance while still catching a prompt that never or always shows.
			for (int i = 0; i < 400; i++)
				controller.pause().resume();
			long prompts = ShadowDialog.getShownDialogs().stream()
					.filter(d -> "Please Rate Our Application".equals(shadowOf((AlertDialog) d).getMessage())).count();
			assertTrue(screen + ": " + prompts, prompts > 0 && prompts < 60);

			// The positive button on the last question shown opens the store listing.
			press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
			assertEquals(STORE, shadowOf(controller.get()).getNextStartedActivity().getDataString());
		}
	}
}
