/*
 * Shows a member's stored payment cards, lets the user pick one, and pays with it through a chain
 * of asynchronous calls. onCreate asks the cards presenter for the member's cards, and
 * onCreditCardInfoSuccess refills the list that the adapter shares. Tapping a row copies that
 * card's details into this activity's fields. The pay button then fetches an invoice number, then
 * an auth token, then a card-on-file token, and then submits the payment through one of two
 * presenters. Each callback reads the fields set by the steps before it, and a successful cart
 * opens OrderSummaryActivity.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.CancelScheduleDataItems;
import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.dataobjects.transfer.PaymentRequest;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.framework.SOAPServiceConstants;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetCardsOnFilePresenter;
import com.fensaro.vanguard.presenter.GetCardsOnFilePresenterImpl;
import com.fensaro.vanguard.presenter.GetInvoiceNumberBySitePresenter;
import com.fensaro.vanguard.presenter.GetInvoiceNumberBySitePresenterImpl;
import com.fensaro.vanguard.presenter.PaymentOnAccountCCPresenterImpl;
import com.fensaro.vanguard.presenter.PaymentPresenterImpl;
import com.fensaro.vanguard.services.AuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.services.GetCardsOnFileInteractorImpl;
import com.fensaro.vanguard.services.GetInvoiceNumberBySiteInteractorImpl;
import com.fensaro.vanguard.services.MakePaymentOnAccountCCInteractorImpl;
import com.fensaro.vanguard.services.PaymentCOFServiceHandlerPayment;
import com.fensaro.vanguard.services.PaymentInteractorImpl;
import com.fensaro.vanguard.services.PaymentOnAccountCCInteractorImpl;
import com.fensaro.vanguard.services.callbacks.OnAuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.services.callbacks.OnPaymentServiceHandlerPayment;
import com.fensaro.vanguard.ui.viewlisteners.GetCardsOnFileView;
import com.fensaro.vanguard.ui.viewlisteners.GetInvoiceNumberBySiteView;
import com.fensaro.vanguard.ui.viewlisteners.PaymentView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardOnFileActivity extends Activity implements View.OnClickListener,
		CustomDialog.OnDialogActionListener, GetCardsOnFileView, PaymentView,
		GetInvoiceNumberBySiteView, OnAuthTokenServiceHandlerPayment,
		OnPaymentServiceHandlerPayment {

	private Button mButtonCancel, mButtonPay;
	/**
	 * The card fields are written by the adapter's row click listener; onAuthTokenSuccess and
	 * onPaymentSuccess(String) read them later. mInvoice is set in onSuccess.
	 */
	private String mTransAmount, classType, classTime, mPaymentFrom,
			mCardNumber, cardType, mCardExpiryDate, mSourceTable, mCardAddress,
			mCardZip, mInvoice, mCardHolderName;
	/**
	 * The adapter receives this same list instance, so onCreditCardInfoSuccess clears and refills
	 * it in place and the adapter sees the change without being rebuilt.
	 */
	private List<GetCardsOnFile> cardList = new ArrayList<GetCardsOnFile>();
	private CardOnFileAdapter mCardOnFileAdapter;
	private PaymentOnAccountCCPresenterImpl mPaymentAccountCC;
	private GetInvoiceNumberBySitePresenter getInvoiceNo;
	/**
	 * isClickedOnCard is set by a row tap and cleared once a payment starts, so each pay needs a
	 * fresh card tap. isMakePayment is decided in onPaymentSuccess(String) and passed on to the
	 * order summary.
	 */
	private boolean isMakePayment, isScheduleCancel,isClickedOnCard;
	private CustomDialog cardOnFileDialog;
	/**
	 * Sum of the selected card's finance ID and auto-draft ID, computed in the row click listener.
	 */
	private int mReferenceID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_on_file);
		
		/*
		 * For Setting Dynamic Background
		 */
		
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		SetBackgroundImageTask downloadImages =new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute(new URL[0]);
		CSIPreferences prefs = new CSIPreferences(App.context);
		getActionBar().setBackgroundDrawable(new ColorDrawable(
				Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>CARD ON FILE</font>"));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		cardOnFileDialog = new CustomDialog(this);

		getInvoiceNo = new GetInvoiceNumberBySitePresenterImpl(
				new GetInvoiceNumberBySiteInteractorImpl(
						new CommuncationHelper()), this);
		GetCardsOnFilePresenter getCardsOnFilePresenter = new GetCardsOnFilePresenterImpl(
				this, new GetCardsOnFileInteractorImpl(
						new CommuncationHelper()));
		// Cards are requested only when the network check passes; otherwise the list stays empty
		// and pay stays disabled.
		if(Util.checkNetworkStatus(this))
			getCardsOnFilePresenter.getCreditCardInfoPresenter(prefs
					.getString("memId"));

		mButtonCancel = (Button) this.findViewById(R.id.btn_cancel);
		mButtonPay = (Button) this.findViewById(R.id.btn_pay);
		ListView listCardOnFile = (ListView) this
				.findViewById(R.id.lv_card_list);
		
		View rlChooserCard=findViewById(R.id.rl_choose_card);
		rlChooserCard.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		TextView tvTitle=(TextView)findViewById(R.id.tv_actionbar_choose_card);
		mButtonCancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		mButtonPay.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		mButtonCancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		mButtonPay.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		tvTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		// TotalAmount is sent with the payment requests and forwarded to the order summary; the
		// program name and time are only forwarded.
		mTransAmount = getIntent().getExtras().getString("TotalAmount");
		classTime = getIntent().getExtras().getString("timeExpected");
		classType = getIntent().getExtras().getString("ProgramName");
		mPaymentFrom = getIntent().getExtras().getString("PaymentFrom");
		isScheduleCancel = getIntent().getExtras().getBoolean("ScheduleCancel",
				false);
		mCardOnFileAdapter = new CardOnFileAdapter(this, cardList);
		listCardOnFile.setAdapter(mCardOnFileAdapter);

		// Greys out pay and detaches its handler while there are no cards. onCreditCardInfoSuccess
		// runs the same check again when results arrive.
		if (cardList.isEmpty()) {
			mButtonPay.setBackgroundColor(Color.parseColor("#646464"));
			mButtonPay.setOnClickListener(null);
		} else {
			mButtonPay.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
			mButtonPay.setOnClickListener(this);
		}
		TextView tvEmptyView = (TextView) this.findViewById(R.id.tv_empty_text);
		// The ListView shows this text view in place of rows while the adapter count is zero.
		listCardOnFile.setEmptyView(tvEmptyView);
		
		mButtonCancel.setOnClickListener(this);
		
	}


	
	/**
	 * The selection and payment fields are not saved in the bundle. A restored instance therefore
	 * restarts the app and closes itself.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_cancel:
			this.finish();
			break;

		// Pay goes ahead only with a network connection and a card tapped since the last pay. The
		// invoice lookup for the SiteID extra starts the chain, and its result arrives in
		// onSuccess.
		case R.id.btn_pay:
			if(Util.checkNetworkStatus(this))
			{
				if(isClickedOnCard)
				{
					// This progress dialog stays up across every later step, and each failure
					// callback below dismisses it.
					App.getInstance().showProgressDialog("Loading..", this, false);
					
					getInvoiceNo.getInvoiceNumber(getIntent().getExtras().getString(
							"SiteID"));
					TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Payment_CC_On_File");
					// Cleared here so that a second pay tap cannot start another chain without a
					// new card tap.
					isClickedOnCard=false;
				}
				else
				{
					cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
					"Please select Card", android.R.string.ok, -1, 0, -1);
				
				}
				
			}
			
			

			break;
		default:
			break;
		}
	}

	@Override
	public void actionOnCancel(int actionType) {
		
	}

	@Override
	public void actionOnOK(int type) {
		
	}

	@Override
	public void onDeviceBackPressed() {
		
		
	}

	/**
	 * Only the home/up item is handled; for any other item false is returned so the system can
	 * handle it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isOptionSelected = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			isOptionSelected = true;
			break;

		}
		return isOptionSelected;
	}

	@Override
	public void onCreditCardInfoSuccess(List<GetCardsOnFile> siteLists) {
		
		// Runs after the cards request. The pay button is enabled or disabled again to match the
		// new list size.
		cardList.clear();
		cardList.addAll(siteLists);
		mCardOnFileAdapter.notifyDataSetChanged();
		if (cardList.isEmpty()) {
			mButtonPay.setBackgroundColor(Color.parseColor("#646464"));
			mButtonPay.setOnClickListener(null);
		} else {
			mButtonPay.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
			mButtonPay.setOnClickListener(this);
		}

	}

	/**
	 * Only dismisses the progress dialog; no message is shown.
	 */
	@Override
	public void onNetworkError() {
	
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onSuccess(ArrayList<GetInvoiceNumberBySite> invoiceList) {
	
		// Only the first invoice's value is used. With an empty list nothing further is requested.
		if (!invoiceList.isEmpty()) {
			mInvoice = invoiceList.get(0).getValue();
			if(Util.checkNetworkStatus(this))
			{
				// The token result comes back through onAuthTokenSuccess or onAuthTokenUnSuccess
				// on this activity.
				AuthTokenServiceHandlerPayment authTokenServiceHandlerPayment = new AuthTokenServiceHandlerPayment(
						this, UIUtils.getHeaders(), this);
				authTokenServiceHandlerPayment
						.getAuthTokenRequest(SOAPServiceConstants.REST_API_1_TOKEN);

			}
		}
	}

	@Override
	public void showErrorMessage(String message) {
		
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
					message, android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void onResponseFailed() {
		
		App.getInstance().dismissProgressDialog();
	
	}

	@Override
	public void onPaymentSuccess(PaymentResponse response) {
		App.getInstance().dismissProgressDialog();
		if (response != null) {
			// The cart status decides success. A false status dismisses the progress dialog and
			// tells the user the payment failed.
			boolean status = response.getMemberCartList().isStatus();
			if (status) {
				// Registers this activity in the app-wide activities list before starting the
				// order summary.
				App.getInstance().activities.add(this);
				Intent intent = new Intent(this, OrderSummaryActivity.class);
				intent.putExtra("MemberID", response.getMemberCartList()
						.getMemberId());
				intent.putExtra("Invoice", response.getMemberCartList()
						.getInvoice());
				intent.putExtra("TransId", response.getMemberCartList()
						.getTransId());
				// Card-on-file payments are always labelled "Credit" for the summary screen.
				intent.putExtra("Payment", "Credit");
				intent.putExtra("TotalAmount", mTransAmount);
				intent.putExtra("ProgramName", classType);
				intent.putExtra("timeExpected", classTime);
				intent.putExtra("isMakePayment", isMakePayment);
				startActivity(intent);
				this.finish();

			} else {
				cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
						"Payment failed", android.R.string.ok, -1, 0, -1);
			}

		}

	}

	@Override
	public void onPaymentNetworkError() {
		
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showPaymentErrorMessage(String message) {
		
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
					message, android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void onAuthTokenSuccess(String response) {
		
		if(Util.checkNetworkStatus(this))
		{
			// Builds the card-on-file request from the auth token and the fields saved by the last
			// row tap, including mReferenceID and mSourceTable. The reply arrives in
			// onPaymentSuccess(String).
			PaymentCOFServiceHandlerPayment getPayment = new PaymentCOFServiceHandlerPayment(
					this, response, this, mCardExpiryDate, mCardAddress,
					mCardZip, mSourceTable, mReferenceID, mInvoice,
					mTransAmount, mCardNumber, cardType);

			getPayment.requestPaymentCardOnFile(SOAPServiceConstants.REST_API_2_REQUEST_CARD_ON_FILE);

		}
	}

	@Override
	public void onAuthTokenUnSuccess(String error) {
		
		App.getInstance().dismissProgressDialog();
		if (error != null) {
			cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
					error, android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void onPaymentFail() {
		
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onPaymentUnSuccess(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
					message, android.R.string.ok, -1, 0, -1);
		}
	}

	/**
	 * Handles the card-on-file reply, a JSON object with "Message" and "Token", and then submits
	 * the actual payment.
	 */
	@Override
	public void onPaymentSuccess(String response) {
		
		JSONObject jsonObj;
		String message = null, token = null;
		// Message is read before Token, so a reply such as {"Message":"Lookup Failure!"} sets
		// message, then getString("Token") throws. The exception is caught and token stays null.
		try {
			jsonObj = new JSONObject(response);
			message = jsonObj.getString("Message");
			token = jsonObj.getString("Token");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// A null token ends the chain. Only the lookup-failure message gets a dialog, using the
		// msg_lookup string.
		if (token == null) {
			App.getInstance().dismissProgressDialog();
			if ("Lookup Failure!".equalsIgnoreCase(message)) {
				cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
						getString(R.string.msg_lookup), android.R.string.ok, -1, 0, -1);
			}
		} else {
			// A PaymentFrom extra equal to "MakePayment", ignoring case, selects the make-payment
			// interactor and flags isMakePayment for the summary.
			if ("MakePayment".equalsIgnoreCase(mPaymentFrom)) {
				mPaymentAccountCC = new PaymentOnAccountCCPresenterImpl(this,
						new MakePaymentOnAccountCCInteractorImpl(
								new CommuncationHelper()));
				isMakePayment = true;
			} else {
				mPaymentAccountCC = new PaymentOnAccountCCPresenterImpl(this,
						new PaymentOnAccountCCInteractorImpl(
								new CommuncationHelper()));
				isMakePayment = false;
			}
			// This request object is used only by the schedule-cancel branch; the other branch
			// passes the same values as separate arguments.
			PaymentRequest request = new PaymentRequest();
			// The schedule and session GUIDs and the member number come from the
			// CancelScheduleDataItems singleton, so they must already be set before a
			// schedule-cancel payment.
			request.setScheduleGuid(CancelScheduleDataItems.getInstance()
					.getScheduleGuid());
			request.setSessionGuid(CancelScheduleDataItems.getInstance()
					.getSessionGuid());
			request.setMemNum(CancelScheduleDataItems.getInstance().getMemNum());
			request.setPaymentAmount(mTransAmount);
			request.setCardNumber(mCardNumber);
			request.setCvvNum("");
			request.setExpirationMMYY(mCardExpiryDate);
			request.setBillingStreet(mCardAddress);
			request.setBillingZIP(mCardZip);
			request.setcCToken(token);
			request.setReferenceNumber("0");
			request.setCardTypeCode(cardType);
			request.setInvoiceNum(mInvoice);
	

			
			request.setCardHolderFullName(mCardHolderName);
			if(Util.checkNetworkStatus(this))
			{
				// The ScheduleCancel extra selects PaymentPresenterImpl with
				// "PaymentCancelScheduleCC". Either branch reports back through the PaymentView
				// callbacks on this activity.
				if (isScheduleCancel) {
					PaymentPresenterImpl presenter = new PaymentPresenterImpl(
							this, new PaymentInteractorImpl(
									new CommuncationHelper()));
					presenter.proceedPayment(request, "PaymentCancelScheduleCC");

				} else {
					mPaymentAccountCC.getApplyCartPaymentOnAccountCCPresenter(
							mCardNumber, mCardExpiryDate, mCardAddress,
							mCardZip, mTransAmount, token, "0", cardType,
							mInvoice, mPaymentFrom, mCardHolderName);

				}
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels any open dialog and clears the root layout's background before the activity is
		// torn down.
		if(cardOnFileDialog!=null && cardOnFileDialog.isShowing())
			cardOnFileDialog.cancel();
		((RelativeLayout) findViewById(R.id.parent_relative))
		.setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Closes any open dialog before the default back handling finishes the activity.
		if (cardOnFileDialog != null && cardOnFileDialog.isShowing()) {
			cardOnFileDialog.cancel();
		}
		super.onBackPressed();
	}

	/**
	 * An inner class, so its row click listener writes the enclosing activity's selection fields
	 * directly. It holds the activity's cardList, not a copy.
	 */
	public class CardOnFileAdapter extends BaseAdapter {

		private List<GetCardsOnFile> mList = new ArrayList<GetCardsOnFile>();
		private Context mContext;
		private LayoutInflater mLayoutInflater;
		/**
		 * Position of the row last drawn as selected, or -1 if none has been drawn. The click
		 * listener uses it to clear the previous selection.
		 */
		private int tempPosition = -1;

		public CardOnFileAdapter(Context context, List<GetCardsOnFile> cards) {

			mContext = context;
			mList = cards;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
		 * calls.
		 */
		private class ViewHolder {
			private TextView tvCardNumber, tvCardHolderName, tvCardExpiryDate;
			private ImageView ivIsCardSelected, ivCardType;
			private RelativeLayout isSelectedRL;
		}

		@Override
		public int getCount() {

			return mList.size();
		}

		@Override
		public Object getItem(int position) {

			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {

			// A row's id is simply its position, so ids change when the list is refilled.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view = null;
			// A null convertView means a new row must be inflated; otherwise the recycled row and
			// its holder are reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = mLayoutInflater.inflate(R.layout.row_item_select_card,
						null);
				viewHolder.tvCardNumber = (TextView) view
						.findViewById(R.id.tv_selectcard_cardnumber);
				viewHolder.tvCardHolderName = (TextView) view
						.findViewById(R.id.tv_cardholder_name);
				viewHolder.tvCardExpiryDate = (TextView) view
						.findViewById(R.id.tv_payment_type);
				viewHolder.ivCardType = (ImageView) view
						.findViewById(R.id.iv_selectcard_type);
				viewHolder.ivIsCardSelected = (ImageView) view
						.findViewById(R.id.iv_selectcard_ischecked);
				// Looked up inside the row view, so it finds the row's own container and not the
				// activity's root that shares the id name.
				viewHolder.isSelectedRL=(RelativeLayout)view.findViewById(R.id.parent_relative);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			final GetCardsOnFile cardInfo = mList.get(position);
			if (cardInfo.isSelected()) {
				viewHolder.ivIsCardSelected
						.setImageResource(R.drawable.right_mark);
				viewHolder.isSelectedRL.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
				// Recorded while drawing, so tempPosition holds the last selected row rendered.
				tempPosition = position;
			} else {
				viewHolder.ivIsCardSelected
						.setImageResource(R.drawable.bg_transparent);
				viewHolder.isSelectedRL.setBackgroundColor(Color.WHITE);
			}

			viewHolder.tvCardHolderName.setText(cardInfo.getCardHolderName());
			// Keeps the last four characters, so "4111111111111111" is shown as
			// "XXXXXXXXXXXX1111". The card number needs at least four characters.
			String cardNumber = cardInfo.getCardNumber().substring(
					cardInfo.getCardNumber().length() - 4);
			viewHolder.tvCardNumber.setText("XXXXXXXXXXXX" + cardNumber);
			String expiryDate = cardInfo.getCardExpirationDate();
			// Inserts a slash after the first two characters, so a four-character value displays
			// as two characters, a slash, and two characters.
			expiryDate = expiryDate.substring(0, 2) + "/"
					+ expiryDate.substring(2, expiryDate.length());
			viewHolder.tvCardExpiryDate.setText(expiryDate);

			// A recycled row may have had its card type icon hidden
			viewHolder.ivCardType.setVisibility(View.VISIBLE);
			// Names are matched ignoring case; an unrecognised name hides the icon for this row.
			if (cardInfo.getCardName().equalsIgnoreCase("mc")) {
				viewHolder.ivCardType
						.setImageResource(R.drawable.master_card);
			}

			else if (cardInfo.getCardName().equalsIgnoreCase("disc")) {
				viewHolder.ivCardType.setImageResource(R.drawable.discover);
			}

			else if (cardInfo.getCardName().equalsIgnoreCase("visa")) {
				viewHolder.ivCardType.setImageResource(R.drawable.visa);
			}

			else if (cardInfo.getCardName().equalsIgnoreCase("amex")) {
				viewHolder.ivCardType
						.setImageResource(R.drawable.american_express);
			}

			else {
				viewHolder.ivCardType.setVisibility(View.GONE);
			}

			

			// The whole row container takes the tap, not just the check icon.
			viewHolder.isSelectedRL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					isClickedOnCard=true;
					cardInfo.setSelected(true);
					// Marks the tapped card and clears the previously drawn selection, so only one
					// card stays selected. notifyDataSetChanged then redraws the rows and updates
					// tempPosition.
					if (tempPosition != -1 && position != tempPosition) {
						mList.get(tempPosition).setSelected(false);
					}
					mCardNumber = cardInfo.getCardNumber();
					mCardHolderName = cardInfo.getCardHolderName();
					mCardExpiryDate = cardInfo.getCardExpirationDate();
					mCardAddress = cardInfo.getCcAddress();
					mCardZip = cardInfo.getCcZip();
					// Maps the list's card name to the code sent in payment requests. An
					// unrecognised name leaves cardType as set by an earlier tap.
					if (cardInfo.getCardName().equalsIgnoreCase("mc")) {
						cardType = "MC";
					}

					else if (cardInfo.getCardName().equalsIgnoreCase("disc")) {
						cardType = "Disc";
					}

					else if (cardInfo.getCardName().equalsIgnoreCase("visa")) {
						cardType = "Visa";
					}

					else if (cardInfo.getCardName().equalsIgnoreCase("amex")) {
						cardType = "AMEX";
					}
					// For example, finance ID "120" and auto-draft ID "0" give 120. Both IDs must
					// parse as integers, or parseInt throws NumberFormatException.
					mReferenceID = Integer.parseInt(cardInfo
							.getMemberFinanceID())
							+ Integer
									.parseInt(cardInfo.getAutoDraftID());
					// A positive auto-draft ID takes precedence over a finance ID. If neither is
					// positive, mSourceTable keeps its earlier value.
					if (Integer.parseInt(cardInfo.getAutoDraftID()) > 0) {
						mSourceTable = "MEMBERAUTODRAFTS";
					} else if (Integer.parseInt(cardInfo.getMemberFinanceID()) > 0) {
						mSourceTable = "MEMBERFINANCES";
					}
					notifyDataSetChanged();

				}
			});

			return view;
		}
	}

}
