/*
 * Lets the user choose between the card on file and another card before paying. Either button
 * copies the same six payment extras from the incoming intent into an intent for the chosen
 * screen, adds this activity to the app-wide activities list, starts that screen and closes this
 * one. Both buttons take their colours from the white-label theme.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

public class SelectCardActivity extends Activity implements View.OnClickListener {
	/**
	 * The buttons are fields so each click branch can detach the other button's listener.
	 */
	private Button cardOnFileButton;
	private Button otherCardButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_card);
		cardOnFileButton = (Button) findViewById(R.id.btn_card_on_file);
		otherCardButton = (Button) findViewById(R.id.btn_other_card);
		// The card-on-file option is always made visible here.
		cardOnFileButton.setVisibility(View.VISIBLE);
		cardOnFileButton.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		otherCardButton.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		cardOnFileButton.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		otherCardButton.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		cardOnFileButton.setOnClickListener(this);
		otherCardButton.setOnClickListener(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(SelectCardActivity.this);
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_card_on_file:
			// Removing the other button's listener stops a second tap from opening the other
			// payment screen before finish takes effect.
			otherCardButton.setOnClickListener(null);
			App.getInstance().activities.add(SelectCardActivity.this);
			Intent cardOnFileIntent = new Intent(this, CardOnFileActivity.class);
			/**
			 * To Obtain Total Amount
			 */
			String totalAmount = getIntent().getExtras()
					.getString("TotalAmount");
			String siteID = getIntent().getExtras().getString("SiteID");
			String classTime = getIntent().getExtras().getString("timeExpected");
			String classType = getIntent().getExtras().getString("ProgramName");
			String paymentFrom = getIntent().getExtras().getString("PaymentFrom");
			// ScheduleCancel defaults to false when the caller did not set it.
			boolean isScheduleCancel = getIntent().getExtras().getBoolean("ScheduleCancel",false);
			cardOnFileIntent.putExtra("TotalAmount", totalAmount);
			cardOnFileIntent.putExtra("SiteID", siteID);
			cardOnFileIntent.putExtra("ProgramName", classType);
			cardOnFileIntent.putExtra("timeExpected", classTime);
			cardOnFileIntent.putExtra("PaymentFrom", paymentFrom);
			cardOnFileIntent.putExtra("ScheduleCancel", isScheduleCancel);
			startActivity(cardOnFileIntent);
			// Finishing here takes this chooser off the back stack, so back from the payment
			// screen does not return to it.
			finish();
			break;
		case R.id.btn_other_card:
			// Mirrors the card-on-file branch, with the listeners swapped and the same six extras.
			cardOnFileButton.setOnClickListener(null);
			App.getInstance().activities.add(SelectCardActivity.this);
			Intent otherCardIntent = new Intent(this, OtherCardActivity.class);

			/**
			 * To Obtain Total Amount
			 */
			String totalAmount1 = getIntent().getExtras().getString(
					"TotalAmount");
			String siteID1 = getIntent().getExtras().getString("SiteID");
			String classTime1 = getIntent().getExtras().getString("timeExpected");
			String classType1 = getIntent().getExtras().getString("ProgramName");
			String paymentFrom1 = getIntent().getExtras().getString("PaymentFrom");
			boolean isScheduleCancel1 = getIntent().getExtras().getBoolean("ScheduleCancel",false);
			otherCardIntent.putExtra("TotalAmount", totalAmount1);
			otherCardIntent.putExtra("SiteID", siteID1);
			otherCardIntent.putExtra("ProgramName", classType1);
			otherCardIntent.putExtra("timeExpected", classTime1);
			otherCardIntent.putExtra("PaymentFrom", paymentFrom1);
			otherCardIntent.putExtra("ScheduleCancel", isScheduleCancel1);
			startActivity(otherCardIntent);
			finish();
			break;
		}

	}
}
