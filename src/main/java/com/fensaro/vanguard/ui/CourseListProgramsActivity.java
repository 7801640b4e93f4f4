/*
 * Lists the courses of one program category as an expandable list, each course a group whose
 * single child is that same course. onCreate reads the category, age range and site from the
 * launching intent and asks ProgramsPresenterImpl for the courses, which arrive in getCourseList.
 * Only one group can be open at a time, and tapping a header never toggles it. A search menu item
 * opens ProgramsSearchActivity for a result, and an OK result forwards its filters to
 * ProgramsListActivity. Leaving through Up or Back reopens ProgramsActivity when the shared
 * SearchClassesModelItems program-status flag is set, then clears that flag.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.SearchClassesModelItems;
import com.fensaro.vanguard.dataobjects.transfer.BuddyList;
import com.fensaro.vanguard.dataobjects.transfer.CourseList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;
import com.fensaro.vanguard.dataobjects.transfer.ProgramFiler;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.UdfList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.ProgramsPresenter;
import com.fensaro.vanguard.presenter.ProgramsPresenterImpl;
import com.fensaro.vanguard.services.ProgramsInteractorImpl;
import com.fensaro.vanguard.ui.adapter.CoursesExpandableListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.ProgramsView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CourseListProgramsActivity extends Activity implements
		ProgramsView, ExpandableListView.OnGroupExpandListener{

	private ExpandableListView mExpListView;
	/**
	 * The adapter holds these same list and map instances, so getCourseList fills them in place
	 * before notifying it. The LinkedHashMap keeps insertion order, so iterating it follows the
	 * group order.
	 */
	private ArrayList<CourseList> mListGroup = new ArrayList<CourseList>();
	private Map<CourseList, List<CourseList>> mClassCollection = new LinkedHashMap<CourseList, List<CourseList>>();
	private CoursesExpandableListAdapter courseSalesAdapter;
	private String siteId;
	protected View lastView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_course);
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.course_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();

		getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor()+ "'>COURSES</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The extras bundle and its selectedCategory value must be present: a null bundle or a
		// null name throws here or at toUpperCase.
		Bundle bundle = getIntent().getExtras();
		String categoryGuid = bundle.getString("catGuid");
		String minAge = bundle.getString("minAge");
		siteId = bundle.getString("siteId");
		// The instructor argument is a fixed constant rather than an extra, so this screen does
		// not filter courses by instructor.
		String insGuid = "00000000-0000-0000-0000-000000000000";
		String maxAge = bundle.getString("maxAge");
		String name = bundle.getString("selectedCategory");
		TextView headerTextView = (TextView) findViewById(R.id.tv_course_title);
		headerTextView.setText(name.toUpperCase(Locale.ENGLISH));
		headerTextView.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		((TextView) findViewById(R.id.tv_course_title)).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		initExpandableList();

		ProgramsPresenter programPresenter = new ProgramsPresenterImpl(this,
				new ProgramsInteractorImpl(new CommuncationHelper()));
		// With no network no request is made and the list stays empty.
		if (Util.checkNetworkStatus(CourseListProgramsActivity.this)) {
			App.getInstance().showProgressDialog("Loading..", CourseListProgramsActivity.this, false);
			programPresenter.getCourses(siteId, categoryGuid, minAge, maxAge, insGuid);
		}
	}

	/**
	 * This is the default method called when there is system related killing of
	 * activity in background
	 *
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Rather than rebuild this screen from the saved bundle, the app is restarted and this
		// instance finished.
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.programs, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// This mirrors onBackPressed, and both paths must stay in step: when the flag is set,
			// ProgramsActivity is started and the flag cleared before this screen finishes.
			boolean fromNonLoggedIn = SearchClassesModelItems.getInstance()
					.isProgramStatus();
			if (fromNonLoggedIn) {
				Intent mainIntent = new Intent(
						CourseListProgramsActivity.this,
						ProgramsActivity.class);
				startActivity(mainIntent);
				SearchClassesModelItems.getInstance().setProgramStatus(false);
			}
			finish();
			return true;
		case R.id.programID:
			Intent intentProgramsSearch = new Intent(
					CourseListProgramsActivity.this, ProgramsSearchActivity.class);
			intentProgramsSearch.putExtra("siteId", siteId);
			// The search screen receives the site so that its filters apply to it. The result
			// comes back in onActivityResult with request code 0.
			startActivityForResult(intentProgramsSearch, 0);
			return false;
		default:
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		boolean fromNonLoggedIn = SearchClassesModelItems.getInstance()
				.isProgramStatus();
		if (fromNonLoggedIn) {
			Intent mainIntent = new Intent(CourseListProgramsActivity.this,
					ProgramsActivity.class);
			startActivity(mainIntent);
			SearchClassesModelItems.getInstance().setProgramStatus(false);
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any OK result is handled. The result Intent must
		// carry extras, or getExtras on it fails.
		if (resultCode == Activity.RESULT_OK) {
			if (Util.checkNetworkStatus(CourseListProgramsActivity.this)) {
				Intent intent = new Intent(CourseListProgramsActivity.this,
						ProgramsListActivity.class);
				Bundle bundle = data.getExtras();
				String minAge = bundle.getString("minAge");
				String maxAge = bundle.getString("maxAge");
				String insGuid = bundle.getString("insGuid");
				intent.putExtra("minAge", minAge);
				intent.putExtra("maxAge", maxAge);
				intent.putExtra("insGuid", insGuid);
				intent.putExtra("siteId", siteId);
				// The search's age range and instructor are forwarded with this screen's site, and
				// isFromPrograms marks where the list was opened from.
				intent.putExtra("isFromPrograms", true);
				startActivity(intent);
				// This activity is also added to the shared programs collection on App.
				App.getInstance().programs.add(this);
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.course_main);
		// Clearing the background drops the image the background task set in onCreate.
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();
	}

	private void initExpandableList() {
		mExpListView = (ExpandableListView) findViewById(R.id.expandablelist_editquestion);
		courseSalesAdapter = new CoursesExpandableListAdapter(
				CourseListProgramsActivity.this, mExpListView, mListGroup,
				mClassCollection, this);

		// The default group indicator and the dividers are removed, so the adapter's own views
		// draw the whole list.
		mExpListView.setGroupIndicator(null);
		mExpListView.setChildDivider(null);
		mExpListView.setDivider(null);

		mExpListView.setAdapter(courseSalesAdapter);
		mExpListView.setOnGroupExpandListener(this);
		mExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the header tap, so groups are not expanded or collapsed
				// by tapping their headers.
				return true;
			}
		});
	}

	/**
	 * Only getCourses is requested on this screen, so these other ProgramsView callbacks do
	 * nothing.
	 */
	@Override
	public void onGetSiteInfoSuccess(ArrayList<SiteList> siteLists) {
	}

	@Override
	public void getCategoriesSuccess(List<ProgramCategory> categories) {
	}

	@Override
	public void getCourseList(List<CourseList> courseList) {
		int count = 0;
		if (courseList != null && !courseList.isEmpty()) {
			mListGroup.addAll(courseList);
			// On a first load group i receives courseList[i] as its only child: with courses A and
			// B, A maps to [A] and B to [B].
			for (CourseList list : mListGroup) {
				ArrayList<CourseList> mClassList = new ArrayList<CourseList>();
				mClassList.add(courseList.get(count++));
				mClassCollection.put(list, mClassList);
			}
			courseSalesAdapter.notifyDataSetChanged();
		}
		// The dialog is dismissed even for a null or empty result, which leaves the list
		// unchanged.
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void getProgramList(List<ProgramList> courseList) {

	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Every other group is collapsed when one expands. For example, expanding group 2 of 4
		// collapses groups 0, 1 and 3.
		int len = courseSalesAdapter.getGroupCount();
		for (int i = 0; i < len; i++) {
			if (i != groupPosition) {
				mExpListView.collapseGroup(i);
			}
		}
	}

	@Override
	public void getBuddyList(List<BuddyList> courseList) {

	}

	@Override
	public void getUdfList(List<UdfList> courseList) {

	}

	@Override
	public void getInstructorsSuccess(List<ProgramFiler> instructors) {
		
	}
}
