/*
 * Shows a waiver text as one step of a booking and lets the user accept or decline it. onCreate
 * copies the booking details from the intent extras into fields, then initUi wires the buttons and
 * shows the text, and setwhiteLabelColor applies white-label colors and starts the background
 * image task. Accept forwards every extra read here except WaiverText, under the same keys, to
 * AddParticipantActivity and then finishes; decline only finishes. Back and destroy cancel the
 * waiver dialog if it is showing.
 */
package com.fensaro.vanguard.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

public class WaiverActivity extends Activity
		implements View.OnClickListener, CustomDialog.OnDialogActionListener {

	/**
	 * The fields from here to scheduleGuid only carry booking data from the incoming intent to
	 * AddParticipantActivity; none of them is read for anything else.
	 */
	private String paymentRequiredAt;
	private String serviceGuids, classInfo, classType, classTime;
	private int mSSCount;
	private boolean isSSOnly;
	private boolean iswaitlist;
	private String waiverText;
	private String memberFee, scheduleId;
	private String scheduleGuid;
	private CustomDialog waiverDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_waiver);
		getActionBar().setTitle(Html.fromHtml(
				"<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>" + "BOOKING PROCESS" + "</font>"));
		getActionBar()
				.setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The intent must carry extras; missing string keys come back as null, and missing int or
		// boolean keys come back as 0 or false.
		Bundle bundle = getIntent().getExtras();
		paymentRequiredAt = bundle.getString("PaymentRequiredAt");
		memberFee = bundle.getString("memberFee");
		serviceGuids = bundle.getString("GUID");
		classInfo = bundle.getString("Category");
		classType = bundle.getString("ProgramName");
		classTime = bundle.getString("timeExpected");
		mSSCount = bundle.getInt("SSCount");
		isSSOnly = bundle.getBoolean("SSOnly");
		iswaitlist = bundle.getBoolean("iswaitlist");
		waiverText = bundle.getString("WaiverText");
		scheduleGuid = bundle.getString("ScheduleGuid");
		// Built with this activity as context; onDestroy and onBackPressed cancel it if it is
		// showing.
		waiverDialog = new CustomDialog(this);

		initUi();
		setwhiteLabelColor();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The app is restarted instead of restoring, so booking data held in fields is never
		// rebuilt from saved state.
		Util.restartApp(WaiverActivity.this);
		this.finish();
	}

	private void initUi() {
		Button btnDeny = (Button) findViewById(R.id.btn_deny);
		Button btnAccept = (Button) findViewById(R.id.btn_accept);
		TextView tvDesc = (TextView) findViewById(R.id.tv_desc);

		btnDeny.setOnClickListener(this);
		btnAccept.setOnClickListener(this);
		// ScheduleId is read here rather than in onCreate, but it also comes from the launching
		// intent and is forwarded on accept.
		scheduleId = this.getIntent().getExtras().getString("ScheduleId");

		// waiverText must already be set, so initUi has to run after the extras are read in
		// onCreate.
		tvDesc.setText(waiverText);
	}

	private void setwhiteLabelColor() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.waiver_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		// The view is looked up twice, once for its background here and once below as
		// tvWaiverTitle for its text color.
		findViewById(R.id.tv_waiver).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.btn_deny).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		findViewById(R.id.btn_accept).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		TextView tvWaiverTitle = (TextView) findViewById(R.id.tv_waiver);
		ScrollView svwaiver = (ScrollView) findViewById(R.id.sv_waiver);
		svwaiver.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

		Button btnDeny = (Button) findViewById(R.id.btn_deny);
		Button btnAccept = (Button) findViewById(R.id.btn_accept);
		tvWaiverTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		btnDeny.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		btnAccept.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_deny) {
			finish();
		} else if (v.getId() == R.id.btn_accept) {
			// Each extra is put back under the key it was read with, so AddParticipantActivity
			// reads the same names this activity did.
			Intent addPar = new Intent(this, AddParticipantActivity.class);
			addPar.putExtra("ScheduleId", scheduleId);
			addPar.putExtra("memberFee", memberFee);
			addPar.putExtra("PaymentRequiredAt", paymentRequiredAt);
			addPar.putExtra("iswaitlist", iswaitlist);
			addPar.putExtra("SSOnly", isSSOnly);
			addPar.putExtra("SSCount", mSSCount);
			addPar.putExtra("ProgramName", classType);
			addPar.putExtra("timeExpected", classTime);
			addPar.putExtra("ScheduleGuid", scheduleGuid);

			addPar.putExtra("GUID", serviceGuids);
			addPar.putExtra("Category", classInfo);
			startActivity(addPar);
			// Finishing after the start removes the waiver from the back stack, so going back from
			// the next screen skips it.
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		}

		return result;
	}

	@Override
	public void actionOnCancel(int type) {
		Log.d("CSI", "ok Clicked");

	}

	@Override
	public void actionOnOK(int type) {

		Log.d("CSI", "cancel Clicked");
	}

	@Override
	protected void onDestroy() {
		// Cancelling a dialog that is still showing before teardown keeps it from outliving the
		// activity's window.
		if (waiverDialog != null) {
			if (waiverDialog.isShowing()) {
				waiverDialog.cancel();
			}
		}

		((RelativeLayout) findViewById(R.id.waiver_main)).setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (waiverDialog != null) {
			if (waiverDialog.isShowing()) {
				waiverDialog.cancel();
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onDeviceBackPressed() {
	}

}
