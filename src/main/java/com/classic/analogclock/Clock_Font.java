/*
 * Lists sample texts, one per fontAssets entry, each set in the font it stands for; the tapped
 * row's index becomes FontIndex.
 */
package com.classic.analogclock;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Lists the fonts of fontAssets, each in its own typeface (index 0: the default); a tap stores
 * the index.
 */
public class Clock_Font extends Clock_Select {

	@Override
	int count() {
		return ClockPreferences.fontAssets.length;
	}

	@Override
	View item(int index) {
		TextView text = new TextView(this);
		text.setTextSize(24);
		text.setText(getString(R.string.font_sample, index));
		// Index 0 keeps the TextView's default typeface, so the null entry is never passed to
		// createFromAsset.
		if (index != 0)
			text.setTypeface(Typeface.createFromAsset(getAssets(), ClockPreferences.fontAssets[index]));
		return text;
	}

	@Override
	void choose(int index) {
		ClockPreferences.setFontIndex(this, index);
	}
}
