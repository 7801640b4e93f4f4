/*
 * Shows one site's contact details, map location and hours, with an action-bar spinner for picking
 * another site, sorted by distance from the device. Loading runs as a chain of asynchronous
 * callbacks: setwhiteLabelColor starts getAllSites, onGetSiteInfoSuccess sorts the sites and calls
 * getSiteData, and onSuccessSiteBySiteId draws the map and starts the site-hours token request,
 * whose response is used to fetch the hours shown in the header. A second chain runs from
 * onOlsSettingsSuccess through runAuthTask and onAuthTokenSuccess to the brand configuration,
 * whose colors are saved and reapplied by setwhiteLabelColor, which reloads the site list again.
 * The current site is shared through the "StickySiteID" preference, which both the spinner
 * position and the site-hours lookup match against. Most failure callbacks only dismiss the shared
 * progress dialog.
 */
package com.fensaro.vanguard.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.GetSiteBySiteID;
import com.fensaro.vanguard.dataobjects.transfer.InputParam;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;
import com.fensaro.vanguard.dataobjects.transfer.RadiiInfo;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.ZipCodeInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.parser.CompanyParser;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetSiteBySiteIdPresenterImpl;
import com.fensaro.vanguard.presenter.OlsSettingsPresenterImpl;
import com.fensaro.vanguard.presenter.SearchSitePresenter;
import com.fensaro.vanguard.presenter.SearchSitePresenterImpl;
import com.fensaro.vanguard.services.GetSiteBySiteIdInteractorImpl;
import com.fensaro.vanguard.services.OlsSettingsServiceInteractorImpl;
import com.fensaro.vanguard.services.OnSiteHoursAuthServiceHandler;
import com.fensaro.vanguard.services.OnSiteHoursServiceHandler;
import com.fensaro.vanguard.services.SearchSiteServiceInteractorImpl;
import com.fensaro.vanguard.services.SiteHoursAuthServiceHandlerImpl;
import com.fensaro.vanguard.services.SiteHoursServiceHandlerImpl;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;
import com.fensaro.vanguard.ui.viewlisteners.GetSiteBySiteIdView;
import com.fensaro.vanguard.ui.viewlisteners.SearchSiteView;
import com.fensaro.vanguard.utils.GPSTracker;
import com.fensaro.vanguard.whitelabel.AuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.DownloadUtility;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.GetBrandConfigurationServiceHandler;
import com.fensaro.vanguard.whitelabel.IDownloadComplete;
import com.fensaro.vanguard.whitelabel.OnAuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.OnGetBrandConfigurationServiceHandler;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view and callback target for several presenters and service handlers, so each
 * interface method below is reached only through those asynchronous requests. Spinner selection
 * events go to MyAdapter, which is registered as the listener; this class's own onItemSelected
 * does nothing.
 */
public class SiteInfoStickyActivity extends SlidingDrawerHostingActivity implements GetSiteBySiteIdView,
        OnSiteHoursAuthServiceHandler, OnSiteHoursServiceHandler, SearchSiteView,
        AdapterView.OnItemSelectedListener, OnAuthTokenServiceHandlerDynamicWL, OnGetBrandConfigurationServiceHandler,
        IDownloadComplete, ClassesView {

    /**
     * Site contact fields read from preferences in onCreate. Phone and email are trimmed in
     * onActivityCreated, and siteId is also set from the intent or by a spinner choice.
     */
    private String description, address, phone, name, siteId;
    private TextView mTvDetailHead;
    private CSIPreferences csi;
    /**
     * Coordinates of the shown site as parsed in onSuccessSiteBySiteId; both are set to 0 when
     * either one parses to 0.
     */
    private double latitute, longitude;
    /**
     * Set only by drawPointOnMap, so it stays null when the map fragment is not found; clearMap
     * checks for that.
     */
    private GoogleMap googleMap;
    private Spinner action_Spinner;
    private String email;
    private MyAdapter dataAdapter;
    /**
     * Set true by onUserInteraction and false before each programmatic setSelection, so
     * MyAdapter.onItemSelected reacts only to selections that follow a touch.
     */
    private boolean userIsInteracting;
    /**
     * Read from preferences and passed to the site-hours token request in getAuthToken.
     */
    private String regId, compId, apiKey;
    /**
     * Ties the CALL_PHONE permission request to the branch in onRequestPermissionsResult that
     * places the call.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Sites shown in the spinner, rebuilt and sorted by distance in locationFinder. The list
     * object itself is kept, so adapters built over it see its new contents.
     */
    private final List<SiteList> siteList = new ArrayList<SiteList>();
    /**
     * Latest list from the server, replaced on each onGetSiteInfoSuccess and read by
     * locationFinder.
     */
    private List<SiteList> tempSiteList = new ArrayList<SiteList>();
    /**
     * Filled from the mobile-client authentication response and passed to the brand configuration
     * request; they stay null until that response parses.
     */
    private String companyID = null, roleID = null, authToken = null;
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Dividing a distance in meters by this gives miles, for example 3218.688 / 1609.344 = 2.0.
     */
    private static final float EARTH_RADIUS = 1609.344F; // meters in one mile
    /**
     * Labels of the form "name - distance", rebuilt together with siteList on each load.
     */
    private final List<String> siteName = new ArrayList<String>();
    /**
     * Index in siteList of the site matching StickySiteID. It starts at -1 and keeps its last
     * value when no site matches.
     */
    private int sitePostion = -1;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layout = R.layout.activity_site_info_member;
        super.setActivity(this);
        super.onCreate(savedInstanceState);
        csi = new CSIPreferences(this);
        // This dialog stays up while the chained requests below run; their success and failure
        // callbacks dismiss it.
        App.getInstance().showProgressDialog("Loading..", this, false);
        mTvDetailHead = (TextView) findViewById(R.id.tv_detail_head);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
        mTvDetailHead.setTypeface(face);
        csi.getString("Description", description);
        address = csi.getString("Address", address);
        phone = csi.getString("Phone", phone);
        name = csi.getString("siteName", name);
        siteId = csi.getString("Siteid", siteId);
        email = csi.getString("Email", email);
        regId = csi.getString("regid");
        compId = csi.getString("ToTangoCompanyID");
        apiKey = csi.getString("ToTangoAPIKEY");
        // When both extras are present, they override the site name and id read from preferences.
        if (getIntent().hasExtra("siteName") && getIntent().hasExtra("Siteid")) {
            name = getIntent().getStringExtra("siteName");
            siteId = getIntent().getStringExtra("Siteid");
        }
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.action_spinner, null);
        action_Spinner = (Spinner) mCustomView.findViewById(R.id.actionbar_spinner);
        // This first adapter is the one registered as the selection listener. Later reloads set
        // new adapters on the spinner but leave this listener in place, so its mOldPosition
        // persists across reloads.
        dataAdapter = new MyAdapter(SiteInfoStickyActivity.this, sitePostion, R.layout.site_spinner, siteList);
        action_Spinner.setOnItemSelectedListener(dataAdapter);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Drop-down rows span the full screen width.
        action_Spinner.setDropDownWidth(width);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        getActionBar().setCustomView(mCustomView, layoutParams);
        getActionBar().setDisplayShowCustomEnabled(true);
        // setwhiteLabelColor also starts getAllSites, so the site list request goes out before
        // onActivityCreated binds the contact rows.
        setwhiteLabelColor();
        onActivityCreated();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rather than rebuilding from saved state, the app is restarted and this instance is
        // closed.
        Util.restartApp(this);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * Call method to get brand config for a site.
     */
    private void getBrandConfigForSite() {
        // Uses the companyID, roleID and authToken stored by onAuthTokenSuccess. Without a
        // network, the pending progress dialog is closed instead.
        if (Util.checkNetworkStatus(this)) {
            GetBrandConfigurationServiceHandler serviceHandler = new GetBrandConfigurationServiceHandler(this, this,
                    authToken, companyID, siteId, "AndroidApplication", roleID);
            serviceHandler.requestGetBrandConfiguration(getResources().getString(R.string.baseurl)
                    + "/api/UserDashboard/GetBrandConfiguration");
        } else {
            App.getInstance().dismissProgressDialog();
        }
    }

    /**
     * Fetch list of all Sites. It is use to fill in spinner so that user can
     * select any site to see its details.
     */
    private void getAllSites() {
        if (Util.checkNetworkStatus(this)) {
            // The dialog is shown here because this runs at start, after each spinner choice and
            // after each brand configuration reply.
            App.getInstance().showProgressDialog("Loading..", this, false);
            final SearchSitePresenter searchSitePresenter = new SearchSitePresenterImpl(this,
                    new SearchSiteServiceInteractorImpl(new CommuncationHelper()));
            // The presenter reports back through this activity's SearchSiteView methods, such as
            // onGetSiteInfoSuccess.
            searchSitePresenter.getSiteInfo();
        } else {
            App.getInstance().dismissProgressDialog();
        }
    }

    /**
     * Fetch details of a site by site id.
     */
    private void getSiteData() {
        if (Util.checkNetworkStatus(this)) {
            App.getInstance().showProgressDialog("Loading..", this, false);
            final GetSiteBySiteIdPresenterImpl siteData = new GetSiteBySiteIdPresenterImpl(
                    new GetSiteBySiteIdInteractorImpl(new CommuncationHelper()), this);
            // The reply arrives in onSuccessSiteBySiteId or in one of the SiteBySiteId failure
            // callbacks.
            siteData.getSiteBySiteId(siteId);
        }
    }

    /**
     * Applies the colors from DynamicWhiteLabelColor to the contact rows, their texts and icons,
     * and the action bar, then reloads the site list. It runs from onCreate and again after each
     * brand configuration reply.
     */
    private void setwhiteLabelColor() {
        findViewById(R.id.rl_call).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        findViewById(R.id.rl_address).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        findViewById(R.id.rl_email).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        final TextView tvAddress = (TextView) findViewById(R.id.tv_detail_address);
        final TextView tvPhone = (TextView) findViewById(R.id.tv_detail_call);
        final TextView tvEmail = (TextView) findViewById(R.id.tv_detail_email);
        final ImageView ivView = (ImageView) findViewById(R.id.iv_view);
        final ImageView ivViewEmail = (ImageView) findViewById(R.id.iv_view_email);
        tvAddress.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        tvPhone.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        tvEmail.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        ivView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        ivViewEmail.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
        getActionBar().setTitle("");
        getAllSites();
    }

    /**
     * Starts the background image download and binds the phone, email and address rows, hiding
     * each row whose value is null or empty.
     */
    public void onActivityCreated() {
        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);
        final SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        downloadImages.execute(new URL[0]);
        // The call listener is attached only when a number exists; otherwise the row is hidden
        // further down.
        if (phone != null && phone.length() > 0) {
            RelativeLayout rlPhone = (RelativeLayout) findViewById(R.id.rl_call);
            rlPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                @SuppressLint("NewApi")
                @TargetApi(Build.VERSION_CODES.M)
                public void onClick(View v) {
                    try {
                        if (phone.indexOf("\\s") != -1) {
                            phone = phone.replaceAll("\\s+", "");
                        }
                        // Everything from "Ext." onward is dropped, so "555-0100 Ext. 12" is
                        // dialed using only the part before "Ext.".
                        if (phone.indexOf("Ext.") != -1) {
                            phone = phone.substring(0, phone.indexOf("Ext."));
                        }
                        // From Android M, the CALL_PHONE grant is checked at run time. A missing
                        // grant leads to a request whose answer comes to
                        // onRequestPermissionsResult, which places the call at that point.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                                // When the system offers no rationale hint, the explanation dialog
                                // is shown first and the request is made only after OK; otherwise
                                // the request is made at once.
                                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {

                                    showMessageOKCancel(getResources().getString(R.string.call_access_msg),
                                            new DialogInterface.OnClickListener() {
                                                @TargetApi(Build.VERSION_CODES.M)
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                                            REQUEST_CODE_ASK_PERMISSIONS);
                                                }
                                            });
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                            REQUEST_CODE_ASK_PERMISSIONS);
                                }
                            } else {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + phone));
                                startActivity(callIntent);
                            }
                        } else {
                            // Below M, the install-time grant is enough to dial directly.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + phone));
                            startActivity(callIntent);
                        }
                    } catch (ActivityNotFoundException ex) {
                        Log.e("SearchAdapter", "SearchAdapter", ex);
                    }
                }
            });
            // Trimming happens here at setup, before any tap, so both the displayed text and later
            // dials use the trimmed number.
            phone = phone.trim();
        }

        if (email != null && email.length() > 0){
            RelativeLayout rlEmail = (RelativeLayout) findViewById(R.id.rl_email);
            rlEmail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_SEND with type message/rfc822 targets mail apps, with the address
                        // prefilled and an empty subject and body.
                        Intent intentEmail = new Intent(Intent.ACTION_SEND);
                        intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        intentEmail.putExtra(Intent.EXTRA_SUBJECT, "");
                        intentEmail.putExtra(Intent.EXTRA_TEXT, "");
                        intentEmail.setType("message/rfc822");
                        startActivity(intentEmail);
                  }
                    catch (ActivityNotFoundException ex) {
                        // no mail app available, ignore the click
                    }
                }
            });
            email = email.trim();
        }

        // These checks run after trimming, so a value made only of spaces ends up hidden even
        // though its click listener was attached above.
        if (phone != null && phone.length()>0) {
            final TextView tvPhone = (TextView) findViewById(R.id.tv_detail_call);
            tvPhone.setText(phone);
        } else {
            findViewById(R.id.rl_call).setVisibility(View.GONE);
        }
        if (email != null && email.length() > 0) {
            final TextView tvEmail = (TextView) findViewById(R.id.tv_detail_email);
            tvEmail.setText(email);
        } else {
            findViewById(R.id.rl_email).setVisibility(View.GONE);
        }
        if (address != null && address.length() > 0) {
            final TextView tvAddress = (TextView) findViewById(R.id.tv_detail_address);
            // Runs of newlines collapse to a single break, so three newlines in a row between
            // street and town show as one line break.
            tvAddress.setText(address.replaceAll("\n+", "\n").trim());
        } else {
            findViewById(R.id.rl_address).setVisibility(View.GONE);
        }
    }

    /*
     * Parse the bundled company credentials and request an auth token with them.
     */
    private void runAuthTask() {
        // The raw XML read and parse run off the main thread. The token request is started from
        // onPostExecute on the main thread, and its reply arrives in the
        // OnAuthTokenServiceHandlerDynamicWL callbacks such as onAuthTokenSuccess.
        new AsyncTask<Void, Void, InputParam>() {

            @Override
            protected void onPreExecute() {
                App.getInstance().showProgressDialog("Loading..", SiteInfoStickyActivity.this, false);
            }

            @Override
            protected InputParam doInBackground(Void... params) {
                final String xmlRequest = Util.getXmlResource(R.raw.authapiconsumer, SiteInfoStickyActivity.this);
                final CompanyParser companyParser = new CompanyParser();
                return companyParser.parse(xmlRequest);
            }

            @Override
            protected void onPostExecute(InputParam result) {
                super.onPostExecute(result);
                // The company id and API key parsed from the raw XML resource are the credentials
                // for the authentication request.
                final String companyIdVal = result.getCompanyId();
                final String apiKeyVal = result.getApiKey();

                final AuthTokenServiceHandlerDynamicWL serviceHandler = new AuthTokenServiceHandlerDynamicWL(SiteInfoStickyActivity.this,
                        SiteInfoStickyActivity.this, companyIdVal, apiKeyVal);
                serviceHandler.getAuthTokenRequest(getResources().getString(R.string.baseurl)
                        + "/api/Authentication/AuthenticateMobileClient");

            }
        }.execute();
    }

    /**
     * Shows a dialog asking the user to allow a permission.
     *
     * @param message    message for allow permissions
     * @param okListener called when the user confirms
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so it only closes the dialog and no permission request is made.
        new AlertDialog.Builder(SiteInfoStickyActivity.this).setMessage(message).setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null).create().show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result array counts as a denial, the same as an explicit refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // Dials the number as it was left by the tap handler: trimmed and cut before
                    // any "Ext.".
                    callIntent.setData(Uri.parse("tel:" + phone));
                    startActivity(callIntent);
                } else {
                    Toast.makeText(this, "No Permissions to make call", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes markers and overlays from the map when the activity is destroyed.
        clearMap();
    }

    void clearMap() {
        if (googleMap != null)
            googleMap.clear();
    }

    /**
     * Does nothing unless the map fragment is found. Otherwise it places one red marker at the
     * point, moves the camera to zoom 11, and makes a tap anywhere open an external map app at
     * that point.
     */
    private void drawPointOnMap(double latitude, double longitude) {
        FragmentManager myFM = getSupportFragmentManager();
        SupportMapFragment myMAPF = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (myFM != null && myMAPF != null) {
            googleMap = myMAPF.getMap();
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // My-location display is turned on only when either location permission is held, and
            // is left off otherwise.
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setRotateGesturesEnabled(true);
            googleMap.getUiSettings().setZoomGesturesEnabled(true);
            LatLng coordinate = new LatLng(latitude, longitude);
            final MarkerOptions marker = new MarkerOptions().position(coordinate);
            marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            googleMap.addMarker(marker);
            CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(coordinate, 11);
            googleMap.animateCamera(yourLocation);
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng point) {
                    // For 40.5 and -74.2 this builds geo:40.5,-74.2?q=40.5%2C-74.2&z=16, since
                    // Uri.encode escapes the comma in the query part.
                    final String uriBegin = "geo:" + latitude + "," + longitude;
                    final String query = latitude + "," + longitude;
                    final String encodedQuery = Uri.encode(query);
                    final String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                    final Uri uri = Uri.parse(uriString);
                    final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSuccessSiteBySiteId(GetSiteBySiteID invoice) {
        // A null reply skips the map but still goes on to initUI and the site-hours request.
        if (invoice != null) {
            String siteLatitude = invoice.getLatitude();
            String siteLongitude = invoice.getLongitude();
            // Both coordinate strings must be present for anything to be drawn.
            boolean isLog = siteLatitude != null && siteLongitude != null;
            if (isLog) {
                latitute = Double.parseDouble(siteLatitude);
                longitude = Double.parseDouble(siteLongitude);
                // A site with either coordinate equal to 0 is drawn at 0,0, so latitude 12.3 with
                // longitude 0 puts the marker at 0,0.
                if (latitute != 0 && longitude != 0) {
                    drawPointOnMap(latitute, longitude);
                } else {
                    latitute = 0;
                    longitude = 0;
                    drawPointOnMap(latitute, longitude);
                }
            }
        }
        // Runs for every reply and leads, through getAuthToken, to the site-hours lookup that
        // fills the header.
        initUI(null);
        makeSiteHoursApiCall();
    }

    /*
    call site hours api after site by site id on site info screen.
     */
    private void makeSiteHoursApiCall() {
        getAuthToken();
    }

    /*
    get Auth token
     */
    private void getAuthToken() {
        // The network check is repeated in the background step, so an offline device closes the
        // dialog instead of sending the token request.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                if (Util.checkNetworkStatus(SiteInfoStickyActivity.this)) {
                    App.getInstance().showProgressDialog("Loading..", SiteInfoStickyActivity.this, false);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (Util.checkNetworkStatus(SiteInfoStickyActivity.this)) {
                    App.getInstance().showProgressDialog("Loading..", SiteInfoStickyActivity.this, false);
                    String url = getResources().getString(R.string.employeecompanyendpointurl);
                    // The handler reports back to this activity through its service-handler
                    // callbacks, using regId, compId and apiKey from preferences.
                    new SiteHoursAuthServiceHandlerImpl(SiteInfoStickyActivity.this, SiteInfoStickyActivity.this, regId, compId, apiKey)
                            .getAuthTokenRequest(url + "/token");
                } else {
                    App.getInstance().dismissProgressDialog();
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void onNetworkErrorSiteBySiteId() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageSiteBySiteId(String message) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFailedSiteBySiteId() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground starts the double-press window afresh.
        doubleBackToExitPressedOnce = false;
    }

    @Override
    public void onBackPressed() {
        // A second press inside the 2000 ms window calls App.clearActivities and stores APP_EXIT
        // as true before finishing.
        if (doubleBackToExitPressedOnce) {
            App.getInstance().clearActivities();
            csi.addOrUpdateBoolean("APP_EXIT", true);
            finish();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please press back button twice to exit the application", Toast.LENGTH_SHORT).show();
            // The flag is cleared 2000 ms after the first press, so two presses three seconds
            // apart each show the toast.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);
        }
    }

    @Override
    public void onPushTokenSuccess(String response) {
        // The response string is handed to SiteHoursServiceHandlerImpl for the request to the
        // /api/Sites path of the employee company endpoint.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (Util.checkNetworkStatus(SiteInfoStickyActivity.this)) {
                    String url = getResources().getString(R.string.employeecompanyendpointurl) + "/api/Sites";
                    new SiteHoursServiceHandlerImpl(SiteInfoStickyActivity.this, SiteInfoStickyActivity.this, response)
                            .getSiteHoursRequest(url);
                } else {
                    App.getInstance().dismissProgressDialog();
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Marks that the next spinner selection may come from the user.
        userIsInteracting = true;
    }

    @Override
    public void onPushTokenFailure(String error) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onSiteHourDetailsSuccess(JSONArray siteDetails) {
        // Only the entry whose SiteId equals the stored StickySiteID sets the header. An empty
        // SiteHours string, or no matching entry, shows the unavailable message instead.
        for (int i = 0; i < siteDetails.length(); i++) {
            try {
                JSONObject info = siteDetails.getJSONObject(i);
                String siteId = info.getString("SiteId");
                if (siteId.equals(csi.getString("StickySiteID"))) {
                    String hours = info.getString("SiteHours");
                    if ("".equals(hours)) {
                        mTvDetailHead.setText(getResources().getString(R.string.site_details_unavailable));
                    } else {
                        mTvDetailHead.setText(hours);
                    }
                    App.getInstance().dismissProgressDialog();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mTvDetailHead.setText(getResources().getString(R.string.site_details_unavailable));
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onSiteHourDetailsFailure(String error) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetSiteInfoSuccess(List<SiteList> siteLists) {
        tempSiteList.clear();
        siteName.clear();
        // From here on, tempSiteList refers to the presenter's list, which locationFinder copies
        // into siteList with distances added.
        tempSiteList = siteLists;
        checkForLocation();
        // Labels and the sticky-site index are taken from the sorted siteList, so the index
        // matches the order of the spinner rows.
        for (int i = 0; i < siteList.size(); i++) {
            final SiteList site = siteList.get(i);
            siteName.add(site.getSiteName() + " - " + site.getRelativeDistance());
            if (site.getSiteId().equals(csi.getString("StickySiteID"))) {
                sitePostion = i;
            }
        }
        // A fresh adapter carries the new sticky position used for the closed spinner's text.
        dataAdapter = new MyAdapter(SiteInfoStickyActivity.this, sitePostion, R.layout.site_spinner, siteList);
        action_Spinner.setAdapter(dataAdapter);
        // Clearing the flag before setSelection keeps this programmatic selection from triggering
        // the reload in MyAdapter.onItemSelected.
        userIsInteracting = false;
        dataAdapter.notifyDataSetChanged();
        action_Spinner.setSelection(sitePostion, false);
        // Site details are requested only once the list and its adapter are in place.
        getSiteData();
    }

    /**
     * Uses the device location from GPSTracker as the origin for distances, or 0,0 when no
     * location can be obtained.
     */
    public void checkForLocation() {

        GPSTracker gps = new GPSTracker(SiteInfoStickyActivity.this);
        String pointA = "point A";
        if (gps.canGetLocation()) {
            double currentLatitude = (float) gps.getLatitude();
            double currentLongitude = (float) gps.getLongitude();
            Location locationA = new Location(pointA);
            locationA.setLatitude(currentLatitude);
            locationA.setLongitude(currentLongitude);
            locationFinder(locationA);

        } else {
            double currentLatitude = 0.0;
            double currentLongitude = 0.0;
            Location locationA = new Location(pointA);
            locationA.setLatitude(currentLatitude);
            locationA.setLongitude(currentLongitude);
            locationFinder(locationA);
        }
    }

    @SuppressLint("DefaultLocale")
    public void locationFinder(Location locationA) {

        // When the server list is empty, siteList keeps its previous contents and is only
        // re-sorted.
        if (!tempSiteList.isEmpty()) {
            siteList.clear();
            for (SiteList site : tempSiteList) {
                Location locationB = new Location("point B");
                locationB.setLatitude(Double.parseDouble(site.getLatitude()));
                locationB.setLongitude(Double.parseDouble(site.getLongitude()));
                // distanceTo returns meters, so 4827 m divided by 1609.344 is about 2.99,
                // formatted as "3.0 Miles". Locale.US makes the decimal separator a dot, which the
                // comparator below needs.
                double inMiles = locationA.distanceTo(locationB) / EARTH_RADIUS;
                String dist = String.format(Locale.US, "%.1f", inMiles);
                dist = dist + " Miles";
                site.setRelativeDistance(dist);
                siteList.add(site);
            }
        }
        // Sorts in ascending order of the number before the first space of each label, so "2.5
        // Miles" comes before "12.4 Miles", although as text it would come after.
        Collections.sort(siteList, new Comparator<SiteList>() {
            @Override
            public int compare(SiteList dist1, SiteList dist2) {
                String s1 = dist1.getRelativeDistance();
                String s2 = dist2.getRelativeDistance();
                double d1 = Double.valueOf(s1.substring(0, s1.indexOf(' ')));
                double d2 = Double.valueOf(s2.substring(0, s2.indexOf(' ')));
                return Double.compare(d1, d2);
            }
        });
    }

    @Override
    public void onClubRadii(List<RadiiInfo> radiiInfoList) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onZipCodeSearch(List<ZipCodeInfo> zipCodeInfoList) {
        App.getInstance().dismissProgressDialog();
    }

    /**
     * Adapter to provide Spinner with custom color and data.
     */
    public class MyAdapter extends ArrayAdapter<SiteList> implements AdapterView.OnItemSelectedListener {

        /**
         * These hold the views of the row built most recently; each call inflates a new row and
         * overwrites them.
         */
        private TextView siteName, distance, site;
        /**
         * The last position acted on, so choosing the same site again does nothing.
         */
        private int mOldPosition = -1;
        private final List<SiteList> siteDetails;
        /**
         * Position of the sticky site when this adapter was built; getView reads it.
         */
        private final int clickedPos;

        public MyAdapter(Context context, int position, int textViewResourceId, List<SiteList> objects) {
            super(context, textViewResourceId, objects);
            this.siteDetails = objects;
            this.clickedPos = position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and convertView is not reused.
            View actionView = getLayoutInflater().inflate(R.layout.action_spin_select, parent, false);
            site = (TextView) actionView.findViewById(R.id.txt_site_sel);
            // The closed spinner shows the site at the position fixed when this adapter was
            // built, or the position passed in when that fixed index is not in the list. A new
            // adapter is built after each reload to move it.
            site.setText(siteDetails.get(clickedPos >= 0 && clickedPos < siteDetails.size()
                    ? clickedPos : position).getSiteName());
            site.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getPrimaryTextColor()));
            return actionView;
        }

        /**
         * Builds one drop-down row from the site name and its distance label, such as "3.0 Miles".
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.site_spinner, parent, false);
            siteName = (TextView) row.findViewById(R.id.tv_spin_site_name);
            distance = (TextView) row.findViewById(R.id.tv_spin_site_dist);
            siteName.setText(siteDetails.get(position).getSiteName());
            distance.setText(siteDetails.get(position).getRelativeDistance());
            return row;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only a user-driven change to a new position acts. It stores the choice as the sticky
            // site and reloads the list, which rebuilds the adapter and fetches the new site's
            // details.
            if (userIsInteracting && mOldPosition != position) {
                if (position != AdapterView.INVALID_POSITION) {
                    // The flag is cleared at once, so the selection set during the reload is not
                    // taken as another user choice.
                    userIsInteracting = false;
                    mOldPosition = position;
                    // Reads the outer siteList, which is the same list this adapter shows, so the
                    // position matches the displayed order.
                    SiteList selectedSite = siteList.get(position);
                    siteId = selectedSite.getSiteId();
                    csi.addOrUpdateString("StickySiteID", selectedSite.getSiteId());
                    csi.addOrUpdateString("StickySiteName", selectedSite.getSiteName());
                    getAllSites();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Update Ols settings.
     * Call API to fetch the OLS settings of the stored site from the server.
     */
    private void updateOLSSettings() {
        // Without a network, nothing is requested and no dialog is shown.
        if (Util.checkNetworkStatus(this)) {
            App.getInstance().showProgressDialog("Loading..", this, false);
            final OlsSettingsPresenterImpl getAllClassInfoPresenter = new OlsSettingsPresenterImpl(
                    new OlsSettingsServiceInteractorImpl(new CommuncationHelper()), this);
            // Uses the Siteid preference rather than the siteId field, which the intent or the
            // spinner may have changed.
            final String siteId = csi.getString("Siteid");
            getAllClassInfoPresenter.getOlsSettings(siteId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onDownloadComplete() {
    }

    /**
     * Downloads the background image for the screen density and saves six colors from
     * ColorDetailResponse. It then reapplies the colors and reloads the site list, even when the
     * response is null or fails to parse.
     */
    @Override
    public void onGetBrandConfigurationSuccess(String response) throws JSONException {
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONArray jsonArray = jsonObj.getJSONArray("ColorDetailResponse");
                // background image urls for the different screen densities
                HashMap<String, String> mapurlstring = new HashMap<String, String>();
                mapurlstring.put("mdpiBackgroundImageURL", jsonObj.get("mdpiBackgroundImageURL")
                        .toString());
                mapurlstring.put("hdpiBackgroundImageURL", jsonObj.get("hdpiBackgroundImageURL")
                        .toString());
                mapurlstring.put("xhdpiBackgroundImageURL", jsonObj.get("xhdpiBackgroundImageURL")
                        .toString());
                mapurlstring.put("xxhdpiBackgroundImageURL", jsonObj.get("xxhdpiBackgroundImageURL")
                        .toString());
                mapurlstring.put("xxxhdpiBackgroundImageURL", jsonObj.get("xxxhdpiBackgroundImageURL")
                        .toString());
                int density = getResources().getDisplayMetrics().densityDpi;
                // The screen density picks one image URL; densities outside the five listed, such
                // as 420 dpi, fall back to the xxxhdpi image.
                switch (density) {

                    case DisplayMetrics.DENSITY_MEDIUM:
                        try {
                            DownloadUtility dUtils = new DownloadUtility();
                            dUtils.downloadimage(jsonObj.get("mdpiBackgroundImageURL").toString(), this, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case DisplayMetrics.DENSITY_HIGH:
                        try {
                            DownloadUtility dUtils = new DownloadUtility();
                            dUtils.downloadimage(jsonObj.get("hdpiBackgroundImageURL").toString(), this, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case DisplayMetrics.DENSITY_XHIGH:
                        try {
                            DownloadUtility dUtils = new DownloadUtility();
                            dUtils.downloadimage(jsonObj.get("xhdpiBackgroundImageURL").toString(), this, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case DisplayMetrics.DENSITY_XXHIGH:
                        try {
                            DownloadUtility dUtils = new DownloadUtility();
                            dUtils.downloadimage(jsonObj.get("xxhdpiBackgroundImageURL").toString(), this, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case DisplayMetrics.DENSITY_XXXHIGH:
                        try {
                            DownloadUtility dUtils = new DownloadUtility();
                            dUtils.downloadimage(jsonObj.get("xxxhdpiBackgroundImageURL").toString(), this, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        try {
                            DownloadUtility dUtils = new DownloadUtility();
                            dUtils.downloadimage(jsonObj.get("xxxhdpiBackgroundImageURL").toString(), this, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

                // Colors are taken by position: entries 0 to 5 are accent background, accent text,
                // primary background, primary text, secondary background and secondary text. A
                // reply with fewer than six entries throws JSONException partway through, leaving
                // the keys already written in place.
                csi.addOrUpdateString("ACCENT_BG", ((JSONObject) jsonArray.get(0)).getString("Color"));
                csi.addOrUpdateString("ACCENT_TEXT_COLOR", ((JSONObject) jsonArray.get(1)).getString("Color"));
                csi.addOrUpdateString("PRIMARY_BG", ((JSONObject) jsonArray.get(2)).getString("Color"));
                csi.addOrUpdateString("PRIMARY_TEXT_COLOR", ((JSONObject) jsonArray.get(3)).getString("Color"));
                csi.addOrUpdateString("SECONDARY_BG", ((JSONObject) jsonArray.get(4)).getString("Color"));
                csi.addOrUpdateString("SECONDARY_TEXT_COLOR",
                        ((JSONObject) jsonArray.get(5)).getString("Color"));
                // store the same colors under a second set of keys.
                csi.addOrUpdateString("ACCENT_CBG", ((JSONObject) jsonArray.get(0)).getString("Color"));
                csi.addOrUpdateString("ACCENT_CTEXT_COLOR", ((JSONObject) jsonArray.get(1)).getString("Color"));
                csi.addOrUpdateString("PRIMARY_CBG", ((JSONObject) jsonArray.get(2)).getString("Color"));
                csi.addOrUpdateString("PRIMARY_CTEXT_COLOR", ((JSONObject) jsonArray.get(3)).getString("Color"));
                csi.addOrUpdateString("SECONDARY_cBG", ((JSONObject) jsonArray.get(4)).getString("Color"));
                csi.addOrUpdateString("SECONDARY_CTEXT_COLOR", ((JSONObject) jsonArray.get(5)).getString("Color"));
            } catch (JSONException e) {
                e.printStackTrace();
                App.getInstance().dismissProgressDialog();
            }
        }
        // Besides recoloring, this starts getAllSites again.
        setwhiteLabelColor();
    }

    @Override
    public void onGetBrandConfigurationUnSuccess(String error) {
    }

    @Override
    public void onAuthTokenSuccess(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // A missing key throws before the remaining fields are set, so those keep their
            // earlier values; getBrandConfigForSite runs either way.
            companyID = jsonObj.getString("CompanyID");
            roleID = jsonObj.getString("RoleID");
            authToken = jsonObj.getString("AuthToken");
        } catch (JSONException e) {
            e.printStackTrace();
            App.getInstance().dismissProgressDialog();
        }
        getBrandConfigForSite();
    }

    @Override
    public void onAuthTokenUnSuccess(String error) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onVersionAuthTokenSuccess(String response) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onVersionAuthTokenUnSuccess(String error) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onClassesSuccess(List<ClassScheduleInfo> classesLists) {
        App.getInstance().dismissProgressDialog();
    }

    /**
     * Save various OLS settings in shared preference and initialize UI accordingly.
     *
     * @param memberInfo object.
     */
    @Override
    public void onOlsSettingsSuccess(MemberInfo memberInfo) {
        if (memberInfo != null) {
            // An empty pair list stores nothing.
            if (!memberInfo.getOlSSettingspair().isEmpty()) {
                ArrayList<OlsSettingsValuePair> olsPair;
                olsPair = memberInfo.getOlSSettingspair();
                for (OlsSettingsValuePair olsSettingsValuePair : olsPair) {
                    HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
                    final Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();
                    for (Map.Entry<String, Boolean> pair : set) {
                        Log.i(pair.getKey(), String.valueOf(pair.getValue()));
                        // Each key is saved as a boolean preference under the same name,
                        // overwriting any earlier value.
                        csi.addOrUpdateBoolean(pair.getKey(), pair.getValue());
                    }
                }
            }
        }
        // initUI runs before the authentication chain that ends with the brand colors being saved
        // and reapplied.
        initUI(null);
        // Authenticate before requesting the brand configuration.
        runAuthTask();
    }
}
