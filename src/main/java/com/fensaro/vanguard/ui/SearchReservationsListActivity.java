/*
 * Shows a menu of reservation categories and opens ReservatonsSectionedActivity for the one the
 * user taps. Each category button is made visible when a module from SearchReservationsModelItems
 * has names containing its label, or all five are shown when there is no module list. A tap passes
 * four extras: a request value, a URL, a display name and an end tag. The background image is
 * loaded into the main layout when the screen starts and cleared in onDestroy.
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
import android.widget.LinearLayout;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.LinearLayoutSetImageTask;

import java.util.ArrayList;

public class SearchReservationsListActivity extends Activity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserved_list);
		// ActionBar
		/**
		 * @DynamicWhiteLabelColor is Class to set u'r colour theme from single
		 *                         point.
		 */
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>RESERVATIONS</font>"));
		// Color.parseColor throws IllegalArgumentException if the white-label string is not a
		// colour it can parse, so a bad theme value stops onCreate here.
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		initUi();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Saved state is never used: a restored instance restarts the app and closes this screen
		// instead of rebuilding it.
		Util.restartApp(SearchReservationsListActivity.this);
		finish();
	}

	/**
	 * 
	 * @MethodName initUi : Method for initialize the Class element
	 * @parameter :-
	 * @Return : void
	 */
	private void initUi() {
		LinearLayout rlmainscreen = (LinearLayout) findViewById(R.id.searchreservationlist_main);
		LinearLayoutSetImageTask downloadImages = new LinearLayoutSetImageTask(
				rlmainscreen);
		// The task is given the same layout whose background onDestroy later clears.
		downloadImages.execute();
		ArrayList<Util.Modules> modules = SearchReservationsModelItems.getInstance()
				.getCategory();
		Button classes = (Button) findViewById(R.id.btn_classes);
		Button camp = (Button) findViewById(R.id.btn_camp);
		Button spa = (Button) findViewById(R.id.btn_spa);
		Button programs = (Button) findViewById(R.id.btn_programs);
		Button bookings = (Button) findViewById(R.id.btn_bookinfs);
		// Visibility is only ever set to VISIBLE here, never hidden, so buttons that match no
		// module keep the visibility set in the layout. Matches add up across modules: with one
		// module naming "Spa" and another naming "Camp", both of those buttons are shown.
		if (modules != null && !modules.isEmpty()) {
			for (Util.Modules module : modules) {
				if (module.getNames().contains("Camp"))
					camp.setVisibility(View.VISIBLE);
				if (module.getNames().contains("Classes"))
					classes.setVisibility(View.VISIBLE);
				if (module.getNames().contains("Programs"))
					programs.setVisibility(View.VISIBLE);
				if (module.getNames().contains("Bookings"))
					bookings.setVisibility(View.VISIBLE);
				if (module.getNames().contains("Spa"))
					spa.setVisibility(View.VISIBLE);

			}
		} else {
			// With a null or empty module list every category is offered.
			camp.setVisibility(View.VISIBLE);
			classes.setVisibility(View.VISIBLE);
			programs.setVisibility(View.VISIBLE);
			bookings.setVisibility(View.VISIBLE);
			spa.setVisibility(View.VISIBLE);

		}
		// All five buttons get listeners, whether or not they were made visible.
		classes.setOnClickListener(this);
		camp.setOnClickListener(this);
		spa.setOnClickListener(this);
		programs.setOnClickListener(this);
		bookings.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */

	@Override
	protected void onDestroy() {
		((LinearLayout) findViewById(R.id.searchreservationlist_main))
				.setBackgroundResource(0);
		// The background drawable is detached before the activity is torn down.
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		// Only the home/up item is handled; any other item returns false and is not consumed.
		if (item.getItemId() == android.R.id.home) {
			finish();
			status = true;
		}
		return status;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camp:
			// Camp passes an empty URL and end tag, and a plain name rather than a tag as its
			// value.
			startSectionedReservationActivity("Camp", "", "Camp", "");
			break;
		case R.id.btn_classes:
			startSectionedReservationActivity(
					"<apis:GetGroupExSchedules>",
					"http://www.scheduling-vendor.example/ApiService/GetGroupExSchedules", "Classes",
					"</apis:GetGroupExSchedules>");
			break;
		case R.id.btn_programs:
			// Programs uses the same URL as Spa, a lowercase value and no end tag.
			startSectionedReservationActivity("programs",
					"http://www.scheduling-vendor.example/ApiService/GetSPASchedules", "Programs", "");
			break;
		case R.id.btn_bookinfs:
			startSectionedReservationActivity(
					"<apis:GetSCHSchedules>",
					"http://www.scheduling-vendor.example/ApiService/GetSCHSchedules", "Bookings",
					"</apis:GetSCHSchedules>");
			break;
		case R.id.btn_spa:
			startSectionedReservationActivity("<apis:GetSPASchedules>",
					"http://www.scheduling-vendor.example/ApiService/GetSPASchedules", "Spa", "</apis:GetSPASchedules>");

			break;
		}
	}

	public void startSectionedReservationActivity(String value, String url,
			String name, String endTag) {
		// With no network, no activity is started.
		if (Util.checkNetworkStatus(SearchReservationsListActivity.this)) {
			Intent intent = new Intent(SearchReservationsListActivity.this,
					ReservatonsSectionedActivity.class);
			intent.putExtra("selectedModule", value);
			intent.putExtra("endtag", endTag);
			intent.putExtra("selectedModuleName", name);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
}
