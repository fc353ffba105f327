/*
 * Tests the wallpaper path under Robolectric. It covers the main-screen entry through
 * Wallpaper_Set to the system intent, an engine drawing the current time and redrawing only while
 * visible, the lifetime of the battery receiver, and the redraw intervals. Settings are written
 * before the engine or drawer is built. The main looper is idled by hand to run posted frames and
 * broadcasts.
 */
package com.classic.analogclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockWallpaperServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void setWallpaperAsksTheSystemForThisLiveWallpaper() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.Txt_Wallpaper_set).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		Wallpaper_Set set = Robolectric.buildActivity(Wallpaper_Set.class, started).setup().get();

		Intent change = shadowOf(set).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
		assertEquals(new ComponentName(app, ClockWallpaperService.class),
				change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(set.isFinishing());
	}

	@Test
	public void engineDrawsTheCurrentTimeAndRedrawsOnlyWhileVisible() {
		ClockPreferences.setDigitalClock(app, 1);
		ClockPreferences.setDateShown(app, 1);
		ClockPreferences.setDayOfWeekShown(app, 1);
		// The settings are written before the engine exists, so its very first frame already shows
		// time, date and day.
		WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
		// What the host does when it attaches the engine to its surface.
		RecordingCanvas canvas = new RecordingCanvas(600, 1000);
		// Sets the engine's drawing flag and gives the shadow surface this canvas, so lockCanvas
		// in drawFrame returns the recording canvas.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		ReflectionHelpers.setField(Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas", canvas);

		// The frame is drawn between two clock readings and the check accepts either one, so a
		// second ticking over mid-draw does not fail the test.
		Calendar before = Calendar.getInstance();
		engine.onVisibilityChanged(true);
		Calendar after = Calendar.getInstance();
		// Bitmaps 3 to 5 carry the hour, minute and second rotations. With the settings above, the
		// texts are time, date and day.
		String frame = canvas.bitmapRotations.subList(3, 6) + " " + canvas.texts;
		assertTrue(frame, frame.equals(frameAt(before)) || frame.equals(frameAt(after)));

		// One second of looper time runs exactly one more scheduled frame (1000 ms with smooth
		// seconds off). At 6 bitmaps per frame, that makes 12.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2 * 6, canvas.bitmaps.size());
		engine.onVisibilityChanged(false);
		// After hiding, five more seconds add no frame, because the pending callback was removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(2 * 6, canvas.bitmaps.size());
	}

	/** The hands' angles and the texts (time, date, day) at that time. */
	private static String frameAt(Calendar time) {
		// HOUR runs 0 to 11, and the hour hand moves half a degree per minute using integer
		// division. At 3:45 it is 3 * 30 + 45 / 2 = 112, and the minute hand is 270.
		int hours = time.get(Calendar.HOUR), minutes = time.get(Calendar.MINUTE);
		List<Float> hands = Arrays.asList((float) (hours * 30 + minutes / 2), minutes * 6f, time.get(Calendar.SECOND) * 6f);
		List<String> texts = Arrays.asList(format("hh:mm a", time), format("d MMM", time).toUpperCase(),
				format("EEE", time).toUpperCase());
		return hands + " " + texts;
	}

	private static String format(String pattern, Calendar time) {
		return new SimpleDateFormat(pattern).format(time.getTime());
	}

	@Test
	public void batteryLevelShowsWithTheDateOffFromOneReceiverThatTheEngineReleases() {
		ClockPreferences.setBatteryShown(app, 1);
		// Sticky, so the receiver the drawer registers gets level 42 once the looper is idled.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
		WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
		ClockDrawer drawer = ReflectionHelpers.getField(engine, "drawer");
		// The first frame only needs to register the receiver. Idling delivers the sticky
		// broadcast before the second frame, whose only text is 42%.
		RecordingCanvas.frame(drawer);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("42%"), RecordingCanvas.frame(drawer).texts);
		assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
		engine.onDestroy();
		assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void redrawIntervalFollowsSmoothSecondsAndNeonSpeed() {
		// The expected table is: defaults give 1000; smooth seconds give 40; blinking at speed 0
		// and 900 gives 1000 and 100; with both on, min(40, 500) stays 40.
		assertEquals(1000, ClockWallpaperService.frameDelay(app));
		ClockPreferences.setClockAnimation(app, 1);
		assertEquals(40, ClockWallpaperService.frameDelay(app));
		ClockPreferences.setClockAnimation(app, 0);
		ClockPreferences.setNeon(app, 1);
		ClockPreferences.setNeonSpeed(app, 0);
		assertEquals(1000, ClockWallpaperService.frameDelay(app));
		ClockPreferences.setNeonSpeed(app, 900);
		assertEquals(100, ClockWallpaperService.frameDelay(app));
		ClockPreferences.setClockAnimation(app, 1);
		ClockPreferences.setNeonSpeed(app, 500);
		assertEquals(40, ClockWallpaperService.frameDelay(app));
	}
}
