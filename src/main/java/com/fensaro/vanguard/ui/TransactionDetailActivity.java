/*
 * Shows one transaction's details, received as extras in the launching Intent, and offers an
 * invoice button that opens the invoice detail screen for that transaction. onCreate styles the
 * action bar and creates the alert dialog. It then reads the extras into fields before initUi
 * runs, because initUi formats the text, dates and amounts from those fields. initUi then calls
 * applyDyanmicWhiteLableColor to color the label and spacer views and to start the background
 * task. Restoring saved state does not rebuild the screen; it restarts the app and closes this
 * screen.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * TransactionDetailActivity - Display transaction detail information
 */
public class TransactionDetailActivity extends Activity implements View.OnClickListener, CustomDialog.OnDialogActionListener{
	/**
	 * Copied from the Intent extras; initUi parses amount, amountPaid and amountBalance with
	 * Double.parseDouble, so a null or non-numeric value in any of them throws while the screen is
	 * being built.
	 */
	private String memberName, siteName, transactionDate, postDate,
	invoiceNumber, description, amount, amountPaid, amountBalance;
	/**
	 * getInt yields 0 when the extra is absent, and onClick only opens the invoice screen for
	 * values above 0.
	 */
	private int transactionId;
	/**
	 * Built with this activity as owner; the activity's OnDialogActionListener callbacks at the
	 * bottom are all empty.
	 */
	private CustomDialog viewTransHistoryDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_detailview);
		// The title is wrapped in an HTML font tag and passed through Html.fromHtml so the
		// white-label text color applies to the title string.
		getActionBar().setTitle(Html.fromHtml("<font color='"+DynamicWhiteLabelColor.getPrimaryTextColor()+"'>TRANSACTIONS DETAILS</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		viewTransHistoryDialog = new CustomDialog(this);
		// Must come before initUi, which reads every field this call fills.
		getIntentDataFromPreviousScreen();
		initUi();
		
	}
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Instance state is never saved for these fields, so rather than show an empty screen the
		// app is restarted and this activity finished.
		Util.restartApp(this);
		finish();
	}
	private void initUi() {
		TextView tvMemberName = (TextView) findViewById(R.id.tv_trans_membername_info);
		TextView tvSiteName = (TextView) findViewById(R.id.tv_trans_sitename_info);
		TextView tvTransDate = (TextView) findViewById(R.id.tv_trans_date_info);
		TextView tvPostDate = (TextView) findViewById(R.id.tv_trans_postdate_info);
		TextView tvInvoice = (TextView) findViewById(R.id.tv_trans_invoice_info);
		TextView tvCharge = (TextView) findViewById(R.id.tv_trans_charge_info);
		TextView tvPayment = (TextView) findViewById(R.id.tv_trans_payment_info);
		TextView tvApplyToAmount = (TextView) findViewById(R.id.tv_trans_ata_info);
		Button buttonSubmit=(Button) findViewById(R.id.btn_invoice);
		buttonSubmit.setBackgroundColor(Color.parseColor
				(DynamicWhiteLabelColor.getSecondaryBG()));
		buttonSubmit.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		// On click listeners
		buttonSubmit.setOnClickListener(this);
		tvMemberName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvSiteName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvTransDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvPostDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvInvoice.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvCharge.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvPayment.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvApplyToAmount.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	
		TextView tvDes = (TextView) findViewById(R.id.tv_trans_description_info);
		// Update textview text here.
		tvMemberName.setText(memberName);
		tvSiteName.setText(siteName);
		// getDateMMDDYYYY can throw ParseException; it is caught so that a bad post date leaves
		// that view's layout text and the rest of the screen is still filled.
		tvTransDate.setText(Helper.convertDateFromT(transactionDate));
		try {
			tvPostDate.setText(Helper.getDateMMDDYYYY(postDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	
		tvInvoice.setText(invoiceNumber);
		
		// The pattern always gives two decimals, at least one integer digit and no grouping: 5
		// becomes "5.00", 0.5 becomes "0.50", 1234.567 becomes "1234.57".
		DecimalFormat numberFormat=new DecimalFormat("#0.00");
		tvCharge.setText("$"+numberFormat.format(Double
				.parseDouble(amount)));
		tvPayment.setText("$"+numberFormat.format(Double
				.parseDouble(amountPaid)));
		String applyToAccount = null;
		// If amountBalance is negative value then enclosed it within paranthesis ().
		if (Double.parseDouble(amountBalance) < 0) {
            applyToAccount = "($" + numberFormat.format(Double.parseDouble(amountBalance.replace("-", ""))) + ")";
		} else {
			applyToAccount = "$" + numberFormat.format(Double.parseDouble(amountBalance));
		}
		
		tvApplyToAmount.setText("$"+numberFormat.format(Double
				.parseDouble(amountBalance)));
		// This parenthesized or plain string is what the view finally shows.
		tvApplyToAmount.setText(applyToAccount);
		tvDes.setText(description);
		// Runs after the values are set and colors the label and spacer views that initUi does not
		// touch.
		applyDyanmicWhiteLableColor();
	}
	
	private void applyDyanmicWhiteLableColor() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative_atd);
		// The task is given the root layout of the screen and started with an empty URL array.
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute(new URL[] {});
		// The detail panel takes the accent background while every text view on it takes the
		// accent text color, so the two white-label colors are meant to be read together.
		findViewById(R.id.rl_trans_detail).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		
		TextView tvemptyspace1 = (TextView) findViewById(R.id.tv_space_membername);
		 TextView tvemptyspace2 = (TextView) findViewById(R.id.tv_space2);
         TextView tvemptyspace3 = (TextView) findViewById(R.id.tv_space3);
       
         TextView tvemptyspace7 = (TextView) findViewById(R.id.tv_space7);
         TextView tvemptyspace8 = (TextView) findViewById(R.id.tv_space8);
         TextView tvemptyspace9 = (TextView) findViewById(R.id.tv_space9);
         TextView tvemptyspace10 = (TextView) findViewById(R.id.tv_space10);
         TextView tvemptyspace11 = (TextView) findViewById(R.id.tv_space11);
         
         
         tvemptyspace1.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         tvemptyspace2.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         tvemptyspace3.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
       
         tvemptyspace7.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         tvemptyspace8.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         tvemptyspace9.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         tvemptyspace10.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         tvemptyspace11.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         
         // These locals are the label TextViews and shadow the String fields of the same names
         // within this method.
         TextView memberName =(TextView) findViewById(R.id.tv_trans_membername);
         TextView siteName=(TextView) findViewById(R.id.tv_trans_sitename);
         TextView tranDate=(TextView) findViewById(R.id.tv_trans_date);
         TextView postDate=(TextView) findViewById(R.id.tv_trans_postdate);
         TextView invoice=(TextView) findViewById(R.id.tv_trans_invoice);
         TextView charge=(TextView) findViewById(R.id.tv_trans_charge);
         TextView payment=(TextView) findViewById(R.id.tv_trans_payment);
         TextView applyToAccount=(TextView) findViewById(R.id.tv_trans_ata);
         
         memberName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         siteName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         tranDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         postDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         invoice.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         charge.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         payment.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
         applyToAccount.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	
	}
	/**
	 * Get data passed from the previous screen.
	 */
	private void getIntentDataFromPreviousScreen() {
		// getExtras() returns null when the Intent carries no extras, so starting this screen
		// without them throws here; the keys must match those the caller puts.
		transactionId = getIntent().getExtras().getInt("TransactionId");
		memberName = getIntent().getExtras().getString("MemberName");
		siteName = getIntent().getExtras().getString("SiteName");
		postDate = getIntent().getExtras().getString("PostDate");
		transactionDate = getIntent().getExtras().getString("TransactionDate");
		invoiceNumber = getIntent().getExtras().getString("InvoiceNumber");
		description = getIntent().getExtras().getString("Description");
		amount = getIntent().getExtras().getString("Amount");
		amountPaid = getIntent().getExtras().getString("AmountPaid");
		amountBalance = getIntent().getExtras().getString("AmountBalance");
	}

	/**
	 * Shows next screen of Transaction Invoice Detail. Once user click on
	 * "Invoice #" button.
	 */
	@Override
	public void onClick(View v) {

		// Only the invoice button is handled; any other view's click does nothing.
		if (v.getId() == R.id.btn_invoice) {	
			// Without a network connection the click does nothing and shows no message.
			if (Util.checkNetworkStatus(this)) {
			// Internet connection available
				if(transactionId > 0){
			// Start TransactionInvoiceDetailActivity screen and pass ID here.
			Intent intent = new Intent(TransactionDetailActivity.this,
					TransactionInvoiceDetailActivity.class);
			// The id is passed on under the same "TransactionId" key this screen reads.
			intent.putExtra("TransactionId", transactionId);
			startActivity(intent);
				}
			else{
				// Shown when transactionId is 0 or negative, with the standard OK label; the
				// dialog's callbacks below do nothing, so dismissing it just closes it.
				viewTransHistoryDialog.showDialogCustom(0, R.string.lbl_dialog_title,
						getString(R.string.tv_alert_trans_date), android.R.string.ok, -1, 0, -1);
			}
		}
		}
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar up arrow closes this screen and returns to the one that launched it;
		// other items return false so they are not consumed here.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
	/**
	 * Left empty, so the dialog's back, OK and cancel actions take no further step in this
	 * activity.
	 */
	@Override
	public void onDeviceBackPressed() {
	}
	@Override
	public void actionOnOK(int id) {
	}
	@Override
	public void actionOnCancel(int id) {
		}
}
