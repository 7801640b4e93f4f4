/*
 * Shows a camp's details. It reads the class type, class name, camp id and start and end
 * timestamps from the launching intent, colors the labels with the white-label accent colors and
 * shows the date range as MM-dd-yyyy. If the network check passes, it shows a progress dialog and
 * has CampEnrolPresenterImpl send the camp id. Every CampView callback dismisses that dialog, and
 * only onSuccess writes the returned text on screen. Restoring saved state restarts the app.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.CampEnrolPresenterImpl;
import com.fensaro.vanguard.services.CampEnrollInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.CampView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CampsDetailsActivity extends Activity implements CampView{
	
	private String className;
	private String classType;
	private String startTime;
	private String endTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_camp_details);
		
		RelativeLayout rlmainscreen = (RelativeLayout)findViewById(R.id.campdetail_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Extra keys are case-sensitive: "STARTTIME" and "ENDTIME" are upper case, while "campid"
		// and "classType" are not.
		Bundle bundle = getIntent().getExtras();
		classType = bundle.getString("classType");
		
		getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>CAMP DETAILS</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));

		className = bundle.getString("className");
		String campId = bundle.getString("campid");

		startTime = bundle.getString("STARTTIME");

		endTime = bundle.getString("ENDTIME");
		
		// Must run after startTime and endTime are set, because checkTime reads them.
		initUi();

		if (Util.checkNetworkStatus(CampsDetailsActivity.this)) {
		App.getInstance().showProgressDialog("Loading..", CampsDetailsActivity.this, false);
		// This activity is passed as the view, so the outcome arrives through onSuccess or one of
		// the failure callbacks.
		CampEnrolPresenterImpl camp = new CampEnrolPresenterImpl(new CampEnrollInteractorImpl(new CommuncationHelper()), this);
		camp.sendCamperId(campId);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(CampsDetailsActivity.this);
		finish();
	}

	private void initUi() {

		TextView tvClassType = (TextView) findViewById(R.id.tv_class_type);
		TextView tvClass = (TextView) findViewById(R.id.tv_class_info);
		TextView tvParticipant = (TextView) findViewById(R.id.tv_participant_name);
		
		tvClassType.setText(classType);
		tvClass.setText(className);

		checkTime();
		
		tvClassType.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClass.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvParticipant.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

		RelativeLayout rlCampDetails = (RelativeLayout)findViewById(R.id.rl_class_detail);
		TextView tvDateValue = (TextView) findViewById(R.id.tv_date_info);
		tvDateValue.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

		TextView tvClassTitle = (TextView) findViewById(R.id.tv_class);
		TextView tvDate = (TextView) findViewById(R.id.tv_date);
		TextView tvEnrolledGroup = (TextView) findViewById(R.id.tv_participant);
		TextView tvSpace1 = (TextView) findViewById(R.id.tv_space7);
		TextView tvSpace2 = (TextView) findViewById(R.id.tv_space8);
		TextView tvSpace3 = (TextView) findViewById(R.id.tv_space9);
		
		rlCampDetails.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		tvClassTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvEnrolledGroup.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvSpace1.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvSpace2.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvSpace3.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}


	@Override
	protected void onDestroy() {
		RelativeLayout rlmainscreen = (RelativeLayout)findViewById(R.id.campdetail_main);
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();

	}
	/**
	 * Reformats timestamps of the form yyyy-MM-dd'T'HH:mm:ss to MM-dd-yyyy, dropping the time of
	 * day. If either one fails to parse, its date stays null, formatting it throws, and the outer
	 * catch leaves the field with its layout text.
	 */
	void checkTime() {
		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
					Locale.ENGLISH);

			SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd-yyyy",
					Locale.ENGLISH);


			Date dOne = null;
			Date dTwo = null;
			try {
				dOne = sdf.parse(startTime);
				dTwo = sdf.parse(endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String time1 = sdf1.format(dOne);
			String time2 = sdf1.format(dTwo);

			// The date range goes into tv_participant_name, while onSuccess writes the server
			// value into tv_date_info.
			TextView tvClassDate = (TextView)findViewById(R.id.tv_participant_name);
			tvClassDate.setText(time1 + " - " + time2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onSuccess(String value) {
		App.getInstance().dismissProgressDialog();
		TextView tvParticipant = (TextView) findViewById(R.id.tv_date_info);
		tvParticipant.setText(value);
	}

		/**
		 * The failure callbacks only dismiss the progress dialog; no message is shown and the
		 * fields keep their current text.
		 */
		@Override
		public void onNetworkError() {
			App.getInstance().dismissProgressDialog();
		}
		
		@Override
		public void showErrorMessage(String errormessage) {
			App.getInstance().dismissProgressDialog();
		}
		
		@Override
		public void onReponseFailure() {
			App.getInstance().dismissProgressDialog();
		}
}
