/*
 * Shows no screen. It starts the system's live-wallpaper change screen, naming this app's
 * wallpaper service as the component, and finishes inside onCreate.
 */
package com.classic.analogclock;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the system to set this app's live wallpaper, then closes.
 */
public class Wallpaper_Set extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, ClockWallpaperService.class));
		startActivity(intent);
		finish();
	}
}
