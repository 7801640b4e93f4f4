/*
 * Charges an amount to the member's account and, on success, opens the order summary. The Pay
 * button builds a PaymentRequest from shared schedule data and the TotalAmount extra. It then
 * picks a schedule-cancel payment presenter or an on-account presenter, based on the
 * ScheduleCancel extra. Results come back through the PaymentView callbacks, and each callback
 * dismisses the progress dialog started on Pay. Errors and a false status are shown in one
 * CustomDialog, which is cancelled on back and on destroy.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.CancelScheduleDataItems;
import com.fensaro.vanguard.dataobjects.transfer.PaymentRequest;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.PaymentOnAccountCTAPresenter;
import com.fensaro.vanguard.presenter.PaymentOnAccountCTAPresenterImpl;
import com.fensaro.vanguard.presenter.PaymentPresenterImpl;
import com.fensaro.vanguard.services.PaymentInteractorImpl;
import com.fensaro.vanguard.services.PaymentOnAccountCTAInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.PaymentView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

public class ChargeToAccount extends Activity implements PaymentView,CustomDialog.OnDialogActionListener {

	private Button mButtonPay;
	/**
	 * The amount string from the TotalAmount extra; it is sent in the request and passed unchanged
	 * to the summary screen.
	 */
	private String transactionAmount;
	private CustomDialog chargeToAcDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_charge_to_account);
		
		chargeToAcDialog=new CustomDialog(ChargeToAccount.this);
		mButtonPay = (Button) findViewById(R.id.btn_cta_pay);
		mButtonPay.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		mButtonPay.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		
		
		TextView tvCta=(TextView) findViewById(R.id.tv_cta_card);
		tvCta.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		// getExtras() must return a Bundle, so the activity needs at least one extra to start.
		transactionAmount = getIntent().getExtras().getString("TotalAmount");
		// A missing extra means false, so the on-account path is the default.
		final boolean isScheduleCancel = getIntent().getExtras().getBoolean("ScheduleCancel",false);
		mButtonPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(Util.checkNetworkStatus(ChargeToAccount.this)) {
					// Schedule, session and member number come from the shared
					// CancelScheduleDataItems instance, which must already hold them when Pay is
					// pressed.
					PaymentRequest request = new PaymentRequest();
					request.setScheduleGuid(CancelScheduleDataItems.getInstance().getScheduleGuid());
					request.setSessionGuid(CancelScheduleDataItems.getInstance().getSessionGuid());
					request.setMemNum(CancelScheduleDataItems.getInstance().getMemNum());
					request.setPaymentAmount(transactionAmount);
					
					App.getInstance().showProgressDialog("Loading..", ChargeToAccount.this, false);

					// The built request is used only on the schedule-cancel path; the on-account
					// path sends just the amount and "0.00".
					if (isScheduleCancel) {
						PaymentPresenterImpl paymentPresenter = new PaymentPresenterImpl(ChargeToAccount.this, new PaymentInteractorImpl(new CommuncationHelper()));
						paymentPresenter.proceedPayment(request, "PaymentCancelScheduleCTA");
					} else {
						PaymentOnAccountCTAPresenter paymentOnCTA = new PaymentOnAccountCTAPresenterImpl(ChargeToAccount.this, new PaymentOnAccountCTAInteractorImpl(new CommuncationHelper()));
						paymentOnCTA.getPaymentOnAccountCTAPresenter(transactionAmount, "0.00");
					}

				}

			}
		});
		
	}
	

	/**
	 * Restoring from saved state restarts the app instead of resuming the payment screen.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}


	@Override
	public void onDeviceBackPressed() {
		
		
	}

	@Override
	public void onPaymentSuccess(PaymentResponse response) {
		App.getInstance().dismissProgressDialog();
		// A null response ends the spinner and shows nothing.
		if(response != null) {
			// Only a true status moves on to the summary screen. A false status tells the user the
			// payment failed.
			boolean status = response.getMemberCartList().isStatus();
			if (status) {
				// Registers this screen in the app-wide activity list before starting the summary.
				App.getInstance().activities.add(this);
				Intent intent = new Intent(ChargeToAccount.this,OrderSummaryActivity.class);
				// Class time and program name are forwarded from this screen's own intent, so the
				// caller must supply them for the summary to receive them.
				String classTime = getIntent().getExtras().getString("timeExpected");
				String classType = getIntent().getExtras().getString("ProgramName");
				intent.putExtra("MemberID", response.getMemberCartList().getMemberId());
				intent.putExtra("Invoice", response.getMemberCartList().getInvoice());
				intent.putExtra("TransId",  response.getMemberCartList().getTransId());
				intent.putExtra("Payment", "Charge");
				intent.putExtra("TotalAmount", transactionAmount);
				intent.putExtra("ProgramName", classType);
				intent.putExtra("timeExpected", classTime);
				startActivity(intent);
				finish();
			} else {
				chargeToAcDialog.showDialogCustom(0, R.string.lbl_dialog_title,
						"Payment failed", android.R.string.ok, -1, 0, -1);
			}
		}

		
	}


	@Override
	public void onPaymentNetworkError() {
		App.getInstance().dismissProgressDialog();
	}


	@Override
	public void showPaymentErrorMessage(String err) {
		App.getInstance().dismissProgressDialog();
	    if (err != null) {
			chargeToAcDialog.showDialogCustom(0,R.string.lbl_dialog_title, err, android.R.string.ok,-1,0, -1);
		}
	}

	@Override
	public void onPaymentFail() {
		App.getInstance().dismissProgressDialog();
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancels a showing dialog before destroy so it does not outlive the activity.
		if(chargeToAcDialog != null &&chargeToAcDialog.isShowing()){
		chargeToAcDialog.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		if (chargeToAcDialog != null && chargeToAcDialog.isShowing()) {
			chargeToAcDialog.cancel();
		}
		super.onBackPressed();
	}

	/**
	 * Both dialog actions only write a log line and trigger no further step.
	 */
	@Override
	public void actionOnCancel(int requestCode) {
		Log.d("CSI", "ok Clicked");
	}
	
	@Override
	public void actionOnOK(int requestCode) {
		Log.d("CSI", "cancel Clicked");
	}



}
