/*
 * Shows the policy string in one TextView inside a ScrollView. The launcher test walks exactly
 * this content → ScrollView → TextView tree to read it.
 */
package com.classic.analogclock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.privacy_policy);
		text.setPadding(32, 32, 32, 32);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
