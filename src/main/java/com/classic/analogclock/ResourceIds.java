/*
 * Groups attribute id arrays for two custom styleable views with the index constants that pick
 * entries from them. Each index constant names a position in the array declared beside it:
 * AmbilWarnaPreference has one entry, read through index 0, and SwitchButton has eighteen entries,
 * matched by indexes 0 through 17. Adding an attribute therefore means keeping the array order and
 * the constants in step.
 */
package com.classic.analogclock;

public final class ResourceIds {
	public static final class Styleable {
		public static final int AmbilWarnaPreference_supportsAlpha = 0;

		public static final int[] AmbilWarnaPreference = new int[] {

			0x7f010000

		};

		public static final int SwitchButton_sb_shadow_radius = 0;
		public static final int SwitchButton_sb_shadow_offset = 1;
		public static final int SwitchButton_sb_shadow_color = 2;
		public static final int SwitchButton_sb_uncheck_color = 3;
		public static final int SwitchButton_sb_checked_color = 4;
		public static final int SwitchButton_sb_border_width = 5;
		public static final int SwitchButton_sb_checkline_color = 6;
		public static final int SwitchButton_sb_checkline_width = 7;
		public static final int SwitchButton_sb_uncheckcircle_color = 8;
		public static final int SwitchButton_sb_uncheckcircle_width = 9;
		public static final int SwitchButton_sb_uncheckcircle_radius = 10;
		public static final int SwitchButton_sb_checked = 11;
		public static final int SwitchButton_sb_shadow_effect = 12;
		public static final int SwitchButton_sb_effect_duration = 13;
		public static final int SwitchButton_sb_button_color = 14;
		public static final int SwitchButton_sb_show_indicator = 15;
		public static final int SwitchButton_sb_background = 16;
		public static final int SwitchButton_sb_enable_effect = 17;

		/**
		 * Order is significant: SwitchButton_sb_shadow_radius reads element 0 and
		 * SwitchButton_sb_enable_effect reads element 17, so inserting an entry shifts every later
		 * index.
		 */
		public static final int[] SwitchButton = new int[] {

			0x7f010001, 
			0x7f010002, 
			0x7f010003, 
			0x7f010004, 
			0x7f010005, 
			0x7f010006, 
			0x7f010007, 
			0x7f010008, 
			0x7f010009, 
			0x7f01000a, 
			0x7f01000b, 
			0x7f01000c, 
			0x7f01000d, 
			0x7f01000e, 
			0x7f01000f, 
			0x7f010010, 
			0x7f010011, 
			0x7f010012

		};

	}
}
