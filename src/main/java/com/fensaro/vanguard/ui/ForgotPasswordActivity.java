/*
 * Runs the forgot-password flow from an email address: submit validates the email, looks up
 * members by it, and branches on the match count. One match sends a forgot-password request, or,
 * when that member's user name and PIN are both empty, a company-info lookup whose
 * RetrieveCredential value picks a create-login screen, a credential reset, or a dialog. Several
 * matches hand off to ForgotPasswordMultiActivity. Each request shows the App progress dialog and
 * the callbacks dismiss it; a success dialog tagged 10001 closes the screen when cancelled.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.dataobjects.transfer.GetCompanyInfo;
import com.fensaro.vanguard.dataobjects.transfer.GetMembers;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.ForgotPasswordPresenterImpl;
import com.fensaro.vanguard.presenter.GetCompanyInfoPresenterImpl;
import com.fensaro.vanguard.presenter.GetMembersPresenterImpl;
import com.fensaro.vanguard.presenter.ResetUserCredentialsPresenterImpl;
import com.fensaro.vanguard.services.ForgotPasswordInteractorImpl;
import com.fensaro.vanguard.services.GetCompanyInfoInteractorImpl;
import com.fensaro.vanguard.services.GetMembersInteractorImpl;
import com.fensaro.vanguard.services.ResetUserCredentialsInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.BookReservationView;
import com.fensaro.vanguard.ui.viewlisteners.ForgotPasswordView;
import com.fensaro.vanguard.ui.viewlisteners.GetCompanyInfoView;
import com.fensaro.vanguard.ui.viewlisteners.GetMembersView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.util.ArrayList;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener, CustomDialog.OnDialogActionListener, GetMembersView, ForgotPasswordView ,GetCompanyInfoView, BookReservationView {
	private EditText editTextEmail;	
	private Button passwordCancel, passwordSubmit;
	private ImageView info;
	/**
	 * Member number of the single match found in onSuccess; only the EmailMatch branch of
	 * onCompanyInfoSuccess reads it, so it is unset until a one-member lookup has succeeded.
	 */
	private String memNum;
	/**
	 * Shared dialog for the info, validation, error and success messages, constructed with this
	 * activity, which implements CustomDialog.OnDialogActionListener.
	 */
	private CustomDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		dialog = new CustomDialog(this);
		editTextEmail = (EditText) findViewById(R.id.et_forgot_email);	
		passwordCancel = (Button)findViewById(R.id.btn_pwd_cancel);
		passwordSubmit = (Button)findViewById(R.id.btn_pwd_submit);
		info = (ImageView)findViewById(R.id.iv_info);
		passwordCancelShape(passwordCancel);
		passwordSubmitShape(passwordSubmit);
		
		RelativeLayout layoutBottom=(RelativeLayout)findViewById(R.id.rl_forgot);
		// The bottom area uses the white-label accent color, the same color passwordSubmitShape
		// gives the submit button's text.
		layoutBottom.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
		passwordCancel.setOnClickListener(this);
		passwordSubmit.setOnClickListener(this);
		info.setOnClickListener(this);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}
	
	/**
	 * Outlined button: a 2-pixel white stroke around a rounded rectangle. The eight radii are x/y
	 * pairs for the four corners, so the 15s round every corner equally.
	 */
	private void passwordCancelShape(Button view){
		ShapeDrawable sd = new ShapeDrawable();
		sd.setBounds(10, 10, 10, 10); 
		sd.getPaint().setStyle(Paint.Style.STROKE);
		sd.getPaint().setStrokeWidth(2);
		sd.getPaint().setColor(Color.WHITE);
		float[] outerR = new float[] { 15, 15, 15, 15, 15, 15, 15, 15 };	
		Shape s = new RoundRectShape(outerR, new RectF(), outerR);	
		sd.setShape(s);
		view.setBackgroundDrawable(sd);	
		view.setTextColor(Color.WHITE);
	}	
	
	/**
	 * Filled button: the same rounded shape painted solid white, with text in the accent color
	 * that sits behind the buttons, the inverse of the cancel button.
	 */
	private void passwordSubmitShape(Button view){
		ShapeDrawable sd = new ShapeDrawable();
		sd.setBounds(0, 0, 10, 10); 
		sd.getPaint().setColor(Color.WHITE);
		float[] outerR = new float[] { 15, 15, 15, 15, 15, 15, 15, 15 };	
		Shape s = new RoundRectShape(outerR, new RectF(), outerR);	
		sd.setShape(s);
		view.setBackgroundDrawable(sd);	
		view.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_info:
			dialog.showDialog(0, R.string.msg_forgot_pwd, android.R.string.ok, 0);
			break;
		case R.id.btn_pwd_cancel:
			finish();
			break;
		case R.id.btn_pwd_submit:
			// Checks run in order: network, then non-empty, then valid email. With no network
			// nothing is shown, and only a valid email starts the lookup, which passes the email
			// alone with the other three arguments empty.
			String email = editTextEmail.getText().toString();
			GetMembersPresenterImpl presenter = new GetMembersPresenterImpl(new GetMembersInteractorImpl(new CommuncationHelper()), this);
			
			if(Util.checkNetworkStatus(this)){
				if(email != null && email.length() > 0){
					if(UIUtils.isValidEmail(email)){
						App.getInstance().showProgressDialog("Loading..", this, false);						
						presenter.getMembers("", "", "", email);
					}else{
						dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_invalid_email), android.R.string.ok, -1, 0, -1);
					}
				}else{
					dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_empty_email), android.R.string.ok, -1, 0, -1);
				}
			}
			break;
		default:
			break;
		}
		
	}

	/*
	 * Handles the GetMembers result for the entered email
	 */
	@Override
	public void onSuccess(ArrayList<GetMembers> memberList) {
		
		
		// An empty list means no member matched the email, so the no-match dialog is shown.
		if(memberList.isEmpty()){
			App.getInstance().dismissProgressDialog();
			dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_no_match), android.R.string.ok, -1, 0, -1);
		}else if(memberList.size() == 1){
			memNum = memberList.get(0).getMemNum();
			// When both user name and PIN equal "", the flow goes to the company-info lookup;
			// otherwise the forgot-password request goes out for this member. The progress dialog
			// is not dismissed here because another request follows at once.
			if("".equals(memberList.get(0).getUserName()) && "".equals(memberList.get(0).getPin())){				
				callGetCompanyInfoAPI();
			}else{
				callForgotPassAPI(memberList.get(0));
			}
		}else{
			App.getInstance().dismissProgressDialog();
			// Two or more matches: the typed email goes along as the "Email" extra and the choice
			// is left to ForgotPasswordMultiActivity, while this screen stays open.
			Intent intent = new Intent(this, ForgotPasswordMultiActivity.class);
			intent.putExtra("Email", editTextEmail.getText().toString());
			startActivity(intent);
		} 
	
	}

	/*
	 * Call ForgotPassword API
	 */
	private void callForgotPassAPI(GetMembers memberList){
		// Sends the member number and the email stored on that member record, not the typed text.
		if(Util.checkNetworkStatus(this)){
			ForgotPasswordPresenterImpl presenter = new ForgotPasswordPresenterImpl(new ForgotPasswordInteractorImpl(new CommuncationHelper()), this);
			App.getInstance().showProgressDialog("Loading..", this, false);
			presenter.forgotPassword(memberList.getMemNum(), memberList.getEmail());
		}
	}
	
	/*
	 * Call GetCompany API
	 */
	private void callGetCompanyInfoAPI(){
		if(Util.checkNetworkStatus(this)){
			GetCompanyInfoPresenterImpl presenter = new GetCompanyInfoPresenterImpl(new GetCompanyInfoInteractorImpl(new CommuncationHelper()), this);			
			App.getInstance().showProgressDialog("Loading..", this, false);
			presenter.getCompanyInfo();
		}
	}
	
	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if(message != null){
			dialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void actionOnCancel(int type) {
		// 10001 is the type given to the reset-success dialogs, so cancelling one of them also
		// closes this screen; every other type is ignored.
		if(type == 10001){
			finish();
		}		
	}

	@Override
	public void actionOnOK(int type) {
		
	}

	@Override
	public void onForgotPasswordSuccess(BookReservation bookReservation) {
		App.getInstance().dismissProgressDialog();
		// Type 10001 ties this dialog to actionOnCancel, which finishes the activity.
		dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_reset_success), android.R.string.ok, -1, 10001, -1);
	}

	@Override
	public void onNetworkErrorForgotPassword() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageForgotPassword(String message) {
		App.getInstance().dismissProgressDialog();
		if(message != null)
			dialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
	}

	@Override
	public void onDeviceBackPressed() {

	}

	@Override
	public void onCompanyInfoSuccess(GetCompanyInfo companyView) {
		
		if(companyView != null){
			// RetrieveCredential decides the path. "CreateLogin" opens GetUserNamePasswordActivity
			// and closes this screen, "EmailMatch" resets credentials for memNum, and any other
			// value shows the create-email dialog. The comparisons are case-sensitive.
			if("CreateLogin".equals(companyView.getRetrieveCredential())){
				App.getInstance().dismissProgressDialog();
				Intent intent = new Intent(this, GetUserNamePasswordActivity.class );
				startActivity(intent);
				finish();
			}else if("EmailMatch".equals(companyView.getRetrieveCredential())){
				ResetUserCredentialsPresenterImpl presenter = new ResetUserCredentialsPresenterImpl(new ResetUserCredentialsInteractorImpl(new CommuncationHelper()), this);
				if(Util.checkNetworkStatus(this)){
					App.getInstance().showProgressDialog("Loading..", this, false);
					presenter.resetUserCredentials(memNum);
				}
			}else{
				App.getInstance().dismissProgressDialog();
				dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_create_email), android.R.string.ok, -1, 0, -1);
			}
		}
		// Runs after whichever branch ran, and is the only handling a null companyView gets.
		App.getInstance().dismissProgressDialog();
				
	}

	@Override
	public void onNetworkErrorCompanyInfo() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageCompanyInfo(String message) {
		App.getInstance().dismissProgressDialog();
		if(message != null)
			dialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
	}

	@Override
	public void onBookReservationSuccess(BookReservation bookReservation) {
		App.getInstance().dismissProgressDialog();
		// Shows the same reset-success dialog as onForgotPasswordSuccess, with the same 10001
		// type, so both success callbacks end the flow the same way.
		dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_reset_success), android.R.string.ok, -1, 10001, -1);
	}

	@Override
	public void onNetworkErrorBookReservation() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageBookReservation(String message) {
		App.getInstance().dismissProgressDialog();
		if(message != null)
			dialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
	}

}
