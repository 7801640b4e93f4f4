/*
 * Lists the classes scheduled for one day and opens a detail screen for a tapped class.
 * updateListFragment builds a one-day request for the classes presenter. onClassesSuccess fills
 * the list, marks which classes can be booked and sends the same stored request to the
 * reservations presenter; that presenter's onSuccess refreshes the member's reservations and
 * closes the progress dialog. Horizontal flings on the list become date changes through
 * CalenderUtils and the static swipe listener. The hosting ClassesActivity and the preferences
 * helper sit in static fields shared by every instance.
 */
package com.fensaro.vanguard.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ClassEmailDataItems;
import com.fensaro.vanguard.data.ReservationModelItems;
import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetAllClassInfoPresenter;
import com.fensaro.vanguard.presenter.GetAllClassInfoPresenterImpl;
import com.fensaro.vanguard.presenter.ReservationsPresenter;
import com.fensaro.vanguard.presenter.ReservationsPresenterImpl;
import com.fensaro.vanguard.services.GetAllClassesServiceInteractorImpl;
import com.fensaro.vanguard.services.ReservationserviceInteractorImpl;
import com.fensaro.vanguard.ui.ClassesActivity;
import com.fensaro.vanguard.ui.ClassesDetailActivity;
import com.fensaro.vanguard.ui.adapter.ClassesListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;
import com.fensaro.vanguard.ui.viewlisteners.ReservationsView;
import com.fensaro.vanguard.utils.CalenderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClassesListViewFragment extends Fragment implements
		ClassesView, AdapterView.OnItemClickListener, View.OnTouchListener,
		ReservationsView {

	/**
	 * Static and set in both newInstance and onAttach, so every instance uses the most recently
	 * attached activity.
	 */
	private static ClassesActivity mContext;

	private View mRootview;

	private ListView mListView;
	

	private ClassesListAdapter classListAdapter;

	private GetAllClassInfoPresenter getAllClassInfoPresenter;

	/**
	 * Backs the adapter installed after a successful load; tempistClassDetails backs the adapter
	 * created in initUI.
	 */
	private ArrayList<ClassScheduleInfo> listClassDetails = new ArrayList<ClassScheduleInfo>();

	private GetAllClassesRequest request;

	private String currentSelSiteId;

	private String currentSelSiteName;
	
	/**
	 * Shared preferences helper, created in newInstance, or on attach when it is still null.
	 */
	private static CSIPreferences csi;

	static OnSwipeDateListener onSwipeSelectedListener;

	static CalendarListViewFragment.OnCalendarItemSelectedListener onSelectedListener;

	private ReservationsPresenter reservationPresenter;
	private boolean olSettings;
	/**
	 * The request from the last date load; onClassesSuccess sends it again to the reservations
	 * presenter.
	 */
	private GetAllClassesRequest requestGetAllCls;
	private ArrayList<ClassScheduleInfo> tempistClassDetails = new ArrayList<ClassScheduleInfo>();
	private ClassScheduleInfo classInfo;

	public static ClassesListViewFragment newInstance(ClassesActivity mContext) {
		ClassesListViewFragment fragmentFirst = new ClassesListViewFragment();
		ClassesListViewFragment.mContext = mContext;
		csi =new CSIPreferences(mContext);
		return fragmentFirst;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the class list and attaches the swipe gesture detector.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Both presenters call back into this fragment: the classes presenter through ClassesView
		// and the reservations presenter through ReservationsView.
		getAllClassInfoPresenter = new GetAllClassInfoPresenterImpl(
				new GetAllClassesServiceInteractorImpl(new CommuncationHelper()), this);

		reservationPresenter = new ReservationsPresenterImpl(new
				ReservationserviceInteractorImpl(new CommuncationHelper()),this);
		mRootview = inflater.inflate(R.layout.fragment_calendar_listview,
				container, false);
		initUI();
		final GestureDetector gestureDetector = new GestureDetector(mContext,
				new GestureListener());
		// Passes every event to the gesture detector and returns false, so the list still handles
		// its own scrolling and item clicks.
		final View.OnTouchListener gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		};

		mListView.setOnTouchListener(gestureListener);

		// The starting site id and name come from preferences; currentSlectedSiteID can replace
		// them later.
		currentSelSiteId = csi.getString("Siteid");

		currentSelSiteName = csi.getString("siteName");

		return mRootview;
	}

	/**
	 * Sets the listener notified when a calendar day is selected.
	 * 
	 * @param listener
	 */
	public void setOnCalendarItemSelectedListener(
			final CalendarListViewFragment.OnCalendarItemSelectedListener listener) {
		// Locks on the listener argument, so a null listener throws NullPointerException here.
		synchronized (listener) {
			onSelectedListener = listener;
		}

	}

	/*
	 * OnSwipeDateListener init for swipe forward or backward
	 */

	public void setOnSwipeDateListener(
			final OnSwipeDateListener mOnSwipeListener) {
		onSwipeSelectedListener = mOnSwipeListener;
	}

	/**
	 * Initialize the UI.
	 */

	private void initUI() {
		mListView = (ListView) mRootview.findViewById(R.id.lv_classes);
		classListAdapter = new ClassesListAdapter(mContext,
				R.layout.row_item_class, tempistClassDetails);
		mListView.setAdapter(classListAdapter);
		mListView.setOnItemClickListener(this);

		TextView tvEmptyView = (TextView) mRootview
				.findViewById(R.id.tv_empty_text);

		mListView.setEmptyView(tvEmptyView);

	}

	/**
	 * 
	 * 
	 * Fragments Interface to get the selected date Interface used in Parent
	 * Activity.
	 * 
	 * 
	 */

	public interface OnSwipeDateListener {
		void onSwipeItemSelected(String month, String date,
				int selectedPosition);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (ClassesActivity) activity;
		if (csi == null) {
			csi = new CSIPreferences(mContext);
		}
	}

	/**
	 * Called from Presenter class when classes information is retrieved
	 * successfully.
	 */
	@Override
	public void onClassesSuccess(List<ClassScheduleInfo> classesLists) {
		// The adapter and both lists are emptied first, so a parse failure or a blocked site
		// leaves the empty view showing.
		classListAdapter.clear();
		this.tempistClassDetails.clear();
		this.listClassDetails.clear();
		
		// If the selected site is the sticky site and classes are not allowed there, nothing is
		// listed, the dialog is dismissed and no reservations are requested.
		if (currentSelSiteId.equals(csi.getKeyString("StickySiteID")) && !csi.getBoolean("ClassesAllowedInStickySite")) {
			App.getInstance().dismissProgressDialogContext();	
		}else{
			if (classesLists != null && !classesLists.isEmpty()) {
				listClassDetails.addAll(classesLists);
				try {
					checkTimeComparison();
					// A new adapter bound to listClassDetails replaces the one from initUI; later
					// clicks and clears go to this adapter.
					classListAdapter = new ClassesListAdapter(mContext, R.layout.row_item_class, listClassDetails);
					mListView.setAdapter(classListAdapter);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}

			// Runs even when no classes came back; the reservations callbacks then dismiss the
			// progress dialog.
			reservationPresenter.getAllClassesApi(requestGetAllCls);
		}
	}
	/**
	 * Marks classes bookable only when they start in the future and booking
	 * is still open.
	 * @throws ParseException
	 */
	private void checkTimeComparison() throws ParseException {
		ArrayList<ClassScheduleInfo> scheduleInfoList=new ArrayList<ClassScheduleInfo>();
		Date currentTime = new Date();	
		for (ClassScheduleInfo classInfoTemp: listClassDetails) {
			SimpleDateFormat sdf;
			
				sdf = new SimpleDateFormat("MM/dd/yyyy'T'hh:mm a",Locale.ENGLISH);
		
			// The class date and start time are joined with a literal T. The date must therefore
			// be MM/dd/yyyy and the time a 12-hour value with AM or PM, such as 07:30 PM; any
			// other shape throws ParseException and ends the loop.
			Date time1 = sdf.parse(classInfoTemp.getClassDate() + "T"+ classInfoTemp.getStartTime());
			// A class is bookable only when it starts after the current time and booking is not
			// closed; a class starting now or earlier is never bookable.
			if (currentTime.before(time1)) {
				if (!classInfoTemp.isBookingClosed()) {
					classInfoTemp.setClickable(true);
				}else{
					classInfoTemp.setClickable(false);
				}
			}else{
				classInfoTemp.setClickable(false);
			}
			// Every item is kept and only its clickable flag changes, so the list is rebuilt with
			// the same items in the same order.
			scheduleInfoList.add(classInfoTemp);
		}
		if (scheduleInfoList.isEmpty()) {
			listClassDetails.clear();
		}else{
			listClassDetails.clear();
			listClassDetails.addAll(scheduleInfoList);
		}
	}

	/**
	 * Enabled when network error occurs.
	 */
	@Override
	public void onNetworkError() {

		App.getInstance().dismissProgressDialogContext();

	}

	/*
	 * dimiss dialog when an error occurs.
	 */
	@Override
	public void showErrorMessage(final String message) {
		App.getInstance().dismissProgressDialogContext();
	}

	/*
	 * Dialog dismiss when destroy
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onDestroy()
	 */

	@Override
	public void onDestroy() {
		super.onDestroy();
		App.getInstance().dismissProgressDialogContext();

	}

	/**
	 * Dismisses the progress dialog when the request fails.
	 */

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialogContext();
	}

	/**
	 * Requests the classes of the selected date.
	 * 
	 * @param selectedDate
	 * @param sitename
	 */

	public void updateListFragment(final String selectedDate,
			final String sitename) {

		// Without a network nothing happens: no dialog, no request, and requestGetAllCls keeps its
		// previous value.
		if (Util.checkNetworkStatus(mContext)) {
			App.getInstance().showProgressDialogContext(
					"Loading..", mContext, false);

			String siteid;
			// Logged-in members query their sticky site and guests the selected site; a missing id
			// becomes "0" below.
			if (csi.getBoolean("isMemberLogged")) {
				siteid = csi.getString("StickySiteID", null);
			} else {
				siteid = csi.getString("Siteid", null);
			}

			requestGetAllCls = new GetAllClassesRequest();
			// Start and end are the same date, so the request covers exactly one day.
			requestGetAllCls.setStartTime(selectedDate);
			requestGetAllCls.setEndTime(selectedDate);
			if (siteid == null) {
				siteid = "0";
			}
			requestGetAllCls.setSiteId(siteid);
			// For a member, the given site name is sent as the current-user site, falling back to
			// the site id when it is null; guests always send "0".
			if (csi.getBoolean("isMemberLogged")) {
				if (sitename == null) {
					requestGetAllCls.setCurrentUserSiteID(siteid);
				}else{
					requestGetAllCls.setCurrentUserSiteID(sitename);
				}
			}else{
				requestGetAllCls.setCurrentUserSiteID("0");
			}
			requestGetAllCls.setMemberNumber(csi.getString("memNo"));

			getAllClassInfoPresenter.getAllClassesApi(requestGetAllCls);
		}
	}

	public void currentSlectedSiteID(String siteId, String siteNameSelected) {
		currentSelSiteId = siteId;
		currentSelSiteName = siteNameSelected;
	}

	/**
	 * This method is used for vanguard search method
	 * 
	 * @param request
	 */
	public void updateListFragment(final GetAllClassesRequest request) {
		// Kept only in this field; results are requested through the search call of the classes
		// presenter rather than the date-load call.
		this.request = request;
		if (Util.checkNetworkStatus(mContext)) {
			App.getInstance().showProgressDialogContext(
					"Loading..", mContext, false);

			getAllClassInfoPresenter.getSearchClassesApi(request);
		}

	}

	public void clearListFragment(final boolean olsSettings) {
		this.olSettings = olsSettings;
		// Clears only when the adapter exists and has items; the flag is stored either way.
		if (null != classListAdapter && !classListAdapter.isEmpty()) {
			classListAdapter.clear();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads from whichever adapter is installed, so after a load the positions refer to
		// listClassDetails.
		classInfo = classListAdapter.getItem(position);
		gotoClassDetailScreen();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Consumes every touch it receives.
		return true;
	}

	@Override
	public void onOlsSettingsSuccess(MemberInfo memberInfo) {

	}

	@Override
	public void onSuccess(List<MemberScheduleInfo> memberInfoLst) {
		List<MemberScheduleInfo> reservationInfo = ReservationModelItems.getInstance().getInfoList();
		// A null or empty result keeps the previous reservations; the dialog is dismissed in
		// either case.
		if (memberInfoLst != null && !memberInfoLst.isEmpty()) {
			reservationInfo.clear();
			reservationInfo.addAll(memberInfoLst);
			// Redraws the rows after the shared reservation list has been replaced.
			classListAdapter.notifyDataSetChanged();
		}
		App.getInstance().dismissProgressDialogContext();

	}

	private void gotoClassDetailScreen() {
		Log.d("CSI",
				"on  item date is " + classInfo.getClassDate());

		// Adds the activity to the application's classes collection before the detail screen
		// starts.
		App.getInstance().classes.add(mContext);
		Intent intent = new Intent(mContext, ClassesDetailActivity.class);
		Bundle mBundle = new Bundle();

		mBundle.putBoolean("ClassBookable", classInfo.isClickable());
		mBundle.putString("classType",classInfo.getClassName());
		mBundle.putString("classDate",classInfo.getClassDate());
		mBundle.putString("info",classInfo.getCategoryName());
		mBundle.putString("start",classInfo.getStartTime());
		mBundle.putString("end",classInfo.getEndTime());
		mBundle.putString("ScheduleId",classInfo.getScheduleId());
		String sites = currentSelSiteId;
		String sitenames = currentSelSiteName;
		// A site id of "0" falls back to the site id and name stored in preferences.
		if ("0".equals(currentSelSiteId)) {
			sites = csi.getString("Siteid");
			sitenames = csi.getString("siteName");
		}
		mBundle.putString("CurrentSelectedSite",sites);
		mBundle.putString("CurrentSelectedSiteName",sitenames);
		ClassEmailDataItems.getInstance().setScheduleId(classInfo.getScheduleId());
		// A missing location is passed on as an empty string.
		if (classInfo.getLocation() != null) {
			mBundle.putString("resource", classInfo.getLocation());
		}else{
			mBundle.putString("resource", "");
		}

		mBundle.putString("instructor",classInfo.getInstructor());
		mBundle.putString("availableSpots", classInfo.getCapacity());
		mBundle.putInt("memMax", classInfo.getMemMax());
		mBundle.putInt("memEnrolled", classInfo.getMemRolled());
		mBundle.putInt("WaitingMax", classInfo.getWaitingMax());
		mBundle.putBoolean("isCancelled", classInfo.isCancelled());
		mBundle.putInt("MemWaiting", classInfo.getMemWaiting());
		mBundle.putBoolean("IsClassWalkIn", classInfo.isClassWalkIn());
		mBundle.putBoolean("IsSubtituteInstructor", classInfo.isSubInstructor());
		mBundle.putString("biourl", classInfo.getBioUrl());
		mBundle.putString("memfee", classInfo.getFees());
		// Fees of "0" are rewritten as "0.00" on the class item itself, so the change stays in the
		// list after this screen opens.
		if ("0".equals(this.classInfo.getMemFees())) {
			this.classInfo.setMemFees("0.00");
		}
		if ("0".equals(this.classInfo.getNonMemFees())) {
			this.classInfo.setNonMemFees("0.00");
		}
		mBundle.putString("MemberFees", classInfo.getMemFees());
		mBundle.putString("NonMemberFees", classInfo.getNonMemFees());
		mBundle.putString("ScheduleGuid", classInfo.getScheduleGuid());
		intent.putExtras(mBundle);
		// Request code 0 identifies the result returned by the detail screen.
		startActivityForResult(intent, 0);
	}
	 // GestureDetector to detect the swipe event
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Horizontal distance in pixels that the finger must travel; the velocity threshold is in
         * pixels per second.
         */
        private static final int SWIPE_THRESHOLD = 800;
        private static final int SWIPE_VELOCITY_THRESHOLD = 800;

        @Override
        public boolean onDown(final MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                final float velocityX, final float velocityY) {

            // A right-to-left swipe is checked on distance alone, with no velocity test. For
            // example, moving from x 1000 to x 100 covers 900, which is above 800, so true is
            // passed.
            if (e1.getX() > e2.getX()
                    && (e1.getX() - e2.getX()) > SWIPE_THRESHOLD) {
            	mListView.setClickable(false);
                CalenderUtils.updateDateOnSwipe(true, onSwipeSelectedListener,
                		mContext);

            }

            // A left-to-right swipe must beat both the distance and the velocity threshold, and
            // passes false.
            if (e1.getX() < e2.getX()
                    && (e2.getX() - e1.getX()) > SWIPE_THRESHOLD
                    && velocityX > SWIPE_VELOCITY_THRESHOLD) {
            	mListView.setClickable(false);

                CalenderUtils.updateDateOnSwipe(false, onSwipeSelectedListener,
                		mContext);
            }

            // The default SimpleOnGestureListener returns false here, and the touch listener
            // ignores the result in any case.
            return super.onFling(e1, e2, velocityX, velocityY);
        }



    }
	
}
