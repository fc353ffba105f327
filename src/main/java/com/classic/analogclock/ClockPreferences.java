/*
 * Stores every clock setting as one int or float in a single private SharedPreferences file. The
 * settings screens, the choosers and the drawer all reach it through these static getters and
 * setters, and they share no other state. Most settings have two or three method names bound to
 * one key, so a value written under one name is read back under the others. A key that was never
 * written reads its fixed default, so a frame can be drawn before any screen has run. Writes use
 * apply(), which changes the in-memory copy at once, so a getter called right after a setter
 * already sees the new value.
 */
package com.classic.analogclock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one settings store that the screens and the drawer share. The settings screen writes a value
 * under one name and the drawer reads it under another; each such pair reads and writes one key.
 */
public final class ClockPreferences {

	/**
	 * Names the publisher in the store search and the developer page that the main screen opens
	 * for more apps.
	 */
	public static final String publisherName = "Classic";
	/**
	 * Index 0 is the default typeface, which the drawer never loads.
	 */
	public static final String[] fontAssets = { null, "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf" };
	/**
	 * Indexed by the stored MarkStyle. The dial-marks chooser lists one row per drawable here, so
	 * a tapped index always stays inside this array.
	 */
	public static final int[] markDrawables = { R.drawable.mark_ring, R.drawable.mark_diamond };
	/**
	 * Indexed by the stored HandStyle: the base chooser lists these drawables and stores the
	 * tapped position under that key.
	 */
	public static final int[] rimDrawables = { R.drawable.rim_gold, R.drawable.rim_blue };

	/**
	 * Every call looks the store up again by its fixed name instead of caching it. That one name
	 * is what makes all readers and writers share a single file.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("ClockPreferences", Context.MODE_PRIVATE);
	}

	/**
	 * Each key must be written and read with one type only, because getInt on a key stored as a
	 * float throws ClassCastException.
	 */
	private static int getInt(Context context, String key, int defaultValue) {
		return prefs(context).getInt(key, defaultValue);
	}

	/**
	 * apply() queues the disk write and returns at once; no caller ever waits for the write to
	 * finish.
	 */
	private static void setInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	private static float getFloat(Context context, String key, float defaultValue) {
		return prefs(context).getFloat(key, defaultValue);
	}

	private static void setFloat(Context context, String key, float value) {
		prefs(context).edit().putFloat(key, value).apply();
	}

	/**
	 * Reads 0 until markInitialized has stored 1; nothing here ever sets it back to 0.
	 */
	public static int getInitialized(Context context) { return getInt(context, "Initialized", 0); }
	public static void markInitialized(Context context) { setInt(context, "Initialized", 1); }

	// The defaults are what a first start derives from a 1140 px wide screen, so the wallpaper
	// draws before the app was ever opened.
	public static int getClockWidth(Context context) { return getInt(context, "ClockWidth", 300); }
	public static void setClockWidth(Context context, int value) { setInt(context, "ClockWidth", value); }
	/**
	 * Screen width and clock width are one stored value under ClockWidth, so setting either one
	 * changes both. The same holds for every alias pair below.
	 */
	public static int getScreenWidth(Context context) { return getClockWidth(context); }
	public static void setScreenWidth(Context context, int value) { setClockWidth(context, value); }

	public static int getClockHeight(Context context) { return getInt(context, "ClockHeight", 176); }
	public static void setClockHeight(Context context, int value) { setInt(context, "ClockHeight", value); }
	public static int getScreenHeight(Context context) { return getClockHeight(context); }
	public static void setScreenHeight(Context context, int value) { setClockHeight(context, value); }

	/**
	 * Offsets are floats. The defaults 75 and 55 equal a quarter of the default width (300 / 4)
	 * and the default height divided by 3.2 (176 / 3.2).
	 */
	public static float getOffsetX(Context context) { return getFloat(context, "OffsetX", 75); }
	public static void setOffsetX(Context context, float value) { setFloat(context, "OffsetX", value); }
	public static float getHorizontalSpace(Context context) { return getOffsetX(context); }
	public static void setHorizontalSpace(Context context, float value) { setOffsetX(context, value); }

	public static float getOffsetY(Context context) { return getFloat(context, "OffsetY", 55); }
	public static void setOffsetY(Context context, float value) { setFloat(context, "OffsetY", value); }
	public static float getVerticalSpace(Context context) { return getOffsetY(context); }
	public static void setVerticalSpace(Context context, float value) { setOffsetY(context, value); }

	public static int getClockSizeOffset(Context context) { return getInt(context, "ClockSizeOffset", 0); }
	/**
	 * The clock size is stored as an offset that starts at 0. With the defaults, the drawer's
	 * first bitmap grows from 125 px to 200 px when the offset is 75.
	 */
	public static int getClockSize(Context context) { return getClockSizeOffset(context); }
	public static void setClockSize(Context context, int value) { setInt(context, "ClockSizeOffset", value); }
	/**
	 * The size slider lets the clock grow by up to twice the clock width.
	 */
	public static int getMaxClockSize(Context context) { return getClockWidth(context) * 2; }

	/**
	 * 0 makes the drawer reload its scaled bitmaps on the next frame; the drawer then sets 1.
	 */
	public static int getBitmapsLoaded(Context context) { return getInt(context, "BitmapsLoaded", 0); }
	public static void setBitmapsLoaded(Context context, int value) { setInt(context, "BitmapsLoaded", value); }
	/**
	 * Both names write the one reload flag. The choosers store 0 after every tap so that the next
	 * frame rescales its bitmaps.
	 */
	public static void setSizeChangeFlag(Context context, int value) { setBitmapsLoaded(context, value); }

	/**
	 * Colours are ARGB ints; the primary colour defaults to opaque white.
	 */
	public static int getPrimaryColor(Context context) { return getInt(context, "PrimaryColor", 0xFFFFFFFF); }
	public static int getClockColor(Context context) { return getPrimaryColor(context); }
	public static void setClockColor(Context context, int value) { setInt(context, "PrimaryColor", value); }

	public static int getSecondaryColor(Context context) { return getInt(context, "SecondaryColor", 0xFF00E5FF); }
	public static int getSecondClockColor(Context context) { return getSecondaryColor(context); }
	public static void setSecondClockColor(Context context, int value) { setInt(context, "SecondaryColor", value); }

	/**
	 * While this is 1, a frame draws its second bitmap layer through a MULTIPLY filter of the
	 * secondary colour.
	 */
	public static int getMarkColorMode(Context context) { return getInt(context, "MarkColorMode", 0); }
	public static int getGradientStyle(Context context) { return getMarkColorMode(context); }
	public static void setGradientStyle(Context context, int value) { setInt(context, "MarkColorMode", value); }

	/**
	 * Switch settings store 0 or 1. frameDelay compares against 1, so any other value counts as
	 * off there.
	 */
	public static int getSmoothSeconds(Context context) { return getInt(context, "SmoothSeconds", 0); }
	public static int getClockAnimation(Context context) { return getSmoothSeconds(context); }
	public static void setClockAnimation(Context context, int value) { setInt(context, "SmoothSeconds", value); }

	public static int getShowTime(Context context) { return getInt(context, "ShowTime", 0); }
	public static int getDigitalClock(Context context) { return getShowTime(context); }
	public static void setDigitalClock(Context context, int value) { setInt(context, "ShowTime", value); }

	/**
	 * This only matters while ShowTime is 1; then a value of 1 drops the AM/PM suffix from the
	 * drawn time.
	 */
	public static int getTimeFormat24(Context context) { return getInt(context, "TimeFormat24", 0); }
	public static int getTimeFormat(Context context) { return getTimeFormat24(context); }
	public static void setTimeFormat(Context context, int value) { setInt(context, "TimeFormat24", value); }

	public static int getShowBattery(Context context) { return getInt(context, "ShowBattery", 0); }
	public static int getBatteryShown(Context context) { return getShowBattery(context); }
	public static void setBatteryShown(Context context, int value) { setInt(context, "ShowBattery", value); }

	public static int getShowDay(Context context) { return getInt(context, "ShowDay", 0); }
	public static int getDayOfWeekShown(Context context) { return getShowDay(context); }
	public static void setDayOfWeekShown(Context context, int value) { setInt(context, "ShowDay", value); }

	public static int getShowDate(Context context) { return getInt(context, "ShowDate", 0); }
	public static int getDateShown(Context context) { return getShowDate(context); }
	public static void setDateShown(Context context, int value) { setInt(context, "ShowDate", value); }

	public static int getTextStroke(Context context) { return getInt(context, "TextStroke", 0); }
	public static int getStrokeStyle(Context context) { return getTextStroke(context); }
	public static void setStrokeStyle(Context context, int value) { setInt(context, "TextStroke", value); }

	/**
	 * While this is 1, frameDelay shortens the redraw interval to 1000 minus NeonSpeed ms.
	 */
	public static int getBlinkGlow(Context context) { return getInt(context, "BlinkGlow", 0); }
	public static int getNeon(Context context) { return getBlinkGlow(context); }
	public static void setNeon(Context context, int value) { setInt(context, "BlinkGlow", value); }

	/**
	 * NeonSpeed is only ever used as 1000 minus its value. The default 450 gives a frame every 550
	 * ms while blinking is on and smooth seconds are off.
	 */
	public static int getNeonSpeed(Context context) { return getInt(context, "NeonSpeed", 450); }
	public static void setNeonSpeed(Context context, int value) { setInt(context, "NeonSpeed", value); }

	public static int getGlow(Context context) { return getInt(context, "Glow", 0); }
	public static int getClockShadow(Context context) { return getGlow(context); }
	public static void setClockShadow(Context context, int value) { setInt(context, "Glow", value); }

	public static int getBackgroundTint(Context context) { return getInt(context, "BackgroundTint", 0); }
	public static int getBackShadowColor(Context context) { return getBackgroundTint(context); }
	public static void setBackShadowColor(Context context, int value) { setInt(context, "BackgroundTint", value); }

	/**
	 * This is the alpha of the background fill. The settings slider tops out at 150, and the
	 * default 75 draws argb(75, 255, 255, 255) while BackgroundTint is 1.
	 */
	public static int getBackgroundAlpha(Context context) { return getInt(context, "BackgroundAlpha", 75); }
	public static int getBackColorOpacity(Context context) { return getBackgroundAlpha(context); }
	public static void setBackColorOpacity(Context context, int value) { setInt(context, "BackgroundAlpha", value); }

	public static int getHandStyle(Context context) { return getInt(context, "HandStyle", 0); }
	public static void setHandStyle(Context context, int value) { setInt(context, "HandStyle", value); }

	public static int getMarkStyle(Context context) { return getInt(context, "MarkStyle", 0); }
	public static void setMarkStyle(Context context, int value) { setInt(context, "MarkStyle", value); }

	/**
	 * Only the font chooser writes this value, and its list has one row per fontAssets entry, so
	 * the index stays in range.
	 */
	public static int getFontIndex(Context context) { return getInt(context, "FontIndex", 0); }
	public static void setFontIndex(Context context, int value) { setInt(context, "FontIndex", value); }
}
