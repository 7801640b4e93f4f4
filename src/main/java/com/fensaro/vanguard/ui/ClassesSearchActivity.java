/*
 * Runs a filter screen for searching classes by location, category, class, instructor, date and
 * time. A six-cell grid opens one option at a time. Location, category, class and instructor share
 * a single list adapter, filled from presenter callbacks; date and time use inline picker panels.
 * Apply copies the pick into the SearchClassesModelItems singleton (setSingletonValues), clears
 * choices that depend on it (resetValues), then reloads every field and label from the singleton
 * (setInitialValues). Search returns the fields as result extras. A minute-tick receiver and
 * onRestart re-run initialisation when the day changes.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.SearchClassesModelItems;
import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.SearchClassPresenter;
import com.fensaro.vanguard.presenter.SearchClassPresenterImpl;
import com.fensaro.vanguard.services.SearchClassesServiceInteractorImpl;
import com.fensaro.vanguard.ui.adapter.ClassesSearchGridAdapter;
import com.fensaro.vanguard.ui.adapter.InterfaceAdapter;
import com.fensaro.vanguard.ui.viewlisteners.SearchClassView;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ClassesSearchActivity extends Activity implements
	AdapterView.OnItemClickListener, View.OnClickListener, SearchClassView {

    /**
     * Grid of the six options; the grid position of each cell matches the LOCATION..TIME constants
     * below.
     */
    private ClassesSearchGridAdapter mGridAdapter;
    private GridView mGridView;
    /**
     * Number of sites available. The location cell opens its list only when this is above 1. It
     * stays 0 until a site list arrives, and getLocations forces it to 1 when site picking is not
     * allowed.
     */
    private int mSiteListsSize;
    private Button search;
    private Button reset;
    private ListView lvCommon;
    /**
     * One list adapter reused for sites, categories, classes and instructors. Its checked-item map
     * is what Apply reads and stores in the model.
     */
    private InterfaceAdapter searchClassAdapter;
    private Button apply;
    private Button cancel;
    private SearchClassPresenter searchClassPresenter;
    private TextView classesTxt;
    private TextView instructorTxt;
    private TextView dateTxt;
    private TextView timeTxt;
    /**
     * Grid positions of the options; onItemClick, setSingletonValues and resetValues switch on
     * these values.
     */
    private static final int LOCATION = 0;
    private static final int CATEGORY = 1;
    private static final int CLASSES = 2;
    private static final int INSTRUCTOR = 3;
    private static final int DATE = 4;
    private static final int TIME = 5;
    /**
     * Option whose panel is open, or -1 when none is. onClick sets it back to -1 after every
     * button, whichever one was pressed.
     */
    private int currentSelectedOption = -1;
    private String selectedSiteId;
    /**
     * Holds the literal "All Classes" when no class is chosen, and that text is sent unchanged in
     * the search result.
     */
    private String serviceGuid;
    private ScrollView scView;
    /**
     * Holds the literal "All Categories" when no category is chosen, and goes into the result
     * as-is.
     */
    private String categoryGuid;
    /**
     * Null when no instructor is chosen, so the "instructor" extra is then null.
     */
    private String instructorId;
    private TimePicker timePicker;
    private DatePicker datePicker;
    /**
     * Selected date as MM/dd/yyyy, used for the label, the date picker and the result.
     */
    private String date;
    private boolean loggedInStatus;
    private CSIPreferences prefs;
    private boolean allowGuestToSelectAllSites;
    private boolean allowSelectAllSites;
    private ArrayList<SiteList> siteLists;
    /**
     * Latest selectable day, zero-based month and year, used by the date picker listener to clamp
     * choices.
     */
    private int maxDate,maxMonth,maxYear;
    /**
     * Static, so the yyyy-MM-dd day recorded in onStop can be compared in onRestart to detect a
     * day change while the screen was away.
     */
    private static String strDateWhenLeaving;
    /**
     * Selected time in "hh:mm a" form, shown in the label and sent as the "time" extra.
     */
    private String formattedTime;
    /**
     * Same day as date, reordered to yyyy-MM-dd for the "dateinyear" extra.
     */
    private String dateInYearFormat;
    /**
     * Grid cell currently painted white as the open option; it is repainted with the accent colour
     * when its panel closes.
     */
    private View currentView;
    /**
     * Minute-tick receiver; registered in onCreate and onRestart, unregistered in onStop.
     */
    private BroadcastReceiver tickReceiver;
    private String siteName;


    /**
     * Wiring order matters. The max date fields are set before initDateAndTime installs the
     * listener that reads them, buttons are found before setwhiteLabelColor colours them, and the
     * grid adapter is attached last, inside getLocations.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_search_class);
	final RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.searchclass_main);
	SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
		rlmainscreen);
	downloadImages.execute();
	List<String> dateList = CalenderUtils.getDateList();
	// The entry ten from the end of CalenderUtils.getDateList() gives the latest selectable day.
	// Its month is made zero-based with -1 to match DatePicker.
	maxDate = Integer.parseInt(CalenderUtils.convertWeekDays(dateList.get(dateList.size() - 10)));
	maxMonth = Integer.parseInt(CalenderUtils.convertMonth(dateList.get(dateList.size() - 10))) - 1;
	maxYear = Integer.parseInt(CalenderUtils.convertYear(dateList.get(dateList.size() - 10)));
	getActionBar().setDisplayHomeAsUpEnabled(true);
	prefs = new CSIPreferences(this);
	// The presenter gets this activity as its view, so results come back through
	// getCategoriesSuccess, getServicesSuccess, getInstructorsSuccess, onGetSiteInfoSuccess or
	// onNetworkError.
	searchClassPresenter = new SearchClassPresenterImpl(this,
		new SearchClassesServiceInteractorImpl(new CommuncationHelper()));
	mGridAdapter = new ClassesSearchGridAdapter(this);
	mGridView = (GridView) findViewById(R.id.gv_top_buttons);
	// Single choice keeps at most one grid cell checked.
	mGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
	loggedInStatus = prefs.getBoolean("isMemberLogged");
	allowSelectAllSites = prefs.getBoolean("AllowSelectAllSites");
	allowGuestToSelectAllSites = prefs.getBoolean("AllowGuestToSelectAllSites");
	mGridView.setOnItemClickListener(this);
	search = (Button) findViewById(R.id.btn_search);
	lvCommon = (ListView) findViewById(R.id.lv_search_details);
	reset = (Button) findViewById(R.id.btn_reset);
	apply = (Button) findViewById(R.id.btn_apply);
	cancel = (Button) findViewById(R.id.btn_cancel);
	datePicker = (DatePicker) findViewById(R.id.date);
	timePicker = (TimePicker) findViewById(R.id.time);
	// 12-hour display, in line with the "hh:mm a" time strings used throughout.
	timePicker.setIs24HourView(false);
	initDateAndTime();
	scView = (ScrollView) findViewById(R.id.sv_search_details);
	search.setOnClickListener(this);
	reset.setOnClickListener(this);
	cancel.setOnClickListener(this);
	apply.setOnClickListener(this);
	Button applyDate = (Button) findViewById(R.id.btn_apply_date);
	Button cancelDate = (Button) findViewById(R.id.btn_cancel_date);
	Button applyTime = (Button) findViewById(R.id.btn_apply_time);
	Button canelTime = (Button) findViewById(R.id.btn_cancel_time);
	applyDate.setOnClickListener(this);
	cancelDate.setOnClickListener(this);
	canelTime.setOnClickListener(this);
	applyTime.setOnClickListener(this);
	// Starts empty; each list callback clears it and adds its own items.
	searchClassAdapter = new InterfaceAdapter(this,
		R.layout.row_item_search_class,
		new ArrayList<>());
	lvCommon.setAdapter(searchClassAdapter);
	lvCommon.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	setListenerForListView();
	// Fills the fields and labels from whatever the shared model holds, or from defaults where it
	// holds nothing.
	setInitialValues();
	setwhiteLabelColor();
	getLocations();
	// Registers the midnight refresh; onStop unregisters it.
	createBroadCastRec();
    }
    

    /**
     * After a state restore the app is restarted through Util.restartApp and this instance
     * finishes, so no half-restored search state is used.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	Util.restartApp(this);
    	finish();	
    }

    /**
     * Closes any open panel and clears the highlight, so the screen comes back in its main state.
     * The day is also recorded for the check in onRestart.
     */
    @Override
    protected void onStop() {
    	if(tickReceiver!=null){
    		// Unregistered here because onRestart registers a fresh receiver each time the screen
    		// returns.
    		unregisterReceiver(tickReceiver);
    	}
    	SimpleDateFormat sdf_now = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
    	strDateWhenLeaving = sdf_now.format(Calendar.getInstance().getTime());
    	showViews();   
    	mGridView.setItemChecked(currentSelectedOption,false);
    	if(currentView!=null){
        	currentView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
    	}
    	super.onStop();
    }
    @Override
    protected void onRestart() {
    	super.onRestart();
    	createBroadCastRec();
    	SimpleDateFormat sdf_now = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
    	String strDateNow = sdf_now.format(Calendar.getInstance().getTime());
    	if(!strDateNow.equals(strDateWhenLeaving)){
    		initDateAndTime();
    		redrawUI();
    	}
    }
    @SuppressLint("NewApi") 
	private void redrawUI(){
	    List<String> dateList = CalenderUtils.getDateList();
	    maxDate = Integer.parseInt(CalenderUtils.convertWeekDays(dateList.get(dateList.size() - 10)));
	    maxMonth = Integer.parseInt(CalenderUtils.convertMonth(dateList.get(dateList.size() - 10))) - 1;
	    maxYear = Integer.parseInt(CalenderUtils.convertYear(dateList.get(dateList.size() - 10)));
	    SearchClassesModelItems.setNullValues();
	    setInitialValues();
    	
    }
    /**
     * ACTION_TIME_TICK is delivered once a minute and can only be received by a receiver
     * registered in code. Each call replaces the field with a new receiver instance.
     */
    private void createBroadCastRec(){
    	tickReceiver = new BroadcastReceiver() {
    		 
    		  @Override
    		  public void onReceive(Context context, Intent intent) {
    		    // The check is made only on the 00:00 tick, which makes redrawUI run once per day
    		    // while the screen is visible.
    		    if(intent.getAction().compareTo(Intent.ACTION_TIME_TICK)==0){
        	    	int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        	        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        	        // refresh the search values at midnight
        	        if((currentHour == 0) && (currentMinute == 0)){               		
        	        	redrawUI();
     	        }
    		    }
    		  }
    		};
    		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);    		 
    		registerReceiver(tickReceiver, intentFilter);
    	
    	
    }

    /**
     * All colours come from DynamicWhiteLabelColor strings parsed by Color.parseColor, which
     * throws IllegalArgumentException on a string it cannot parse.
     */
    private void setwhiteLabelColor() {
	getActionBar().setBackgroundDrawable(
		new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
			.getPrimaryBG())));
	// The title is coloured through an HTML font tag, because the action bar title accepts styled
	// text.
	getActionBar().setTitle(
		Html.fromHtml("<font color='"
			+ DynamicWhiteLabelColor.getPrimaryTextColor()
			+ "'>SEARCH CLASSES</font>"));
	reset.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryBG()));
	cancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryBG()));
	search.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryBG()));
	apply.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryBG()));
	// The date and time panel buttons are looked up again here, because onCreate keeps them only
	// as locals.
	Button applyDate = (Button) findViewById(R.id.btn_apply_date);
	Button cancelDate = (Button) findViewById(R.id.btn_cancel_date);
	Button applyTime = (Button) findViewById(R.id.btn_apply_time);
	Button canelTime = (Button) findViewById(R.id.btn_cancel_time);
	TextView headerTxt = (TextView) findViewById(R.id.tv_header);
	TextView headerTxtDate = (TextView) findViewById(R.id.tv_header_date);
	TextView headerTxtTime = (TextView) findViewById(R.id.tv_header_time);
	View datePickerDivider = (View) findViewById(R.id.date_picker_divider);
	View timePickerDivider = (View) findViewById(R.id.time_picker_divider);
	View dividerView = (View) findViewById(R.id.divider_view_lv);
	applyDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryTextColor()));
	applyDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryBG()));
	canelTime.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryTextColor()));
	canelTime.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryBG()));
	cancelDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryTextColor()));
	cancelDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryBG()));
	applyTime.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryTextColor()));
	applyTime.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryBG()));
	reset.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryTextColor()));
	cancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryTextColor()));
	apply.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryTextColor()));
	search.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getSecondaryTextColor()));
	headerTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getAccentBG()));
	headerTxtDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getAccentBG()));
	headerTxtTime.setTextColor(Color.parseColor(DynamicWhiteLabelColor
		.getAccentBG()));
	datePickerDivider.setBackgroundColor(Color
		.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	timePickerDivider.setBackgroundColor(Color
		.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	dividerView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
		.getAccentBG()));
    }

    /**
     * Only the home button is handled; returning false for any other item leaves it to default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
	boolean status = false;
	switch (item.getItemId()) {
	case android.R.id.home:
	    finish();
	    status = true;
	    break;
	}
	return status;
    }

    @Override
    protected void onDestroy() {
	// Resource 0 removes the background drawable from the root layout before the activity is torn
	// down.
	final RelativeLayout classesSearch = (RelativeLayout) findViewById(R.id.searchclass_main);
	classesSearch.setBackgroundResource(0);
	super.onDestroy();
    }

    /**
     * Each of six values follows one pattern: read it from the singleton if set, otherwise use a
     * default, then update the matching label. Fields set here are the ones Search sends and
     * resetValues compares.
     */
    private void setInitialValues(){
    	String siteNameInit;
    	TextView locationsTxt = (TextView) findViewById(R.id.tv_location_info);
	    if(SearchClassesModelItems.getInstance().getSiteId() == null) {
		// With no site chosen, a logged-in member gets the sticky site from preferences and a
		// guest gets the stored site.
		if (loggedInStatus) {
		    siteNameInit = prefs.getString("StickySiteName");
		    selectedSiteId = prefs.getString("StickySiteID");
		} else {
		    siteNameInit = prefs.getString("siteName");
		    selectedSiteId = prefs.getString("Siteid");
		}
		siteName = siteNameInit;
		locationsTxt.setText(siteNameInit);
	    } else {
		final SiteList site = SearchClassesModelItems
			.getInstance().getSiteId();
		selectedSiteId = site.getSiteId();
		siteName = site.getSiteName();
		siteNameInit = site.getSiteName();
		locationsTxt.setText(siteNameInit);
	    }
	    classesTxt = (TextView) findViewById(R.id.tv_classes_info);
	    if(SearchClassesModelItems.getInstance().getService() == null){
		String className = "All Classes";
		// The display text doubles as the GUID value, so "All Classes" is what goes into the
		// result.
		serviceGuid = "All Classes";
		classesTxt.setText(className);
	    } else {
		String className = SearchClassesModelItems.getInstance().getService().getServiceName();
		serviceGuid = SearchClassesModelItems.getInstance().getService().getServiceGuid();
		classesTxt.setText(className);
	    }
	   TextView categorytxt = (TextView) findViewById(R.id.tv_category_info);
	   if(SearchClassesModelItems.getInstance().getCategory() == null){
	    	String catName = "All Categories";
	    	categoryGuid = "All Categories";
	    	categorytxt.setText(catName);
	    }else {
	    	String catName = SearchClassesModelItems.getInstance().getCategory().getCategoryName();
	    	categoryGuid = SearchClassesModelItems.getInstance().getCategory().getCategoryGuid();
	    	categorytxt.setText(catName);
	    }
	    instructorTxt = (TextView) findViewById(R.id.tv_instructor_info);
	    // With no instructor chosen, instructorId is cleared, so a reset or a dependent change
	    // does not keep the old one.
	    if(SearchClassesModelItems.getInstance().getInstructor() == null){
		String instName = "All Instructor";
		instructorId = null;
		instructorTxt.setText(instName);	
		}else {
		String instName = SearchClassesModelItems.getInstance().getInstructor().getInstructorName();
		instructorId = SearchClassesModelItems.getInstance().getInstructor().getInstructorId();
		instructorTxt.setText(instName);			
		}
	    dateTxt = (TextView) findViewById(R.id.tv_date_info);
	    if(SearchClassesModelItems.getInstance().getDate() == null){
		// Defaults to today, formatted once as MM/dd/yyyy for display and once as yyyy-MM-dd for
		// the result.
		SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);
		date = originalFormat.format(Calendar.getInstance().getTime());
		SimpleDateFormat hypFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
		dateInYearFormat = hypFormat.format(Calendar.getInstance().getTime());
	    	dateTxt.setText(date);
	    	
	    }else {
	    	date = SearchClassesModelItems.getInstance().getDate();
	    	// Splits MM/dd/yyyy into [MM, dd, yyyy] and rebuilds it as yyyy-MM-dd, with checkDigit
	    	// on month and day. This expects exactly three "/"-separated parts.
	    	String tokens[] = date.split("/");
	    	dateInYearFormat =   tokens[2]+"-"+CalenderUtils.checkDigit(Integer.parseInt(tokens[0]))+"-"+CalenderUtils.checkDigit(Integer.parseInt(tokens[1]));
	    	dateTxt.setText(date);			
	    	}
	    timeTxt = (TextView) findViewById(R.id.tv_time_info);
	    
	    if(SearchClassesModelItems.getInstance().getTime() == null){
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		// The current time is built by CalenderUtils.getTime, then parsed and re-formatted with
		// "hh:mm a" so the label and result always use that pattern.
		String time = CalenderUtils.getTime(hour,minute);
		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
		// This local Date shadows the date field, which keeps the MM/dd/yyyy string set above.
		Date date = null;
		try {
		    date = dateFormat.parse(time);
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		formattedTime = dateFormat.format(date);
		timeTxt.setText(formattedTime);
	    }else{
	    	formattedTime = SearchClassesModelItems.getInstance().getTime();
	    	timeTxt.setText(formattedTime);
	    }
    }

    /**
     * Called by Apply after setSingletonValues has stored the new pick and before setInitialValues
     * reloads the fields. The fields still hold the previous choice, so comparing them with the
     * model shows whether the pick changed. When it did, later options that depend on it are
     * cleared.
     */
    void resetValues(final int selectedPosition) {
	String all;
	switch (selectedPosition) {
	case LOCATION:
	    // A new location invalidates class, category and instructor, and also resets date and time
	    // to now.
	    if (selectedSiteId != null) {
		SiteList site = SearchClassesModelItems.getInstance()
			.getSiteId();
		if (selectedSiteId.equals(site.getSiteId())) {
		    // proper location is selected
		} else {
		    // location is changed
		    classesTxt = (TextView) findViewById(R.id.tv_classes_info);
		    SearchClassesModelItems.getInstance().setService(null);
		    SearchClassesModelItems.getInstance().setClassesCheck(null);
		    all = "All Classes";
		    serviceGuid = "All Classes";
		    classesTxt.setText(all);
		    SearchClassesModelItems.getInstance().setCategory(null);
		    SearchClassesModelItems.getInstance().setCategoryCheck(null);
		    all = "All Categories";
		    categoryGuid = "All Categories";
		    TextView categorytxt = (TextView) findViewById(R.id.tv_category_info);
		    categorytxt.setText(all);
		    SearchClassesModelItems.getInstance().setInstructor(null);
		    SearchClassesModelItems.getInstance().setInstructorCheck(null);
		    instructorTxt = (TextView) findViewById(R.id.tv_instructor_info);
		    all = "All Instructor";
		    instructorTxt.setText(all);
		    SearchClassesModelItems.getInstance().setDate(null);
		    // Rebuilds today's date as zero-padded MM/dd/yyyy and derives the yyyy-MM-dd form from
		    // it, as setInitialValues does.
		    Calendar nowDate = Calendar.getInstance();
		    int nowYear = nowDate.get(Calendar.YEAR);
		    int nowMonth = nowDate.get(Calendar.MONTH) + 1;
		    int nowDay = nowDate.get(Calendar.DAY_OF_MONTH);
		    date = CalenderUtils.checkDigit(nowMonth) + "/"
			    + CalenderUtils.checkDigit(nowDay) + "/" + nowYear;
		    String tokens[] = date.split("/");
		    this.dateInYearFormat = tokens[2] + "-"
			    + CalenderUtils.checkDigit(Integer.parseInt(tokens[0]))
			    + "-" + CalenderUtils.checkDigit(Integer.parseInt(tokens[1]));
		    dateTxt.setText(date);
		    SearchClassesModelItems.getInstance().setTime(null);
		    Calendar now = Calendar.getInstance();
		    int hour = now.get(Calendar.HOUR_OF_DAY);
		    int minute = now.get(Calendar.MINUTE);
		    String time = CalenderUtils.getTime(hour, minute);
		    SimpleDateFormat dateFormat = new SimpleDateFormat(
			    "hh:mm a",Locale.ENGLISH);
		    Date date = null;
		    try {
			date = dateFormat.parse(time);
		    } catch (ParseException e) {
			e.printStackTrace();
		    }
		    formattedTime = dateFormat.format(date);
		    timeTxt.setText(formattedTime);
		}
	    }
	    break;
	case CATEGORY:
	    // A new category clears class and instructor, but date, time and location are kept.
	    if (categoryGuid != null) {
		String currentGuid = SearchClassesModelItems.getInstance()
			.getCategory().getCategoryGuid();
		if (currentGuid.equals(categoryGuid)) {
		    // proper category is selected
		} else {
		    // category is changed

		    SearchClassesModelItems.getInstance().setService(null);
		    SearchClassesModelItems.getInstance().setClassesCheck(null);
		    all = "All Classes";
		    serviceGuid = "All Classes";
		    classesTxt.setText(all);
		    SearchClassesModelItems.getInstance().setInstructor(null);
		    SearchClassesModelItems.getInstance().setInstructorCheck(null);
		    all = "All Instructor";
		    instructorTxt.setText(all);
		}
	    }

	    break;
	case CLASSES:
	    // A new class clears only the instructor.
	    if (serviceGuid != null) {
		String currentGuid = SearchClassesModelItems.getInstance()
			.getService().getServiceGuid();
		if (currentGuid.equals(serviceGuid)) {
		    // proper classes is selected
		} else {
		    // classes is changed
		    SearchClassesModelItems.getInstance().setInstructor(null);
		    SearchClassesModelItems.getInstance().setInstructorCheck(null);
		    all = "All Instructor";
		    instructorTxt.setText(all);
		}
	    }

	    break;

	}
    }

    /**
     * A tap marks just that row as selected and checked in the adapter. The adapter's checked map
     * is what Apply later reads.
     */
    private void setListenerForListView(){
    	lvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			InterfaceAdapter bla = (InterfaceAdapter) parent.getAdapter();
	            bla.setSelectedPosition(position);
	            bla.setCheckedItem(position);
	            bla.notifyDataSetChanged();			
			}
	});    	
    }
	/**
	 * Copies the open panel's choice into the model. For a list, every entry marked true in the
	 * checked map is written in index order, so if several are true the last one wins. The map is
	 * then stored so reopening the list shows the same check.
	 */
	public void setSingletonValues(){
		HashMap<Integer, Boolean> checkedPos = searchClassAdapter.getCheckedItems();

	switch (currentSelectedOption) {
	    case LOCATION:
		for(int i = 0;i < checkedPos.size();i++){
		    if(checkedPos.get(i) == true){
			    SiteList siteList = (SiteList) searchClassAdapter.getItem(i);
			    SearchClassesModelItems.getInstance().setSiteId(siteList);
		    }
		    
		}
		SearchClassesModelItems.getInstance().setLocationChecked(searchClassAdapter.getCheckedItems());
		break;

	    case CATEGORY:
		for(int i = 0;i < checkedPos.size();i++){
		    if(checkedPos.get(i) == true){
			    Category category = (Category) searchClassAdapter.getItem(i);
			    SearchClassesModelItems.getInstance().setCategory(category);
		    }
		    
		}	
		SearchClassesModelItems.getInstance().setCategoryCheck(searchClassAdapter.getCheckedItems());
		break;

	    case CLASSES:
	    	for(int i = 0;i < checkedPos.size();i++){
			    if(checkedPos.get(i) == true){
				    Services service = (Services) searchClassAdapter.getItem(i);
				    SearchClassesModelItems.getInstance().setService(service);
			    }
			 
			}	
			SearchClassesModelItems.getInstance().setClassesCheck(searchClassAdapter.getCheckedItems());		    
		break;

	    case INSTRUCTOR:
	    	for(int i = 0;i < checkedPos.size();i++){
			    if(checkedPos.get(i) == true){
				    Instructors instructor = (Instructors) searchClassAdapter.getItem(i);
				    SearchClassesModelItems.getInstance().setInstructor(instructor);
			    }
			 
			}	
	    	SearchClassesModelItems.getInstance().setInstructorCheck(searchClassAdapter.getCheckedItems());
		break;
	    case DATE:
			// DatePicker months are zero-based, so +1 gives the MM part; for example, picker month
			// 0 becomes "01".
			int month = datePicker.getMonth() + 1;
		    String date=CalenderUtils.checkDigit(month)+"/"+CalenderUtils.checkDigit(datePicker.getDayOfMonth())
			    +"/"+datePicker.getYear();
			SearchClassesModelItems.getInstance().setDate(date);
			// When the applied date is after today, setChangeOfTime sets the time picker to 00:00
			// and that time is stored with the date.
			if(setChangeOfTime(date)){
				String formattedTime = CalenderUtils.getTime(timePicker.getCurrentHour(),timePicker.getCurrentMinute());
				SearchClassesModelItems.getInstance().setTime(formattedTime);
			}
		break;
	    case TIME:
			String formattedTime = CalenderUtils.getTime(timePicker.getCurrentHour(),timePicker.getCurrentMinute());
			SearchClassesModelItems.getInstance().setTime(formattedTime);
	    	break;
	}
    }

    /**
     * Switches to panel mode, with only Apply and Cancel visible and all three panels hidden. The
     * caller then shows the one panel it needs.
     */
    public void hideViews() {
	reset.setVisibility(View.GONE);
	scView.setVisibility(View.GONE);
	search.setVisibility(View.GONE);
	apply.setVisibility(View.VISIBLE);
	cancel.setVisibility(View.VISIBLE);
	findViewById(R.id.include_time)
		.setVisibility(View.GONE);
	findViewById(R.id.include_date)
		.setVisibility(View.GONE);
	findViewById(R.id.lv).setVisibility(
		View.GONE);
    }

    /**
     * Returns to the main view, with the summary and the Reset and Search buttons visible, and
     * closes every panel.
     */
    public void showViews() {
	reset.setVisibility(View.VISIBLE);
	search.setVisibility(View.VISIBLE);
	cancel.setVisibility(View.GONE);
	scView.setVisibility(View.VISIBLE);
	apply.setVisibility(View.GONE);
	findViewById(R.id.include_time)
		.setVisibility(View.GONE);
	findViewById(R.id.include_date)
		.setVisibility(View.GONE);
	findViewById(R.id.lv).setVisibility(
		View.GONE);
    }

    /**
     * A tap on the option that is already open is ignored. Otherwise the previous cell goes back
     * to the accent colour and this cell is tracked as the open one.
     */
    @Override
    public void onItemClick(final AdapterView<?> arg0, final View view,
	    final int position, final long arg3) {
	if (position != currentSelectedOption) {

		// These ids were recorded the last time a dependent list was requested. If they still
		// match the current picks, the stored checks stay valid; otherwise the stored check map is
		// cleared so the new list starts from default checks.
		String siteId = SearchClassesModelItems.getInstance()
			.getLastSelectedSiteId();
	    String categoryId = SearchClassesModelItems.getInstance()
			.getLastSelectedCategory();
	    String serviceId = SearchClassesModelItems.getInstance()
			.getLastSelectedService();
	    mGridView.setItemChecked(position, true);
	    if(currentView!=null){
	    	currentView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));	
	    }
	    currentView = view;
	    switch (position) {
	    case LOCATION:
			// With only one site there is nothing to choose, so no panel opens and the cell is not
			// tracked.
			if(mSiteListsSize > 1){
				currentSelectedOption = LOCATION;
				view.setBackgroundColor(getResources().getColor(R.color.color_white));
				openSiteList();
			}
			else{
				currentView = null;
			}
			
		break;
	    case CATEGORY:
			// Without a network connection nothing is requested and no panel opens. Otherwise the
			// list appears once getCategoriesSuccess is called back.
			if (Util.checkNetworkStatus(this)){
				currentSelectedOption = CATEGORY;
				view.setBackgroundColor(getResources().getColor(R.color.color_white));
				App.getInstance().showProgressDialog("Loading..",
						ClassesSearchActivity.this, false);
				if((siteId != null)&&(siteId.equals(selectedSiteId))){
					
				}
				else{
					SearchClassesModelItems.getInstance().setCategoryCheck(null);
				}
				searchClassPresenter.getCategories(selectedSiteId);
				SearchClassesModelItems.getInstance().setLastSelectedSiteId(selectedSiteId );
			}
		break;
	    case CLASSES:
			if(Util.checkNetworkStatus(this)){
				currentSelectedOption = CLASSES;
				view.setBackgroundColor(getResources().getColor(R.color.color_white));
				App.getInstance().showProgressDialog("Loading..",
						ClassesSearchActivity.this, false);
				// Stored class checks are kept only if both the site and the category match those
				// used for the last class request.
				if((siteId != null)&&(siteId.equals(selectedSiteId)) && (categoryGuid != null) && (categoryId != null) && (categoryId.equals(categoryGuid))){
					
				} else {
					SearchClassesModelItems.getInstance().setClassesCheck(null);
				}
				searchClassPresenter.getClasses(categoryGuid, selectedSiteId);
				SearchClassesModelItems.getInstance().setLastSelectedCategory(categoryGuid);
				SearchClassesModelItems.getInstance().setLastSelectedSiteId(selectedSiteId );
			}
	    break;
	    case INSTRUCTOR:
	    		if(Util.checkNetworkStatus(this)){
	    		currentSelectedOption = INSTRUCTOR;
				view.setBackgroundColor(getResources().getColor(R.color.color_white));
				App.getInstance().showProgressDialog("Loading..",
						ClassesSearchActivity.this, false);
				// Stored instructor checks are kept only if both the site and the class match
				// those used for the last instructor request.
				if((siteId != null)&&(siteId.equals(selectedSiteId)) && (serviceGuid != null) && (serviceId != null) && (serviceId.equals(serviceGuid))){
					
				} else {
					SearchClassesModelItems.getInstance().setInstructorCheck(null);
				}
				searchClassPresenter.getInstructors(serviceGuid, selectedSiteId);
				SearchClassesModelItems.getInstance().setLastSelectedService(serviceGuid);
				SearchClassesModelItems.getInstance().setLastSelectedSiteId(selectedSiteId );
	    	}
		break;
	    case DATE:
	    	view.setBackgroundColor(getResources().getColor(R.color.color_white));
	    	currentSelectedOption = DATE;
			hideViews();
			findViewById(R.id.include_date).setVisibility(
				View.VISIBLE);
			((TextView) findViewById(R.id.tv_header_date))
				.setText(R.string.tv_date);
			// The picker is set from the current MM/dd/yyyy value, with the month turned back to
			// zero-based.
			if(date !=null){
				String tokens[] = date.split("/");
				int month = Integer.parseInt(tokens[0]) - 1;
				int day = Integer.parseInt(tokens[1]);
				int year = Integer.parseInt(tokens[2]);
				datePicker.updateDate(year, month, day);
			}
		break;
	    case TIME:
	    view.setBackgroundColor(getResources().getColor(R.color.color_white));
	     String timeDate = SearchClassesModelItems.getInstance().getDate();
	     // If the stored date is after today, the time picker is first set to 00:00.
	     setChangeOfTime(timeDate);
		currentSelectedOption = TIME;
		hideViews();
		findViewById(R.id.include_time).setVisibility(
			View.VISIBLE);
		((TextView) findViewById(R.id.tv_header_time))
			.setText(R.string.tv_time);
		// Hours and minutes are then read out of the "hh:mm a" string through CalenderUtils and
		// written to the picker.
		if(formattedTime != null){
			Integer hours = CalenderUtils.getHours(formattedTime);
			Integer mins = Integer.parseInt(CalenderUtils.getMinutes(formattedTime));
			timePicker.setCurrentHour(hours);
			timePicker.setCurrentMinute(mins);
		}
		break;
	    default:
	    	break;
	    }
	}
    }

    /**
     * Site picking is offered to guests when AllowGuestToSelectAllSites is set and to members when
     * AllowSelectAllSites is set. Otherwise the count is fixed at 1 and no list is fetched.
     */
    private void getLocations() {
	if (((!loggedInStatus) && (allowGuestToSelectAllSites)) || (loggedInStatus && allowSelectAllSites)) {
	    if (Util.checkNetworkStatus(this)) {
		App.getInstance().showProgressDialog("Loading..",
			ClassesSearchActivity.this, false);
		searchClassPresenter.getLocations();
	    }
	} else {
		mSiteListsSize = 1;
		mGridAdapter.setSiteSize(1);
	}
	// The adapter is attached on every path; onGetSiteInfoSuccess attaches it again once the site
	// list has arrived.
	mGridView.setAdapter(mGridAdapter);
    }
    
    /**
     * Both values are parsed with the same MM/dd/yyyy pattern. Today is formatted and re-parsed so
     * its time of day is dropped, and after() then compares whole days. Returns true only for a
     * day after today; null or unparsable input returns false.
     */
    private boolean setChangeOfTime(String date){
    	boolean z = false;
		if(date!=null){
		   	SimpleDateFormat inputDF = new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);
		   	try {
				Date date1 = inputDF.parse(date);
			   	Date date2  = inputDF.parse(inputDF.format(Calendar.getInstance().getTime()));
				// a future date starts the time picker at midnight
				if(date1.after(date2)){
					timePicker.setCurrentHour(0);
		            timePicker.setCurrentMinute(0);
					z = true;		
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    
		}
		return z;    	
    }
    @Override
    public void onClick(final View v) {
	// Every branch falls through to the reset of currentSelectedOption at the end, including Reset
	// and Search.
	switch (v.getId()) {
	case R.id.btn_reset:
	    selectedSiteId = prefs.getString("Siteid");
	    // Clears every stored choice and reloads the defaults into the fields and labels.
	    SearchClassesModelItems.setNullValues();
	    setInitialValues();
	    break;
	case R.id.btn_search:
		// With no connection, Search does nothing and returns before the end of the method, so
		// currentSelectedOption is left as it was.
		if(!Util.checkNetworkStatus(this)){
			return;
		}
	    Intent data = new Intent();
	    Bundle extras = new Bundle();
	    // The extras carry the current field values. The category and class entries may be the
	    // "All ..." literals, and instructor may be null.
	    extras.putString("location", selectedSiteId);
	    extras.putString("siteName", siteName);
	    extras.putString("category", categoryGuid);
	    extras.putString("instructor", instructorId);
	    extras.putString("classes", serviceGuid);
	    // The result's date uses dashes (MM-dd-yyyy) and is taken from the applied date. The "/"
	    // form is kept only for display and storage.
	    String date = this.date.replace("/", "-");
	    extras.putString("date", date);
	    extras.putString("dateinyear", dateInYearFormat);
	    extras.putString("time", formattedTime);
	    data.putExtras(extras);
	    // The search parameters go back to the activity that started this one.
	    setResult(Activity.RESULT_OK, data);
	    finish();
	    break;

	case R.id.btn_cancel:
	    showViews();
	    mGridView.setItemChecked(currentSelectedOption,false);
	    currentView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	    break;
	case R.id.btn_cancel_date:
		mGridView.setItemChecked(currentSelectedOption,false);
		currentView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	    showViews();
	    break;
	// Order matters: setSingletonValues stores the picker value in the model, then
	// setInitialValues reads it back into date, dateInYearFormat and the label.
	case R.id.btn_apply_date:
		mGridView.setItemChecked(currentSelectedOption,false);
		currentView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	    showViews();
	    setSingletonValues();
	    setInitialValues();
	    break;
	case R.id.btn_apply:
	    // Apply on a list needs at least one checked row, otherwise it shows a message and leaves
	    // the panel open.
	    if ((searchClassAdapter != null)
		    && (searchClassAdapter.getCheckedItems()
			    .containsValue(true))) {
			mGridView.setItemChecked(currentSelectedOption,false);
			currentView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	    	showViews();
		    // Order matters: store the pick, clear dependents while the fields still hold the old
		    // value, then reload the fields from the model.
		    setSingletonValues();
		    resetValues(currentSelectedOption);
		    setInitialValues();
	    } else {
	    	Toast.makeText(ClassesSearchActivity.this, "Please Select a Site", Toast.LENGTH_SHORT).show();
	    }
	    break;
	case R.id.btn_cancel_time:
		mGridView.setItemChecked(currentSelectedOption,false);
		currentView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	    showViews();
	    break;
	// Follows the same store-then-reload order as the date panel.
	case R.id.btn_apply_time:
	    mGridView.setItemChecked(currentSelectedOption,false);
	    currentView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	    showViews();
	    setSingletonValues();
	    setInitialValues();
	    break;
	}
	currentSelectedOption = -1;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onGetSiteInfoSuccess(final ArrayList<SiteList> sites) {
    	mSiteListsSize = sites.size();
    	siteLists = sites;
    	if(mSiteListsSize == 1){
    		mGridAdapter.setSiteSize(1);
    	}
    	mGridView.setAdapter(mGridAdapter);
	App.getInstance().dismissProgressDialog();
    }
    @SuppressLint("UseSparseArrays")
	private void openSiteList() {
		if (siteLists != null && !siteLists.isEmpty() && mSiteListsSize > 1) {
		    searchClassAdapter.clear();
		    hideViews();
		    findViewById(R.id.lv).setVisibility(View.VISIBLE);
		    ((TextView) findViewById(R.id.tv_header))
			    .setText(R.string.tv_location);
		    searchClassAdapter.setInitialSelectedPosition();
		    HashMap<Integer, Boolean> map;
		    // With no stored checks, the adapter builds the map from selectedSiteId and the site
		    // list. Otherwise the stored map is copied, so taps in the list change only the copy
		    // until Apply stores the adapter's map.
		    if (SearchClassesModelItems.getInstance().getLocationChecked() == null) {
			map = new HashMap<Integer, Boolean>();
			map = searchClassAdapter.populateHashmapForLocation(
				selectedSiteId, map, siteLists);
			searchClassAdapter.setHashMap(map);
		    } else {
			map = SearchClassesModelItems.getInstance()
				.getLocationChecked();
			HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
				map);
			searchClassAdapter.setHashMap(map1);
			searchClassAdapter.setSelected(map1);
		    }
		    searchClassAdapter.addAll(siteLists);
		}
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void getCategoriesSuccess(final List<Category> categories) {
	searchClassAdapter.clear();
	if (categories != null && !categories.isEmpty()) {
	    hideViews();
	    findViewById(R.id.lv).setVisibility(View.VISIBLE);
	    ((TextView) findViewById(R.id.tv_header))
		    .setText(R.string.tv_category);
	    // New checks come from populateHashmap sized to the list. Stored checks are passed as a
	    // copy, so the model's map stays unchanged until Apply.
	    if (SearchClassesModelItems.getInstance().getCategoryCheck() == null) {
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		map = searchClassAdapter.populateHashmap(categories.size(), map);
		searchClassAdapter.setHashMap(map);
	    } else {
		final HashMap<Integer, Boolean> map181 = SearchClassesModelItems
			.getInstance().getCategoryCheck();
		HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
			map181);
		searchClassAdapter.setHashMap(map1);
		searchClassAdapter.setSelected(map1);
	    }
	    searchClassAdapter.addAll(categories);
	}
	App.getInstance().dismissProgressDialog();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void getServicesSuccess(final List<Services> services) {
	searchClassAdapter.clear();
	synchronized (services) {
		Collections.sort(services);
		// "All Classes" always goes to the top of the list
		for (int i = 0; i < services.size(); i++) {
			if ("All Classes".equals(services.get(i).getServiceName())) {
				Services serv= new Services();
				serv = services.get(i);
				services.remove(i);
				services.add(0, serv);
				break;
			}
		}
	    if (services != null) {
			hideViews();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_header))
				.setText(R.string.tv_class);
			// The checked map is prepared after sorting, so the stored index positions refer to
			// the sorted order.
			if (SearchClassesModelItems.getInstance().getClassesCheck() == null) {
				HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
				map = searchClassAdapter.populateHashmap(services.size(), map);
				searchClassAdapter.setHashMap(map);
			    } else {
				final HashMap<Integer, Boolean> map181 = SearchClassesModelItems
					.getInstance().getClassesCheck();
				HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
					map181);
				searchClassAdapter.setHashMap(map1);
				searchClassAdapter.setSelected(map1);
			    }
			    searchClassAdapter.addAll(services);
		}
		App.getInstance().dismissProgressDialog();
	}
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void getInstructorsSuccess(final List<Instructors> instructors) {
	searchClassAdapter.clear();
	if (instructors != null && !instructors.isEmpty()) {
	    hideViews();
	    findViewById(R.id.lv).setVisibility(View.VISIBLE);
	    ((TextView) findViewById(R.id.tv_header))
		    .setText(R.string.tv_instructor);
	    // The checked map comes from populateHashmap for a new list, or from a copy of the stored
	    // map.
	    if (SearchClassesModelItems.getInstance().getInstructorCheck() == null) {
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		map = searchClassAdapter.populateHashmap(instructors.size(), map);
		searchClassAdapter.setHashMap(map);
	    } else {
		final HashMap<Integer, Boolean> map181 = SearchClassesModelItems
			.getInstance().getInstructorCheck();
		HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
			map181);
		searchClassAdapter.setHashMap(map1);
		searchClassAdapter.setSelected(map1);
	    }
	    searchClassAdapter.addAll(instructors);
	}
	App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkError() {
	App.getInstance().dismissProgressDialog();
    }
    
    /**
     * Today's date is captured in final locals when this runs, so the lower bound moves only when
     * this is called again, which onRestart does after a day change.
     */
    public void initDateAndTime(){
    	Calendar c = Calendar.getInstance();
    	final int minYear = c.get(Calendar.YEAR);
    	final int minMonth= c.get(Calendar.MONTH);
    	final int minDay= c.get(Calendar.DAY_OF_MONTH);
    	// Blocking descendant focus keeps the picker fields from taking focus, so values can only
    	// be changed by scrolling.
    	timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    	datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    	datePicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {
    		
    	    @Override
    	    public void onDateChanged(DatePicker view, int year,
    	            int monthOfYear,int dayOfMonth) {
    	        // keep the picked date between today and the last selectable date
    	        if (year > maxYear 
    	                || monthOfYear > maxMonth && year == maxYear 
    	                || dayOfMonth > maxDate && year == maxYear && monthOfYear == maxMonth){
    	            view.updateDate(maxYear, maxMonth, maxDate);
    	        }else{
        	        if (year < minYear 
        	                || monthOfYear < minMonth && year == minYear 
        	                || dayOfMonth < minDay && year == minYear && monthOfYear == minMonth){
        	            view.updateDate(minYear, minMonth, minDay);
        	        }
    	        }
    	    }
    	});
    	// The listener does nothing; the time is read from the picker only when Apply is pressed.
    	timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay,int minute) {
            }
        });
    	
        }
}
