/*
 * Lets the user set an age range and pick one instructor, then returns both to the activity that
 * started this screen. onCreate reads the category, site and course ids from the launching intent,
 * builds the presenter, and may prefetch instructors. The instructor button fetches them again,
 * and the presenter answers through getInstructorsSuccess, which swaps the search and reset
 * buttons for a checkable list. Apply takes the checked row as the instructor and saves the
 * checked map in the SearchClassesModelItems singleton, so reopening the list restores it; cancel
 * closes the list without saving. The doNotCheck flag decides whether a fetch result opens the
 * list.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fensaro.vanguard.ui.adapter.InterfaceAdapter;
import com.fensaro.vanguard.ui.viewlisteners.ProgramsView;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProgramsSearchActivity extends Activity implements ProgramsView, View.OnClickListener {

	private Button search, reset, apply, cancel;
	private InterfaceAdapter searchReservationsAdapter;
	private ProgramsPresenter programPresenter;
	/**
	 * Currently chosen instructor; its GUID goes back as "insGuid", and it starts as a
	 * ProgramFiler named "All".
	 */
	private ProgramFiler instructor;
	private EditText fromAge, toAge;
	private String siteId, courseGuid, categoryGuid;

	/**
	 * True only while the fetch started in onCreate is pending, so its result updates the button
	 * without opening the list; getInstructorsSuccess clears it after every result.
	 */
	private boolean doNotCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_programs);

		// Drops checks saved from an earlier visit, so the first list built here starts from a
		// fresh map.
		SearchClassesModelItems.getInstance().setProgramsInstructorCheck(null);
		getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>"
				+ "SEARCH PROGRAMS" + "</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_pds_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute(new URL[0]);

		initView();
		setListenerForListView();

		// The extras must be present; categoryGuid later decides whether instructors are fetched
		// per course and category or for the whole site.
		Bundle bundle = getIntent().getExtras();
		categoryGuid = bundle.getString("catGuid");
		siteId = bundle.getString("siteId");
		courseGuid = bundle.getString("courseGuid");

		programPresenter = new ProgramsPresenterImpl(this, new ProgramsInteractorImpl(
				new CommuncationHelper()));

		if (Util.checkNetworkStatus(this)) {
			// Marks the prefetch below as silent: its result only tells whether instructors exist,
			// e.g. an empty result sets the button to "Instructor Not Available" before the user
			// taps it.
			doNotCheck = true;
			if (categoryGuid != null) {
				App.getInstance().showProgressDialog("Loading..", this, false);
				programPresenter.getInstructors(courseGuid, siteId, categoryGuid);
			}
		}

		Button instructorTxt = (Button) findViewById(R.id.btn_pds_instructor_list);
		// The field is still null on every fresh create, so the default "All" choice is always set
		// here.
		if (instructor == null) {
			instructor = new ProgramFiler();
			instructor.setEmployeeName("All");
			instructor.setEmployeeGuid("00000000-0000-0000-0000-000000000000");
			String text = "All Instructors";
			instructorTxt.setText(text);
		}

		LinearLayout llrange = (LinearLayout) findViewById(R.id.ll_from_date);

		llrange.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

		reset.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		cancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		search.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		apply.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		reset.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		cancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		apply.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		search.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
	}

	/**
	 * getInstructorsSuccess follows this by showing the list panel; showViews undoes both steps.
	 */
	public void hideViews() {
		search.setVisibility(View.GONE);
		reset.setVisibility(View.GONE);
	}

	/**
	 * When the system recreates this activity with saved state, the app is restarted and this
	 * screen closed instead of rebuilding its fields.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	public void showViews() {
		findViewById(R.id.programs_search_lv).setVisibility(View.GONE);
		search.setVisibility(View.VISIBLE);
		reset.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemSelected = false;

		if (item.getItemId() == android.R.id.home) {
			isItemSelected = true;
			finish();
		}
		return isItemSelected;
	}

	@Override
	protected void onDestroy() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_pds_main);
		// Removes any background that SetBackgroundImageTask set before the activity is torn down.
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();
	}

	private void initView() {
		fromAge = (EditText) findViewById(R.id.et_pds_from);
		toAge = (EditText) findViewById(R.id.et_pds_to);
		// The field search is bound to btn_pds_reset and reset to btn_pds_done; onClick dispatches
		// on these ids, not on the field names.
		search = (Button) findViewById(R.id.btn_pds_reset);
		reset = (Button) findViewById(R.id.btn_pds_done);
		apply = (Button) findViewById(R.id.btn_apply);
		cancel = (Button) findViewById(R.id.btn_cancel);

		View viewdividermodules = findViewById(R.id.divider_view_lv);
		viewdividermodules.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentBG()));
		((TextView) findViewById(R.id.tv_header)).setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		Button rlIns = (Button) findViewById(R.id.btn_pds_instructor_list);
		search.setOnClickListener(this);
		reset.setOnClickListener(this);
		apply.setOnClickListener(this);
		cancel.setOnClickListener(this);
		rlIns.setOnClickListener(this);
	}

	/**
	 * Takes the instructor from the adapter's checked map. The loop keeps the last checked
	 * position, e.g. {0:false, 1:true, 2:false} selects row 1; if nothing is checked, the previous
	 * instructor stays. The map is then stored in the singleton for the next opening of the list.
	 */
	public void setSingletonValues() {
		HashMap<Integer, Boolean> checkedPos = searchReservationsAdapter.getCheckedItems();

		for (int i = 0; i < checkedPos.size(); i++) {
			if (checkedPos.get(i)) {
				instructor = (ProgramFiler) searchReservationsAdapter.getItem(i);
				Log.d("CSI", "Checked itemis " + instructor.getEmployeeName());
			}
		}

		Button instructorTxt = (Button) findViewById(R.id.btn_pds_instructor_list);
		String ins = instructor.getEmployeeName();
		if ("All".equalsIgnoreCase(ins)) {
			String text = "All Instructors";
			instructorTxt.setText(text);
		} else {
			instructorTxt.setText(instructor.getEmployeeName());
		}

		SearchClassesModelItems.getInstance().setProgramsInstructorCheck(
				searchReservationsAdapter.getCheckedItems());
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void getInstructorsSuccess(List<ProgramFiler> instructors) {
		searchReservationsAdapter.clear();

		// The list opens only for a fetch the user started that returned at least one instructor.
		if (!doNotCheck && instructors != null && !instructors.isEmpty()) {
			Log.d("CSI", "Instructor size" + instructors.size());
			hideViews();
			findViewById(R.id.programs_search_lv).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_bg_pr_search).setOnClickListener(null);
			((TextView) findViewById(R.id.tv_header)).setText(R.string.tv_instructor);

			// A row named "All" is inserted at index 0, so positions in the checked map run one
			// ahead of the server list: server item 0 is row 1.
			ProgramFiler instructor = new ProgramFiler();
			instructor.setEmployeeName("All");
			instructor.setEmployeeGuid("00000000-0000-0000-0000-000000000000");
			instructors.add(0, instructor);

			searchReservationsAdapter.setInitialSelectedPosition();
			// With no saved checks, populateHashmap builds a map sized to the list including the
			// "All" row. Otherwise a copy of the saved map is used, so changes made through the
			// adapter reach the singleton only when Apply stores them.
			if (SearchClassesModelItems.getInstance().getProgramsInstructorCheck() == null) {
				HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
				map = searchReservationsAdapter.populateHashmap(instructors.size(), map);
				searchReservationsAdapter.setHashMap(map);
			} else {
				HashMap<Integer, Boolean> map = SearchClassesModelItems.getInstance()
						.getProgramsInstructorCheck();

				HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(map);
				searchReservationsAdapter.setHashMap(map1);
				searchReservationsAdapter.setSelected(map1);
			}
			searchReservationsAdapter.addAll(instructors);
		}
		// Runs whatever the value of doNotCheck, so a null or empty result from either fetch
		// disables the instructor button.
		if (instructors == null || instructors.isEmpty()) {
			Button instructorTxt = (Button) findViewById(R.id.btn_pds_instructor_list);
			instructorTxt.setText("Instructor Not Available");
			instructorTxt.setOnClickListener(null);
		}
		App.getInstance().dismissProgressDialog();
		// Reset after every result, so only the onCreate prefetch is treated as silent.
		doNotCheck = false;
	}

	private void setListenerForListView() {

		ListView lv = (ListView) findViewById(R.id.lv_search_details);
		searchReservationsAdapter = new InterfaceAdapter(this, R.layout.row_item_search_class,
				new ArrayList<>());
		lv.setAdapter(searchReservationsAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
				InterfaceAdapter bla = (InterfaceAdapter) parent.getAdapter();
				Log.d("CSI", "Selected pos is " + position);
				bla.setSelectedPosition(position);
				bla.setCheckedItem(position);
				bla.notifyDataSetChanged();
			}
		});

	}

	@SuppressLint("CutPasteId")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Closes the list without calling setSingletonValues, so checks made since it opened are
		// not saved.
		case R.id.btn_cancel:
			showViews();
			break;

		case R.id.btn_pds_instructor_list:
			// Without a network nothing is fetched. A null categoryGuid switches to the site-wide
			// instructor request.
			if (Util.checkNetworkStatus(this)) {
				UIUtils.hideSoftKeyboard(this, fromAge);
				UIUtils.hideSoftKeyboard(this, toAge);
				// The button keeps the accent colour while the list is open; Apply sets it back to
				// white.
				v.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
				doNotCheck = false;
				App.getInstance().showProgressDialog("Loading..", this, false);
				if (categoryGuid == null) {
					programPresenter.getInstructorsForSite(siteId);
				} else {
					programPresenter.getInstructors(courseGuid, siteId, categoryGuid);
				}
			}
			break;
		case R.id.btn_pds_reset:
			// Sets the ages to 0 and 99 and the instructor back to "All", but the label is kept
			// when it reads "Instructor Not Available". Saved checks are cleared in both cases.
			fromAge.setText("0");
			toAge.setText("99");
			Button instructorTxt = (Button) findViewById(R.id.btn_pds_instructor_list);
			if (instructor != null) {
				String insTxt = instructorTxt.getText().toString();
				if (insTxt != null && !insTxt.equalsIgnoreCase("Instructor Not Available")) {
					instructor.setEmployeeName("All");
					instructor.setEmployeeGuid("00000000-0000-0000-0000-000000000000");
					String text = "All Instructors";
					instructorTxt.setText(text);
				}
				SearchClassesModelItems.getInstance().setProgramsInstructorCheck(null);
			}
			break;
		case R.id.btn_pds_done:
			String strFromAge = fromAge.getText().toString();
			String strToAge = toAge.getText().toString();
			// Both fields must be non-empty. For example, from "3" and to "5" returns extras "3"
			// and "5", while from "5" and to "3" shows a toast and keeps the screen open.
			if (strFromAge == null || strToAge == null || strFromAge.length() == 0
					|| strToAge.length() == 0) {
				Toast.makeText(this,
						"Please enter value for all the fields to perform search",
						Toast.LENGTH_LONG).show();
			} else {
				int minAge = Integer.parseInt(strFromAge);
				int maxAge = Integer.parseInt(strToAge);
				if (minAge > maxAge) {
					Toast.makeText(this, "Value for To should be greater than From",
							Toast.LENGTH_LONG).show();
				} else {
					// The intent is only handed to setResult, so the values reach the caller
					// through its activity-result callback.
					Intent intent = new Intent(this, ProgramsListActivity.class);
					intent.putExtra("minAge", "" + minAge);
					intent.putExtra("maxAge", "" + maxAge);
					intent.putExtra("insGuid", instructor.getEmployeeGuid());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;

		case R.id.btn_apply:
			Button ins = (Button) findViewById(R.id.btn_pds_instructor_list);
			ins.setBackgroundColor(getResources().getColor(R.color.color_white));
			showViews();
			// showViews runs first; setSingletonValues then reads the adapter, which still holds
			// the instructor rows.
			setSingletonValues();
			break;

		}

	}

	/**
	 * This and the other ProgramsView callbacks that this screen does not use only write a log
	 * line.
	 */
	@Override
	public void getCourseList(List<CourseList> courseList) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void getBuddyList(List<BuddyList> courseList) {
		Log.d("CSI", "PMD issue");
	}

	/**
	 * On a network failure the loading dialog is closed and the instructor button text stays as it
	 * was.
	 */
	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void getCategoriesSuccess(List<ProgramCategory> categories) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void getProgramList(List<ProgramList> programList) {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onGetSiteInfoSuccess(ArrayList<SiteList> siteLists) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void getUdfList(List<UdfList> courseList) {
		Log.d("CSI", "PMD issue");
	}

}
