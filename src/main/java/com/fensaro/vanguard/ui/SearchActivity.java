/*
 * Shows a grid of sites that the user can search by zip code or by the device's location, filtered
 * to a chosen radius and sorted by distance. On start the presenter loads the radius list;
 * onClubRadii fills the spinner and then requests all sites. onGetSiteInfoSuccess stores those
 * sites in siteList and, with location on, locationFinder copies the ones within the radius into
 * tempSiteList, the list the grid adapter shows. A zip search returns candidate places through
 * onZipCodeSearch, and the chosen place's coordinates go through the same locationFinder. Tapping
 * a site saves it as the sticky site and, for an online visitor, stores the OLS settings first
 * before opening the next screen.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;
import com.fensaro.vanguard.dataobjects.transfer.RadiiInfo;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.ZipCodeInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.OlsSettingsPresenterImpl;
import com.fensaro.vanguard.presenter.SearchSitePresenter;
import com.fensaro.vanguard.presenter.SearchSitePresenterImpl;
import com.fensaro.vanguard.services.OlsSettingsServiceInteractorImpl;
import com.fensaro.vanguard.services.SearchSiteServiceInteractorImpl;
import com.fensaro.vanguard.ui.adapter.SearchGridAdapter;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;
import com.fensaro.vanguard.ui.viewlisteners.SearchSiteView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.GPSTracker;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * SearchActivity.java is used to load search activity and to handle search
 * operations to load the site list.
 *
 */
@SuppressLint("DefaultLocale")
public class SearchActivity extends SlidingDrawerHostingActivity implements SearchSiteView,
        AdapterView.OnItemClickListener, View.OnClickListener, ClassesView, CustomDialog.OnDialogActionListener {

    /**
     * Dividing a distance in meters by this value gives miles: 3218.688 m / 1609.344 = 2.0 miles
     * in locationFinder.
     */
    private static final float EARTH_RADIUS = 1609.344F;// meters per mile
    private EditText mEditTextZip;
    private ImageView ivSearch;
    private RelativeLayout mRelative_layout;
    private Spinner mSpinnerMiles;
    private ArrayAdapter<RadiiInfo> spinnerAdapter;
    /**
     * Backing list of the radius spinner adapter; onClubRadii refills it with the server radii
     * plus a trailing "All" entry.
     */
    private final ArrayList<RadiiInfo> miles = new ArrayList<RadiiInfo>();
    /**
     * Every site from the last site-info response; locationFinder filters from this list, so it is
     * kept whole and never filtered in place.
     */
    private final List<SiteList> siteList = new ArrayList<SiteList>();
    private boolean doubleBackToExitPressedOnce;
    /**
     * The list the grid adapter shows; locationFinder rebuilds it, and a zip search with no match
     * clears it.
     */
    private final List<SiteList> tempSiteList = new ArrayList<SiteList>();
    /**
     * Index into tempSiteList of the last tapped site, read later by moveToSiteInfoScreen.
     */
    private int mPostion;
    private String siteId;
    private CSIPreferences mPreferences;
    private SearchGridAdapter searchGridAdapter;
    private SearchSitePresenter searchSitePresenter;
    private ActionBar actionBar;
    private boolean isLoggedIn;
    /**
     * Radius label last used by locationFinder; it stays null until the first filtering run, which
     * keeps the spinner listener from reloading before then.
     */
    private String currentMiles;
    /**
     * Read from preferences in onCreate and overwritten in onResume from the GPS state; decides
     * whether a search filters by the device location.
     */
    private boolean useLocation;
    private GPSTracker tracker;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layout = R.layout.activity_site_search;
        super.setActivity(this);
        super.onCreate(savedInstanceState);

        // The presenter is given this activity as its SearchSiteView, and results come back
        // through the callbacks below.
        searchSitePresenter = new SearchSitePresenterImpl(this, new SearchSiteServiceInteractorImpl(
                new CommuncationHelper()));
        actionBar = getActionBar();
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_view);
        getActionBar().setDisplayShowCustomEnabled(true);
        mPreferences = new CSIPreferences(this);
        // The flags are read before initUI, because setSearchFeature uses isLoggedIn to pick which
        // search widgets to bind and initUI uses useLocation to lock the spinner.
        isLoggedIn = mPreferences.getBoolean("isMemberLogged");
        useLocation = mPreferences.getBoolean("useLocation");

        initUI();

        // Loading starts with the radii; onClubRadii then asks for the sites, so the spinner has a
        // selection before locationFinder reads it.
        if (!isFinishing() && Util.checkNetworkStatus(this)) {
            App.getInstance().showProgressDialog("Loading..", this, false);
            searchSitePresenter.getRadii();
        }
    }

    /**
     * Restart the app when the activity state is restored
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Instead of restoring the saved state, the app is restarted and this instance is closed.
        super.onRestoreInstanceState(savedInstanceState);
        Util.restartApp(SearchActivity.this);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Removes all items, so the action bar shows no options menu.
        menu.clear();
        return true;
    }

    /**
     * initUI is used to initilize the ui and setup the UI components of
     * SearchActivity.
     **/
    @SuppressWarnings("deprecation")
    private void initUI() {
        // set background image resources
        final RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        downloadImages.execute();

        // Gridview initialization
        GridView mGridSites = (GridView) findViewById(R.id.gridview_sites);

        // Size of the Gidview's column width
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Density times 160 gives the screen dpi, which maps to three column widths: density 1.5
        // gives 240 and width 232, density 2.0 gives 320 and width 350, density 3.0 gives 480 and
        // width 525.
        int dpi = (int) (metrics.density * 160F);
        if (dpi <= 240)
            dpi = 232;
        else if (dpi <= 320)
            dpi = 350;
        else
            dpi = 525;
        mGridSites.setColumnWidth(dpi);

        // ImageView for search
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        // For logged-in users setSearchFeature rebinds ivSearch to the action bar's icon and sets
        // the same listener there.
        ivSearch.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The close button appears only when this screen is opened from a site detail screen,
            // and it simply finishes this screen.
            boolean isFromSite = bundle.getBoolean("fromSiteDetail");
            if (isFromSite) {
                ImageView close = (ImageView) findViewById(R.id.iv_close);
                close.setVisibility(View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }

        // Relative layout of the search layout
        mRelative_layout = (RelativeLayout) findViewById(R.id.relative_layout);

        // Set search feature based on whether user is logged in or not
        setSearchFeature();

        TextView tvEmptyView = (TextView) findViewById(R.id.tv_empty_text);

        spinnerAdapter = new ArrayAdapter<RadiiInfo>(this, android.R.layout.simple_spinner_item, miles);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Without location the spinner stays disabled until the zip field has text; the
        // TextWatcher below toggles it.
        if (!useLocation) {
            mSpinnerMiles.setEnabled(false);
            mSpinnerMiles.setClickable(false);
        }

        // Handle done action on keyboard
        mEditTextZip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard runs the same search as the icon; returning false leaves
                // the event unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    performSearch();

                }
                return false;
            }
        });

        mEditTextZip.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With location off, the spinner is enabled exactly while the zip field is
                // non-empty; the three callbacks together keep that state in step with edits.
                if (s.length() > 0 && useLocation == false) {

                    mSpinnerMiles.setEnabled(true);
                    mSpinnerMiles.setClickable(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (s.length() == 0 && useLocation == false) {

                    mSpinnerMiles.setEnabled(false);
                    mSpinnerMiles.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0 && useLocation == false) {

                    mSpinnerMiles.setEnabled(true);
                    mSpinnerMiles.setClickable(true);
                } else if (s.length() == 0 && useLocation == false) {

                    mSpinnerMiles.setEnabled(false);
                    mSpinnerMiles.setClickable(false);
                }

            }
        });
        mSpinnerMiles.setAdapter(spinnerAdapter);
        mSpinnerMiles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                RadiiInfo radiiInfo = (RadiiInfo) mSpinnerMiles.getSelectedItem();

                // A reload happens only after locationFinder has recorded currentMiles and the
                // radius really changed, so setSelection calls in onClubRadii before any filtering
                // run start no fetch; the new response is then filtered by the new radius in
                // locationFinder.
                if (currentMiles != null && !currentMiles.equalsIgnoreCase(radiiInfo.getRadius())) {
                    if (useLocation == true) {
                        App.getInstance().showProgressDialog("Loading..", SearchActivity.this, false);
                        searchSitePresenter.getSiteInfo();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The grid is bound to tempSiteList, so every change to that list needs
        // notifyDataSetChanged before it shows.
        searchGridAdapter = new SearchGridAdapter(this, R.layout.row_item_site, tempSiteList);
        mGridSites.setAdapter(searchGridAdapter);
        // When tempSiteList is empty, the grid shows tv_empty_text instead.
        mGridSites.setEmptyView(tvEmptyView);
        mGridSites.setOnItemClickListener(this);

    }

    /**
     * Set search feature based on user login
     */
    private void setSearchFeature() {
        LinearLayout llsearch = (LinearLayout) findViewById(R.id.linear_search);
        llsearch.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

        // Set action bar search view if user is logged in
        if (isLoggedIn) {
            // Logged-in users get the search widgets from the custom action bar view and an
            // unlocked drawer; visitors get the in-layout search bar, a locked drawer and a hidden
            // action bar.
            mSpinnerMiles = (Spinner) actionBar.getCustomView().findViewById(R.id.spinner_miles);
            mEditTextZip = (EditText) actionBar.getCustomView().findViewById(R.id.et_zip);
            ivSearch = (ImageView) actionBar.getCustomView().findViewById(R.id.iv_search);
            ivSearch.setOnClickListener(this);
            llsearch.setVisibility(View.GONE);
            // unlocked
            mDrawerLayout.setDrawerLockMode(0);
        }

        // Set default search view if user is not logged in
        else {
            mSpinnerMiles = (Spinner) findViewById(R.id.spinner_miles);
            mEditTextZip = (EditText) findViewById(R.id.et_zip);
            llsearch.setVisibility(View.VISIBLE);
            mRelative_layout.setVisibility(View.GONE);
            // locked closed
            mDrawerLayout.setDrawerLockMode(1);
            actionBar.hide();

        }

        // Losing focus closes the keyboard for whichever zip field was bound above.
        mEditTextZip.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Site item click handling
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

        App application = (App) getApplication();
        application.clearActivities();
        mPostion = position;
        SiteList siteListItem = tempSiteList.get(mPostion);

        siteId = siteListItem.getSiteId();

        hideKeyboard(mEditTextZip);
        // Saved as the sticky site before navigation, whichever branch follows.
        mPreferences.addOrUpdateString("StickySiteID", siteId);
        mPreferences.addOrUpdateString("StickySiteName", siteListItem.getSiteName());

        // Logged-in users and offline devices go straight on; online visitors first fetch the
        // site's OLS settings, and onOlsSettingsSuccess completes the navigation.
        if (isLoggedIn || !Util.checkNetworkStatus(SearchActivity.this)) {
            moveToSiteInfoScreen();
        } else {
            App.getInstance().showProgressDialog("Loading..", SearchActivity.this, false);
            OlsSettingsPresenterImpl getAllClassInfoPresenter = new OlsSettingsPresenterImpl(
                    new OlsSettingsServiceInteractorImpl(new CommuncationHelper()), this);
            getAllClassInfoPresenter.getOlsSettings(siteId);
        }
    }

    @Override
    public void onClick(View view) {
        // Both the layout icon and the action bar icon have the id iv_search, so one check covers
        // either.
        if (view.getId() == R.id.iv_search) {
            hideKeyboard(mEditTextZip);
            performSearch();
        }
    }

    /**
     * Search performed based on user zipcode or based on user location
     */
    private void performSearch() {

        if (Util.checkNetworkStatus(this)) {
            String zipCode = mEditTextZip.getText().toString().trim();
            // For example, "12345" searches by zip; an empty field with location on reloads sites
            // near the device; "123", or an empty field with location off, does nothing and shows
            // no message.
            if (zipCode.length() >= 5) {
                App.getInstance().showProgressDialog("Loading..", SearchActivity.this, false);

                searchSitePresenter.getSiteInfoByZipcode(zipCode);
                UIUtils.hideSoftKeyboard(SearchActivity.this, mEditTextZip);

            } else if (useLocation && zipCode.length() == 0) {
                App.getInstance().showProgressDialog("Loading..", SearchActivity.this, false);

                searchSitePresenter.getSiteInfo();
                UIUtils.hideSoftKeyboard(SearchActivity.this, mEditTextZip);
            }
        }
    }

    /**
     * Check for user location
     */
    public void checkForLocation() {
        // Get lat-long
        GPSTracker gps = new GPSTracker(this);
        // check if GPS enabled
        String pointA = "point A";
        // Without a location fix, the reference point is latitude 0, longitude 0.
        if (gps.canGetLocation()) {

            double latitude = (float) gps.getLatitude();
            double longitude = (float) gps.getLongitude();
            Location locationA = new Location(pointA);
            locationA.setLatitude(latitude);
            locationA.setLongitude(longitude);
            locationFinder(locationA);

        } else {
            double latitude = 0, longitude = 0;
            Location locationA = new Location(pointA);
            locationA.setLatitude(latitude);
            locationA.setLongitude(longitude);
            locationFinder(locationA);
        }

    }

    /**
     * find the location based on latitude and longitude
     */
    @SuppressLint("DefaultLocale")
    public void locationFinder(Location locationA) {

        // Cleared first, so each call rebuilds the visible list from the full siteList.
        tempSiteList.clear();

        if (!siteList.isEmpty()) {
            for (SiteList siteListItem : siteList) {
                Location locationB = new Location("point B");
                // Coordinates arrive as strings and are parsed; a non-numeric value throws
                // NumberFormatException.
                locationB.setLatitude(Double.parseDouble(siteListItem.getLatitude()));
                locationB.setLongitude(Double.parseDouble(siteListItem.getLongitude()));

                float distance = locationA.distanceTo(locationB);
                // distanceTo returns meters; for example 4023.36 m / 1609.344 = 2.5 miles,
                // labelled "2.5 Miles".
                double totalMiles = distance / EARTH_RADIUS;
                String d = String.format(Locale.US, "%.1f", totalMiles);
                d += " Miles";
                // The radius is read on each pass from the current spinner selection and kept in
                // currentMiles for the spinner listener.
                RadiiInfo radiiInfo = (RadiiInfo) mSpinnerMiles.getSelectedItem();
                currentMiles = radiiInfo.getRadius();
                // A label containing "All" keeps every site; otherwise it must parse as a number
                // of miles, and the unrounded distance is compared: with radius "5", 4.96 miles is
                // kept and shown as "5.0 Miles", while 5.04 is dropped.
                if (!currentMiles.contains("All")) {
                    Log.d("CSI", "ret  miles " + d);
                    if (totalMiles <= Double.parseDouble(currentMiles)) {
                        siteListItem.setRelativeDistance(d);
                        tempSiteList.add(siteListItem);
                    }
                } else {
                    siteListItem.setRelativeDistance(d);
                    tempSiteList.add(siteListItem);
                }
            }
            // Sorted nearest first by parsing the number before the space in each label, e.g. "2.5
            // Miles" gives 2.5.
            Collections.sort(tempSiteList, new Comparator<SiteList>() {
                @Override
                public int compare(SiteList dist1, SiteList dist2) {
                    String s1 = dist1.getRelativeDistance();

                    String s2 = dist2.getRelativeDistance();
                    // Values go through the "%.1f" label, formatted with a dot decimal separator
                    // so that Double.valueOf can parse it in any locale.
                    double p1 = Double.valueOf(s1.substring(0, s1.indexOf(' ')));

                    double p2 = Double.valueOf(s2.substring(0, s2.indexOf(' ')));
                    return Double.compare(p1, p2);
                }

            });

            searchGridAdapter.changeLocationStatus(true);
            searchGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On getting site information
     */
    @Override
    public void onGetSiteInfoSuccess(List<SiteList> siteLists) {

        siteList.clear();
        siteList.addAll(siteLists);
        // With location on, checkForLocation ends in locationFinder, which clears tempSiteList and
        // keeps only sites within the radius, so the additions here are replaced; without
        // location, all sites show in response order.
        if (useLocation) {
            tempSiteList.addAll(siteLists);
            checkForLocation();
        } else {
            tempSiteList.addAll(siteLists);
            searchGridAdapter.notifyDataSetChanged();
        }
        // Dismissed here whichever branch ran.
        App.getInstance().dismissProgressDialog();
    }

    /**
     * Fills the radius spinner and loads the sites
     */
    @Override
    public void onClubRadii(List<RadiiInfo> radiiInfoList) {
        try {

            // Cleared so that a repeated radii load from onResume does not duplicate entries.
            if (!spinnerAdapter.isEmpty()) {
                spinnerAdapter.clear();
            }
            App.getInstance().showProgressDialog("Loading..", SearchActivity.this, false);

            spinnerAdapter.addAll(radiiInfoList);

            // The added "All" entry is always last, so count - 1 selects it.
            RadiiInfo info = new RadiiInfo();
            info.setRadius("All");
            spinnerAdapter.add(info);

            // Without location the selection defaults to "All", so a zip search keeps every site
            // unless the user picks a radius.
            if (!useLocation) {
                int position = spinnerAdapter.getPosition(info);
                mSpinnerMiles.setSelection(position);
            } else {
                // Select the default radius, or "All" when there is none
                int count = spinnerAdapter.getCount();
                mSpinnerMiles.setSelection(count - 1);
                for (RadiiInfo radiiInfo : radiiInfoList) {
                    // The first radius whose flag is the string "true" wins; if none is flagged,
                    // "All" stays selected.
                    if (radiiInfo.getIsDefault().equals("true")) {
                        int position = spinnerAdapter.getPosition(radiiInfo);
                        mSpinnerMiles.setSelection(position);
                        break;
                    }
                }
            }
            spinnerAdapter.notifyDataSetChanged();
            // Sites are requested only after the spinner has a selection, because locationFinder
            // reads it.
            searchSitePresenter.getSiteInfo();

        } catch (Exception ex) {
            // Any exception is only printed, and getSiteInfo is then not called.
            ex.printStackTrace();
        }
    }

    /**
     * On zipcode search completion
     */
    @Override
    public void onZipCodeSearch(List<ZipCodeInfo> zipCodeInfoList) {

        if (zipCodeInfoList != null) {
            // Several matches ask the user to choose a city; a single match is used directly; none
            // or null empties the grid.
            if (zipCodeInfoList.size() > 1) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(SearchActivity.this);

                builderSingle.setIcon(R.drawable.ic_launcher);

                builderSingle.setTitle("Choose City");
                final ArrayAdapter<ZipCodeInfo> arrayAdapter = new ArrayAdapter<ZipCodeInfo>(SearchActivity.this,
                        android.R.layout.select_dialog_item);
                arrayAdapter.addAll(zipCodeInfoList);
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ZipCodeInfo zipCodeInfo = arrayAdapter.getItem(which);

                        Location locationA = new Location("point A");
                        locationA.setLatitude(Double.parseDouble(zipCodeInfo.getLatitude()));
                        locationA.setLongitude(Double.parseDouble(zipCodeInfo.getLongitude()));
                        // The chosen city's coordinates become the reference point, and the list
                        // is filtered and sorted as for the device location.
                        locationFinder(locationA);
                    }
                });
                builderSingle.show();
            } else if (zipCodeInfoList.size() == 1) {
                ZipCodeInfo zipCodeInfo = zipCodeInfoList.get(0);
                Location locationA = new Location("point A");
                locationA.setLatitude(Double.parseDouble(zipCodeInfo.getLatitude()));
                locationA.setLongitude(Double.parseDouble(zipCodeInfo.getLongitude()));
                locationFinder(locationA);
            } else {
                tempSiteList.clear();
                searchGridAdapter.notifyDataSetChanged();
            }

        } else {
            tempSiteList.clear();
            searchGridAdapter.notifyDataSetChanged();
        }
        // When the city dialog is open, the progress dialog is dismissed before a choice is made;
        // the later locationFinder call shows no progress dialog.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {

        final RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
        // Resource 0 removes the background drawable.
        rlmainscreen.setBackgroundResource(0);
        App.getInstance().dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onNetworkError() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doubleBackToExitPressedOnce = false;
        tracker = new GPSTracker(SearchActivity.this);
        // Without a fix, the settings prompt appears only if LOCATION_POPUP is false; when it is
        // true, useLocation keeps its earlier value.
        if (!tracker.canGetLocation()) {
            if (!mPreferences.getBoolean("LOCATION_POPUP")) {
                tracker.showSettingsAlert();
                useLocation = false;
            }

        } else {
            // A fix turns location search on and reloads the radii, which again leads to
            // onClubRadii and a site fetch; onCreate may already have started the same load.
            useLocation = true;
            if (!isFinishing() && Util.checkNetworkStatus(this)) {
                App.getInstance().showProgressDialog("Loading..", this, false);
                searchSitePresenter.getRadii();
            }
        }
        if (useLocation) {
            mSpinnerMiles.setEnabled(true);
            mSpinnerMiles.setClickable(true);

        }
    }

    @Override
    protected void onPause() {
        // tracker is created in every onResume, which runs before onPause.
        tracker.closeDialog();
        super.onPause();
    }

    /**
     * App exit handling on double back press
     */
    @Override
    public void onBackPressed() {
        App.getInstance().dismissProgressDialog();
        // A second press within 2000 ms clears activities and finishes; otherwise the flag is set,
        // a hint is shown, and a delayed task resets it; onResume also resets it.
        if (doubleBackToExitPressedOnce) {
            App.getInstance().clearActivities();
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please press back button twice to exit the application", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Navigated to site info screen based on whether the user is logged in
     */
    private void moveToSiteInfoScreen() {

        Intent intent;
        // Relies on mPostion set by onItemClick and on tempSiteList matching the grid that was
        // tapped.
        SiteList siteListItem = tempSiteList.get(mPostion);
        Log.d("CSI", "address is " + siteListItem.getSiteName());
        // Logged-in users open SiteInfoActivity and keep this screen; visitors get
        // LocationActivity with the site's coordinates, contact details and description, and this
        // screen finishes.
        if (isLoggedIn) {
            Intent classesintent = new Intent(this, SiteInfoActivity.class);
            classesintent.putExtra("siteName", siteListItem.getSiteName());
            classesintent.putExtra("Siteid", siteListItem.getSiteId());
            startActivity(classesintent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putDouble("Latitude", Double.parseDouble(siteListItem.getLatitude()));
            bundle.putDouble("Longitude", Double.parseDouble(siteListItem.getLongitude()));
            bundle.putString("Address", siteListItem.getSiteAddress());
            bundle.putString("Phone", siteListItem.getSitePhone1());
            bundle.putString("Email", siteListItem.getSiteEmail());
            bundle.putString("siteName", siteListItem.getSiteName());
            bundle.putString("Siteid", siteListItem.getSiteId());
            Log.d("CSI", "Side id is " + siteListItem.getSiteId());
            bundle.putString("Description", siteListItem.getSiteDetail());
            App.getInstance().dismissProgressDialog();
            intent = new Intent(this, LocationActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClassesSuccess(List<ClassScheduleInfo> classesLists) {

    }

    @Override
    public void onOlsSettingsSuccess(MemberInfo memberInfo) {

        // Every key of every pair is saved as a boolean preference, overwriting earlier values
        // with the same key; then the saved site is opened.
        ArrayList<OlsSettingsValuePair> olsPair = memberInfo.getOlSSettingspair();
        for (OlsSettingsValuePair olsSettingsValuePair : olsPair) {

            HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();

            Set<?> set = keyValue.entrySet();
            for (Object aSet : set) {
                @SuppressWarnings("rawtypes")
                Map.Entry mapEntry = (Map.Entry) aSet;
                String key = (String) mapEntry.getKey();
                mPreferences.addOrUpdateBoolean(key, (Boolean) mapEntry.getValue());
                Log.i(key, "->" + mapEntry.getValue());

            }

        }
        App.getInstance().dismissProgressDialog();
        moveToSiteInfoScreen();
    }

    @Override
    public void showErrorMessage(String message) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFailed() {
        App.getInstance().dismissProgressDialog();

    }

    @Override
    public void actionOnCancel(int type) {
        // For type 10001, both OK and Cancel close this screen; other types are ignored.
        if (type == 10001) {
            finish();
        }
    }

    @Override
    public void actionOnOK(int type) {
        if (type == 10001) {
            finish();
        }
    }

    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(SearchActivity.this).setMessage(message).setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null).create().show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Granting the request lets the grid adapter place its call; a denial or an empty
                // result only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    searchGridAdapter.makeCall();
                } else {
                    Toast.makeText(this, "No Permissions to make call", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDeviceBackPressed() {

    }

}
