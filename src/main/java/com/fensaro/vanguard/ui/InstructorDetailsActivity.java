package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

/**
 * Shows an instructor's bio page, whose address the class, booking, program and reservation
 * detail screens pass as the "biourl" extra. A spinner shows until the page has loaded.
 */
public class InstructorDetailsActivity extends Activity {

	private View loadingSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bio);
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>INSTRUCTOR</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		// The up arrow is handled in onOptionsItemSelected by finishing.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		loadingSpinner = findViewById(R.id.loading_spinner);
		WebView wvBio = (WebView) findViewById(R.id.wv_bio);
		// Links inside the bio open in this view rather than in a browser.
		wvBio.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingSpinner.setVisibility(View.GONE);
			}
		});
		// Callers start this screen only with a bio URL, so the extras are there.
		String bioUrl = getIntent().getExtras().getString("biourl");
		wvBio.loadUrl(bioUrl);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// app was killed, restart
		Util.restartApp(this);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
}
