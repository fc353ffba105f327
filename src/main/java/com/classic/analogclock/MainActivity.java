/*
 * Hosts the app's menu screen: a full-screen layout whose text items open the wallpaper picker,
 * the settings screen, a privacy policy page, the store listing for rating, the publisher's other
 * apps, or an exit prompt. On first start, onCreate also writes the screen size, clock size and
 * offsets that ClockDrawer reads when painting. onResume sometimes offers a rating dialog at
 * random. Both the back key and the exit item route to showExitDialog, which is the only place
 * finish is called.
 */
package com.classic.analogclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Random;

public class MainActivity extends Activity {

	/**
	 * Set to this activity in onCreate and used by the listeners for preferences, strings and the
	 * package name.
	 */
	Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so title removal and the
		// full-screen flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(  
				WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		appContext = this;

		// first start: derive the clock dimensions and offsets from the screen size
		if(ClockPreferences.getInitialized(appContext)==0) {
			DisplayMetrics metrics = new DisplayMetrics(); 
			getWindowManager().getDefaultDisplay().getMetrics(metrics); 
			ClockPreferences.setScreenWidth(appContext, metrics.widthPixels);
			ClockPreferences.setScreenHeight(appContext, metrics.heightPixels);
			// Each line reads the value stored by the line before it, so the order matters: a
			// stored clock width of 1080 becomes 284, the height becomes 284/1.7 = 167, offset X
			// becomes 71 and offset Y becomes 167/3.2 = 52.19, which equal the terms ClockDrawer
			// subtracts in its translate.
			ClockPreferences.setClockWidth(appContext, (int) (ClockPreferences.getClockWidth(appContext)/3.8));
			ClockPreferences.setClockHeight(appContext, (int) (ClockPreferences.getClockWidth(appContext)/1.7));
			ClockPreferences.setOffsetX(appContext, (float) (ClockPreferences.getClockWidth(appContext)/4));
			ClockPreferences.setOffsetY(appContext, (float) (ClockPreferences.getClockHeight(appContext)/3.2));
			ClockPreferences.markInitialized(appContext);
		}
		
		TextView Txt_Wallpaper_set = (TextView)findViewById(R.id.Txt_Wallpaper_set);
		Txt_Wallpaper_set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent Wallpaper = new Intent(MainActivity.this, Wallpaper_Set.class);
				startActivity(Wallpaper);
			}
		});

		TextView Txt_Setting = (TextView)findViewById(R.id.Txt_Setting);
		Txt_Setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent Settings = new Intent(MainActivity.this, Wallpaper_Settings.class);
				startActivity(Settings);
			}
		});

		TextView Txt_Rate = (TextView)findViewById(R.id.Txt_Rate);
		Txt_Rate.setOnClickListener(new OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {

				// Tries the store app's details page for this package first; if no activity
				// handles that URI, ActivityNotFoundException switches to the same page in a
				// browser.
				Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
				// MULTIPLE_TASK opens it as a separate task from this app.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT | 
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appContext.getPackageName())));
				}
			}
		});

		TextView Txt_Moreapp = (TextView)findViewById(R.id.Txt_Moreapp);
		Txt_Moreapp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				try {
					// Searches the store for publisherName from ClockPreferences, falling back to
					// the web developer page when no activity handles the store URI.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+ClockPreferences.publisherName)));
				}
				catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id="+ClockPreferences.publisherName)));
				}
			}
		});

		TextView Txt_PP = (TextView)findViewById(R.id.Txt_PP);
		Txt_PP.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent privacy_policy = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
				startActivity(privacy_policy);

			}
		});

		

		TextView Txt_Exit = (TextView)findViewById(R.id.Txt_Exit);
		Txt_Exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
	}

	@Override
	protected void onResume() 
	{

		// nextInt(20)+1 gives a value from 1 to 20, so the rating prompt appears on about one
		// resume in twenty.
		Random r = new Random();int n = r.nextInt( 20 ) + 1;

		if(n==10)
		{
			final AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle(""+appContext.getString(R.string.app_name));
			// The dialog is not cancelable, so the user must pick Yes, Remind Me Later or No; the
			// last two only dismiss it and nothing is stored, so it can appear again on any later
			// resume.
			ad.setMessage("Please Rate Our Application")
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@SuppressLint("InlinedApi")
				public void onClick(DialogInterface dialog, int which) 
				{
					Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
							Intent.FLAG_ACTIVITY_NEW_DOCUMENT | 
							Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e)
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appContext.getPackageName())));
					}
					return;
				}
			})
			.setNeutralButton("Remind Me Later", new DialogInterface.OnClickListener() {
				@SuppressLint("InlinedApi")
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.cancel();
					return;
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int arg1) {
					d.cancel();
				}
			});
			ad.create().show();


		}

		super.onResume();
	}

	@Override
	public void onBackPressed(){
		showExitDialog();
	}

	/**
	 * Yes finishes the activity, Rate App opens the store listing with the same browser fallback
	 * as the menu item, and No only dismisses the dialog.
	 */
	private void showExitDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(""+appContext.getString(R.string.app_name));
		alertDialogBuilder.setMessage("Do You Want Exit ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog,int which) {
				finish();
			}


		})

		.setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
			@SuppressLint("InlinedApi")
			public void onClick(DialogInterface dialog, int id) 
			{
				Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT | 
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appContext.getPackageName())));
				}
				return;
			}
		})

		.setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// if this button is clicked, just close
				// the dialog box and do nothing

				dialog.cancel();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
		// After show, the dialog is made cancelable again, overriding the builder's false, so the
		// back key can dismiss it.
		alertDialog.setCancelable(true);
	}

}
