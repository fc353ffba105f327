/*
 * Builds a scrollable vertical list of count() rows from item(i). On a tap it calls choose(i),
 * clears the drawer's reload flag and finishes. Subclasses change only drawables(), count(),
 * item() or choose(), and the tap path stays the same, so every chooser forces a bitmap reload.
 */
package com.classic.analogclock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Lists the clock styles (rimDrawables); a tap stores the style's index, asks the drawer to reload
 * its bitmaps and closes. The other choosers extend it with their own list and setting.
 */
public class Clock_Select extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < count(); i++) {
			// The index is copied into a final local so that each listener keeps its own row's
			// index.
			final int index = i;
			View item = item(i);
			item.setPadding(24, 24, 24, 24);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(index);
					// This is written after choose, so the drawer's next frame rescales using the
					// new choice.
					ClockPreferences.setBitmapsLoaded(Clock_Select.this, 0);
					finish();
				}
			});
			list.addView(item);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

	int[] drawables() {
		return ClockPreferences.rimDrawables;
	}

	int count() {
		return drawables().length;
	}

	View item(int index) {
		ImageView image = new ImageView(this);
		image.setImageResource(drawables()[index]);
		return image;
	}

	void choose(int index) {
		ClockPreferences.setHandStyle(this, index);
	}
}
