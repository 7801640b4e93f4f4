/*
 * Shows the member's related accounts in an expandable list, where each account is a group whose
 * only child is that same account. onCreate builds the list and adapter, then, when the network is
 * available, shows a loading dialog and asks the presenter for data. onGetRelatedAccounts filters
 * the accounts and fills the group list and map that were handed to the adapter. Tapping a group
 * header does not toggle it, and onGroupExpand keeps only the most recently expanded group open.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.RelatedAccounts;
import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.RelatedAccountsPresenterImpl;
import com.fensaro.vanguard.services.RelatedAccountsInteractorImpl;
import com.fensaro.vanguard.ui.adapter.RelatedAccountExpandableListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.RelatedAccountsView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RelatedAccountActivity extends Activity implements RelatedAccountsView,
		ExpandableListView.OnGroupExpandListener {

	/**
	 * Accounts kept after the status filter, in the order the server returned them.
	 */
	private ArrayList<RelatedAccounts> mListGroup = new ArrayList<RelatedAccounts>();
	/**
	 * A LinkedHashMap keeps groups in insertion order; each key maps to a one-item list holding
	 * the same account.
	 */
	private Map<RelatedAccounts, List<RelatedAccounts>> mClassCollection = new LinkedHashMap<RelatedAccounts, List<RelatedAccounts>>();
	private ExpandableListView mExpListView;
	private RelatedAccountExpandableListAdapter seriesSalesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_related_account);

		getActionBar().setTitle(
				Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>" + "RELATED ACCOUNTS" + "</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.relatedaccount_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute(new URL[0]);

		mExpListView = (ExpandableListView) findViewById(R.id.expandablelist_editquestion);
		seriesSalesAdapter = new RelatedAccountExpandableListAdapter(this, mExpListView,
				mListGroup, mClassCollection);
		mExpListView.setGroupIndicator(null);
		mExpListView.setChildDivider(null);
		mExpListView.setDivider(null);
		mExpListView.setAdapter(seriesSalesAdapter);
		mExpListView.setOnGroupExpandListener(this);
		// Group clicks are consumed so groups are not toggled by tapping
		mExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				return true;
			}
		});

		// The presenter is local to onCreate; its results come back through this activity as the
		// RelatedAccountsView.
		RelatedAccountsPresenterImpl presenter = new RelatedAccountsPresenterImpl(
				new RelatedAccountsInteractorImpl(new CommuncationHelper()), this);

		if (Util.checkNetworkStatus(this)) {
			// The result, image, error and failure callbacks each dismiss this dialog.
			App.getInstance().showProgressDialog("Loading..", this, false);
			presenter.getMemberOls();
		}
	}

	/**
	 * When the system recreates this activity with saved state, the app is restarted and this
	 * screen closed.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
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
	public void onGetMemberInfo(RelatedAccounts mRelatedAccounts) {
	}

	@Override
	public void onGetRelatedAccounts(List<RelatedAccounts> relatedAccounts) {

		// A null or empty result leaves the list empty and only closes the dialog.
		if (relatedAccounts != null && !relatedAccounts.isEmpty()) {
			for (int i = 0; i < relatedAccounts.size(); i++) {
				// Accounts whose status is exactly "Cancelled", "Deleted" or "Collection" are
				// skipped; e.g. statuses Active, Deleted, Active give two groups.
				if (!relatedAccounts.get(i).getStatus().equals("Cancelled")
						&& !relatedAccounts.get(i).getStatus().equals("Deleted")
						&& !relatedAccounts.get(i).getStatus().equals("Collection")) {
					mListGroup.add(relatedAccounts.get(i));
				}
			}

			int count = 0;
			// Each kept account becomes a group with a single child, itself.
			for (RelatedAccounts list : mListGroup) {
				ArrayList<RelatedAccounts> mClassList = new ArrayList<>();
				mClassList.add(list);
				count++;
				mClassCollection.put(list, mClassList);
			}
			// The first image is loaded before the adapter redraws the filled groups.
			seriesSalesAdapter.loadFirstImage();
			seriesSalesAdapter.notifyDataSetChanged();
		}
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onGetMemberImage(List<SeriesSales> res) {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		// Removes any background that SetBackgroundImageTask set before the activity is torn down.
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.relatedaccount_main);
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();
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
	public void onGroupExpand(int groupPosition) {
		// Collapses every group except the one just expanded.
		int len = seriesSalesAdapter.getGroupCount();
		for (int i = 0; i < len; i++) {
			if (i != groupPosition) {
				mExpListView.collapseGroup(i);
			}
		}
	}

}
