/*
 * Lets a user start a password reset by finding their member record with one of three lookups:
 * member number, scan code, or a date of birth chosen from a picker. Submitting sends a member
 * query along with the email from the launching intent. A single match leads either to a
 * company-info check and then a credential reset, or straight to a forgot-password request. No
 * match or several matches end in a dialog. All four presenters report back to this activity, so
 * their callbacks share the progress dialog, the custom dialog, and the fields memNum, msg and
 * email.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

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
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ForgotPasswordMultiActivity extends Activity implements View.OnClickListener,
        CustomDialog.OnDialogActionListener, AdapterView.OnItemSelectedListener, GetMembersView, ForgotPasswordView,
        GetCompanyInfoView, BookReservationView {

    private CustomDialog dialog;
    private EditText editTextOption;
    private Button passwordCancel, passwordSubmit;
    /**
     * Spinner labels, in display order. onItemSelected compares the selected label against these
     * exact strings to pick a lookup mode, so renaming one changes which mode it selects.
     */
    private String[] option = {"Member Number", "Scan Code", "Date of Birth"};
    private Spinner mSpinnerOptions;
    private String selState;
    private String email;
    /**
     * Lookup mode chosen in onItemSelected: 1 is date of birth, 2 is scan code, 3 is member
     * number. It stays 0 until a selection is reported, and with 0 the submit switch leaves the
     * lookup fields unchanged.
     */
    private int value;
    private DatePickerDialog availableDatePickerDialog;
    /**
     * Message prepared at submit time, shown only when the member query returns more than one
     * record.
     */
    private String msg;
    /**
     * On a submit with mode 1 to 3, exactly one of memNumber, scanCode and dob takes the user's
     * input and the other two are set to empty strings before being sent to getMembers.
     */
    private String memNumber;
    private String scanCode;
    private String dob;
    /**
     * Member number of the single matched record, kept here because onCompanyInfoSuccess needs it
     * for resetUserCredentials and its callback does not carry it.
     */
    private String memNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password2);

        dialog = new CustomDialog(this);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. The email is sent with every member lookup and
        // appended to the reset-success message.
        email = extras.getString("Email");

        editTextOption = (EditText) findViewById(R.id.et_pwd_choice);
        passwordCancel = (Button) findViewById(R.id.btn_pwd_cancel_screen);
        passwordSubmit = (Button) findViewById(R.id.btn_pwd_submit_screen);
        mSpinnerOptions = (Spinner) findViewById(R.id.spinner_pwd_choice);

        passwordCancelShape(passwordCancel);
        passwordSubmitShape(passwordSubmit);

        RelativeLayout layoutBottom = (RelativeLayout) findViewById(R.id.rl_forgot);
        // The accent colour string must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        layoutBottom.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, option);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerOptions.setAdapter(spinnerAdapter);
        // A Spinner normally reports its initial selection once laid out. That first callback sets
        // value and configures the input field for the first label, Member Number.
        mSpinnerOptions.setOnItemSelectedListener(this);

        passwordCancel.setOnClickListener(this);
        passwordSubmit.setOnClickListener(this);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Instance fields such as value, msg and memNum are not saved, so a restored instance
        // restarts the app and closes this screen instead of resuming the flow.
        Util.restartApp(this);
        finish();
    }

    /**
     * Gives the cancel button a white 2px outline with rounded corners and white text, the visual
     * inverse of the submit button.
     */
    private void passwordCancelShape(Button view) {
        ShapeDrawable mDrawable = new ShapeDrawable();
        // These bounds are replaced by the button's own size once the drawable becomes its
        // background.
        mDrawable.setBounds(10, 10, 10, 10);

        mDrawable.getPaint().setStyle(Paint.Style.STROKE);
        mDrawable.getPaint().setStrokeWidth(2);
        mDrawable.getPaint().setColor(Color.WHITE);
        float radius = 15;
        // Eight values are needed, an x and a y radius for each of the four corners, giving 15px
        // rounding everywhere.
        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        RoundRectShape rr = new RoundRectShape(outerR, new RectF(), outerR);
        mDrawable.setShape(rr);
        view.setBackgroundDrawable(mDrawable);
        view.setTextColor(Color.WHITE);

    }

    /**
     * Gives the submit button a solid white rounded fill, with text in the white-label accent
     * colour so it matches the screen background.
     */
    private void passwordSubmitShape(Button view) {
        ShapeDrawable mDrawable = new ShapeDrawable();
        mDrawable.setBounds(0, 0, 10, 10);
        mDrawable.getPaint().setColor(Color.WHITE);
        float radius = 15;
        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rr = new RoundRectShape(outerR, new RectF(), outerR);
        mDrawable.setShape(rr);
        view.setBackgroundDrawable(mDrawable);
        view.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
    }

    @Override
    public void onClick(View v) {
        // The input field is routed here only in date-of-birth mode, because onItemSelected
        // removes its click listener in the other two modes.
        switch (v.getId()) {
            case R.id.et_pwd_choice:
                // The picker is rebuilt on every tap so its maximum date is based on the current
                // time.
                setDOB();
                availableDatePickerDialog.show();
                break;
            case R.id.btn_pwd_cancel_screen:
                finish();
                break;

            case R.id.btn_pwd_submit_screen:
                // This local shadows the option label array and holds the raw text the user
                // entered or picked.
                String option = editTextOption.getText().toString();

                switch (value) {
                    case 1:
                        memNumber = "";
                        scanCode = "";
                        try {
                            // The picker writes MM/dd/yyyy text and Helper converts it. If parsing
                            // throws, the exception is only printed and dob keeps whatever it held
                            // before.
                            dob = Helper.getDateYYYYMMDD(option);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        msg = "There is more than one record that matches this Date of Birth " + dob + ". Please try again or contact the facility.";
                        break;
                    case 2:
                        memNumber = "";
                        scanCode = option;
                        dob = "";
                        msg = "There is more than one record that matches this Scan Code " + scanCode + ". Please try again or contact the facility.";
                        break;
                    case 3:
                        memNumber = option;
                        scanCode = "";
                        dob = "";
                        msg = "There is more than one record that matches this Member Number " + memNumber + ". Please try again or contact the facility.";
                        break;
                    default:
                        break;

                }

                // A fresh presenter is built on each submit. Its callbacks arrive in onSuccess,
                // onNetworkError, showErrorMessage or onResponseFailed.
                GetMembersPresenterImpl presenter = new GetMembersPresenterImpl(new GetMembersInteractorImpl(new CommuncationHelper()), this);
                // When checkNetworkStatus returns false, this method does nothing further.
                if (Util.checkNetworkStatus(this)) {
                    // The empty-input check comes after the switch, so the lookup fields are
                    // already overwritten even when msg_empty_data is shown and no request is
                    // sent.
                    if (option != null && option.length() > 0) {
                        App.getInstance().showProgressDialog("Loading..", this, false);
                        presenter.getMembers(memNumber, scanCode, dob, email);
                    } else {
                        dialog.showDialogCustom(0,
                                R.string.lbl_dialog_title,
                                getString(R.string.msg_empty_data),
                                android.R.string.ok,
                                -1,
                                0,
                                -1);
                    }
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void actionOnCancel(int type) {
        // 10001 marks the dialog shown after a successful reset
        if (type == 10001) {
            Intent showLogin = new Intent(this, LoginActivity.class);
            // Combining NEW_TASK with CLEAR_TASK empties the back stack, so the login screen
            // starts as the only activity and Back cannot return to this flow.
            showLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(showLogin);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDeviceBackPressed() {

    }

    @Override
    public void actionOnOK(int type) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        mSpinnerOptions.setSelection(position);
        selState = (String) mSpinnerOptions.getSelectedItem();

        // Any label other than Date of Birth or Scan Code falls to the last branch, so Member
        // Number maps to value 3.
        if ("Date of Birth".equals(selState)) {
            value = 1;
            editTextOption.setText("");
            // TYPE_NULL keeps the soft keyboard from opening, so the date can only be entered
            // through the picker opened by the click listener.
            editTextOption.setInputType(InputType.TYPE_NULL);
            editTextOption.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.calender), null);
            editTextOption.setOnClickListener(this);
        } else if ("Scan Code".equals(selState)) {
            value = 2;
            editTextOption.setText("");
            // Enabled and focusable are reset to true here, and the picker listener is removed
            // below, so typing works again after leaving date-of-birth mode.
            editTextOption.setEnabled(true);
            editTextOption.setFocusable(true);
            editTextOption.setOnClickListener(null);
            editTextOption.setInputType(InputType.TYPE_CLASS_TEXT);
            editTextOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            value = 3;
            editTextOption.setText("");
            editTextOption.setEnabled(true);
            editTextOption.setFocusable(true);
            editTextOption.setOnClickListener(null);
            editTextOption.setInputType(InputType.TYPE_CLASS_TEXT);
            editTextOption.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSuccess(ArrayList<GetMembers> memberList) {

        // Zero records means nothing matched. The progress dialog is closed and msg_no_match is
        // shown.
        if (memberList.isEmpty()) {

            App.getInstance().dismissProgressDialog();
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    getString(R.string.msg_no_match), android.R.string.ok, -1, 0, -1);

        } else if (memberList.size() == 1) {

            // A single match continues the flow. Which request follows depends on whether the
            // record already has credentials.
            memNum = memberList.get(0).getMemNum();
            // When both user name and PIN are null, the account has no credentials to recover, so
            // the company setting decides whether to reset them. Otherwise the forgot-password
            // request goes out with the member's own email from the record.
            if (memberList.get(0).getUserName() == null && memberList.get(0).getPin() == null) {
                GetCompanyInfoPresenterImpl presenterCompanyInfo = new GetCompanyInfoPresenterImpl(new GetCompanyInfoInteractorImpl(new CommuncationHelper()), this);
                if (Util.checkNetworkStatus(this)) {
                    App.getInstance().showProgressDialog("Loading..", this, false);
                    presenterCompanyInfo.getCompanyInfo();
                }
            } else {
                ForgotPasswordPresenterImpl presenter = new ForgotPasswordPresenterImpl(new ForgotPasswordInteractorImpl(new CommuncationHelper()), this);
                if (Util.checkNetworkStatus(this)) {
                    App.getInstance().showProgressDialog("Loading..", this, false);
                    presenter.forgotPassword(memberList.get(0).getMemNum(), memberList.get(0).getEmail());
                }
            }
        } else {

            // Two or more records mean the lookup was ambiguous. The message built at submit time
            // names the date, scan code or member number that matched several records.
            App.getInstance().dismissProgressDialog();
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    msg, android.R.string.ok, -1, 0, -1);


        }
    }

    @Override
    public void onNetworkError() {
        // Network and response failures only close the progress dialog and show no message.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        App.getInstance().dismissProgressDialog();
        // A null message closes the progress dialog without showing any dialog.
        if (message != null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    message, android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onResponseFailed() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onForgotPasswordSuccess(BookReservation bookReservation) {
        App.getInstance().dismissProgressDialog();

        // Type 10001 marks this dialog so that actionOnCancel sends the user to the login screen
        // when the dialog reports a cancel.
        dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                getString(R.string.msg_reset_success) + " " + email, android.R.string.ok, -1, 10001, -1);

    }

    @Override
    public void onNetworkErrorForgotPassword() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageForgotPassword(String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    message, android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onCompanyInfoSuccess(GetCompanyInfo companyView) {
        if (companyView != null) {
            // Only the company setting "EmailMatch" allows the credentials of memNum to be reset.
            // Any other value tells the user to create an email instead.
            if ("EmailMatch".equals(companyView.getRetrieveCredential())) {
                ResetUserCredentialsPresenterImpl presenter = new ResetUserCredentialsPresenterImpl(new ResetUserCredentialsInteractorImpl(new CommuncationHelper()), this);
                if (Util.checkNetworkStatus(this)) {
                    App.getInstance().showProgressDialog("Loading..", this, false);
                    // This request takes only the member number saved in onSuccess. It is the path
                    // that ends in a 10001 success dialog, like the forgot-password path.
                    presenter.resetUserCredentials(memNum);
                }
            } else {
                App.getInstance().dismissProgressDialog();
                dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                        getString(R.string.msg_create_email), android.R.string.ok, -1, 0, -1);
            }
        }

    }

    @Override
    public void onNetworkErrorCompanyInfo() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageCompanyInfo(String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    message, android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void onBookReservationSuccess(BookReservation bookReservation) {
        // Shows the same success message and 10001 type as onForgotPasswordSuccess, so both paths
        // end at the login screen.
        App.getInstance().dismissProgressDialog();
        dialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_reset_success) + " " + email, android.R.string.ok, -1, 10001, -1);
    }

    @Override
    public void onNetworkErrorBookReservation() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageBookReservation(String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    message, android.R.string.ok, -1, 0, -1);
        }
    }

    // Builds the date-of-birth picker, limited to dates before now
    private void setDOB() {
        // This pattern produces the text that Helper.getDateYYYYMMDD parses at submit. The US
        // locale keeps the digits and order fixed whatever the device language.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date, taken from a calendar created once per setDOB call.
        availableDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The month arrives zero-based, matching Calendar's own convention, so it is
                // passed through unchanged. For example, (1990, 2, 14) is formatted as 03/14/1990.
                newDate.set(year, monthOfYear, dayOfMonth);
                String avDate = dateFormatter.format(newDate.getTime());
                editTextOption.setText(avDate);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Caps selectable dates at one second before the current moment, so a future birth date
        // cannot be picked while today remains allowed.
        availableDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
    }
}
