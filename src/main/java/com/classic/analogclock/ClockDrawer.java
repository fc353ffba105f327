/*
 * Renders one frame of an analog clock face onto a supplied Canvas, reading every appearance
 * setting from ClockPreferences on each call. draw lays down a tinted background, then the dial,
 * hour marks and rim bitmaps, then the three hands rotated about the canvas centre, then optional
 * time, date, weekday and battery text. The six bitmaps are decoded through loadScaledBitmap and
 * kept in fields until one is missing or the stored loaded flag reads 0. Battery text comes from a
 * receiver that draw registers lazily, and shadowToggle carries the glow blink state from one
 * frame to the next.
 */
package com.classic.analogclock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ClockDrawer {

	Context context;
	int bitmapsLoaded=0;
	/**
	 * Holds the blink phase between draw calls: 0 means the next frame gets the glow shadow, 1
	 * means that frame is drawn without it.
	 */
	int shadowToggle;
	/**
	 * Last computed hand angles in degrees, kept as fields; secondAngle is written only in the
	 * stepped-seconds branch.
	 */
	int hourAngle=0,minuteAngle=0,secondAngle=0;
	/**
	 * Half the canvas size, set at the top of draw; loadScaledBitmap reads centerX, so bitmaps
	 * must be loaded only after these are assigned.
	 */
	private int centerX,centerY;

	Paint paint;
	Bitmap dialBitmap;
	Bitmap markBitmap;
	Bitmap rimBitmap;

	Bitmap hourHandBitmap;
	Bitmap minuteHandBitmap;
	Bitmap secondHandBitmap;
	float clockSize,strokeWidth=1.25f;

	/**
	 * A single options object is shared by every bitmap load, so loadScaledBitmap resets each
	 * field it relies on before decoding.
	 */
	protected BitmapFactory.Options decodeOptions;
	/**
	 * Battery level as decimal text, written by batteryReceiver; it stays null until the first
	 * broadcast arrives, and that null is what makes draw register the receiver.
	 */
	String batteryLevel;
	int handStyle;


	/**
	 * Only stores the context and creates the decode options; no bitmaps are loaded until the
	 * first draw.
	 */
	public ClockDrawer(Context context) {
		super();
		this.context = context;
		decodeOptions = new BitmapFactory.Options();
	}

	/**
	 * Draws a full frame; width and height give the canvas size and fix the centre that every
	 * bitmap and rotation uses. The base Paint is rebuilt on each call, so glow, stroke and text
	 * settings from the previous frame never carry over.
	 */
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	public final void draw(Canvas canvas,int height,int width) {

		centerX= (width/2);
		centerY= (height/2);
		bitmapsLoaded=ClockPreferences.getBitmapsLoaded(context);
		paint = new Paint();
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setAntiAlias(true);

		if(ClockPreferences.getFontIndex(context)!=0) {
			Typeface font = Typeface.createFromAsset(context.getAssets(), ClockPreferences.fontAssets[ClockPreferences.getFontIndex(context)]);
			paint.setTypeface(font);
		}
		// Side of the square that the face bitmaps are scaled to; for example, a stored clock
		// width of 480 and a size offset of 10 give 480/2.4 + 10 = 210.
		clockSize=(float) (ClockPreferences.getClockWidth(context)/2.4) + ClockPreferences.getClockSizeOffset(context);
		paint.setColor(ClockPreferences.getPrimaryColor(context));
		// Shifts the whole drawing by minus a quarter of the clock width and minus the clock
		// height over 3.2, then adds the user offsets; with the first-run offsets written by
		// MainActivity these terms cancel, so the offsets act as moves from that starting
		// position.
		canvas.translate(-1*(ClockPreferences.getClockWidth(context)/4)+ClockPreferences.getOffsetX(context), (float) (-1*(ClockPreferences.getClockHeight(context)/3.2))+ClockPreferences.getOffsetY(context));

		if(ClockPreferences.getBackgroundTint(context)==0) {
			canvas.drawColor(Color.BLACK);
		}
		else {
			canvas.drawColor(Color.BLACK);
			// Splits the primary colour into its red, green and blue bytes so it can be painted
			// again with the stored alpha over the black fill; for example, an alpha of 64 gives a
			// faint wash of the primary colour.
			int red   = (ClockPreferences.getPrimaryColor(context) >> 16) & 0xFF;
			int green = (ClockPreferences.getPrimaryColor(context) >> 8) & 0xFF;
			int blue  = (ClockPreferences.getPrimaryColor(context) >> 0) & 0xFF;
			canvas.drawColor(Color.argb(ClockPreferences.getBackgroundAlpha(context), red, green, blue));
		}
		handStyle=ClockPreferences.getHandStyle(context);
		// (re)load the scaled bitmaps when missing or when the settings asked for a reload
		if((dialBitmap==null) || (markBitmap==null) || (rimBitmap==null) || (bitmapsLoaded==0) || 
				(hourHandBitmap==null) || (minuteHandBitmap==null) || (secondHandBitmap==null) ){
			// All six images are scaled to the same clockSize square, so a single top-left corner
			// centres each of them.
			dialBitmap = loadScaledBitmap(R.drawable.dial_back,(int)clockSize,(int)clockSize);
			markBitmap = loadScaledBitmap(ClockPreferences.markDrawables[ClockPreferences.getMarkStyle(context)], (int)clockSize,(int)clockSize);
			rimBitmap = loadScaledBitmap(ClockPreferences.rimDrawables[handStyle],(int)clockSize,(int)clockSize);
			hourHandBitmap = loadScaledBitmap(R.drawable.hr,(int)clockSize,(int)clockSize);
			minuteHandBitmap = loadScaledBitmap(R.drawable.min,(int)clockSize,(int)clockSize);
			secondHandBitmap = loadScaledBitmap(R.drawable.sec,(int)clockSize,(int)clockSize);
			// Storing 1 here lets later frames skip this block until the flag reads 0 again or a
			// bitmap field is null.
			ClockPreferences.setBitmapsLoaded(context, 1);
		}
		// Half the rim width; since every bitmap is clockSize wide, drawing at centerX-size and
		// centerY-size centres each image on the canvas.
		final int size = rimBitmap.getWidth()/2;
		final Paint p5 = new Paint();p5.set(paint);
		// MULTIPLY with the primary colour tints the dial image, while the white-filtered paints
		// used for the rim and the hour and minute hands leave those images at their own colours.
		p5.setColorFilter(new PorterDuffColorFilter (ClockPreferences.getPrimaryColor(context),Mode.MULTIPLY));
		canvas.drawBitmap(dialBitmap, centerX-size, centerY-size, p5);
		final Paint p = new Paint();p.set(paint);
		// Mark colour mode 1 tints the marks with the secondary colour; any other value uses the
		// primary colour.
		if(ClockPreferences.getMarkColorMode(context)==1)
			p.setColorFilter(new PorterDuffColorFilter (ClockPreferences.getSecondaryColor(context),Mode.MULTIPLY));
		else{
			p.setColorFilter(new PorterDuffColorFilter (ClockPreferences.getPrimaryColor(context),Mode.MULTIPLY));
		}
		canvas.drawBitmap(markBitmap, centerX-size, centerY-size, p);

		final Paint p9 = new Paint();p9.set(paint);
		p9.setColorFilter(new PorterDuffColorFilter (Color.WHITE,Mode.MULTIPLY));
		canvas.drawBitmap(rimBitmap, centerX-size, centerY-size, p9);

		final Paint p1 = new Paint();p1.set(paint);
		p1.setColorFilter(new PorterDuffColorFilter (Color.WHITE,Mode.MULTIPLY));
		final Calendar calendar = Calendar.getInstance();
		// HOUR is the 0 to 11 hour, so each hour step is 30 degrees.
		int hours = calendar.get(Calendar.HOUR);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);
		float millis = calendar.get(Calendar.MILLISECOND);
		if(ClockPreferences.getSmoothSeconds(context)==1) {

			// Each hand is drawn between save and restore, so its rotation about the centre does
			// not affect the next hand or the text.
			canvas.save();
			// Adds half a degree per minute using integer division; for example, 3:41 gives 3*30 +
			// 41/2 = 90 + 20 = 110 degrees.
			hourAngle=hours*30+minutes/2;
			canvas.rotate(hourAngle, centerX, centerY);
			canvas.drawBitmap(hourHandBitmap, centerX-size, centerY-size, p1);
			canvas.restore();

			canvas.save();
			// Six degrees per minute, so the minute hand moves in whole-minute steps; for example,
			// 41 minutes gives 246 degrees.
			minuteAngle=minutes*6;
			canvas.rotate(minuteAngle, centerX, centerY);
			canvas.drawBitmap(minuteHandBitmap, centerX-size, centerY-size, p1);
			canvas.restore();
			canvas.save();
			Paint p3 = new Paint();p3.set(paint);
			p3.setColorFilter(new PorterDuffColorFilter (ClockPreferences.getPrimaryColor(context),Mode.MULTIPLY));
			// Adds millis*6/1000 to the 6 degrees per second. At 30.500 s the angle is 180 + 3 =
			// 183.
			canvas.rotate((float)seconds*6+millis*6f/1000f, centerX, centerY);
			canvas.drawBitmap(secondHandBitmap, centerX-size, centerY-size, p3);
			canvas.restore();
		}
		else {

			canvas.save();
			hourAngle=hours*30+minutes/2;
			canvas.rotate(hourAngle, centerX, centerY);
			canvas.drawBitmap(hourHandBitmap, centerX-size, centerY-size, p1);
			canvas.restore();

			canvas.save();
			minuteAngle=minutes*6;
			canvas.rotate(minuteAngle, centerX, centerY);
			canvas.drawBitmap(minuteHandBitmap, centerX-size, centerY-size, p1);
			canvas.restore();

			canvas.save();
			Paint p3 = new Paint();p3.set(paint);
			p3.setColorFilter(new PorterDuffColorFilter (ClockPreferences.getPrimaryColor(context),Mode.MULTIPLY));
			// Stepped mode moves six degrees per whole second; for example, 45 s gives 270
			// degrees.
			secondAngle=seconds*6;
			canvas.rotate(secondAngle, centerX, centerY);
			canvas.drawBitmap(secondHandBitmap, centerX-size, centerY-size, p3);
			canvas.restore();

		}

		paint.setColor(Color.WHITE);

		// Stroke mode outlines the text at the thin strokeWidth instead of filling it.
		if(ClockPreferences.getTextStroke(context)==1){
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
		}

		// blinking glow switches the shadow on every other frame
		if(ClockPreferences.getBlinkGlow(context)==1){
			if(shadowToggle == 0) {
				paint.setShadowLayer(8, 0, 0,ClockPreferences.getSecondaryColor(context));
				shadowToggle=1;
			}
			else
				shadowToggle=0;
		}
		else if(ClockPreferences.getGlow(context)==1){
			// A steady glow puts the same shadow on every frame; blink takes priority when both
			// settings are 1.
			paint.setShadowLayer(8, 0, 0,ClockPreferences.getSecondaryColor(context));
		}

		if(ClockPreferences.getShowTime(context)==1)
		{

			// Format 0 gives 12-hour text followed by the AM/PM marker from pattern a; any other
			// value gives 24-hour HH:mm.
			if(ClockPreferences.getTimeFormat24(context)==0){
				paint.setTextSize(clockSize/20f);
				// Text size is one twentieth of clockSize, for example 10.5 px on a 210 px face;
				// the copy picks up the colour, stroke and shadow set on paint above.
				Paint txtPaint = new Paint();txtPaint.set(paint);txtPaint.setStrokeWidth(strokeWidth);
				// Time sits below the centre by clockSize/3.3, the date above it by clockSize/3.9,
				// and the weekday and battery to the left and right by clockSize/3.7.
				canvas.drawText(formatDate("hh:mm")+" "+formatDate("a"), centerX,(float) (centerY+clockSize/3.3) , txtPaint);
			}
			else{
				paint.setTextSize(clockSize/20f);
				Paint txtPaint = new Paint();txtPaint.set(paint);txtPaint.setStrokeWidth(strokeWidth);
				canvas.drawText(""+formatDate("HH:mm"), centerX,(float) (centerY+clockSize/3.3) , txtPaint);
			}
		}

		if(ClockPreferences.getShowDate(context)==1) {
			paint.setTextSize(clockSize/20f);
			Paint txtPaint = new Paint();txtPaint.set(paint);txtPaint.setStrokeWidth(strokeWidth);
			canvas.drawText(""+formatDate("d MMM").toUpperCase(), centerX,(float) (centerY-clockSize/3.9), txtPaint );
		}

		if(ClockPreferences.getShowDay(context)==1)
		{
			paint.setTextSize(clockSize/20f);
			Paint txtPaint = new Paint();txtPaint.set(paint);txtPaint.setStrokeWidth(strokeWidth);
			canvas.drawText(""+formatDate("EEE").toUpperCase(), (float) (centerX-clockSize/3.7), centerY+clockSize/45 ,txtPaint );
		}
		if(ClockPreferences.getShowBattery(context)==1)
		{
			// Registering for the sticky battery-changed broadcast delivers the current level to
			// batteryReceiver; while batteryLevel is still null, each frame attempts the
			// registration again.
			if(batteryLevel==null)
				context.registerReceiver(batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			paint.setTextSize(clockSize/20f);
			Paint txtPaint = new Paint();txtPaint.set(paint);txtPaint.setStrokeWidth(strokeWidth);
			canvas.drawText(batteryLevel+"%", (float) (centerX+clockSize/3.7), centerY+clockSize/45 ,paint );
		}

	}

	BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// EXTRA_LEVEL falls back to 0 when the intent carries none; the value is stored as
			// text for the next draw.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); 
			batteryLevel = String.valueOf(level);
		}
	};

	@SuppressLint("SimpleDateFormat")
	private static String formatDate(String string) {
		return new SimpleDateFormat(string).format(Calendar.getInstance().getTime());
	}
	/**
	 * Decodes a drawable in two passes and returns it scaled to exactly w by h. The first pass
	 * reads only the bounds; if the image is wider than the canvas (centerX*2), the sample size
	 * becomes the rounded ratio, so 2000 px on a 720 px canvas gives round(2.78) = 3 and the
	 * second pass decodes at a third of the size before the final scale.
	 */
	private Bitmap loadScaledBitmap(int id, int w, int h) {
		// Density 0 with scaling off keeps the decoder at the resource's stored pixel size, so the
		// bounds and ratio below are real pixels.
		decodeOptions.inTargetDensity = 0;
		decodeOptions.inScaled = false;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), id,decodeOptions);
		if (decodeOptions.outWidth > centerX*2)
			decodeOptions.inSampleSize = Math.round((float)decodeOptions.outWidth /((float) centerX*2.0f));
		decodeOptions.inJustDecodeBounds = false;
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), id, decodeOptions), w, h, false);
	}
}
