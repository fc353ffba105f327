/*
 * A test canvas that records drawing calls into lists and still passes every call on to Canvas.
 * Tests draw a frame with frame(), or draw a view on it, then check the order and contents of
 * those lists.
 */
package com.classic.analogclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that remembers what was drawn on it: texts with their paint, bitmaps with their paint and
 * the rotation they were drawn at, the colours filled, the first translation and the last round
 * rectangle's colour. Robolectric's default (legacy) graphics draw no pixels, so tests read these.
 */
class RecordingCanvas extends Canvas {

	final List<String> texts = new ArrayList<>();
	final List<Paint> textPaints = new ArrayList<>();
	final List<Bitmap> bitmaps = new ArrayList<>();
	final List<Paint> bitmapPaints = new ArrayList<>();
	final List<Float> bitmapRotations = new ArrayList<>();
	final List<Integer> colors = new ArrayList<>();
	float[] firstTranslation;
	int roundRectColor;
	/**
	 * Only the latest rotate since the last restore is kept, not their sum. A bitmap drawn after
	 * rotate(30) then rotate(10) records 10, and any bitmap after restore records 0.
	 */
	private float rotation;

	RecordingCanvas(int width, int height) {
		// Backed by a real ARGB bitmap of the given size so that Canvas calls have a target.
		super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/**
	 * One frame of the drawer on a new 600 x 1000 canvas.
	 */
	static RecordingCanvas frame(ClockDrawer drawer) {
		RecordingCanvas canvas = new RecordingCanvas(600, 1000);
		// Height comes before width, matching the drawer's parameter order.
		drawer.draw(canvas, 1000, 600);
		return canvas;
	}

	/**
	 * The drawable that a bitmap of the frame was scaled from.
	 */
	static int drawableOf(Bitmap scaled) {
		// Goes back two steps: the frame's bitmap was scaled from a bitmap decoded from a
		// resource, and Robolectric's shadow keeps that resource id.
		return shadowOf(shadowOf(scaled).getCreatedFromBitmap()).getCreatedFromResId();
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		texts.add(text);
		textPaints.add(paint);
		super.drawText(text, x, y, paint);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		bitmaps.add(bitmap);
		bitmapPaints.add(paint);
		bitmapRotations.add(rotation);
		super.drawBitmap(bitmap, left, top, paint);
	}

	@Override
	public void rotate(float degrees) {
		rotation = degrees;
		super.rotate(degrees);
	}

	@Override
	public void restore() {
		rotation = 0;
		super.restore();
	}

	@Override
	public void translate(float dx, float dy) {
		if (firstTranslation == null)
			firstTranslation = new float[] { dx, dy };
		super.translate(dx, dy);
	}

	@Override
	public void drawColor(int color) {
		colors.add(color);
		super.drawColor(color);
	}

	@Override
	public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
		// Overwritten on every call, so only the colour of the last round rectangle remains.
		// SettingsTest reads it as a switch's track colour.
		roundRectColor = paint.getColor();
		super.drawRoundRect(left, top, right, bottom, rx, ry, paint);
	}
}
