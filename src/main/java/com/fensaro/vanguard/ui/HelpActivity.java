/*
 * Shows an about screen with the app's version name and four configured values read from string
 * resources, styled with white-label colours. onCreate sets up the action bar. initUi then starts
 * the background image task, wires the close button and fills the text views, and onDestroy clears
 * the layout background.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

public class HelpActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// action bar
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>ABOUT THE APP</font>"));
		// The title colour is embedded as an HTML font tag because the title is set from a
		// Spanned. Color.parseColor throws IllegalArgumentException if the configured colour
		// string is not a valid colour.
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		// Shows the home arrow that onOptionsItemSelected handles by finishing.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		initUi();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// app was killed, restart
		Util.restartApp(this);
		finish();
	}

	@SuppressWarnings("deprecation")
	private void initUi() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_help);
		// Load images on background thread
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();
		Button btnClose=(Button) findViewById(R.id.btn_help_close);
		btnClose.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		btnClose.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		btnClose.setOnClickListener(this);

		TextView version = (TextView) findViewById(R.id.tv_version);
		TextView creditcardUrl = (TextView) findViewById(R.id.tv_creditcard_url);
		TextView wlUrl = (TextView) findViewById(R.id.tv_wl_url);
		TextView endPointUrl = (TextView) findViewById(R.id.tv_endpoint_url);
		TextView azureHubName = (TextView) findViewById(R.id.tv_azurehub_name);
		// versionName comes from the installed package. A NameNotFoundException is only printed,
		// which leaves the version view with its layout text.
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			version.setText("Version Number " + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// These values are string resources fixed at build time, so the screen shows the
		// configuration of this build rather than anything fetched.
		String ccUrl = getResources().getString(R.string.Credit_Card_Url);
		String wlURL = getResources().getString(R.string.baseurl);
		String endURL = getResources().getString(R.string.endpointurl);
		String hubName = getResources().getString(R.string.hub_name);

		creditcardUrl.setText("Credit Card REST URL : " + ccUrl);
		wlUrl.setText("Whitelabel URL : " + wlURL);
		endPointUrl.setText("Endpoint URL : " + endURL);
		azureHubName.setText("Hub Name : " + hubName);

	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_help_close){
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing 0 removes the background drawable from the layout, including the one set by
		// SetBackgroundImageTask.
		findViewById(R.id.rl_help).setBackgroundResource(0);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action bar home arrow is handled. Returning false for any other item lets
		// normal menu processing continue.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return false;
		}
	}

}
