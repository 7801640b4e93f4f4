/*
 * Shows one program reservation and offers either booking or cancelling, depending on the
 * "BookStatus" intent extra. The program shown is the current one held by the
 * SearchReservationsModelItems singleton. Booking hands the program's schedule GUID to
 * ProgramsClassesListActivty. Cancelling asks for confirmation through CustomDialog, whose button
 * codes return to actionOnCancel and actionOnOK; a confirmed cancel goes through
 * CancelProgramPresenterImpl, which answers through the BookReservationView callbacks at the end
 * of the class. A progress dialog is shown before that request, and each of those three callbacks
 * dismisses it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.CancelProgramPresenterImpl;
import com.fensaro.vanguard.services.CancelProgramInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.BookReservationView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

public class ProgramReservationDetailActivity extends Activity implements View.OnClickListener,CustomDialog.OnDialogActionListener,BookReservationView {

	/**
	 * Raw "BookStatus" extra. Only the exact, case-sensitive "Waitlisted" selects the cancel
	 * button; anything else, null included, selects booking.
	 */
	private String bookingStatus;
	/**
	 * One dialog is reused for both the cancel confirmation and server error messages, and it
	 * reports button taps back to this activity.
	 */
	private CustomDialog classDialog;
	/**
	 * Source of the "memId" sent with a cancel request.
	 */
	private CSIPreferences pref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programs_detailview_reservation);
		// The title is built as HTML so that a font tag can carry the white-label primary text
		// color.
		getActionBar().setTitle(Html.fromHtml("<font color='"+ DynamicWhiteLabelColor.getPrimaryTextColor()+ "'>PROGRAM DETAILS</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// getExtras() must be non-null, so the launching intent needs at least one extra. A
		// missing "BookStatus" gives null and therefore the booking layout.
		bookingStatus=getIntent().getExtras().getString("BookStatus");
		classDialog = new CustomDialog(this);
		pref  = new CSIPreferences(this);
		initUi();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The shown program lives in the in-memory singleton, not in the saved Bundle, so the
		// screen is not rebuilt after restoration. Instead the app is restarted and this instance
		// closes.
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar up arrow is handled, by closing the screen; every other item returns
		// false without going to super.
		boolean onOptions = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			onOptions = true;
		}
		return onOptions;
	}

	private void initUi(){
		
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.program_reservation_main);
		// SetBackgroundImageTask is given the root layout; onDestroy clears that layout's
		// background again.
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute(); 
		
		TextView siteName  = (TextView) findViewById(R.id.tv_pr_site_name);
		TextView timeTxt = (TextView) findViewById(R.id.tv_pr_time_info);
		TextView programNameTxt = (TextView) findViewById(R.id.tv_pr_name_info);
		TextView resourceTxt = (TextView) findViewById(R.id.tv_pr_resource_info);
		TextView programDateTxt = (TextView) findViewById(R.id.tv_pr_date_range_info);
		TextView participantTxt= (TextView) findViewById(R.id.tv_pr_participant_info);
		TextView daysTxt = (TextView) findViewById(R.id.tv_pr_days_info);
        TextView insTxt = (TextView) findViewById(R.id.tv_pr_instructor_info);
        TextView durationTxt = (TextView) findViewById(R.id.tv_pr_duration_info);
        
        Button book = (Button) findViewById(R.id.btn_programs_book);
        Button cancel = (Button) findViewById(R.id.btn_programs_cancel);
        
        // Every color in this class is parsed with Color.parseColor, so each
        // DynamicWhiteLabelColor getter must return a string it accepts, such as "#RRGGBB", or
        // parseColor throws while the screen is built.
        book.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        book.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        
        cancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        cancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        
        // Exactly one of the two buttons is visible, and only that one gets a click listener, so
        // onClick never receives the hidden button's id.
        if("Waitlisted".equals(bookingStatus)){
        	cancel.setVisibility(View.VISIBLE);
        	book.setVisibility(View.GONE);
        	cancel.setOnClickListener(this);
        }else{
        	cancel.setVisibility(View.GONE);
        	book.setVisibility(View.VISIBLE);
        	book.setOnClickListener(this);
        }
        // Colors the static labels and value fields before the values are filled in; text color
        // and text are set independently, so this order is harmless.
        setwhiteLabelColor();
        // The caller must have set the current program on the singleton before starting this
        // activity; if it is null, the first getter below throws.
        ProgramList program = SearchReservationsModelItems.getInstance().getCurrentProgramList();
        
        siteName.setText(program.getSiteName());
        // The site name is colored separately because setwhiteLabelColor does not touch this view.
        siteName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        
		timeTxt.setText(program.getTimes());
		
		programNameTxt.setText(program.getProgramName());
		
		resourceTxt.setText(program.getResource());
	
		participantTxt.setText(program.getParticipant());

		// Only the start date goes into the date-range field.
		programDateTxt.setText(program.getProgramStartDate());
	
        durationTxt.setText(program.getDuration());
		
		daysTxt.setText(program.getDaysOfWeeks());
        
		String instructor = program.getInstructor();
        // "tba" in any case is shown as plain text and is not clickable. Any other value, null
        // included (as empty text), is parsed as HTML and opens the instructor bio on tap.
        if (instructor != null && instructor.equalsIgnoreCase("tba") ) {
        	insTxt.setText(instructor);
        	insTxt.setOnClickListener(null);
        }else{
        	insTxt.setText(Html.fromHtml(instructor != null ? instructor : ""));
        	insTxt.setOnClickListener(this);
        }
	}
	/**
	 * Paints the detail panel with the accent background and gives the accent text color to eight
	 * label views, their eight value views and eight spacer views.
	 */
	private void setwhiteLabelColor(){
		
		findViewById(R.id.rl_programs_detail).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		
		TextView tvClassType=(TextView)findViewById(R.id.tv_pr_name);
		TextView tvClassDate=(TextView)findViewById(R.id.tv_pr_participant);
		TextView tvInstructor=(TextView)findViewById(R.id.tv_pr_date_range);
		TextView tvDuration=(TextView)findViewById(R.id.tv_pr_time);
		TextView tvTime=(TextView)findViewById(R.id.tv_pr_duration);
		TextView tvParticipant=(TextView)findViewById(R.id.tv_pr_days);
		TextView txtEq=(TextView)findViewById(R.id.tv_pr_instructor);
		TextView tvClass=(TextView)findViewById(R.id.tv_pr_resource);
		
		TextView tvDate=(TextView)findViewById(R.id.tv_pr_name_info);
		TextView tvInstructorTitle=(TextView)findViewById(R.id.tv_pr_participant_info);
		TextView tvDurationTitle=(TextView)findViewById(R.id.tv_pr_date_range_info);
		TextView tvTimeTitle=(TextView)findViewById(R.id.tv_pr_time_info);
		TextView tvParticipantTitle=(TextView)findViewById(R.id.tv_pr_duration_info);
		TextView tvClassInfo=(TextView)findViewById(R.id.tv_pr_days_info);
		TextView tvEqName=(TextView)findViewById(R.id.tv_pr_instructor_info);
		TextView tvEqName1=(TextView)findViewById(R.id.tv_pr_resource_info);
		
		
		TextView tvemptyspace1=(TextView)findViewById(R.id.tv_space1);
		TextView tvemptyspace2=(TextView)findViewById(R.id.tv_space2);
		TextView tvemptyspace3=(TextView)findViewById(R.id.tv_space3);
		TextView tvemptyspace4=(TextView)findViewById(R.id.tv_space4);
		TextView tvemptyspace5=(TextView)findViewById(R.id.tv_space5);
		TextView tvemptyspace6=(TextView)findViewById(R.id.tv_space6);
		TextView tvemptyspace7=(TextView)findViewById(R.id.tv_space7);
		TextView tvemptyspace8=(TextView)findViewById(R.id.tv_space8);
		
		
		tvClassType.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvDuration.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClassDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvInstructor.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvTime.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvParticipant.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClass.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvInstructorTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvDurationTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvTimeTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvParticipantTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));		
		tvClassInfo.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvEqName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvEqName1.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtEq.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		
		tvemptyspace1.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace2.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace3.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace4.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace5.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace6.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace7.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace8.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		
	}
    @Override
	protected void onDestroy() {
		// Clears the background of the root layout that SetBackgroundImageTask received, before
		// the framework tears the activity down.
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.program_reservation_main);	
		mainLayout.setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btn_programs_book:
			
			// Booking proceeds only when Util.checkNetworkStatus returns true; otherwise the tap
			// does nothing further here.
			if(Util.checkNetworkStatus(this)){
				ProgramList programList = SearchReservationsModelItems.getInstance().getCurrentProgramList();
				Intent programsClassList = new Intent(this,ProgramsClassesListActivty.class);
				programsClassList.putExtra("scGuid", programList.getScheduleGuid());
				startActivity(programsClassList);
				// This activity is added to App's programs collection after the next screen
				// starts. It is not finished here, so it stays open underneath.
				App.getInstance().programs.add(this);
			}
			break;
		case R.id.tv_pr_instructor_info:
			 ProgramList program = SearchReservationsModelItems.getInstance().getCurrentProgramList();
			 String bioUrl =program.getBioUrl();
			 // With no bio URL the tap is ignored, even though the listener is attached for every
			 // non-"tba" instructor.
			 if(bioUrl!=null){
			 Intent instructorDetailActivity = new Intent(this,InstructorDetailsActivity.class);
			 instructorDetailActivity.putExtra("biourl", bioUrl);
			 startActivity(instructorDetailActivity);
			 }
			 
			break;
		case R.id.btn_programs_cancel:
			// The No button carries code 10000001 and the Yes button 10000002. These return
			// through actionOnCancel and actionOnOK, which compare against the same literals, so
			// both sides must change together.
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_cancel_program), R.string.rb_no, R.string.rb_yes, 10000001, 10000002);
			break;
		}
	}

	@Override
	public void onDeviceBackPressed() {
		
	}

	@Override
	public void actionOnCancel(int type) {
		// Only the No code from the cancel prompt shows this toast; codes from other dialogs fall
		// through silently.
		if (type == 10000001) {
			Toast.makeText(this, "No", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void actionOnOK(int type) {
		if (type == 10000002) {
			// A new presenter and interactor are built for each confirmation, and the presenter
			// receives this activity as the view for the callbacks below.
			CancelProgramPresenterImpl program = new CancelProgramPresenterImpl(new CancelProgramInteractorImpl(new CommuncationHelper()), this);
			ProgramList programList = SearchReservationsModelItems.getInstance().getCurrentProgramList();
			// The progress dialog appears only when the request is actually sent, so every
			// dismissal in the callbacks pairs with this call.
			if(Util.checkNetworkStatus(this)){
				App.getInstance().showProgressDialog("Loading..", this,false);
				// The member id comes from preferences under "memId", and the schedule GUID
				// identifies which program is cancelled.
				program.cancelProgram(programList.getScheduleGuid(), pref.getString("memId"));
			}
		}
		
	}

	@Override
	public void onBookReservationSuccess(BookReservation bookReservation) {
		App.getInstance().dismissProgressDialog();
		// Only the exact string "true" counts as success, which closes the screen with RESULT_OK
		// for the caller. Any other value just removes the progress dialog and leaves the screen
		// open.
		if(bookReservation.getValue().equals("true")){
			Toast.makeText(this, "Cancel Booking Successful", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		}
		
	 }

	@Override
	public void onNetworkErrorBookReservation() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageBookReservation(String errorMessage) {
		App.getInstance().dismissProgressDialog();
		if(errorMessage != null){
			// The error dialog uses codes 0 and -1, which match neither literal checked in the
			// action handlers, so its buttons trigger nothing there. A null message shows no
			// dialog at all.
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, errorMessage, android.R.string.ok, -1, 0, -1);
		}
		
	}

}
