/*
 * Shows a dialog-style screen with contact details and opening hours for the site whose ID is
 * stored as StickySiteID. onCreate reads stored credentials and starts a background token request.
 * The token callback starts a second background request for the site list, and the site callback
 * picks out the matching hours. Each success and failure callback dismisses the progress dialog
 * and calls initUi, which is the only place the layout is set, so the screen stays empty until one
 * of them runs. Tapping the phone row may go through a runtime permission request, which resumes
 * the call in onRequestPermissionsResult.
 */
package com.fensaro.vanguard.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.OnSiteHoursAuthServiceHandler;
import com.fensaro.vanguard.services.OnSiteHoursServiceHandler;
import com.fensaro.vanguard.services.SiteHoursAuthServiceHandlerImpl;
import com.fensaro.vanguard.services.SiteHoursServiceHandlerImpl;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both service handler interfaces so the handlers created in getAuthToken and
 * onPushTokenSuccess report their results straight back to this activity.
 */
public class SiteDialogActivity extends Activity implements OnSiteHoursAuthServiceHandler, OnSiteHoursServiceHandler {

    private TextView tvAddress;
    private TextView tvPhone;
    private TextView tvEmail;
    /**
     * Loaded from preferences in initUi. The click handlers later read phone and email, and the
     * call handler also rewrites phone in place.
     */
    private String address, phone, email;
    /**
     * Read once in onCreate and passed unchanged to the auth token handler.
     */
    private String compId, regId, apiKey;
    private CSIPreferences csi;
    /**
     * Matched in onRequestPermissionsResult; any other request code is passed to the superclass.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 125;
    private LinearLayout mLlSiteHours;
    private TextView mTvSiteHours;
    /**
     * Starts empty, so initUi shows the unavailable text unless onSiteHourDetailsSuccess finds a
     * matching site.
     */
    private String siteHours = "";

    public SiteDialogActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are read before makeSiteHoursApiCall because the token request uses regId,
        // compId and apiKey. No setContentView happens here.
        csi = new CSIPreferences(SiteDialogActivity.this);
        regId = csi.getString("regid");
        compId = csi.getString("ToTangoCompanyID");
        apiKey = csi.getString("ToTangoAPIKEY");
        makeSiteHoursApiCall();
    }

    /**
     * Runs from whichever service callback finishes the request chain, after siteHours has been
     * settled.
     */
    private void initUi() {
        setContentView(R.layout.activity_site_info);
        address = csi.getString("Address", address);
        phone = csi.getString("Phone", phone);
        email = csi.getString("Email", email);

        mLlSiteHours = (LinearLayout) findViewById(R.id.ll_site_hours);
        mLlSiteHours.setVisibility(View.VISIBLE);
        mTvSiteHours = (TextView) findViewById(R.id.tv_site_hours);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
        // Calling equals on the literal avoids a NullPointerException when siteHours is null, so
        // the later null test only decides the branch.
        if (!"".equals(siteHours) && siteHours != null) {
            mTvSiteHours.setText(siteHours);
        } else {
            mTvSiteHours.setText(getResources().getString(R.string.site_details_unavailable));
        }
        mTvSiteHours.setTypeface(face);

        tvEmail = (TextView) findViewById(R.id.tv_detail_email);
        tvAddress = (TextView) findViewById(R.id.tv_detail_address);
        tvPhone = (TextView) findViewById(R.id.tv_detail_call);
        // These values are set before trimming and are overwritten below only when non-empty. On
        // the address, runs of blank lines collapse to one, so "12 Main St\n\n\nSpringfield\n"
        // becomes "12 Main St\nSpringfield".
        tvEmail.setText(email);
        tvAddress.setText(address != null ? address.replaceAll("\n+", "\n").trim() : null);
        tvPhone.setText(phone);

        // Trimming before the length checks hides a row whose stored value is only whitespace.
        // setCallPhone and setEmail repeat the same non-empty test, so a hidden row never gets a
        // listener.
        if (phone != null) phone = phone.trim();
        if (email != null) email = email.trim();

        if (phone != null && phone.length() > 0) {
            tvPhone.setText(phone);
        } else {
            findViewById(R.id.rl_call).setVisibility(View.GONE);
        }
        if (email != null && email.length() > 0) {
            tvEmail.setText(email);
        } else {
            findViewById(R.id.rl_email).setVisibility(View.GONE);
        }
        if (address != null && address.length() > 0) {
            tvAddress.setText(address.replaceAll("\n+", "\n").trim());
        } else {
            findViewById(R.id.rl_address).setVisibility(View.GONE);
        }
        // Must run after the views and trimmed fields above are assigned. setwhiteLabelColor uses
        // mLlSiteHours and mTvSiteHours, which are set earlier in this method.
        setCloseScreen();
        setCallPhone();
        setEmail();
        setwhiteLabelColor();
    }

    private void setCloseScreen() {
        ImageView close = (ImageView) findViewById(R.id.iv_siteinfo_close);
        // The close icon takes the white label primary background so it matches the header colored
        // in setwhiteLabelColor.
        close.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG()));
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Attaches the email action only when the trimmed email is non-empty, the same rule initUi
     * uses to keep the row visible.
     */
    private void setEmail() {
        RelativeLayout rlEmail = (RelativeLayout) findViewById(R.id.rl_email);
        if (email != null && email.length() > 0) {
            rlEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent emailIntent;
                    try {
                        emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        // The message/rfc822 type limits the chooser to apps that handle email. If
                        // no app can take the intent, the exception is only logged.
                        emailIntent.setType("message/rfc822");
                        SiteDialogActivity.this.startActivity(emailIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Log.e("SearchAdapter", "SearchAdapter", ex);
                    }
                }
            });
        }
    }

    /**
     * Wires the phone row to place a direct call. On API 23 and later this may first send the user
     * through the permission flow.
     */
    private void setCallPhone() {
        RelativeLayout rlPhone = (RelativeLayout) findViewById(R.id.rl_call);

        if (phone != null && phone.length() > 0) {
            rlPhone.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        if (phone.indexOf("\\s") != -1) {
                            phone = phone.replaceAll("\\s+", "");
                        }
                        // Keeps only the part before "Ext.", so "5550100Ext.12" becomes "5550100".
                        // The phone field itself is changed, so onRequestPermissionsResult dials
                        // the same cleaned number.
                        if (phone.indexOf("Ext.") != -1) {
                            phone = phone.substring(0, phone.indexOf("Ext."));
                        }

                        // runtime permission check for placing the call
                        if (Build.VERSION.SDK_INT >= 23) {
                            int hasCallPermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                                // When no rationale is due, an OK/Cancel dialog explains the need
                                // first and the request starts only on OK. Otherwise the
                                // permission is requested directly. Either way the click returns
                                // without calling, and the call is made in
                                // onRequestPermissionsResult once the permission is granted.
                                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                                    showMessageOKCancel(getResources().getString(R.string.call_access_msg),
                                            new DialogInterface.OnClickListener() {
                                                @TargetApi(Build.VERSION_CODES.M)
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},
                                                            REQUEST_CODE_ASK_PERMISSIONS);
                                                }
                                            });
                                    return;
                                }
                                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},
                                        REQUEST_CODE_ASK_PERMISSIONS);
                                return;
                            } else {
                                callIntent.setData(Uri.parse("tel:" + phone));
                                startActivity(callIntent);
                            }
                        } else {
                            callIntent.setData(Uri.parse("tel:" + phone));
                            startActivity(callIntent);
                        }
                    } catch (ActivityNotFoundException activityException) {
                    }
                }
            });
        }
    }

    /**
     * The screen is not rebuilt from saved state. The whole app is restarted and this activity
     * closes.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Util.restartApp(SiteDialogActivity.this);
        finish();
    }

    /**
     * Only starts the chain: the site request follows in onPushTokenSuccess after the token
     * arrives.
     */
    private void makeSiteHoursApiCall() {
        getAuthToken();
    }

    private void getAuthToken() {
        // onPreExecute shows the progress dialog when the network is up. doInBackground appends
        // "/token" to the endpoint resource and sends the stored credentials, with results coming
        // back through onPushTokenSuccess or onPushTokenFailure. When offline, only the progress
        // dialog is dismissed.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                if (Util.checkNetworkStatus(SiteDialogActivity.this)) {
                    App.getInstance().showProgressDialog("Loading..", SiteDialogActivity.this, false);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (Util.checkNetworkStatus(SiteDialogActivity.this)) {
                    App.getInstance().showProgressDialog("Loading..", SiteDialogActivity.this, false);
                    String url = getResources().getString(R.string.employeecompanyendpointurl);
                    new SiteHoursAuthServiceHandlerImpl(SiteDialogActivity.this,
                            SiteDialogActivity.this, regId, compId, apiKey).getAuthTokenRequest(url + "/token");
                } else {
                    App.getInstance().dismissProgressDialog();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Cancel has a null listener, so it just closes the dialog without requesting the permission.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(SiteDialogActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // The length check covers an empty result array, which Android can deliver when
                // the permission request is interrupted. Only the first entry is checked, since
                // just CALL_PHONE is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // Uses the phone field as the click handler left it, after "Ext." was removed.
                    callIntent.setData(Uri.parse("tel:" + phone));
                    startActivity(callIntent);
                } else {
                    // Permission Denied
                    Toast.makeText(SiteDialogActivity.this, "No Permissions to make call", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Applies the white label colors to the site details views.
     */
    private void setwhiteLabelColor() {

        RelativeLayout rlEmail = (RelativeLayout) findViewById(R.id.rl_email);
        ImageView ivaddress = (ImageView) findViewById(R.id.iv_detail_address);
        ImageView ivcall = (ImageView) findViewById(R.id.iv_detail_call);
        ImageView ivemail = (ImageView) findViewById(R.id.iv_detail_email);
        TextView tvHeader = (TextView) findViewById(R.id.tv_detail_address1);
        RelativeLayout rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        RelativeLayout rlCall = (RelativeLayout) findViewById(R.id.rl_call);
        RelativeLayout rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        rlClose.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG()));
        tvHeader.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG()));
        tvHeader.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getPrimaryTextColor()));

        rlEmail.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        rlCall.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        rlAddress.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        ivaddress.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        ivcall.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        ivemail.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        mLlSiteHours.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        mTvSiteHours.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        mTvSiteHours.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        tvEmail.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        tvPhone.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        tvAddress.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        tvEmail.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        tvPhone.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        tvAddress.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

    }

    /**
     * The token response is passed as-is to the site hours handler, which requests the endpoint
     * with "/api/Sites" appended. Results arrive in onSiteHourDetailsSuccess or
     * onSiteHourDetailsFailure. Offline, only the progress dialog is dismissed.
     */
    @Override
    public void onPushTokenSuccess(final String response) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (Util.checkNetworkStatus(SiteDialogActivity.this)) {
                    String url = getResources().getString(R.string.employeecompanyendpointurl) + "/api/Sites";
                    new SiteHoursServiceHandlerImpl(SiteDialogActivity.this, SiteDialogActivity.this, response)
                            .getSiteHoursRequest(url);
                } else {
                    App.getInstance().dismissProgressDialog();
                }
                return null;
            }
        }.execute();
    }

    /**
     * A token failure still opens the screen, just without site hours, so the unavailable text is
     * shown.
     */
    @Override
    public void onPushTokenFailure(String error) {
        App.getInstance().dismissProgressDialog();
        initUi();
    }

    @Override
    public void onSiteHourDetailsSuccess(JSONArray siteDetails) {
        // Each entry's SiteId is compared with the stored StickySiteID, and the first match sets
        // siteHours and returns at once. A malformed entry is logged and the loop goes on to the
        // next one. If nothing matches, siteHours keeps its earlier value, and the fall-through
        // below still builds the screen.
        for (int i = 0; i < siteDetails.length(); i++) {
            try {
                JSONObject site = siteDetails.getJSONObject(i);
                if (site.getString("SiteId").equals(csi.getString("StickySiteID"))) {
                    siteHours = site.getString("SiteHours");
                    App.getInstance().dismissProgressDialog();
                    initUi();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        App.getInstance().dismissProgressDialog();
        initUi();
    }

    /**
     * As with a token failure, the screen is shown with the unavailable hours text.
     */
    @Override
    public void onSiteHourDetailsFailure(String error) {
        App.getInstance().dismissProgressDialog();
        initUi();
    }
}
