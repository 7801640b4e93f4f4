/*
 * Reads a list of InvoicePayment objects from the launching intent, colours the action bar with
 * white-label values, and binds the list to a TransactionPaymentListAdapter. A background-image
 * task decorates the root layout, and onDestroy clears that background again. If Android restores
 * the activity from saved state, it restarts the app rather than rebuilding the screen. A
 * CustomDialog is created up front and dismissed on back or destroy if it is showing.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.InvoicePayment;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.ui.adapter.TransactionPaymentListAdapter;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * PaymentDetailActivity This class will show the list of payment 
 *  
 * 
 */

public class PaymentDetailActivity extends Activity implements CustomDialog.OnDialogActionListener{
	/**
	 * Assigned once in onCreate; initUI casts it to ArrayList, so the sender must supply an
	 * ArrayList.
	 */
	private List<InvoicePayment> paymentList;
	private CustomDialog viewTransHistoryDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		// The intent must carry extras with the key "PaymentList"; otherwise getExtras() returns
		// null and this line throws.
		paymentList = (List<InvoicePayment>) getIntent().getExtras()
				.getSerializable("PaymentList");
		// The title is wrapped in an HTML font tag so the white-label text colour is applied.
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>PAYMENT DETAILS</font>"));

		// Color.parseColor throws IllegalArgumentException if the white-label value is not a
		// recognised colour string.
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		viewTransHistoryDialog = new CustomDialog(this);
		initUI();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(PaymentDetailActivity.this);
		finish();
	}

	private void initUI() {

		// set background image.
		final RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_contracts);

		final SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);

		downloadImages.execute();

		ListView mTransactionListView = (ListView) findViewById(R.id.lv_common);
		TransactionPaymentListAdapter mTransactionItemListAdapter = new TransactionPaymentListAdapter(
				PaymentDetailActivity.this,
				(ArrayList<InvoicePayment>) paymentList);
		mTransactionListView.setAdapter(mTransactionItemListAdapter);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Only the home/up item is consumed; any other item returns false and goes to default
		// handling.
		if (item.getItemId() == android.R.id.home) {
			result = true;
			finish();
		}
		return result;
	}

	@Override
	public void onDeviceBackPressed() {
		
	}
	@Override
	protected void onDestroy() {
		final RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_contracts);
		// Removes the background drawable set by the image task, so the layout stops holding it.
		rl.setBackgroundResource(0);

		if (viewTransHistoryDialog != null && viewTransHistoryDialog.isShowing()) {
			viewTransHistoryDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (viewTransHistoryDialog != null && viewTransHistoryDialog.isShowing()) {
			viewTransHistoryDialog.dismiss();
		}
	}
	@Override
	public void actionOnOK(int id) {

	}
	@Override
	public void actionOnCancel(int id) {

	}
}
