/*
 * Shows one message in full: the text and date come from the launching intent's "desc" and "date"
 * extras, and the date is reformatted by Helper.convertDateMMMddyyyy. The screen sits under a
 * white-label coloured action bar, with a background image loaded into the root layout.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

public class MessageDescriptionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar()
				.setTitle(
						Html.fromHtml("<font color='"
								+ DynamicWhiteLabelColor.getPrimaryTextColor()
								+ "'>" + "MESSAGE DETAILS" + "</font>"));

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.messagedetail_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();

		TextView tvDate = (TextView) findViewById(R.id.tv_date);
		TextView tvDesc = (TextView) findViewById(R.id.tv_description_detail);
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with a bundle, and a missing key yields a null string.
		String desc = this.getIntent().getExtras().getString("desc");
		String date = this.getIntent().getExtras().getString("date");
		tvDesc.setText(desc);
		tvDate.setText(Helper
				.convertDateMMMddyyyy(date));
	}
	/**
	 * Restarts the app and closes this screen instead of restoring from the saved bundle.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.messagedetail_main))
				.setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		int id = item.getItemId();

		// The Up button finishes the activity and reports the item as handled; other items return
		// false.
		if (id == android.R.id.home) {

			finish();
			result = true;
		}
		return result;
	}

}
