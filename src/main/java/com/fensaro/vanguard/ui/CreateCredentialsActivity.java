/*
 * Lets a member create a username and password for the email and member number passed in the
 * launching intent. On start it requests the password rules, and the info icon later shows them in
 * a dialog. Submit runs local checks and then asks ChangePasswordPresenter to validate the
 * password. Its success callback calls createUserCredentials on a second presenter, whose
 * onSuccess reports the result. One progress dialog stays up across both requests until a callback
 * that ends the flow dismisses it, and after a successful create, actionOnCancel finishes the
 * screen.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.ChangePasswordPresenter;
import com.fensaro.vanguard.presenter.ChangePasswordPresenterImpl;
import com.fensaro.vanguard.presenter.UpdateUsernamePwdEmailPresenterImpl;
import com.fensaro.vanguard.services.ChangePasswordInteractorImpl;
import com.fensaro.vanguard.services.UpdateUsernamePwdEmailServiceImpl;
import com.fensaro.vanguard.ui.viewlisteners.ChangePasswordView;
import com.fensaro.vanguard.ui.viewlisteners.UpdateUsernamePwdEmailViewListener;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

public class CreateCredentialsActivity extends Activity implements View.OnClickListener, CustomDialog.OnDialogActionListener, ChangePasswordView, UpdateUsernamePwdEmailViewListener {

    private EditText mEtUserName;
    private EditText mEtPassword;
    private EditText mEtConfirmPassword;
    private EditText mEtEmail;
    private Button btnCancel;
    private Button btnSubmit;
    private ImageView info;
    /**
     * Shared CustomDialog used for validation errors, server error messages and the success
     * confirmation.
     */
    private CustomDialog dialog;
    private ChangePasswordPresenter presenter;
    /**
     * Password rules text from onGetPasswordSuccess; it stays null until that callback runs, and
     * until then the info icon does nothing.
     */
    private String value;
    private String email, memNum;
    /**
     * Set only when credentials were created, so the next actionOnCancel with an id other than
     * 10001 closes the screen; it is cleared first so this happens once.
     */
    private boolean isCredSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_usename_pass);
        dialog = new CustomDialog(this);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        info = (ImageView) findViewById(R.id.iv_info);
        // Progress is shown before getPasswordRules, and onGetPasswordSuccess, onNetworkError,
        // showErrorMessage or onReponseFailure dismisses it; with no network neither the request
        // nor the dialog happens.
        presenter = new ChangePasswordPresenterImpl(this, new ChangePasswordInteractorImpl(new CommuncationHelper()));

        if (Util.checkNetworkStatus(this)) {
            App.getInstance().showProgressDialog("Loading..", this,
                    false);
            presenter.getPasswordRules();
        }
        mEtUserName = (EditText) findViewById(R.id.et_username);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        // The email field is display-only, filled from the intent extras below.
        mEtEmail.setFocusable(false);
        mEtEmail.setFocusableInTouchMode(false);
        // With no extras, email and memNum stay null and are passed to createUserCredentials as
        // null.
        if (getIntent().getExtras() != null) {
            email = getIntent().getStringExtra("email");
            memNum = getIntent().getStringExtra("memNum");
            mEtEmail.setText(email);

        }
        passwordCancelShape(btnCancel);
        passwordSubmitShape(btnSubmit);

        LinearLayout layoutBottom = (LinearLayout) findViewById(R.id.ll_main);
        layoutBottom.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        info.setOnClickListener(this);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Instead of rebuilding fields from saved state, the app is restarted and this instance
        // closes.
        Util.restartApp(this);
        finish();
    }

    /**
     * White 2-pixel rounded outline with white text, drawn on the accent-coloured ll_main
     * background set in onCreate.
     */
    private void passwordCancelShape(Button view) {
        ShapeDrawable rectShapeDrawable = new ShapeDrawable();
        // If the color isn't set, the shape uses black as the default.
        rectShapeDrawable.setBounds(10, 10, 10, 10);
        rectShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        rectShapeDrawable.getPaint().setStrokeWidth(2);
        rectShapeDrawable.getPaint().setColor(Color.WHITE);
        // Eight values give the x and y radius for each of the four corners, so every corner is
        // rounded by 15.
        float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
        RectF inset = new RectF();
        float[] innerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
        final RoundRectShape roundRectShape = new RoundRectShape(outerR, inset, innerR);
        rectShapeDrawable.setShape(roundRectShape);
        view.setBackgroundDrawable(rectShapeDrawable);
        view.setTextColor(Color.WHITE);
    }

    /**
     * Filled white rounded background whose text takes the white-label accent colour, the reverse
     * of the cancel button.
     */
    private void passwordSubmitShape(Button view) {
        ShapeDrawable rectShapeDrawable = new ShapeDrawable();
        // If the color isn't set, the shape uses black as the default.
        rectShapeDrawable.setBounds(0, 0, 10, 10);
        rectShapeDrawable.getPaint().setColor(Color.WHITE);
        float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
        RectF inset = new RectF();
        float[] innerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
        final RoundRectShape roundRectShape = new RoundRectShape(outerR, inset, innerR);
        rectShapeDrawable.setShape(roundRectShape);
        view.setBackgroundDrawable(rectShapeDrawable);
        view.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.iv_info:
                showCustomDialog();
                break;

            case R.id.btn_submit:


                // Both checks must pass before the progress dialog appears; a failed local check
                // has already shown its own popup.
                if (validPassword() && Util.checkNetworkStatus(this)) {
                    App.getInstance().showProgressDialog("Loading..",
                            this, false);
                    // Only emptiness and matching are checked locally; the password rules are
                    // checked through validatePassword, which leads to onValidatePasswordSuccess.
                    presenter.validatePassword(mEtPassword.getText().toString());

                }
                break;
        }
    }

    /**
     * Checks in a fixed order and reports only the first failure; for example, username "a",
     * password "x" and an empty confirmation shows msg_confirm_pass_empty and returns false.
     */
    private boolean validPassword() {

        boolean valid = false;

        String userName = mEtUserName.getText().toString();
        String password = mEtPassword.getText().toString();
        String confirmpassword = mEtConfirmPassword.getText().toString();

        if (userName.length() == 0) {
            showErrorPopUp(R.string.msg_user_name_empty);
        } else if (password.length() == 0) {
            showErrorPopUp(R.string.msg_pass_empty);
        } else if (confirmpassword.length() == 0) {
            showErrorPopUp(R.string.msg_confirm_pass_empty);
        } else if (!password.equals(confirmpassword)) {
            dialog.showDialog(0, R.string.msg_pass_mismatch,
                    android.R.string.ok, 0);
        } else {
            valid = true;
        }
        return valid;
    }

    private void showErrorPopUp(int msgPwd) {
        dialog.showDialog(0, msgPwd, android.R.string.ok, 0);
    }

    private void showCustomDialog() {
        // The rules dialog opens only once non-empty rules text has arrived.
        if (value != null && value.length() > 0) {
            Dialog dialog = new Dialog(this, R.style.ThemeCustomDialog);
            dialog.setContentView(R.layout.rules);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView text = (TextView) dialog.findViewById(R.id.tv_rules);
            text.setText(value);
            dialog.show();

        }
    }

    @Override
    public void actionOnCancel(int id) {
        // Id 10001 always closes the screen; other ids close it only right after a successful
        // credential creation.
        if (id == 10001) {
            finish();
        } else {
            if (isCredSuccess) {
                isCredSuccess = false;
                finish();
            }

        }


    }

    @Override
    public void actionOnOK(int id) {

    }

    @Override
    public void onDeviceBackPressed() {

    }

    @Override
    public void onGetPasswordSuccess(String username) {
        // The callback's string is kept as the rules text shown by showCustomDialog.
        value = username;
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkError() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessage(String error) {
        // A null message shows nothing, but the progress dialog is still dismissed.
        if (error != null)
            dialog.showOkDialog(0, 0, error, R.string.tv_ss_ok, 0, 50001, 0);
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onReponseFailure() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onEncryptPasswordSuccess(String password) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onEncryptNewPasswordSuccess(String password) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onValidatePasswordSuccess() {
        // The progress dialog shown on submit stays up here and is dismissed by the create
        // request's callbacks.
        callCreateUserPassApi();
    }

    private void callCreateUserPassApi() {
        // A second UpdateUsernamePwdEmailPresenterImpl is built for this request; its callbacks
        // come back through the BookReservation methods below.
        if (Util.checkNetworkStatus(this)) {

            UpdateUsernamePwdEmailPresenterImpl presenter = new UpdateUsernamePwdEmailPresenterImpl(this, new UpdateUsernamePwdEmailServiceImpl(new CommuncationHelper()));
            String userName = mEtUserName.getText().toString();
            String password = mEtPassword.getText().toString();
            presenter.createUserCredentials(memNum, userName, password, email);

        } else {
            // Without a network the create request is skipped, so the progress dialog left up
            // since submit is closed here.
            App.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void onChangePasswordSuccess(String username) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkErrorBookReservation() {
        App.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageBookReservation(String message) {
        if (message != null)
            dialog.showOkDialog(0, 0, message, R.string.tv_ss_ok, 0, 50001, 0);
        App.getInstance().dismissProgressDialog();

    }

    @Override
    public void onSuccess(BookReservation bookreservation) {
        App.getInstance().dismissProgressDialog();

        // The result is a string flag: "true" shows the confirmation and arms isCredSuccess,
        // "false" shows the server message if there is one, and any other value, including null,
        // only dismisses progress.
        if ("true".equals(bookreservation.getValue())) {
            isCredSuccess = true;
            dialog.showDialog(0, R.string.msg_cred_generated,
                    android.R.string.ok, 0);
        } else if ("false".equals(bookreservation.getValue())) {
            String message = bookreservation.getErrorMsg();
            if (message != null) {
                dialog.showOkDialog(0, 0, message, R.string.tv_ss_ok, 0, 50001, 0);
            }

        }

    }

}
