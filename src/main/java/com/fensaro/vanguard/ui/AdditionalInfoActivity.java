/*
 * Collects the required extra-field choices for the program currently held in
 * SearchReservationsModelItems and sends that program to the member's cart. onCreate builds the
 * presenter and asks for the program's field definitions, and getUdfList turns the reply into an
 * XML fragment kept in udfXml. onClick checks the checkbox groups, then sends the schedule GUID,
 * member ID, wait-list flag and that fragment in the cart request. The cart reply either opens
 * OrderSummaryActivity straight away or, when the item was only added to the cart, fetches the
 * cart and picks the order summary or BookingProcessActivity based on the amount due.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.AddProgramMembersInCart;
import com.fensaro.vanguard.dataobjects.transfer.BuddyList;
import com.fensaro.vanguard.dataobjects.transfer.CourseList;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;
import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;
import com.fensaro.vanguard.dataobjects.transfer.ProgramFiler;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.UdfList;
import com.fensaro.vanguard.dataobjects.transfer.UdfValue;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.AddProgramMembersInCartPresenterImpl;
import com.fensaro.vanguard.presenter.GetCartByMemberPresenterImpl;
import com.fensaro.vanguard.presenter.ProgramsPresenter;
import com.fensaro.vanguard.presenter.ProgramsPresenterImpl;
import com.fensaro.vanguard.services.AddProgramMembersInCartInteractorImpl;
import com.fensaro.vanguard.services.GetCartByMemberInteractorImpl;
import com.fensaro.vanguard.services.ProgramsInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.AddProgramMembersInCartView;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberView;
import com.fensaro.vanguard.ui.viewlisteners.ProgramsView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for three presenters: programs (field list), add-to-cart and
 * cart-by-member. The ProgramsView callbacks that this screen never triggers only log.
 */
public class AdditionalInfoActivity extends Activity implements View.OnClickListener, CustomDialog.OnDialogActionListener,ProgramsView,AddProgramMembersInCartView, GetCartByMemberView {

	protected View lastView;

	protected BuddyList equipment;

	/**
	 * Created in onCreate and reused by onClick when the field list has to be requested again.
	 */
	ProgramsPresenter programPresenter;

	private CustomDialog equipmentDialog;

	/**
	 * Read from the launching intent; it is sent with the cart request and decides whether site
	 * and date are passed on after a direct booking.
	 */
	private boolean isEnrollinWaitList;

	private String siteName;

	private String programeName;

	private String dateExpected;

	private String timeExpected;

	/**
	 * The nine boxes are bound in setwhiteLabelColor, so that method must run before any onClick.
	 */
	private CheckBox one;

	private CheckBox two;

	private CheckBox three;

	private CheckBox four;

	private CheckBox five;

	private CheckBox six;

	private CheckBox seven;

	private CheckBox eight;

	private CheckBox nine;

	private String memberID;
	
	/**
	 * Null until the first getUdfList callback, and onClick tests for that null. Each callback
	 * rebuilds it from scratch.
	 */
	private StringBuffer udfXml;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programs_additionalinfo);

		Button next = (Button) findViewById(R.id.btn_program_addinfo_next);
		next.setOnClickListener(this);

		// Extra keys are case-sensitive and must match what the launching screen puts in; a
		// missing string extra leaves the field null.
		isEnrollinWaitList = getIntent().getBooleanExtra("isEnrollinWaitList", false);
	
		memberID=getIntent().getStringExtra("memberID");
		
		siteName = getIntent().getStringExtra("SiteName");
		programeName = getIntent().getStringExtra("ProgramName");
		timeExpected = getIntent().getStringExtra("Time");
		dateExpected = getIntent().getStringExtra("Date");

		// Besides colouring the screen, this binds the checkbox fields that onClick reads.
		setwhiteLabelColor();

		getActionBar().setDisplayHomeAsUpEnabled(true);

		equipmentDialog = new CustomDialog(this);
        
		programPresenter = new ProgramsPresenterImpl(this, new ProgramsInteractorImpl(new CommuncationHelper()));
		
		// Assumes a program was already chosen on an earlier screen; a null here would fail on the
		// next line.
		ProgramList program = SearchReservationsModelItems.getInstance().getCurrentProgramList();
		
		String serviceGuid = program.getScheduleGuid();
		
		
		//Get user definition request 
		if (Util.checkNetworkStatus(this)) {
			// The dialog is dismissed by getUdfList on success or by onNetworkError. Without
			// network no request is made and udfXml stays null.
			App.getInstance().showProgressDialog("Loading..", this, false);
			programPresenter.getUdf(serviceGuid);
		}

	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Instead of restoring state, the app is restarted and this screen closes.
		Util.restartApp(this);
		finish();
	}

	@SuppressWarnings("deprecation")
	private void setwhiteLabelColor() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.additional_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		// Color.parseColor throws IllegalArgumentException if a white-label colour string is not
		// in a format it accepts.
		this.getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		this.getActionBar().setTitle(
				Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>BOOKING PROCESS</font>"));

		this.findViewById(R.id.rl_programs_addinfo).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		TextView tvEquipmentTitle = (TextView) findViewById(R.id.tv_program_aditionalinfo);
		Button btnNext = (Button) findViewById(R.id.btn_program_addinfo_next);

		tvEquipmentTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		btnNext.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		btnNext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));

		LinearLayout llprograminfo = (LinearLayout) findViewById(R.id.ll_programs_addinfo);
		llprograminfo.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

		// Groups checked in onClick: one/two aftercare, three/four bus, five participant, six to
		// nine shirt size.
		one = (CheckBox) findViewById(R.id.rb_program_addinfo_aftercare_no);
		two = (CheckBox) findViewById(R.id.rb_program_addinfo_aftercare_yes);
		three = (CheckBox) findViewById(R.id.rb_program_addinfo_bus_no);
		four = (CheckBox) findViewById(R.id.rb_program_addinfo_bus_yes);
		five = (CheckBox) findViewById(R.id.rb_program_addinfo_participant);
		six = (CheckBox) findViewById(R.id.rb_program_addinfo_shirt_l);
		seven = (CheckBox) findViewById(R.id.rb_program_addinfo_shirt_m);
		eight = (CheckBox) findViewById(R.id.rb_program_addinfo_shirt_s);
		nine = (CheckBox) findViewById(R.id.rb_program_addinfo_shirt_xl);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_program_addinfo_next) {
			// Groups are tested in order and only the first unfilled one shows the toast. For
			// example, aftercare and bus set but no shirt size stops at the shirt check. The box
			// states only gate the request; they are not written into udfXml.
			if (!one.isChecked() && !two.isChecked()) {
				Toast.makeText(AdditionalInfoActivity.this, "Please select required User-Defined Fields", Toast.LENGTH_LONG)
						.show();
			} else if (!three.isChecked() && !four.isChecked()) {
				Toast.makeText(AdditionalInfoActivity.this, "Please select required User-Defined Fields", Toast.LENGTH_LONG)
						.show();
			} else if (!five.isChecked()) {
				Toast.makeText(AdditionalInfoActivity.this, "Please select required User-Defined Fields", Toast.LENGTH_LONG)
						.show();
			} else if (!six.isChecked() && !seven.isChecked() && !eight.isChecked() && !nine.isChecked()) {
				Toast.makeText(AdditionalInfoActivity.this, "Please select required User-Defined Fields", Toast.LENGTH_LONG)
						.show();
			} else if (Util.checkNetworkStatus(AdditionalInfoActivity.this)){
			
				// Dismissing first means a dialog still open from an earlier step is replaced
				// rather than stacked.
				App.getInstance().dismissProgressDialog();
				App.getInstance().showProgressDialog("Loading..", this, false);
				
				AddProgramMembersInCartPresenterImpl mAddProgramMembersInCartPresenterImpl = new AddProgramMembersInCartPresenterImpl(new AddProgramMembersInCartInteractorImpl(new CommuncationHelper()), this);
				
				final String scheduleGuid = SearchReservationsModelItems.getInstance().getCurrentProgramList().getScheduleGuid();
				
				// If the field list never arrived, for example when onCreate skipped the request
				// because there was no network, it is requested again instead of sending the cart request.
				if (udfXml == null) {
					programPresenter.getUdf(scheduleGuid);
					return;
				}
				// Sends whatever getUdfList built; an empty field list gives an empty string here,
				// not null.
				mAddProgramMembersInCartPresenterImpl.addProgramMembersInCart(scheduleGuid, memberID, isEnrollinWaitList, udfXml.toString());
				
			}
		}

	}

	@Override
	public void getUdfList(List<UdfList> courseList) {
		
		// A new buffer per reply, so a repeated request never duplicates sessions.
		udfXml=new StringBuffer();
        App.getInstance().dismissProgressDialog();
		
		// Each field becomes one OLSUDFSession with zero session and reservation IDs. A field with
		// two values gets two id/value pairs in the same session, so two fields with 2 and 1
		// values give two sessions holding three pairs in total.
		for (UdfList udfList : courseList) {
			
			udfXml.append("<apis:OLSUDFSession>");
			
			udfXml.append("<apis:OlsUdfSessionId>0</apis:OlsUdfSessionId>");
			
			udfXml.append("<apis:ReservationId>0</apis:ReservationId>");
			
			udfXml.append("<apis:UdfId>").append(udfList.getUdfId()).append("</apis:UdfId>");
			
			ArrayList<UdfValue> udfValueList= udfList.getUdfValues();
			
			for (UdfValue udfValue : udfValueList) {
				
				udfXml.append("<apis:UDFvalueid>").append(udfValue.getUdfValueId()).append("</apis:UDFvalueid>");
				
				udfXml.append("<apis:UDFvalue>").append(udfValue.getUdfValue()).append("</apis:UDFvalue>");
				
			}
			
			udfXml.append("</apis:OLSUDFSession>");
			
			
		}
		
	}
	
	

	/**
	 * Not requested by this screen; these callbacks only log.
	 */
	@Override
	public void onGetSiteInfoSuccess(ArrayList<SiteList> arrayList) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void getCategoriesSuccess(List<ProgramCategory> radiiInfoList) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void getCourseList(List<CourseList> courseList) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void getProgramList(List<ProgramList> courseList) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void getBuddyList(List<BuddyList> buddyList) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void getInstructorsSuccess(List<ProgramFiler> instructors) {
		Log.d("CSI", "PMD issue");
	}

	@Override
	public void onNetworkError() {
		// Only closes the progress dialog; udfXml stays as it was, so a later click may re-request
		// the fields.
		App.getInstance().dismissProgressDialog();   
	}

	@Override
	public void onAddProgramMembersInCartSuccess(AddProgramMembersInCart res) {
		// A direct booking goes straight to the order summary with a zero total; this screen
		// registers itself in App's activity list and closes.
		if(res.isBooked()){
			App.getInstance().activities.add(this);
		
			Intent intent = new Intent(this, OrderSummaryActivity.class);
	
			// Site and date are passed only for wait-list enrolments; program name and time are
			// always passed.
			if(isEnrollinWaitList){
					
				intent.putExtra("isEnrollinWaitList", isEnrollinWaitList);
				intent.putExtra("siteName", siteName);
				intent.putExtra("dateExpected", dateExpected);
			}
			intent.putExtra("ProgramName", programeName);
			intent.putExtra("timeExpected", timeExpected);
			intent.putExtra("TotalAmount", "0");
			this.startActivity(intent);
			finish();
		}else if(res.isAddedToCart()){
			GetCartByMemberPresenterImpl mGetCartByMemberPresenterImpl=new GetCartByMemberPresenterImpl(this,new GetCartByMemberInteractorImpl(new CommuncationHelper()));
		
			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", this, false);
				mGetCartByMemberPresenterImpl.getCartByMemberPresenter("PRG_Program_Registration");
			}
		}
	}

	@Override
	public void showErrorMessageInCart(String message) {   App.getInstance().dismissProgressDialog();
    
		// With a null message only the progress dialog is closed.
		if (message != null) {
		
			equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
		}
		
	}

	@Override
	public void onResponseFailedInCart() {
		App.getInstance().dismissProgressDialog();
		
	}

	@Override
	public void actionOnCancel(int type) {
		Log.d("CSI", "ok Clicked");
		
	}

	@Override
	public void actionOnOK(int type) {
		   Log.d("CSI", "cancel Clicked");
	}

	@Override
	public void onDeviceBackPressed() {
	}

	@Override
	protected void onDestroy() {

		if (equipmentDialog != null && equipmentDialog.isShowing()) {
			equipmentDialog.cancel();
		}
		((RelativeLayout) this.findViewById(R.id.additional_main)).setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		if (equipmentDialog != null && equipmentDialog.isShowing()) {

			equipmentDialog.cancel();

		}

		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar home item is handled, by closing the screen; other items report
		// false.
		boolean hndlr = false;
		int i = item.getItemId();
		if (i == android.R.id.home) {
			finish();
			hndlr = true;
		}

		return hndlr;
	}

	@Override
	public void onCartByMemberSuccess(
			GetCartByMemberResponse getCartByMemberView) {
		
		// A null response is treated like an empty cart: order summary with a zero total. This
		// screen stays open on that path.
		if (getCartByMemberView == null) {
			
			App.getInstance().dismissProgressDialog();
			App.getInstance().activities.add(this);
		
			Intent intent = new Intent(this, OrderSummaryActivity.class);
		
			intent.putExtra("ProgramName", programeName);
			intent.putExtra("timeExpected", timeExpected);
		
			intent.putExtra("TotalAmount", "0");
			startActivity(intent);
		
		} else {
			
			// Only the exact text "0.0000" counts as free. Any other text, for example "0" or
			// "0.00", goes to the payment branch.
			if (getCartByMemberView.getMemberCartList().getAmount().equals("0.0000")) {
		
				App.getInstance().dismissProgressDialog();
				App.getInstance().activities.add(this);
		
				Intent intent = new Intent(this, OrderSummaryActivity.class);
				intent.putExtra("ProgramName", programeName);
				intent.putExtra("timeExpected", timeExpected);
		
				intent.putExtra("TotalAmount", "0");
				startActivity(intent);
			
			} else {
				
				App.getInstance().dismissProgressDialog();
				
				App.getInstance().activities.add(this);
				
				// Amount, tax and site ID are passed exactly as the server returned them, and this
				// screen then closes.
				Intent intent = new Intent(this, BookingProcessActivity.class);
				intent.putExtra("TotalAmount", getCartByMemberView.getMemberCartList().getAmount());
				intent.putExtra("Tax", getCartByMemberView.getMemberCartList().getTax());
				intent.putExtra("SiteID", getCartByMemberView.getMemberCartList().getSiteId());
		
				startActivity(intent);
				
				finish();
			}
		}
		
	}

	@Override
	public void onNetworkErrorCartByMember() {
		// Only the progress dialog is closed; no message is shown for a network failure while
		// fetching the cart.
		App.getInstance().dismissProgressDialog();
		
	}

	@Override
	public void showErrorMessageCartByMember(String message) {
		App.getInstance().dismissProgressDialog();
	   
		if (message != null) {
			
			equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
		}		
	}
}
