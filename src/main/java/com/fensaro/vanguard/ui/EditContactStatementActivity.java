/*
 * Shows a member's statement mailing address and a checkbox that, when checked at save time, sets
 * the billing draft method to "None". onCreate starts two presenter requests, one for member
 * billing info and one for statement info, each behind its own network check and progress dialog.
 * The presenter's callbacks fill the shared billingInfo and the baseline checkbox state in
 * isCheckedStatus. onStatementSuccess reads billingInfo, so that baseline depends on the member
 * response arriving first. Leaving through back or home compares the checkbox with the baseline
 * and may ask for confirmation through CustomDialog with request codes 1001 and 1002.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.BillingInfo;
import com.fensaro.vanguard.dataobjects.transfer.StatementInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.FinancialPresenterImpl;
import com.fensaro.vanguard.services.EditFinancialInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.EditFinancialView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

/**
 * Edit page for contact Statement details
 */

public class EditContactStatementActivity extends Activity implements
		View.OnClickListener, EditFinancialView,
		CustomDialog.OnDialogActionListener {
	/**
	 * Filled only from StatementInfo in onStatementSuccess; nothing typed here is sent back on
	 * save.
	 */
	private TextView mEditState;
	private TextView mEditCity;
	private TextView mEditAddress;
	private TextView mEditZipCode;
	private FinancialPresenterImpl presenter;
	private CheckBox mDraftChkBox;
	private Button mButtonEFTDone;
	/**
	 * Set by onEditMemberSuccess and null until then, so a Done tap before that callback does
	 * nothing.
	 */
	private BillingInfo billingInfo;
	private CustomDialog mCustomDialog;
	/**
	 * Baseline checkbox state, true when the loaded draft method was "None"; checkForChanges
	 * compares the current checkbox against it.
	 */
	private boolean isCheckedStatus;
	private LinearLayout llcard;
	private CSIPreferences csiPrefs;
	private boolean isAutoDraftOption;
	private boolean isAllowAutoPayMethodChange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editcontact_statement);
		csiPrefs=new CSIPreferences(this);
		
		this.presenter = new FinancialPresenterImpl(this,
				new EditFinancialInteractorImpl(new CommuncationHelper()));
		// Both requests open a progress dialog; the member request only stores its result, and the
		// statement callback dismisses the dialog.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this,
					false);
			this.presenter.getMemberInfo();
		}
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this,
					false);
			this.presenter.getStatementInfo();
		}
		RelativeLayout rlmainscreen = (RelativeLayout)findViewById(R.id.parent_relative);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor
								.getPrimaryTextColor()
						+ "'>STATEMENT</font>"));

		getActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(Color
								.parseColor(DynamicWhiteLabelColor
										.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		this.mButtonEFTDone = (Button) findViewById(R.id.btn_stmt_done);
		this.mButtonEFTDone.setOnClickListener(this);
		mCustomDialog = new CustomDialog(this);
		initUi();
		// The card panel is visible only when AllowAutoPayMethodChange is true and AutoDraftOption
		// is false, e.g. true/false shows it while false with either option hides it.
		isAllowAutoPayMethodChange=csiPrefs.getBoolean("AllowAutoPayMethodChange");
		isAutoDraftOption=csiPrefs.getBoolean("AutoDraftOption");
		
		if(isAllowAutoPayMethodChange){
			if(isAutoDraftOption){
				findViewById(R.id.rl_card_logo).setVisibility(View.GONE);
			}else{
				findViewById(R.id.rl_card_logo).setVisibility(View.VISIBLE);
			}
		}else{
			findViewById(R.id.rl_card_logo).setVisibility(View.GONE);
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		// Restarts the app and closes this screen instead of rebuilding it from saved state.
		Util.restartApp(this);
		finish();

	}

	@Override
	public void onBackPressed() {

		// Prompts only when the checkbox differs from its baseline and the card panel is showing;
		// OK (1002) finishes, Cancel (1001) closes the dialog.
		if (checkForChanges() && llcard.getVisibility() == View.VISIBLE) {
			this.mCustomDialog.showDialogCustom(
					0,
					R.string.lbl_dialog_title,
					this.getString(R.string.save_msg), android.R.string.cancel,
					android.R.string.ok, 1001, 1002);
		} else {
			super.onBackPressed();
		}

	}

	private void initUi() {
		this.mEditState = (TextView) findViewById(R.id.tv_state_res);
		this.mEditCity = (TextView) findViewById(R.id.tv_city_res);
		this.mEditAddress = (TextView) findViewById(R.id.tv_billing_address_res);
		this.mEditZipCode = (TextView) findViewById(R.id.tv_zip_info);
		mDraftChkBox = (CheckBox) findViewById(R.id.iv_mastro_card);
		mButtonEFTDone.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		mButtonEFTDone.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		LinearLayout lldetail = (LinearLayout) findViewById(R.id.rl_detail);
		lldetail.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		llcard = (LinearLayout) findViewById(R.id.rl_card_logo);
		llcard.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));

	}

	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.parent_relative))
				.setBackgroundResource(0);
		if (mCustomDialog != null && mCustomDialog.isShowing()) {
			mCustomDialog.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_stmt_done:
			if (this.billingInfo != null) {
				// Only the checked state changes billingInfo; an unchecked box leaves draftBy as
				// the server sent it.
				if (mDraftChkBox.isChecked()) {
					this.billingInfo.setDraftBy("None");
				} 

				if (Util.checkNetworkStatus(this)) {

					App.getInstance().showProgressDialog("Loading..",
							this, false);
						// On success the presenter calls onSaveMemberSuccess, which closes the
						// screen with RESULT_OK.
						this.presenter.saveMemberInfo(this.billingInfo);
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true only when it finishes directly; false when the dialog is shown or another item
	 * was chosen.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		if (item.getItemId() == android.R.id.home) {
			if (checkForChanges()&&llcard.getVisibility() == View.VISIBLE) {
				this.mCustomDialog.showDialogCustom(
						0,
						R.string.lbl_dialog_title,
						this.getString(R.string.save_msg),
						android.R.string.cancel, android.R.string.ok, 1001,
						1002);
			} else {
				finish();
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * True when the checkbox and baseline differ, e.g. baseline false and box checked gives true,
	 * while both false gives false.
	 */
	public boolean checkForChanges() {
		boolean b = false;
		boolean status;
		status = mDraftChkBox.isChecked();
		if (isCheckedStatus && !status) {
			b = true;
		} else if (!isCheckedStatus && status) {
			b = true;
		}
		return b;
	}
	@Override
	public void onDeviceBackPressed() {

	}

	public void onEditMemberSuccess(BillingInfo billingInfo) {
		this.billingInfo = billingInfo;

	}

	/**
	 * RESULT_OK tells the calling screen that the save went through.
	 */
	public void onSaveMemberSuccess() {
		App.getInstance().dismissProgressDialog();
		setResult(RESULT_OK);
		Toast.makeText(this, "Details Saved Successfully", Toast.LENGTH_SHORT)
				.show();
		finish();

	}

	/**
	 * Only dismisses the progress dialog and shows no message.
	 */
	public void onNetworkErrorBookReservation() {
		App.getInstance().dismissProgressDialog();

	}

	public void showErrorMessageBookReservation(String errorMessage) {
		App.getInstance().dismissProgressDialog();
		if (errorMessage != null) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();

		}

	}

	public void onStatementSuccess(StatementInfo statementInfo) {
		App.getInstance().dismissProgressDialog();
		this.mEditCity.setText(statementInfo.getCity());
		this.mEditState.setText(statementInfo.getState());
		this.mEditAddress.setText(statementInfo.getAddress1());
		this.mEditZipCode.setText(statementInfo.getZip());
		// Defaults to an empty string when billingInfo has not arrived, which counts as not
		// "None".
		String data = "";
		if (this.billingInfo != null) {
			data = this.billingInfo.getDraftBy();
		}
		if ("None".equals(data)) {
			isCheckedStatus = true;
			// Hiding the panel when the draft is already "None" also stops back and home from ever
			// prompting.
			llcard.setVisibility(View.GONE);
		} else {
			isCheckedStatus = false;
		}

	}

	@Override
	public void actionOnCancel(int requestCode) {
		// The codes match the cancel and OK request codes passed to showDialogCustom.
		if (requestCode == 1001) {
			mCustomDialog.cancel();
		}
	}

	@Override
	public void actionOnOK(int requestCode) {
		if (requestCode == 1002) {
			finish();
		}
	}
}
