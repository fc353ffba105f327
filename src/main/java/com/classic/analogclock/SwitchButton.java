/*
 * Reads its three colours and its starting state from XML attributes once, in the constructor.
 * After that, only setChecked changes what onDraw shows, and it invalidates the view so the change
 * is redrawn.
 */
package com.classic.analogclock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The settings screen's on/off switch: a track with a knob on its right while checked and on its
 * left while not. A tap only reports itself to the listener, which sets the state.
 */
public class SwitchButton extends View {

	public interface OnToggleListener {
		void onToggle();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int checkedColor, uncheckColor, buttonColor;
	private boolean checked;
	private OnToggleListener listener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SwitchButton);
		checkedColor = a.getColor(ResourceIds.Styleable.SwitchButton_sb_checked_color, 0xFF2E7D32);
		uncheckColor = a.getColor(ResourceIds.Styleable.SwitchButton_sb_uncheck_color, 0xFF9E9E9E);
		buttonColor = a.getColor(ResourceIds.Styleable.SwitchButton_sb_button_color, Color.WHITE);
		checked = a.getBoolean(ResourceIds.Styleable.SwitchButton_sb_checked, false);
		// Recycled only after all four values have been read; the TypedArray must not be touched
		// after this call.
		a.recycle();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onToggle();
			}
		});
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnCheckedChangeListener(OnToggleListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the height, so the ends of the track are semicircles. For a 100 x 40
		// view, r = 20: the knob's centre sits at x = 80 when checked and at x = 20 when not, with
		// a radius of 16.
		float h = getHeight(), w = getWidth(), r = h / 2;
		paint.setColor(checked ? checkedColor : uncheckColor);
		canvas.drawRoundRect(0, 0, w, h, r, r, paint);
		paint.setColor(buttonColor);
		canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
	}
}
