/*
 * Runs a step-by-step picker that narrows a series-sales search from site to module (Bookings or
 * Classes) to category to service, all in one shared list panel. A tap on a row opens the panel:
 * sites, categories and services come back from the presenter through the BuySeriesSalesView
 * callbacks, while modules are built locally. Apply writes the checked row into the
 * SearchScheduleModelItems singleton, then compares it with the cached ids to clear later choices
 * and collapse their rows. The field counter, the flags onSelect, onViewClick and onCancel, and
 * the maps viewsToAnimate and scrollViewMap carry the step state between clicks, callbacks and
 * animation listeners. Search then opens the booking or classes screen for the chosen service.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.BuySeriesSalesPresenter;
import com.fensaro.vanguard.presenter.BuySeriesSalesPresenterImpl;
import com.fensaro.vanguard.services.BuySeriesSalesInteractorImpl;
import com.fensaro.vanguard.ui.adapter.ScheduleInterfaceAdapter;
import com.fensaro.vanguard.ui.viewlisteners.BuySeriesSalesView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Activity for selecting site, module, category and service for series sales.
 */
public class BuySeriesSalesActivity extends Activity implements View.OnClickListener, BuySeriesSalesView,  CustomDialog.OnDialogActionListener{

	/**
	 * Values of currentSelectedOption, which setSingletonValues and setInitialValues switch on to
	 * decide which singleton field an Apply writes and checks; CATEGORY is 0, so a fresh activity
	 * starts in that state.
	 */
	private final static int SERVICE=1;
	private final static int MODULE=2;
	private final static int LOCATION=3;
	private final static int CATEGORY=0;

	private ListView lvCommon;
	private Button reset;
	private Button apply;
	private RelativeLayout mainLayout;
	/**
	 * Rebuilt by setModule on every call with exactly two entries, Bookings at index 0 and Classes
	 * at index 1, and shown by getTimeList.
	 */
	private List<com.fensaro.vanguard.dataobjects.transfer.Module> moduleList=new ArrayList<com.fensaro.vanguard.dataobjects.transfer.Module>();
	private ScheduleInterfaceAdapter searchScheduleAdapter;
	private CSIPreferences prefs;
	/**
	 * Site id used for category and service requests; taken from preferences until a site is
	 * chosen, then from the chosen SiteList so setLocationAndTime can tell when the site changed.
	 */
	private String selectedSiteId;
	private Button cancel;
	private ArrayList<View> viewList;
	private int currentSelectedOption;
	private View viewanim;
	/**
	 * Module code sent to the presenter: "SCH_Scheduler" for Bookings, "GRX" for any other module
	 * name; it also picks which activity the search button opens.
	 */
	private String modFor;
	private Button mbtnReset;
	private Button mbtnNext;
	private String currentModule;
	/**
	 * Index into viewList of the row being collapsed; shared between startAnimation and its
	 * listener, which counts it down.
	 */
	private int position;
	private Animation animtop;
	private String categoryGuid;
	private String serviceGuid;
	private BuySeriesSalesPresenter searchSchedulePresenter;
	/**
	 * Step marker: 0 after a site or module reset (Next may load categories), 1 once a category is
	 * applied (getServices may load services), 2 once a service is applied.
	 */
	private int counter;
	private boolean selectSite;
	private TextView locationTxt;
	/**
	 * Rows revealed after the module row, keyed 0 for category and 1 for service; a non-empty map
	 * means at least the category row is on screen, which hides the Next button.
	 */
	private LinkedHashMap<Integer, View> viewsToAnimate= new LinkedHashMap<Integer, View>();
    private ArrayList<Instructors> instructorsList = new ArrayList<Instructors>();
    /**
     * True when an Apply may chain straight into loading services; cleared by a site tap so a site
     * Apply does not reload services.
     */
    private boolean onSelect=true;
    /**
     * True while the panel was opened by tapping an existing row, so the success callbacks do not
     * register and slide that row in again.
     */
    private boolean onViewClick=false;
    /**
     * Set when the panel is closed with Cancel; the next row tap then sets onSelect, and an Apply
     * while it is true skips getServices.
     */
    private boolean onCancel=false;
    private Map<Integer,View> viewSortedMap;
    /**
     * Rows in screen order for hiding and showing: key 0 site, 1 module, 2 category, 3 service;
     * keys 2 and 3 are added when those rows first appear and removed when they collapse.
     */
    private Map<Integer,View> scrollViewMap= new TreeMap<Integer,View>();
    private CustomDialog mClassesDialog;

	
	/**
	 * Returning false keeps the options menu from being shown; only the action bar up button is
	 * handled, in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing the singleton before setLocationAndTime and setModule makes the site come from
		// preferences and the module fall back to Bookings.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyseriessales);
		animtop=AnimationUtils.loadAnimation(this, R.anim.top_to_bottom_anim);
		getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>"
				+ "BUY SERIES SALES"
				+ "</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		RelativeLayout mMainScreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(mMainScreen);
		downloadImages.execute();
		mClassesDialog = new CustomDialog(this);
		// Setting the site to null right after is what makes setLocationAndTime take the
		// preferences branch on start.
		SearchScheduleModelItems.setNullValues();
		SearchScheduleModelItems.getInstance().setSiteId(null);
		prefs= new CSIPreferences(this);
		initUi();
		mbtnNext= (Button) findViewById(R.id.btn_next_search);
		mbtnReset=(Button) findViewById(R.id.btn_reset);
		final Button search=(Button) findViewById(R.id.btn_search);
		search.setOnClickListener(this);
		getviewidlist();
		mbtnNext.setOnClickListener(this);
		mbtnReset.setOnClickListener(this);
		// The presenter must exist before any row or Next click, since those call it straight
		// away; its results arrive in the callbacks below.
		searchSchedulePresenter = new BuySeriesSalesPresenterImpl(this,new BuySeriesSalesInteractorImpl(new CommuncationHelper()));
		// Both need the adapter from initUi, since a changed site or module resets its checked
		// item.
		setLocationAndTime();
		setModule();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Saved state is not used: the app restarts and this activity closes, because the
		// selection lives in the singleton and in fields that are not saved.
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	private void initUi() {
		// On Android, setting a click listener, even a null one, makes the view clickable, so taps
		// on the background are consumed here.
		findViewById(R.id.ll_bg).setOnClickListener(null);
		lvCommon = (ListView) findViewById(R.id.lv_search_details);
		reset=(Button) findViewById(R.id.btn_reset);
		apply=(Button) findViewById(R.id.btn_apply);
		reset.setOnClickListener(this);
		apply.setOnClickListener(this);
		apply.setText("");
		apply.setText("SELECT");
		cancel=(Button) findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(this);
		findViewById(R.id.btn_next_search).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		reset.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		cancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		apply.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		findViewById(R.id.btn_next_search).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		findViewById(R.id.btn_search).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		final Button btnnextsearch = (Button) findViewById(R.id.btn_next_search);
		final Button btnsearch = (Button) findViewById(R.id.btn_search);
		final TextView tvheader = (TextView) findViewById(R.id.tv_header);
		final View dividerView = (View) findViewById(R.id.divider_view_lv);
		final Button applyDisabled = (Button) findViewById(R.id.btn_apply_disabled);
		applyDisabled.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		reset.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		cancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		apply.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		tvheader.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		dividerView.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		btnnextsearch.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		btnsearch.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		// Starts empty; each loader clears it and refills it with sites, modules, categories or
		// services, so one ListView serves every step.
		searchScheduleAdapter = new ScheduleInterfaceAdapter(this,R.layout.row_item_search_class, new ArrayList<>());
		lvCommon.setAdapter(searchScheduleAdapter);
		setListenerForListView();

	}

	
	/**
	 * Sets up the two rows always on screen (site at key 0, module at key 1 of scrollViewMap) and
	 * the click listeners for all four rows; category and service are mapped only when their lists
	 * first load.
	 */
	private void getviewidlist() {

		final LinearLayout llSite=(LinearLayout) findViewById(R.id.ll_site);
		llSite.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		scrollViewMap.put(0, llSite);
		llSite.setOnClickListener(this);
		final LinearLayout lldate=(LinearLayout) findViewById(R.id.ll_date);
		lldate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		scrollViewMap.put(1, lldate);
		lldate.setOnClickListener(this);
		final LinearLayout llCategory=(LinearLayout) findViewById(R.id.ll_category);
		llCategory.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		llCategory.setOnClickListener(this);
		final LinearLayout llServices=(LinearLayout) findViewById(R.id.ll_service);
		llServices.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		llServices.setOnClickListener(this);
	}

	/**
	 * A row tap checks that row in the adapter and swaps the greyed-out Apply for the live one, so
	 * Apply stays disabled until something is chosen when no earlier choice was restored.
	 */
	private void setListenerForListView() {
		lvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position,
					final long id) {
				final ScheduleInterfaceAdapter bla = (ScheduleInterfaceAdapter) parent.getAdapter();
				bla.setSelectedPosition(position);
				bla.setCheckedItem(position);
				final Button applyDisabled = (Button) findViewById(R.id.btn_apply_disabled);
				applyDisabled.setVisibility(View.GONE);
				if(apply.getVisibility() == View.GONE){
					apply.setVisibility(View.VISIBLE);
				}	
				bla.resetItems(position);
				bla.notifyDataSetChanged();

			}

		});
	}



	@SuppressLint("CutPasteId") @Override
	public void onClick(View view) {
		// Row taps open the shared panel for that step; Apply and Cancel close it; Next and Search
		// move the flow forward.
		switch (view.getId()) {
		case R.id.ll_site:
			// Cleared before the network check so a site Apply never chains into getServices, even
			// if this tap is dropped while offline.
			onSelect=false;
			if(Util.checkNetworkStatus(this)){
				currentSelectedOption = LOCATION;
				final LinearLayout llSite=(LinearLayout) findViewById(R.id.ll_site);
				llSite.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
				reset.setVisibility(View.GONE);		
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				findViewById(R.id.ll_category).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				findViewById(R.id.ll_service).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				App.getInstance().showProgressDialog("Loading..", this,false);
				// The sites arrive in onGetSiteInfoSuccess, which also dismisses this dialog.
				searchSchedulePresenter.getLocations();
			}
			break;
		// The module row needs no network check, because getTimeList fills the panel from the
		// local moduleList.
		case R.id.ll_date:
			onViewClick=true;
			// After a Cancel, tapping a row lets the next Apply chain into getServices; otherwise
			// the Apply only updates the chosen step.
			if(onCancel){
				onSelect=true;
			}
			else{
				onSelect=false;
			}
			currentSelectedOption = MODULE;
			final LinearLayout llSite=(LinearLayout) findViewById(R.id.ll_date);
			llSite.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			reset.setVisibility(View.GONE);	
			findViewById(R.id.btn_search).setVisibility(View.GONE);
			findViewById(R.id.ll_category).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
			findViewById(R.id.ll_service).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
			findViewById(R.id.ll_site).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
			getTimeList();
			break;

		// Reset clears the whole singleton selection and collapses every revealed row;
		// startAnimation(0) removes the service row, then the category row, then shows Next again.
		case R.id.btn_reset:
			findViewById(R.id.btn_reset).setVisibility(View.GONE);
			findViewById(R.id.btn_search).setVisibility(View.GONE);
			SearchScheduleModelItems.setNullValues();
			startAnimation(0);
			setLocationAndTime();
			mbtnNext.setVisibility(View.GONE);
			// Back to the first step, so Next can load categories once more.
			counter = 0;
			findViewById(R.id.ll_site).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			// selectSite is not set in this class, so it stays false unless set elsewhere, and the
			// site label is then left as it is.
			if (selectSite) {
				final TextView siteTxt = (TextView) findViewById(R.id.tv_scheduled_site);
				siteTxt.setText("Select Site");
				SearchScheduleModelItems.getInstance().setSiteId(null);
			}
			break;
		case R.id.ll_category:
			onViewClick=true;
			if(onCancel){
				onSelect=true;
			}
			else{
				onSelect=false;
			}
			if(Util.checkNetworkStatus(this)){
				final LinearLayout llCategory=(LinearLayout) findViewById(R.id.ll_category);
				llCategory.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
				mbtnNext.setVisibility(View.GONE);
				reset.setVisibility(View.GONE);	
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				currentSelectedOption = CATEGORY;
				App.getInstance().showProgressDialog("Loading..", this,false);
				// onViewClick is true here, so getCategoriesSuccess reloads the list without
				// registering or sliding in the category row again.
				searchSchedulePresenter.getCategories(modFor,selectedSiteId);
				findViewById(R.id.ll_site).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				findViewById(R.id.ll_service).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				// Hides only the site row (key 0) so the panel has room below the category row.
				startScrollToTopAnimation(0);
			}
			break;
		case R.id.ll_service:
			onViewClick=true;
			if(onCancel){
				onSelect=true;
			}
			else{
				onSelect=false;
			}
			if(Util.checkNetworkStatus(this)){
				final LinearLayout llService=(LinearLayout) findViewById(R.id.ll_service);
				llService.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
				mbtnNext.setVisibility(View.GONE);
				reset.setVisibility(View.GONE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				currentSelectedOption = SERVICE;
				App.getInstance().showProgressDialog("Loading..", this,false);
				searchSchedulePresenter.getClasses(categoryGuid,modFor,selectedSiteId);
				findViewById(R.id.ll_category).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				findViewById(R.id.ll_site).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				findViewById(R.id.ll_date).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				// Hides the site and module rows (keys 0 and 1) so the service row sits at the top
				// above the panel.
				startScrollToTopAnimation(1);
			}
			break;
		case R.id.btn_next_search:
			// Next starts a fresh forward step: the category row it loads will be registered and
			// slid in, because onViewClick is false.
			onSelect=true;
			onViewClick=false;
			// Next acts only on the first step; at counter 1 or 2 the tap does nothing.
			if(counter==0 && Util.checkNetworkStatus(this)){
				final String locationStr = locationTxt.getText().toString();
				// The site label still holding the placeholder means no site has been chosen, so
				// categories cannot be requested.
				if(locationStr != null && locationStr.equals("Select Site")){
					Toast.makeText(this, "Please select a site", Toast.LENGTH_SHORT).show();
				}
				else {
					final TextView categorytxt=(TextView) findViewById(R.id.tv_scheduled_category);
					mbtnNext.setVisibility(View.GONE);
					categorytxt.setText("Select Category");
					currentSelectedOption = CATEGORY;
					App.getInstance().showProgressDialog("Loading..", this,false);
					searchSchedulePresenter.getCategories(modFor,selectedSiteId);
					findViewById(R.id.ll_site).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
					findViewById(R.id.ll_date).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
				}
			}
			break;
		case R.id.btn_search:
			if(Util.checkNetworkStatus(this)){
				// Search is shown only after a service has been applied, so the singleton service
				// and category read below should be set; Bookings opens the booking screen and
				// other modules open the classes screen.
				if ("SCH_Scheduler".equals(modFor)) {
                    App.getInstance().activities.add(this);
                    final Intent intent = new Intent(this,
                            GetAllSSByMemTypeIdBookingActivity.class);
                    final String serviceName = SearchScheduleModelItems.getInstance().getService()
                            .getServiceName();
                    final String categoryName = SearchScheduleModelItems.getInstance().getCategory()
                            .getCategoryName();
                    // The service GUID comes from the field cached in setInitialValues, while the
                    // names come from the singleton objects.
                    intent.putExtra("GUID", serviceGuid);
                    intent.putExtra("Module", "Booking");
                    intent.putExtra("Category", categoryName);
                    intent.putExtra("ProgramName", serviceName);
                    startActivity(intent);
                } else {
                    App.getInstance().activities.add(this);
                    final String serviceName = SearchScheduleModelItems.getInstance().getService()
                            .getServiceName();
                    final String categoryName = SearchScheduleModelItems.getInstance().getCategory()
                            .getCategoryName();
                    final Intent intent = new Intent(this, GetServiceAllSSByMemTypeIdActivity.class);
                    intent.putExtra("GUID", serviceGuid);
                    intent.putExtra("Module", "Classes");
                    intent.putExtra("Category", categoryName);
                    intent.putExtra("ProgramName", serviceName);
                    intent.putExtra("timeExpected", "");
                    startActivity(intent);
                }
			}
            break;
		// Cancel closes the panel without writing the checked row, so the singleton keeps its
		// earlier choice; the rows hidden for the panel are then shown again.
		case R.id.btn_cancel:
			SetViewClickable(true);
			apply.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			onCancel=true;
			findViewById(R.id.lv).setVisibility(View.GONE);
			// checkForDuration returns false only when the service row is visible, so Reset and
			// Search come back only once that step is on screen.
			if(!checkForDuration()){
				reset.setVisibility(View.VISIBLE);	
				findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
			}
			// Without a chosen service there is nothing to search; Next returns only if no
			// category row has been revealed yet.
			if((SearchScheduleModelItems.getInstance().getService())==null){
				reset.setVisibility(View.GONE);	
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				if(!viewsToAnimate.isEmpty()){
					mbtnNext.setVisibility(View.GONE);
				}
				else{
					mbtnNext.setVisibility(View.VISIBLE);
				}
			}
			ShowScrolledView();
			break;
		// Apply writes the checked row into the singleton first; setModule, setLocationAndTime and
		// setInitialValues then compare it with the cached ids and clear later steps, so this
		// order must hold.
		case R.id.btn_apply:
			if(Util.checkNetworkStatus(this)){
				SetViewClickable(true);
				onViewClick=false;
				showViews();
				setSingletonValues();
				setModule();
				setLocationAndTime();
				setInitialValues();
				if(!checkForDuration()){
					reset.setVisibility(View.VISIBLE);	
					findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
					ShowScrolledView();
				}
				if((SearchScheduleModelItems.getInstance().getService())==null){
					reset.setVisibility(View.GONE);	
					findViewById(R.id.btn_search).setVisibility(View.GONE);
				}
				if(!viewsToAnimate.isEmpty()){
					mbtnNext.setVisibility(View.GONE);
				}
				else{
					mbtnNext.setVisibility(View.VISIBLE);
				}
				// After a category Apply that set counter to 1, this loads services at once, as
				// long as the panel was not reached through Cancel.
				if(onSelect && !onCancel){
					getServices();
				}
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Loads services for the cached category only at step 1; at other steps the call does nothing,
	 * which lets both Apply and the end of a collapse animation call it freely.
	 */
	private void getServices() {
		if(counter == 1 && Util.checkNetworkStatus(this)){
			final TextView classesTxt = (TextView) findViewById(R.id.tv_scheduled_service);
			classesTxt.setText("Select Service");
			currentSelectedOption = SERVICE;
			App.getInstance().showProgressDialog("Loading..", this,false);
			searchSchedulePresenter.getClasses(categoryGuid,modFor,selectedSiteId);
			findViewById(R.id.ll_category).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
			findViewById(R.id.ll_site).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
			findViewById(R.id.ll_date).setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		}
	}

	/**
	 * Shows the rows stored under keys 0 up to one less than the map size; keys are removed from
	 * the highest down, so the remaining keys stay contiguous from 0.
	 */
	private void ShowScrolledView() {
		for (int i = 0; i < scrollViewMap.size(); i++) {
			if (scrollViewMap.containsKey(i)) {
				scrollViewMap.get(i).setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Slides a newly revealed row in; Cancel is blocked while it moves. At the end,
	 * scrollViewMap.size()-3 sets how many top rows to hide: with keys 0 to 2 it is 0, hiding only
	 * the site row, and with keys 0 to 3 it is 1, hiding site and module.
	 */
	private void startAnimationToptoBottom(final View viewanim1) {
		viewanim1.startAnimation(animtop);
		animtop.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				cancel.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				onCancel=false;
				startScrollToTopAnimation(scrollViewMap.size()-3);
				cancel.setClickable(true);
			}
		});

	}
	/**
	 * Hides every mapped row with key 0 through hidecount inclusive; for example 1 hides the site
	 * and module rows.
	 */
	private void startScrollToTopAnimation(int hidecount) {
		for (int i = 0; i <=hidecount; i++) {
			if (scrollViewMap.containsKey(i)) {
				scrollViewMap.get(i).setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Collapses revealed rows from the highest key down until the row at index
	 * lastPositionToAnimate is reached. With category and service shown, 0 collapses service, then
	 * category after 100 ms; 1 collapses only service, keeping category. With only category shown,
	 * 1 gives position 0, equal to lastPosition-1, so nothing moves. position never exceeds 1, so
	 * 2 never animates.
	 */
	private void startAnimation( final int lastPositionToAnimate) {
		int lastPosition=lastPositionToAnimate;
		mainLayout = (RelativeLayout) findViewById(R.id.rl_mainscreen);
		viewSortedMap= new TreeMap<Integer,View>();
		viewSortedMap.putAll(viewsToAnimate);
		viewList = new ArrayList<View>(viewSortedMap.values());
		// viewList is ordered by key through the TreeMap, so its last element is the lowest
		// revealed row on screen.
		position = viewList.size()-1;
		viewanim = viewList.get(position);
		final Animation  animbottom = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top_anim);
		if(position!=lastPosition-1){
			viewanim.startAnimation(animbottom);
			animbottom.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					reset.setVisibility(View.GONE);
					findViewById(R.id.btn_search).setVisibility(View.GONE);
					// Row taps are blocked until the whole chain ends, so a click cannot change
					// the maps mid-collapse.
					SetViewClickable(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// The row is dropped from both maps, so later scrolling and Next-button checks
					// no longer count it.
					viewanim.setVisibility(View.GONE);
					viewList.remove(viewanim);
					for (Iterator<Map.Entry<Integer, View>> it = scrollViewMap.entrySet().iterator(); it.hasNext();) {   
						Map.Entry<Integer, View> entry = it.next();
						if (entry.getValue().equals(viewanim)) {
							it.remove();
						}
					}
					for (Iterator<Map.Entry<Integer, View>> it =  viewsToAnimate.entrySet().iterator(); it.hasNext();) {   
						Map.Entry<Integer, View> entry = it.next();
						if (entry.getValue().equals(viewanim)) {
							it.remove();
						}
					}
					// More rows to collapse: step to the row above and start the same animation,
					// whose listener runs this code again.
					if (position>lastPosition) {
						position=position-1;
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
						// A category row left standing means only the service row was collapsed
						// after a category change; getServices then loads services for the new
						// category, since counter was set to 1 before this listener ran.
						if(!viewsToAnimate.isEmpty()){
							getServices();
							mbtnNext.setVisibility(View.GONE);
						}
						else{
							mbtnNext.setVisibility(View.VISIBLE);
						}

						reset.setVisibility(View.GONE);	
						findViewById(R.id.btn_search).setVisibility(View.GONE);
						onSelect=true;
						SetViewClickable(true);

					}
				}
			});
		}
	}

	/**
	 * Turns tapping on or off for all four rows at once.
	 */
	void SetViewClickable(boolean isClick){
		findViewById(R.id.ll_category).setClickable(isClick);
		findViewById(R.id.ll_site).setClickable(isClick);
		findViewById(R.id.ll_service).setClickable(isClick);
		findViewById(R.id.ll_date).setClickable(isClick);
	}

	/**
	 * Returns true when the service row is not visible and false when it is; callers show Reset
	 * and Search only on false.
	 */
	private boolean checkForDuration(){
		final LinearLayout llDuration=(LinearLayout) findViewById(R.id.ll_service);
		if (llDuration.getVisibility() == View.VISIBLE) {
			return false;
		}
		return true;

	}

	/**
	 * Closes the selection panel: the Apply and Cancel buttons and the list container go away.
	 */
	public void showViews(){
		apply.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		findViewById(R.id.lv).setVisibility(View.GONE);
	}

	/**
	 * Prepares the panel: Apply and Cancel appear while Reset and Next hide; the list container is
	 * hidden here and each loader shows it right after.
	 */
	public void hideViews(){
		reset.setVisibility(View.GONE);
		apply.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.VISIBLE);
		findViewById(R.id.lv).setVisibility(View.GONE);
		findViewById(R.id.btn_next_search).setVisibility(View.GONE);

	}

	/**
	 * Shows the current site and syncs selectedSiteId; a site differing from the cached id wipes
	 * every later choice in the singleton and collapses the revealed rows. For example, switching
	 * from site A to site B clears service, category, instructor, resource, date and duration,
	 * sets counter to 0 and then caches B.
	 */
	void setLocationAndTime() {
		locationTxt = (TextView) findViewById(R.id.tv_scheduled_site);
		if (SearchScheduleModelItems.getInstance().getSiteId() == null) {
			final String siteName = prefs.getString("siteName");
			selectedSiteId = prefs.getString("Siteid");
			locationTxt.setText(siteName);
		} else {
			final SiteList site = (SiteList) SearchScheduleModelItems.getInstance().getSiteId();
			final String currentId = site.getSiteId();
			// A null cached id means there is nothing to compare, so the first chosen site is only
			// cached.
			if (selectedSiteId != null && !selectedSiteId.equals(currentId)) {
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				reset.setVisibility(View.GONE);	
				serviceGuid = null;
				instructorsList.clear();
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
				selectedSiteId = currentId;
				searchScheduleAdapter.setCheckedItem(0);
				counter = 0;
			}
			locationTxt.setText(site.getSiteName());
		}
	}

	/**
	 * Rebuilds the two module entries and shows the singleton module, or Bookings with code
	 * "SCH_Scheduler" when none is stored.
	 */
	void setModule() {
		moduleList.clear();
		final com.fensaro.vanguard.dataobjects.transfer.Module mod1= new com.fensaro.vanguard.dataobjects.transfer.Module();
		mod1.setModuleName("Bookings");
		moduleList.add(mod1);
		final com.fensaro.vanguard.dataobjects.transfer.Module mod2= new com.fensaro.vanguard.dataobjects.transfer.Module();
		mod2.setModuleName("Classes");
		moduleList.add(mod2);
		final TextView locationTxt = (TextView) findViewById(R.id.tv_scheduled_date);
		final ImageView moduleIcon = (ImageView) findViewById(R.id.iv_date);
		if (SearchScheduleModelItems.getInstance().getModule() == null) {
			locationTxt.setText(moduleList.get(0).getModuleName());
			currentModule = moduleList.get(0).getModuleName();
			modFor = "SCH_Scheduler";
			moduleIcon.setImageResource(R.drawable.ic_date);
		} else {
			final String siteName = SearchScheduleModelItems.getInstance().getModule().getModuleName();
			// Switching module clears instructor, resource and duration choices, collapses
			// revealed rows and returns to step 0 with Next visible.
			if (currentModule != null && !siteName.equals(currentModule)) {
				findViewById(R.id.ll_date).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_search).setVisibility(View.GONE);
				reset.setVisibility(View.GONE);	
				SearchScheduleModelItems.getInstance().setInstructor(null);
				SearchScheduleModelItems.getInstance().setResourceCheck(null);
				SearchScheduleModelItems.getInstance().setResource(null);
				SearchScheduleModelItems.getInstance().setInstructorCheck(null);
				SearchScheduleModelItems.getInstance().setDurationCheck(null);
				SearchScheduleModelItems.getInstance().setDuration(null);
				instructorsList.clear();
				if(!viewsToAnimate.isEmpty()){
					startAnimation(0);
				}
				mbtnNext.setVisibility(View.VISIBLE);
				currentModule = siteName;
				searchScheduleAdapter.setCheckedItem(0);
				counter = 0;
			}
			// Any name other than exactly "Bookings" is treated as the classes module.
			if("Bookings".equals(siteName)){
				modFor = "SCH_Scheduler";
				moduleIcon.setImageResource(R.drawable.ic_date);
			}else{
				modFor = "GRX";
				moduleIcon.setImageResource(R.drawable.ic_class);
			}
			locationTxt.setText(siteName);
		}
	}
	
	/**
	 * Applies the post-Apply effects for the category or service step, based on
	 * currentSelectedOption; site and module changes are handled in setLocationAndTime and
	 * setModule.
	 */
	@SuppressLint("CutPasteId")
	private void setInitialValues() {
		switch (currentSelectedOption) {
		case CATEGORY:
			final TextView categorytxt = (TextView) findViewById(R.id.tv_scheduled_category);
			if (SearchScheduleModelItems.getInstance().getCategory() == null) {
				findViewById(R.id.ll_category).setVisibility(View.VISIBLE);
				categorytxt.setText("Select Category");
			} else {
				findViewById(R.id.ll_category).setVisibility(View.VISIBLE);
				final String siteName = SearchScheduleModelItems.getInstance().getCategory()
						.getCategoryName();
				final String currentId = SearchScheduleModelItems.getInstance().getCategory()
						.getCategoryGuid();
				// A new category differing from the cached one clears the service and everything
				// after it, and collapses only the service row. counter becomes 1 right away, so
				// the collapse listener's getServices call loads services for the new category.
				if (categoryGuid != null && !categoryGuid.equals(currentId)) {
					serviceGuid = null;
					instructorsList.clear();
					SearchScheduleModelItems.getInstance().setService(null);
					SearchScheduleModelItems.getInstance().setInstructor(null);
					SearchScheduleModelItems.getInstance().setResourceCheck(null);
					SearchScheduleModelItems.getInstance().setResource(null);
					SearchScheduleModelItems.getInstance().setInstructorCheck(null);
					SearchScheduleModelItems.getInstance().setClassesCheck(null);
					SearchScheduleModelItems.getInstance().setDurationCheck(null);
					SearchScheduleModelItems.getInstance().setDuration(null);
					startAnimation(1);
					mbtnNext.setVisibility(View.GONE);
					findViewById(R.id.btn_search).setVisibility(View.GONE);
					reset.setVisibility(View.GONE);
					categoryGuid = currentId;
					counter = 1;
				} else {
					onCancel=false;
					categoryGuid = currentId;
					if(!checkForDuration()){
						reset.setVisibility(View.VISIBLE);	
						findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
						findViewById(R.id.btn_next_search).setVisibility(View.GONE);
					}
					final LinearLayout ins = (LinearLayout) findViewById(R.id.ll_service);
					if (ins.getVisibility() == View.GONE) {
						counter = 1;
					}
				}
				categorytxt.setText(siteName);
			}
			mbtnNext.setVisibility(View.GONE);
			break;
		case SERVICE:
			final TextView classesTxt = (TextView) findViewById(R.id.tv_scheduled_service);
			if (SearchScheduleModelItems.getInstance().getService() == null) {
				findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
				classesTxt.setText("Select Service");
			} else {
				final String siteName = SearchScheduleModelItems.getInstance().getService()
						.getServiceName();
				final String currentServiceGuid = SearchScheduleModelItems.getInstance().getService()
						.getServiceGuid();
				// A different service clears instructor, resource and duration choices; the same
				// or first service just caches the GUID. Either way the step moves to 2.
				if (serviceGuid != null && !currentServiceGuid.equals(serviceGuid)) {
					findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
					SearchScheduleModelItems.getInstance().setInstructor(null);
					SearchScheduleModelItems.getInstance().setResourceCheck(null);
					SearchScheduleModelItems.getInstance().setResource(null);
					SearchScheduleModelItems.getInstance().setInstructorCheck(null);
					SearchScheduleModelItems.getInstance().setDurationCheck(null);
					SearchScheduleModelItems.getInstance().setDuration(null);
					instructorsList.clear();
					startAnimation(2);
					mbtnNext.setVisibility(View.VISIBLE);
					findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
					reset.setVisibility(View.VISIBLE);
					serviceGuid = currentServiceGuid;
					counter = 2;
				} else {
					onCancel = false;
					serviceGuid = currentServiceGuid;
					counter = 2;
				}
				classesTxt.setText(siteName);
			}
			mbtnNext.setVisibility(View.GONE);
			break;


		default:
			break;
		}
	}


	@SuppressLint("UseSparseArrays")
	@Override
	public void onGetSiteInfoSuccess(ArrayList<SiteList> siteLists) {
		// Site list callback: always clears the panel and dismisses the progress dialog; an empty
		// or null list leaves the panel closed.
		searchScheduleAdapter.clear();
		if (siteLists != null && !siteLists.isEmpty()) {
			hideViews();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_header)).setText(R.string.tv_location);
			searchScheduleAdapter.setInitialSelectedPosition();
			final Button applyDisabled = (Button) findViewById(R.id.btn_apply_disabled);
			applyDisabled.setVisibility(View.GONE);	
			if(apply.getVisibility() == View.GONE){
				apply.setVisibility(View.VISIBLE);
			}
			// Without a saved check map, the adapter builds one from selectedSiteId and the list;
			// otherwise a copy of the saved map is used, so taps do not alter the singleton's map
			// before Apply.
			if (SearchScheduleModelItems.getInstance().getLocationChecked() == null) {
				HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
				map = searchScheduleAdapter.populateHashmapForLocation(selectedSiteId,
						map, siteLists);
				searchScheduleAdapter.setHashMap(map);
			} else {
				final HashMap<Integer, Boolean> map = SearchScheduleModelItems.getInstance()
						.getLocationChecked();
				final HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
						map);
				searchScheduleAdapter.setHashMap(map1);
				searchScheduleAdapter.setSelected(map1);
			}
			searchScheduleAdapter.addAll(siteLists);
			searchScheduleAdapter.setType(-1);
		}
		App.getInstance().dismissProgressDialog();
	}

	@SuppressLint("UseSparseArrays") 
	public void getTimeList() {
		searchScheduleAdapter.clear();
		if (moduleList != null && !moduleList.isEmpty()) {
			hideViews();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_header)).setText(R.string.tv_schedule_module);
			searchScheduleAdapter.setInitialSelectedPosition();
			final Button applyDisabled = (Button) findViewById(R.id.btn_apply_disabled);
			applyDisabled.setVisibility(View.GONE);	
			if(apply.getVisibility() == View.GONE){
				apply.setVisibility(View.VISIBLE);
			}	if (SearchScheduleModelItems.getInstance().getModuleCheck() == null) {
				currentSelectedOption = MODULE;
				HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
				map = searchScheduleAdapter.populateHashmap(
						moduleList.size(), map);
				searchScheduleAdapter.setHashMap(map);
				searchScheduleAdapter.setCheckedItem(0);
				setSingletonValues();
			} else {
				final HashMap<Integer, Boolean> map = (HashMap<Integer, Boolean>) SearchScheduleModelItems
						.getInstance().getModuleCheck();
				final HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(
						map);
				searchScheduleAdapter.setHashMap(map1);
				searchScheduleAdapter.setSelected(map1);
			}
			searchScheduleAdapter.addAll(moduleList);
			searchScheduleAdapter.setType(-1);
		}
		App.getInstance().dismissProgressDialog();
	}

	/**
	 * Clears the module and time choices so the next launch starts again from Bookings, and drops
	 * the background drawable set by SetBackgroundImageTask.
	 */
	@Override
	protected void onDestroy() {
		SearchScheduleModelItems.getInstance().setTime(null);
		SearchScheduleModelItems.getInstance().setTimeCheck(null);
		SearchScheduleModelItems.getInstance().setModuleCheck(null);
		SearchScheduleModelItems.getInstance().setModule(null);
		((RelativeLayout) findViewById(R.id.rl_mainscreen)).setBackgroundResource(0);
		super.onDestroy();
	}


	@SuppressLint("UseSparseArrays") 
	@Override
	public void getCategoriesSuccess(List<Category> profileCategories) {
		// Category list callback. When reached through Next (onViewClick false), the category row
		// is registered at key 0 in viewsToAnimate and key 2 in scrollViewMap, then slid in.
		searchScheduleAdapter.clear();		
		if (profileCategories != null && !profileCategories.isEmpty()) {
			findViewById(R.id.ll_category).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_category).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			if(!onViewClick){
				viewsToAnimate.put(0, findViewById(R.id.ll_category));
				scrollViewMap.put(2, findViewById(R.id.ll_category));
				startAnimationToptoBottom(findViewById(R.id.ll_category));
			}
			hideViews();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			searchScheduleAdapter.setInitialSelectedPosition();
			((TextView) findViewById(R.id.tv_header)).setText(R.string.tv_schedule_category);
			// Without a saved check map Apply stays greyed out until a row is tapped; with one,
			// the earlier choice is restored and Apply is live.
			if (SearchScheduleModelItems.getInstance().getCategoryCheck() == null) {
				HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
				map = searchScheduleAdapter.populateHashmapForSchedule(profileCategories.size(), map);
				searchScheduleAdapter.setHashMap(map);
				final Button applyDisabled = (Button) findViewById(R.id.btn_apply_disabled);
				applyDisabled.setVisibility(View.VISIBLE);	
				if(apply.getVisibility() == View.VISIBLE){
					apply.setVisibility(View.GONE);
				}	
			} else {
				final HashMap<Integer, Boolean> map = SearchScheduleModelItems.getInstance()
						.getCategoryCheck();
				final HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(map);
				searchScheduleAdapter.setHashMap(map1);
				searchScheduleAdapter.setSelected(map1);
				final Button applyDisabled = (Button) findViewById(R.id.btn_apply_disabled);
				applyDisabled.setVisibility(View.GONE);	
				if(apply.getVisibility() == View.GONE){
					apply.setVisibility(View.VISIBLE);
				}	
			}
			searchScheduleAdapter.setType(-1);
			searchScheduleAdapter.addAll(profileCategories);
		} else {
			mClassesDialog.showOkDialog(0,
					0, getString(R.string.empty_text),
					R.string.tv_ss_ok, 0, 0,
					50001);
		}
		App.getInstance().dismissProgressDialog();
	}

	@SuppressLint("UseSparseArrays") 
	@Override
	public void getServicesSuccess(List<Services> services) {
		// Service list callback; it mirrors the category callback, registering the service row at
		// key 1 in viewsToAnimate and key 3 in scrollViewMap.
		searchScheduleAdapter.clear();
		if (services != null && !services.isEmpty()) {
			findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_service).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			if(!onViewClick){
				viewsToAnimate.put(1, findViewById(R.id.ll_service));
				scrollViewMap.put(3, findViewById(R.id.ll_service));
				startAnimationToptoBottom(findViewById(R.id.ll_service));
			}
			hideViews();
			searchScheduleAdapter.setInitialSelectedPosition();
			findViewById(R.id.lv).setVisibility(View.VISIBLE);
			// Bookings uses the service header; any other module uses the class header.
			if ("Bookings".equals(currentModule)) {
				((TextView) findViewById(R.id.tv_header))
							.setText(R.string.tv_schedule_service);
			} else {
				((TextView) findViewById(R.id.tv_header))
							.setText(R.string.tv_schedule_class);
			}

			if (SearchScheduleModelItems.getInstance().getClassesCheck() == null) {
				HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
				map = searchScheduleAdapter.populateHashmapForSchedule(
						services.size(), map);
				searchScheduleAdapter.setHashMap(map);
				final Button applyDisabled = (Button) findViewById(R.id.btn_apply_disabled);
				applyDisabled.setVisibility(View.VISIBLE);	
				if(apply.getVisibility() == View.VISIBLE){
					apply.setVisibility(View.GONE);
				}	
			} else {
				final HashMap<Integer, Boolean> map = SearchScheduleModelItems.getInstance()
						.getClassesCheck();
				final HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(map);
				searchScheduleAdapter.setHashMap(map1);
				searchScheduleAdapter.setSelected(map1);
				final Button applyDisabled = (Button) findViewById(R.id.btn_apply_disabled);
				applyDisabled.setVisibility(View.GONE);	
				if(apply.getVisibility() == View.GONE){
					apply.setVisibility(View.VISIBLE);
				}	
			}
			searchScheduleAdapter.setType(-1);
			searchScheduleAdapter.addAll(services);
		}
		else {
			mClassesDialog.showOkDialog(0,
					0, getString(R.string.empty_text),
					R.string.tv_ss_ok, 0, 0,
					50001);
		}
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}
	
	
	/**
	 * Copies the adapter's checked row into the singleton field for the current step, along with
	 * the check map used to restore the panel later. Keys 0 to size-1 are walked and the last
	 * checked row wins; any exception is printed and swallowed, which can leave the singleton
	 * partly updated.
	 */
	public void setSingletonValues() {
		try {
			HashMap<Integer, Boolean> checkedPos = searchScheduleAdapter.getCheckedItems();
		switch (currentSelectedOption) {
		case CATEGORY:
			try {
			for (int i = 0; i < checkedPos.size(); i++) {
				if (checkedPos.get(i)) {
					final Category category = (Category) searchScheduleAdapter
							.getItem(i);
					SearchScheduleModelItems.getInstance().setCategory(category);
				}
			}
			SearchScheduleModelItems.getInstance().setCategoryCheck(
					searchScheduleAdapter.getCheckedItems());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case SERVICE:
			
			for (int i = 0; i < checkedPos.size(); i++) {
				if (checkedPos.get(i)) {
					final Services service = (Services) searchScheduleAdapter
							.getItem(i);
					SearchScheduleModelItems.getInstance().setService(service);
				}
			}
			SearchScheduleModelItems.getInstance().setClassesCheck(
					searchScheduleAdapter.getCheckedItems());
			break;

		case LOCATION:
			for (int i = 0; i < checkedPos.size(); i++) {
				if (checkedPos.get(i)) {
					final SiteList siteList = (SiteList) searchScheduleAdapter
							.getItem(i);
					SearchScheduleModelItems.getInstance().setSiteId(siteList);
				}
			}
			SearchScheduleModelItems.getInstance().setLocationChecked(
					searchScheduleAdapter.getCheckedItems());
			break;
		case MODULE:
			try {
			for (int i = 0; i < checkedPos.size(); i++) {
				if (checkedPos.get(i)) {
					final com.fensaro.vanguard.dataobjects.transfer.Module datetimes = (com.fensaro.vanguard.dataobjects.transfer.Module) searchScheduleAdapter
							.getItem(i);
					SearchScheduleModelItems.getInstance().setModule(datetimes);
				}
			}
			SearchScheduleModelItems.getInstance().setModuleCheck(
					searchScheduleAdapter.getCheckedItems());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * No action is needed when a dialog is cancelled.
	 */
	@Override
	public void actionOnCancel(int dialogType) {
	}

	@Override
	public void actionOnOK(int dialogType) {
		switch (dialogType) {
		case 50001:
			break;

		}
	}

	/**
	 * Empty on purpose; the activity keeps no back-press logic of its own in this callback.
	 */
	@Override
	public void onDeviceBackPressed() {
		
	}

	/**
	 * The action bar up arrow closes this screen; any other item returns false so default handling
	 * runs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			flag = true;
			break;
		}
		return flag;
	}
}
