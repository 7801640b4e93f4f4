/*
 * Shows the programs of a site, filtered by category or course, age range and "insGuid" values
 * taken from the launching intent. onCreate reads these extras into fields, builds the list
 * adapter and presenter, and requests the list when the network is available. getProgramList
 * receives the result, clears the adapter and keeps only programs not marked as cancelled. The
 * menu's search item opens ProgramsSearchActivity, and an RESULT_OK reply there replaces the age
 * and "insGuid" filters and runs the query again. The fields hold the current filter state that
 * onCreate, the search launch and onActivityResult share.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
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
import com.fensaro.vanguard.ui.adapter.ProgramsListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.ProgramsView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.List;

public class ProgramsListActivity extends Activity implements ProgramsView {
    /**
     * categoryGuid, courseGuid and siteId stay as set in onCreate; minAge, maxAge and insGuid can
     * be replaced by a search result.
     */
    private String categoryGuid, minAge;
    private String maxAge;
    private String siteId, insGuid;
    private ProgramsListAdapter adapter;
    /**
     * Package-private list handed to the adapter as its initial data.
     */
    ArrayList<ProgramList> categories = new ArrayList<ProgramList>();
    private ProgramsPresenter programPresenter;
    private String courseGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_list);
        getActionBar().setTitle(Html.
                fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>PROGRAMS</font>"));
        getActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
                        .getPrimaryBG())));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.programlist_main);
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
                rlmainscreen);
        downloadImages.execute();
        // getExtras() returns null for an intent with no extras, and the reads below would then
        // throw.
        Bundle bundle = getIntent().getExtras();
        categoryGuid = bundle.getString("catGuid");
        minAge = bundle.getString("minAge");
        siteId = bundle.getString("siteId");
        maxAge = bundle.getString("maxAge");
        // When true, the first query sends null for category and course even if the extras carried
        // them.
        boolean isFromPrograms = bundle.getBoolean("isFromPrograms", false);
        courseGuid = bundle.getString("courseGuid");
        insGuid = bundle.getString("insGuid");
        // The adapter must exist before any program list comes back to getProgramList.
        initView();
        programPresenter = new ProgramsPresenterImpl(this, new ProgramsInteractorImpl(new CommuncationHelper()));
        if(Util.checkNetworkStatus(this)) {
            App.getInstance().showProgressDialog
                    ("Loading..", this, false);
            if (isFromPrograms) {
                programPresenter.getProgramList(siteId, null, minAge, maxAge, insGuid, null);
            } else {
                programPresenter.getProgramList(siteId, categoryGuid, minAge, maxAge, insGuid, courseGuid);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // State is not restored; the app is restarted instead
        Util.restartApp(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, rows are only redrawn when the shared SearchClassesModelItems program status
        // is set; the data is not fetched again.
        boolean fromNonLoggedIn = SearchClassesModelItems.getInstance().isProgramStatus();
        if (fromNonLoggedIn) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.programs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.programID) {
            // Only category, course and site go to the search screen; the current ages and insGuid
            // are not passed.
            Intent intent = new Intent(this, ProgramsSearchActivity.class);
            intent.putExtra("catGuid", categoryGuid);
            intent.putExtra("courseGuid", courseGuid);
            intent.putExtra("siteId", siteId);
            // onActivityResult does not check this request code, so any RESULT_OK reply is treated
            // as a search result.
            startActivityForResult(intent, 0);
        }
        // Returns true for every item, including items this method does not handle.
        return true;
    }

    @Override
    protected void onDestroy() {
        ((RelativeLayout) findViewById(R.id.programlist_main)).setBackgroundResource(0);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled search leaves the list alone. When offline, the new filters are not stored
        // either, because the extras are only read inside the network check.
        if (resultCode == RESULT_OK) {
            if(Util.checkNetworkStatus(this)) {
                App.getInstance().showProgressDialog
                        ("Loading..", this, false);
                Bundle extras = intent.getExtras();
                minAge = extras.getString("minAge");
                maxAge = extras.getString("maxAge");
                insGuid = extras.getString("insGuid");
                // This branch checks for null category and course, not the isFromPrograms flag,
                // which is not kept. For example, a screen opened with isFromPrograms true and a
                // "catGuid" of "A" first queries with null category, but after a search it sends
                // "A".
                if (categoryGuid == null && courseGuid == null) {
                    programPresenter.getProgramList(siteId,
                            null, minAge, maxAge, insGuid, null);
                } else {
                    programPresenter.getProgramList(siteId,
                            categoryGuid, minAge, maxAge, insGuid, courseGuid);
                }
            }

        }
    }

    private void initView() {

        ListView gridview = (ListView) findViewById(R.id.lv_program);
        // The adapter also receives this activity and courseGuid.
        adapter = new ProgramsListAdapter(this, R.layout.row_item_programs, categories, this, courseGuid);
        gridview.setAdapter(adapter);
        TextView tvEmptyView = (TextView) findViewById(R.id.tv_empty_text);
        gridview.setEmptyView(tvEmptyView);

    }

    @Override
    public void onGetSiteInfoSuccess(ArrayList<SiteList> siteLists) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void getCategoriesSuccess(List<ProgramCategory> categories) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void getCourseList(List<CourseList> courseList) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void getProgramList(List<ProgramList> programList) {
        // The adapter is cleared first so each reply replaces the list; a null or empty reply
        // leaves it empty, and the empty text then shows.
        adapter.clear();
        if (programList != null && !programList.isEmpty()) {
            for (ProgramList prgrm : programList)
                if ("false".equalsIgnoreCase(prgrm.getIsCancelled())) {
                    adapter.add(prgrm);
                }
            adapter.notifyDataSetChanged();
        }
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkError() {
        // Only the dialog is dismissed; the current list is left as it was.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void getBuddyList(List<BuddyList> courseList) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void getUdfList(List<UdfList> courseList) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void getInstructorsSuccess(List<ProgramFiler> instructors) {
        Log.d("CSI", "PMD issue");
    }
}
