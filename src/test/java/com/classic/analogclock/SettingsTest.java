/*
 * Tests the settings screen under Robolectric. Each test sets a value through its control, then
 * checks the stored preference and a ClockDrawer frame drawn on a RecordingCanvas. Sliders are
 * driven as a full drag through their listener, switches by click, and colour pickers through the
 * ambilwarna dialog. Choosers are tested by following the started intent into the chooser and
 * tapping a row. SWITCHES and the effects array are parallel: entry i of one is checked against
 * entry i of the other.
 */
package com.classic.analogclock;

import static com.classic.analogclock.LauncherTest.press;
import static com.classic.analogclock.RecordingCanvas.drawableOf;
import static com.classic.analogclock.RecordingCanvas.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** SwitchButton's track colour while checked. */
	private static final int ON = 0xFF2E7D32;
	/**
	 * The order matters: it matches the effects array, and the loops turn these switches on first
	 * to last and off last to first.
	 */
	private static final int[] SWITCHES = { R.id.Switch_Gradiant_Style, R.id.Switch_Clock_Animation, R.id.Switch_Digi,
			R.id.Switch_Time_Formate, R.id.Switch_Battery, R.id.Switch_Day_Of_Week, R.id.Switch_Date_Show_Or_No,
			R.id.Switch_Style_Stroke, R.id.Switch_Clock_Shadow, R.id.Switch_Neon, R.id.Switch_Back_Shadow_Color };

	private final Application app = RuntimeEnvironment.getApplication();

	private static Wallpaper_Settings open() {
		return Robolectric.setupActivity(Wallpaper_Settings.class);
	}

	/**
	 * Draws the view on a 1 x 1 canvas only to read which track colour it chose.
	 */
	private static boolean isOn(View button) {
		RecordingCanvas canvas = new RecordingCanvas(1, 1);
		button.draw(canvas);
		return canvas.roundRectColor == ON;
	}

	private static int swatch(Activity screen, int id) {
		return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
	}

	private static PorterDuffColorFilter tint(int color) {
		// The filter that the drawer's layer paints carry for a colour; equality compares both
		// colour and mode.
		return new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	/** A drag on the slider that ends at the given progress. */
	private static void release(Activity screen, int id, int progress) {
		SeekBar bar = screen.findViewById(id);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// Start, move and stop, in that order, as in a real drag; the screen stores the value on
		// stop.
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onStopTrackingTouch(bar);
	}

	@Test
	public void everyControlShowsTheStoredValue() {
		ClockPreferences.setClockSize(app, 40);
		ClockPreferences.setClockColor(app, 0xFF112233);
		ClockPreferences.setSecondClockColor(app, 0xFF445566);
		ClockPreferences.setBatteryShown(app, 1);
		ClockPreferences.setNeonSpeed(app, 300);
		ClockPreferences.setBackColorOpacity(app, 120);
		ClockPreferences.setVerticalSpace(app, 30);
		Wallpaper_Settings settings = open();

		// Each row holds the id, the expected max and the expected progress. The size max of 600
		// is twice the default width of 300, and horizontal space 75 is the default OffsetX, since
		// it was never set.
		int[][] sliders = { { R.id.Seek_Clock_Size, 600, 40 }, { R.id.Seek_Neon_Speed, 900, 300 },
				{ R.id.Seek_Back_Color_Oppacity, 150, 120 }, { R.id.Seek_Horizontal_Space, 150, 75 },
				{ R.id.Seek_Vertical_Space, 110, 30 } };
		for (int[] slider : sliders) {
			SeekBar bar = settings.findViewById(slider[0]);
			assertEquals(slider[1], bar.getMax());
			assertEquals(slider[2], bar.getProgress());
		}
		// a touch released where it started keeps the stored value
		for (int[] slider : sliders)
			release(settings, slider[0], slider[2]);
		// A fresh screen re-reads the store, so equal progress shows that the release wrote the
		// value back unchanged.
		Wallpaper_Settings reopened = open();
		for (int[] slider : sliders)
			assertEquals(slider[2], ((SeekBar) reopened.findViewById(slider[0])).getProgress());
		assertEquals(0xFF112233, swatch(settings, R.id.Selected_Color));
		assertEquals(0xFF445566, swatch(settings, R.id.Selected_Color1));
		// Only battery was stored as on, so every other switch must draw its off track.
		for (int id : SWITCHES)
			assertEquals(id == R.id.Switch_Battery, isOn(settings.findViewById(id)));
	}

	@Test
	public void clockSizeSliderResizesTheNextFrame() {
		ClockDrawer drawer = new ClockDrawer(app);
		// With a size offset of 0 the first bitmap is 125 px wide; releasing the slider at 75
		// makes it 200.
		assertEquals(125, frame(drawer).bitmaps.get(0).getWidth());
		release(open(), R.id.Seek_Clock_Size, 75);
		assertEquals(200, frame(drawer).bitmaps.get(0).getWidth());
	}

	@Test
	public void colourPickersStoreOkPaintTheSwatchAndTellCancel() {
		// Gradient is on so that the secondary colour also tints a layer, which lets both pickers
		// be checked on a frame.
		ClockPreferences.setGradientStyle(app, 1);
		ClockDrawer drawer = new ClockDrawer(app);
		Wallpaper_Settings settings = open();
		// entry tapped, its swatch, the layer tinted by that colour, and the colour picked
		int[][] pickers = { { R.id.Txt_Clock_Color, R.id.Selected_Color, 0, Color.BLACK },
				{ R.id.Selected_Color, R.id.Selected_Color, 0, Color.WHITE },
				{ R.id.Txt_Clock_Color1, R.id.Selected_Color1, 1, Color.BLACK },
				{ R.id.Selected_Color1, R.id.Selected_Color1, 1, Color.WHITE } };
		for (int[] picker : pickers) {
			settings.findViewById(picker[0]).performClick();
			press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
			assertEquals("Action canceled!", ShadowToast.getTextOfLatestToast());

			settings.findViewById(picker[0]).performClick();
			// Idled so the dialog lays out and the square has a measured height to touch.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// black at the bottom of the saturation/brightness square, white at its top left
			View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
			long now = SystemClock.uptimeMillis();
			// In the square, the top-left point (0, 0) has full brightness and no saturation,
			// which is white; the bottom edge has zero brightness, which is black.
			float y = picker[3] == Color.BLACK ? square.getMeasuredHeight() : 0;
			square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
			press(dialog, DialogInterface.BUTTON_POSITIVE);

			assertEquals(picker[3], swatch(settings, picker[1]));
			// Layer 0 carries the clock colour and layer 1 the second colour.
			assertEquals(tint(picker[3]), frame(drawer).bitmapPaints.get(picker[2]).getColorFilter());
		}
	}

	@Test
	public void choosersStoreTheTappedRimMarksAndFontForTheNextFrame() {
		// Battery is on so the frame draws text, whose paint shows the chosen typeface.
		ClockPreferences.setBatteryShown(app, 1);
		ClockDrawer drawer = new ClockDrawer(app);
		// A frame drawn before choosing loads the bitmaps, so the later frame can only show the
		// new rim and marks if the choosers' reload flag works.
		frame(drawer);
		Wallpaper_Settings settings = open();
		choose(settings, R.id.Txt_Clock_Selection, Clock_Select.class, 1);
		choose(settings, R.id.Txt_Clock_Dial_Back, Dial_Back_center_Select.class, 1);
		choose(settings, R.id.Txt_Font, Clock_Font.class, 1);

		RecordingCanvas frame = frame(drawer);
		// Bitmap 1 comes from the marks and bitmap 2 from the rim.
		assertEquals(ClockPreferences.markDrawables[1], drawableOf(frame.bitmaps.get(1)));
		assertEquals(ClockPreferences.rimDrawables[1], drawableOf(frame.bitmaps.get(2)));
		assertNotNull(frame.textPaints.get(0).getTypeface());
		choose(settings, R.id.Txt_Font, Clock_Font.class, 0);
		assertNull(frame(drawer).textPaints.get(0).getTypeface());
	}

	private static void choose(Activity settings, int entry, Class<? extends Clock_Select> chooser, int index) {
		settings.findViewById(entry).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(chooser.getName(), intent.getComponent().getClassName());
		Clock_Select screen = Robolectric.buildActivity(chooser, intent).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		// The content holds the ScrollView, which holds the LinearLayout of rows.
		ViewGroup list = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		list.getChildAt(index).performClick();
		assertTrue(screen.isFinishing());
	}

	/** What a frame of the drawer shows. */
	private interface Effect {
		boolean shows(ClockDrawer drawer);
	}

	private static boolean anyText(ClockDrawer drawer, String pattern) {
		return frame(drawer).texts.stream().anyMatch(text -> text.matches(pattern));
	}

	/** The glow radius of the battery text, the one text drawn with the frame's own paint. */
	private static float glow(ClockDrawer drawer) {
		List<Paint> paints = frame(drawer).textPaints;
		return shadowOf(paints.get(paints.size() - 1)).getShadowRadius();
	}

	@Test
	public void eachSwitchFlipsItsValueAndTheDrawerFollows() {
		String day = new SimpleDateFormat("EEE").format(new Date()).toUpperCase();
		String date = new SimpleDateFormat("d MMM").format(new Date()).toUpperCase();
		// Read before any switch is touched, so the gradient effect expects the default secondary
		// colour.
		int secondary = ClockPreferences.getSecondaryColor(app);
		// Effect i is what switch i adds to a frame. Some effects depend on earlier switches still
		// being on. The 24-hour pattern must match the whole text, so it only matches while the
		// digital time shows without AM/PM. The shadow effect needs radius 8 on two frames in a
		// row. Neon needs a sum of 8 over two frames, so one frame glows and the next does not.
		// The fill alpha 75 is the default BackgroundAlpha.
		Effect[] effects = {
				d -> tint(secondary).equals(frame(d).bitmapPaints.get(1).getColorFilter()),
				// smooth seconds add millis * 6 / 1000 degrees to whole seconds
				d -> frame(d).bitmapRotations.get(5) % 6 != 0 || frame(d).bitmapRotations.get(5) % 6 != 0,
				d -> anyText(d, "\\d\\d:\\d\\d [AP]M"),
				d -> anyText(d, "\\d\\d:\\d\\d"),
				d -> anyText(d, "\\d+%"),
				d -> anyText(d, day),
				d -> anyText(d, date),
				d -> frame(d).textPaints.stream().anyMatch(p -> p.getStyle() == Paint.Style.STROKE),
				d -> glow(d) == 8 && glow(d) == 8,
				d -> glow(d) + glow(d) == 8,
				d -> frame(d).colors.contains(Color.argb(75, 255, 255, 255)) };
		// A sticky battery level of 42 gives the battery switch a percentage to show.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
		ClockDrawer drawer = new ClockDrawer(app);
		Wallpaper_Settings settings = open();

		for (int i = 0; i < SWITCHES.length; i++) {
			View button = settings.findViewById(SWITCHES[i]);
			// Before the click, both the track and the frame must show off; after the click and
			// idle, both must show on.
			assertFalse(SWITCHES[i] + " off", isOn(button) || effects[i].shows(drawer));
			button.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(SWITCHES[i] + " on", isOn(button) && effects[i].shows(drawer));
		}
		// Reverse order turns each switch off while the switches it depends on are still on; for
		// example, 24-hour goes off before the digital time.
		for (int i = SWITCHES.length - 1; i >= 0; i--) {
			View button = settings.findViewById(SWITCHES[i]);
			button.performClick();
			assertFalse(SWITCHES[i] + " off again", isOn(button) || effects[i].shows(drawer));
		}

		// turning the gradient or the animation on turns neon off
		settings.findViewById(R.id.Switch_Neon).performClick();
		settings.findViewById(R.id.Switch_Gradiant_Style).performClick();
		assertEquals(0, ClockPreferences.getNeon(app));
		settings.findViewById(R.id.Switch_Neon).performClick();
		settings.findViewById(R.id.Switch_Clock_Animation).performClick();
		assertEquals(0, ClockPreferences.getNeon(app));
	}

	@Test
	public void slidersStoreOnReleaseAndTheDrawerFollows() {
		ClockPreferences.setBackShadowColor(app, 1);
		Wallpaper_Settings settings = open();
		release(settings, R.id.Seek_Neon_Speed, 900);
		release(settings, R.id.Seek_Back_Color_Oppacity, 150);
		release(settings, R.id.Seek_Horizontal_Space, 100);
		release(settings, R.id.Seek_Vertical_Space, 0);

		// Neon speed 900, with blinking on and smooth seconds off, gives 1000 - 900 = 100 ms.
		ClockPreferences.setNeon(app, 1);
		assertEquals(100, ClockWallpaperService.frameDelay(app));
		RecordingCanvas frame = frame(new ClockDrawer(app));
		// The second recorded fill is the background at the released alpha of 150.
		assertEquals(Color.argb(150, 255, 255, 255), (int) frame.colors.get(1));
		// The expected translation is the slider value minus a quarter of the clock width (100 -
		// 75 = 25), and zero minus the height divided by 3.2 (-55).
		assertArrayEquals(new float[] { 100 - 300 / 4, -176 / 3.2f }, frame.firstTranslation, 0.01f);
	}
}
