/*
 * Takes a member number and asks the forgot-password service about that member's credentials, then
 * routes by the returned value. onCreate styles the Cancel and Submit buttons as rounded shapes
 * and wires the clicks. Submit with non-empty text shows a progress dialog and calls the
 * presenter. The success callback shows a not-found dialog, opens CreateCredentialsActivity for a
 * new registration or an existing email, or opens ForgotPasswordActivity when credentials already
 * exist. Error callbacks dismiss the progress dialog, and a service message is also shown as a
 * toast.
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
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.GetMemberUserPass;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.GetMemberForgotPasswordPresenterImpl;
import com.fensaro.vanguard.services.GetMemberForgotPasswordInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.GetMemberForgotPasswordView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

/**
 * This class represents the UI that will accept a Member Number when user 
 * clicks Forgot Password.
 * 
 */
public class GetUserNamePasswordActivity extends Activity implements
View.OnClickListener, CustomDialog.OnDialogActionListener,
GetMemberForgotPasswordView {

	private EditText editTextMemNum;
	private Button btnCancel, btnSubmit;
	private ImageView info;
	/**
	 * These strings are compared with the value in the service response. Any other value only
	 * dismisses the progress dialog.
	 */
	private static String MEM_NOT_FOUND = "MemberNotFound";
	private static String MEM_EMAIL_EXISTS = "EmailExist";
	private static String MEM_NEW_REG = "NewRegistration";
	private static String MEM_CRED_EXISTS= "CredentialExist";
	private CustomDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_get_user_password);
		// One dialog instance is reused for both the info message and the validation message.
		dialog = new CustomDialog(this);
		
		editTextMemNum = (EditText) findViewById(R.id.et_mem_num);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		info = (ImageView) findViewById(R.id.iv_info);
		
		passwordCancelShape(btnCancel);
		passwordSubmitShape(btnSubmit);
		
		RelativeLayout layoutBottom = (RelativeLayout)findViewById(R.id.rl_forgot);
		layoutBottom.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
		
		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		info.setOnClickListener(this);
	}
	
	/* 
	 * Restarts the app when the activity is restored from saved state.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(GetUserNamePasswordActivity.this);
		finish();
	}

	/**
	 * Outlined white rounded rectangle with a 2-pixel stroke and white text. The eight radii are x
	 * and y pairs for four corners, all 15.
	 */
	private void passwordCancelShape(Button view){
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setBounds(10, 10, 10, 10);
		drawable.getPaint().setStyle(Paint.Style.STROKE);
		drawable.getPaint().setStrokeWidth(2);
		Paint paint= drawable.getPaint();
		paint.setColor(Color.parseColor("#FFFFFF"));
		float padding = 15;
		float[] radii = {padding, padding,padding, padding,padding, padding,padding, padding};
		Shape shape = new RoundRectShape(radii, new RectF(), radii);
		drawable.setShape(shape);
		view.setBackgroundDrawable(drawable);
		view.setTextColor(Color.parseColor("#FFFFFF"));
	}
	
	/**
	 * Filled white rounded rectangle with the same radii and accent-coloured text, the inverse of
	 * the Cancel look.
	 */
	private void passwordSubmitShape(Button view){
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setBounds(0, 0, 10, 10);
		drawable.getPaint().setColor(Color.parseColor("#FFFFFF"));
		float padding = 15;
		float[] radii = {padding, padding,padding, padding,padding, padding,padding, padding};
		Shape shape = new RoundRectShape(radii, new RectF(), radii);
		drawable.setShape(shape);
		view.setBackgroundDrawable(drawable);
		view.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
	}
	

	@Override
	public void onClick(View v) {
		String memNum;
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
			
		case R.id.iv_info:
			dialog.showDialog(0,R.string.msg_forgot_pwd,android.R.string.ok,0);
			break;
			
		case R.id.btn_submit:
			// The text is not trimmed, so a member number of only spaces passes the length check.
			memNum = editTextMemNum.getText().toString();
			
			if(memNum.length()>0)
			{
				GetMemberForgotPasswordPresenterImpl presenter = new GetMemberForgotPasswordPresenterImpl(new GetMemberForgotPasswordInteractorImpl(new CommuncationHelper()), this);

				// Without a network, nothing is sent and no message is shown.
				if (Util.checkNetworkStatus(GetUserNamePasswordActivity.this)) {
					App.getInstance().showProgressDialog("Loading..", GetUserNamePasswordActivity.this, false);
					presenter.getUserCredentials(memNum);
				}

			}
			else {
				dialog.showDialog(0,R.string.msg_enter_memnum,android.R.string.ok,0);
			}
			break;

		default:
			break;

		}

	}
	
	@Override
	public void actionOnCancel(int type) {
		switch(type){
		// Only cancel type 10001 closes the screen. Other types are ignored.
		case 10001:finish();break;
		}
	}

	@Override
	public void actionOnOK(int type) {
	}

	@Override
	public void onNetworkErrorMemberForgotPassword() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageMemberForgotPassword(String message) {
		App.getInstance().dismissProgressDialog();
		Toast.makeText(GetUserNamePasswordActivity.this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetMemberForgotPasswordSuccess(GetMemberUserPass bookReservation) {
		App.getInstance().dismissProgressDialog();	
		String val = bookReservation.getValue();
		
		// Calling equals on the constants means a null value matches no branch and nothing happens
		// after the dialog is dismissed.
		if (MEM_NOT_FOUND.equals(val)) {
			dialog.showDialog(0, R.string.msg_mem_not_foumd,android.R.string.ok, 0);
		}
		else if (MEM_NEW_REG.equals(val) || MEM_EMAIL_EXISTS.equals(val)) {
			Intent createCredIntent = new Intent(GetUserNamePasswordActivity.this, 
					CreateCredentialsActivity.class);
			// The email and member number from the response are passed on, so the next screen does
			// not ask for them again.
			createCredIntent.putExtra("email", bookReservation.getEmailId());
			createCredIntent.putExtra("memNum", bookReservation.getMemNum());
			startActivity(createCredIntent);
			// Finishing removes this screen, so Back from the next screen does not return here.
			finish();
		}
		else if(MEM_CRED_EXISTS.equals(val)) {
			Intent forPassIntent = new Intent(GetUserNamePasswordActivity.this, 
					ForgotPasswordActivity.class);
			startActivity(forPassIntent);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Keeps the default behaviour, which closes the screen.
		super.onBackPressed();
	}

	@Override
	public void onDeviceBackPressed() {
		
	}

}
