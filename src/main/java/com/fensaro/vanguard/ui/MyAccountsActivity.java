/*
 * Builds the member account hub, whose buttons lead to payment, statements, check-in history,
 * contracts, reservations, series sales, transaction history and related accounts. Each button is
 * shown or hidden by flags from csiPrefs. onCreate reads the login, guest and contract flags,
 * starts the related-accounts request when the network is up, and then calls initUi, whose
 * hide/show helpers branch on those flags. The presenter answers through the RelatedAccountsView
 * callbacks. An empty related-accounts result makes that button show a dialog instead of opening a
 * screen.
 */
package com.fensaro.vanguard.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.RelatedAccounts;
import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.RelatedAccountsPresenterImpl;
import com.fensaro.vanguard.services.RelatedAccountsInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.RelatedAccountsView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.util.List;

public class MyAccountsActivity extends SlidingDrawerHostingActivity
implements View.OnClickListener, RelatedAccountsView, CustomDialog.OnDialogActionListener {

	/**
	 * Set once in onCreate from the "guest" preference. Guests lose the payment, statement,
	 * check-in and contract buttons, and series sales follows a separate guest flag.
	 */
	private boolean iSGuest;
	private boolean iSAllowToViewContract;
	private boolean loggedInStatus;
	/**
	 * True only between a first back press and either the 2000 ms reset or onResume. A second
	 * press while it is true exits the app.
	 */
	private boolean doubleBackToExitPressedOnce;
	/**
	 * Becomes true only when the related-accounts result is empty, and nothing resets it. Until
	 * that callback arrives, the related-accounts button opens its screen.
	 */
	private boolean showErrorMessage;
	private CustomDialog myAccountDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Both are set before super.onCreate, so the superclass call runs with this layout value
		// and activity already in place.
		layout = R.layout.activity_myaccnts;
		super.setActivity(this);
		super.onCreate(savedInstanceState);

		getActionBar().setTitle(Html.fromHtml("<font color='"+DynamicWhiteLabelColor.getPrimaryTextColor()+"'>MY ACCOUNT</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));

		myAccountDialog = new CustomDialog(this);

		// These flags must be read before initUi, whose hide/show helpers branch on iSGuest and
		// iSAllowToViewContract.
		loggedInStatus = csiPrefs.getBoolean("isMemberLogged");
		iSGuest = csiPrefs.getBoolean("guest");
		iSAllowToViewContract = csiPrefs.getBoolean("AllowMemberViewContract");

		RelatedAccountsPresenterImpl presenter = new RelatedAccountsPresenterImpl(new RelatedAccountsInteractorImpl(new CommuncationHelper()),this);

		// With no network, the request is skipped, no progress dialog appears, and
		// showErrorMessage stays false.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			presenter.getMemberOls();
		}

		initUi();

	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Saved state is never restored. The app restarts and this screen closes.
		Util.restartApp(this);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public void onDeviceBackPressed() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen cancels a pending first press, so a back press made before
		// leaving does not count toward exiting.
		doubleBackToExitPressedOnce = false;
	}

	@Override
	public void onBackPressed() {

		// With no member logged in, a single press just closes the screen without touching the
		// activity stack or APP_EXIT.
		if (!loggedInStatus) {

			finish();
		} else {

			if (doubleBackToExitPressedOnce) {
				// On the second press, the shared activity list is cleared and APP_EXIT is stored
				// as true before this screen finishes.
				App.getInstance().clearActivities();
				csiPrefs.addOrUpdateBoolean("APP_EXIT", true);
				finish();

			} else {

				doubleBackToExitPressedOnce = true;
				if (loggedInStatus) {
					Toast.makeText(MyAccountsActivity.this,
							"Please press back button twice to exit the application",
							Toast.LENGTH_SHORT).show();

					// The Handler is created on the thread running onBackPressed, so the reset
					// runs on that same thread. For example, presses at 0 ms and 1500 ms exit,
					// while presses at 0 ms and 2500 ms only show the toast twice.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							doubleBackToExitPressedOnce = false;
						}
					}, 2000);

				}

			}
		}

	}

	private void initUi() {

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);

		downloadImages.execute(new URL[0]);

		Button relatedAccounts = (Button) findViewById(R.id.btn_related_accnts);
		relatedAccounts.setOnClickListener(this);

		relatedAccounts.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		relatedAccounts.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

		// Show Hide Check In History and Make Payment and View Statements
		// buttons
		hideShowHMSButton();
		hideShowContractButton();
		hideShowSeriesSalesButton();
		hideShowTransHistoryButton();
		hideShowReservationButton();

		ImageView profilePic = (ImageView) findViewById(R.id.iv_image);

		// "value" holds the profile picture as a Base64 string. A null or empty value falls back
		// to bg_profile_pic.
		String value = csiPrefs.getString("value");

		if (value != null && value.length() > 0) {
			byte[] decodedString = Base64.decode(value, Base64.DEFAULT);
			// BitmapFactory returns null for bytes it cannot decode, which leaves the image view
			// empty rather than showing the default drawable.
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
					0, decodedString.length);
			profilePic.setImageBitmap(decodedByte);
		} else {
			profilePic.setImageDrawable(getResources().getDrawable(
					R.drawable.bg_profile_pic));
		}

		TextView txtName = (TextView) findViewById(R.id.tv_myaccn_name);
		txtName.setText(csiPrefs.getString("Name"));

		RelativeLayout rldetail = (RelativeLayout) findViewById(R.id.rl);
		rldetail.setBackgroundColor(this.getResources().getColor(
				R.color.color_white_transparent));

		TextView txtEditContact = (TextView) findViewById(R.id.tv_edit_contact);
		txtEditContact.setOnClickListener(this);

		TextView txtChangePass = (TextView) findViewById(R.id.tv_change_pass);
		txtChangePass.setOnClickListener(this);

	}

	/**
	 * Guests get all three buttons hidden with their listeners removed. Members see each button
	 * only when its own flag is true: AllowPaymentOnAccount, AllowViewStatements or
	 * AllowViewAttendance. Accent colors are applied in every case, even to hidden buttons.
	 */
	private void hideShowHMSButton() {
		Button checkInHistory = (Button) findViewById(R.id.btn_check_history);
		Button makePayment = (Button) findViewById(R.id.btn_myac_makepayment);
		Button statement = (Button) findViewById(R.id.btn_myac_viewstmt);

		if (iSGuest) {
			makePayment.setVisibility(Button.GONE);
			statement.setVisibility(Button.GONE);
			checkInHistory.setVisibility(Button.GONE);
			makePayment.setOnClickListener(null);
			statement.setOnClickListener(null);
			checkInHistory.setOnClickListener(null);
		} else {

			boolean isCreditCard = csiPrefs.getBoolean("AllowPaymentOnAccount");

			if (isCreditCard) {
				makePayment.setVisibility(Button.VISIBLE);
				makePayment.setOnClickListener(this);
			} else {
				makePayment.setVisibility(Button.GONE);
				makePayment.setOnClickListener(null);
			}

			boolean allowViewStatements = csiPrefs
					.getBoolean("AllowViewStatements");

			if (allowViewStatements) {
				statement.setVisibility(Button.VISIBLE);
				statement.setOnClickListener(this);
			} else {
				statement.setVisibility(Button.GONE);
				statement.setOnClickListener(null);
			}

			boolean allowViewAttendance = csiPrefs
					.getBoolean("AllowViewAttendance");

			if (allowViewAttendance) {
				checkInHistory.setVisibility(Button.VISIBLE);
				checkInHistory.setOnClickListener(this);
			} else {
				checkInHistory.setVisibility(Button.GONE);
				checkInHistory.setOnClickListener(null);
			}

		}

		checkInHistory.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		makePayment.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		statement.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		checkInHistory.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		makePayment.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));		
		statement.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}

	private void hideShowContractButton() {
		Button contracts = (Button) findViewById(R.id.btn_myac_contract);
		// Visible only when AllowMemberViewContract is set and the session is not a guest. A guest
		// never sees it, whatever the flag says.
		if (iSAllowToViewContract && iSGuest == false) {
			contracts.setVisibility(Button.VISIBLE);
			contracts.setOnClickListener(this);
		} else {
			contracts.setVisibility(Button.GONE);
			contracts.setOnClickListener(null);
		}
		contracts.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		contracts.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}

	private void hideShowReservationButton() {

		Button reservations = (Button) findViewById(R.id.btn_reservation);
		// Unlike the other helpers, this one ignores iSGuest, so guests see reservations whenever
		// the preference allows.
		if (csiPrefs.getBoolean("AllowMemberToViewReservation")) {
			reservations.setVisibility(Button.VISIBLE);
			reservations.setOnClickListener(this);
		} else {
			reservations.setVisibility(Button.GONE);
			reservations.setOnClickListener(null);
		}

		reservations.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		reservations.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}

	private void hideShowTransHistoryButton() {
		Button viewHistory = (Button) findViewById(R.id.btn_myac_viewtranshistroy);

		// When allowed, only the listener is attached and visibility stays as the layout declares
		// it. When not allowed, the button is hidden.
		if (csiPrefs.getBoolean("AllowViewAcctHistory")) {
			viewHistory.setOnClickListener(this);
		} else {
			viewHistory.setVisibility(Button.GONE);
			viewHistory.setOnClickListener(null);
		}
		viewHistory.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		viewHistory.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}

	private void hideShowSeriesSalesButton() {

		Button seriesSales = (Button) findViewById(R.id.btn_series_sales);

		// Guests and members are gated by separate preferences, AllowGuestsToViewSeriesSales and
		// AllowMembersToViewSeriesSales.
		if (iSGuest) {
			if (csiPrefs.getBoolean("AllowGuestsToViewSeriesSales")) {
				seriesSales.setVisibility(Button.VISIBLE);
				seriesSales.setOnClickListener(this);
			} else {
				seriesSales.setVisibility(Button.GONE);
				seriesSales.setOnClickListener(null);
			}
		} else {
			if (csiPrefs.getBoolean("AllowMembersToViewSeriesSales")) {
				seriesSales.setVisibility(Button.VISIBLE);
				seriesSales.setOnClickListener(this);
			} else {
				seriesSales.setVisibility(Button.GONE);
				seriesSales.setOnClickListener(null);
			}
		}

		seriesSales.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		seriesSales.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}

	@Override
	public void onClick(View v) {
		// Most destinations open only when Util.checkNetworkStatus passes, and nothing tells the
		// user otherwise. Reservations and related accounts open without that check.
		switch (v.getId()) {

		case R.id.tv_edit_contact:

			if (Util.checkNetworkStatus(this)) {

				Intent editIntent = new Intent(MyAccountsActivity.this,
						EditContactActivity.class);
				startActivity(editIntent);

			}

			break;

		case R.id.tv_change_pass:

			if (Util.checkNetworkStatus(this)) {

				Intent changePassword = new Intent(MyAccountsActivity.this,
						ChangePasswordActivity.class);
				changePassword.putExtra("MemberOnlineStatusType", "Normal");
				changePassword.putExtra("MemberName",
						csiPrefs.getString("username"));
				startActivity(changePassword);

			}

			break;

		case R.id.btn_reservation:
			Intent intent = new Intent(MyAccountsActivity.this,
					SearchReservationsActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_series_sales:

			if (Util.checkNetworkStatus(this)) {

				TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Account_Series_Sales");

				// Adds this screen to App's shared activities list just before series sales opens.
				App.getInstance().activities.add(this);

				Intent seriesIntent = new Intent(MyAccountsActivity.this,
						SeriesSalesActivity.class);
				startActivity(seriesIntent);

			}

			break;

		case R.id.btn_myac_makepayment:

			if (Util.checkNetworkStatus(this)) {
				Intent makePayment = new Intent(MyAccountsActivity.this,
						MakePaymentActivity.class);
				startActivity(makePayment);
			}

			break;

		case R.id.btn_myac_viewtranshistroy:

			if (Util.checkNetworkStatus(this)) {
				TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_TRANSACTIONHISTORY");
				Intent viewtranshistroy = new Intent(MyAccountsActivity.this,
						TransactionHistoryActivity.class);
				startActivity(viewtranshistroy);
			}

			break;

		case R.id.btn_check_history:

			if (Util.checkNetworkStatus(this)) {
				Intent checkInIntent = new Intent(MyAccountsActivity.this,
						AttendenceSectionedActivity.class);
				startActivity(checkInIntent);
			}

			break;

		case R.id.btn_myac_contract:

			if (Util.checkNetworkStatus(this)) {
				TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_CONTRACTS");
				Intent contract = new Intent(MyAccountsActivity.this,
						ContractsListActivity.class);
				startActivity(contract);
			}

			break;

		case R.id.btn_related_accnts:

			// Once an empty result has arrived, the no-related-account dialog is shown instead of
			// navigating. actionOnOK and actionOnCancel are empty, so dismissing the dialog does
			// nothing further.
			if(showErrorMessage) {
				myAccountDialog.showDialogCustom(0,
						R.string.lbl_dialog_title,
						getString(R.string.msg_no_related_account),
						android.R.string.ok, -1, 0, -1);

			}else {
				Intent relatedIntent = new Intent(MyAccountsActivity.this,
						RelatedAccountActivity.class);
				startActivity(relatedIntent);

				// Only the touch event is gated on the network. RelatedAccountActivity has already
				// been started either way.
				if (Util.checkNetworkStatus(this)) {
					TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Account_Related_Account");
				}
			}

			break;

		case R.id.btn_myac_viewstmt:

			if (Util.checkNetworkStatus(this)) {
				Intent statement = new Intent(MyAccountsActivity.this,
						StatementListActivity.class);
				startActivity(statement);
			}

			break;

		default:
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((RelativeLayout) findViewById(R.id.rl_mainscreen)).setBackgroundResource(0);
	}

	@Override
	public void onGetMemberImage(List<SeriesSales> res) {
		// Both of these callbacks only dismiss the progress dialog and leave their results unused.
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void onGetMemberInfo(RelatedAccounts res) {
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void onGetRelatedAccounts(List<RelatedAccounts> relatedAccounts) {

		App.getInstance().dismissProgressDialog();

		// Only an empty list sets the flag. A non-empty result leaves showErrorMessage unchanged.
		if(relatedAccounts.isEmpty()) {
			showErrorMessage = true;
		}

	}

	@Override
	public void actionOnOK(int type) {

	}

	@Override
	public void actionOnCancel(int type) {

	}

}
