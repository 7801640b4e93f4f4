/*
 * Runs the change-password screen as a chain of presenter calls, where each success callback
 * starts the next step. On open it asks the server for the password rules, which the info icon
 * shows later. On Done it checks the fields locally, then validates the new password, encrypts the
 * old one, encrypts the new one and finally submits the change. The encrypted old password is kept
 * in a field between callbacks. One progress dialog, shown before a chain starts, is dismissed on
 * success, on error, or when a step finds no network.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.ChangePasswordPresenter;
import com.fensaro.vanguard.presenter.ChangePasswordPresenterImpl;
import com.fensaro.vanguard.services.ChangePasswordInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.ChangePasswordView;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

public class ChangePasswordActivity extends Activity implements OnClickListener, ChangePasswordView {

	/**
	 * The username field is shown or hidden in initUi, and its visibility later decides both a
	 * required-field check and which name is sent as the new member name.
	 */
	private EditText mEditUserName, mEditOldPassword, mEditNewPassword, mEditConfirmPassword;
	private ChangePasswordPresenter presenter;
	private CSIPreferences csiPrefs;
	/**
	 * value holds the rules text from the server, oldPassword holds the encrypted old password
	 * between callbacks, and memName and newMemName hold the names read from the intent.
	 */
	private String status, memName,value,oldPassword,newMemName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_change_password);
		
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
        // Receives the same root layout whose background onDestroy clears.
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        downloadImages.execute();
		
		presenter = new ChangePasswordPresenterImpl(this,new ChangePasswordInteractorImpl(new CommuncationHelper()));
		
		// Get Password Rules from Server
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			presenter.getPasswordRules();
		}
		
		csiPrefs = new CSIPreferences(this);
		getActionBar().setTitle(Html.fromHtml("<font color='"+ DynamicWhiteLabelColor.getPrimaryTextColor() +"'>CHANGE PASSWORD</font>"));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		RelativeLayout rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
		rl_detail.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

		Button done = (Button) findViewById(R.id.btn_done);
		done.setOnClickListener(this);

		ImageView infoIcon = (ImageView) findViewById(R.id.iv_info);
		infoIcon.setOnClickListener(this);

		Button clear = (Button) findViewById(R.id.btn_clear);
		clear.setOnClickListener(this);

		// Only logged-in members get the white-label action bar and button colours; other users
		// keep the layout defaults.
		if (csiPrefs.getBoolean("isMemberLogged")) {
			
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
			
	        done.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
			done.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
			
			clear.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
			clear.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
			
		}

		initUi();

	}

	/**
	 * Any restore from saved state restarts the app and closes this screen, so the screen never
	 * resumes mid-flow from a Bundle.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	/**
	 * Ok closes the screen, while Cancel only dismisses the dialog and leaves the entered text in
	 * place.
	 */
	public void showAlertDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Alert");

		// Setting Dialog Message
		alertDialog.setMessage(R.string.save_msg);

		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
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

		mEditUserName = (EditText) findViewById(R.id.et_username);
		mEditOldPassword = (EditText) findViewById(R.id.et_old_password);
		mEditNewPassword = (EditText) findViewById(R.id.et_new_password);
		mEditConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);

		// Both extras must be present; if either is missing, status and memName stay null and the
		// username field keeps its layout visibility.
		if (getIntent().hasExtra("MemberOnlineStatusType") && getIntent().hasExtra("MemberName")) {
			status = getIntent().getStringExtra("MemberOnlineStatusType");
			memName = getIntent().getStringExtra("MemberName");

			// On a first login, or for a logged-in member, the name is prefilled and editable;
			// otherwise the field is hidden and the intent name is reused as the new name.
			if ("FirstLogin".equalsIgnoreCase(status) || csiPrefs.getBoolean("isMemberLogged")) {
				mEditUserName.setVisibility(View.VISIBLE);
				mEditUserName.setText(memName);
			} else {
				mEditUserName.setVisibility(View.GONE);
				newMemName=memName;
			}
		}

	}
	
	  /**
	   * Drops the background from the root layout before the activity is torn down.
	   */
	  @Override
	    protected void onDestroy() {
	       ((RelativeLayout) findViewById(R.id.parent_relative)).setBackgroundResource(0);
	        super.onDestroy();
	    }

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_info:
			showCustomDialog();
			break;

		case R.id.btn_clear:
			mEditOldPassword.setText("");
			mEditNewPassword.setText("");
			mEditConfirmPassword.setText("");
			break;

		case R.id.btn_done:
			String oldpassword = mEditOldPassword.getText().toString();
			String newpassword = mEditNewPassword.getText().toString();
			String confirmpassword = mEditConfirmPassword.getText().toString();
			
			// Checks run in order and stop at the first failure, so a user with a blank username
			// and blank passwords sees only the username message.
			if(mEditUserName.getVisibility()==View.VISIBLE && mEditUserName.getText().toString().length()==0){
				
				Toast.makeText(ChangePasswordActivity.this, "Username is required", Toast.LENGTH_SHORT).show();
			}else if(memName.length()==0){
				Toast.makeText(ChangePasswordActivity.this, "Username is required", Toast.LENGTH_SHORT).show();
			} else if (oldpassword.length() == 0) {
				Toast.makeText(ChangePasswordActivity.this, "Enter all details to submit", Toast.LENGTH_SHORT).show();
			} else if (newpassword.length() == 0) {
				Toast.makeText(ChangePasswordActivity.this, "Enter all details to submit", Toast.LENGTH_SHORT).show();
			} else if (!newpassword.equals(confirmpassword)) {
				Toast.makeText(ChangePasswordActivity.this, "New password and confirm new password should be same", Toast.LENGTH_SHORT).show();
			} else {
				// With no network nothing happens and no message is shown.
				if (Util.checkNetworkStatus(this)) {
					App.getInstance().showProgressDialog("Loading..", this, false);

					TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Account_Change_Password");
					presenter.validatePassword(newpassword);

				}

			}
			break;
		}
	}
	
	private void showCustomDialog(){
		
		// Without rules text from the server, the info icon does nothing.
		if(value!=null && value.length()>0){
			final Dialog dialog = new Dialog(this, R.style.ThemeCustomDialog);
		 dialog.setContentView(R.layout.rules);
		 dialog.setCancelable(true);
		 
		 TextView text = (TextView) dialog.findViewById(R.id.tv_rules);
		 text.setText(value);
		 dialog.show();
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns false for any item other than home, so the platform can handle it.
		boolean consumed = false;

		if (item.getItemId() == android.R.id.home) {
			finish();
			consumed = true;

		}

		return consumed;
	}

	/**
	 * A network failure from any step only dismisses the progress dialog, with no message.
	 */
	@Override
	public void onNetworkErrorBookReservation() {
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void showErrorMessageBookReservation(String msg) {
		App.getInstance().dismissProgressDialog();
	
		if (msg != null) {
			Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the rules text for the info dialog and ends the progress dialog shown in onCreate.
	 */
	@Override
	public void onGetPasswordSuccess(String value) {
		this.value=value;
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onEncryptPasswordSuccess(String value) {
		// Keeps the encrypted old password until onEncryptNewPasswordSuccess sends it together
		// with the new one.
		this.oldPassword=value;
		String newpassword = mEditNewPassword.getText().toString();
		// Each dollar sign gets a backslash before it ahead of encryption, so "ab$1" becomes
		// "ab\$1"; the old password is escaped the same way.
		if (newpassword.indexOf("$") != -1) {
			newpassword = newpassword.replaceAll("\\$", "\\\\\\$");
		}
		// Without network the chain stops here, and the progress dialog is dismissed so it does
		// not stay up.
		if (Util.checkNetworkStatus(this)) {
			presenter.encryptNewPassword(newpassword);
		} else {
			App.getInstance().dismissProgressDialog();
		}
		
	}

	@Override
	public void onChangePasswordSuccess(String value) {
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onValidatePasswordSuccess() {
		
		
			// Despite the variable name, this reads the old password, which is encrypted first.
			String newpassword = mEditOldPassword.getText().toString();

			if (newpassword.indexOf("$") != -1) {
				newpassword = newpassword.replaceAll("\\$", "\\\\\\$");
			}
			
			if (Util.checkNetworkStatus(this)) {
				presenter.encryptPassword(newpassword);
			} else {
				App.getInstance().dismissProgressDialog();
			}
	}

	@Override
	public void onEncryptNewPasswordSuccess(String value) {
		
		if (Util.checkNetworkStatus(this)) {
			// A visible username field supplies the new name from what the user typed; a hidden
			// one leaves newMemName as the intent name set in initUi.
			if(mEditUserName.getVisibility() == View.VISIBLE){
				newMemName = mEditUserName.getText().toString();
			}
			// Sends the encrypted old password, the encrypted new one, the name from the intent
			// and the possibly edited name.
			presenter.changePassword(oldPassword, value, memName, newMemName);
		} else {
			App.getInstance().dismissProgressDialog();
		}
	}

}
