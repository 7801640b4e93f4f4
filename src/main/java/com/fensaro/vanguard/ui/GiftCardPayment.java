/*
 * Takes a gift card number and pays the amount passed in the "TotalAmount" extra, picking one of
 * two presenters by the "ScheduleCancel" extra. The click handler builds the request and shows a
 * progress dialog. The PaymentView callbacks below dismiss that dialog and then either open
 * OrderSummaryActivity or show an error in the shared CustomDialog. onPaymentSuccess reads
 * "timeExpected" and "ProgramName" from the same launching intent and forwards them.
 * dispatchTouchEvent hides the soft keyboard when a tap ends outside the focused text field.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.CancelScheduleDataItems;
import com.fensaro.vanguard.dataobjects.transfer.PaymentRequest;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.PaymentOnAccountGCPresenter;
import com.fensaro.vanguard.presenter.PaymentOnAccountGCPresenterImpl;
import com.fensaro.vanguard.presenter.PaymentPresenterImpl;
import com.fensaro.vanguard.services.PaymentInteractorImpl;
import com.fensaro.vanguard.services.PaymentOnAccountGCInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.PaymentView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

public class GiftCardPayment extends Activity implements PaymentView, CustomDialog.OnDialogActionListener{
	private EditText mGiftCardNo;
	private Button mButtonPay;
	/**
	 * One dialog instance serves both the empty-number prompt and the payment errors. It is
	 * cancelled in onDestroy and onBackPressed so it does not outlive the window.
	 */
	private CustomDialog giftCardDialog;
	private String transactionAmount;
	private PaymentOnAccountGCPresenter paymentOnCTA;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_card);

		mGiftCardNo = (EditText) findViewById(R.id.et_gift_card);
		mButtonPay = (Button) findViewById(R.id.btn_gift_pay);
		mButtonPay.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		mButtonPay.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));

		giftCardDialog = new CustomDialog(this);

		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this line throws. The amount stays a String and is sent as given.
		transactionAmount=getIntent().getExtras().getString("TotalAmount");

		final boolean isScheduleCancel = getIntent().getExtras().getBoolean("ScheduleCancel",false);

		// Built once and used only for the non-schedule-cancel path. The schedule-cancel path
		// creates a new PaymentPresenterImpl on each click.
		paymentOnCTA=new PaymentOnAccountGCPresenterImpl(this,new PaymentOnAccountGCInteractorImpl(new CommuncationHelper()));

		mButtonPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cardNo=mGiftCardNo.getText().toString().trim();
				// Because the text is trimmed, a number made only of spaces counts as empty and
				// gets the prompt dialog instead of a request.
				if(cardNo !=null && cardNo.length() >0) {
					// The schedule, session and member identifiers come from the
					// CancelScheduleDataItems singleton, so it must be filled before this screen
					// is used. This request object is sent only in the schedule-cancel branch.
					PaymentRequest paymentRequest=new PaymentRequest();
					paymentRequest.setScheduleGuid(CancelScheduleDataItems.getInstance().getScheduleGuid());
					paymentRequest.setSessionGuid(CancelScheduleDataItems.getInstance().getSessionGuid());
					paymentRequest.setMemNum(CancelScheduleDataItems.getInstance().getMemNum());
					paymentRequest.setPaymentAmount(transactionAmount);
					paymentRequest.setGiftCardNo(cardNo);
					// When this check fails, nothing is sent and no progress dialog is shown.
					if (Util.checkNetworkStatus(GiftCardPayment.this)) {
						App.getInstance().showProgressDialog("Loading..", GiftCardPayment.this, false);
						if(isScheduleCancel){
							new PaymentPresenterImpl(GiftCardPayment.this,new PaymentInteractorImpl(new CommuncationHelper())).proceedPayment(paymentRequest,"PaymentCancelScheduleGC");
						}else{
							// This path passes the card number and amount directly with a fixed
							// "0" third argument, then reports a touch event through TotangoUtil.
							paymentOnCTA.getPaymentOnAccountGCPresenter(cardNo,transactionAmount,"0");
							TotangoUtil.getToTangoTouchEvent(GiftCardPayment.this, "MobileMember__MM_Payment_Gift_Card");
						}
					}
				}else {
					giftCardDialog.showDialogCustom(0, R.string.lbl_dialog_title,
							"Enter Gift Card Number",
							android.R.string.ok, -1,
							0, -1);
				}
			}
		});
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// app was killed, restart
		Util.restartApp(this);
		finish();
	}
	@Override
	public void onDeviceBackPressed() {
		//Dummy method
	}

	@Override
	public void onPaymentSuccess(PaymentResponse paymentResponse) {
		App.getInstance().dismissProgressDialog();
		if(paymentResponse!=null){
			// A response whose cart list status is false counts as a declined payment and gets a
			// fixed message. A null response only dismisses the progress dialog.
			boolean status=paymentResponse.getMemberCartList().isStatus();
			if(status){
				// Registers this screen in App's shared activity list before starting the summary
				// screen.
				App.getInstance().activities.add(this);
				Intent intent=new Intent(this,OrderSummaryActivity.class);
				String classTime=this.getIntent().getExtras().getString("timeExpected");
				String classType=this.getIntent().getExtras().getString("ProgramName");
				intent.putExtra("MemberID",paymentResponse.getMemberCartList().getMemberId());
				intent.putExtra("Invoice",paymentResponse.getMemberCartList().getInvoice());
				intent.putExtra("TransId",paymentResponse.getMemberCartList().getTransId());
				intent.putExtra("Payment", "Gift");
				intent.putExtra("TotalAmount",transactionAmount);
				intent.putExtra("ProgramName",classType);
				intent.putExtra("timeExpected",classTime);
				startActivity(intent);
			}else{
				giftCardDialog.showDialogCustom(0, R.string.lbl_dialog_title,
						"Gift card payment failed",
						android.R.string.ok, -1,
						0, -1);
			}
		}
	}

	@Override
	public void onPaymentNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showPaymentErrorMessage(String error) {
		App.getInstance().dismissProgressDialog();
		if(error != null){
			giftCardDialog.showDialogCustom(0, R.string.lbl_dialog_title,
					error,
					android.R.string.ok, -1,
					0, -1);
		}
	}

	@Override
	public void onPaymentFail() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void actionOnCancel(int requestCode) {
		Log.d("CSI","ok Clicked");
	}

	@Override
	public void actionOnOK(int requestCode) {
		Log.d("CSI", "cancel Clicked");
	}


	@Override
	protected void onDestroy() {
		if (giftCardDialog != null && giftCardDialog.isShowing()) {
			giftCardDialog.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (giftCardDialog != null && giftCardDialog.isShowing()) {
			giftCardDialog.cancel();
		}
		super.onBackPressed();
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Focus is read before dispatch, so the check runs only when a text field was focused as
		// the touch started. The coordinates then use the view that is focused after dispatch.
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);

		if (v instanceof EditText) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts the raw screen position into the focused view's parent coordinates. With
			// the field at screen x 100 and left 20, a touch at raw x 50 gives 50 + 20 - 100 =
			// -30, which is left of 20, so the touch counts as outside.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];

			// Acting only on ACTION_UP leaves taps inside the field alone and hides the keyboard
			// once per gesture.
			if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
			}
		}
		return ret;
	}
}
