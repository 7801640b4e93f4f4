/*
 * Shows the member's EFT bank details loaded through FinancialPresenter.getMemberInfo and lets
 * them be edited and saved only when the "AllowEditEFT" preference is set. The Done button writes
 * the fields back into the loaded BillingInfo and passes it to saveMemberInfo. When
 * "AllowAutoPayMethodChange" is set, the back key and the action-bar home item compare the fields
 * with the loaded values and ask before discarding edits. A background-image task decorates the
 * root layout, and onDestroy clears it.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.BillingInfo;
import com.fensaro.vanguard.dataobjects.transfer.StatementInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.FinancialPresenter;
import com.fensaro.vanguard.presenter.FinancialPresenterImpl;
import com.fensaro.vanguard.services.EditFinancialInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.EditFinancialView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;

public class EFTActivity extends Activity implements View.OnClickListener, EditFinancialView {
	private EditText mEditName;
	private EditText mEditAccountInfo;
	private EditText mEditBank;
	private EditText mEditAba;
	private CheckBox mDraftChkBox;
	private Button mButtonEFTDone;
	private FinancialPresenter presenter;
	/**
	 * The object from onEditMemberSuccess; it is null until that callback runs, which blocks
	 * saving and change checks.
	 */
	private BillingInfo billingInfo;
	private boolean isAllowEditEFT;
	private boolean isAllowAutoPayMethodChange;
	/**
	 * Holds the draft state as loaded, the baseline that checkForChanges compares against the
	 * checkbox.
	 */
	private boolean isCheckedStatus;/*
									 * Variable for check box status. True means
									 * checked false means un-checked
									 */
	CSIPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_editcontact_eft);

		prefs = new CSIPreferences(App.context);

		presenter = new FinancialPresenterImpl(this, new EditFinancialInteractorImpl(new CommuncationHelper()));

		if (Util.checkNetworkStatus(this)) {
			// Progress is dismissed by onEditMemberSuccess, onNetworkErrorBookReservation or
			// showErrorMessageBookReservation; with no network nothing loads and the fields stay
			// empty.
			App.getInstance().showProgressDialog("Loading..", this, false);
			presenter.getMemberInfo();
		}
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);

		// The task gets the root layout and an empty URL array; onDestroy removes whatever
		// background it sets.
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute(new URL[0]);

		getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>EFT" + "</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The button must be found before initUi, because setWhiteLabelColor inside it colours the
		// button.
		mButtonEFTDone = (Button) findViewById(R.id.btn_eft_done);
		initUi();
		isAllowAutoPayMethodChange = prefs.getBoolean("AllowAutoPayMethodChange");
		isAllowEditEFT = prefs.getBoolean("AllowEditEFT");
		// The preference decides whether the four fields accept input and whether Done is shown
		// and wired; in read-only mode the button has no click listener.
		if (isAllowEditEFT) {
			mEditName.setFocusable(true);
			mEditName.setFocusableInTouchMode(true);
			mEditName.setClickable(true);

			mEditAccountInfo.setFocusable(true);
			mEditAccountInfo.setFocusableInTouchMode(true);
			mEditAccountInfo.setClickable(true);

			mEditBank.setFocusable(true);
			mEditBank.setFocusableInTouchMode(true);
			mEditBank.setClickable(true);

			mEditAba.setFocusable(true);
			mEditAba.setFocusableInTouchMode(true);
			mEditAba.setClickable(true);

			mButtonEFTDone.setVisibility(View.VISIBLE);
			mButtonEFTDone.setOnClickListener(this);

		} else {
			mEditName.setFocusable(false);
			mEditName.setFocusableInTouchMode(false);
			mEditName.setClickable(false);

			mEditAccountInfo.setFocusable(false);
			mEditAccountInfo.setFocusableInTouchMode(false);
			mEditAccountInfo.setClickable(false);

			mEditBank.setFocusable(false);
			mEditBank.setFocusableInTouchMode(false);
			mEditBank.setClickable(false);

			mEditAba.setFocusable(false);
			mEditAba.setFocusableInTouchMode(false);
			mEditAba.setClickable(false);

			mButtonEFTDone.setVisibility(View.GONE);
			mButtonEFTDone.setOnClickListener(null);
		}
		// The agreement section follows this preference here, but onEditMemberSuccess hides it
		// again when the loaded draft type is "EFT".
		if (isAllowAutoPayMethodChange) {
			findViewById(R.id.ll_eft_agrmnt).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_eft_agrmnt).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}
	@Override
	public void onBackPressed() {
		// The unsaved-changes prompt appears only when auto-pay method changes are allowed;
		// otherwise back leaves at once.
		if (isAllowAutoPayMethodChange && checkForChanges()) {
			showAlertDialog();

		} else {
			super.onBackPressed();
		}
	}

	public void showAlertDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Title
		alertDialog.setTitle("Alert");

		// Setting Dialog Message
		alertDialog.setMessage(R.string.save_msg);

		// Setting Positive "Ok" Button
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Ok discards the edits and closes the screen; Cancel below only closes the
				// dialog.
				finish();
			}
		});

		// Setting Negative "Cancel" Button
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	private void initUi() {
		mEditName = (EditText) findViewById(R.id.et_eft_nameonac);
		mEditAccountInfo = (EditText) findViewById(R.id.et_eft_account_info);
		mEditBank = (EditText) findViewById(R.id.et_eft_bank);
		mEditAba = (EditText) findViewById(R.id.et_eft_aba);
		mDraftChkBox = (CheckBox) findViewById(R.id.ch_eft_isselected);
		/*
		 * Applies the white-label colors to specific ui components
		 */
		setWhiteLabelColor();
	}

	@Override
	protected void onDestroy() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		// Dropping the background lets the root layout release the downloaded image when the
		// screen goes away.
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();
	}

	private void setWhiteLabelColor() {
		mButtonEFTDone.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		mButtonEFTDone.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		RelativeLayout rldetail = (RelativeLayout) findViewById(R.id.rl_detail);
		rldetail.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

		LinearLayout lleftagrmnt = (LinearLayout) findViewById(R.id.ll_eft_agrmnt);
		lleftagrmnt.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
	}

	@Override
	public void onClick(View v) {
		int action = v.getId();
		switch (action) {
		case R.id.btn_eft_done:
			// Before member info loads, Done does nothing; afterwards the edits are written into
			// the loaded object itself, so later change checks compare against these submitted
			// values.
			if (billingInfo != null) {
				billingInfo.setAccountNumber(mEditAccountInfo.getText().toString());
				billingInfo.setNameOnAccount(mEditName.getText().toString().toString());
				billingInfo.setBankName(mEditBank.getText().toString());
				billingInfo.setAba(mEditAba.getText().toString());
				// Only a checked box changes the draft type; an unchecked box leaves draftBy as it
				// was loaded.
				if (mDraftChkBox.isChecked()) {
					billingInfo.setDraftBy("EFT");
				}
				if (Util.checkNetworkStatus(this)) {
					App.getInstance().showProgressDialog("Loading..", this, false);
					presenter.saveMemberInfo(billingInfo);
				}
			}
			break;

		default:
			break;
		}

	}

	// Method to manage back button press event in actionbar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// With auto-pay changes allowed, unsaved edits open the prompt and return false; with
			// no edits the screen finishes and returns true.
			if (isAllowAutoPayMethodChange) {
				if (checkForChanges()) {
					showAlertDialog();
					return false;
				} else {
					finish();
					return true;
				}

			}

		}
		// Every other case, including home without that permission, finishes the screen and
		// returns false.
		finish();
		return false;
	}

	/**
	 * Returns true when any text field differs from the loaded value or the checkbox differs from
	 * isCheckedStatus; for example, loaded draftBy "EFT" with the box then unchecked gives true.
	 * Before data loads it returns false.
	 */
	private boolean checkForChanges() {
		String accNumber = mEditAccountInfo.getText().toString();
		String name = mEditName.getText().toString().toString();
		String aba = mEditAba.getText().toString().toString();
		String bankName = mEditBank.getText().toString().toString();
		boolean status = mDraftChkBox.isChecked();
		if (billingInfo != null) {
			if (!billingInfo.getAccountNumber().equals(accNumber) || !billingInfo.getNameOnAccount().equals(name) || !billingInfo.getBankName().equals(bankName)
					|| !billingInfo.getAba().equals(aba) || (isCheckedStatus && !status) || (!isCheckedStatus && status)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onEditMemberSuccess(BillingInfo memberInfo) {
		billingInfo = memberInfo;
		App.getInstance().dismissProgressDialog();
		mEditAccountInfo.setText(memberInfo.getAccountNumber());
		mEditName.setText(memberInfo.getNameOnAccount());
		mEditBank.setText(memberInfo.getBankName());
		mEditAba.setText(memberInfo.getAba());
		String draftBy = memberInfo.getDraftBy();
		// An "EFT" draft type ticks the checkbox and hides the agreement section; any other value,
		// including null, leaves the box unticked.
		if ("EFT".equals(draftBy)) {
			findViewById(R.id.ll_eft_agrmnt).setVisibility(View.GONE);
			isCheckedStatus = true;
		} else {

			isCheckedStatus = false;
		}
		mDraftChkBox.setChecked(isCheckedStatus);

	}

	@Override
	public void onNetworkErrorBookReservation() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageBookReservation(String error) {
		App.getInstance().dismissProgressDialog();
		// A null error only dismisses progress; otherwise it is shown as a short toast.
		if (error != null)
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSaveMemberSuccess() {
		App.getInstance().dismissProgressDialog();

		// RESULT_OK tells the calling activity that the details were saved before this screen
		// closes.
		setResult(RESULT_OK);
		Toast.makeText(this, "Details Saved Successfully", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onStatementSuccess(StatementInfo statementInfo) {
		Log.d("CSI", "PMD issue");
	}

}
