/*
 * Collects a card holder name, card number, expiry month and year and CVV2 for a one-off card
 * payment, checks them against the card brands enabled in preferences, and then runs a chain of
 * asynchronous calls. A Pay tap fetches an invoice number for the site, then an auth token, then
 * sends the RSA-encrypted card number and CVV2 to get a card token, and finally posts the payment
 * either as a schedule-cancel charge or as an on-account charge. Each callback picks up the state
 * the previous step left in fields such as mInvoiceOtherCard and cardExpiryDate. The failure
 * callbacks dismiss the shared progress dialog that the Pay tap shows.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.CancelScheduleDataItems;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.dataobjects.transfer.PaymentRequest;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.framework.SOAPServiceConstants;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetInvoiceNumberBySitePresenter;
import com.fensaro.vanguard.presenter.GetInvoiceNumberBySitePresenterImpl;
import com.fensaro.vanguard.presenter.PaymentOnAccountCIHPresenterImpl;
import com.fensaro.vanguard.presenter.PaymentPresenterImpl;
import com.fensaro.vanguard.services.AuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.services.GetInvoiceNumberBySiteInteractorImpl;
import com.fensaro.vanguard.services.MakePaymentOnAccountCCInteractorImpl;
import com.fensaro.vanguard.services.PaymentCIHServiceHandlerPayment;
import com.fensaro.vanguard.services.PaymentInteractorImpl;
import com.fensaro.vanguard.services.PaymentOnAccountCCInteractorImpl;
import com.fensaro.vanguard.services.callbacks.OnAuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.services.callbacks.OnPaymentServiceHandlerPayment;
import com.fensaro.vanguard.ui.viewlisteners.GetInvoiceNumberBySiteView;
import com.fensaro.vanguard.ui.viewlisteners.PaymentView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.utils.RSAAlgoConst;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherCardActivity extends Activity implements View.OnClickListener, CustomDialog.OnDialogActionListener,
		PaymentView, GetInvoiceNumberBySiteView, OnAuthTokenServiceHandlerPayment, OnPaymentServiceHandlerPayment
{
	private EditText mEditTextCardNo, mEditTextCVV2No;
	private EditText editTextUserName;
	private TextView mTextViewCardExpryDate;
	private Button mButtonCancel, mButtonPay;
	/**
	 * Brand flags and isCvvRequired are loaded from preferences in initUI; isMsg is true only when
	 * none of the four brands is enabled and picks the rejection text shown when checkData fails.
	 */
	private boolean isMsg, isVisa, isMasterCard, isAmericanExpress, isDiscover, isCvvRequired;
	/**
	 * Set by isValidData to the message of the first check that failed; the Pay handler shows it
	 * in a dialog.
	 */
	private String errorMessage;
	private CustomDialog otherCardDialog;
	private GetInvoiceNumberBySitePresenter invoiceNoOtherCard;
	/**
	 * Value of the first invoice returned to onSuccess; it is sent both with the card-token
	 * request and with the final payment request.
	 */
	private String mInvoiceOtherCard;
	private String mTransAmount, classTime, classType;
	private DatePicker datePicker;
	protected CSIPreferences csiPrefs;
	private String mPaymentFrom;
	/**
	 * Rebuilt by initilalizePresenter on every payment attempt, so its interactor always matches
	 * the current mPaymentFrom.
	 */
	private PaymentOnAccountCIHPresenterImpl mPaymentAccountCCardInHand;
	/**
	 * Captured in onAuthTokenSuccess, so the card-token request and the later payment request send
	 * the same expiry text.
	 */
	private String cardExpiryDate;
	/**
	 * Text cut out of the stored public key by setExpMod and passed to every RSA encryption call.
	 */
	private String mDecodedModulus, mDecodeExponent;
	private String mUserName;
	/**
	 * isScheduleCancel comes from the launching intent and chooses the payment path; isMakePayment
	 * is set by initilalizePresenter and forwarded to the order summary.
	 */
	private boolean isScheduleCancel, isMakePayment;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The presenter reports back through this activity's GetInvoiceNumberBySiteView callbacks
		// (onSuccess, onNetworkError, showErrorMessage, onResponseFailed).
		invoiceNoOtherCard = new GetInvoiceNumberBySitePresenterImpl(
				new GetInvoiceNumberBySiteInteractorImpl(new CommuncationHelper()), this);
		setContentView(R.layout.activity_other_card);
		csiPrefs = new CSIPreferences(this);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		otherCardDialog = new CustomDialog(this);
		// initUI must run first, because getIntentExtra writes into editTextUserName,
		// allowCardType reads the brand flags and setwhiteLabelColor colours the buttons that
		// initUI binds.
		initUI();
		final ImageView imageViewExpryDate = (ImageView) findViewById(R.id.iv_cih_expiry);
		final ImageView imageViewCVVHelp = (ImageView) findViewById(R.id.iv_cih_help);
		imageViewExpryDate.setOnClickListener(this);
		imageViewCVVHelp.setOnClickListener(this);
		getIntentExtra();
		setDateValue();
		allowCardType();
		setExpMod();
		setwhiteLabelColor();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// Any restore of saved state restarts the app and closes this screen instead of rebuilding
		// the partly entered card details.
		Util.restartApp(this);
		finish();
	}

	private void setExpMod()
	{
		// The key is stored as text holding Modulus and Exponent elements; each value is the text
		// between the opening and closing tag, for example "<Modulus>AB</Modulus>" gives "AB",
		// because the start index skips the 9 characters of the opening tag.
		String mPublicKey = csiPrefs.getString("publickey");
		int startPosMod = mPublicKey.indexOf("<Modulus>") + "<Modulus>".length();
		int endPosMod = mPublicKey.indexOf("</Modulus>", startPosMod);
		mDecodedModulus = mPublicKey.substring(startPosMod, endPosMod);
		int startPosExp = mPublicKey.indexOf("<Exponent>") + "<Exponent>".length();
		int endPosExp = mPublicKey.indexOf("</Exponent>", startPosExp);
		mDecodeExponent = mPublicKey.substring(startPosExp, endPosExp);
	}

	/**
	 * Binds the month and year picker panel and its Apply and Cancel buttons to this listener and
	 * colours the panel from the white-label palette.
	 */
	private void setDateValue()
	{
		// Get Current Date
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		final int mMonth = c.get(Calendar.MONTH);
		final int mDay = c.get(Calendar.DAY_OF_MONTH);
		datePicker = (DatePicker) findViewById(R.id.date);
		final Button applyDate = (Button) findViewById(R.id.btn_apply_date);
		final Button cancelDate = (Button) findViewById(R.id.btn_cancel_date);
		applyDate.setOnClickListener(this);
		cancelDate.setOnClickListener(this);
		applyDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		applyDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		cancelDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		cancelDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		TextView tvheader = (TextView) findViewById(R.id.tv_header_date);
		View viewdivider = (View) findViewById(R.id.date_picker_divider);
		tvheader.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		viewdivider.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	}

	private void getIntentExtra()
	{
		// The amount, class time and program name read here are carried into the payment requests
		// and the order summary intent.
		mTransAmount = getIntent().getExtras().getString("TotalAmount");
		classTime = getIntent().getExtras().getString("timeExpected");
		classType = getIntent().getExtras().getString("ProgramName");
		mPaymentFrom = getIntent().getExtras().getString("PaymentFrom");
		// When the extra is absent, the flag defaults to false, so the on-account payment path is
		// used.
		isScheduleCancel = getIntent().getExtras().getBoolean("ScheduleCancel", false);
		// The card holder name is prefilled from the stored member name and can still be edited
		// before paying.
		mUserName = csiPrefs.getString("Name");
		editTextUserName.setText(mUserName);

	}

	private void initUI()
	{
		mButtonCancel = (Button) findViewById(R.id.btn_cih_cancel);
		mButtonPay = (Button) findViewById(R.id.btn_cih_pay);
		editTextUserName = (EditText) findViewById(R.id.et_cih_name);
		mTextViewCardExpryDate = (TextView) findViewById(R.id.et_cih_expiry);
		mEditTextCVV2No = (EditText) findViewById(R.id.et_cih_ccv2);
		// CVV2 entry starts disabled; the card number watcher enables it only once the first
		// digits match a brand that needs a CVV2.
		mEditTextCVV2No.setFocusable(false);
		mEditTextCVV2No.setEnabled(false);
		mEditTextCVV2No.setFocusableInTouchMode(false);
		isVisa = csiPrefs.getBoolean("Visa");
		isMasterCard = csiPrefs.getBoolean("MasterCard");
		isAmericanExpress = csiPrefs.getBoolean("AmericanExpress");
		isDiscover = csiPrefs.getBoolean("Discover");
		isCvvRequired = csiPrefs.getBoolean("CVV2Required");
		mEditTextCardNo = (EditText) findViewById(R.id.et_cih_card_number);
		setTextChangeList(mEditTextCardNo);
		mButtonCancel.setOnClickListener(this);
		mButtonPay.setOnClickListener(this);
	}

	/**
	 * The watcher is attached to the mEditTextCardNo field and reruns the brand check after every
	 * edit.
	 */
	private void setTextChangeList(final EditText editTextCardNo)
	{
		mEditTextCardNo.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable text)
			{
				// With fewer than 4 characters the brand is undecided and CVV2 stays disabled.
				// With CVV2 required, prefixes 4, 64, 65, 6011, 5 and 2 allow 3 digits, and 34 or
				// 37 allow 4. For example "3712" enables a 4-digit field, while "3012" matches
				// neither branch and disables it.
				if (text.length() > 3)
				{
					if (isCvvRequired
							&& (mEditTextCardNo.getText().toString().startsWith("4")
									|| mEditTextCardNo.getText().toString().startsWith("64")
									|| mEditTextCardNo.getText().toString().startsWith("65")
									|| mEditTextCardNo.getText().toString().startsWith("6011") || mEditTextCardNo.getText().toString().startsWith("5") || mEditTextCardNo
										.getText().toString().startsWith("2")))
					{
						mEditTextCVV2No.setInputType(InputType.TYPE_CLASS_NUMBER);
						// setFilters replaces the whole filter array, so switching from a 34
						// prefix to a 4 prefix drops the limit from 4 to 3.
						mEditTextCVV2No.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
						mEditTextCVV2No.setFocusable(true);
						mEditTextCVV2No.setEnabled(true);
						mEditTextCVV2No.setFocusableInTouchMode(true);
					}
					else if (isCvvRequired
							&& (mEditTextCardNo.getText().toString().startsWith("34") || mEditTextCardNo.getText().toString().startsWith("37")))
					{
						mEditTextCVV2No.setInputType(InputType.TYPE_CLASS_NUMBER);
						mEditTextCVV2No.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
						mEditTextCVV2No.setFocusable(true);
						mEditTextCVV2No.setEnabled(true);
						mEditTextCVV2No.setFocusableInTouchMode(true);
					}
					else
					{
						mEditTextCVV2No.setInputType(InputType.TYPE_NULL);
						mEditTextCVV2No.setFocusable(false);
						mEditTextCVV2No.setEnabled(false);
						mEditTextCVV2No.setFocusableInTouchMode(false);
					}
				}
				else
				{
					mEditTextCVV2No.setInputType(InputType.TYPE_NULL);
					mEditTextCVV2No.setFocusable(false);
					mEditTextCVV2No.setEnabled(false);
					mEditTextCVV2No.setFocusableInTouchMode(false);
				}
			}

		});
	}

	/**
	 * Shows one logo for each brand enabled in preferences and records in isMsg whether no brand
	 * is enabled at all.
	 */
	private void allowCardType()
	{
		final ImageView imageViewVisa = (ImageView) findViewById(R.id.iv_mastro_card);
		final ImageView imageViewMCard = (ImageView) findViewById(R.id.iv_visa_card);
		final ImageView imageViewAM = (ImageView) findViewById(R.id.iv_american_card);
		final ImageView imageViewDic = (ImageView) findViewById(R.id.iv_discover_card);
		if (isVisa)
		{
			imageViewVisa.setVisibility(View.VISIBLE);
		}
		if (isMasterCard)
		{
			imageViewMCard.setVisibility(View.VISIBLE);
		}
		if (isAmericanExpress)
		{
			imageViewAM.setVisibility(View.VISIBLE);
		}
		if (isDiscover)
		{
			imageViewDic.setVisibility(View.VISIBLE);
		}
		if (!isVisa && !isMasterCard && !isAmericanExpress && !isDiscover)
		{
			isMsg = true;
		}
		else
		{
			isMsg = false;
		}

	}

	private void setwhiteLabelColor()
	{
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		final SetBackgroundImageTask mSetBackgroundImageTask = new SetBackgroundImageTask(rlmainscreen);
		// The task loads the white-label background image into the root layout off the main
		// thread; it is started with an empty URL array.
		mSetBackgroundImageTask.execute(new URL[0]);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		// The action bar title is rendered as HTML so that its font colour comes from the
		// white-label primary text colour.
		getActionBar().setTitle(
				Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>" + "OTHER CARD" + "</font>"));
		findViewById(R.id.rl_card_details).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		mButtonCancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		mButtonPay.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		RelativeLayout rldetail = (RelativeLayout) findViewById(R.id.rl_detail);
		rldetail.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

	}

	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
			case R.id.iv_cih_expiry:
				selectExpiryDate();
				break;
			case R.id.iv_cih_help:
				final Intent intent = new Intent(this, OtherCardCVV2Activity.class);
				startActivity(intent);
				break;
			case R.id.btn_cih_cancel:
				finish();
				break;
			case R.id.btn_cih_pay:
				// The activity is added to the app-wide activity list on every Pay tap, before the
				// network check.
				App.getInstance().activities.add(this);
				// Without a network connection the tap does nothing and shows no dialog.
				if (Util.checkNetworkStatus(this))
				{
					// Checks run in order: required fields and lengths in isValidData, then brand,
					// prefix and length in checkData, then the expiry date. Only when all three
					// pass does the invoice fetch start.
					if (isValidData(editTextUserName.getText().toString(), mEditTextCardNo.getText().toString().trim(), mTextViewCardExpryDate
							.getText().toString().trim(), mEditTextCVV2No.getText().toString().trim()))
					{
						if (checkData(mEditTextCardNo.getText().toString().trim()))
						{
							try
							{
								if (Helper.isValidDate(mTextViewCardExpryDate.getText().toString().trim()))
								{
									App.getInstance().showProgressDialog("Loading..", this, false);
									// The invoice lookup uses the SiteID extra; its result arrives
									// in onSuccess, which continues the chain.
									invoiceNoOtherCard.getInvoiceNumber(getIntent().getExtras().getString("SiteID"));
									TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Payment_CC_Manual");
								}
								else
								{
									otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.err_cc_exp_date),
											android.R.string.ok, -1, 0, -1);
								}
							}
							catch (ParseException e)
							{
								// A parse failure of the expiry text is only logged; no dialog is
								// shown and the progress dialog was never opened.
								e.printStackTrace();
							}


						}
						else
						{
							// checkData failed, so the message depends on whether any brand is
							// enabled at all.
							if (isMsg)
							{
								otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, "Credit card payments are not allowed",
										android.R.string.ok, -1, 0, -1);
							}
							else
							{
								otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, "Only Master and Visa Card is Allowed ",
										android.R.string.ok, -1, 0, -1);
							}
						}
					}
					else
					{
						otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, errorMessage, android.R.string.ok, -1, 0, -1);
					}
				}
				break;
			case R.id.btn_cancel_date:
				hideViews();
				break;
			case R.id.btn_apply_date:
				// The chosen month is written into the expiry field before the panel is hidden.
				setValues();
				hideViews();
				break;
			default:
				break;
		}

	}

	private void setValues()
	{
		// Calendar months are zero-based, but the MM pattern prints them one-based, so month index
		// 0 becomes "01" followed by the two-digit year, giving the MMyy text that
		// Helper.isValidDate and the payment requests receive.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, datePicker.getYear());
		cal.set(Calendar.MONTH, datePicker.getMonth());
		// Setting the day to 1 stops a lenient Calendar from rolling over, for example today's
		// 31st combined with a 30-day month, which would otherwise format as the following month.
		cal.set(Calendar.DAY_OF_MONTH, 1);

		Date dateRepresentation = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("MMyy", Locale.ENGLISH);
        String formatedDate = sdf.format(dateRepresentation);
		mTextViewCardExpryDate.setText(formatedDate);
	}

	public void hideViews()
	{
		// The picker panel is an included layout inside this screen, so hiding it returns to the
		// card form without leaving the activity.
		findViewById(R.id.edit_cc_include_date).setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Shows the picker panel with a minimum date of midnight today, which blocks earlier months of
	 * the current year and all past years.
	 */
	public void selectExpiryDate()
	{
		findViewById(R.id.edit_cc_include_date).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_header_date)).setText(R.string.tv_date);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
		datePicker.setMinDate(cal.getTimeInMillis());
		// The day spinner is looked up through the framework's "day" id and hidden, so only month
		// and year can be chosen.
		datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
	}

	/**
	 * Get Invoice Success
	 */
	@Override
	public void onSuccess(ArrayList<GetInvoiceNumberBySite> invoiceList)
	{
		if (!invoiceList.isEmpty())
		{
			// Only the first invoice returned is used; without a network the flow ends and the
			// progress dialog is dismissed.
			mInvoiceOtherCard = invoiceList.get(0).getValue();
			if (Util.checkNetworkStatus(this))
			{
				// The activity passes itself as the callback, so the token result returns to
				// onAuthTokenSuccess or onAuthTokenUnSuccess.
				new AuthTokenServiceHandlerPayment(this, UIUtils.getHeaders(), this)
						.getAuthTokenRequest(SOAPServiceConstants.REST_API_1_TOKEN);
			}
			else
			{
				App.getInstance().dismissProgressDialog();
			}

		}
	}

	@Override
	public void onNetworkError()
	{
		// The failure callbacks of the invoice lookup end the flow by closing the progress dialog
		// that the Pay tap opened.
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessage(String message)
	{
		App.getInstance().dismissProgressDialog();
		// A dialog appears only when the presenter supplies a message; a null message only closes
		// the progress dialog.
		if (message != null)
			otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
	}

	@Override
	public void onResponseFailed()
	{
		App.getInstance().dismissProgressDialog();
	}

	/**
	 * CustomDialog is used here only for one-button notices, so its actions need no handling.
	 */
	@Override
	public void actionOnOK(int type)
	{

	}

	@Override
	public void actionOnCancel(int type)
	{

	}

	@Override
	public void onDeviceBackPressed()
	{

	}

	/**
	 * Auth Token Success
	 */
	@Override
	public void onAuthTokenSuccess(String response)
	{
		// The card number and CVV2 are encrypted with the key parts from setExpMod, and the token
		// response authorises the card-in-hand request. Its result arrives in
		// onPaymentSuccess(String) or onPaymentUnSuccess. Any exception here is only logged.
		String cardNumberEncrption, cvv2NumberEncrption;
		try
		{
			cardNumberEncrption = RSAAlgoConst.doRSAEncreption(mEditTextCardNo.getText().toString().trim(), mDecodedModulus, mDecodeExponent);
			cvv2NumberEncrption = RSAAlgoConst.doRSAEncreption(mEditTextCVV2No.getText().toString().trim(), mDecodedModulus, mDecodeExponent);
			cardExpiryDate = mTextViewCardExpryDate.getText().toString().trim();
			if (Util.checkNetworkStatus(this))
			{
				new PaymentCIHServiceHandlerPayment(this, response, this, cardExpiryDate, "", cardNumberEncrption, cvv2NumberEncrption,
						mInvoiceOtherCard, mTransAmount).requestPaymentCardInHand(SOAPServiceConstants.REST_API_2_REQUEST_CARD_IN_HAND);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onAuthTokenUnSuccess(String message)
	{
		App.getInstance().dismissProgressDialog();
		if (message != null)
			otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
	}

	/**
	 * Token Success
	 */
	@Override
	public void onPaymentSuccess(String response)
	{
		// A successful card-in-hand response must be JSON holding a "Token" key; {"Token":"abc"}
		// leads to makeRequest("abc"). A missing key or bad JSON throws, leaves token null and
		// closes the progress dialog.
		String token = null;
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			token = jsonObject.getString("Token");

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (token != null)
		{
			makeRequest(token);
		}
		else
		{
			App.getInstance().dismissProgressDialog();
		}
	}

	/**
	 * Builds the shared payment fields and sends them down the schedule-cancel or on-account path;
	 * without a network nothing is sent.
	 */
	private void makeRequest(String token)
	{
		if (Util.checkNetworkStatus(this))
		{
			// Only the last four digits are kept, so a number ending in 1234 is sent as
			// "****1234".
			String cardNumber = mEditTextCardNo.getText().toString().trim().substring(mEditTextCardNo.getText().toString().trim().length() - 4);
			String cardType = getCardType();
			String card = "****" + cardNumber;
			// When no CVV2 was typed, an empty string is sent.
			String cvv2 = "";
			if (mEditTextCVV2No.getText().toString().trim().length() > 0)
			{
				cvv2 = mEditTextCVV2No.getText().toString().trim();
			}
			// The presenter must be built before the on-account branch uses it, and building it
			// also sets isMakePayment for the order summary.
			initilalizePresenter();
			if (isScheduleCancel)
			{
				makeScheduleRequest(card, cardType, token, cvv2);
			}
			else
			{
				mPaymentAccountCCardInHand.getApplyCartPaymentOnAccountCCIHPresenter(cvv2, cardExpiryDate, card, mTransAmount, cardType,
						editTextUserName.getText().toString(), token, mInvoiceOtherCard, mPaymentFrom);
			}
		}
	}

	/**
	 * Fills a PaymentRequest with the schedule, session and member ids held by the
	 * CancelScheduleDataItems singleton plus the card details. The billing street and ZIP are sent
	 * empty and the reference number is "0". The result returns to
	 * onPaymentSuccess(PaymentResponse) or the payment error callbacks.
	 */
	private void makeScheduleRequest(String card, String cardType, String token, String cvv2)
	{
		PaymentRequest request = new PaymentRequest();
		request.setScheduleGuid(CancelScheduleDataItems.getInstance().getScheduleGuid());
		request.setSessionGuid(CancelScheduleDataItems.getInstance().getSessionGuid());
		request.setMemNum(CancelScheduleDataItems.getInstance().getMemNum());
		request.setPaymentAmount(mTransAmount);
		request.setCardNumber(card);
		request.setExpirationMMYY(cardExpiryDate);
		request.setCvvNum(cvv2);
		request.setBillingStreet("");
		request.setBillingZIP("");
		request.setcCToken(token);
		request.setReferenceNumber("0");
		request.setCardTypeCode(cardType);
		request.setCardHolderFullName(editTextUserName.getText().toString());
		request.setInvoiceNum(mInvoiceOtherCard);
		new PaymentPresenterImpl(this, new PaymentInteractorImpl(new CommuncationHelper())).proceedPayment(request,
				"PaymentCancelScheduleCC");
	}

	private void initilalizePresenter()
	{
		// A case-insensitive "MakePayment" origin uses the make-payment interactor; any other
		// value, including null, uses the on-account interactor.
		if ("MakePayment".equalsIgnoreCase(mPaymentFrom))
		{
			isMakePayment = true;
			mPaymentAccountCCardInHand = new PaymentOnAccountCIHPresenterImpl(this, new MakePaymentOnAccountCCInteractorImpl(
					new CommuncationHelper()));
		}
		else
		{
			isMakePayment = false;
			mPaymentAccountCCardInHand = new PaymentOnAccountCIHPresenterImpl(this, new PaymentOnAccountCCInteractorImpl(
					new CommuncationHelper()));
		}
	}

	/**
	 * Maps the first digit to the code sent to the server: 3 gives AMEX, 4 Visa, 5 or 2 MC, 6
	 * Disc, and anything else null. By the time this runs, checkData has already accepted the
	 * number.
	 */
	private String getCardType()
	{
		String cardNum = mEditTextCardNo.getText().toString().trim();
		String cardType = null;
		if (cardNum.startsWith("3"))
		{
			cardType = "AMEX";
		}
		else if (cardNum.startsWith("4"))
		{
			cardType = "Visa";
		}
		else if (cardNum.startsWith("5") || cardNum.startsWith("2"))
		{
			cardType = "MC";
		}
		else if (cardNum.startsWith("6"))
		{
			cardType = "Disc";
		}
		return cardType;
	}

	/**
	 * Token UnSuccess
	 */
	@Override
	public void onPaymentUnSuccess(String message)
	{
		// The card-in-hand call failed, so the progress dialog is closed and a dialog shows any
		// message.
		App.getInstance().dismissProgressDialog();
		if (message != null)
			otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);

	}

	@Override
	public void onPaymentSuccess(PaymentResponse response)
	{
		App.getInstance().dismissProgressDialog();
		if (response != null)
		{
			// Only a successful status opens the order summary; a failed status tells the user the
			// payment failed.
			boolean status = response.getMemberCartList().isStatus();
			if (status)
			{
				// The summary receives the member, invoice and transaction ids from the response
				// plus the amount, program and time extras this screen was started with.
				App.getInstance().activities.add(this);
				Intent intent = new Intent(this, OrderSummaryActivity.class);
				intent.putExtra("MemberID", response.getMemberCartList().getMemberId());
				intent.putExtra("Invoice", response.getMemberCartList().getInvoice());
				intent.putExtra("TransId", response.getMemberCartList().getTransId());
				intent.putExtra("Payment", "Credit");
				intent.putExtra("TotalAmount", mTransAmount);
				intent.putExtra("ProgramName", classType);
				intent.putExtra("timeExpected", classTime);
				intent.putExtra("isMakePayment", isMakePayment);
				startActivity(intent);
			}
			else
			{
				otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title,
						"Payment failed", android.R.string.ok, -1, 0, -1);
			}
		}
	}

	@Override
	public void onPaymentNetworkError()
	{
		// The payment failure callbacks close the progress dialog; only showPaymentErrorMessage
		// also shows a dialog.
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void showPaymentErrorMessage(String message)
	{
		App.getInstance().dismissProgressDialog();
		if (message != null)
			otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
	}

	@Override
	public void onPaymentFail()
	{
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The focused view is taken before dispatch so that the keyboard is hidden only when an
		// EditText had focus when the touch began.
		View view = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);
		if (view instanceof EditText)
		{
			View focus = getCurrentFocus();
			int scrcoords[] = new int[2];
			focus.getLocationOnScreen(scrcoords);
			// Converts the raw screen touch into the focused view's parent coordinates. For a view
			// at screen x 100 with left 20, a tap at raw x 50 gives x = 50 + 20 - 100 = -30, which
			// is left of the view, so on ACTION_UP the keyboard is hidden.
			final float x = event.getRawX() + focus.getLeft() - scrcoords[0];
			final float y = event.getRawY() + focus.getTop() - scrcoords[1];
			if (event.getAction() == MotionEvent.ACTION_UP && (x < focus.getLeft() || x >= focus.getRight() || y < focus.getTop() || y > focus.getBottom()))
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
			}
		}
		return ret;
	}

	/**
	 * The first failing check wins and sets errorMessage. The order is name, number, expiry, then
	 * length: 12 or fewer digits or exactly 14 digits are rejected, so 13, 15, 16 and 17 pass.
	 * When CVV2 is required it must be non-empty, 34 or 37 prefixes need exactly 4 digits,
	 * prefixes 4, 64, 65, 6011 and 5 need exactly 3, and other prefixes only need it to be
	 * non-empty.
	 */
	private boolean isValidData(String name, String cardNumber, String expirydate, String cvv)
	{
		boolean isValidCard = true;

		if (name.length() == 0)
		{
			isValidCard = false;
			errorMessage = getString(R.string.err_card_holder_name);
		}
		else if (cardNumber.length() == 0)
		{
			isValidCard = false;
			errorMessage = getString(R.string.err_cc_number);
		}
		else if (expirydate.length() == 0)
		{
			isValidCard = false;
			errorMessage = getString(R.string.err_cc_exp_date);
		}
		else if ((cardNumber.length() <= 12) || (cardNumber.length() == 14))
		{
			isValidCard = false;
			errorMessage = getString(R.string.tv_invalid_card);
		}
		else if (isCvvRequired)
		{
			if (cvv.length() == 0)
			{
				isValidCard = false;
				errorMessage = getString(R.string.tv_zero_cvv);
			}
			else if (mEditTextCardNo.getText().toString().startsWith("34") || mEditTextCardNo.getText().toString().startsWith("37"))
			{
				if (cvv.length() != 4)
				{
					isValidCard = false;
					errorMessage = getString(R.string.tv_invalid_cvv);
				}
			}
			else if (mEditTextCardNo.getText().toString().startsWith("4") || mEditTextCardNo.getText().toString().startsWith("64")
					|| mEditTextCardNo.getText().toString().startsWith("65") || mEditTextCardNo.getText().toString().startsWith("6011")
					|| mEditTextCardNo.getText().toString().startsWith("5"))
			{
				if (cvv.length() != 3)
				{
					isValidCard = false;
					errorMessage = getString(R.string.tv_invalid_cvv);
				}
			}

		}
		return isValidCard;
	}

	/**
	 * Accepts a number only if its brand is enabled and both prefix and length match: Visa 4 with
	 * 13 or 16 digits, MasterCard 5 or 2 with 16, American Express 34 or 37 with 17, Discover 64,
	 * 65 or 6011 with 16. For example, a 16-digit number starting 6011 passes only while Discover
	 * is enabled.
	 */
	private boolean checkData(final String cardNumber)
	{
		boolean isCardStatus = false;

		if (isVisa && cardNumber.startsWith("4") && (cardNumber.length() == 13 || cardNumber.length() == 16))
		{
			isCardStatus = true;
		}
		else if (isMasterCard && (cardNumber.length() == 16) && (cardNumber.startsWith("5") || cardNumber.startsWith("2")))
		{
			isCardStatus = true;
		}
		else if (isAmericanExpress && (cardNumber.length() == 17) && (cardNumber.startsWith("34") || cardNumber.startsWith("37")))
		{
			isCardStatus = true;
		}
		else if (isDiscover && (cardNumber.length() == 16) && (cardNumber.startsWith("64") || cardNumber.startsWith("65") || cardNumber.startsWith("6011")))
		{
			isCardStatus = true;
		}

		return isCardStatus;
	}

	@Override
	protected void onDestroy()
	{
		// An open dialog is cancelled so that its window does not outlive the activity.
		if (null != otherCardDialog && otherCardDialog.isShowing())
			otherCardDialog.cancel();
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent_relative);
		// Clearing the background resource drops the root layout's reference to the white-label
		// background image.
		parent.setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// An open dialog is closed before the normal back handling finishes the screen.
		if (null != otherCardDialog && otherCardDialog.isShowing())
			otherCardDialog.cancel();
		super.onBackPressed();
	}

}
