/*
 * Runs the clock as a live wallpaper. Each engine owns one ClockDrawer and a main-thread Handler.
 * It draws a frame when it becomes visible, then re-posts itself after frameDelay. This repeats
 * until the wallpaper is hidden, its surface is destroyed or the engine is destroyed. The visible
 * flag alone decides whether another frame is scheduled.
 */
package com.classic.analogclock;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: its engine draws one ClockDrawer frame on the surface and schedules the next
 * while the wallpaper is visible.
 */
public class ClockWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	/**
	 * Once a second; often enough for a sweeping second hand with smooth seconds on; with blinking
	 * glow on, every 1000 - speed ms (100 to 1000 for speeds 0 to 900), as each frame flips the glow.
	 */
	static long frameDelay(Context context) {
		long delay = ClockPreferences.getSmoothSeconds(context) == 1 ? 40 : 1000;
		// Example: with smooth seconds off and blinking on at speed 450, the delay is min(1000,
		// 550) = 550 ms. With smooth seconds on it stays 40.
		if (ClockPreferences.getBlinkGlow(context) == 1)
			delay = Math.min(delay, 1000 - ClockPreferences.getNeonSpeed(context));
		return delay;
	}

	class ClockEngine extends Engine {

		/**
		 * There is one drawer per engine, so its scaled bitmaps and its battery receiver live
		 * exactly as long as the engine.
		 */
		private final ClockDrawer drawer = new ClockDrawer(ClockWallpaperService.this);
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		private boolean visible;

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible)
				drawFrame();
			else
				handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			onVisibilityChanged(false);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Hiding first removes any pending frame, so no callback draws after destruction.
			onVisibilityChanged(false);
			// the drawer registers its battery receiver once, on the first frame that shows the level
			if (drawer.batteryLevel != null)
				unregisterReceiver(drawer.batteryReceiver);
		}

		void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					// The drawer takes height before width.
					drawer.draw(canvas, canvas.getHeight(), canvas.getWidth());
				} finally {
					// This runs in finally so that the canvas is always unlocked and posted, even
					// if drawing throws.
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Removing before posting keeps at most one frame pending, even when a visibility
			// change and a scheduled frame both call drawFrame.
			handler.removeCallbacks(drawRunner);
			if (visible)
				handler.postDelayed(drawRunner, frameDelay(ClockWallpaperService.this));
		}
	}
}
