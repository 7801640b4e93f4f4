/*
 * Screen where a user enters a card holder name, a card number and an expiry date, and saves the
 * card through a chain of asynchronous calls. The number is checked against the card brands
 * enabled in preferences before anything is sent. A valid submit shows a progress dialog and
 * requests an auth token. On success, the number is RSA-encrypted with a modulus and exponent cut
 * from a stored public key and sent to the card update handler. On the update's success, the
 * refreshed card list is requested. A non-empty list ends the screen with RESULT_OK, and every
 * failure callback dismisses the progress dialog and leaves the form open.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;
import com.fensaro.vanguard.framework.SOAPServiceConstants;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.UpdatedCreditCardListPresenterImpl;
import com.fensaro.vanguard.services.AuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.services.FinancialUpdateCardServiceHandler;
import com.fensaro.vanguard.services.UpdatedCreditCardListInteractorImpl;
import com.fensaro.vanguard.services.callbacks.OnAuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.services.callbacks.OnPaymentServiceHandlerPayment;
import com.fensaro.vanguard.ui.viewlisteners.UpdatedCreditCardListView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.DateTimePickerDialog;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.utils.RSAAlgoConst;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Implements its own click, dialog, service and presenter-view callbacks, so each asynchronous
 * step reports back into this same instance.
 */
public class AddNewCardActivity extends Activity implements View.OnClickListener,
		CustomDialog.OnDialogActionListener, OnAuthTokenServiceHandlerPayment, OnPaymentServiceHandlerPayment, UpdatedCreditCardListView {
	private EditText editTextUserName;
	private EditText mEditTextCardNo;
	private TextView mTextViewCardExpryDate;
	private Button mButtonPay;
	private Button mButtonCancel;
	protected CSIPreferences csiPrefs;
	/**
	 * Text between the Modulus tags of the stored public key, set in onCreate and passed unchanged
	 * to RSAAlgoConst with the exponent.
	 */
	private String mDecodedModulus;
	private String mDecodeExponent;
	/**
	 * Set by isValidData to the message for the first failed check and shown in a dialog; it keeps
	 * its old value when validation passes.
	 */
	private String errorMessage;
	/**
	 * Brand flags read once in onCreate; they both reveal the brand logos and decide which
	 * prefixes checkData accepts.
	 */
	private boolean isVisa;
	private boolean isMasterCard;
	private boolean isAmericanExpress;
	private boolean isDiscover;
	private CustomDialog otherCardDialog;

	// Date time Picker for user selection

	private final DialogInterface.OnClickListener dialog_onclick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				// Compares exact classes, so any other dialog, or a subclass of the picker, is
				// ignored.
				if (dialog.getClass() == DateTimePickerDialog.class) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						DateTimePickerDialog reminderDl = (DateTimePickerDialog) dialog;
						Date date = reminderDl.getDate();
						mTextViewCardExpryDate.setText((Helper.dateToString(date,
								"MMyy")));
						break;

					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_card);
        // Must be created before the name, brand flags and public key are read below.
        csiPrefs = new CSIPreferences(AddNewCardActivity.this);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        otherCardDialog = new CustomDialog(AddNewCardActivity.this);
        mButtonCancel = (Button) findViewById(R.id.btn_add_new_card_cancel);
		mButtonPay = (Button) findViewById(R.id.btn_add_new_card);
		
		editTextUserName = (EditText)findViewById(R.id.et_add_new_card_name);
		mEditTextCardNo = (EditText)findViewById(R.id.et_add_new_card_number);
		mTextViewCardExpryDate = (TextView) findViewById(R.id.et_add_new_card_expiry);
		ImageView imageViewExpryDate = (ImageView) findViewById(R.id.iv_add_new_card_expiry);
		editTextUserName.setText(csiPrefs.getString("Name"));
		isVisa = csiPrefs.getBoolean("Visa");
		isMasterCard = csiPrefs.getBoolean("MasterCard");
		isAmericanExpress = csiPrefs.getBoolean("AmericanExpress");
		isDiscover = csiPrefs.getBoolean("Discover");
		ImageView imageViewVisa = (ImageView)findViewById(R.id.iv_mastro_card);
		ImageView imageViewMCard = (ImageView)findViewById(R.id.iv_visa_card); 
		ImageView imageViewAM = (ImageView)findViewById(R.id.iv_american_card);
		ImageView imageViewDic = (ImageView)findViewById(R.id.iv_discover_card);
		
		// These calls only make logos visible and never hide them, so a logo whose flag is false
		// keeps the visibility set in the layout.
		if(isVisa){
			imageViewVisa.setVisibility(View.VISIBLE);
		}
		if(isMasterCard){
			imageViewMCard.setVisibility(View.VISIBLE);
		}
		if(isAmericanExpress){
			imageViewAM.setVisibility(View.VISIBLE);
		}
		if(isDiscover){
			imageViewDic.setVisibility(View.VISIBLE);
		}
	
		// The stored key must contain Modulus and Exponent tags. Worked example: for
		// "<Modulus>AB</Modulus>", the start is 0 + 9 = 9, the end is 11, and substring gives
		// "AB". A missing tag makes indexOf return -1, which shifts the indexes.
		String str = csiPrefs.getString("publickey");

		int strtPosMod = str.indexOf("<Modulus>") + "<Modulus>".length();
		// Searching from the start position finds the closing tag that follows the opening tag.
		int endPosMod = str.indexOf("</Modulus>", strtPosMod);

		mDecodedModulus = str.substring(strtPosMod, endPosMod);
		int startPosExp = str.indexOf("<Exponent>") + "<Exponent>".length();
		int endPosExp = str.indexOf("</Exponent>", startPosExp);
		mDecodeExponent = str.substring(startPosExp, endPosExp);
		Log.e("OtherCardActivity", mDecodedModulus + "\n" + mDecodeExponent);

		// Must run after mButtonCancel and mButtonPay are bound, because it colors both buttons.
		setwhiteLabelColor();
		imageViewExpryDate.setOnClickListener(this);
		mButtonCancel.setOnClickListener(this);
		mButtonPay.setOnClickListener(this);
	
	}
	
	/*
	 * Restarts the app when the activity is restored after being killed in the background.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restart the app utility method
		Util.restartApp(AddNewCardActivity.this);
		finish();
	}
	
	 /**
	  * Each white-label color arrives as a string; Color.parseColor throws
	  * IllegalArgumentException on any unparsable value, which would end onCreate.
	  */
	 private void setwhiteLabelColor() {
			
			RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
			SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
			downloadImages.execute(new URL[0]);
			getActionBar()
			.setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
			// Wraps the title in a font tag so the action bar text takes the white-label text
			// color.
			getActionBar().setTitle(Html.fromHtml("<font color='"+DynamicWhiteLabelColor.getPrimaryTextColor()+"'>ADD NEW CARD</font>"));
			findViewById(R.id.rl_add_new_card).setBackgroundColor(
					Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			mButtonCancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
			mButtonPay.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
			
			RelativeLayout rldetail = (RelativeLayout) findViewById(R.id.rl_detail);
			// The detail panel uses a fixed resource color rather than a white-label one.
			rldetail.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

		}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_new_card_expiry:
			selectExpiryDate();
			break;
			case R.id.btn_add_new_card_cancel:
				setResult(RESULT_CANCELED);
				finish();
			break;
		case R.id.btn_add_new_card:
			// Each press of the add button adds this activity to the app-wide list, even when a
			// later check returns early or shows an error.
			App.getInstance().activities.add(this);
			// Check network connectivity
			if(!(Util.checkNetworkStatus(AddNewCardActivity.this))){
				return;
			}
			// The checks run in order: non-empty fields and length (isValidData), an enabled brand
			// prefix (checkData), then the date (Helper.isValidDate). Only when all three pass is
			// the progress dialog shown and the token requested.
			if (isValidData(editTextUserName.getText().toString().trim(), mEditTextCardNo.getText().toString().trim(), mTextViewCardExpryDate.getText().toString().trim())) {
				if(checkData(mEditTextCardNo.getText().toString().trim())){
					try {
						if (Helper.isValidDate(mTextViewCardExpryDate.getText().toString().trim())) {  
							App.getInstance().showProgressDialog("Loading..",AddNewCardActivity.this, false);
							AuthTokenServiceHandlerPayment authTokenSrvHandler = new AuthTokenServiceHandlerPayment(AddNewCardActivity.this,UIUtils.getHeaders(), AddNewCardActivity.this);
							authTokenSrvHandler.getAuthTokenRequest(SOAPServiceConstants.REST_API_1_TOKEN);
						}else{
							otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title,"Enter the valid date", android.R.string.ok, -1, 0, -1);
						}
						} catch (ParseException e) {
						e.printStackTrace();
						}
				 
				}else{
					 otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title,"Only Master and Visa Card is Allowed ", android.R.string.ok, -1, 0, -1);
					
				}
			}else{
				otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title,errorMessage, android.R.string.ok, -1, 0, -1);
			}
			
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * The second step of the chain: the token success string goes to the card update handler with
	 * the encrypted number and a masked number.
	 */
	@Override
	public void onAuthTokenSuccess(String response) {
		
		if(!(Util.checkNetworkStatus(AddNewCardActivity.this))){
	 		return;
	 	}
		
		// Keeps only the last four characters. For example, with 4111111111111111 (16 characters),
		// substring(12) gives 1111, which becomes ****1111. isValidData already required at least
		// 13 characters, so the index is never negative.
		String cardNumber = mEditTextCardNo.getText().toString().trim().substring(mEditTextCardNo.getText().toString().trim().length() - 4);
		String card = "****"+cardNumber;
			String cardNum = null;
			// Any encryption failure is only logged, leaving cardNum null, and the null is still
			// passed to the update handler.
			try {
				cardNum = RSAAlgoConst.doRSAEncreption(mEditTextCardNo.getText()
						.toString().trim(), mDecodedModulus, mDecodeExponent);
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			FinancialUpdateCardServiceHandler updateCardSrvHandler = new FinancialUpdateCardServiceHandler(
					AddNewCardActivity.this,response, this, cardNum, card, "MEMBERAUTODRAFTS");
			updateCardSrvHandler
					.requestPaymentCardInHand(SOAPServiceConstants.REST_API_FINANCE_UPDATE);
	}
	

	/**
	 * A token failure closes the progress dialog without showing a message, so the form stays as
	 * entered.
	 */
	@Override
	public void onAuthTokenUnSuccess(String error) {
		App.getInstance().dismissProgressDialog();
		
	}
	
	/**
	 * The third step: builds a presenter with this activity as its view, and the card list result
	 * comes back through the onUpdatedCreditCardList methods below.
	 */
	@Override
	public void  onPaymentSuccess(String response) {
		UpdatedCreditCardListPresenterImpl updateCard = new UpdatedCreditCardListPresenterImpl(this,
				new UpdatedCreditCardListInteractorImpl(new CommuncationHelper()));
		boolean isGuest = csiPrefs.getBoolean("guest");
		boolean isMember;
		// isMember is simply the inverse of the stored guest flag.
		if(isGuest){
			isMember = false;
		}else{
			isMember = true;
		}
		String memID = csiPrefs.getString("memId");
		String cardType = null;
		String cardNum = mEditTextCardNo.getText().toString().trim();
		// The card type comes from the first digit: 3 gives AMEX, 4 gives Visa, 5 or 2 gives MC,
		// and 6 gives Disc. checkData already required one of these prefixes, so cardType stays
		// null only if the field changed after submit.
		if (cardNum.startsWith("3")) {
			cardType = "AMEX";
		} else if (cardNum.startsWith("4")) {
			cardType = "Visa";

		} else if (cardNum.startsWith("5") || cardNum.startsWith("2")) {
			cardType = "MC";
		} else if (cardNum.startsWith("6")) {
			cardType = "Disc";
		}

		// Same last-four masking as in onAuthTokenSuccess.
		final String cardNumber = mEditTextCardNo.getText().toString().trim()
				.substring(
						mEditTextCardNo.getText().toString().trim().length() - 4);
				
				String card = "****"+cardNumber;

				String cardHolderName = editTextUserName.getText().toString();
				if(!(Util.checkNetworkStatus(AddNewCardActivity.this))){
					return;
				}

				 // The update call's success string is forwarded with the expiry text exactly as
				 // it appears in the field.
				 updateCard.getUpdatedCreditCardList(memID, cardType, card, mTextViewCardExpryDate.getText().toString().trim(), response, isMember, cardHolderName);
		
	}
	
	@Override
	public void onPaymentUnSuccess(String error) {
		App.getInstance().dismissProgressDialog();
	}
	
	/**
	 * The home button finishes without calling setResult, so the caller receives Activity's
	 * default RESULT_CANCELED.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean result =false;
		if (itemId == android.R.id.home) {
			finish();
			result  = true;
		}
		return result;
	}
	
	// Show the date time picker dialog
		public void selectExpiryDate() {
			DateTimePickerDialog dtpDialog = new DateTimePickerDialog(
					AddNewCardActivity.this);
			dtpDialog.setCanceledOnTouchOutside(false);
			dtpDialog.setIcon(R.drawable.ic_launcher);
			Calendar c = Calendar.getInstance();
			dtpDialog.setDateTime(c);
			dtpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					dialog_onclick);
			dtpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					dialog_onclick);
			dtpDialog.show();
		}
		
		
	// Dismiss focus when user clicks anywhere else
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			View view = getCurrentFocus();
			boolean ret = super.dispatchTouchEvent(ev);
			if (view instanceof EditText) {
				View w = getCurrentFocus();
				int scrcoords[] = new int[2];
				w.getLocationOnScreen(scrcoords);
				float x = ev.getRawX() + w.getLeft() - scrcoords[0];
				float y = ev.getRawY() + w.getTop() - scrcoords[1];

				if (ev.getAction() == MotionEvent.ACTION_UP
						&& (x < w.getLeft() || x >= w.getRight()
								|| y < w.getTop() || y > w.getBottom())) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
							.getWindowToken(), 0);
				}
			}
			return ret;
		}
		
		/**
		 * Stops at the first failure, so errorMessage names one problem at a time. The length rule
		 * counts characters and rejects 12 or fewer and exactly 14, so 13, 15 and 16 characters
		 * pass.
		 */
		private boolean isValidData(String cardHolderName,String cardNumber,String expirydate) {
			boolean isValid = true;
			if (cardHolderName.length()==0) {
				isValid = false;
				errorMessage = getString(R.string.err_card_holder_name);
			} else if (cardNumber.length()==0) {
				isValid = false;
				errorMessage = getString(R.string.err_cc_number);
			} else if (expirydate.length()==0) {
				isValid = false;
				errorMessage = getString(R.string.err_cc_exp_date);
			}else if (cardNumber.length() <= 12  || cardNumber.length() == 14) {
				isValid = false;
				errorMessage = getString(R.string.tv_invalid_card);
			}
			return isValid;
		}
		
		/**
		 * The dialog buttons only write a debug log and change no state.
		 */
		@Override
		public void actionOnCancel(int type) {
			Log.d("CSI", "ok Clicked");
		}

		@Override
		public void actionOnOK(int type) {
			Log.d("CSI", "cancel Clicked");
		}
		// Dismiss dialog before the activity is destroyed
		@Override
		protected void onDestroy() {
			if(otherCardDialog != null){
				if (otherCardDialog.isShowing()) {
					otherCardDialog.cancel();
				}
			}
			super.onDestroy();
		}

		// Dismiss dialog while user press back button
		@Override
		public void onBackPressed() {
			if(otherCardDialog != null){
				if (otherCardDialog.isShowing()) {
					otherCardDialog.cancel();
				}
			}
			super.onBackPressed();
			
		}

		/**
		 * Each failure callback from the presenter only dismisses the progress dialog, and the
		 * message it receives is not shown.
		 */
		@Override
		public void onUpdatedCreditCardListFail() {
			App.getInstance().dismissProgressDialog();
		}

		/**
		 * Finishes with RESULT_OK only for a non-empty list; an empty list leaves the form open
		 * with the progress dialog gone.
		 */
		@Override
		public void onUpdatedCreditCardListSuccess(List<GetCardsOnFile> updatedCardonfile) {
			App.getInstance().dismissProgressDialog();
			if(!updatedCardonfile.isEmpty()){
				setResult(RESULT_OK);
				finish();
			}
		}

		@Override
		public void onUpdatedNetworkError() {
			App.getInstance().dismissProgressDialog();
		}

		@Override
		public void showErrorMessage(String errorMessage) {
			App.getInstance().dismissProgressDialog();
		}
		
		/**
		 * A number passes only if its brand flag is set and its prefix matches; the first matching
		 * branch wins. For example, 6011 needs isDiscover, 2221 needs isMasterCard, and 35 fails
		 * every branch.
		 */
		private boolean checkData(String cardNumber){
			boolean isStatus = false;
			if(isVisa && cardNumber.startsWith("4")){
				isStatus =  true;
			}else if(isMasterCard && (cardNumber.startsWith("5")||cardNumber.startsWith("2"))){
				isStatus =  true;
			}else if(isAmericanExpress && (cardNumber.startsWith("34")||cardNumber.startsWith("37"))){
				isStatus =  true;
			}else if(isDiscover && (cardNumber.startsWith("64")||cardNumber.startsWith("65")||cardNumber.startsWith("6011"))){
				isStatus =  true;
			}
			return isStatus;
			
		}

		/**
		 * Required by the view interface and does nothing here.
		 */
		@Override
		public void onDeviceBackPressed() {
			
		}
}
