/*
 * Shows the details of one invoice. onCreate reads the TransactionId extra, shows a progress
 * dialog and asks the invoice presenter for the invoice. onGetTransactionInvoice fills the header
 * text views, stores the sale origin and the item, tax and payment lists, and shows or hides each
 * row, wiring clicks only on rows whose data is present. Tapping the tax or payment row opens its
 * screen with the stored list. Tapping the item row starts a second lookup keyed by the first
 * item's id and the origin, and onSuccess then opens the item screen. Every result callback closes
 * the shared progress dialog.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.dataobjects.transfer.InvoiceItem;
import com.fensaro.vanguard.dataobjects.transfer.InvoicePayment;
import com.fensaro.vanguard.dataobjects.transfer.InvoiceTax;
import com.fensaro.vanguard.dataobjects.transfer.TransactionInvoice;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.TransactionInvoicePresenterImpl;
import com.fensaro.vanguard.presenter.TransactionServiceTypePresenterImpl;
import com.fensaro.vanguard.services.TransactionInvoiceInteractorImpl;
import com.fensaro.vanguard.services.TransactionServiceTypeInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.GetInvoiceNumberBySiteView;
import com.fensaro.vanguard.ui.viewlisteners.TransactionInvoiceView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Both presenters are built with this activity as their view, so the overridden callbacks below
 * receive the outcomes of the invoice fetch and of the item lookup.
 */
public class TransactionInvoiceDetailActivity extends Activity implements View.OnClickListener,
		CustomDialog.OnDialogActionListener, TransactionInvoiceView,
		GetInvoiceNumberBySiteView {
	private CustomDialog viewTransHistoryDialog;
	private TextView tvTransDate;
	private TextView tvMemberName;
	private TextView tvInvoice;
	private TextView tvWorkStation;
	private TextView tvOperator;
	private TextView tvOrigin;
	private TextView tvTotal;
	private TextView tvDetails;
	private TextView tvPaymentTotalAmount;
	private TextView tvAppliedAccount;
	/**
	 * The three lists stay null until onGetTransactionInvoice runs, and later go as Serializable
	 * extras to the item, tax and payment screens.
	 */
	private List<InvoiceItem> invoiceItemList;
	private List<InvoiceTax> invoiceTaxList;
	private List<InvoicePayment> invoicePaymentList;
	/**
	 * Sale origin of the fetched invoice; while it is null, onClick sends no item lookup.
	 */
	private String origin;
	private RelativeLayout mRLDetail;
	private RelativeLayout mRLTax;
	private RelativeLayout mRLPayment;
	private RelativeLayout mRLTotal;
	private ImageView ivDivider;
	/**
	 * Reassigned on every non-empty lookup result in onSuccess and forwarded to the item screen.
	 */
	private boolean hasDescription = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_detailview);
		getActionBar()
				.setTitle(
						Html.fromHtml("<font color='"
								+ DynamicWhiteLabelColor.getPrimaryTextColor()
								+ "'>INVOICE DETAILS</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		/* Initialize CustomDialog for showing error Messages */
		viewTransHistoryDialog = new CustomDialog(this);
		// Bundle.getInt gives 0 when the TransactionId extra is absent, and that 0 is then sent as
		// the id.
		int transactionId = getIntent().getExtras().getInt("TransactionId");
		TransactionInvoicePresenterImpl invoice = new TransactionInvoicePresenterImpl(
				new TransactionInvoiceInteractorImpl(new CommuncationHelper()),
				this);
		// Offline, no request is sent and no progress dialog is shown, so the views keep their
		// layout text and no row gets a click listener.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog(
					"Loading..", this, false);
			invoice.getTransactionInvoice(transactionId);
		}
		// onGetTransactionInvoice writes to the views bound here, so they must be looked up before
		// the response is delivered.
		initUi();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A restore from saved state restarts the app and closes this screen, rather than
		// rebuilding it from the bundle.
		Util.restartApp(this);
		finish();
	}

	private void initUi() {
		tvTransDate = (TextView) findViewById(R.id.tv_invoice_date_info);
		tvMemberName = (TextView) findViewById(R.id.tv_invoice_name_info);
		tvInvoice = (TextView) findViewById(R.id.tv_invoice_no_info);
		tvWorkStation = (TextView) findViewById(R.id.tv_invoice_workstation_info);
		tvOperator = (TextView) findViewById(R.id.tv_invoice_operator_info);
		tvOrigin = (TextView) findViewById(R.id.tv_invoice_origin_info);
		tvDetails = (TextView) findViewById(R.id.tv_trans_description_info);
		tvMemberName.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvOperator.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvTransDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvWorkStation.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvInvoice.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvOrigin.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));

		tvTotal = (TextView) findViewById(R.id.tv_tran_invoice_total_info);
		tvPaymentTotalAmount = (TextView) findViewById(R.id.tv_invoice_total_amount_info);
		tvAppliedAccount = (TextView) findViewById(R.id.tv_invoice_applied_account_info);
		ivDivider = (ImageView) findViewById(R.id.iv_divider_trans);
		mRLDetail = (RelativeLayout) findViewById(R.id.rl_tran_invoice_item);
		mRLTax = (RelativeLayout) findViewById(R.id.rl_tran_invoice_tax);
		mRLTotal = (RelativeLayout) findViewById(R.id.rl_tran_invoice_total);
		mRLPayment = (RelativeLayout) findViewById(R.id.rl_tran_invoice_payment);
		applyDyanmicWhiteLableColor();
	}

	/**
	 * Starts SetBackgroundImageTask on the root layout, then tints the header panel background and
	 * its six label views with the accent colours.
	 */
	private void applyDyanmicWhiteLableColor() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative_atd);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();
		findViewById(R.id.rl_invoice_detail).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		TextView invoiceDate = (TextView) findViewById(R.id.tv_invoice_date);
		TextView invoiceNo = (TextView) findViewById(R.id.tv_invoice_no);
		TextView invoiceName = (TextView) findViewById(R.id.tv_invoice_name);
		TextView workstation = (TextView) findViewById(R.id.tv_invoice_workstation);
		TextView operator = (TextView) findViewById(R.id.tv_invoice_operator);
		TextView origin = (TextView) findViewById(R.id.tv_invoice_origin);
		invoiceDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		invoiceNo.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		invoiceName.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		workstation.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		operator.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		origin.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
	}

	@Override
	public void onClick(View v) {
		// Each row gets this listener only from onGetTransactionInvoice. The item row needs a
		// non-null list, and the tax and payment rows need non-empty lists, so the stored lists
		// are set whenever their case runs.
		switch (v.getId()) {
		case R.id.rl_tran_invoice_item:
			// A new presenter is built on each tap. The item screen is opened from onSuccess, not
			// here.
			TransactionServiceTypePresenterImpl serviceType = new TransactionServiceTypePresenterImpl(
					new TransactionServiceTypeInteractorImpl(
							new CommuncationHelper()), this);
			if (Util.checkNetworkStatus(this)) {
				// The lookup needs a sale origin and a first item with a positive id; otherwise
				// no request is sent and no progress dialog is shown.
				if (origin != null && !invoiceItemList.isEmpty() && invoiceItemList.get(0).getItemID()>0) {
					App.getInstance().showProgressDialog("Loading..", this, false);
					// Only the first item's id is sent; the whole list goes to the item screen
					// later.
					int itemId = invoiceItemList.get(0).getItemID();
					serviceType.getTransactionInvoiceDetail(
							String.valueOf(itemId), origin);
				}
			}

			break;
		case R.id.rl_tran_invoice_tax:
			Intent intenttax = new Intent(this, TaxDetailActivity.class);
			Bundle bundleTax = new Bundle();
			// The tax screen receives the stored list under the TaxList key; the payment case
			// below does the same with PaymentList.
			bundleTax.putSerializable("TaxList",
					(Serializable) invoiceTaxList);
			intenttax.putExtras(bundleTax);
			startActivity(intenttax);
			break;
		case R.id.rl_tran_invoice_payment:
			Intent intentPayment = new Intent(this, PaymentDetailActivity.class);
			Bundle bundlePayment = new Bundle();
			bundlePayment.putSerializable("PaymentList",
					(Serializable) invoicePaymentList);
			intentPayment.putExtras(bundlePayment);
			startActivity(intentPayment);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up button closes this screen; any other item is reported as not handled.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void actionOnCancel(int type) {
	}

	@Override
	public void actionOnOK(int type) {
	}

	@Override
	protected void onDestroy() {
		// Closes a still-visible error dialog before the activity goes away, so the dialog does
		// not outlive it.
		if (viewTransHistoryDialog != null && viewTransHistoryDialog.isShowing())
			viewTransHistoryDialog.dismiss();
		super.onDestroy();
	}

	/* Close any dialog still showing when leaving via back press */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

		if (viewTransHistoryDialog != null && viewTransHistoryDialog.isShowing())
			viewTransHistoryDialog.dismiss();
	} 
	
	@Override
	public void onDeviceBackPressed() {

	}

	@Override
	public void onGetTransactionInvoice(
			TransactionInvoice transactionInvoice) {
		// origin is saved for the item lookup whether or not it is null. A null origin leaves the
		// origin view unchanged.
		origin = transactionInvoice.getSaleOrigin();
		if (transactionInvoice.getMemberName() != null)
			tvMemberName.setText(transactionInvoice.getMemberName());
		if (transactionInvoice.getInvoiceNumber() != null)
			tvInvoice.setText(transactionInvoice.getInvoiceNumber());
		// The try block is the only statement under this if. A post date that Helper cannot parse
		// just logs the stack trace and leaves the date view unchanged.
		if (transactionInvoice.getPostDate() != null)

			try {
				tvTransDate.setText(Helper.getDateMMDDYYYY(transactionInvoice
						.getPostDate()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		if (origin != null)
			tvOrigin.setText(origin);
		if (transactionInvoice.getEmployeeName() != null)
			tvOperator.setText(transactionInvoice.getEmployeeName());
		if (transactionInvoice.getStationName() != null)
			tvWorkStation.setText(transactionInvoice.getStationName());
		if (transactionInvoice.getOperatorDescription() != null)
			tvDetails.setText(transactionInvoice.getOperatorDescription());
		// Only a null item list hides the detail row and removes its handler. Any non-null list,
		// even an empty one, keeps the row clickable and shows the amount, when present, with a
		// dollar prefix.
		invoiceItemList = transactionInvoice.getInvoiceItemList();
		if (invoiceItemList != null && invoiceItemList.size()>=0) {
			if (transactionInvoice.getAmount() != null)
				tvTotal.setText("$" + transactionInvoice.getAmount());
			mRLDetail.setOnClickListener(this);
		} else {
			mRLDetail.setVisibility(View.GONE);
			mRLDetail.setOnClickListener(null);
		}
		// With no taxes, the tax row, the total row and the divider are all hidden.
		invoiceTaxList = transactionInvoice.getInvoiceTaxList();
		if (invoiceTaxList != null && !invoiceTaxList.isEmpty())
			mRLTax.setOnClickListener(this);
		else {
			mRLTax.setVisibility(View.GONE);
			mRLTotal.setVisibility(View.GONE);
			ivDivider.setVisibility(View.GONE);
			mRLTax.setOnClickListener(null);
		}
		// The whole item and tax container is hidden only when both lists are null or empty.
		if ((invoiceItemList == null || invoiceItemList.isEmpty())
				&& (invoiceTaxList == null || invoiceTaxList.isEmpty())){
			LinearLayout linear = (LinearLayout)findViewById(R.id.linearlayout);
			linear.setVisibility(View.GONE);
		}
		invoicePaymentList = transactionInvoice.getInvoicePaymentList();
		if (invoicePaymentList != null && !invoicePaymentList.isEmpty())
			mRLPayment.setOnClickListener(this);
		else {
			mRLPayment.setVisibility(View.GONE);
			mRLPayment.setOnClickListener(null);
		}
		// A null paid amount blanks the field; otherwise the server string gets a dollar prefix,
		// so 25.00 becomes $25.00.
		if (transactionInvoice.getAmountPaid() == null){
			tvPaymentTotalAmount.setText("");
		}
		else{
			tvPaymentTotalAmount.setText("$"
					+ transactionInvoice.getAmountPaid());
		}
		// A null balance shows $0.00. A value that parses to zero or more gets a dollar prefix. A
		// negative value has every minus sign removed and is put in parentheses, so -12.50 becomes
		// ($12.50).
		String applyToAccount = "";
		if (transactionInvoice.getAmountBalance() == null){
			tvAppliedAccount.setText("$0.00");
		}
		else{
			if (Double.parseDouble(transactionInvoice.getAmountBalance())>=0){
				applyToAccount = "$" + transactionInvoice.getAmountBalance();
			}
			else{
				applyToAccount = "($" +transactionInvoice.getAmountBalance().replace("-", "")+ ")";
			}
			tvAppliedAccount.setText(applyToAccount);
		}

		// The dialog is closed only after every field has been filled.
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onFailedTransactionInvoice() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkErrorTransactionInvoice() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageTransactionInvoice(String message) {
		App.getInstance().dismissProgressDialog();
		// A null message only closes the progress dialog.
		if (message != null)
			viewTransHistoryDialog.showDialogCustom(
					0, R.string.lbl_dialog_title,
					message, android.R.string.ok, -1, 0, -1);

	}

	@Override
	public void onSuccess(ArrayList<GetInvoiceNumberBySite> invoiceList) {
		// Closed first, so every outcome, including an empty list, ends the loading state.
		App.getInstance().dismissProgressDialog();
		// A null or empty list closes the progress dialog without opening the item screen.
		if (invoiceList != null && !invoiceList.isEmpty()) {
			String value = invoiceList.get(0).getValue();
			// Only the first entry's value is checked. One of the listed codes sets
			// hasDescription; any other value, including null, clears it.
			if("2".equalsIgnoreCase(value) || "3".equalsIgnoreCase(value) || "4".equalsIgnoreCase(value)
					|| "7".equalsIgnoreCase(value) || "8".equalsIgnoreCase(value) || "9".equalsIgnoreCase(value)
					|| "10".equalsIgnoreCase(value) || "21".equalsIgnoreCase(value)){
				hasDescription = true;
			}else{
				hasDescription = false;
			}
			Intent intent = new Intent(this, ItemDetailActivity.class);
			Bundle bundleObject = new Bundle();
			// The item screen gets the full item list and the invoice origin, not just the first
			// item that was looked up.
			bundleObject.putSerializable("ItemList",
					(Serializable) invoiceItemList);
			intent.putExtras(bundleObject);
			intent.putExtra("Origin", origin);
			intent.putExtra("hasDescription", hasDescription);
			startActivity(intent);
		}
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null)
			viewTransHistoryDialog.showDialogCustom(
					0, R.string.lbl_dialog_title,
					message, android.R.string.ok, -1, 0, -1);
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();
	}
}
