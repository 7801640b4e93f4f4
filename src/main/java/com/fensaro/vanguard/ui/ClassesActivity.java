/*
 * Hosts a class-schedule screen made of a calendar fragment above a list fragment, both placed
 * into the layout by replaceFragment. Filter state (category, classes, instructor, location, time
 * and date) lives in fields, is reset to defaults on create, on a new calendar day and at
 * midnight, and is replaced by the extras that the search screen returns. Every date change or
 * search asks the presenter for the selected site's settings; onOlsSettingsSuccess stores whether
 * booking is allowed and then updateFragmentData pushes the site and request into the list. The
 * tick receiver is registered in onCreate and onRestart and unregistered in onStop.
 */
package com.fensaro.vanguard.ui;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.SearchClassesModelItems;
import com.fensaro.vanguard.data.SearchScheduleModelItems;
import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.OlsSettingsPresenterImpl;
import com.fensaro.vanguard.services.OlsSettingsServiceInteractorImpl;
import com.fensaro.vanguard.ui.fragment.CalendarListViewFragment;
import com.fensaro.vanguard.ui.fragment.CalendarSubFragment;
import com.fensaro.vanguard.ui.fragment.ClassesListViewFragment;
import com.fensaro.vanguard.ui.fragment.CustomCalendarFragment;
import com.fensaro.vanguard.ui.fragment.OnSwipeTouchListener;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.HorizontialListView;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Activity With Calendar.
 */
public class ClassesActivity extends SlidingDrawerHostingActivity implements CustomDialog.OnDialogActionListener, CustomCalendarFragment.IActivityCallback, ClassesView {
   /**
    * Static, so it keeps the yyyy-MM-dd date written in onStop across instances; onRestart
    * compares today's date with it to spot a day change.
    */
   private static String strDateWhenLeaving;
   /**
    * Day index within a seven-day page, set from a search result and set back to 0 once
    * OnSearchUpdate has selected the cell.
    */
   public static int searchPosition;
   /**
    * Date strings from CalenderUtils.getWeekDay(9), read in pages of seven. A search result is
    * located by substring match against this list, and the search screen's upper date bounds are
    * read from it.
    */
   private List<String> dateList;
   private ClassesListViewFragment listfragment;
   private CustomCalendarFragment fragmentcalendar;
   private String cateogory, classes, instructor, dateCurrent, location, time;
   /**
    * isSearch means a search filter is applied; it drives the menu icon and the choice of request
    * in setCurrentDate and updateFragmentData. fragmentsCreated guards updateFragmentData until
    * replaceFragment has run.
    */
   private boolean isSearch, fragmentsCreated, loggedInStatus, doubleBackToExitPressedOnce;
   /**
    * Filtered request sent to the list fragment; null means the list loads by date and location
    * only.
    */
   private GetAllClassesRequest requestForFilter;
   private BroadcastReceiver tickReceiver;

   private String siteNameSelected = "";

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      // setActivity is called before super.onCreate, so the superclass already has this instance
      // while it creates its views.
      super.setActivity(this);
      super.onCreate(savedInstanceState);
      getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
      getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>CLASSES</font>"));
      final RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);
      // Both fragments are only created here; they are attached later by replaceFragment, which
      // setDataForFrag calls.
      fragmentcalendar = (CustomCalendarFragment) getClassesFragment();
      listfragment = (ClassesListViewFragment) getClassesListFragment();
      final SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
      SearchScheduleModelItems.getInstance().setSiteId(null);


      downloadImages.execute();
      // Defaults must be set before setDataForFrag, because replaceFragment passes location to the
      // list fragment.
      setDefaultValuesForApi();

      setDataForFrag();
      regBroadCast();

   }

   private void setDataForFrag() {
      SearchClassesModelItems.setNullValues();
      // The saved site name follows the login state: StickySiteName for a logged-in member,
      // siteName otherwise.
      dateList = CalenderUtils.getWeekDay(9);
      findViewById(R.id.rl_calendar_container).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

      loggedInStatus = csiPrefs.getBoolean("isMemberLogged");
      if(loggedInStatus) {
         siteNameSelected = csiPrefs.getString("StickySiteName");
      }
      else {
         siteNameSelected = csiPrefs.getString("siteName");
      }
      replaceFragment();
   }

   @Override
   protected void onRestoreInstanceState(final Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      // The screen doesn't rebuild from saved state; it restarts the app and closes itself.
      Util.restartApp(this);
      finish();
   }

   @Override
   protected void onRestart() {
      super.onRestart();
      regBroadCast();
      final SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
      final String now = originalFormat.format(Calendar.getInstance().getTime());
      // Runs only when the date has changed since onStop, e.g. left on one day and reopened the
      // next, so the filter and fragments are reset to today.
      if (!now.equals(strDateWhenLeaving)) {
         isSearch = false;
         SearchClassesModelItems.setNullValues();
         setDefaultValuesForApi();
         setDataForFrag();
         invalidateOptions();
      }
   }

   private void regBroadCast() {
      // Each call builds a new receiver and keeps it in an instance field; onStop unregisters
      // whatever that field holds.
      tickReceiver = new BroadcastReceiver() {

         @Override
         public void onReceive(final Context context, final Intent intent) {
            // ACTION_TIME_TICK arrives once a minute, so the reset below runs once a day at 00:00.
            // It repeats the same steps onRestart uses for a day change.
            if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {

               final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
               final int min = Calendar.getInstance().get(Calendar.MINUTE);

               // Reset the screen at midnight
               if (hour == 0 && min == 0) {
                  isSearch = false;
                  SearchClassesModelItems.setNullValues();
                  setDefaultValuesForApi();
                  setDataForFrag();
                  invalidateOptions();
               }

            }

         }
      };
      registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

   }

   private void setDefaultValuesForApi() {
      // Defaults mean no filter. location "0" stands for no selected site, and setCurrentDate then
      // falls back to StickySiteID.
      cateogory = "All Categories";
      classes = "All Classes";
      instructor = null;
      if (csiPrefs.getBoolean("isMemberLogged")) {
         location = csiPrefs.getKeyString("StickySiteID");
      }
      else {
         location = "0";
      }

   }

   @Override
   protected void onStop() {
      super.onStop();
      // Unregisters whichever receiver regBroadCast stored last, which pairs each onCreate or
      // onRestart registration with this onStop.
      if (tickReceiver != null) {
         unregisterReceiver(tickReceiver);
      }
      final SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
      // Saved for onRestart to compare with the date it finds on return.
      strDateWhenLeaving = originalFormat.format(Calendar.getInstance().getTime());
   }

   @Override
   protected void onNewIntent(final Intent intent) {
      super.onNewIntent(intent);
      loggedInStatus = csiPrefs.getBoolean("isMemberLogged");
      // Login state is read again first, so the back-button handling uses the current state.
      initUI(null);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      ((RelativeLayout) findViewById(R.id.rl_mainscreen)).setBackgroundResource(0);
   }

   /**
    * Request the OLS settings of the given site when the network is available.
    */
   private void checkOlsSettings(final String siteId) {
      // With no network no request is made and no progress dialog is shown, so no settings
      // callback follows. The presenter gets this activity as its view, and onOlsSettingsSuccess
      // receives the result.
      if (Util.checkNetworkStatus(this)) {
         App.getInstance().showProgressDialogMainContext("Loading..", this, false);
         final OlsSettingsPresenterImpl getAllClassInfoPresenter = new OlsSettingsPresenterImpl(new OlsSettingsServiceInteractorImpl(new CommuncationHelper()), this);
         getAllClassInfoPresenter.getOlsSettings(siteId);
      }
   }

   /**
    * get the calendar fragment.
    * 
    * @return fragment
    */
   public Fragment getClassesFragment() {
      final Fragment fragment = CustomCalendarFragment.newInstance(9);
      return fragment;
   }

   /**
    * Get the list fragment.
    * 
    * @return fragment
    */
   public Fragment getClassesListFragment() {
      final Fragment fragment = ClassesListViewFragment.newInstance(this);
      return fragment;
   }

   /**
    * Replace the Host fragment.
    */
   private void replaceFragment() {
      // commitAllowingStateLoss lets this run from the tick receiver or onRestart even after the
      // instance state has been saved.
      getFragmentManager().beginTransaction().replace(R.id.rl_calendar_container, fragmentcalendar).commitAllowingStateLoss();
      ((FrameLayout) findViewById(R.id.rl_calendar_container)).setVisibility(View.VISIBLE);
      fragmentcalendar.activity = this;
      // The list fragment gets the current site id and name before it is attached.
      listfragment.currentSlectedSiteID(location, siteNameSelected);
      getFragmentManager().beginTransaction().replace(R.id.fl_class_listcontainer, listfragment).commitAllowingStateLoss();
      ((OnSwipeTouchListener) findViewById(R.id.fl_class_listcontainer)).setVisibility(View.VISIBLE);
      // From here on updateFragmentData may call into both fragments.
      fragmentsCreated = true;
   }

   /**
    * get the activity result.
    */
   @Override
   protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      int countPosition = 0;
      // Any request code is accepted; only RESULT_OK with extras from the search screen applies a
      // filter. The same date goes into start, end and date-in-year.
      if (resultCode == RESULT_OK) {
         final Bundle bundle = data.getExtras();
         requestForFilter = new GetAllClassesRequest();
         requestForFilter.setStartTime(bundle.getString("dateinyear"));
         requestForFilter.setEndTime(bundle.getString("dateinyear"));
         requestForFilter.setDateInYr(bundle.getString("date"));
         location = bundle.getString("location");
         siteNameSelected = bundle.getString("siteName");
         fragmentcalendar.updateSiteName(siteNameSelected);
         requestForFilter.setSiteId(location);
         if (csiPrefs.getBoolean("isMemberLogged")) {
            requestForFilter.setCurrentUserSiteID(csiPrefs.getKeyString("StickySiteID"));
         }
         else {
            requestForFilter.setCurrentUserSiteID("0");
         }
         cateogory = bundle.getString("category");
         requestForFilter.setCategoryId(cateogory);
         classes = bundle.getString("classes");
         requestForFilter.setClassesId(classes);
         instructor = bundle.getString("instructor");
         time = bundle.getString("time");
         requestForFilter.setTime(time);
         requestForFilter.setInstructorId(instructor);
         final String searchDate = bundle.getString("dateinyear");
         // countPosition counts entries before the first date containing searchDate. For example,
         // a match at index 10 gives page 10 / 7 = 1 and day 10 % 7 = 3.
         for (final String date : dateList) {
            if (date.contains(searchDate)) {
               break;
            }
            countPosition++;
         }
         // The pager is moved to the result's page and the day is stored before OnSearchUpdate
         // tries to select that day's cell.
         CalendarSubFragment.isSearch = true;
         CalendarSubFragment.mViewPager.setCurrentItem(countPosition / 7, true);
         searchPosition = countPosition % 7;
         OnSearchUpdate(countPosition % 7, countPosition / 7);
         isSearch = true;
         listfragment.clearListFragment(false);
         // The settings request leads to updateFragmentData, which sends requestForFilter to the
         // list.
         checkOlsSettings(location);
         fragmentcalendar.updateSiteName(siteNameSelected);
         fragmentcalendar.updateSiteNameinTV();
         if (listfragment != null) {
            isSearch = true;
            listfragment.currentSlectedSiteID(location, siteNameSelected);
         }
      }
   }

   private void OnSearchUpdate(final int dateSearchPosition, final int page) {

      try {
         // The flat index is page * 7 + day, matching the split done in onActivityResult.
         final String SelectedDate = (String) dateList.get(page * 7 + dateSearchPosition);
         final String month = CalenderUtils.convertWeekDaysMouth(dateList.get(page * 7 + dateSearchPosition));
         final CalendarListViewFragment currentFragment = (CalendarListViewFragment) CalendarSubFragment.mPageReference.get(page);
         final HorizontialListView hListView = (HorizontialListView) currentFragment.getView().findViewById(R.id.listview);
         final View childview = hListView.getChildAt(dateSearchPosition);
         // When the cell isn't laid out yet, the search flag and searchPosition stay set. Any
         // exception here, such as a missing page or view, is printed and ignored.
         if (childview != null) {
            fragmentcalendar.onCalendarItemSelected(month, SelectedDate, dateSearchPosition, CalendarSubFragment.isSearch);
            CalenderUtils.updateSelectedDate(childview, dateSearchPosition, this);

            CalendarSubFragment.isSearch = false;
            searchPosition = 0;
         }
      } catch (final Exception ex) {
         ex.printStackTrace();
      }

   }

   @Override
   public boolean onCreateOptionsMenu(final Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.classes, menu);

      // The icon shows whether a filter is applied; invalidateOptions makes the menu rebuild after
      // isSearch changes.
      if (isSearch) {
         menu.findItem(R.id.menuID).setIcon(R.drawable.filter_applied);
      }
      else {
         menu.findItem(R.id.menuID).setIcon(R.drawable.filter);
      }
      return true;
   }

   public void invalidateOptions() {
      invalidateOptionsMenu();
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {
      // Handle item selection

      if (mDrawerToggle.onOptionsItemSelected(item)) {
         return true;
      }
      switch (item.getItemId()) {
         case R.id.menuID:
            final Bundle extras = new Bundle();
            // The entry ten from the end of dateList sets the search screen's upper date bound.
            // The month is made zero-based, as java.util.Calendar uses.
            extras.putInt("maxDate", Integer.parseInt(CalenderUtils.convertWeekDays(dateList.get(dateList.size() - 10))));
            extras.putInt("maxMonth", Integer.parseInt(CalenderUtils.convertMonth(dateList.get(dateList.size() - 10))) - 1);
            extras.putInt("maxYear", Integer.parseInt(CalenderUtils.convertYear(dateList.get(dateList.size() - 10))));
            final Intent intent;
            intent = new Intent(this, ClassesSearchActivity.class);
            intent.putExtras(extras);
            startActivityForResult(intent, 0);
            break;
         default:
            break;
      }

      return true;

   }

   @Override
   public void setCurrentDate(final String date) {
      // Clears the list and asks for the settings of the chosen site, or of StickySiteID when
      // location is null or "0". updateFragmentData later reads dateCurrent and requestForFilter
      // set below.
      listfragment.clearListFragment(false);
      final String siteId = csiPrefs.getString("StickySiteID");
      if (location != null && !"0".equals(location)) {
         checkOlsSettings(location);
      }
      else {
         checkOlsSettings(siteId);
      }

      dateCurrent = date;
      // Without a search the request stays null, so updateFragmentData loads the list by date and
      // location. With a search the stored filter is rebuilt for the new date.
      requestForFilter = null;
      if (listfragment != null && isSearch == true) {
         requestForFilter = new GetAllClassesRequest();
         requestForFilter.setStartTime(date);
         requestForFilter.setEndTime(date);
         requestForFilter.setDateInYr(date);
         if (location != null && !"0".equals(location)) {
            requestForFilter.setSiteId(location);
         }
         else {
            requestForFilter.setSiteId(siteId);
         }

         requestForFilter.setCategoryId(cateogory);
         requestForFilter.setClassesId(classes);
         requestForFilter.setInstructorId(instructor);
         if (csiPrefs.getBoolean("isMemberLogged")) {
            requestForFilter.setCurrentUserSiteID(csiPrefs.getKeyString("StickySiteID"));
         }
         else {
            requestForFilter.setCurrentUserSiteID("0");
         }
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // Coming back to the screen always starts a fresh double-back sequence.
      doubleBackToExitPressedOnce = false;
   }

   @Override
   public void onBackPressed() {
      // Without a member login, back just closes the screen. With one, a second press within two
      // seconds clears the activity stack and sets APP_EXIT before finishing.
      if (!loggedInStatus) {
         finish();
      }
      else {
         if (doubleBackToExitPressedOnce) {
            App.getInstance().clearActivities();
            csiPrefs.addOrUpdateBoolean("APP_EXIT", true);
            finish();
         }
         else {
            doubleBackToExitPressedOnce = true;
            if (loggedInStatus) {
               Toast.makeText(this, "Please press back button twice to exit the application", Toast.LENGTH_SHORT).show();

               // Reset the double-back flag after two seconds
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     doubleBackToExitPressedOnce = false;
                  }
               }, 2000);
            }
         }
      }

   }

   /**
    * 
    * {@inheritDoc}
    */
   @Override
   public void onClassesSuccess(final List<ClassScheduleInfo> classesLists) {

   }

   @Override
   public void onDeviceBackPressed() {

   }

   /**
    * 
    * {@inheritDoc}
    */
   @Override
   public void onOlsSettingsSuccess(final MemberInfo memberInfo) {
      // Not logged in: booking is allowed if either the guest or the member setting allows it;
      // otherwise the popup is shown. Logged in: only the setting matching the guest flag is
      // checked. Both branches refresh the fragments.
      if (!loggedInStatus) {
         if (!getOLSFieldForNonLoginBookings("AllowGuestScheduleGroupExercise", memberInfo)
               && !getOLSFieldForNonLoginBookings("AllowMembersScheduleGroupExercise", memberInfo)) {
            showUnableToBookPopup();
            App.getInstance().dismissProgressDialogMain();
         }
         else {
            csiPrefs.addOrUpdateBoolean("ClassesAllowedInStickySite", true);
            App.getInstance().dismissProgressDialogMain();
         }
         updateFragmentData();
      }
      else {
         if (csiPrefs.getBoolean("guest")) {
            getOLSFieldForBookings("AllowGuestScheduleGroupExercise", memberInfo);
         }
         else {
            getOLSFieldForBookings("AllowMembersScheduleGroupExercise", memberInfo);
         }
        
         
         updateFragmentData();
      }
      App.getInstance().dismissProgressDialogMain();
   }

   /**
    * Show that classes can't be booked at the selected site.
    */
   private void showUnableToBookPopup() {
      // Shows the dialog and also records in preferences that classes can't be booked at this
      // site.
      new CustomDialog(this).showDialog(0, R.string.msg_for_different_sites, android.R.string.ok, 0);
      csiPrefs.addOrUpdateBoolean("ClassesAllowedInStickySite", false);
   }

   /**
    * Check the given OLS setting for a logged in user and store whether booking is allowed.
    */
   private void getOLSFieldForBookings(final String olsText, final MemberInfo memberInfo) {
      // A null or empty settings list leaves ClassesAllowedInStickySite as it was.
      if (memberInfo == null || memberInfo.getOlSSettingspair().isEmpty()) {
         App.getInstance().dismissProgressDialogMain();
         return;
      }

      final ArrayList<OlsSettingsValuePair> olsPair = memberInfo.getOlSSettingspair();

      // Every pair holding the key is acted on, so with duplicate keys the last match decides the
      // stored flag, while each false value shows the popup.
      for (final OlsSettingsValuePair olsSettingsValuePair : olsPair) {
         final HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
         final Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();
         for (final Map.Entry<String, Boolean> pair : set) {
            if (pair.getKey().equals(olsText)) {
               if (!pair.getValue()) {
                  App.getInstance().dismissProgressDialogMain();
                  showUnableToBookPopup();
               }
               else {
                  csiPrefs.addOrUpdateBoolean("ClassesAllowedInStickySite", true);
               }
            }
         }
      }
   }

   /**
    * Check the given OLS setting for a user who isn't logged in.
    *
    * @return whether booking is allowed
    */
   private boolean getOLSFieldForNonLoginBookings(final String olsText, final MemberInfo memberInfo) {
      // A missing key, null info or empty list gives false. With duplicates the last match wins,
      // e.g. {key:true} then {key:false} gives false.
      boolean canBookClass = false;
      if (memberInfo == null || memberInfo.getOlSSettingspair().isEmpty()) {
         App.getInstance().dismissProgressDialogMain();
         return canBookClass;
      }

      final ArrayList<OlsSettingsValuePair> olsPair = memberInfo.getOlSSettingspair();

      for (final OlsSettingsValuePair olsSettingsValuePair : olsPair) {
         final HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
         final Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();
         for (final Map.Entry<String, Boolean> pair : set) {
            if (pair.getKey().equals(olsText)) {
               if (!pair.getValue()) {
                  canBookClass = false;
               }
               else {
                  canBookClass = true;
               }
            }
         }
      }
      return canBookClass;
   }

   private void updateFragmentData() {
      // Posted with runOnUiThread so the fragment calls run on the UI thread, whatever thread
      // delivers the settings result.
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            if (fragmentsCreated) {
               listfragment.currentSlectedSiteID(location, siteNameSelected);
               fragmentcalendar.updateSiteName(siteNameSelected);
               fragmentcalendar.updateSiteNameinTV();
               // A filtered request takes precedence. With no request, the plain date and location
               // load runs only when no search is active.
               if (requestForFilter != null) {
                  listfragment.updateListFragment(requestForFilter);
               }
               else if (listfragment != null && isSearch == false) {
                  listfragment.updateListFragment(dateCurrent, location);
               }
            }
         }
      });
   }

   @Override
   public void actionOnOK(final int type) {
   }

   @Override
   public void actionOnCancel(final int type) {
      final Bundle extras = new Bundle();
      // Cancelling the dialog opens the search screen, here bounded by the last date in dateList,
      // with the month made zero-based as in the menu handler.
      extras.putInt("maxDate", Integer.parseInt(CalenderUtils.convertWeekDays(dateList.get(dateList.size() - 1))));
      extras.putInt("maxMonth", Integer.parseInt(CalenderUtils.convertMonth(dateList.get(dateList.size() - 1))) - 1);
      extras.putInt("maxYear", Integer.parseInt(CalenderUtils.convertYear(dateList.get(dateList.size() - 1))));
      final Intent intent;
      intent = new Intent(this, ClassesSearchActivity.class);
      intent.putExtras(extras);
      startActivityForResult(intent, 0);
   }
}
