/*
 * Shows the member's cards on file and books a class with one of them as the credit card
 * guarantee. onCreate reads the intent extras, requests the cards for the "memId" preference when
 * the network is up, and binds an adapter over the shared cardList. onCreditCardInfoSuccess
 * refills that list and, depending on the CCGuaranty extra, opens a prompt whose button ids are
 * routed by actionOnOK and actionOnCancel to card entry or service selection. Tapping a row marks
 * that card selected and sends the add-to-cart request with the card's auto-draft or finance id; a
 * booked or added-to-cart response opens the order summary. A RESULT_OK from card entry sets
 * cardAddedRes and reloads the list without prompting again, while RESULT_CANCELED closes this
 * screen.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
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
import com.fensaro.vanguard.dataobjects.transfer.AddGroupxBookingToCartInfo;
import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.AddGroupxMemberBookingToCartPresenterImpl;
import com.fensaro.vanguard.presenter.GetCardsOnFilePresenter;
import com.fensaro.vanguard.presenter.GetCardsOnFilePresenterImpl;
import com.fensaro.vanguard.services.AddGroupxMemberBookingToCartServiceInteractorImpl;
import com.fensaro.vanguard.services.GetCardsOnFileInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.AddGroupxBookingtoCartView;
import com.fensaro.vanguard.ui.viewlisteners.GetCardsOnFileView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * @file CardOnFileCCGuranteeActivity.java
 * 
 * @brief This activity helps us to View, Change and Add new Credit card
 * information. And also we can do credit card guarantee by selecting any one
 * credit card information.
 ******************************************************************************/

public class CardOnFileCCGuranteeActivity extends Activity implements
		View.OnClickListener, CustomDialog.OnDialogActionListener, GetCardsOnFileView,AddGroupxBookingtoCartView {

	/**
	 * The same list instance is handed to the adapter, so clearing and refilling it and then
	 * calling notifyDataSetChanged updates the list view without building a new adapter.
	 */
	private List<GetCardsOnFile> cardList = new ArrayList<GetCardsOnFile>();
	private CardOnFileAdapter mCardOnFileAdapter;
	/**
	 * Mode string from the CCGuaranty extra, matched ignoring case: NewCreditCard, ShowCCList,
	 * ExistingCreditCard or ShowGuaranteeOptions each open a prompt, and any other value opens
	 * none.
	 */
	private String ccGuaranty;
	private String scheduleId;
	private String getMemberID;
	private boolean isFeeApplicable;
	private String blockReservationID;
	private boolean isSelected;
	private boolean isEquipmentRequired;
	private String relationship;
	/**
	 * Both ids are parsed from the tapped card just before the cart request; when both are
	 * positive, the auto-draft id is the one sent.
	 */
	private int mAutoDraftID;
	private int mFinanceID;
	private CustomDialog cardOnFileDialog;
	/**
	 * Set by onDeviceBackPressed so that a cancel callback arriving after the dialog is dismissed
	 * cannot start another screen.
	 */
	private boolean backPressed;
	/**
	 * Becomes true once a card has been added and the list reloaded, which stops
	 * onCreditCardInfoSuccess from showing the prompt a second time.
	 */
	private boolean cardAddedRes;
	private boolean isWaitList;
	private String serviceGuids,equipmentID,classInfo,classType,classTime;
	/**
	 * Created in onCreate, before any row exists to be tapped, because each row's click handler
	 * sends the booking through it.
	 */
	private AddGroupxMemberBookingToCartPresenterImpl addgroupxmemberbookingcartpresenterimpl;
	private Button mButtonCancel;
	CSIPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * Initialization of AddGroupx member booking to cart presenter
		 * implementation
		 */
		addgroupxmemberbookingcartpresenterimpl = new AddGroupxMemberBookingToCartPresenterImpl(
				this,
				new AddGroupxMemberBookingToCartServiceInteractorImpl(
						new CommuncationHelper()));
		setContentView(R.layout.activity_card_on_file_cc_gurantee);

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative_cc);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();
		// Preferences must exist before the card request below, since that request reads the
		// member id from them.
		prefs = new CSIPreferences(App.context);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor() + "'>"
						+ "CARD ON FILE" + "</font>"));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Custom Dialog Initialization
		cardOnFileDialog = new CustomDialog(CardOnFileCCGuranteeActivity.this);

		// When offline no request is sent, so the list stays empty and only the empty view is
		// shown.
		if (Util.checkNetworkStatus(CardOnFileCCGuranteeActivity.this)) {
			GetCardsOnFilePresenter getCardsOnFilePresenter = new GetCardsOnFilePresenterImpl(
					CardOnFileCCGuranteeActivity.this,
					new GetCardsOnFileInteractorImpl(new CommuncationHelper()));
			getCardsOnFilePresenter.getCreditCardInfoPresenter(prefs
					.getString("memId"));
		}

		mButtonCancel = (Button) findViewById(R.id.btn_cancel_cc);

		ListView listView = (ListView) findViewById(R.id.lv_card_list_cc);

		findViewById(R.id.rl_choose_card_cc).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		TextView tvTitle = (TextView) findViewById(R.id.tv_actionbar_choose_card_cc);
		mButtonCancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		mButtonCancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		tvTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

		// The launching intent must carry extras, because this line and getIntentData read
		// directly from getExtras().
		ccGuaranty = getIntent().getExtras().getString("CCGuaranty");

		getIntentData();

		mCardOnFileAdapter = new CardOnFileAdapter(this, cardList);
		listView.setAdapter(mCardOnFileAdapter);

		TextView tvEmptyView = (TextView) findViewById(R.id.tv_empty_text_cc);
		// The empty view also shows while the card request is still pending, because the list
		// starts out empty.
		listView.setEmptyView(tvEmptyView);
		mButtonCancel.setOnClickListener(this);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Instead of rebuilding from the saved bundle, the app is restarted and this screen
		// closed, because fields such as scheduleId come only from the original intent.
		Util.restartApp(this);
		CardOnFileCCGuranteeActivity.this.finish();
	}

	/**
	 * This method is used to get the intent data from the previous screen
	 */
	private void getIntentData() {
		// Keys missing from the bundle yield null for the string fields and false for the boolean
		// ones, and these values are later passed to the cart request unchanged.
		scheduleId = getIntent().getExtras().getString("ScheduleId");
		getMemberID = getIntent().getExtras().getString("GetMemberID");
		isFeeApplicable = getIntent().getExtras().getBoolean("FeeApplicable");
		blockReservationID = getIntent().getExtras().getString(
				"BlockReservationID");
		isSelected = getIntent().getExtras().getBoolean("IsSelected");
		isEquipmentRequired = getIntent().getExtras().getBoolean(
				"IsEquipmentRequired");
		relationship = getIntent().getExtras().getString("Relationship");
		isWaitList = getIntent().getExtras().getBoolean("iswaitlist");
		serviceGuids = getIntent().getExtras().getString("GUID");
		equipmentID=getIntent().getExtras().getString("EquipmentID");
		classInfo = getIntent().getExtras().getString("Category");
		classType = getIntent().getExtras().getString("ProgramName");
		classTime=getIntent().getExtras().getString("timeExpected");
	}

	@Override
	public void onCreditCardInfoSuccess(List<GetCardsOnFile> siteLists) {
		// Dismiss progress dialog
		App.getInstance().dismissProgressDialog();

		// The list is cleared before addAll, so a reload after adding a card replaces the earlier
		// cards instead of appending duplicates.
		cardList.clear();
		cardList.addAll(siteLists);
		mCardOnFileAdapter.notifyDataSetChanged();

		// The prompt is shown only on the first load, and only when a non-empty mode was supplied.
		if (!cardAddedRes && ccGuaranty != null && ccGuaranty.length() > 0) {
			if ("NewCreditCard".equalsIgnoreCase(ccGuaranty)) {
				// The seventh argument, 20003, is the id that actionOnOK matches to open card
				// entry.
				cardOnFileDialog
						.showDialogCustom(
								0,
								R.string.tv_cc_showcclist_title,
								getString(R.string.tv_cc_newcreditcard_msg),
								R.string.tv_cc_newcreditcard_cancel,
								R.string.tv_cc_newcreditcard_addcredit,
								3000000,
								20003);

			} else if ("ShowCCList".equalsIgnoreCase(ccGuaranty)
					|| "ExistingCreditCard".equalsIgnoreCase(ccGuaranty)) {
				// ShowCCList and ExistingCreditCard share this prompt, and its sixth-slot id 20004
				// is matched by actionOnCancel to open AddNewCardActivity.
				cardOnFileDialog.showDialogCustom(0,
						R.string.tv_cc_showcclist_title,
						getString(R.string.tv_cc_showcclist_msg),
						R.string.tv_cc_showcclist_add,
						R.string.tv_cc_showcclist_choose,
						20004,
						20005);
			} else if ("ShowGuaranteeOptions".equalsIgnoreCase(ccGuaranty)) {
				// Here actionOnCancel matches 20006 to go to service selection, and actionOnOK
				// matches 20007 to add a new card.
				cardOnFileDialog
						.showDialogCustom(
								0,
								R.string.tv_cc_showcclist_title,
								getString(R.string.tv_cc_showguaranteeoptions_msg),
								R.string.tv_cc_showguaranteeoptions_purss,
								R.string.tv_cc_showguaranteeoptions_add_new,
								20006,
								20007);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_cc:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow closes the screen; any other item returns false, so it is not consumed
		// here.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onNetworkError() {
		// Dismiss progress dialog
		App.getInstance().dismissProgressDialog();
	}

	/**
	 * Renders each card with a masked number, formatted expiry, card-type icon and selection mark;
	 * tapping a row selects that card and sends the booking request.
	 */
	public class CardOnFileAdapter extends BaseAdapter {
		private Context mContext;
		private List<GetCardsOnFile> mList = new ArrayList<GetCardsOnFile>();
		private LayoutInflater mLayoutInflater;
		/**
		 * Holds -1 until a selected card is drawn, then the position of the last selected row that
		 * getView rendered.
		 */
		private int tempPosition = -1;

		public CardOnFileAdapter(Context context, List<GetCardsOnFile> ams) {
			mContext = context;
			mList = ams;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// The position doubles as the id, because the cards carry no stable id that is used
			// here.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup container) {
			View view = convertView;
			ViewHolder viewHolder = null;

			// The row is inflated once and its views are cached in the tag, so recycled rows skip
			// the findViewById calls.
			if (view == null) {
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
				viewHolder.isSelectedRL = (RelativeLayout) view
						.findViewById(R.id.parent_relative);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			final GetCardsOnFile cardInfo = (GetCardsOnFile) mList
					.get(position);
			// Both branches set the image and the background, so a recycled row does not keep the
			// look of a card previously drawn in it.
			if (cardInfo.isSelected()) {
				viewHolder.ivIsCardSelected
						.setImageResource(R.drawable.right_mark);
				viewHolder.isSelectedRL.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentBG()));
				// Records the selected row as it is drawn, so the next tap can find and clear it.
				tempPosition = position;
			} else {
				viewHolder.ivIsCardSelected
						.setImageResource(R.drawable.bg_transparent);
				viewHolder.isSelectedRL
						.setBackgroundColor(Color.WHITE);
			}

			viewHolder.tvCardHolderName.setText(cardInfo.getCardHolderName());
			// The last four characters are shown after a fixed mask, so a number ending 4321
			// appears as XXXXXXXXXXXX4321; the number must be at least four characters long or
			// substring throws.
			String cardNumber = cardInfo.getCardNumber().substring(
					cardInfo.getCardNumber().length() - 4);
			viewHolder.tvCardNumber.setText("XXXXXXXXXXXX" + cardNumber);
			String expiryDate = cardInfo.getCardExpirationDate();
			// Inserts a slash after the first two characters, so 1234 becomes 12/34; the value
			// must have at least two characters.
			expiryDate = expiryDate.substring(0, 2) + "/"
					+ expiryDate.substring(2, expiryDate.length());
			viewHolder.tvCardExpiryDate.setText(expiryDate);
			// Card names are matched ignoring case, and only mc, disc, visa and amex map to an
			// icon.
			if (cardInfo.getCardName().equalsIgnoreCase("mc"))
				viewHolder.ivCardType
						.setImageResource(R.drawable.master_card);
			else if (cardInfo.getCardName().equalsIgnoreCase("disc"))
				viewHolder.ivCardType.setImageResource(R.drawable.discover);
			else if (cardInfo.getCardName().equalsIgnoreCase("visa"))
				viewHolder.ivCardType.setImageResource(R.drawable.visa);
			else if (cardInfo.getCardName().equalsIgnoreCase("amex"))
				viewHolder.ivCardType
						.setImageResource(R.drawable.american_express);

			viewHolder.isSelectedRL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The tapped card is marked selected first, and the card at tempPosition is
					// cleared only when it is a different row; notifyDataSetChanged then redraws
					// both rows.
					cardInfo.setSelected(true);
					// Deselect the previously selected card
					if (tempPosition != -1) {
						if (position != tempPosition) {
							GetCardsOnFile cardInfoTemp = mList.get(tempPosition);
							cardInfoTemp.setSelected(false);
						}
					}
					// Both ids must be integer strings, otherwise parseInt throws
					// NumberFormatException before any request is sent.
					mAutoDraftID = Integer.parseInt(cardInfo.getAutoDraftID());
					mFinanceID = Integer.parseInt(cardInfo
							.getMemberFinanceID());
					notifyDataSetChanged();

					// When offline, the new selection is shown but no booking request is sent.
					if (Util.checkNetworkStatus(mContext)) {
						App.getInstance().showProgressDialog("Loading..",
								CardOnFileCCGuranteeActivity.this, false);

						// With an auto-draft id of 12 and a finance id of 7, the request sends 12
						// as a non-primary guarantee; with 0 and 7 it sends 7 as primary; with 0
						// and 0 it sends id 0 as non-primary.
						boolean isPrimaryGurantee = false;
						int ccGuranteeID = 0;
						if (mAutoDraftID > 0) {
							isPrimaryGurantee = false;
							ccGuranteeID = mAutoDraftID;
						} else if (mFinanceID > 0) {
							isPrimaryGurantee = true;
							ccGuranteeID = mFinanceID;
						}

						// The reply arrives in onAddGroupxBookingtoCartSuccess or in one of the
						// error callbacks, and each of them dismisses the progress dialog shown
						// above.
						addgroupxmemberbookingcartpresenterimpl
								.addBookingToCartInfo(scheduleId, getMemberID,
										isFeeApplicable, blockReservationID,
										isEquipmentRequired, equipmentID,
										isSelected, relationship,
										blockReservationID, false, isWaitList,true,
										ccGuranteeID, isPrimaryGurantee);
					}

				}
			});

			return view;
		}

		private class ViewHolder {
			private TextView tvCardNumber, tvCardHolderName, tvCardExpiryDate;
			private ImageView ivCardType, ivIsCardSelected;
			private RelativeLayout isSelectedRL;
		}
	}

	@Override
	public void onDeviceBackPressed() {
		// The flag is set before dismiss so that actionOnCancel, if triggered by the dismissal,
		// ignores the event.
		backPressed = true;
		cardOnFileDialog.dismiss();
		CardOnFileCCGuranteeActivity.this.finish();
	}

	@Override
	public void actionOnCancel(int dialogId) {
		// Cancel ids act only while the screen is not closing because of a back press.
		if (!backPressed) {
			switch (dialogId) {
			case 20004:
				App.getInstance().activities.add(this);
				Intent AddNewCCIntent = new Intent(
						CardOnFileCCGuranteeActivity.this,
						AddNewCardActivity.class);
				startActivityForResult(AddNewCCIntent, 0);
				break;
			case 20006:
				Intent getChangeIntent = new Intent(
						CardOnFileCCGuranteeActivity.this,
						GetServiceAllSSByMemTypeIdActivity.class);
				// Forwards the service GUID and class details received from the previous screen,
				// with Module set to Classes, and then closes this screen.
				getChangeIntent.putExtra("GUID", serviceGuids);
				getChangeIntent.putExtra("Module", "Classes");
				getChangeIntent.putExtra("Category", classInfo);
                getChangeIntent.putExtra("ProgramName", classType);
                getChangeIntent.putExtra("timeExpected", classTime);
				startActivity(getChangeIntent);
				finish();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void actionOnOK(int dialogId) {
		// Both ids open card entry for a result, which returns to onActivityResult with request
		// code 0.
		switch (dialogId) {
		case 20003:

			App.getInstance().activities.add(this);
			Intent AddNewCCIntent = new Intent(
					CardOnFileCCGuranteeActivity.this, AddNewCardActivity.class);
			startActivityForResult(AddNewCCIntent, 0);
			break;

		case 20007:

			App.getInstance().activities.add(this);
			Intent AddNewCCIntent2 = new Intent(
					CardOnFileCCGuranteeActivity.this, AddNewCardActivity.class);
			startActivityForResult(AddNewCCIntent2, 0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onAddGroupxBookingtoCartSuccess(
			AddGroupxBookingToCartInfo mAddGroupxBookingToCartInfo) {
		App.getInstance().dismissProgressDialog();
		App.getInstance().activities.add(this);

		// isBooked is checked first, and both branches open the same summary with TotalAmount "0";
		// when neither flag is set, the user stays on this screen after the progress dialog
		// closes.
		if (mAddGroupxBookingToCartInfo.isBooked()) {
			App.getInstance().activities.add(this);
			Intent orderSummaryIntent = new Intent(
					CardOnFileCCGuranteeActivity.this,
					OrderSummaryActivity.class);
			orderSummaryIntent.putExtra("ProgramName", classType);
			orderSummaryIntent.putExtra("siteName","Class");
			orderSummaryIntent.putExtra("TotalAmount", "0");
			orderSummaryIntent.putExtra("ProgramName", classType);
			orderSummaryIntent.putExtra("timeExpected", classTime);
			startActivity(orderSummaryIntent);
			finish();
		}
		else if (mAddGroupxBookingToCartInfo.isAddedToCart()) {
			App.getInstance().activities.add(this);
			Intent orderSummaryIntent = new Intent(
					CardOnFileCCGuranteeActivity.this,
					OrderSummaryActivity.class);
			orderSummaryIntent.putExtra("ProgramName", classType);
			orderSummaryIntent.putExtra("siteName","Class");
			orderSummaryIntent.putExtra("TotalAmount", "0");
			orderSummaryIntent.putExtra("ProgramName", classType);
			orderSummaryIntent.putExtra("timeExpected", classTime);
			startActivity(orderSummaryIntent);
			finish();
		}
		
	}

	@Override
	public void onNetworkErrorGroupxBookReservation() {
		App.getInstance().dismissProgressDialog();
		
	}

	@Override
	public void showErrorMessageGroupxBookReservation(String msg) {
		App.getInstance().dismissProgressDialog();

		if (msg != null) {
			// Dialog id 0 is not matched by actionOnOK or actionOnCancel, so this dialog's buttons
			// lead to no navigation; a null message shows no dialog.
			cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
					msg, android.R.string.ok, -1, 0, -1);
		}
		
	}

	@Override
	public void showNonEligibilityMessage(String nonEligibilityMessage) {
		// Dismiss progress dialog
		App.getInstance().dismissProgressDialog();

		if (nonEligibilityMessage != null) {
			// A null message only dismisses the progress dialog; a non-null one is shown with the
			// same unmatched id 0.
			cardOnFileDialog.showDialogCustom(0, R.string.lbl_dialog_title,
					nonEligibilityMessage, android.R.string.ok, -1, 0, -1);
		}
		
	}
	
	@Override
	public void onResponseFailedGroupxBookingtoCart() {
		App.getInstance().dismissProgressDialog();
		
	}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			// The request code is not checked, because 0 is the only code used in this screen.
			if (resultCode == Activity.RESULT_OK) {
				// Reload the cards after a new card was added
				if (Util.checkNetworkStatus(this)) {
					// The flag is set before the reload so that onCreditCardInfoSuccess refreshes
					// the list without reopening the prompt.
					cardAddedRes = true;
					GetCardsOnFilePresenter getCardsOnFilePresenter = new GetCardsOnFilePresenterImpl(
							this,
							new GetCardsOnFileInteractorImpl(
									new CommuncationHelper()));
					getCardsOnFilePresenter.getCreditCardInfoPresenter(prefs
							.getString("memId"));
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// Cancelling card entry closes this screen as well; any other result code leaves
				// it unchanged.
				finish();
			}

		}
}
