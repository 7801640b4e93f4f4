/*
 * Shows a payment-method screen for a booking. onCreate reads the fee, tax, class time, program
 * name and schedule-cancel flag from the launching intent, then displays fee, tax and total. It
 * shows only the payment rows that the stored preferences allow. Tapping a row puts a check image
 * on it and detaches the other rows' listeners, so taps on them do nothing until onResume
 * reattaches all three. The tap then starts the card selection, charge-to-account or gift-card
 * screen with the total and class details. Restoring saved state restarts the app instead of
 * rebuilding this screen.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.dataobjects.transfer.GetMemberCardOnFileInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.viewlisteners.GetMemberCardOnFileInfoView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Serves as the click listener for all three payment rows, so one onClick switches on the view id.
 * It also receives the card-on-file result, which leads to the same card screen as a credit-card
 * tap.
 */
public class BookingProcessActivity extends Activity implements View.OnClickListener, GetMemberCardOnFileInfoView {

	private RelativeLayout rlCreditCard;
	private RelativeLayout rlGiftCard;
	private RelativeLayout rlChargeToAccount;
	private ImageView mImageViewCreditCard;
	private ImageView mImageViewChargeToAccount;
	private ImageView mImageViewGiftCard;
	private String classTime;
	private String classType;
	private boolean isScheduleCancel;
	/**
	 * Sum of the trimmed fee and the tax, set once in onCreate. Every next screen gets it through
	 * Double.toString, so 13.53 travels as "13.53" and a whole 13 travels as "13.0".
	 */
	private double totalAmount;


	private CSIPreferences prefs;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_booking_process);
		
		prefs = new CSIPreferences(App.context);
		
		RelativeLayout rlmainscreen = (RelativeLayout)findViewById(R.id.parent_relative);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		
		getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>BOOKING PROCESS</font>"));
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		rlCreditCard = (RelativeLayout) findViewById(R.id.rl_credit_card);
		rlChargeToAccount = (RelativeLayout) findViewById(R.id.rl_charge_to_account);
		rlGiftCard = (RelativeLayout) findViewById(R.id.rl_gift_card);

		mImageViewCreditCard = (ImageView) findViewById(R.id.cb_credit_card);
		mImageViewChargeToAccount = (ImageView) findViewById(R.id.cb_charge_to_account);
		mImageViewGiftCard = (ImageView) findViewById(R.id.cb_gift_card);

		TextView textViewFee = (TextView) findViewById(R.id.tv_sd_fee_info);
		TextView textViewTax = (TextView) findViewById(R.id.tv_sd_tax_info);
		TextView textViewTotal = (TextView) findViewById(R.id.tv_sd_total_info);

		// getExtras() must be non-null, and the amount string must be at least two characters
		// long, or the substring below throws.
		String amount = getIntent().getExtras().getString("TotalAmount");
		String tax = getIntent().getExtras().getString("Tax");
		
		classTime = getIntent().getExtras().getString("timeExpected");
		classType = getIntent().getExtras().getString("ProgramName");
		isScheduleCancel = getIntent().getExtras().getBoolean("ScheduleCancel", false);

		DecimalFormat numberFormat = new DecimalFormat("#0.00");
		// Drop the last two characters of the incoming amount string
		String amountValue = amount.substring(0, amount.length() - 2);

		// Only the exact string "0" is rewritten; a tax such as "0.0" passes through unchanged.
		if ("0".equals(tax)) {
			tax = "0.00";
		}
		// The fee and tax are added as decimals before formatting, so the total shows two decimals.
		// For example, a trimmed amount of 12.50 plus a tax of 1.03 displays as $13.53.
		totalAmount = BigDecimal.valueOf(Double.parseDouble(amountValue))
				.add(BigDecimal.valueOf(Double.parseDouble(tax))).doubleValue();

		textViewFee.setText("$" + String.format("%.2f", Double.parseDouble(amountValue)));
		textViewTax.setText("$" + String.format("%.2f", Double.parseDouble(tax)));
		// The pattern "#0.00" keeps at least one integer digit, so a total of 0.5 shows as $0.50.
		textViewTotal.setText("$" + numberFormat.format(totalAmount));

		textViewTotal.getText();

		rlCreditCard.setOnClickListener(BookingProcessActivity.this);
		rlChargeToAccount.setOnClickListener(BookingProcessActivity.this);
		rlGiftCard.setOnClickListener(BookingProcessActivity.this);

		// The credit-card row shows if any of the four card brands is enabled. Charge-to-account
		// needs POS charge, CTA allowed and a status of A or F, ignoring case. The gift-card row
		// depends only on its own flag.
		boolean isGiftCard = prefs.getBoolean("AllowGCPayments");
		boolean isChargeToAccount = prefs.getBoolean("AllowCTA");
		boolean isPOSCharge = prefs.getBoolean("POSCharge");
		String statusDescription = prefs.getString("Status");
		boolean isVisa = prefs.getBoolean("Visa");
		boolean isMasterCard = prefs.getBoolean("MasterCard");
		boolean isAmericanExpress = prefs.getBoolean("AmericanExpress");
		boolean isDiscover = prefs.getBoolean("Discover");

		if(!isVisa && !isMasterCard && !isAmericanExpress && !isDiscover) {
			rlCreditCard.setVisibility(View.GONE);
		} else {
			rlCreditCard.setVisibility(View.VISIBLE);
		}

		if(isPOSCharge && ("A".equalsIgnoreCase(statusDescription) ||
				"F".equalsIgnoreCase(statusDescription) )&& isChargeToAccount) {
			rlChargeToAccount.setVisibility(View.VISIBLE);
		} else {
			rlChargeToAccount.setVisibility(View.GONE);
		}

		if(isGiftCard) {
			rlGiftCard.setVisibility(View.VISIBLE);
		} else {
			rlGiftCard.setVisibility(View.GONE);
		}
		

		// This runs after the charge-to-account decision and overrides it, so a guest never sees
		// that row even when every other condition holds.
		if (prefs.getBoolean("guest")) {
			rlChargeToAccount.setVisibility(View.GONE);
		}
		
		findViewById(R.id.relativelayout_tab).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.ll_credit).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.ll_account).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.ll_gift).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.ll_price).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the listeners that onClick set to null, so returning from a payment screen lets
		// the user pick again.
		rlCreditCard.setOnClickListener(BookingProcessActivity.this);
		rlChargeToAccount.setOnClickListener(BookingProcessActivity.this);
		rlGiftCard.setOnClickListener(BookingProcessActivity.this);
	}

	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Saved state is not used; the app is restarted and this screen closes.
		Util.restartApp(BookingProcessActivity.this);
		finish();
	}

	@Override
	protected void onDestroy() {
		RelativeLayout rlmainscreen = (RelativeLayout)findViewById(R.id.parent_relative);
		// Clears the root layout's background drawable, the view given to SetBackgroundImageTask
		// in onCreate, before the activity goes away.
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_credit_card:
			// A credit-card tap does not register this activity in App's list and passes an empty
			// source table.
			rlChargeToAccount.setOnClickListener(null);
			rlGiftCard.setOnClickListener(null);
			setSelectorforCreditCard();
			moveToSelectCardScreen("");
			break;

		case R.id.rl_charge_to_account:
			setSelectorforChangeToAccount();
			rlCreditCard.setOnClickListener(null);
			rlGiftCard.setOnClickListener(null);
			// The activity is added to App's activity list before the next screen starts; the
			// gift-card branch does the same.
			App.getInstance().activities.add(this);
			Intent intentCTA = new Intent(BookingProcessActivity.this, ChargeToAccount.class);
			intentCTA.putExtra("TotalAmount", Double.toString(totalAmount));
			intentCTA.putExtra("ProgramName", classType);
			intentCTA.putExtra("timeExpected", classTime);
			intentCTA.putExtra("ScheduleCancel", isScheduleCancel);
			startActivity(intentCTA);

			break;

		case R.id.rl_gift_card:
			rlCreditCard.setOnClickListener(null);
			rlChargeToAccount.setOnClickListener(null);
			setSelectorforGiftCard();

			App.getInstance().activities.add(this);
			Intent intentGC = new Intent(BookingProcessActivity.this, GiftCardPayment.class);
			intentGC.putExtra("TotalAmount", Double.toString(totalAmount));
			intentGC.putExtra("ProgramName", classType);
			intentGC.putExtra("timeExpected", classTime);
			intentGC.putExtra("ScheduleCancel", isScheduleCancel);
			startActivity(intentGC);

			break;

		default:
			break;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each of the three selector methods puts the check mark on one image and the transparent
	 * drawable on the other two, so only the tapped row shows as chosen.
	 */
	private void setSelectorforCreditCard() {
		mImageViewCreditCard.setImageResource(R.drawable.right_mark);
		mImageViewChargeToAccount.setImageResource(R.drawable.bg_transparent);
		mImageViewGiftCard.setImageResource(R.drawable.bg_transparent);
	}

	private void setSelectorforChangeToAccount() {
		mImageViewCreditCard.setImageResource(R.drawable.bg_transparent);
		mImageViewChargeToAccount.setImageResource(R.drawable.right_mark);
		mImageViewGiftCard.setImageResource(R.drawable.bg_transparent);
	}

	private void setSelectorforGiftCard() {
		mImageViewCreditCard.setImageResource(R.drawable.bg_transparent);
		mImageViewChargeToAccount.setImageResource(R.drawable.bg_transparent);
		mImageViewGiftCard.setImageResource(R.drawable.right_mark);
	}

	@Override
	public void onMemberCardOnFileInfoSuccess(GetMemberCardOnFileInfo memberCardOnFileInfo) {
		// Registers this activity in App's list, then forwards the card's source table to the same
		// screen a credit-card tap opens.
		App.getInstance().activities.add(this);
		String sourceTable = memberCardOnFileInfo.getSourceTable();
		moveToSelectCardScreen(sourceTable);
	}
	
	private void moveToSelectCardScreen(String sourceTabel) {
		Intent intent = new Intent(BookingProcessActivity.this, SelectCardActivity.class);
		// SiteID is read from the launching intent at call time; Bundle.getString gives null if
		// that key was not supplied. Unlike the other two payment screens, this one also gets
		// SiteID, SourceTable and a fixed PaymentFrom of "NormalPayment".
		String siteID = getIntent().getExtras().getString("SiteID");
		intent.putExtra("TotalAmount", Double.toString(totalAmount));
		intent.putExtra("SiteID", siteID);
		intent.putExtra("SourceTable", sourceTabel);
		intent.putExtra("ProgramName", classType);
		intent.putExtra("timeExpected", classTime);
		intent.putExtra("PaymentFrom", "NormalPayment");
		intent.putExtra("ScheduleCancel", isScheduleCancel);
		startActivity(intent);
	}

	@Override
	public void onNetworkError() {
		
	}

}
