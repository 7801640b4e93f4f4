/*
 * Lets a member view and replace the credit card on file. onCreate asks the presenter for the
 * member's billing data, which comes back through onEditMemberSuccess to fill the form, and it
 * cuts the RSA modulus and exponent out of the stored public key XML. The Done button runs
 * validInputs and then requests an auth token. onAuthTokenSuccess RSA-encrypts the full card
 * number and sends it, with a masked last-four string, to the card update handler.
 * onPaymentSuccess then copies the form values, the returned token and the derived card type into
 * the loaded billingInfo and saves it through the presenter, and onSaveMemberSuccess closes with
 * RESULT_OK; the save only happens if billingInfo was loaded first.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.BillingInfo;
import com.fensaro.vanguard.dataobjects.transfer.StatementInfo;
import com.fensaro.vanguard.framework.SOAPServiceConstants;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.FinancialPresenterImpl;
import com.fensaro.vanguard.services.AuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.services.EditFinancialInteractorImpl;
import com.fensaro.vanguard.services.FinancialUpdateCardServiceHandler;
import com.fensaro.vanguard.services.callbacks.OnAuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.services.callbacks.OnPaymentServiceHandlerPayment;
import com.fensaro.vanguard.ui.viewlisteners.EditFinancialView;
import com.fensaro.vanguard.utils.RSAAlgoConst;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Suppresses the lint warning for the locale-less SimpleDateFormat built in setValues.
 */
@SuppressLint("SimpleDateFormat")
public class EditContactCreditCardActivity extends Activity implements View.OnClickListener,
        OnAuthTokenServiceHandlerPayment, OnPaymentServiceHandlerPayment,
        EditFinancialView, OnDateChangedListener {

    /**
     * Read-only text that opens the month/year picker when tapped; it holds either the server's
     * expiry or the MMyy string written by setValues.
     */
    private TextView mEditExpiry;
    /**
     * mEditAddress is bound to the et_editcontcc_ccv2 view in initUi, and its text is saved as the
     * billing address in onPaymentSuccess.
     */
    private EditText mEditCreditCardNumber, mEditCardHolderName, mEditAddress,
            mEditZipCode;
    private ImageView mIvEditContCC;
    private FinancialPresenterImpl presenter;
    private Button mButtonEFTDone;
    /**
     * Read from preferences in onCreate: the first flag shows or hides the rl_card_logo panel, and
     * the second shows or hides the edit icon next to the card number.
     */
    private boolean isAllowAutoPayMethodChange, isAllowEditCCNum;
    private CheckBox mDraftChkBox;

    private DatePicker datePicker;
    /**
     * Set by onEditMemberSuccess; onPaymentSuccess edits this same object and saves it, and skips
     * the save entirely while it is null.
     */
    private BillingInfo billingInfo;
    /**
     * Raw text cut from the stored key XML in onCreate and passed unchanged to the RSA helper in
     * onAuthTokenSuccess.
     */
    private String mDecodeExponent, mDecodedModulus;
    private CSIPreferences csiPrefs;
    /**
     * Becomes true once the edit icon is tapped; until then validInputs accepts the loaded card
     * number without the format checks.
     */
    private boolean editClicked;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_editcontact_creditcard);
        csiPrefs = new CSIPreferences(EditContactCreditCardActivity.this);
        // The presenter reports back through the EditFinancialView callbacks implemented below
        // (onEditMemberSuccess, onSaveMemberSuccess and the error callbacks).
        presenter = new FinancialPresenterImpl(this, new EditFinancialInteractorImpl(new CommuncationHelper()));
        // Member data is requested only when a network is available; otherwise the form stays
        // empty and billingInfo stays null, so a later save is skipped.
        if (Util.checkNetworkStatus(EditContactCreditCardActivity.this)) {
            App.getInstance().showProgressDialog("Loading..", EditContactCreditCardActivity.this,
                    false);
            presenter.getMemberInfo();
        }
        RelativeLayout rlmainscreen= (RelativeLayout) findViewById(R.id.parent_relative);
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        downloadImages.execute();
        // The title colour comes from the white-label settings through an HTML font tag.
        getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>CREDIT CARD</font>"));
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        datePicker = (DatePicker) findViewById(R.id.date);

        Button applyDate = (Button) findViewById(R.id.btn_apply_date);
        Button cancelDate = (Button) findViewById(R.id.btn_cancel_date);
        applyDate.setOnClickListener(this);
        cancelDate.setOnClickListener(this);
        applyDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        applyDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        cancelDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        cancelDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        TextView tvheader = (TextView) findViewById(R.id.tv_header_date);
        View viewdivider = findViewById(R.id.date_picker_divider);
        tvheader.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        viewdivider.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

        // initUi calls setWhiteLabelColor, which styles mButtonEFTDone, so this lookup must stay
        // before initUi.
        mButtonEFTDone = (Button) findViewById(R.id.btn_editcontcc_done);
        mButtonEFTDone.setOnClickListener(this);

        isAllowAutoPayMethodChange = csiPrefs.getBoolean("AllowAutoPayMethodChange");
        isAllowEditCCNum = csiPrefs.getBoolean("AllowEditCCNum");

        initUi();

        // Must follow both the flag read and initUi, because it reads isAllowEditCCNum and
        // mIvEditContCC, which initUi assigns.
        checkEditableAllow();

        if (!isAllowAutoPayMethodChange) {
            findViewById(R.id.rl_card_logo).setVisibility(View.GONE);

        } else {

            findViewById(R.id.rl_card_logo).setVisibility(View.VISIBLE);
        }

        // The stored public key is XML; pull out modulus and exponent for RSA encryption
        String publicKey = csiPrefs.getString("publickey");
        // indexOf plus the tag length gives the first character after the opening tag, and the
        // closing tag is searched from there; for "<Modulus>AB</Modulus>" the start is 9, the end
        // is 11 and the substring is "AB".
        int strtPosMod = publicKey.indexOf("<Modulus>") + "<Modulus>".length();
        int endPosMod = publicKey.indexOf("</Modulus>", strtPosMod);

        mDecodedModulus = publicKey.substring(strtPosMod, endPosMod);

        int startPosExp = publicKey.indexOf("<Exponent>") + "<Exponent>".length();
        int endPosExp = publicKey.indexOf("</Exponent>", startPosExp);

        mDecodeExponent = publicKey.substring(startPosExp, endPosExp);

    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After a state restore the form is not rebuilt; the app is restarted and this screen is
        // closed.
        Util.restartApp(EditContactCreditCardActivity.this);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * With twoButton true, Ok finishes the activity and drops any edits while Cancel only
     * dismisses the dialog; with false, the single Ok only dismisses it. Every call in this class
     * passes false.
     */
    public void showAlertDialog(String msg, boolean twoButton) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                EditContactCreditCardActivity.this);
        // Setting Dialog Title
        alertDialog.setTitle("Alert");
        // Setting Dialog Message
        alertDialog.setMessage(msg);
        if (twoButton) {
            alertDialog.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            finish();
                        }
                    });

            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        } else {
            alertDialog.setNegativeButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }

        // Showing Alert Message
        alertDialog.show();
    }


    private void initUi() {
        mEditCreditCardNumber = (EditText) findViewById(R.id.et_editcontcc_name);
        mEditCreditCardNumber.setEnabled(false);

        // The number field is disabled again when it loses focus, so it can only be typed in right
        // after the edit icon is tapped.
        mEditCreditCardNumber.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mEditCreditCardNumber.setEnabled(false);
                }

            }
        });

        mEditExpiry = (TextView) findViewById(R.id.et_editcontcc_expiry);
        mEditAddress = (EditText) findViewById(R.id.et_editcontcc_ccv2);
        mEditCardHolderName = (EditText) findViewById(R.id.et_editcont_name);
        mEditZipCode = (EditText) findViewById(R.id.et_editcontcc_zip);
        mDraftChkBox = (CheckBox) findViewById(R.id.ch_editcontcc_isselected);
        mIvEditContCC = (ImageView) findViewById(R.id.iv_editcontcc);
        mIvEditContCC.setOnClickListener(this);
        mEditExpiry.setOnClickListener(this);
        setWhiteLabelColor();
    }

    private void setWhiteLabelColor() {
        mButtonEFTDone.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        // Both detail panels get the color_white_transparent resource as their background, over
        // the image loaded by SetBackgroundImageTask.
        RelativeLayout rldetail=(RelativeLayout)findViewById(R.id.rl_detail);
        rldetail.setBackgroundColor(this.getResources().getColor(R.color.color_white_transparent));
        LinearLayout lldesc=(LinearLayout)findViewById(R.id.rl_card_logo);
        lldesc.setBackgroundColor(this.getResources().getColor(R.color.color_white_transparent));
    }

    private void checkEditableAllow() {
        if (!isAllowEditCCNum) {
            mIvEditContCC.setVisibility(View.GONE);
        } else {
            mIvEditContCC.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            // Clears the loaded number so the user enters a full new one, and sets editClicked so
            // validInputs applies the prefix and length checks.
            case R.id.iv_editcontcc:
                editClicked = true;
                mEditCreditCardNumber.setText(null);
                mEditCreditCardNumber.setEnabled(true);
                mEditCreditCardNumber.requestFocus();
                // INPUT_METHOD_SERVICE is a static Context constant reached here through the
                // instance.
                InputMethodManager imm = (InputMethodManager) getSystemService(EditContactCreditCardActivity.this.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditCreditCardNumber, InputMethodManager.SHOW_IMPLICIT);
                break;

            case R.id.et_editcontcc_expiry:
                selectExpiryDate();
                break;
            case R.id.iv_editcontcc_expiry:
                selectExpiryDate();
                break;

            // Validation and a network check come first; the chain then continues asynchronously
            // in onAuthTokenSuccess or onAuthTokenUnSuccess. The progress dialog is closed by the
            // failure callbacks or by onSaveMemberSuccess.
            case R.id.btn_editcontcc_done:
                if (validInputs()) {
                    if (Util.checkNetworkStatus(EditContactCreditCardActivity.this)) {
                        App.getInstance().showProgressDialog("Loading..", EditContactCreditCardActivity.this,
                                false);
                        new AuthTokenServiceHandlerPayment(this, UIUtils.getHeaders(), this).getAuthTokenRequest(SOAPServiceConstants.REST_API_1_TOKEN);
                    }
                }

                break;

            case R.id.btn_cancel_date:
                hideViews();
                break;

            // setValues must run before the panel is hidden so the picked month is written; Cancel
            // only hides the panel and leaves the previous expiry text.
            case R.id.btn_apply_date:
                setValues();
                hideViews();
                break;

            default:
                break;

        }
    }

    private void setValues() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, datePicker.getYear());
        cal.set(Calendar.MONTH, datePicker.getMonth());
        // The day is fixed to 1 because only month and year are shown. Calendar months are
        // zero-based but MM prints them one-based, so a month index of 2 yields "03", and yy adds
        // the last two year digits.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date dateRepresentation = cal.getTime();
        // The result is exactly four digits with no separator, for example month index 11 gives
        // "12" followed by the two year digits.
        SimpleDateFormat sdf = new SimpleDateFormat("MMyy");
        String formatedDate = sdf.format(dateRepresentation);
        mEditExpiry.setText(formatedDate);

    }

    public void hideViews() {
        findViewById(R.id.edit_cc_include_date).setVisibility(View.GONE);

    }

    /**
     * An empty number, or one containing a space, fails at once. An untouched loaded number passes
     * with no further checks. An edited number is checked for prefix and length, then holder name,
     * then expiry; the first failure shows a single alert and the method returns false.
     */
    private boolean validInputs() {
        boolean valid = false;
        int ccLength = mEditCreditCardNumber.getText().toString().length();

        if ((ccLength != 0)
                && (!mEditCreditCardNumber.getText().toString().contains(" "))) {
            if (editClicked) {
                if (cradNumberSatrtsValid()) {
                    if (mEditCardHolderName.getText().toString().toString()
                            .length() == 0) {
                        showAlertDialog(getResources().getString(
                                R.string.err_card_holder_name), false);

                    } else if (mEditExpiry.getText().toString().toString()
                            .length() == 0) {
                        showAlertDialog(
                                getResources().getString(R.string.err_cc_exp_date),
                                false);

                    } else {
                        valid = true;

                    }

                } else {
                    showAlertDialog(
                            getResources().getString(R.string.err_cc_number_valid),
                            false);
                }

            } else {
                valid = true;
            }
        } else {
            showAlertDialog(getResources().getString(R.string.err_cc_number),
                    false);

        }

        return valid;
    }

    /**
     * Checks only the first character and the total length: 3 needs 15 characters, 4 needs 13 or
     * 16, and 5, 2 or 6 need 16. For example, "4" followed by 15 digits passes, while "3" followed
     * by 15 digits fails.
     */
    private boolean cradNumberSatrtsValid() {
        String cardNum = mEditCreditCardNumber.getText().toString();
        return cardNum.startsWith("3") && cardNum.length() == 15
                || cardNum.startsWith("4") && (cardNum.length() == 13 || cardNum.length() == 16)
                || (cardNum.startsWith("5") || cardNum.startsWith("2")) && cardNum.length() == 16
                || cardNum.startsWith("6") && cardNum.length() == 16;
    }

    /**
     * Shows the included picker panel and sets its minimum to the start of today, so months before
     * the current one cannot be chosen.
     */
    public void selectExpiryDate() {
        findViewById(R.id.edit_cc_include_date).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_header_date))
                .setText(R.string.tv_date);
        Calendar cal = Calendar.getInstance();
        // Each time field is set to its minimum so the minimum date is midnight rather than the
        // current moment.
        cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
        datePicker.setMinDate(cal.getTimeInMillis());
        // Only month and year are needed for the expiry, so hide the day spinner
        datePicker
                .findViewById(
                        Resources.getSystem().getIdentifier("day", "id", "android"))
                .setVisibility(View.GONE);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                handled = true;
                break;
            }
            default: {
                break;
            }
        }
        return handled;
    }


    /**
     * Arrives from presenter.getMemberInfo; it closes the dialog opened in onCreate and keeps the
     * object that onPaymentSuccess will later update.
     */
    @Override
    public void onEditMemberSuccess(BillingInfo billingInfo) {
        this.billingInfo = billingInfo;
        App.getInstance().dismissProgressDialog();
        if (this.billingInfo != null) {
            mEditCardHolderName.setText(billingInfo.getCardHolderName());
            mEditCreditCardNumber.setText(billingInfo.getCreditCardNumber());
            mEditExpiry.setText(billingInfo.getExpirationDate());
            mEditAddress.setText(billingInfo.getBillingAddress());
            mEditZipCode.setText(billingInfo.getZip());

            String draftBy = billingInfo.getDraftBy();
            // A member already drafting by credit card has the rl_card_logo panel hidden,
            // overriding the visibility chosen in onCreate.
            if ("CreditCard".equals(draftBy)) {
                findViewById(R.id.rl_card_logo).setVisibility(View.GONE);
            }


        }

    }

    /**
     * Last step of the save chain: it tells the caller RESULT_OK and closes this screen.
     */
    @Override
    public void onSaveMemberSuccess() {
        App.getInstance().dismissProgressDialog();
        setResult(Activity.RESULT_OK);
        Toast.makeText(EditContactCreditCardActivity.this, "Details Saved Successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onNetworkErrorBookReservation() {
        App.getInstance().dismissProgressDialog();

    }

    /**
     * A null message only closes the dialog and shows no toast.
     */
    @Override
    public void showErrorMessageBookReservation(final String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            Toast.makeText(EditContactCreditCardActivity.this, message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStatementSuccess(StatementInfo statementInfo) {
        Log.d("CSI", "PMD issue");


    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * The token arrives as response and is passed on to the card update request along with the
     * encrypted and masked card numbers.
     */
    @Override
    public void onAuthTokenSuccess(final String response) {
        if (Util.checkNetworkStatus(EditContactCreditCardActivity.this)) {

            // Keeps the last four characters of the trimmed number; for "4000000000001234" the
            // masked value is "****1234".
            String cardNumber = mEditCreditCardNumber.getText().toString().trim().substring(mEditCreditCardNumber.getText().toString().trim().length() - 4);
            String card = "****" + cardNumber;

            String cardNum = null;
            // If encryption throws, the stack trace is printed and the request below is still
            // sent, with cardNum left null.
            try {
                cardNum = RSAAlgoConst.doRSAEncreption(mEditCreditCardNumber.getText().toString().trim(),
                        mDecodedModulus, mDecodeExponent);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The handler reports back to onPaymentSuccess or onPaymentUnSuccess.
            new FinancialUpdateCardServiceHandler(this, response, this, cardNum, card, "MEMBERFINANCES").requestPaymentCardInHand(SOAPServiceConstants.REST_API_FINANCE_UPDATE);

        }
    }

    @Override
    public void onAuthTokenUnSuccess(String error) {
        App.getInstance().dismissProgressDialog();
    }

    /**
     * The response is stored as the card token on billingInfo.
     */
    @Override
    public void onPaymentSuccess(String response) {
        String cardNum = mEditCreditCardNumber.getText().toString().trim();
        String cardType = null;
        // The type comes from the first digit only (3 AMEX, 4 Visa, 5 or 2 MC, 6 Disc); any other
        // first digit leaves cardType null.
        if (cardNum.startsWith("3")) {
            cardType = "AMEX";
        } else if (cardNum.startsWith("4")) {
            cardType = "Visa";
        } else if (cardNum.startsWith("5") || cardNum.startsWith("2")) {
            cardType = "MC";
        } else if (cardNum.startsWith("6")) {
            cardType = "Disc";
        }

        if (billingInfo != null) {
            String cardNumber = mEditCreditCardNumber.getText().toString().trim().substring(mEditCreditCardNumber.getText().toString().trim().length() - 4);
            String card = "****" + cardNumber;
            billingInfo.setCardHolderName(mEditCardHolderName.getText().toString().toString());
            // Only the masked form of the number is stored on billingInfo; the full number
            // travelled encrypted in the update request.
            billingInfo.setCreditCardNumber(card);
            billingInfo.setExpirationDate(mEditExpiry.getText().toString().toString());
            billingInfo.setBillingAddress(mEditAddress.getText().toString());
            billingInfo.setZip(mEditZipCode.getText().toString());
            billingInfo.setToken(response);
            billingInfo.setCreditCardType(cardType);

            // The checkbox can only set draftBy to "CreditCard"; when it is unchecked, the loaded
            // value is kept.
            if (mDraftChkBox.isChecked()) {
                billingInfo.setDraftBy("CreditCard");
            }

            // The progress dialog opened by the Done button is closed by onSaveMemberSuccess or by
            // the presenter's error callbacks.
            if (Util.checkNetworkStatus(this)) {
                presenter.saveMemberInfo(billingInfo);
            }
        }


    }

    @Override
    public void onPaymentUnSuccess(String error) {
        App.getInstance().dismissProgressDialog();
    }

}
