/*
 * Base activity for screens that share a navigation drawer. onCreate inflates the layout and wires
 * the logout button, then initUI builds the drawer rows from a title array and an icon array,
 * filtered by booking permissions stored in preferences and by the concrete screen passed to
 * setActivity. Tapping a row reads its title, closes the drawer and, after a short delay,
 * displayView chooses the next screen from the row position and title, usually finishing this one.
 * The drawer header shows the sticky site name and the member's name and photo; the photo comes
 * from a Base64 string cached in preferences or, when that is absent, from
 * GetMemberImagePresenterImpl, which reports back through the SliderView callbacks. Every
 * instanceof test on the activity field is false until setActivity has been called, so
 * screen-specific filtering and routing depend on that call coming before initUI runs.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.SlidingDrawerItem;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetMemberImagePresenterImpl;
import com.fensaro.vanguard.services.GetImageInteractorImpl;
import com.fensaro.vanguard.ui.adapter.SlidingDrawerListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.SliderView;
import com.fensaro.vanguard.utils.TotangoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Implements SliderView so the member image presenter can deliver its result (onSuccess) or its
 * failures back to this activity.
 */
public class SlidingDrawerHostingActivity extends FragmentActivity implements SliderView {

    /**
     * Starts as the full resource array and is narrowed by each getItemsForDrawerMenu call; each
     * remaining title that matches one of the constants below becomes one drawer row, in array
     * order.
     */
    private String[] navMenuTitles;
    /**
     * Icons are looked up by fixed index in getIconsForDrawer rather than by title position, so
     * the icon array order must stay aligned with those indices. It is recycled at the end of
     * initUI and must not be read after that.
     */
    private TypedArray navMenuIcons;
    /**
     * Row data handed to SlidingDrawerListAdapter; initUI replaces it with a new list each time it
     * runs.
     */
    private ArrayList<SlidingDrawerItem> navDrawerItems;

    /**
     * Public so subclasses can reach the toggle; onPostCreate, onConfigurationChanged and
     * onOptionsItemSelected all forward to it, so it must exist before any of them runs.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Cached copy of the isMemberLogged preference, re-read in initUI and displayView. The logout
     * listener reads this cached value, so it still reflects the state from before the click
     * clears the preference.
     */
    private boolean isMemberLoggedIn;

    /**
     * Milliseconds between a row tap and the displayView call, so the drawer starts closing before
     * the screen changes.
     */
    private static final int NAVDRAWER_LAUNCH_DELAY = 250; //250 ms delay
    /**
     * Passed to setContentView, so a subclass that wants another layout has to change it before
     * super.onCreate runs; that layout must still hold every view id looked up here.
     */
    protected int layout = R.layout.activity_main;
    /**
     * These titles are compared with the resource strings in two ways: exactly (case-sensitive)
     * when getItemsForDrawerMenu removes items, and ignoring case when icons and routes are
     * chosen. A resource title that differs only in case is therefore kept but still routed.
     */
    private static String HOME_CONST = "Home";
    private static String CLASSES_CONST = "Classes";
    private static String FEED_CONST = "Feedback";
    private static String PROGRAMS_CONST = "Programs";
    private static String BOOKINGS_CONST = "Bookings";
    private static String LOCATION_CONST = "Locations";
    private static String MY_ACC_CONST = "My Account";
    private static String ABT_APP_CONST = "About the App";
    private static String TRY_US_CONST = "Try Us";
    /**
     * Created in onCreate on the main thread, so the delayed displayView runs on the UI thread.
     */
    private Handler handler;
    protected DrawerLayout mDrawerLayout;
    protected CSIPreferences csiPrefs;
    /**
     * The drawer's content view, passed to closeDrawer by the routes that close the drawer
     * explicitly before finishing.
     */
    private RelativeLayout relativeLayout;
    private ImageView ivMemberImage;
    public TextView tvMemName;
    /**
     * Set only by setImageAndName from the cached image; onSuccess decodes into a local variable
     * and leaves this field unchanged.
     */
    protected Bitmap decodedByte;

    /**
     * The concrete screen hosting the drawer, supplied by setActivity. While it is null every
     * instanceof check below is false, so only the permission-based removals and name-based routes
     * apply.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, because those ids are resolved against
        // this layout.
        setContentView(layout);
        csiPrefs = new CSIPreferences(this);
        // Read again in initUI, so this first read only seeds the field that the logout listener
        // uses.
        isMemberLoggedIn = csiPrefs.getBoolean("isMemberLogged");
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);
        handler = new Handler();
        // Logout starts LoginActivity first and then clears the session preferences. The activity
        // finishes itself only when a member was logged in.
        findViewById(R.id.imageview_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SlidingDrawerHostingActivity.this, LoginActivity.class);
                // Only when no member is logged in does the login screen get the "finish" extra
                // with value "sliderDrawer"; for a logged-in member this activity finishes itself
                // instead.
                if (!isMemberLoggedIn) {
                    intent.putExtra("finish", "sliderDrawer");
                }
                // CLEAR_TOP makes an existing LoginActivity in the task come to the front, with
                // the activities above it removed, instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Registers this activity in the application's shared activities list, so code
                // elsewhere that walks that list can reach it.
                App.getInstance().activities.add(SlidingDrawerHostingActivity.this);
                csiPrefs.addOrUpdateBoolean("isLoggedIn", false);
                // Clearing the cached Base64 image makes setImageAndName fetch a fresh photo after
                // the next login.
                csiPrefs.addOrUpdateString("value", null);
                csiPrefs.addOrUpdateBoolean("isMemberLogged", false);
                csiPrefs.addOrUpdateBoolean("RESERVATION_WHITELABEL_CHECK", false);
                csiPrefs.addOrUpdateBoolean("isRegisteredForPush", false);
                if (isMemberLoggedIn) {
                    finish();
                }
            }
        });
        // Builds the drawer after the logout wiring. Subclasses can call it again, for example
        // after setActivity, to rebuild the rows for their screen.
        initUI(savedInstanceState);

    }

    /**
     * Initialize the sliding drawer
     */
    public void initUI(Bundle savedInstanceState) {
        // The guest flag only matters when a member session exists; without a login both guest and
        // member permissions are read.
        boolean isGuest = csiPrefs.getBoolean("guest");
        isMemberLoggedIn = csiPrefs.getBoolean("isMemberLogged");

        boolean allowGuestProgReg = false;
        boolean allowGuestScheduleGroupExercise = false;
        boolean allowGuestsScheduleSCHBookings = false;
        boolean allowMemberProgReg = false;
        boolean allowMembersScheduleGroupExercise = false;
        boolean allowMembersScheduleSCHBookings = false;
        boolean program = false;
        boolean booking = false;
        boolean classes = false;

        // GUEST USER Check
        if (isMemberLoggedIn) {
            // A logged-in guest reads only the guest permission keys and a logged-in member only
            // the member keys, so the other set stays false and cannot enable a feature.
            if (isGuest) {
                allowGuestProgReg = csiPrefs.getBoolean("AllowGuestProgReg");
                allowGuestScheduleGroupExercise = csiPrefs.getBoolean("AllowGuestScheduleGroupExercise");
                allowGuestsScheduleSCHBookings = csiPrefs.getBoolean("AllowGuestsScheduleSCHBookings");
            } else { // NORMAL MEMBER USER CHECK
                allowMemberProgReg = csiPrefs.getBoolean("AllowMemberProgReg");
                allowMembersScheduleGroupExercise = csiPrefs.getBoolean("AllowMembersScheduleGroupExercise");
                allowMembersScheduleSCHBookings = csiPrefs.getBoolean("AllowMembersScheduleSCHBookings");
            }
        } else { // Not logged in: use both guest and member permissions
            allowGuestProgReg = csiPrefs.getBoolean("AllowGuestProgReg");
            allowGuestScheduleGroupExercise = csiPrefs.getBoolean("AllowGuestScheduleGroupExercise");
            allowGuestsScheduleSCHBookings = csiPrefs.getBoolean("AllowGuestsScheduleSCHBookings");
            allowMemberProgReg = csiPrefs.getBoolean("AllowMemberProgReg");
            allowMembersScheduleGroupExercise = csiPrefs.getBoolean("AllowMembersScheduleGroupExercise");
            allowMembersScheduleSCHBookings = csiPrefs.getBoolean("AllowMembersScheduleSCHBookings");
        }

        // A feature counts as available when either permission allows it. Example: not logged in,
        // AllowGuestProgReg false and AllowMemberProgReg true gives program = true, so Programs
        // stays in the drawer.
        if (allowGuestProgReg || allowMemberProgReg) {
            program = true;
        }
        if (allowGuestsScheduleSCHBookings || allowMembersScheduleSCHBookings) {
            booking = true;
        }
        if (allowGuestScheduleGroupExercise || allowMembersScheduleGroupExercise) {
            classes = true;
        }


        // Build the drawer menu
        navMenuTitles = getResources().getStringArray(R.array.items_acc_feed_class_prog_book);
        // Loaded here and again in both branches below; the drawer uses whichever array is
        // assigned last.
        navMenuIcons = getResources().obtainTypedArray(R.array.icons_acc_feed_class_prog_book);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListView mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        navDrawerItems = new ArrayList<SlidingDrawerItem>();
        // Both branches first drop features that no permission allows, then drop items based on
        // the current screen. Each removal is applied to what the previous one left, so the
        // removals add up.
        if (isMemberLoggedIn) {
            navMenuTitles = getResources().getStringArray(R.array.items_acc_feed_class_prog_book);
            navMenuIcons = getResources().obtainTypedArray(R.array.icons_acc_feed_class_prog_book);
            // Removing Try Us on every path means a logged-in user never sees that row.
            if (!(classes)) {
                getItemsForDrawerMenu(new String[]{CLASSES_CONST, TRY_US_CONST});
            }
            if (!(program)) {
                getItemsForDrawerMenu(new String[]{PROGRAMS_CONST, TRY_US_CONST});
            }
            if (!(booking)) {
                getItemsForDrawerMenu(new String[]{BOOKINGS_CONST, TRY_US_CONST});
            }
            // At most one of these branches runs. Example: on ClassesActivity, Classes and Try Us
            // are removed, so the screen you are on is not listed. On ReservationsActivity it is
            // Home that disappears.
            if (activity instanceof MyAccountsActivity) {
                getItemsForDrawerMenu(new String[]{MY_ACC_CONST, TRY_US_CONST});
            } else if (activity instanceof ClassesActivity) {
                getItemsForDrawerMenu(new String[]{CLASSES_CONST, TRY_US_CONST});
            } else if (activity instanceof ReservationsActivity) {
                getItemsForDrawerMenu(new String[]{HOME_CONST, TRY_US_CONST});
            } else if (activity instanceof ProgramsActivity) {
                getItemsForDrawerMenu(new String[]{PROGRAMS_CONST, TRY_US_CONST});
            } else if (activity instanceof BookingSearchActivity) {
                getItemsForDrawerMenu(new String[]{BOOKINGS_CONST, TRY_US_CONST});
            } else if (activity instanceof SearchActivity) {
                getItemsForDrawerMenu(new String[]{LOCATION_CONST, TRY_US_CONST});
            }else if (activity instanceof SiteInfoStickyActivity) {
                getItemsForDrawerMenu(new String[]{ TRY_US_CONST});
            }
        } else {
            navMenuTitles = getResources().getStringArray(R.array.items_acc_feed_class_prog_book);
            navMenuIcons = getResources().obtainTypedArray(R.array.icons_acc_feed_class_prog_book);
            if (!(classes)) {
                getItemsForDrawerMenu(new String[]{CLASSES_CONST, TRY_US_CONST});
            }
            if (!(program)) {
                getItemsForDrawerMenu(new String[]{PROGRAMS_CONST, TRY_US_CONST});
            }
            if (!(booking)) {
                getItemsForDrawerMenu(new String[]{BOOKINGS_CONST, TRY_US_CONST});
            }
            // Without a login, the Classes, Programs and Booking screens also lose My Account and
            // Feedback; on any other screen those two rows stay.
            if (activity instanceof ClassesActivity) {
                getItemsForDrawerMenu(new String[]{CLASSES_CONST, MY_ACC_CONST, FEED_CONST});
            } else if (activity instanceof ProgramsActivity) {
                getItemsForDrawerMenu(new String[]{PROGRAMS_CONST, MY_ACC_CONST, FEED_CONST});
            } else if (activity instanceof BookingSearchActivity) {
                getItemsForDrawerMenu(new String[]{BOOKINGS_CONST, MY_ACC_CONST, FEED_CONST});
            }
        }

        // Turns the filtered titles into rows; it must run before recycle, because it reads
        // resource ids from navMenuIcons.
        getIconsForDrawer();
        navMenuIcons.recycle();
        // The listener receives the row position within the filtered list, not within the resource
        // array, which is why displayView also checks the row title.
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        // The adapter keeps the list built above; a later initUI call creates a new adapter over a
        // new list.
        SlidingDrawerListAdapter adapter = new SlidingDrawerListAdapter(SlidingDrawerHostingActivity.this, navDrawerItems);
        mDrawerList.setAdapter(adapter);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayUseLogoEnabled(false);
        // The same string is used for the open and close accessibility descriptions;
        // R.drawable.ic_menu is the indicator shown in the action bar.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_menu, R.string.app_name, R.string.app_name) {

            public void onDrawerClosed(View view) {

                // Opening or closing the drawer invalidates the options menu, so
                // onCreateOptionsMenu runs again.
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        // Lets the toggle follow drag and open/close events so its indicator stays in step with
        // the drawer.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        ivMemberImage = (ImageView) findViewById(R.id.iv_slidingdrawer_pic);
        tvMemName = (TextView) findViewById(R.id.tv_site_name_logged_in);
        // Both header helpers read the views looked up just above, so they have to run after those
        // lookups.
        setHomeSiteName();
        setImageAndName();
    }

    protected void setHomeSiteName() {
        TextView tvName = (TextView) findViewById(R.id.tv_slider_sitename);
        // The name is shown only when a member is logged in and the stored value is neither null
        // nor empty. Otherwise the TextView keeps whatever text the layout gave it.
        if (isMemberLoggedIn && (csiPrefs.getString("StickySiteName") != null) && ("".equalsIgnoreCase(csiPrefs.getString("StickySiteName")) == false)) {
            // Locale.ENGLISH keeps the upper-casing the same on every device locale; the Turkish
            // locale, for example, would map a lowercase i to a dotted capital.
            tvName.setText(csiPrefs.getString("StickySiteName").toUpperCase(Locale.ENGLISH));
        }

        // The site header opens the sticky site screen, except when that screen is already the
        // current one.
        if (isMemberLoggedIn && !(activity instanceof SiteInfoStickyActivity)) {
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the stored sticky site name and id under the keys siteName and
                    // Siteid, then closes the drawer and finishes this screen, so Back does not
                    // return here.
                    Intent intent = new Intent(SlidingDrawerHostingActivity.this, SiteInfoStickyActivity.class);
                    String siteNeme = csiPrefs.getString("StickySiteName");
                    String siteId = csiPrefs.getString("StickySiteID");
                    intent.putExtra("siteName", siteNeme);
                    intent.putExtra("Siteid", siteId);
                    startActivity(intent);
                    mDrawerLayout.closeDrawer(relativeLayout);
                    finish();
                }
            });
        } else {
            // Removes any listener set by an earlier initUI call, so after logout the header no
            // longer reacts to taps.
            tvName.setOnClickListener(null);
        }
    }

    /**
     * Get icon for each drawer menu Item and add to adapter
     */
    private void getIconsForDrawer() {
        // Rows follow title order, and a title that matches none of the constants gets no row.
        // Example: a hypothetical title "Locations" matches LOCATION_CONST and takes icon index 3.
        // getResourceId gives -1 when that slot holds no resource.
        if (navMenuTitles.length > 0) {
            for (int i = 0; i < navMenuTitles.length; i++) {
                if (navMenuTitles[i].equalsIgnoreCase(HOME_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(0, -1)));
                } else if (navMenuTitles[i].equalsIgnoreCase(MY_ACC_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(1, -1)));
                } else if (navMenuTitles[i].equalsIgnoreCase(FEED_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(2, -1)));
                } else if (navMenuTitles[i].equalsIgnoreCase(LOCATION_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(3, -1)));
                } else if (navMenuTitles[i].equalsIgnoreCase(TRY_US_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(4, -1)));
                } else if (navMenuTitles[i].equalsIgnoreCase(CLASSES_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(5, -1)));
                } else if (navMenuTitles[i].equalsIgnoreCase(PROGRAMS_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(6, -1)));
                } else if (navMenuTitles[i].equalsIgnoreCase(BOOKINGS_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(7, -1)));
                } else if (navMenuTitles[i].equalsIgnoreCase(ABT_APP_CONST)) {
                    navDrawerItems.add(new SlidingDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(8, -1)));
                }
            }
        }
    }

    /**
     * Removes the given items from the drawer menu titles
     */
    private void getItemsForDrawerMenu(String[] values) {
        // Works on copies. removeAll drops every occurrence of each given value, using exact
        // equals, and ignores values that are not present.
        ArrayList<String> navItems = new ArrayList<String>(Arrays.asList(navMenuTitles));
        ArrayList<String> itemsToRemove = new ArrayList<String>(Arrays.asList(values));
        // Example: hypothetical titles [Home, Classes, Try Us, Feedback] minus {Classes, Try Us}
        // leaves [Home, Feedback], and the icon indices are unaffected.
        navItems.removeAll(itemsToRemove);
        navMenuTitles = navItems.toArray(new String[navItems.size()]);
    }

    private void setImageAndName() {
        // Nothing in the header changes for someone who is not logged in, so any layout defaults
        // remain.
        if (isMemberLoggedIn) {
            tvMemName.setText(csiPrefs.getString("Name"));
            String memberId = csiPrefs.getString("memId");
            String value = csiPrefs.getString("value");
            // A null value means no photo is cached yet. A network fetch starts only when the
            // device is online; otherwise the image view keeps its current picture.
            if (value == null) {
                if (Util.checkNetworkStatus(this)) {
                    // The presenter reports back to this activity through SliderView, so onSuccess
                    // or one of the error callbacks runs later.
                    GetMemberImagePresenterImpl getDescPresenter = new GetMemberImagePresenterImpl(
                            new GetImageInteractorImpl(new CommuncationHelper()), this);
                    getDescPresenter.getMemberImage(memberId);
                }
            } else {
                // An empty cached string is neither decoded nor fetched again, so the image view
                // stays unchanged.
                if (value != null && value.length() > 0) {
                    // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input.
                    // decodeByteArray returns null when the bytes are not an image, and
                    // setImageBitmap(null) clears the view.
                    byte[] decodedString = Base64.decode(value, Base64.DEFAULT);
                    decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    ivMemberImage.setImageBitmap(decodedByte);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate the menu
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home/up icon to open or close the drawer; all other
        // items fall through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles drawer row taps by deferring the navigation until the drawer has started closing.
     */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            // The title shown in the tapped row, which displayView uses alongside the position
            // because the same position can hold different rows after filtering.
            final TextView txtview = (TextView) view.findViewById(R.id.tv_drawermenu_title);
            final String product = txtview.getText().toString();
            Log.v("mSelectedProduct", product);
            // position and product are captured as final values, so the delayed call uses the
            // tap's values even if the list changes before it runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayView(position, product);
                }
            }, NAVDRAWER_LAUNCH_DELAY);

            // Runs right after posting, so the drawer starts closing before displayView starts the
            // next screen.
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    /***
     * Launches the screen for the selected nav drawer list item
     */
    private void displayView(int position, String name) {
        // Re-read on each tap so routing follows the current login state rather than the state
        // when the drawer was built.
        isMemberLoggedIn = csiPrefs.getBoolean("isMemberLogged");

        // Positions refer to the filtered list. Most cases check the row title first and use the
        // current screen only as a fallback, so a row that moves to another index still opens its
        // own screen.
        switch (position) {
            case 0:
                // Every case except 7 does nothing when Util.checkNetworkStatus reports no
                // connection; the tap is silently ignored.
                if (Util.checkNetworkStatus(this)) {
                    // A logged-in member anywhere else goes to ReservationsActivity, and the
                    // imagedowload preference is reset to false first.
                    if (!(activity instanceof ReservationsActivity) && isMemberLoggedIn) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ReservationsActivity.class);
                        csiPrefs.addOrUpdateBoolean("imagedowload",false);
                        startActivity(classesintent);
                        finish();
                    } else if (activity instanceof ReservationsActivity && isMemberLoggedIn) {
                        // On ReservationsActivity the Home row is filtered out for members, so
                        // position 0 holds the next row and this route opens MyAccountsActivity.
                        Intent myAccountsIntent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                MyAccountsActivity.class);
                        startActivity(myAccountsIntent);
                        finish();
                    } else {
                        // Without a member login the first row only closes this screen.
                        finish();
                    }
                }
                break;
            case 1:
                if (Util.checkNetworkStatus(this)) {
                    // For a logged-in member on these screens the second row opens
                    // MyAccountsActivity and the drawer is closed before this screen finishes.
                    if ((activity instanceof ClassesActivity || activity instanceof BookingSearchActivity || activity instanceof ProgramsActivity
                            || activity instanceof SiteInfoStickyActivity|| activity instanceof SearchActivity) && isMemberLoggedIn) {
                        Intent myAccountsIntent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                MyAccountsActivity.class);
                        startActivity(myAccountsIntent);
                        mDrawerLayout.closeDrawer(relativeLayout);
                        finish();

                    } else if (!isMemberLoggedIn) {
                        // Without a member login the second row opens SearchActivity, whatever the
                        // current screen.
                        Intent myAccountsIntent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                 SearchActivity.class);
                        startActivity(myAccountsIntent);
                        finish();

                    } else if (((activity instanceof ReservationsActivity
                            || activity instanceof MyAccountsActivity)) && isMemberLoggedIn) {
                        // On the reservations or account screen the second row sends feedback. A
                        // network check here also reports a touch event through TotangoUtil before
                        // the mail intent is built.
                        try {
                            if (Util.checkNetworkStatus(this)) {
                                TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Feedback_Submit");
                            }
                            // The recipient comes from R.string.feedbackurl and goes in as a
                            // one-element EXTRA_EMAIL array. Subject and body start empty.
                            String email = getString(R.string.feedbackurl);
                            final Intent intentEmail = new Intent(Intent.ACTION_SEND);

                            intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                            intentEmail.putExtra(Intent.EXTRA_SUBJECT, "");
                            intentEmail.putExtra(Intent.EXTRA_TEXT, "");
                            // The message/rfc822 type limits the chooser to apps that handle mail.
                            intentEmail.setType("message/rfc822");
                            startActivity(intentEmail);
                        } catch (final ActivityNotFoundException e) {
                            // startActivity throws ActivityNotFoundException when no app can
                            // handle the intent. Here it is only logged, so the tap has no visible
                            // effect.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 2:
                if (Util.checkNetworkStatus(this)) {
                    // Name matches are checked before any screen check. If the third row is one of
                    // these titles, it always opens that screen.
                    if (BOOKINGS_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                BookingSearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (PROGRAMS_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ProgramsActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (CLASSES_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (LOCATION_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                SearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (ABT_APP_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                HelpActivity.class);
                        // Unlike the other routes, the help screen is opened without finishing
                        // this one, so Back returns here.
                        startActivity(classesintent);
                    } else if (MY_ACC_CONST.equalsIgnoreCase(name)) {

                        Intent myAccountsIntent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                MyAccountsActivity.class);
                        startActivity(myAccountsIntent);
                        mDrawerLayout.closeDrawer(relativeLayout);
                        finish();

                    } else if (FEED_CONST.equalsIgnoreCase(name) && isMemberLoggedIn) {
                        // Feedback by title only applies to a logged-in member; otherwise the
                        // title falls through to the screen-based checks below.
                        try {
                            if (Util.checkNetworkStatus(this)) {
                                TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Feedback_Submit");
                            }
                            String email = getString(R.string.feedbackurl);
                            final Intent intentEmail = new Intent(Intent.ACTION_SEND);

                            intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                            intentEmail.putExtra(Intent.EXTRA_SUBJECT, "");
                            intentEmail.putExtra(Intent.EXTRA_TEXT, "");
                            intentEmail.setType("message/rfc822");
                            startActivity(intentEmail);
                        } catch (final ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        mDrawerLayout.closeDrawer(relativeLayout);
                    } else if ((activity instanceof SiteInfoStickyActivity || (activity instanceof SearchActivity && isMemberLoggedIn))) {
                        // On the sticky site screen (logged in or not) or on the search screen
                        // with a login, the third row sends feedback.
                        try {
                            if (Util.checkNetworkStatus(this)) {
                                TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Feedback_Submit");
                            }
                            String email = getString(R.string.feedbackurl);
                            final Intent intentEmail = new Intent(Intent.ACTION_SEND);

                            intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                            intentEmail.putExtra(Intent.EXTRA_SUBJECT, "");
                            intentEmail.putExtra(Intent.EXTRA_TEXT, "");
                            intentEmail.setType("message/rfc822");
                            startActivity(intentEmail);
                        } catch (final ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        mDrawerLayout.closeDrawer(relativeLayout);
                    } else if ( !isMemberLoggedIn || (activity instanceof BookingSearchActivity
                            || activity instanceof ClassesActivity
                            || activity instanceof ProgramsActivity)  ){
                        // A user who is not logged in, or any user on the Booking, Classes or
                        // Programs screens, reaches TryUsActivity. It gets the Siteid preference
                        // and this screen is not finished.
                        Intent tyrusintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                TryUsActivity.class);
                        tyrusintent.putExtra("Siteid",csiPrefs.getString("Siteid"));
                        startActivity(tyrusintent);
                    }
                    else {

                        // Only reached by a logged-in member on a screen not matched above, such
                        // as reservations, accounts or a null activity; it opens ClassesActivity.
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    }
                }
                break;
            // The same title checks as case 2 come first; after that the current screen decides,
            // and most screens open ClassesActivity.
            case 3:
                if (Util.checkNetworkStatus(this)) {
                    if (name.equalsIgnoreCase(BOOKINGS_CONST)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                BookingSearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (name.equalsIgnoreCase(PROGRAMS_CONST)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ProgramsActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (name.equalsIgnoreCase(CLASSES_CONST)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (LOCATION_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                SearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (ABT_APP_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                HelpActivity.class);
                        startActivity(classesintent);

                    } else if (activity instanceof SiteInfoStickyActivity && isMemberLoggedIn) {
                        // For a logged-in member on the sticky site screen the fourth row opens
                        // ClassesActivity.
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (activity instanceof ProgramsActivity && isMemberLoggedIn) {
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (activity instanceof ProgramsActivity && !isMemberLoggedIn) {
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (activity instanceof BookingSearchActivity) {
                        // On the booking search screen the fourth row opens ClassesActivity,
                        // whatever the login state.
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else {
                        // Any screen not matched above, including a null activity, opens
                        // ProgramsActivity.
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ProgramsActivity.class);
                        startActivity(classesintent);
                        finish();
                    }
                }
                break;
            // The title checks run first. After that the sticky site screen (with a login) opens
            // ProgramsActivity, any other screen opens BookingSearchActivity, and
            // BookingSearchActivity itself opens ProgramsActivity.
            case 4:
                if (Util.checkNetworkStatus(this)) {
                    if (BOOKINGS_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                BookingSearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (PROGRAMS_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ProgramsActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (CLASSES_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (LOCATION_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                SearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (ABT_APP_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                HelpActivity.class);
                        startActivity(classesintent);

                    } else if (activity instanceof SiteInfoStickyActivity && isMemberLoggedIn) {
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, ProgramsActivity.class);
                        startActivity(classesintent);
                        finish();

                    } else if (!(activity instanceof BookingSearchActivity)) {
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, BookingSearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (activity instanceof BookingSearchActivity) {
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, ProgramsActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else {
                        Toast.makeText(this, "This functionality is under development.!!!", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Only the title checks and the sticky site fallback apply here. An unmatched title on
            // any other screen does nothing.
            case 5:
                if (Util.checkNetworkStatus(this)) {

                    if (BOOKINGS_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                BookingSearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (PROGRAMS_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ProgramsActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (CLASSES_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (LOCATION_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                SearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (ABT_APP_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                HelpActivity.class);
                        startActivity(classesintent);
                    } else if (activity instanceof SiteInfoStickyActivity && isMemberLoggedIn) {
                        // For a logged-in member on the sticky site screen the sixth row opens
                        // BookingSearchActivity.
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, BookingSearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    }
                }
                break;
            // Same rules as case 5, one position further down; other screens do nothing for
            // unmatched titles.
            case 6:
                if (Util.checkNetworkStatus(this)) {
                    if (BOOKINGS_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                BookingSearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (PROGRAMS_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ProgramsActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (CLASSES_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                ClassesActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (LOCATION_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                SearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    } else if (ABT_APP_CONST.equalsIgnoreCase(name)) {
                        Intent classesintent = new Intent(
                                SlidingDrawerHostingActivity.this,
                                HelpActivity.class);
                        startActivity(classesintent);

                    } else if (activity instanceof SiteInfoStickyActivity && isMemberLoggedIn) {
                        Intent classesintent = new Intent(SlidingDrawerHostingActivity.this, BookingSearchActivity.class);
                        startActivity(classesintent);
                        finish();
                    }
                }
                break;
            // The last handled position skips the network check, because the help screen it opens
            // is reached without one.
            case 7:
                if (ABT_APP_CONST.equalsIgnoreCase(name)) {
                    Intent classesintent = new Intent(
                            SlidingDrawerHostingActivity.this,
                            HelpActivity.class);
                    startActivity(classesintent);
                }
                break;
            // Taps at positions above 7 do nothing.
            default:
                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Shows the title in black by wrapping it in a font tag that Html.fromHtml interprets, so
        // any markup already in the title is interpreted too.
        getActionBar().setTitle(Html.fromHtml("<font color='#000000'>" + title + "</font>"));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onCreate and state restore keeps the indicator in step with whether the
        // drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle can reload its resources for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    public void setActivity(Activity activity) {
        // Sets the screen that the instanceof checks in initUI, setHomeSiteName and displayView
        // compare against. Rows already built are not updated until initUI runs again.
        this.activity = activity;
    }

    @Override
    public void onSuccess(String image) {

        // A non-empty result is cached under "value", so later setImageAndName calls decode it
        // locally instead of fetching it again.
        if (image != null && image.length() > 0) {
            csiPrefs.addOrUpdateString("value", image);
            byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
            // This local bitmap shadows the field, so only the image view receives the new
            // picture.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ivMemberImage.setImageBitmap(decodedByte);
        } else {
            // A null or empty result shows the bundled default profile picture and caches nothing,
            // so the next setImageAndName will try the network again.
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profile_pic);
            ivMemberImage.setImageBitmap(bm);
        }
    }

    @Override
    public void onNetworkError() {
        // Only dismisses the shared progress dialog; the header image keeps its current picture
        // and nothing is cached.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        // The message is not shown; like the other failure callbacks, this one only dismisses the
        // shared progress dialog.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFailed() {
        // Same as the other failures: no retry is scheduled, so the photo is fetched again only on
        // a later setImageAndName call while "value" is still null.
        App.getInstance().dismissProgressDialog();
    }

}
