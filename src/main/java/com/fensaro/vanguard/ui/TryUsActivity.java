/*
 * Collects a trial sign-up form (first and last name, email, phone, gender) and submits it through
 * a presenter, which reports back through the TryUsView callbacks this activity implements.
 * onCreate reads the site id from the "Siteid" extra and applies white-label colors to the action
 * bar; initUi then finds the views, picks radio-button padding from the running SDK level, starts
 * the background image task and attaches the phone-formatting watcher. Tapping next checks the
 * required fields and then the email, each failed check showing a dialog. When both pass, a
 * progress dialog is shown and a TryUsRequest is built and handed to TryUsPresenterImpl. Every
 * presenter callback dismisses that progress dialog; only success also finishes the activity.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.TryUsRequest;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.TryUsPresenter;
import com.fensaro.vanguard.presenter.TryUsPresenterImpl;
import com.fensaro.vanguard.services.TryUsServiceInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.TryUsView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TryUsActivity extends Activity implements View.OnClickListener, CustomDialog.OnDialogActionListener, TryUsView {

	private EditText editTextFirstName, editTextLastName, editTextEmailId, editTextPhoneNo;
	private CustomDialog mTryUsDialog;
	/**
	 * Read once from the intent in onCreate and copied into every request; getExtras() must be
	 * non-null, so the launching intent has to carry extras.
	 */
	private String siteId;
	private RadioButton rbtnMale, rbtnFemale, rbtnUnspecified;
	private TextWatcher tw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tryus);
		getActionBar().setTitle(Html.fromHtml(
				"<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>" + "TRY US" + "</font>"));
		getActionBar()
				.setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The id must be stored before initUi, since nothing else sets it and onClick copies it
		// into the request.
		siteId = getIntent().getExtras().getString("Siteid");
		initUi();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Instead of rebuilding the form from saved state, the app is restarted and this instance
		// closed, so field contents never survive recreation.
		Util.restartApp(this);
		this.finish();
	}

	private void initUi() {

		// Padding defaults to 10 and is only changed if a VERSION_CODES constant matches the
		// running SDK_INT.
		int paddingleft = 10;
		String className = "";
		StringBuilder version = new StringBuilder();
		version.append("").append(android.os.Build.VERSION.RELEASE);
		Field[] fields = Build.VERSION_CODES.class.getFields();
		for (Field field : fields) {
			className = field.getName();
			int sdkVersion = -1;
			try {
				// VERSION_CODES fields are static, so the receiver object is ignored; a field that
				// cannot be read as an int leaves sdkVersion at -1, which can never equal SDK_INT.
				sdkVersion = field.getInt(new Object());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			int tempVersion = android.os.Build.VERSION.SDK_INT;
			if (sdkVersion == tempVersion) {
				version.append(" ( ").append(className).append(" ) , ");
				version.append("API Level :").append(sdkVersion);
				// For example, SDK_INT 16 gives a padding of 40 and SDK_INT 21 gives 10; the
				// padding is applied to all three radio buttons.
				if (sdkVersion <= 16) {
					paddingleft = 40;
				} else if (sdkVersion > 16) {
					paddingleft = 10;
				}
			}
		}

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.tryus_main);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_tryus);
		rl.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		// Loads the screen background into the outer layout in the background; onDestroy clears it
		// again.
		downloadImages.execute();

		editTextFirstName = (EditText) findViewById(R.id.et_tryus_firstname);
		editTextLastName = (EditText) findViewById(R.id.et_tryus_lastname);
		editTextEmailId = (EditText) findViewById(R.id.et_tryus_emailid);
		editTextPhoneNo = (EditText) findViewById(R.id.et_tryus_phoneno);

		// Formats the phone number with dashes while typing and drops a trailing dash on delete
		tw = new TextWatcher() {

			private int keyDel;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// A fresh key listener is installed on every text change; key code 67 sets keyDel
				// to 1 and any other key resets it to 0, and returning false lets the key still
				// reach the field.
				editTextPhoneNo.setOnKeyListener(new View.OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == 67)
							keyDel = 1;
						else
							keyDel = 0;
						return false;
					}

				});

				// Each setText below fires onTextChanged again; the re-entry stops because the new
				// text either has a different length or already has a dash where one is checked.
				// Typing "555" becomes "555-".
				if (editTextPhoneNo.getText().length() == 3 && keyDel == 0) {
					editTextPhoneNo.setText(editTextPhoneNo.getText().toString() + "-");

					editTextPhoneNo.setSelection(editTextPhoneNo.getText().length());
				} else if (editTextPhoneNo.getText().length() == 7 && keyDel == 0) {
					editTextPhoneNo.setText(editTextPhoneNo.getText().toString() + "-");
					editTextPhoneNo.setSelection(editTextPhoneNo.getText().length());
				} else if (editTextPhoneNo.getText().length() == 8 && keyDel == 0) {
					String s1 = editTextPhoneNo.getText().toString();
					if (s1.charAt(7) != '-') {
						char c = s1.charAt(7);
						s1 = s1.substring(0, s1.length() - 1);
						s1 = s1 + "-" + c;
						editTextPhoneNo.setText(s1);
						editTextPhoneNo.setSelection(s1.length());

					}
				} else if (editTextPhoneNo.getText().length() == 4 && keyDel == 0) {
					String s1 = editTextPhoneNo.getText().toString();
					if (s1.charAt(3) != '-') {
						char c = s1.charAt(3);
						s1 = s1.substring(0, s1.length() - 1);
						s1 = s1 + "-" + c;
						editTextPhoneNo.setText(s1);
						editTextPhoneNo.setSelection(s1.length());

					}
				} else if (keyDel == 1) {
					String s1 = editTextPhoneNo.getText().toString();
					if (s1.length() > 0 && s1.charAt(s1.length() - 1) == '-') {
						s1 = s1.substring(0, s1.length() - 1);
						editTextPhoneNo.setText(s1);
						editTextPhoneNo.setSelection(editTextPhoneNo.getText().length());
					}
				}
			}

			@SuppressLint("NewApi")
			public void afterTextChanged(Editable s) {

			}
		};

		editTextPhoneNo.addTextChangedListener(tw);

		Button btnNext = (Button) findViewById(R.id.btn_tryus_next);
		rbtnMale = (RadioButton) findViewById(R.id.rbtn_male);
		rbtnFemale = (RadioButton) findViewById(R.id.rbtn_female);
		btnNext.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		rbtnMale.setPadding(paddingleft, 0, 0, 0);
		rbtnFemale.setPadding(paddingleft, 0, 0, 0);
		btnNext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		
		rbtnUnspecified = (RadioButton) findViewById(R.id.rbtn_unspecified);
		rbtnUnspecified.setPadding(paddingleft, 0, 0, 0);

		mTryUsDialog = new CustomDialog(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press reaching the activity is consumed, including back; the action bar up
		// button is the only exit shown here.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_tryus_next) {
			// The && short-circuits, so a missing field shows only the required-data dialog and
			// the email is not checked; the email is trimmed only for this check.
			if (isFieldsValid() && isValidEmail(editTextEmailId.getText().toString().trim())) {

				App.getInstance().showProgressDialog("Submitting..", TryUsActivity.this, false);
				TryUsPresenter tryUsPresenter = new TryUsPresenterImpl(
						new TryUsServiceInteractorImpl(new CommuncationHelper()), this);
				TryUsRequest tryUsReq = new TryUsRequest();

				tryUsReq.setFirstName(editTextFirstName.getText().toString());
				tryUsReq.setLastName(editTextLastName.getText().toString());

				tryUsReq.setPhoneNumber(editTextPhoneNo.getText().toString());
				tryUsReq.setEmail(editTextEmailId.getText().toString());
				tryUsReq.setSiteId(siteId);
				// Female wins if checked, then Male; otherwise "Unspecified" is sent, which
				// isFieldsValid allows only when that button is checked.
				if (rbtnFemale.isChecked()) {
					tryUsReq.setGender("Female");
				} else if (rbtnMale.isChecked()) {
					tryUsReq.setGender("Male");
				} else {
					tryUsReq.setGender("Unspecified");
				}

				// The result arrives later through onSuccess, onNetworkError, onResponseFailed or
				// showErrorMessage.
				tryUsPresenter.tryUsApi(tryUsReq);
			}
		}
	}

	private boolean isValidEmail(String email) {
		boolean isValid = false;

		String expression = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		} else {
			// A failed match shows the invalid-email dialog before returning false, so callers
			// need not report it.
			mTryUsDialog.showDialog(0, R.string.err_msg_for_invalid_mailid, android.R.string.ok, 0);
		}
		return isValid;
	}

	private boolean isFieldsValid() {
		boolean isFieldsValid = false;
		// Only emptiness is checked here, not content; one gender button must also be checked.
		if (editTextFirstName.getText().toString().length() != 0
				&& editTextLastName.getText().toString().length() != 0
				&& editTextEmailId.getText().toString().length() != 0
				&& editTextPhoneNo.getText().toString().length() != 0
				&& (rbtnMale.isChecked() || rbtnFemale.isChecked() || rbtnUnspecified.isChecked())) {
			isFieldsValid = true;
		} else {
			mTryUsDialog.showDialog(0, R.string.tv_fill_required_data, android.R.string.ok, 0);
		}
		return isFieldsValid;
	}
	
	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.tryus_main)).setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void actionOnCancel(int type) {
		Log.d("CSI", "ok Clicked");

	}

	@Override
	public void actionOnOK(int type) {

		Log.d("CSI", "cancel Clicked");
	}

	@Override
	public void onDeviceBackPressed() {
	}

	@Override
	public void onSuccess(String success) {
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, "Successfully submitted the details", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessage(String message) {
		// Unlike the network and response failure callbacks, this one shows the server's message;
		// the form stays open for another try.
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
