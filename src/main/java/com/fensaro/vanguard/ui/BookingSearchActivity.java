/*
 * Runs a step-by-step booking search: the user picks a site, date and time, then a category,
 * service, instructor, resource and duration. A row tap or the next button sets
 * currentSelectedOption and asks the search presenter for that step's options. The matching
 * success callback refills the one shared list adapter, reveals the step's row and shows the apply
 * and cancel bar. Apply copies the adapter's checked positions into the SearchScheduleModelItems
 * singleton (setSingletonValues). setInitialValues then compares them with the stored guids and,
 * on a change, clears later choices and animates later rows away, while counter tells getServices
 * which step to load next. Startup fetches the site's online settings, and their success callback
 * starts the first time-list load.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.SearchScheduleModelItems;
import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.Duration;
import com.fensaro.vanguard.dataobjects.transfer.GetSchServiceSetupResponse;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.TimeList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetScheduleServiceSetupPresenterImpl;
import com.fensaro.vanguard.presenter.OlsSettingsPresenterImpl;
import com.fensaro.vanguard.presenter.SearchSchedulePresenter;
import com.fensaro.vanguard.presenter.SearchSchedulePresenterImpl;
import com.fensaro.vanguard.services.GetSchServiceSetupInteractorImpl;
import com.fensaro.vanguard.services.OlsSettingsServiceInteractorImpl;
import com.fensaro.vanguard.services.SearchSchedulesInteractorImpl;
import com.fensaro.vanguard.ui.adapter.ScheduleInterfaceAdapter;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;
import com.fensaro.vanguard.ui.viewlisteners.GetSchServiceSetupView;
import com.fensaro.vanguard.ui.viewlisteners.SearchSchedulesView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.CustomDialog.OnDialogActionListener;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class BookingSearchActivity extends SlidingDrawerHostingActivity implements
		OnClickListener, SearchSchedulesView, ClassesView, GetSchServiceSetupView, OnDialogActionListener {

	private ListView lvCommon;

	/**
	 * Step codes held in currentSelectedOption; setSingletonValues and setInitialValues switch on
	 * them to decide which item type to cast the adapter rows to and which row label to update.
	 */
	private static final int CATEGORY = 0;
	private static final int SERVICE = 1;
	private static final int INSTRUCTOR = 2;
	private static final int RESOURCE = 3;
	private static final int DURATION = 4;
	private static final int LOCATION = 5;
	private static final int TIME = 6;
	private static final int DATE = 7;

	/**
	 * Must be set before the presenter call, because apply runs after the success callback has
	 * filled the adapter and reads this value to know what the checked rows mean.
	 */
	private int currentSelectedOption;

	/**
	 * One adapter serves every step; each success callback clears and refills it, so its
	 * checked-items map always belongs to whichever step loaded last.
	 */
	private ScheduleInterfaceAdapter searchScheduleAdapter;
	private SearchSchedulePresenter searchSchedulePresenter;

	private TextView locationTxt;

	/**
	 * Read from the "isMemberLogged" preference in onCreate and onNewIntent; it picks the sticky
	 * site preference keys, the logged-in category request and the two-press back behaviour.
	 */
	private boolean loggedInStatus;
	/**
	 * The last applied category guid; setInitialValues compares the newly checked category's guid
	 * with it to decide whether later steps must be cleared.
	 */
	private String categoryGuid;
	private String serviceGuid;
	private String selectedSiteId;
	/**
	 * yyyy-MM-dd string built from date only in the counter 2 branch of getServices; resource
	 * requests pass it, so it stays null until that branch has run once.
	 */
	private String selectedDate;

	private Button mbtnNext, mbtnReset;
	/**
	 * Set true by onOlsSettingsSuccess before the automatic time-list request so getTimeList fills
	 * the adapter without opening the list; tapping the time row sets it back to false.
	 */
	private boolean isFirstTime;
	/**
	 * Next step for getServices: 1 service, 2 instructor, 3 resource, 4 duration. 0 means the next
	 * button starts again from category, and 5 is set once a duration is chosen.
	 */
	private int counter;
	private CSIPreferences prefs;
	private CustomDialog mClassesDialog;
	/**
	 * Date shown in the date row as month/day/year; the date-row click and getServices split it on
	 * "/" and parse the three parts, so the format must be kept.
	 */
	private String date;
	/**
	 * The same day as date in year-month-day form; it is stored in the singleton and sent with
	 * instructor requests.
	 */
	private String dateInYearFormat;
	private RelativeLayout mainLayout;
	private Button reset;
	private Button apply;
	private Button cancel;
	/**
	 * Set by the first back press for a logged-in member; a posted runnable clears it after 2000
	 * ms and onResume clears it too.
	 */
	private boolean doubleBackToExitPressedOnce;

	private LinearLayout mDate;
	private DatePicker datePicker;
	/**
	 * startAnimation keeps its list, current index and current row in fields because its animation
	 * listener and posted runnable read and advance them after the method has returned.
	 */
	private ArrayList<View> viewList;
	private int position;
	private View viewanim;
	/**
	 * Flags raised while comparing the new instructor or resource picks with the stored lists;
	 * each is set back to false once its change has been handled.
	 */
	private boolean isInsChanged;
	private boolean isResChanged;
	private Map<Integer, View> viewSortedMap;
	private Animation animtop;
	/**
	 * Rows revealed by the fetch callbacks, keyed 0 category, 1 service, 2 instructor, 3 resource,
	 * 4 duration. startAnimation removes rows from it as they collapse, and a non-empty map is the
	 * test for hiding the next button.
	 */
	private LinkedHashMap<Integer, View> viewsToAnimate = new LinkedHashMap<Integer, View>();
	/**
	 * Copies of the last applied instructor and resource picks; setInitialValues looks up each new
	 * pick in them to detect a change.
	 */
	private ArrayList<Instructors> instructorsList = new ArrayList<Instructors>();
	private ArrayList<Resources> resourcesList = new ArrayList<Resources>();
	/**
	 * Set by showUnableToBookPopup; resetDataDisplayed then puts the "Select Site" placeholder
	 * back after setLocationAndTime has refilled the site label.
	 */
	private boolean selectSite;
	/**
	 * When true and onCancel is false, a successful apply chains straight on to the next step
	 * through getServices; the site row sets it false so choosing a site does not chain.
	 */
	private boolean onSelect = true;
	/**
	 * True while a row was tapped to edit an existing step; the success callbacks then skip adding
	 * the row to the animation maps and replaying its drop-in animation.
	 */
	private boolean onViewClick = false;
	private BroadcastReceiver tickReceiver = null;
	/**
	 * Upper bound for the date picker, taken from the last entry of CalenderUtils.getWeekDay(8);
	 * maxMonth is zero-based to match DatePicker and Calendar months.
	 */
	private int maxYear;
	private int maxMonth;
	private int maxDate;
	/**
	 * Static so it is still there on restart; onStop records the day in yyyy-MM-dd and onRestart
	 * compares it with the current day to detect a date change.
	 */
	private static String strDateWhenLeaving;
	/**
	 * Set by CancelViewDisplayed; cleared when a drop-in animation ends or setInitialValues finds
	 * the choice unchanged. Row taps copy it into onSelect, so after a cancel the next apply moves
	 * on to the next step.
	 */
	private boolean onCancel = false;
	/**
	 * False when the instructor request returns nothing; the resource row click then hides rows
	 * only up to key 2 instead of 3 before showing the list.
	 */
	private boolean instructoravailable = true;

	/**
	 * Returning false keeps the options menu from being shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and activity are assigned before super.onCreate so both are already set when
		// the superclass's onCreate runs.
		layout = R.layout.activity_schedule;
		super.setActivity(BookingSearchActivity.this);
		super.onCreate(savedInstanceState);
		animtop = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom_anim);
		getActionBar()
				.setTitle(
						Html.fromHtml("<font color='"
								+ DynamicWhiteLabelColor.getPrimaryTextColor()
								+ "'>BOOKINGS</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();
		mClassesDialog = new CustomDialog(this);

		// Runs before setLocationAndTime reads getSiteId and getDate, so those reads see the
		// values setNullValues leaves and not choices from an earlier visit.
		SearchScheduleModelItems.setNullValues();
		prefs = new CSIPreferences(this);
		loggedInStatus = csiPrefs.getBoolean("isMemberLogged");

		// Get date logic
		List<String> dateList = CalenderUtils.getWeekDay(8);
		// The last entry of the list is the latest selectable day; its month is reduced by 1
		// because DatePicker months run from 0 to 11.
		maxDate = Integer.parseInt(CalenderUtils.convertWeekDays(dateList
				.get(dateList.size() - 1)));
		maxMonth = Integer.parseInt(CalenderUtils.convertMonth(dateList
				.get(dateList.size() - 1))) - 1;
		maxYear = Integer.parseInt(CalenderUtils.convertYear(dateList
				.get(dateList.size() - 1)));

		// initUi creates the adapter and the buttons that setLocationAndTime and the click
		// handlers use, so it has to run before them.
		initUi();
		mbtnNext = (Button) findViewById(R.id.btn_next_search);
		mbtnReset = (Button) findViewById(R.id.btn_reset);
		Button search = (Button) findViewById(R.id.btn_search);
		search.setOnClickListener(this);
		getviewidlist();

		mbtnNext.setOnClickListener(this);
		mbtnReset.setOnClickListener(this);

		mDate.setOnClickListener(this);

		datePicker = (DatePicker) findViewById(R.id.date);
		initDate();
		searchSchedulePresenter = new SearchSchedulePresenterImpl(this,
				new SearchSchedulesInteractorImpl(new CommuncationHelper()));
		setLocationAndTime();

		// Logged-in members are checked against the sticky site id; guests use the "Siteid" key,
		// the same split that setLocationAndTime uses.
		if (loggedInStatus){
			checkOlsSettings(csiPrefs.getKeyString("StickySiteID"));
		}
		else{
			checkOlsSettings(csiPrefs.getKeyString("Siteid"));
		}
		// The tick receiver is registered here and again in onRestart, and unregistered in onStop,
		// so it is registered only while the screen is started.
		createBroadCastRec();

	}

	/**
	 * Instead of rebuilding this screen from saved state, it restarts the app through
	 * Util.restartApp and closes this activity.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Login state may have changed while the activity was reused, so it is read again before
		// the inherited initUI, which is a different method from this class's initUi.
		loggedInStatus = csiPrefs.getBoolean("isMemberLogged");
		initUI(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The null check covers an onStop that runs before any receiver was created.
		if (tickReceiver != null) {
			unregisterReceiver(tickReceiver);
		}

		DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		strDateWhenLeaving = originalFormat.format(Calendar.getInstance()
				.getTime());
		// Closes any open list or date panel so the screen comes back without a half-finished
		// selection.
		CancelViewDisplayed();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		createBroadCastRec();
		DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		String now = originalFormat
				.format(Calendar.getInstance().getTime());
		// If the day changed while the screen was stopped, the date bounds and every selection are
		// rebuilt. A stop on one day and a restart on the next gives two different strings, so
		// redrawUI runs.
		if (!now.equals(strDateWhenLeaving)) {
			redrawUI();
		}
	}

	/**
	 * Recomputes the picker's upper bound exactly as onCreate does, then clears all selections
	 * through resetDataDisplayed, so the date limits move forward by a day.
	 */
	@SuppressLint("NewApi")
	private void redrawUI() {
		List<String> dateList = CalenderUtils.getWeekDay(8);
		maxDate = Integer.parseInt(CalenderUtils.convertWeekDays(dateList
				.get(dateList.size() - 1)));
		maxMonth = Integer.parseInt(CalenderUtils.convertMonth(dateList
				.get(dateList.size() - 1))) - 1;
		maxYear = Integer.parseInt(CalenderUtils.convertYear(dateList
				.get(dateList.size() - 1)));
		resetDataDisplayed();
	}

	private void createBroadCastRec() {
		tickReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// ACTION_TIME_TICK is sent once a minute; only the tick at hour 0, minute 0
				// triggers redrawUI, which rolls the screen over at midnight while it is open.
				if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
					if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0
							&& Calendar.getInstance().get(Calendar.MINUTE) == 0) {
						redrawUI();
					}
				}
			};
		};
		registerReceiver(tickReceiver, new IntentFilter(
				Intent.ACTION_TIME_TICK));
	}

	/**
	 * Finds the shared controls, gives them this activity as click listener, paints them with the
	 * white-label colours and attaches an empty adapter to the list that every step reuses.
	 */
	private void initUi() {
		mDate = ((LinearLayout) findViewById(R.id.ll_date));
		findViewById(R.id.ll_bg).setOnClickListener(null);
		lvCommon = (ListView) findViewById(R.id.lv_search_details);
		reset = (Button) findViewById(R.id.btn_reset);
		apply = (Button) findViewById(R.id.btn_apply);
		reset.setOnClickListener(this);
		apply.setOnClickListener(this);
		Button applyDate = (Button) findViewById(R.id.btn_apply_date);
		// Each button's text is first cleared and then set to "SELECT".
		applyDate.setText("");
		applyDate.setText("SELECT");
		apply.setText("");
		apply.setText("SELECT");
		Button cancelDate = (Button) findViewById(R.id.btn_cancel_date);
		cancel = (Button) findViewById(R.id.btn_cancel);
		applyDate.setOnClickListener(this);
		cancelDate.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		findViewById(R.id.btn_next_search).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		reset.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		cancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		apply.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		findViewById(R.id.btn_next_search).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		findViewById(R.id.btn_search).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));

		Button btnnextsearch = (Button) findViewById(R.id.btn_next_search);
		Button btnsearch = (Button) findViewById(R.id.btn_search);
		TextView tvheader = (TextView) findViewById(R.id.tv_header);
		TextView headerTxtDate = (TextView) findViewById(R.id.tv_header_date);
		View datePickerDivider = findViewById(R.id.date_picker_divider);
		View dividerView =findViewById(R.id.divider_view_lv);
		Button applyDisabled=(Button) findViewById(R.id.btn_apply_disabled);
		applyDisabled.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		reset.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		cancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		apply.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		tvheader.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentBG()));
		headerTxtDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentBG()));
		datePickerDivider.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentBG()));
		dividerView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentBG()));
		
		btnnextsearch.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		applyDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		applyDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		cancelDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		cancelDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		
		btnsearch.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		// The adapter starts empty; each success callback later clears it and adds that step's
		// items.
		searchScheduleAdapter = new ScheduleInterfaceAdapter(this,
				R.layout.row_item_search_class, new ArrayList<>());

		lvCommon.setAdapter(searchScheduleAdapter);

		setListenerForListView();
	}

	/**
	 * Seeds scrollViewMap with the site row at key 0 and the date/time block at key 1; the fetch
	 * callbacks later add keys 2 to 6 for the step rows. Every step row gets a transparent
	 * background and this activity as click listener.
	 */
	private void getviewidlist() {
		LinearLayout llSite=(LinearLayout) findViewById(R.id.ll_site);
		llSite.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		// scrollViewMap is a TreeMap, so startScrollToTopAnimation and ShowScrolledView can walk
		// the rows from the top of the screen by key.
		scrollViewMap.put(0, llSite);
		RelativeLayout  rldatetime=(RelativeLayout) findViewById(R.id.rl_dat_time);
		LinearLayout lldate=(LinearLayout) findViewById(R.id.ll_date);
		lldate.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		scrollViewMap.put(1, rldatetime);
		llSite.setOnClickListener(this);
		LinearLayout llCategory=(LinearLayout) findViewById(R.id.ll_category);
		llCategory.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		llCategory.setOnClickListener(this);
		LinearLayout llServices=(LinearLayout) findViewById(R.id.ll_service);
		llServices.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		llServices.setOnClickListener(this);
		LinearLayout llnstructors=(LinearLayout) findViewById(R.id.ll_instructor);
		llnstructors.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		llnstructors.setOnClickListener(this);
		LinearLayout llResources=(LinearLayout) findViewById(R.id.ll_resource);
		llResources.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		llResources.setOnClickListener(this);
		LinearLayout llDuration=(LinearLayout) findViewById(R.id.ll_duration);
		llDuration.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		llDuration.setOnClickListener(this);
		LinearLayout llTime=(LinearLayout) findViewById(R.id.ll_time);
		llTime.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		llTime.setOnClickListener(this);
		
	}

	/**
	 * Loads the online settings for a site and shows a progress dialog while waiting; the result
	 * arrives in onOlsSettingsSuccess, which starts the first time-list load. Without a network
	 * nothing is requested, so that first load does not start.
	 */
	private void checkOlsSettings(String siteId) {
		if (Util.checkNetworkStatus(this)) {

			App.getInstance().showProgressDialog("Loading..", this, false);
			OlsSettingsPresenterImpl getAllClassInfoPresenter = new OlsSettingsPresenterImpl(
					new OlsSettingsServiceInteractorImpl(
							new CommuncationHelper()), this);
			getAllClassInfoPresenter.getOlsSettings(siteId);

		}
	}

	/**
	 * Item taps behave in two modes. Adapter types 5 (instructors) and 6 (resources) allow several
	 * rows, with row 0 as the "All" row the callbacks insert. Every other type selects exactly one
	 * row.
	 */
	private void setListenerForListView() {
		lvCommon.setOnItemClickListener(new OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View prnt, int pos,
					long id) {
				int size=0;
				int tsize=0;
				// The checked map is read before the toggles below and then read again in the
				// counting loops, so the counts see the changes made in this tap.
				HashMap<Integer, Boolean> checkedPos=searchScheduleAdapter.getCheckedItems();
				ScheduleInterfaceAdapter bla = (ScheduleInterfaceAdapter) parent.getAdapter();
				if (bla.getType() == 5
						|| bla.getType() == 6) {
					
					// set a checked item.
					int adapterSize = searchScheduleAdapter.getCount() - 1;
					// adapterSize is the number of real rows, not counting "All". A tap on "All"
					// while it is checked clears it and swaps apply for the disabled button, so
					// nothing can be applied with no rows checked.
					if (pos==0 && checkedPos.get(0)) {
						bla.setUnCheckedItem(0);
						((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.VISIBLE);
						if(apply.getVisibility()==View.VISIBLE){
							apply.setVisibility(View.GONE);
						}
						bla.notifyDataSetChanged();
						return;
					}
					else if(pos !=0 && checkedPos.get(0)){
						// Picking a specific row while "All" is checked drops "All" first, so
						// "All" and specific rows are never checked together.
						bla.setUnCheckedItem(0);
					}
					else if (pos == 0 && !checkedPos.get(0)) {
						// Tapping "All" while it is unchecked checks only row 0 and clears every
						// other row.
						for (int i = 0; i < checkedPos.size(); i++) {
							if (i == 0) {
								bla.setCheckedItem(i);
							} else {
								bla.setUnCheckedItem(i);
							}
						}
						((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
						if(apply.getVisibility()==View.GONE){
							apply.setVisibility(View.VISIBLE);
						}
						bla.notifyDataSetChanged();
						return;
					} 
					// tsize counts the rows checked now. Tapping a checked row unchecks it only if
					// another row stays checked, so the last checked row cannot be removed this
					// way.
					for(int i=0;i<checkedPos.size();i++){
						if(checkedPos.get(i)){
							tsize++;
						}
					}
					if (tsize>1 && checkedPos.get(pos)) {
						bla.setUnCheckedItem(pos);
						
					}

					else {
						bla.setCheckedItem(pos);
						((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
						if(apply.getVisibility()==View.GONE){
							apply.setVisibility(View.VISIBLE);
						}
					}

					for (int i = 0; i < checkedPos.size(); i++) {
						if (checkedPos.get(i)) {
							size++;
						}
					}
					// When every real row ends up checked, the selection collapses back to "All"
					// alone. With rows All, A, B, C, adapterSize is 3, and checking C after A and
					// B makes size 3, so only "All" stays checked.
					if (size == adapterSize) {
						for(int i=0;i<checkedPos.size();i++){
							if(i==0){
								bla.setCheckedItem(i);
							}
							else{
								bla.setUnCheckedItem(i);
							}
						}
					}
					bla.notifyDataSetChanged();
				} else {
					// Single-select steps move the selection to the tapped row through
					// setSelectedPosition, setCheckedItem and resetItems, and enable apply.
					bla.setSelectedPosition(pos);
					bla.setCheckedItem(pos);
					((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
					if(apply.getVisibility()==View.GONE){
						apply.setVisibility(View.VISIBLE);
					}
					bla.resetItems(pos);
					bla.notifyDataSetChanged();
				}
			}
		});
	}

	@SuppressLint("CutPasteId")
	@Override
	public void onClick(View view) {

		// The site label is used as a guard: while it still reads the "Select Site" placeholder,
		// the date, time and duration rows refuse to open.
		String locationStr = locationTxt.getText().toString();
		switch (view.getId()) {
		case R.id.ll_site:
			// onSelect is set false so applying a site does not chain into getServices; the site
			// list arrives in onGetSiteInfoSuccess.
			onSelect = false;
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				currentSelectedOption = LOCATION;
				LinearLayout llSite=(LinearLayout) findViewById(R.id.ll_site);
				llSite.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentBG()));
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_service).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_instructor)
						.setBackgroundColor(
								getResources().getColor(
										R.color.color_white_transparent));
				findViewById(R.id.ll_resource).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				searchSchedulePresenter.getLocations();
			}
			break;

		case R.id.ll_date:
			// For this row and the category, service, resource, instructor and duration rows,
			// onSelect copies onCancel, so an apply after a cancel moves on to the next step.
			onViewClick = true;
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				if(locationStr!=null&&locationStr.equals("Select Site")){
					Toast.makeText(this, "Please select a site", Toast.LENGTH_SHORT).show();
				}
				else{
					if (onCancel) {
						onSelect = true;
					} else {
						onSelect = false;
					}
					SetViewClickable(false);
					// hideViews hides the date panel, so it must run before include_date is made
					// visible a few lines below.
					hideViews();
					currentSelectedOption = DATE;
					LinearLayout llDate=(LinearLayout) findViewById(R.id.ll_date);
					llDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
							.getAccentBG()));
					reset.setVisibility(View.GONE);
					findViewById(R.id.btn_search).setVisibility(View.GONE);
					findViewById(R.id.include_date).setVisibility(View.VISIBLE);
				
					TextView headerTxtDate = (TextView) findViewById(R.id.tv_header_date);
					headerTxtDate.setText(R.string.tv_date);
					// Puts the picker on the current date; the month is reduced by 1 because the
					// text holds months 1 to 12 and DatePicker expects 0 to 11.
					if (date != null) {
						Log.d("CSI", "Date is " + date);
						String dateSplit[] = date.split("/");
						int month = Integer.parseInt(dateSplit[0]) - 1;
						int day = Integer.parseInt(dateSplit[1]);
						int year = Integer.parseInt(dateSplit[2]);
						datePicker.updateDate(year, month, day);
					}
					findViewById(R.id.ll_service).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_category).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_site).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_instructor)
							.setBackgroundColor(
									getResources().getColor(
											R.color.color_white_transparent));
					findViewById(R.id.ll_resource).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_duration).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_time).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
				}
			}
			break;

		case R.id.btn_reset:
			// The reset button clears every choice and collapses every revealed row.
			resetDataDisplayed();
			break;

		case R.id.ll_category:
			onViewClick = true;
			if (onCancel) {
				onSelect = true;
			} else {
				onSelect = false;
			}
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				LinearLayout llCategory=(LinearLayout) findViewById(R.id.ll_category);
				llCategory.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentBG()));
				mbtnNext.setVisibility(View.GONE);
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				currentSelectedOption = CATEGORY;
				App.getInstance().showProgressDialog("Loading..", this, false);
				// Members and guests use different category requests; either result comes back
				// through getCategoriesSuccess.
				if (loggedInStatus) {
					searchSchedulePresenter
							.getCategoriesForLoggedIn(selectedSiteId);
				} else {
					searchSchedulePresenter.getCategories(selectedSiteId);
				}

				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_service).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_instructor)
						.setBackgroundColor(
								getResources().getColor(
										R.color.color_white_transparent));
				findViewById(R.id.ll_resource).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				// Hides scrollViewMap keys 0 to 0, which is only the site row, so the category row
				// and the list below it fit on screen.
				startScrollToTopAnimation(0);
			}
			break;

		case R.id.ll_service:
			onViewClick = true;
			if (onCancel) {
				onSelect = true;
			} else {
				onSelect = false;
			}
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				LinearLayout llService=(LinearLayout) findViewById(R.id.ll_service);
				llService.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentBG()));
				mbtnNext.setVisibility(View.GONE);
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				currentSelectedOption = SERVICE;
				App.getInstance().showProgressDialog("Loading..", this, false);
				// Services depend on the applied category guid and site; the list arrives in
				// getServicesSuccess.
				searchSchedulePresenter.getClasses(categoryGuid, selectedSiteId);
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_instructor)
						.setBackgroundColor(
								getResources().getColor(
										R.color.color_white_transparent));
				findViewById(R.id.ll_resource).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				// Hides keys 0 and 1, which are the site row and the date/time block, so the
				// service row stays in view.
				startScrollToTopAnimation(1);
			}
			break;

		case R.id.btn_next_search:
			onSelect = true;
			onViewClick = false;
			// Next only acts while counter is 0 and starts the chain at category. onSelect is
			// true, so the apply that follows continues into getServices.
			if (counter == 0) {
				if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
					if(locationStr!=null&&locationStr.equals("Select Site")){
						Toast.makeText(this, "Please select a site", Toast.LENGTH_SHORT).show();
					}else{
					TextView categorytxt = (TextView) findViewById(R.id.tv_scheduled_category);
					mbtnNext.setVisibility(View.GONE);
					categorytxt.setText("Select Category");
					currentSelectedOption = CATEGORY;
					App.getInstance().showProgressDialog("Loading..", this,
							false);
					if (loggedInStatus) {
						searchSchedulePresenter
								.getCategoriesForLoggedIn(selectedSiteId);
					} else {
						searchSchedulePresenter.getCategories(selectedSiteId);
					}

					findViewById(R.id.ll_site).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_instructor)
							.setBackgroundColor(
									getResources().getColor(
											R.color.color_white_transparent));
					findViewById(R.id.ll_resource).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_duration).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_time).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_date).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					}
				}
			}

			break;

		case R.id.btn_search:
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				App.getInstance().showProgressDialog("Loading..", this, false);
				// Fetches the setup of the chosen service. Success and error both open the booking
				// list; only the stored "SchFee" preference differs between them.
				GetScheduleServiceSetupPresenterImpl presenterImpl = new GetScheduleServiceSetupPresenterImpl(
						this, new GetSchServiceSetupInteractorImpl(
								new CommuncationHelper())
						);
				presenterImpl.getGetServiceSetupPresenter(SearchScheduleModelItems
						.getInstance().getService().getServiceGuid());
			}
			break;

		case R.id.btn_cancel:
			// Shares the cancel path that onStop uses.
			CancelViewDisplayed();
			break;

		case R.id.ll_resource:
			onViewClick = true;
			if (onCancel) {
				onSelect = true;
			} else {
				onSelect = false;
			}
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) 
			{
				mbtnNext.setVisibility(View.GONE);
				LinearLayout llResource= (LinearLayout) findViewById(R.id.ll_resource);
				llResource.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentBG()));
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				currentSelectedOption = RESOURCE;
				App.getInstance().showProgressDialog("Loading..", this, false);
				// Resources are requested with selectedDate, which only getServices fills.
				searchSchedulePresenter.getResources(serviceGuid, selectedSiteId, selectedDate);
				findViewById(R.id.ll_service).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_instructor)
						.setBackgroundColor(
								getResources().getColor(
										R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				// With no instructor step, key 2 is the last row above the resource row, so hiding
				// stops there instead of at 3.
				if(instructoravailable){
				startScrollToTopAnimation(3);
				}
				else{
				startScrollToTopAnimation(2);
				}
			}
			break;

		case R.id.ll_time:
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				if(locationStr!=null&&locationStr.equals("Select Site")){
					Toast.makeText(this, "Please Select a Site", Toast.LENGTH_SHORT).show();
				}
				else{
					// Clearing isFirstTime makes getTimeList open the list for this request,
					// unlike the automatic load at startup.
					isFirstTime = false;
				LinearLayout llTime= (LinearLayout) findViewById(R.id.ll_time);
				llTime.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentBG()));
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				currentSelectedOption = TIME;
				App.getInstance().showProgressDialog("Loading..", this, false);
				// The time list is filtered by the applied service guid, which is still null
				// before a service is chosen, and by the singleton date.
				searchSchedulePresenter.getTimeList(serviceGuid,
						SearchScheduleModelItems.getInstance().getDate(), selectedSiteId);

				findViewById(R.id.ll_service).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_instructor)
						.setBackgroundColor(
								getResources().getColor(
										R.color.color_white_transparent));
				findViewById(R.id.ll_resource).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				}
			}
			break;

		case R.id.ll_instructor:
			onViewClick = true;
			if (onCancel) {
				onSelect = true;
			} else {
				onSelect = false;
			}
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				mbtnNext.setVisibility(View.GONE);
				LinearLayout llInstructor= (LinearLayout) findViewById(R.id.ll_instructor);
				llInstructor.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentBG()));
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				currentSelectedOption = INSTRUCTOR;
				App.getInstance().showProgressDialog("Loading..", this, false);
				// Instructors are requested with dateInYearFormat, not selectedDate.
				searchSchedulePresenter.getInstructors(serviceGuid,
						selectedSiteId, dateInYearFormat);
				findViewById(R.id.ll_service).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_resource).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				startScrollToTopAnimation(2);
			}
			break;

		case R.id.ll_duration:
			onViewClick = true;
			if (onCancel) {
				onSelect = true;
			} else {
				onSelect = false;
			}
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				if(locationStr!=null&&locationStr.equals("Select Site")){
					Toast.makeText(this, "Please select a site", Toast.LENGTH_SHORT).show();
				}
				else{
					LinearLayout llDuration= (LinearLayout) findViewById(R.id.ll_duration);
					llDuration.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
							.getAccentBG()));
					mbtnNext.setVisibility(View.GONE);
					reset.setVisibility(View.GONE);
					findViewById(R.id.btn_search).setVisibility(View.GONE);
					currentSelectedOption = DURATION;
					App.getInstance().showProgressDialog("Loading..", this, false);
					// Durations depend only on the service guid.
					searchSchedulePresenter.getDuration(serviceGuid);
					findViewById(R.id.ll_service).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_category).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_site).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_instructor).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_resource).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_time).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					findViewById(R.id.ll_date).setBackgroundColor(
							getResources().getColor(
									R.color.color_white_transparent));
					startScrollToTopAnimation(4);
				}
			}
			break;

		case R.id.btn_cancel_date:
			// Cancelling the date panel only restores the layout; the picker value is not stored.
			SetViewClickable(true);
			showViews();
			// checkForDuration returns false while the duration row is visible, so reset and
			// search return only once the duration step is showing and a duration is chosen.
			if (!checkForDuration()) {
				reset.setVisibility(View.VISIBLE);
				findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
			}
			if (SearchScheduleModelItems.getInstance().getDuration() == null) {
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
			}
			if(!viewsToAnimate.isEmpty()){
				mbtnNext.setVisibility(View.GONE);
			}
			else{
				mbtnNext.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.btn_apply_date:
			SetViewClickable(true);
			// currentSelectedOption is DATE here, so setSingletonValues reads the picker into
			// date, dateInYearFormat and the singleton.
			SearchScheduleModelItems.setNullOnDateSelect();
			onViewClick = false;
			showViews();
			// Order matters: the singleton must hold the new date before setLocationAndTime writes
			// it into the date label. setDate then sees label and date match, resets time to "All
			// Day", collapses the revealed rows and sets counter to 0.
			setSingletonValues();
			setLocationAndTime();
			setInitialValues();
			setTime(false,null);
			setDate();
			
			if (!checkForDuration()) {
				reset.setVisibility(View.VISIBLE);
				findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_next_search).setVisibility(View.GONE);
			}
			if (SearchScheduleModelItems.getInstance().getDuration() == null) {
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
			}
			if(!viewsToAnimate.isEmpty()){
				mbtnNext.setVisibility(View.GONE);
			}
			else{
				mbtnNext.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.btn_apply:
			// Apply needs a network and at least one checked row; otherwise the toast shows,
			// whatever the current step is.
			if (Util.checkNetworkStatus(BookingSearchActivity.this)
					&& searchScheduleAdapter.getCheckedItems().containsValue(true)) {
				SetViewClickable(true);
				onViewClick = false;
				showViews();
				// setSingletonValues stores the checks first, and setInitialValues then compares
				// them with the stored guids and lists, so these two calls must stay in this
				// order.
				setSingletonValues();
				setLocationAndTime();
				setInitialValues();
				setTime(false,null);
				if (!checkForDuration()) {
					reset.setVisibility(View.VISIBLE);
					findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
					ShowScrolledView();
				}
				if (SearchScheduleModelItems.getInstance().getDuration() == null) {
					reset.setVisibility(View.GONE);
					findViewById(R.id.btn_search).setVisibility(View.GONE);
				}
				if(!viewsToAnimate.isEmpty()){

					mbtnNext.setVisibility(View.GONE);
				}
				else{
					mbtnNext.setVisibility(View.VISIBLE);
				}
				// Continues to the next step only when the panel was opened by the next button, or
				// after a cancel, and no cancel is pending.
				if (onSelect && !onCancel) {
					getServices();
				}
			}else{
				Toast.makeText(this, "Please Select a Site", Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	/**
	 * Closes the list and date panels and marks onCancel; also runs from onStop.
	 */
	private void CancelViewDisplayed() {
		SetViewClickable(true);
		apply.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		onCancel = true;
		findViewById(R.id.include_date).setVisibility(View.GONE);
		findViewById(R.id.lv).setVisibility(View.GONE);
		// Reset and search come back only if the duration row is showing; a null duration then
		// hides them again and decides whether the next button shows.
		if (!checkForDuration()) {
			reset.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
		}
		if (SearchScheduleModelItems.getInstance().getDuration() == null) {
			reset.setVisibility(View.GONE);
			findViewById(R.id.btn_search).setVisibility(View.GONE);
			if(!viewsToAnimate.isEmpty()){
				mbtnNext.setVisibility(View.GONE);
			}
			else{
				mbtnNext.setVisibility(View.VISIBLE);
			}
		}
		// Brings back the rows that startScrollToTopAnimation hid while the panel was open.
		ShowScrolledView();
	}

	private void resetDataDisplayed() {
		findViewById(R.id.btn_reset).setVisibility(View.GONE);
		findViewById(R.id.btn_search).setVisibility(View.GONE);
		SearchScheduleModelItems.setNullValues();
		// startAnimation(0) collapses every revealed row; when it ends with the map empty, the
		// next button is shown.
		startAnimation(0);
		setLocationAndTime();

		mbtnNext.setVisibility(View.GONE);
		
		// Time goes back to "All Day" and counter to 0, so the next button starts again from
		// category.
		setTime(true,"All Day");
		counter = 0;
		findViewById(R.id.ll_site).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentBG()));
		
		// setLocationAndTime above refills the site label from preferences when the singleton site
		// is null. After a blocked site, the placeholder and the null site are put back here.
		if(selectSite){
			TextView locationTxt = (TextView) findViewById(R.id.tv_scheduled_site);
			locationTxt.setText("Select Site");
			SearchScheduleModelItems.getInstance().setSiteId(null);
		}
	}

	private void goToSchedulerListScreen() {
		Intent intent = new Intent(this, BookingListingActivity.class);
		startActivity(intent);
		// Adds this activity to the App's scheduleActivities list before clearing every row
		// highlight.
		App.getInstance().scheduleActivities.add(BookingSearchActivity.this);

		findViewById(R.id.ll_category).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
		findViewById(R.id.ll_service).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
		findViewById(R.id.ll_instructor).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
		findViewById(R.id.ll_resource).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
		findViewById(R.id.ll_duration).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
		findViewById(R.id.ll_time).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
		findViewById(R.id.ll_date).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
		findViewById(R.id.ll_site).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
	}

	/**
	 * Opens the step that counter points to by setting the row's placeholder text and
	 * currentSelectedOption, showing progress and calling the presenter. Each branch needs a
	 * network, and any counter outside 1 to 4 does nothing.
	 */
	private void getServices() {
		if (counter == 1) {
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				TextView classesTxt = (TextView) findViewById(R.id.tv_scheduled_service);
				classesTxt.setText("Select Service");
				currentSelectedOption = SERVICE;
				App.getInstance().showProgressDialog("Loading..", this, false);
				searchSchedulePresenter.getClasses(categoryGuid, selectedSiteId);
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_instructor)
						.setBackgroundColor(
								getResources().getColor(
										R.color.color_white_transparent));
				findViewById(R.id.ll_resource).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
			}
		} else if (counter == 2) {
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				TextView instructorTxt = (TextView) findViewById(R.id.tv_scheduled_instructor);
				instructorTxt.setText("Select Instructor");
				currentSelectedOption = INSTRUCTOR;
				App.getInstance().showProgressDialog("Loading..", this, false);
				// Builds selectedDate from the month/day/year parts of date, each part passed
				// through CalenderUtils.checkDigit, for the resource request that comes later.
				if (date != null) {
					Log.d("CSI", "Date is " + date);
					String date1[] = date.split("/");
					int month = Integer.parseInt(date1[0]);
					int day = Integer.parseInt(date1[1]);
					int year = Integer.parseInt(date1[2]);
					selectedDate = year + "-"+CalenderUtils.checkDigit(month)+ "-"+CalenderUtils.checkDigit(day);
				}
				findViewById(R.id.ll_service).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_resource).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				// This instructor request uses dateInYearFormat.
				searchSchedulePresenter.getInstructors(serviceGuid,
						selectedSiteId, dateInYearFormat);
			}
		} else if (counter == 3) {
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				TextView resourceTxt = (TextView) findViewById(R.id.tv_scheduled_resource);
				resourceTxt.setText("Select Resource");
				currentSelectedOption = RESOURCE;
				App.getInstance().showProgressDialog("Loading..", this, false);
				searchSchedulePresenter.getResources(serviceGuid, selectedSiteId, selectedDate);
				findViewById(R.id.ll_service).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_instructor)
						.setBackgroundColor(
								getResources().getColor(
										R.color.color_white_transparent));
				findViewById(R.id.ll_duration).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
			}
		} else if (counter == 4) {
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				TextView durationTxt = (TextView) findViewById(R.id.tv_scheduled_duration);
				durationTxt.setText("Select Duration");
				currentSelectedOption = DURATION;
				App.getInstance().showProgressDialog("Loading..", this, false);
				searchSchedulePresenter.getDuration(serviceGuid);
				findViewById(R.id.ll_category).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_instructor)
						.setBackgroundColor(
								getResources().getColor(
										R.color.color_white_transparent));
				findViewById(R.id.ll_resource).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_time).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
				findViewById(R.id.ll_service).setBackgroundColor(
						getResources().getColor(
								R.color.color_white_transparent));
			}
		}
	}

	/**
	 * Makes visible every row in scrollViewMap whose key lies between 0 and the map's size minus
	 * 1.
	 */
	private void ShowScrolledView() {
		for(int i=0;i<scrollViewMap.size();i++){
			if(scrollViewMap.containsKey(i)){
				scrollViewMap.get(i).setVisibility(View.VISIBLE);	
			}
		}
	}

	/**
	 * Rows that can be hidden while a list panel is open: 0 site, 1 date/time, then 2 to 6 for
	 * category through duration as the callbacks add them.
	 */
	private  Map<Integer, View> scrollViewMap = new TreeMap<Integer, View>();

	/**
	 * Plays the shared drop-in animation on a newly revealed row; cancel is not clickable until it
	 * ends.
	 */
	private void startAnimationToptoBottom(final View animateView) {
		animateView.startAnimation(animtop);

		animtop.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				cancel.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				onCancel = false;
				// Hides keys 0 to size-3. With site, date/time and category in the map (size 3),
				// only the site row is hidden; once service is added (size 4), keys 0 and 1 are
				// hidden.
				startScrollToTopAnimation(scrollViewMap.size()-3);
				cancel.setClickable(true);
			}
		});

	}

	/**
	 * Despite its name, no animation runs: rows at keys 0 through hidecount are simply set to
	 * GONE, and keys not in the map are skipped.
	 */
	private void startScrollToTopAnimation(int hidecount) {
		
		for(int i=0;i<=hidecount;i++){
			if(scrollViewMap.containsKey(i)){
				scrollViewMap.get(i).setVisibility(View.GONE);	
			}
		}
		
	}

	/**
	 * Collapses revealed rows one by one from the bottom: rows are sorted by key and animated from
	 * the highest list index down to lastPositionToAnimate, 100 ms apart. Each row is hidden when
	 * its animation ends and removed from both maps.
	 */
	private void startAnimation(final int lastPositionToAnimate) {
		mainLayout = (RelativeLayout) findViewById(R.id.rl_mainscreen);

		// The TreeMap orders the rows by key; the argument is compared with list indices, which
		// equal the keys only when no key is missing.
		viewSortedMap = new TreeMap<Integer, View>();
		viewSortedMap.putAll(viewsToAnimate);

		viewList = new ArrayList<View>(viewSortedMap.values());
		if (viewList.size() > 0) {
			position = viewList.size() - 1;
			viewanim = viewList.get(position);

			final Animation animbottom = AnimationUtils.loadAnimation(this,
					R.anim.bottom_to_top_anim);

			// No animation starts when the list already ends just below lastPositionToAnimate.
			// With category and service only (last index 1), startAnimation(2) does nothing.
			if (position != lastPositionToAnimate-1) {
				viewanim.startAnimation(animbottom);

				// With category, service and instructor, startAnimation(1) animates instructor
				// (index 2), then service (index 1), and stops; only category remains.
				animbottom.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						reset.setVisibility(View.GONE);
						findViewById(R.id.btn_search)
								.setVisibility(View.GONE);
						SetViewClickable(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						viewanim.setVisibility(View.GONE);
						viewList.remove(viewanim);
						// Rows are removed through the iterators so no
						// ConcurrentModificationException is thrown while scanning both maps.
						Iterator<Entry<Integer, View>> si = scrollViewMap.entrySet().iterator();
						while(si.hasNext()){
							Map.Entry<Integer, View> pair=si.next();
							if(pair.getValue().equals(viewanim)){
								si.remove();
							}
						}
						Iterator<Entry<Integer, View>> vi = viewsToAnimate.entrySet().iterator();
						while(vi.hasNext()){
							Map.Entry<Integer, View> pair=vi.next();
							if(pair.getValue().equals(viewanim)){
								vi.remove();
							}
						}
						// Each removal step moves position down by one and starts the next row
						// after 100 ms, until position reaches lastPositionToAnimate.
						if (position > lastPositionToAnimate) {
							position = position - 1;
							viewanim = viewList.get(position);

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									viewanim.startAnimation(animbottom);
								} 
							}, 100);
						} else {
							viewSortedMap.clear();
							viewList.clear();
							mainLayout.setActivated(false);
							// Rows still revealed mean the chain continues: getServices opens the
							// step given by counter. setInitialValues sets counter after calling
							// startAnimation, which is fine because this listener runs later.
							if (!viewsToAnimate.isEmpty()) {
								getServices();
								mbtnNext.setVisibility(View.GONE);
							} else {
								mbtnNext.setVisibility(View.VISIBLE);
							}
							reset.setVisibility(View.GONE);
							findViewById(R.id.btn_search)
									.setVisibility(View.GONE);
							onSelect=true;
							SetViewClickable(true);
						}
					}
				});
			}
		}
	}
	/**
	 * Enables or disables taps on all eight selection rows together, so no row can open a second
	 * panel while a panel or animation is active.
	 */
	void SetViewClickable(boolean isClick){
		findViewById(R.id.ll_category).setClickable(isClick);
		findViewById(R.id.ll_site).setClickable(isClick);
		findViewById(R.id.ll_service).setClickable(isClick);
		findViewById(R.id.ll_resource).setClickable(isClick);
		findViewById(R.id.ll_instructor).setClickable(isClick);
		findViewById(R.id.ll_duration).setClickable(isClick);
		findViewById(R.id.ll_time).setClickable(isClick);
		findViewById(R.id.ll_date).setClickable(isClick);
	}
	/**
	 * Returns false while the duration row is visible and true otherwise; callers test
	 * !checkForDuration() to mean the duration row is showing.
	 */
	private boolean checkForDuration() {
		LinearLayout llDuration=(LinearLayout) findViewById(R.id.ll_duration);
		if (llDuration.getVisibility() == View.VISIBLE) {
			return false;
		}
		return true;
	}

	/**
	 * Closes the list and date panels and hides the apply and cancel bar.
	 */
	public void showViews() {
		apply.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		findViewById(R.id.include_date).setVisibility(View.GONE);

		findViewById(R.id.lv).setVisibility(View.GONE);
	}

	/**
	 * Prepares the panel state: shows apply and cancel, hides reset, next, the list and the date
	 * panel. Callers then make the list or the date panel visible.
	 */
	public void hideViews() {
		reset.setVisibility(View.GONE);
		apply.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.VISIBLE);
		findViewById(R.id.include_date).setVisibility(View.GONE);
		findViewById(R.id.lv).setVisibility(View.GONE);
		findViewById(R.id.btn_next_search).setVisibility(View.GONE);
	}

	/**
	 * Fills the site and date labels. With no site in the singleton, the site comes from
	 * preferences; with a site whose id differs from selectedSiteId, every dependent choice is
	 * cleared and counter goes back to 0. A missing singleton date becomes today.
	 */
	void setLocationAndTime() {
		locationTxt = (TextView) findViewById(R.id.tv_scheduled_site);
		if (SearchScheduleModelItems.getInstance().getSiteId() == null) {
			String siteName;
			if (loggedInStatus) {
				siteName = prefs.getString("StickySiteName");
				selectedSiteId = prefs.getString("StickySiteID");
			} else {
				siteName = prefs.getString("siteName");
				selectedSiteId = prefs.getString("Siteid");
			}
			locationTxt.setText(siteName);
		} else {
			SiteList site = SearchScheduleModelItems.getInstance().getSiteId();
			String currentId = site.getSiteId();
			// A site change makes categories, services and the rest invalid, so their stored
			// checks and values are nulled and the revealed rows collapse.
			if (selectedSiteId != null && !selectedSiteId.equals(currentId)) {
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				reset.setVisibility(View.GONE);
				serviceGuid = null;
				instructorsList.clear();
				resourcesList.clear();
				SearchScheduleModelItems.getInstance().setService(null);
				SearchScheduleModelItems.getInstance().setInstructor(null);
				SearchScheduleModelItems.getInstance().setResourceCheck(null);
				SearchScheduleModelItems.getInstance().setResource(null);
				SearchScheduleModelItems.getInstance().setCategoryCheck(null);
				SearchScheduleModelItems.getInstance().setCategory(null);
				SearchScheduleModelItems.getInstance().setInstructorCheck(null);
				SearchScheduleModelItems.getInstance().setDate(null);
				SearchScheduleModelItems.getInstance().setClassesCheck(null);
				SearchScheduleModelItems.getInstance().setDurationCheck(null);
				if(!viewsToAnimate.isEmpty()){
					startAnimation(0);
					mbtnNext.setVisibility(View.GONE);
				}
				// The site change also resets time: the adapter row 0 ("All Day" once time is
				// loaded) is checked, then setDate and setTime(true, "All Day") run.
				selectedSiteId = currentId;
				currentSelectedOption = TIME;
				searchScheduleAdapter.setCheckedItem(0);
				setDate();
				setTime(true,"All Day");
				counter = 0;
			}

			locationTxt.setText(site.getSiteName());
		}
		TextView tvDate = (TextView) findViewById(R.id.tv_scheduled_date);

		// Today is kept in two forms: month/day/year for the label and year-month-day for the
		// singleton and instructor requests.
		if (SearchScheduleModelItems.getInstance().getDate() == null) {
			DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy",
					Locale.ENGLISH);
			date = originalFormat.format(Calendar.getInstance().getTime());
			DateFormat hypFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			dateInYearFormat=hypFormat.format(Calendar.getInstance().getTime());
			tvDate.setText(date);
			SearchScheduleModelItems.getInstance().setDate(dateInYearFormat);
		} else {
			tvDate.setText(date);
		}

	}

	public void setDate() {
		TextView tvDate = (TextView) findViewById(R.id.tv_scheduled_date);
		// With no singleton date, today is used; dateInYearFormat is built by reordering the same
		// parts.
		if (SearchScheduleModelItems.getInstance().getDate() == null) {
			Calendar now = Calendar.getInstance();
			int year = now.get(Calendar.YEAR);
			int month = now.get(Calendar.MONTH) + 1;
			int day = now.get(Calendar.DATE);
			date = CalenderUtils.checkDigit(month) + "/" + CalenderUtils.checkDigit(day)+ "/" + year;

			String stringDate[]=date.split("/");
			dateInYearFormat= stringDate[2]+"-"+CalenderUtils.checkDigit(Integer.parseInt(stringDate[0]))+"-"+
			CalenderUtils.checkDigit(Integer.parseInt(stringDate[1]));
			tvDate.setText(date);
			SearchScheduleModelItems.getInstance().setDate(dateInYearFormat);
		}

		else {
		String setDate=	tvDate.getText().toString();
			// When the label already equals date, time is reset to "All Day", revealed rows
			// collapse and counter returns to 0, so every later step has to be chosen again for
			// the new day.
			if(setDate!=null&&setDate.equals(date))
			{
		
				setTime(true,"All Day");

				if(!viewsToAnimate.isEmpty()){
					startAnimation(0);
				}

				mbtnNext.setVisibility(View.VISIBLE);
				searchScheduleAdapter.setCheckedItem(0);
				counter = 0;
			}

			tvDate.setText(date);
			}
	}

	/**
	 * reset true with a text shows that text and stores an "All Day" time with 0 total minutes.
	 * Otherwise the label shows the singleton time's duration, if any.
	 */
	public void setTime(boolean reset, String text) {
		TextView tvTime = (TextView) findViewById(R.id.tv_scheduled_time);
		Log.d("CSI", "set time is ");
		if (reset&&text!=null) {
			tvTime.setText(text);
			SearchScheduleModelItems.getInstance().setTimeCheck(null);
			TimeList timeList = new TimeList();
			timeList.setTimeDuration("All Day");
			timeList.setTotalMins("0");
			SearchScheduleModelItems.getInstance().setTime(timeList);
		}
		else{
		// Shows the next button after the automatic first time load, while isFirstTime is still
		// true.
		if(isFirstTime&&mbtnNext.getVisibility() == View.GONE)
		{
			mbtnNext.setVisibility(View.VISIBLE);
		}
		if(!reset&&SearchScheduleModelItems.getInstance().getTime()!=null)
		{
			tvTime.setText(SearchScheduleModelItems.getInstance().getTime().getTimeDuration());
		}
		else if(reset&&SearchScheduleModelItems.getInstance().getTime()!=null)
			{
			tvTime.setText(SearchScheduleModelItems.getInstance().getTime().getTimeDuration());
			}
		
		}
	}

	/**
	 * Reacts to an applied choice for the current step: updates its row label and, if it differs
	 * from the stored one, clears later choices, collapses later rows and sets counter so
	 * getServices loads the following step.
	 */
	@SuppressLint("CutPasteId")
	private void setInitialValues() {
		switch (currentSelectedOption) {
		case CATEGORY:
			TextView categorytxt = (TextView) findViewById(R.id.tv_scheduled_category);
			if (SearchScheduleModelItems.getInstance().getCategory() == null) {
				findViewById(R.id.ll_category).setVisibility(
						View.VISIBLE);
				categorytxt.setText("Select Category");
			} else {
				findViewById(R.id.ll_category).setVisibility(
						View.VISIBLE);
				String siteName = SearchScheduleModelItems.getInstance()
						.getCategory().getCategoryName();
				String currentId = SearchScheduleModelItems.getInstance()
						.getCategory().getCategoryGuid();

				// A different category makes service, instructor, resource and duration invalid.
				// startAnimation(1) collapses the service row and everything below it, and counter
				// 1 makes the animation's end load services.
				if (categoryGuid != null
						&& !categoryGuid.equals(currentId)) {
					serviceGuid = null;
					instructorsList.clear();
					resourcesList.clear();
					SearchScheduleModelItems.getInstance().setService(null);
					SearchScheduleModelItems.getInstance()
							.setInstructor(null);
					SearchScheduleModelItems.getInstance().setResourceCheck(
							null);
					SearchScheduleModelItems.getInstance().setResource(null);
					SearchScheduleModelItems.getInstance()
							.setInstructorCheck(null);
					SearchScheduleModelItems.getInstance()
							.setClassesCheck(null);
					SearchScheduleModelItems.getInstance().setDurationCheck(
							null);
					SearchScheduleModelItems.getInstance().setDuration(null);
					startAnimation(1);
					mbtnNext.setVisibility(View.GONE);
					findViewById(R.id.btn_search).setVisibility(
							View.GONE);
					reset.setVisibility(View.GONE);
					categoryGuid = currentId;
					counter = 1;
				}
				else{
					// An unchanged category clears onCancel; counter becomes 1 only if the service
					// row is hidden, so a next step is still loaded when it was never shown.
					onCancel = false;	
					categoryGuid = currentId;
					if (!checkForDuration()) {
						reset.setVisibility(View.VISIBLE);
						findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
						findViewById(R.id.btn_next_search).setVisibility(View.GONE);
					}
					LinearLayout ins=(LinearLayout) findViewById(R.id.ll_service);
					if(ins.getVisibility() == View.GONE){
						counter = 1;
					}
				}
				categorytxt.setText(siteName);
			}
			mbtnNext.setVisibility(View.GONE);

			break;

		case SERVICE:
			TextView classesTxt = (TextView) findViewById(R.id.tv_scheduled_service);
			if (SearchScheduleModelItems.getInstance().getService() == null) {
				findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
				classesTxt.setText("Select Service");
			} else {
				String siteName = SearchScheduleModelItems.getInstance()
						.getService().getServiceName();
				String currentServiceGuid = SearchScheduleModelItems
						.getInstance().getService().getServiceGuid();
				// A changed service clears instructor, resource and duration. startAnimation(2)
				// collapses from the instructor row down and counter 2 loads instructors next.
				if (serviceGuid != null
						&& !currentServiceGuid.equals(serviceGuid)) {
					findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
					SearchScheduleModelItems.getInstance()
							.setInstructor(null);
					SearchScheduleModelItems.getInstance().setResourceCheck(
							null);
					SearchScheduleModelItems.getInstance().setResource(null);
					SearchScheduleModelItems.getInstance()
							.setInstructorCheck(null);
					SearchScheduleModelItems.getInstance().setDurationCheck(
							null);
					SearchScheduleModelItems.getInstance().setDuration(null);
					instructorsList.clear();
					resourcesList.clear();
					startAnimation(2);
					mbtnNext.setVisibility(View.GONE);
					findViewById(R.id.btn_search).setVisibility(
							View.GONE);
					reset.setVisibility(View.GONE);
					serviceGuid = currentServiceGuid;
					counter = 2;
				} else {
					onCancel = false;	
					serviceGuid = currentServiceGuid;
					LinearLayout ins=(LinearLayout) findViewById(R.id.ll_instructor);
					if(ins.getVisibility() == View.GONE){
						counter=2;
					}
					if (!checkForDuration()) {
						reset.setVisibility(View.VISIBLE);
						findViewById(R.id.btn_search)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.btn_next_search).setVisibility(
								View.GONE);
					}
				}
				classesTxt.setText(siteName);
			}
			mbtnNext.setVisibility(View.GONE);
			break;

		case INSTRUCTOR:
			TextView instructorTxt = (TextView) findViewById(R.id.tv_scheduled_instructor);
			String text = "";
			if (SearchScheduleModelItems.getInstance().getInstructor() == null) {
				findViewById(R.id.ll_instructor).setVisibility(View.VISIBLE);
				instructorTxt.setText("Select Instructor");
			} else {
				findViewById(R.id.ll_instructor).setVisibility(View.VISIBLE);
				ArrayList<Instructors> siteName = SearchScheduleModelItems
						.getInstance().getInstructor();
				if (!instructorsList.isEmpty()) {
					Log.d("BookingList", " ins  fir "+instructorsList.get(0).getInstructorId());
					instructoravailable=true;
					// A stored list that starts with "All" (id "0") is dropped when the new picks
					// start with a specific instructor, so the picks below count as a change.
					if (instructorsList.get(0).getInstructorId().equals("0")
							&& !siteName.get(0).getInstructorId().equals("0")) {
						instructorsList.clear();
					}
					for (Instructors instructor : siteName) {
						
						Log.d("BookingList", " next ins visible "+instructor.getInstructorName()+instructorsList.size());
							// A change is found when a new pick's id is missing from the stored
							// list; each pick is looked up through a new Instructors built from
							// its id.
							if (!instructorsList.contains(new Instructors(
									instructor.getInstructorId()))) {
								isInsChanged = true;
								break;
							}
						
					}

				} else {
					instructorsList.addAll(siteName);
				}
				// A change nulls resource and duration, collapses from list index 3 down, stores
				// the new picks and sets counter 3 so resources load next.
				if (isInsChanged) {
					SearchScheduleModelItems.getInstance().setResourceCheck(
							null);
					SearchScheduleModelItems.getInstance().setResource(null);
					SearchScheduleModelItems.getInstance().setDurationCheck(
							null);
					SearchScheduleModelItems.getInstance().setDuration(null);


					startAnimation(3);
					mbtnNext.setVisibility(View.GONE);
					findViewById(R.id.btn_search).setVisibility(
							View.GONE);
					reset.setVisibility(View.GONE);
					instructorsList.clear();
					resourcesList.clear();

					instructorsList.addAll(siteName);
					counter = 3;
					isInsChanged = false;

				} else {
					// With no change, counter 3 and instructoravailable false are set only when
					// the resource row is hidden.
					onCancel = false;	
					LinearLayout ins=(LinearLayout) findViewById(R.id.ll_resource);
					if(ins.getVisibility() == View.GONE){
						counter = 3;
						instructoravailable = false;
					}

				}
				// The label shows "All Instructors" when the first pick is named "All", otherwise
				// the names joined by commas, such as "A,B".
				if (!siteName.isEmpty()) {
					String ins = siteName.get(0).getInstructorName();
					if ("All".equalsIgnoreCase(ins)) {
						text = "All Instructors";
					} else {
						for (int i = 0; i < siteName.size(); i++) {
							text = text + siteName.get(i).getInstructorName();
							if (i != siteName.size() - 1) {
								text = text + ",";
							}
						}
					}
					instructorTxt.setText(text);
				}

			}
			mbtnNext.setVisibility(View.GONE);

			break;

		case RESOURCE:
			TextView resourceTxt = (TextView) findViewById(R.id.tv_scheduled_resource);
			String text1 = "";
			if (SearchScheduleModelItems.getInstance().getResource() == null) {
				findViewById(R.id.ll_resource).setVisibility(View.VISIBLE);
				resourceTxt.setText("Select Resource");
			} else {
				findViewById(R.id.ll_resource).setVisibility(View.VISIBLE);
				ArrayList<Resources> siteName = SearchScheduleModelItems
						.getInstance().getResource();
				if (!resourcesList.isEmpty()) {
					if (resourcesList.get(0).getResourceId().equals("0")
							&& !siteName.get(0).getResourceId().equals("0")) {
						Log.d("BookingList", " clearing res ");
						resourcesList.clear();
					}
					for (Resources res : siteName) {
							if (!resourcesList.contains(new Resources(res
									.getResourceId()))) {
								isResChanged = true;
								break;
							}
						
					}
				} else {
					resourcesList.addAll(siteName);
				}
				if (isResChanged) {
					findViewById(R.id.btn_search).setVisibility(
							View.GONE);
					SearchScheduleModelItems.getInstance().setDurationCheck(
							null);
					SearchScheduleModelItems.getInstance().setDuration(null);
					reset.setVisibility(View.GONE);


					resourcesList.clear();
					Log.d("BookingList", " res next visible ");
					resourcesList.addAll(siteName);
					// Without an instructor row there is one revealed row fewer above the resource
					// row, so the collapse starts from index 3 instead of 4.
					if (findViewById(R.id.ll_instructor).getVisibility() == View.GONE) {
						startAnimation(3);
					mbtnNext.setVisibility(View.GONE);
					} 
					else if (findViewById(R.id.ll_instructor).getVisibility() == View.VISIBLE) {
						startAnimation(4);
					mbtnNext.setVisibility(View.GONE);
					}
					counter = 4;
					isResChanged = false;

				} else {
					onCancel = false;
					LinearLayout ins=(LinearLayout) findViewById(R.id.ll_duration);
					if(ins.getVisibility() == View.GONE){
						counter = 4;
					}

				}
				if (!siteName.isEmpty()) {
					String ins = siteName.get(0).getResourceName();
					if ("All".equalsIgnoreCase(ins)) {
						text1 = "All Resource";
					} else {
						for (int i = 0; i < siteName.size(); i++) {
							text1 = text1 + siteName.get(i).getResourceName();
							if (i != siteName.size() - 1) {
								text1 = text1 + ",";
							}
						}
					}
					resourceTxt.setText(text1);
				}

			}
			mbtnNext.setVisibility(View.GONE);
			break;

		case DURATION:
			TextView durationTxt = (TextView) findViewById(R.id.tv_scheduled_duration);
			if (SearchScheduleModelItems.getInstance().getDuration() == null) {
				findViewById(R.id.ll_duration).setVisibility(View.VISIBLE);
				durationTxt.setText("Select Duration");
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_duration).setVisibility(View.VISIBLE);
				String siteName = SearchScheduleModelItems.getInstance()
						.getDuration().getTimeDuration();
				durationTxt.setText(siteName);
				// A chosen duration completes the search, so counter becomes 5 and reset and
				// search are shown.
				counter = 5;
				Log.d("BookingList", " next du visible ");
				reset.setVisibility(View.VISIBLE);
				findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
			}
			mbtnNext.setVisibility(View.GONE);

			break;

		case TIME:
			// Time choices only re-show reset and search when the duration step is already
			// showing.
			if (!checkForDuration()) {
				reset.setVisibility(View.VISIBLE);
				findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_next_search).setVisibility(View.GONE);
			}
			
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("UseSparseArrays")
	@Override
	public void onGetSiteInfoSuccess(ArrayList<SiteList> siteLists) {
		searchScheduleAdapter.clear();
		// An empty or null site list only clears the adapter and dismisses the progress dialog.
		if (siteLists == null || siteLists.isEmpty()) {
		} else {
			hideViews();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			TextView headerTxt = (TextView) findViewById(R.id.tv_header);
			headerTxt.setText(R.string.tv_location);
			searchScheduleAdapter.setInitialSelectedPosition();
			((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
			if(apply.getVisibility()==View.GONE){
				apply.setVisibility(View.VISIBLE);
			}
			// With no saved location checks, the adapter builds them from selectedSiteId so the
			// current site starts checked.
			if (SearchScheduleModelItems.getInstance().getLocationChecked() == null) {
				HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
				map = searchScheduleAdapter.populateHashmapForLocation(
						selectedSiteId, map, siteLists);
				searchScheduleAdapter.setHashMap(map);
			} else {
				HashMap<Integer, Boolean> map = SearchScheduleModelItems
						.getInstance().getLocationChecked();
				// The saved map is copied so taps in the list do not change it; apply replaces it
				// with the adapter's map.
				HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
						map);
				searchScheduleAdapter.setHashMap(map1);
				searchScheduleAdapter.setSelected(map1);
			}
			Log.d("CSI",
					"searching ...." + siteLists.get(0).getSiteName());
			searchScheduleAdapter.addAll(siteLists);
			// Type -1 puts the list into single-select mode in the item click listener.
			searchScheduleAdapter.setType(-1);

		}
		App.getInstance().dismissProgressDialog();
	}

	/**
	 * Clears the stored time and its checks, and removes the background resource from the main
	 * layout.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SearchScheduleModelItems.getInstance().setTime(null);
		SearchScheduleModelItems.getInstance().setTimeCheck(null);
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);
		rlmainscreen.setBackgroundResource(0);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("UseSparseArrays")
	@Override
	public void getCategoriesSuccess(List<Category> categories) {
		searchScheduleAdapter.clear();
		if (categories == null || categories.isEmpty()) {
			// No categories opens an OK dialog with type 50001; actionOnOK handles it by opening
			// ReservationsActivity and closing this screen.
			mClassesDialog.showOkDialog(0, 0, getString(R.string.msg_no_location),
					R.string.tv_ss_ok,0, 0, 50001);
		} else {
			findViewById(R.id.ll_category).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_category).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
					.getAccentBG()));
			// Only rows reached through the next/apply chain go into viewsToAnimate (key 0) and
			// scrollViewMap (key 2) and play the drop-in; a re-opened row is already in both.
			if(!onViewClick){
			viewsToAnimate.put(0, findViewById(R.id.ll_category));
			scrollViewMap.put(2, findViewById(R.id.ll_category));
			startAnimationToptoBottom(findViewById(R.id.ll_category));
			}
			hideViews();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			{
				searchScheduleAdapter.setInitialSelectedPosition();
				TextView headerTxt = (TextView) findViewById(R.id.tv_header);
				headerTxt.setText(R.string.tv_schedule_category);
				// Without saved checks nothing is selected yet, so the disabled apply button
				// stands in until a row is tapped.
				if (SearchScheduleModelItems.getInstance().getCategoryCheck() == null) {
					HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
					map = searchScheduleAdapter
							.populateHashmapForSchedule(categories.size(), map);
					searchScheduleAdapter.setHashMap(map);
					((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.VISIBLE);
					if(apply.getVisibility()==View.VISIBLE){
						apply.setVisibility(View.GONE);
					}
				} else {
					HashMap<Integer, Boolean> map = SearchScheduleModelItems
							.getInstance().getCategoryCheck();
					HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
							map);
					searchScheduleAdapter.setHashMap(map1);
					searchScheduleAdapter.setSelected(map1);
					((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
					if(apply.getVisibility()==View.GONE){
						apply.setVisibility(View.VISIBLE);
					}
				}
				searchScheduleAdapter
						.setType(-1);
				searchScheduleAdapter.addAll(categories);
			}
		}

		App.getInstance().dismissProgressDialog();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("UseSparseArrays")
	@Override
	public void getServicesSuccess(List<Services> services) {
		searchScheduleAdapter.clear();
		if (services == null || services.isEmpty()) {
		} else {
			findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_service).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
					.getAccentBG()));
			// The service row uses viewsToAnimate key 1 and scrollViewMap key 3.
			if(!onViewClick){
				viewsToAnimate.put(1, findViewById(R.id.ll_service));
				scrollViewMap.put(3,findViewById(R.id.ll_service));
				startAnimationToptoBottom(findViewById(R.id.ll_service));
			}
			hideViews();
			searchScheduleAdapter.setInitialSelectedPosition();

			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			{
				TextView headerTxt = (TextView) findViewById(R.id.tv_header);
				headerTxt.setText(R.string.tv_schedule_service);
				if (SearchScheduleModelItems.getInstance().getClassesCheck() == null) {
					HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
					map = searchScheduleAdapter.populateHashmapForSchedule(
							services.size(), map);
					searchScheduleAdapter.setHashMap(map);
					((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.VISIBLE);
					if(apply.getVisibility()==View.VISIBLE){
						apply.setVisibility(View.GONE);
					}
					
				} else {
					HashMap<Integer, Boolean> map = SearchScheduleModelItems
							.getInstance().getClassesCheck();
					HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
							map);
					searchScheduleAdapter.setHashMap(map1);
					searchScheduleAdapter.setSelected(map1);
					((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
					if(apply.getVisibility()==View.GONE){
						apply.setVisibility(View.VISIBLE);
					}
				}
				searchScheduleAdapter
						.setType(-1);
				searchScheduleAdapter.addAll(services);
			}
		}

		App.getInstance().dismissProgressDialog();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("UseSparseArrays")
	@Override
	public void getInstructorsSuccess(List<Instructors> instructors) {
		searchScheduleAdapter.clear();
		// With no instructors, the instructor step is skipped: its row is hidden,
		// instructoravailable is cleared and resources are requested at once.
		if (instructors == null || instructors.isEmpty()) {
			App.getInstance().dismissProgressDialog();
			findViewById(R.id.ll_instructor).setVisibility(View.GONE);
			instructoravailable=false;
			findViewById(R.id.ll_resource).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
					.getAccentBG()));
			TextView resourceTxt = (TextView) findViewById(R.id.tv_scheduled_resource);
			resourceTxt.setText("Select Resource");
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				currentSelectedOption = RESOURCE;
				App.getInstance().showProgressDialog("Loading..", this, false);
				searchSchedulePresenter.getResources(serviceGuid, selectedSiteId, selectedDate);
			}
		}

		else {
			findViewById(R.id.ll_instructor).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_instructor).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
					.getAccentBG()));
			// The instructor row uses viewsToAnimate key 2 and scrollViewMap key 4.
			if(!onViewClick){
				viewsToAnimate.put(2, findViewById(R.id.ll_instructor));
				scrollViewMap.put(4,findViewById(R.id.ll_instructor));
				startAnimationToptoBottom(findViewById(R.id.ll_instructor));
			}

			instructoravailable=true;
			Log.d("CSI", "Instructor size" + instructors.size());

			hideViews();
			// An "All" entry with id "0" is put at position 0; the item click listener and
			// setSingletonValues both rely on that position and id.
			Instructors instructor = new Instructors();
			instructor.setInstructorName("All");
			instructor.setInstructorId("0");
			instructors.add(0, instructor);
			searchScheduleAdapter.setInitialSelectedPosition();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			{
				((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
				if(apply.getVisibility()==View.GONE){
					apply.setVisibility(View.VISIBLE);
				}
				TextView headerTxt = (TextView) findViewById(R.id.tv_header);
				headerTxt.setText(R.string.tv_schedule_instructor);
				// Instructors use populateHashmap, not populateHashmapForSchedule, and apply is
				// enabled at once instead of waiting for a tap.
				if (SearchScheduleModelItems.getInstance().getInstructorCheck() == null) {
					HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
					map = searchScheduleAdapter.populateHashmap(
							instructors.size(), map);
					Log.d("CSI", "null size" + map.size());
					searchScheduleAdapter.setHashMap(map);
				} else {
					HashMap<Integer, Boolean> map = SearchScheduleModelItems
							.getInstance().getInstructorCheck();
					HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
							map);

					searchScheduleAdapter.setHashMap(map1);
					searchScheduleAdapter.setSelected(map1);
				}
				// Type 5 makes the item click listener treat this list as multi-select with "All"
				// in row 0.
				searchScheduleAdapter
						.setType(5);
				searchScheduleAdapter.addAll(instructors);
			}

			App.getInstance().dismissProgressDialog();
		}

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("UseSparseArrays")
	@Override
	public void getResourcesSuccess(List<Resources> resources) {
		searchScheduleAdapter.clear();
		// With no resources, the resource step is skipped: its row is hidden and durations are
		// requested directly.
		if (resources == null || resources.isEmpty()) {
			App.getInstance().dismissProgressDialog();
			findViewById(R.id.ll_resource).setVisibility(View.GONE);

			TextView durationTxt = (TextView) findViewById(R.id.tv_scheduled_duration);
			durationTxt.setText("Select Duration");
			if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
				findViewById(R.id.ll_duration).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentBG()));
				currentSelectedOption = DURATION;
				App.getInstance().showProgressDialog("Loading..", this, false);
				searchSchedulePresenter.getDuration(serviceGuid);
			}
		}

		else {
			findViewById(R.id.ll_resource).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_resource).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
					.getAccentBG()));
			// The resource row uses viewsToAnimate key 3 and scrollViewMap key 5.
			if(!onViewClick){
				viewsToAnimate.put(3, findViewById(R.id.ll_resource));
				scrollViewMap.put(5,findViewById(R.id.ll_resource));
				startAnimationToptoBottom(findViewById(R.id.ll_resource));
			}
			Log.d("CSI", "resources size" + resources.size());
			hideViews();
			// Like instructors, resources get an "All" entry with id "0" at position 0, and type 6
			// turns on multi-select.
			Resources resource = new Resources();
			resource.setResourceName("All");
			resource.setResourceId("0");
			resources.add(0, resource);
			searchScheduleAdapter.setInitialSelectedPosition();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			{
				((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
				if(apply.getVisibility()==View.GONE){
					apply.setVisibility(View.VISIBLE);
				}
				TextView headerTxt = (TextView) findViewById(R.id.tv_header);
				headerTxt.setText(R.string.tv_schedule_resources);
				if (SearchScheduleModelItems.getInstance().getResourceCheck() == null) {
					HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
					map = searchScheduleAdapter.populateHashmap(
							resources.size(), map);
					searchScheduleAdapter.setHashMap(map);
				} else {
					HashMap<Integer, Boolean> map = SearchScheduleModelItems
							.getInstance().getResourceCheck();
					HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
							map);

					searchScheduleAdapter.setHashMap(map1);
					searchScheduleAdapter.setSelected(map1);
				}
				searchScheduleAdapter
						.setType(6);
				searchScheduleAdapter.addAll(resources);
			}

			App.getInstance().dismissProgressDialog();
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("UseSparseArrays")
	@Override
	public void getDurationList(List<Duration> durationList) {
		searchScheduleAdapter.clear();

		if (durationList == null || durationList.isEmpty()) {
		} else {
			findViewById(R.id.ll_duration).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_duration).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
					.getAccentBG()));
			// The duration row uses viewsToAnimate key 4 and scrollViewMap key 6; apply stays
			// disabled until a duration is tapped unless checks were saved.
			if(!onViewClick){
				viewsToAnimate.put(4, findViewById(R.id.ll_duration));
				scrollViewMap.put(6,findViewById(R.id.ll_duration));
				startAnimationToptoBottom(findViewById(R.id.ll_duration));
			}
			Log.d("CSI", "resources size" + durationList.size());

			hideViews();

			searchScheduleAdapter.setInitialSelectedPosition();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			{
				TextView headerTxt = (TextView) findViewById(R.id.tv_header);
				headerTxt.setText(R.string.tv_schedule_duration);
				if (SearchScheduleModelItems.getInstance().getDurationCheck() == null) {
					HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
					map = searchScheduleAdapter.populateHashmapForSchedule(
							durationList.size(), map);
					searchScheduleAdapter.setHashMap(map);
					((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.VISIBLE);
					if(apply.getVisibility()==View.VISIBLE){
						apply.setVisibility(View.GONE);
					}
				} else {
					HashMap<Integer, Boolean> map = SearchScheduleModelItems
							.getInstance().getDurationCheck();
					HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
							map);
					searchScheduleAdapter.setHashMap(map1);
					searchScheduleAdapter.setSelected(map1);
					((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
					if(apply.getVisibility()==View.GONE){
						apply.setVisibility(View.VISIBLE);
					}
				}
				searchScheduleAdapter.addAll(durationList);
				searchScheduleAdapter
						.setType(-1);
			}
		}
		App.getInstance().dismissProgressDialog();

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("UseSparseArrays")
	@Override
	public void getTimeList(List<TimeList> durationList) {
		searchScheduleAdapter.clear();
		if (durationList == null || durationList.isEmpty()) {
		} else {
			Log.d("CSI", "resources size" + durationList.size());

			hideViews();
			// An "All Day" entry with 0 total minutes is put at position 0, matching the default
			// that setTime stores.
			TimeList timeList= new TimeList();
			timeList.setTimeDuration("All Day");
			timeList.setTotalMins("0");
			durationList.add(0, timeList);
			searchScheduleAdapter.setInitialSelectedPosition();
			// During the automatic load after the settings check (isFirstTime), the adapter is
			// filled but the list is not shown.
			if (!isFirstTime) {
				findViewById(R.id.lv).setVisibility(View.VISIBLE);
				TextView headerTxt = (TextView) findViewById(R.id.tv_header);
				headerTxt.setText(R.string.tv_schedule_time_caps);				
			}
			searchScheduleAdapter.addAll(durationList);
			((Button) findViewById(R.id.btn_apply_disabled)).setVisibility(View.GONE);
			if(apply.getVisibility()==View.GONE){
				apply.setVisibility(View.VISIBLE);
			}
				// With no saved time checks, row 0 is checked and stored at once through
				// setSingletonValues and setTime, so "All Day" becomes the applied time without
				// the user pressing apply. currentSelectedOption is set to TIME first so the TIME
				// branch runs.
				if (SearchScheduleModelItems.getInstance().getTimeCheck() == null) {
					currentSelectedOption = TIME;
					HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
					map = searchScheduleAdapter.populateHashmap(
							durationList.size(), map);
					searchScheduleAdapter.setHashMap(map);
					searchScheduleAdapter.setCheckedItem(0);
					setSingletonValues();
					setTime(false,null);
				} else {
					HashMap<Integer, Boolean> map = SearchScheduleModelItems
							.getInstance().getTimeCheck();

					HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
							map);
					searchScheduleAdapter.setHashMap(map1);
					searchScheduleAdapter.setSelected(map1);
				}
				searchScheduleAdapter
						.setType(-1);
			
		}

		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onClassesSuccess(List<ClassScheduleInfo> classesLists) {
	}

	/**
	 * On a network error the progress dialog is only dismissed; the panel stays as it was.
	 */
	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	/**
	 * Copies the adapter's checked rows into the singleton for the current step and stores the
	 * adapter's checked map as that step's saved checks. Single-select steps keep the last checked
	 * row; any exception is caught and printed.
	 */
	public void setSingletonValues() {
		try {
			HashMap<Integer, Boolean> checkedPos = searchScheduleAdapter
					.getCheckedItems();
			switch (currentSelectedOption) {
			case CATEGORY:
				int i = 0;
				try {
					for (i = 0; i < checkedPos.size(); i++) {
						if (checkedPos.get(i)) {
							Category category = (Category) searchScheduleAdapter
									.getItem(i);
							SearchScheduleModelItems.getInstance().setCategory(
									category);
							
						}
					}
					SearchScheduleModelItems.getInstance().setCategoryCheck(
							searchScheduleAdapter.getCheckedItems());
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case SERVICE:
				for (i = 0; i < checkedPos.size(); i++) {
					if (checkedPos.get(i)) {
						Services services = (Services) searchScheduleAdapter
								.getItem(i);
						SearchScheduleModelItems.getInstance().setService(
								services);
						
					}
				}
				SearchScheduleModelItems.getInstance().setClassesCheck(
						searchScheduleAdapter.getCheckedItems());

				break;

			case INSTRUCTOR:
				// Instructor picks are collected into a list; an empty result leaves the previous
				// singleton instructors unchanged.
				ArrayList<Instructors> ins = new ArrayList<Instructors>();
				Instructors instructor;
				boolean isAll=false;
				for (i = 0; i < checkedPos.size(); i++) {
					instructor = (Instructors) searchScheduleAdapter.getItem(i);
					if (checkedPos.get(i)) {
						Log.d("CSI","inst id "+instructor.getInstructorId());
						if(instructor.getInstructorId().equalsIgnoreCase("0")){
							isAll=true;
						}
						else{
							ins.add(instructor);
						}
					}
					// Once the "All" row is checked, isAll stays true and every row from there on
					// is added, "All" included. With rows All, A, B and All checked, the list
					// becomes [All, A, B]; without All, only the checked rows are added.
					if(isAll){
						ins.add(instructor);
					}
				}
				if (!ins.isEmpty()) {
					SearchScheduleModelItems.getInstance().setInstructor(ins);
				}
				SearchScheduleModelItems.getInstance().setInstructorCheck(
						searchScheduleAdapter.getCheckedItems());

				break;

			case RESOURCE:
				ArrayList<Resources> resources = new ArrayList<Resources>();
				Resources resource;
				boolean isAllResource=false;
				for (i = 0; i < checkedPos.size(); i++) {
					resource = (Resources) searchScheduleAdapter.getItem(i);
					if (checkedPos.get(i)) {
						if(resource.getResourceId().equalsIgnoreCase("0")){
							isAllResource=true;
						}
						else{
							resources.add(resource);
						}
					}
					if(isAllResource){
						resources.add(resource);
					}
				}
				if (!resources.isEmpty()) {
					SearchScheduleModelItems.getInstance().setResource(
							resources);
				}
				SearchScheduleModelItems.getInstance().setResourceCheck(
						searchScheduleAdapter.getCheckedItems());

				break;

			case DURATION:
				for (i = 0; i < checkedPos.size(); i++) {
					if (checkedPos.get(i)) {
						Duration duration = (Duration) searchScheduleAdapter
								.getItem(i);
						SearchScheduleModelItems.getInstance().setDuration(
								duration);
					}
				}
				SearchScheduleModelItems.getInstance().setDurationCheck(
						searchScheduleAdapter.getCheckedItems());

				break;

			case LOCATION:
				SiteList siteList;
				for (i = 0; i < checkedPos.size(); i++) {
					if (checkedPos.get(i)) {
						siteList = (SiteList) searchScheduleAdapter.getItem(i);
						SearchScheduleModelItems.getInstance().setSiteId(
								siteList);
						Log.d("CSI",
								"Checked item is " + siteList.getSiteId());
					}
				}
				SearchScheduleModelItems.getInstance().setLocationChecked(
						searchScheduleAdapter.getCheckedItems());

				break;

			case TIME:

				try {
				Log.d("CSI","In time");
				for (i = 0; i < checkedPos.size(); i++) {
					if (checkedPos.get(i)) {
						TimeList duration = (TimeList) searchScheduleAdapter
								.getItem(i);
						SearchScheduleModelItems.getInstance().setTime(duration);
						Log.d("CSI","In time set"+duration);
						
					}
				}
				SearchScheduleModelItems.getInstance().setTimeCheck(
						searchScheduleAdapter.getCheckedItems());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case DATE:
				// The picker month is zero-based, so 1 is added before both the month/day/year and
				// year-month-day strings are built.
				int month = datePicker.getMonth()+1;
				date =CalenderUtils.checkDigit(month)+ "/" + CalenderUtils.checkDigit(datePicker.getDayOfMonth()) + "/"
						+ datePicker.getYear();
				
				dateInYearFormat=datePicker.getYear()+"-"+CalenderUtils.checkDigit(month)+"-"+CalenderUtils.checkDigit(datePicker.getDayOfMonth());
				SearchScheduleModelItems.getInstance().setDate(dateInYearFormat);
				Log.d("CSI", "Date singleton is " +dateInYearFormat);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the picker on today and keeps later picks between today and maxYear/maxMonth/maxDate
	 * by moving the picker back inside the range.
	 */
	public void initDate() {
		Calendar c = Calendar.getInstance();
		final int minYear = c.get(Calendar.YEAR);
		final int minMonth = c.get(Calendar.MONTH);
		final int minDay = c.get(Calendar.DAY_OF_MONTH);
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		datePicker.init(minYear, minMonth,minDay, new OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Clamp the picked date to the range between today and the last allowed day
						if (!((year <= maxYear)
								&& (monthOfYear <= maxMonth || year != maxYear)
								&& (dayOfMonth <= maxDate || year != maxYear || monthOfYear != maxMonth))) {
							// With maxYear Y, maxMonth 5 and maxDate 3, picking month 6 in year Y
							// fails the month test, and picking day 4 in month 5 fails the day
							// test; both move the picker to Y, 5, 3.
							view.updateDate(maxYear, maxMonth, maxDate);
						} else 
							if (year < minYear
								|| monthOfYear < minMonth && year == minYear
								|| dayOfMonth < minDay && year == minYear
										&& monthOfYear == minMonth) {

							// A day before today, an earlier month in this year or an earlier year
							// moves the picker back to today.
							view.updateDate(minYear, minMonth, minDay);
							
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		doubleBackToExitPressedOnce = false;
	}

	@Override
	public void onBackPressed() {
		// Guests leave the screen on one back press. Logged-in members need a second press within
		// 2000 ms, which clears the App's activities and stores "APP_EXIT" as true.
		if (!loggedInStatus) {
			finish();
		} else if (doubleBackToExitPressedOnce) {
			App.getInstance().clearActivities();
			prefs.addOrUpdateBoolean("APP_EXIT", true);
			finish();
		} else {
			this.doubleBackToExitPressedOnce = true;
			if (loggedInStatus) {
				Toast.makeText(this,
						"Please press back button twice to exit the application",
						Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						doubleBackToExitPressedOnce = false;
					}
				}, 2000);
			}
		}
	}

	@Override
	public void onOlsSettingsSuccess(MemberInfo memberInfo) {
		if(!loggedInStatus){
				// A guest is blocked only when neither the guest nor the member booking flag is
				// true; the result is stored as "BookingsAllowedInStickySite".
				if(!getOLSFieldForNonLoginBookings("AllowGuestsScheduleSCHBookings", memberInfo)&&!getOLSFieldForNonLoginBookings("AllowMembersScheduleSCHBookings", memberInfo)){
				
				showUnableToBookPopup();
				csiPrefs.addOrUpdateBoolean("BookingsAllowedInStickySite", false);
				App.getInstance().dismissProgressDialog();
			}else{
				csiPrefs.addOrUpdateBoolean("BookingsAllowedInStickySite", true);	
				App.getInstance().dismissProgressDialog();
			}
			
		}
		else{


			// Members check the guest or the member booking key depending on the "guest"
			// preference.
			if(csiPrefs.getBoolean("guest")){
				getOLSFieldForBookings("AllowGuestsScheduleSCHBookings", memberInfo);	
			}
			else{
				getOLSFieldForBookings("AllowMembersScheduleSCHBookings", memberInfo);
			}
			
		}
		
		// Runs after either branch: the first time list is requested with no service guid for the
		// singleton date and selected site, with isFirstTime set so it loads without opening the
		// list.
		if (Util.checkNetworkStatus(BookingSearchActivity.this)) {
			currentSelectedOption = TIME;
			isFirstTime = true;
			App.getInstance().showProgressDialog("Loading..", this, false);
			searchSchedulePresenter.getTimeList(null,
					SearchScheduleModelItems.getInstance().getDate(),
					selectedSiteId);
		}
	}

	/**
	 * Scans every key/value pair of every settings entry. A false value for the key shows the
	 * unable-to-book popup and ends that entry's scan; a true value stores
	 * "BookingsAllowedInStickySite" as true.
	 */
	private void getOLSFieldForBookings(String olsText, MemberInfo memberInfo) {
		if(memberInfo!=null&&!(memberInfo.getOlSSettingspair().isEmpty())){
			ArrayList<OlsSettingsValuePair> olsPair = memberInfo.getOlSSettingspair();
			
			for(OlsSettingsValuePair olsSettingsValuePair : olsPair) {
				HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
				Set<Entry<String, Boolean>> set = keyValue.entrySet();
				for (Entry<String, Boolean> pair : set){
					Log.i("OLS Bookings", pair.getKey() + " ---->> " + pair.getValue());
					
					if(pair.getKey().equals(olsText)){
						if(!pair.getValue()){
							showUnableToBookPopup();
							break;
						}
						else{
							csiPrefs.addOrUpdateBoolean("BookingsAllowedInStickySite", true);
						}
					}
				}
			}
		}
		
	}

	/**
	 * Shows the message dialog and sets the site back to the placeholder with a null site;
	 * selectSite makes later resets keep the placeholder.
	 */
	private void showUnableToBookPopup() {
		mClassesDialog.showDialog(0, R.string.msg_for_different_sch, android.R.string.ok, 0);
		TextView locationTxt = (TextView) findViewById(R.id.tv_scheduled_site);
		csiPrefs.addOrUpdateBoolean("BookingsAllowedInStickySite", false);
		 locationTxt.setText("Select Site");
		
		selectSite=true;
		SearchScheduleModelItems.getInstance().setSiteId(null);
	}

	/**
	 * Returns the value of the last pair whose key matches, or false if none matches. When there
	 * are no settings, it also dismisses the progress dialog.
	 */
	private boolean getOLSFieldForNonLoginBookings(String olsText1, MemberInfo memberInfo) {
		boolean canBookClass = false;
		if (memberInfo != null && !(memberInfo.getOlSSettingspair().isEmpty())) {
			ArrayList<OlsSettingsValuePair> olsPair = memberInfo.getOlSSettingspair();
			for(OlsSettingsValuePair olsSettingsValuePair : olsPair) {
			HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
			Set<Entry<String, Boolean>> set = keyValue.entrySet();
			for (Entry<String, Boolean> pair : set){
					if(pair.getKey().equals(olsText1)) {
						if (!pair.getValue()) {
						
							canBookClass = false;

						} else {
							
							canBookClass = true;

						}
						
					}
				}
			}
			
		}
		else{
			App.getInstance().dismissProgressDialog();
		}
		
	return canBookClass;
	}

	@Override
	public void actionOnCancel(int type) {
		Log.d("CSI", "PMD");
	}

	@Override
	public void actionOnOK(int type) {
		switch(type){
		
		// Type 50001 is the code used by the no-categories dialog; OK there opens
		// ReservationsActivity and closes this screen.
		case 50001:
			Intent intent = new Intent(BookingSearchActivity.this ,ReservationsActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**
	 * Stores whether prices are shown online as "SchFee" and opens the booking list.
	 */
	@Override
	public void onGetSchServiceSetupSuccess(GetSchServiceSetupResponse getServiceSetupResponse) {
		App.getInstance().dismissProgressDialog();
		csiPrefs.addOrUpdateBoolean("SchFee", getServiceSetupResponse.getGetScheduleService().isDisplayPricesOnline());
		goToSchedulerListScreen();
	}
	
	/**
	 * If the service setup fails, "SchFee" is stored as true and the booking list still opens.
	 */
	@Override
	public void showErrorMessageGetSchServiceSetup(String message) {
		App.getInstance().dismissProgressDialog();
		csiPrefs.addOrUpdateBoolean("SchFee", true);
		goToSchedulerListScreen();
	}

	@Override
	public void onDeviceBackPressed() {
	}
	
}
