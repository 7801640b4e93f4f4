/*
 * Shows series sales in an expandable list and offers a buy button. When the network is available,
 * a blocking progress dialog is shown and the presenter is asked for data. The answer comes back
 * through one of four SeriesSalesView callbacks, and each of them dismisses the dialog. Every
 * group gets exactly one child, the same item. Only one group stays expanded at a time.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.SeriesSalesPresenterImpl;
import com.fensaro.vanguard.services.SeriesSalesInteractorImpl;
import com.fensaro.vanguard.ui.adapter.SeriesSalesExpandableListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.SeriesSalesView;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeriesSalesActivity extends Activity implements SeriesSalesView,
		android.widget.ExpandableListView.OnGroupExpandListener {
	/**
	 * The group list and this map are handed to the adapter, so callbacks change them in place and
	 * then call notifyDataSetChanged.
	 */
	private ArrayList<SeriesSales> mSeriesSalesListGroup = new ArrayList<SeriesSales>();
	/**
	 * LinkedHashMap keeps children in the same insertion order as the groups. Keys follow
	 * SeriesSales equality, so equal items would share one entry.
	 */
	private Map<SeriesSales, List<SeriesSales>> mSeriesSalesCollection = new LinkedHashMap<SeriesSales, List<SeriesSales>>();
	private SeriesSalesExpandableListAdapter seriesSalesAdapter;
	private ExpandableListView mSeriesSalesExpListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_series_sales);
		/* ActionBar */
		/**
		 * @DynamicWhiteLabelColor is Class to set u'r colour theme from single
		 *                         point.
		 */
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>SERIES SALES</font>"));

		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.seriessales_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();
		mSeriesSalesExpListView = (ExpandableListView) findViewById(R.id.expandablelist_seriessales);

		/**
		 * Setting group data to the Expandable List View
		 */
		seriesSalesAdapter = new SeriesSalesExpandableListAdapter(
				SeriesSalesActivity.this, mSeriesSalesExpListView,
				mSeriesSalesListGroup, mSeriesSalesCollection);

		// Removes the default expand arrow and all dividers.
		mSeriesSalesExpListView.setGroupIndicator(null);
		mSeriesSalesExpListView.setChildDivider(null);
		mSeriesSalesExpListView.setDivider(null);
		
		mSeriesSalesExpListView.setAdapter(seriesSalesAdapter);
		TextView tvEmptyView = (TextView) findViewById(R.id.tv_empty_text);
		mSeriesSalesExpListView.setEmptyView(tvEmptyView);

		mSeriesSalesExpListView.setOnGroupExpandListener(this);
		mSeriesSalesExpListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the header tap, so the list's default
						// expand/collapse toggle on group click does not run.
						return true;
					}
				});

		SeriesSalesPresenterImpl presenter = new SeriesSalesPresenterImpl(
				new SeriesSalesInteractorImpl(new CommuncationHelper()), this);
		// Without network, no dialog or request is made and the list stays on its empty view.
		if (Util.checkNetworkStatus(SeriesSalesActivity.this)) {
			/**
			 * @showProgressDialog for making blocking progress dialog across
			 *                     the activity calling
			 */
			App.getInstance().showProgressDialog("Loading..",
					SeriesSalesActivity.this, false);
			// Results return asynchronously through onGetSeriesSalesData, onNetworkError,
			// showErrorMessage or onResponseFailed.
			presenter.getSeriesSalesData();
		}

		CSIPreferences pref = new CSIPreferences(SeriesSalesActivity.this);

		Button buySS = (Button) findViewById(R.id.btn_buy_seriessales);
		// Guests are governed by the "AllowGuestPurchase SS" key, spelled with a space as it
		// stands, and members by "AllowMemberPurchaseSS".
		if (pref.getBoolean("guest")) {
			if (pref.getBoolean("AllowGuestPurchase SS")) {
				buySS.setOnClickListener(buyListener);

			} else {
				// When purchase is not allowed, the button is hidden and left with no listener.
				buySS.setVisibility(View.GONE);
				buySS.setOnClickListener(null);
			}
		} else {
			if (pref.getBoolean("AllowMemberPurchaseSS")) {
				buySS.setOnClickListener(buyListener);
			} else {
				buySS.setVisibility(View.GONE);
				buySS.setOnClickListener(null);
			}
		}

		// Colours are applied even when the button is hidden.
		buySS.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		buySS.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(SeriesSalesActivity.this);
		finish();
	}

	/**
	 * As a field initializer, this runs before onCreate's body, so buyListener is already set when
	 * it is attached above.
	 */
	View.OnClickListener buyListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (Util.checkNetworkStatus(SeriesSalesActivity.this)) {
				TotangoUtil.getToTangoTouchEvent(SeriesSalesActivity.this,
						"MobileMember__MM_BUYSERIESSALES");
				// This screen is registered in the app-wide list but, unlike the card chooser,
				// stays open behind the purchase screen.
				App.getInstance().activities.add(SeriesSalesActivity.this);
				Intent statement = new Intent(SeriesSalesActivity.this,
						BuySeriesSalesActivity.class);
				startActivity(statement);
			}

		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			status = true;
		}
		return status;
	}

	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.seriessales_main))
				.setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onGetSeriesSalesData(List<SeriesSales> seriesSalesList) {
		/**
		 * @dismissProgressDialog for dismissing progress dialog across the
		 *                        activity calling
		 */
		if ((seriesSalesList != null) && (!seriesSalesList.isEmpty())) {
			// count indexes seriesSalesList in step with the group loop. For a result [A, B], the
			// groups become [A, B] and the map becomes A→[A], B→[B].
			int count = 0;
			mSeriesSalesListGroup.addAll(seriesSalesList);

			for (SeriesSales seriesSales : mSeriesSalesListGroup) {
				ArrayList<SeriesSales> childList = new ArrayList<SeriesSales>();
				childList.add(seriesSalesList.get(count));
				count++;
				mSeriesSalesCollection.put(seriesSales, childList);
			}
			seriesSalesAdapter.notifyDataSetChanged();

		}
		// The dialog is dismissed even when the list is null or empty, leaving the empty view
		// visible.
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkError() {
		/**
		 * @dismissProgressDialog for dismissing progress dialog across the
		 *                        activity calling
		 */
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void showErrorMessage(String error) {
		/**
		 * @dismissProgressDialog for dismissing progress dialog across the
		 *                        activity calling
		 */
		App.getInstance().dismissProgressDialog();

		// A non-null error text is required for the toast to show a message.
		Toast.makeText(this, error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponseFailed() {
		/**
		 * @dismissProgressDialog for dismissing progress dialog across the
		 *                        activity calling
		 */
		App.getInstance().dismissProgressDialog();

	}

	/**
	 * Expand One Group at a time
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapses every other group. For example, expanding group 2 of 4 collapses groups 0, 1
		// and 3.
		int len = seriesSalesAdapter.getGroupCount();
		for (int i = 0; i < len; i++) {
			if (i != groupPosition) {
				mSeriesSalesExpListView.collapseGroup(i);
			}
		}
	}

}
