/*
 * Shows the financial tab of the edit-contact screen. It loads the member's billing info through
 * FinancialPresenterImpl and marks which of three payment options (statement, EFT, credit card) is
 * the current draft method. It also opens a separate editor screen for each option. Loading starts
 * in onCreate, and again in onActivityResult when an editor returns RESULT_OK. Both calls show the
 * shared App progress dialog, which the presenter callbacks dismiss. The personal tab replaces
 * this screen with EditContactActivity.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.BillingInfo;
import com.fensaro.vanguard.dataobjects.transfer.StatementInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.FinancialPresenter;
import com.fensaro.vanguard.presenter.FinancialPresenterImpl;
import com.fensaro.vanguard.services.EditFinancialInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.EditFinancialView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;

public class FinancailActivity extends Activity implements View.OnClickListener,
		EditFinancialView {

	/**
	 * Check icons, one per payment row; onEditMemberSuccess makes at most one of them visible to
	 * mark the current draft method.
	 */
	private ImageView ivDraftStatement, ivDraftEft, ivDraftCredit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_contact_financial);

		FinancialPresenter presenter = new FinancialPresenterImpl(this,
				new EditFinancialInteractorImpl(new CommuncationHelper()));
		// With no network the fetch is skipped before the progress dialog is shown, so no dialog
		// is left waiting for a callback.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog(
					"Loading..", this, false);
			presenter.getMemberInfo();
		}
		// The title is built as HTML so its font color can follow the white-label primary text
		// color; getPrimaryBG must return a string Color.parseColor accepts, or parseColor throws.
		getActionBar()
				.setTitle(
						Html.fromHtml("<font color='"
								+ DynamicWhiteLabelColor.getPrimaryTextColor()
								+ "'>EDIT CONTACT</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		initUi();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);	
		// Any restore from a saved Bundle hands off to Util.restartApp and closes this instance,
		// so the screen is never rebuilt from saved state.
		Util.restartApp(this);
		finish();
	}

	private void initUi() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.financial_main);
		// The task gets the root layout and an empty URL array, so any image it applies comes from
		// the task itself.
		final SetBackgroundImageTask downloadImages=new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute(new URL[0]);

		RelativeLayout creditCardRl = (RelativeLayout) findViewById(R.id.rl_credit_card);
		RelativeLayout eftRl = (RelativeLayout) findViewById(R.id.rl_eft);
		RelativeLayout statementRl = (RelativeLayout) findViewById(R.id.rl_statement);
		
		RelativeLayout rltab= (RelativeLayout) findViewById(R.id.relativelayout_tab);
		// The tab bar, the three option rows and the scroll area all get the same translucent
		// white, letting the root layout's background show behind them.
		rltab.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		creditCardRl.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		eftRl.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		statementRl.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		
		ScrollView svcard= (ScrollView) findViewById(R.id.sv_map_detail);
		svcard.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

		TextView tabsFinancial = (TextView) findViewById(R.id.tabs_financial);
		ivDraftCredit = (ImageView) findViewById(R.id.cb_credit_card);
		ivDraftEft = (ImageView) findViewById(R.id.cb_eft_card);
		ivDraftStatement = (ImageView) findViewById(R.id.cb_statement_card);

		// Only the financial tab is painted in accent colors, marking it as the active tab; the
		// personal tab keeps its layout styling and only gets a click listener.
		tabsFinancial.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		tabsFinancial.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		TextView tabsPersonal = (TextView) findViewById(R.id.tabs_personal);

		creditCardRl.setOnClickListener(this);
		eftRl.setOnClickListener(this);
		statementRl.setOnClickListener(this);
		tabsPersonal.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
			RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.financial_main);
			// Clears the root layout's background before teardown, dropping its reference to
			// whatever drawable the background task set.
			rlmainscreen.setBackgroundResource(0);
		
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// The three option rows open their editors for a result, each with request code 0, so a
		// save there comes back through onActivityResult; the personal tab instead starts
		// EditContactActivity and finishes this one.
		switch (v.getId()) {
		case R.id.rl_credit_card:
			Intent intent = new Intent(this,
					EditContactCreditCardActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.tabs_personal:
			Intent editIntent = new Intent(this, EditContactActivity.class);
			startActivity(editIntent);
			finish();
			break;
		case R.id.rl_eft:

			Intent eftIntent = new Intent(this, EFTActivity.class);
			startActivityForResult(eftIntent, 0);
			break;
		case R.id.rl_statement:
			Intent statementIntent = new Intent(this,
					EditContactStatementActivity.class);
			startActivityForResult(statementIntent, 0);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so RESULT_OK from any of the three editors triggers a fresh
		// billing fetch and the draft icon can reflect the change.
		if (resultCode == Activity.RESULT_OK) {
			FinancialPresenter presenter = new FinancialPresenterImpl(this,
					new EditFinancialInteractorImpl(new CommuncationHelper()));

			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog(
						"Loading..", this, false);
				presenter.getMemberInfo();
			}
		}
	}

	@Override
	public void onEditMemberSuccess(BillingInfo edtMember) {
		App.getInstance().dismissProgressDialog();

		// Maps draftBy to one visible icon: "None" shows the statement icon, "EFT" the EFT icon,
		// and "CreditCard" the credit-card icon. Any other value leaves all three icons as they
		// were.
		if (edtMember.getDraftBy().equals("None")) {
			ivDraftCredit.setVisibility(View.GONE);
			ivDraftEft.setVisibility(View.GONE);
			ivDraftStatement.setVisibility(View.VISIBLE);
		} else if (edtMember.getDraftBy().equals("EFT")) {
			ivDraftCredit.setVisibility(View.GONE);
			ivDraftEft.setVisibility(View.VISIBLE);
			ivDraftStatement.setVisibility(View.GONE);
		} 
		
		else if (edtMember.getDraftBy().equals("CreditCard")) {
			ivDraftCredit.setVisibility(View.VISIBLE);
			ivDraftEft.setVisibility(View.GONE);
			ivDraftStatement.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStatementSuccess(StatementInfo statementInfo) {
		// The statement result is not used on this screen; the callback only writes a debug log
		// and leaves the progress dialog untouched.
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void onSaveMemberSuccess() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar home item is handled, by closing the screen; every other item
		// returns false without reaching super.
		boolean result = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return result;
	}

	@Override
	public void onNetworkErrorBookReservation() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageBookReservation(String message) {
		// Dismisses the progress dialog and shows the message as a short toast, skipping the toast
		// when message is null.
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

}
