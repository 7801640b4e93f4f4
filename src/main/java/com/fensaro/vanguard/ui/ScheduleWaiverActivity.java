/*
 * Shows a waiver text passed in by the schedule detail screen and lets the user accept or deny it.
 * Deny closes the screen. Accept works only while online: it adds this activity to App's
 * activities list and opens member selection, forwarding the booking extras read in getIntentData
 * under the same keys, without the waiver itself. If saved state is restored, the app restarts
 * instead.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;

public class ScheduleWaiverActivity extends Activity implements View.OnClickListener {

	/**
	 * Filled from the intent in getIntentData and forwarded unchanged when the user accepts.
	 */
	private String duration, classDate, providerId, resourceId, startTime,
			siteID, serviceGuid, serviceID, requiredPayment;
	private String seriesSales;
	private String memberFee;
	private boolean isSeriesSales;
	/**
	 * Set in initUi and written in getIntentData, so initUi must run first.
	 */
	private TextView tvDesc;
	private String category;
	private String service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_waiver);
		RelativeLayout mainLayout = (RelativeLayout) this
				.findViewById(R.id.waiver_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				mainLayout);
		// Starts the background image task for the main layout with an empty URL array.
		downloadImages.execute(new URL[0]);
		// The title color is a fixed black, unlike the white-label colors used for the rest of
		// this screen.
		getActionBar().setTitle(
				Html.fromHtml("<font color='#000000'>BOOKING PROCESS</font>"));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		initUi();
		getIntentData();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Saved state is not used to rebuild the screen; the app is restarted and this activity
		// finishes.
		Util.restartApp(this);
		finish();
	}

	private void initUi() {
		// Color Settings for White label

		ScrollView waiverScroll = (ScrollView) findViewById(R.id.sv_waiver);
		// Gives the waiver text a see-through white background over the downloaded image.
		waiverScroll.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		Button btnDeny = (Button) findViewById(R.id.btn_deny);
		Button btnAccept = (Button) findViewById(R.id.btn_accept);
		tvDesc = (TextView) findViewById(R.id.tv_desc);
		btnDeny.setOnClickListener(this);
		btnAccept.setOnClickListener(this);

		findViewById(R.id.tv_waiver).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.btn_deny).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		findViewById(R.id.btn_accept).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		((TextView) findViewById(R.id.tv_waiver)).setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		btnDeny.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		btnAccept.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));

		// Whitelabel color settings finished.

	}

	private void getIntentData() {
		// The intent must carry extras; every field here is read from b without a null check.
		Bundle b = getIntent().getExtras();
		duration = b.getString("duration");
		classDate = b.getString("classDate");
		providerId = b.getString("ProviderId");
		resourceId = b.getString("ResourceId");
		startTime = b.getString("StartTime");
		siteID = b.getString("siteId");
		serviceGuid = b.getString("serviceGuid");
		serviceID = b.getString("serviceId");
		// getBoolean returns false when the "IsSSOnly" key is absent.
		isSeriesSales = b.getBoolean("IsSSOnly");
		requiredPayment = b.getString("RequiredPayment");
		seriesSales = b.getString("SSCount");

		memberFee = b.getString("MemberFee");
		category = b.getString("Category");
		service = b.getString("ProgramName");
		String waiver = b.getString("Waiver");
		tvDesc.setText(waiver);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_deny) {
			// Denying closes only this screen, which returns the user to the detail screen behind
			// it.
			finish();
		} else if (id == R.id.btn_accept) {
			// When offline, accepting does nothing in this method.
			if (!Util.checkNetworkStatus(this)) {
				return;
			}
			App.getInstance().activities.add(ScheduleWaiverActivity.this);
			Intent i1 = new Intent(this, BookingMemberSelectionActivity.class);
			i1.putExtra("duration", duration);
			i1.putExtra("classDate", classDate);
			i1.putExtra("ProviderId", providerId);
			i1.putExtra("ResourceId", resourceId);
			i1.putExtra("StartTime", startTime);
			i1.putExtra("siteId", siteID);
			i1.putExtra("serviceGuid", serviceGuid);
			i1.putExtra("serviceId", serviceID);
			i1.putExtra("IsSSOnly", isSeriesSales);
			i1.putExtra("RequiredPayment", requiredPayment);
			i1.putExtra("SSCount", seriesSales);
			i1.putExtra("MemberFee", memberFee);
			i1.putExtra("Category", category);
			i1.putExtra("ProgramName", service);
			startActivity(i1);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		RelativeLayout mainLayout = (RelativeLayout) this
				.findViewById(R.id.waiver_main);
		// Removes the main layout's background drawable before the activity is torn down.
		mainLayout.setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
