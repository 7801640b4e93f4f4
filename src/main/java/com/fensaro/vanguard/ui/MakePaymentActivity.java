/*
 * Shows a member's balance split into current, 30-, 60- and 90-day amounts plus their total, and
 * lets the member enter an amount to pay before moving to card selection. onCreate builds the
 * themed screen and, when the network is up, asks a balance presenter for data; that presenter is
 * handed this activity as its view, and each balance callback below dismisses the progress dialog
 * shown for that request. On submit, onClick validates the typed amount and stores it in the
 * totalAmount field, which moveToSelectCardScreen then reads, so the field must be set before
 * navigation. The screen's colours are read from DynamicWhiteLabelColor as colour strings and
 * parsed.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.GetMemberBalanceInfo;
import com.fensaro.vanguard.dataobjects.transfer.GetMemberCardOnFileInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetMemberBalanceInfoPresenterImpl;
import com.fensaro.vanguard.services.GetMemberBalanceInfoInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.GetMemberBalanceInfoView;
import com.fensaro.vanguard.ui.viewlisteners.GetMemberCardOnFileInfoView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.CustomDialog.OnDialogActionListener;
import com.fensaro.vanguard.ui.widget.DecimalFilter;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.text.DecimalFormat;

/**
 * Make Payment screen
 */
public class MakePaymentActivity extends Activity implements OnClickListener,
        OnDialogActionListener, GetMemberBalanceInfoView, GetMemberCardOnFileInfoView {

    private EditText mAmountToPay;
    private TextView mTvCurrent, mTv30Days, mTv60Days, mTv90Days, mTvTotal;
    /**
     * One dialog instance is reused for every alert on this screen and is cancelled on back press
     * and in onDestroy.
     */
    private CustomDialog makePaymentDialog;

    /**
     * siteId is read once from preferences in onCreate; totalAmount holds the trimmed raw text of
     * the amount field, set on each submit and formatted only when starting the next screen.
     */
    private String siteId, totalAmount;
    private CSIPreferences pref;

    @ Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);

        // The title colour is applied by wrapping the text in an HTML font tag built from the
        // primary text colour string.
        getActionBar()
                .setTitle(
                        Html.fromHtml("<font color='"
                                + DynamicWhiteLabelColor.getPrimaryTextColor()
                                + "'>MAKE PAYMENT</font>"));

        getActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
                        .getPrimaryBG())));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        makePaymentDialog = new CustomDialog(this);

        pref = new CSIPreferences(this);
        // The site ID is stored under the key "Siteid" and forwarded unchanged to
        // SelectCardActivity.
        siteId = pref.getString("Siteid");

        initUi();
        GetMemberBalanceInfoPresenterImpl getMemberBalance = new GetMemberBalanceInfoPresenterImpl
                (new GetMemberBalanceInfoInteractorImpl(new CommuncationHelper()), this);

        // When offline, no request is made and no progress dialog is shown, so the amount views
        // keep whatever text the layout gives them.
        if (Util.checkNetworkStatus(this)) {
            App.getInstance().showProgressDialog(
                    "Loading..", this, false);
            getMemberBalance.getMemberBalanceInfo();
        }
        
    }

    /**
     * Any restore from saved state restarts the app and closes this screen instead of rebuilding
     * it, so this activity never resumes from a saved bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
    	super.onRestoreInstanceState(savedInstanceState);
    	Util.restartApp(this);
		this.finish();
    }
    
    /**
     * Method to initialize user interface.
     */
    private void initUi() {

        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative_mp);
        // The background task is given the root layout and started with an empty URL array.
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
                rlmainscreen);
        downloadImages.execute(new URL[] {});

        TextView tvBalanceSummary = (TextView) findViewById(R.id.tv_mp_balancesummary);
        TextView tvCurrent = (TextView) findViewById(R.id.tv_mk_current);
        TextView tv30Days = (TextView) findViewById(R.id.tv_mp_30day);
        TextView tv60Days = (TextView) findViewById(R.id.tv_mp_60days);
        TextView tv90Days = (TextView) findViewById(R.id.tv_mp_90days);
        TextView tvTotal = (TextView) findViewById(R.id.tv_mp_total);
        tvBalanceSummary.setTextColor(Color
                .parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

        tvCurrent.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tv30Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tv60Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tv90Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvTotal.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));

        findViewById(R.id.rl_mp_detail).setBackgroundColor(
                Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

        // These five views are kept in fields because getMemberBalanceInfo fills them later; the
        // other label views are only coloured here.
        mTvCurrent = (TextView) findViewById(R.id.tv_mk_current_info);
        mTv30Days = (TextView) findViewById(R.id.tv_mp_30day_info);
        mTv60Days = (TextView) findViewById(R.id.tv_mp_60days_info);
        mTv90Days = (TextView) findViewById(R.id.tv_mp_90days_info);
        mTvTotal = (TextView) findViewById(R.id.tv_mp_total_info);

        mTvCurrent.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        mTv30Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        mTv60Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        mTv90Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        mTvTotal.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));

        TextView tvSpaceCurrent = (TextView) findViewById(R.id.tv_space_current);
        TextView tvSpace30 = (TextView) findViewById(R.id.tv_space_30day);
        TextView tvSpace60 = (TextView) findViewById(R.id.tv_space_60days);
        TextView tvSpace90 = (TextView) findViewById(R.id.tv_space_90days);
        TextView tvSpaceTotal = (TextView) findViewById(R.id.tv_space_total);
        tvSpaceCurrent.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvSpace30.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvSpace60.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvSpace90.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvSpaceTotal.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));

        mAmountToPay = (EditText) findViewById(R.id.et_mp_atp_info);
        // The amount field's input is watched by DecimalFilter; onClick still checks the text
        // itself.
        mAmountToPay.addTextChangedListener(new DecimalFilter(mAmountToPay));

        Button mButtonSubmit = (Button) findViewById(R.id.btn_mk_submit);
        mButtonSubmit.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
                .getSecondaryBG()));
        mButtonSubmit.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getSecondaryTextColor()));
        mButtonSubmit.setOnClickListener(this);

    }

    /**
     * A single button is wired to this listener in initUi, so only the submit case is handled.
     */
    @ Override
    public void onClick(View v) {
        switch (v.getId()) {
            // submit button click
            // Amount to Pay textbox should no be blank
            // Place a message box warning the user that an Amount to Pay must be
            // entered.
            // Amount to Pay should be greater than 0.00
            // If 0 is entered into the Amount to Pay field, place a message box warning user
            // that the payment total must be greater than $0.00
            case R.id.btn_mk_submit:

                // Trimmed text is kept in the field so moveToSelectCardScreen can format it after
                // validation passes.
                totalAmount = mAmountToPay.getText().toString().trim();
                // Removing the dots turns the amount into a digit string whose integer value is
                // positive only if any digit is non-zero, e.g. "12.50" becomes "1250" (passes) and
                // "0.00" becomes "000", which parses to 0 and triggers the
                // must-be-greater-than-zero alert.
                String tempAmount = totalAmount.replaceAll("\\.", "");
                // Input that is empty or only dots, such as ".", leaves an empty string and shows
                // the amount-required alert.
                if (!tempAmount.isEmpty() && (tempAmount.length() > 0)) {
                    int total = Integer.parseInt(tempAmount);
                    if (total > 0) {
                        if (Util.checkNetworkStatus(this)) {
                            // The tracking event is sent before navigation, only on a valid amount
                            // with network available.
                            TotangoUtil.getToTangoTouchEvent(MakePaymentActivity.this, "MobileMember__MM_MAKEPAYMENT");
                            // On this path the source table is passed as an empty string;
                            // onMemberCardOnFileInfoSuccess passes a real one.
                            moveToSelectCardScreen("");
                        } else {
                            // With no network the submit does nothing and shows no message.
                            return;
                        }
                    } else {
                        makePaymentDialog.showDialogCustom(0,
                                R.string.lbl_dialog_title,
                                getString(R.string.tv_alert_msg_amount),
                                android.R.string.ok, -1, 0, -1);
                    }

                } else {
                    makePaymentDialog.showDialogCustom(0,
                            R.string.lbl_dialog_title,
                            getString(R.string.tv_alert_msg_atp),
                            android.R.string.ok, -1, 0, -1);
                }
                break;

        }

    }

    /**
     * Builds the intent for SelectCardActivity from the stored amount and site ID; ProgramName and
     * timeExpected are always empty from this screen, and PaymentFrom marks the origin as
     * MakePayment.
     */
    private void moveToSelectCardScreen(String SourceTable) {
        Intent intent = new Intent(this, SelectCardActivity.class);
        DecimalFormat numberFormat = new DecimalFormat("#0.00");
        // The amount is reformatted to two decimals, e.g. "12.5" becomes "12.50" and "5" becomes
        // "5.00".
        intent.putExtra("TotalAmount", numberFormat.format(Double.parseDouble(totalAmount)));
        intent.putExtra("SiteID", siteId);
        intent.putExtra("SourceTable", SourceTable);
        intent.putExtra("ProgramName", "");
        intent.putExtra("timeExpected", "");
        intent.putExtra("PaymentFrom",
                "MakePayment");
        startActivity(intent);

    }

    /**
     * Parses the four aged buckets from strings, sums them into the total, and writes each as a
     * dollar string with two decimals, e.g. 10, 5.5, 0 and 0 give a total shown as "$15.50".
     */
    @ Override
    public void getMemberBalanceInfo(GetMemberBalanceInfo getMemberBalanceInfo) {

        App.getInstance().dismissProgressDialog();
        DecimalFormat numberFormat = new DecimalFormat("#0.00");
        double dcurrent = Double.parseDouble(getMemberBalanceInfo.getCurrent());
        double dthirty = Double.parseDouble(getMemberBalanceInfo.getThirty());
        double dsixty = Double.parseDouble(getMemberBalanceInfo.getSixty());
        double dninty = Double.parseDouble(getMemberBalanceInfo.getNinety());
        double dtotal = dcurrent + dthirty + dsixty + dninty;


        String amount30 = "$" + numberFormat.format(dthirty);
        String amount60 = "$" + numberFormat.format(dsixty);
        String amount90 = "$" + numberFormat.format(dninty);
        String currentAmount = "$" + numberFormat.format(dcurrent);

        // Negative balances are shown in parentheses
        if (dcurrent < 0.00) {
            // DecimalFormat renders -12.5 as "-12.50"; dropping the minus sign and wrapping gives
            // "($12.50)".
            currentAmount = "($" + numberFormat.format(dcurrent).replace("-", "") + ")";
        }

        // This local shadows the totalAmount field, so showing the balance never changes the
        // amount the user will pay.
        String totalAmount;
        if (dtotal < 0.00) {
            totalAmount = "($" + numberFormat.format(dtotal).replace("-", "") + ")";
        } else {
            totalAmount = "$" + numberFormat.format(dtotal);
        }

        mTvCurrent.setText(currentAmount);
        mTv30Days.setText(amount30);
        mTv60Days.setText(amount60);
        mTv90Days.setText(amount90);
        mTvTotal.setText(totalAmount);

    }

    /**
     * Dismisses the loading dialog first; a null message closes it without any alert.
     */
    @ Override
    public void showBIErrorMessage(String strMsg) {
        App.getInstance().dismissProgressDialog();
        if (strMsg != null) {
            makePaymentDialog.showDialogCustom(0,
                    R.string.lbl_dialog_title, strMsg, android.R.string.ok, -1,
                    0, -1);
        }

    }

    @ Override
    public void onNetworkError() {
        // Network failures only close the loading dialog, leaving the balance fields untouched.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // The shared dialog is cancelled before the default back handling closes the activity.
        if (makePaymentDialog != null && makePaymentDialog.isShowing()) {
            makePaymentDialog.cancel();
        }
        super.onBackPressed();
    }

    @ Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items other than Up return false here without being passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                // finish current activity
                finish();
                return true;

        }
        return false;
    }

    @ Override
    public void actionOnOK(int mStatusID) {
        // Not in use
    }

    @ Override
    public void actionOnCancel(int mStatusID) {
        // Not in use
    }

    @ Override
    protected void onDestroy() {

        // The root layout's background is cleared to drop its drawable before the activity is
        // destroyed.
        RelativeLayout content = (RelativeLayout) findViewById(R.id.parent_relative_mp);
        content.setBackgroundResource(0);
        // A dialog still showing is cancelled so it is not left attached to a window being
        // destroyed.
        if (makePaymentDialog != null) {
            if (makePaymentDialog.isShowing()) {
                makePaymentDialog.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard when a touch ends outside the EditText that had focus before the
     * event was dispatched.
     */
    @ Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is captured before dispatch, because the touch itself may move focus elsewhere.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // The raw screen point is shifted into the focused view's parent coordinates, e.g. a
            // view with left 20 at screen x 100 and a tap at raw x 50 gives x = 50 + 20 - 100 =
            // -30, which is left of the view.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
            // Only the release of a touch counts, so a touch that starts inside the field and
            // moves out does not hide the keyboard until it lifts outside.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
                    .getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }

        return ret;
    }

    /**
     * Registers this activity in the app's activity list, then opens card selection with the
     * source table from the card-on-file response.
     */
    @ Override
    public void onMemberCardOnFileInfoSuccess(GetMemberCardOnFileInfo getMemberCardOnFileInfo) {
        App.getInstance().dismissProgressDialog();
        App.getInstance().activities.add(this);
        String SourceTable = getMemberCardOnFileInfo.getSourceTable();
        moveToSelectCardScreen(SourceTable);

    }

    @Override
    public void onDeviceBackPressed() {

    }
}
