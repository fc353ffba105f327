/*
 * Reuses the base chooser's list and tap path, swapping in the mark drawables and storing
 * MarkStyle.
 */
package com.classic.analogclock;

/**
 * Lists the dial marks (markDrawables); a tap stores the index of the marks.
 */
public class Dial_Back_center_Select extends Clock_Select {

	@Override
	int[] drawables() {
		return ClockPreferences.markDrawables;
	}

	@Override
	void choose(int index) {
		ClockPreferences.setMarkStyle(this, index);
	}
}
