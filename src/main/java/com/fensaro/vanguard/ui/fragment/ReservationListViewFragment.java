/*
 * Shows the user's reservations for one selected day and offers navigation to the booking screens.
 * The host calls updateListFragment with a yyyy-MM-dd date. That method stores a display form, a
 * request form and the English short weekday, then sendReq asks ReservationsPresenter for that
 * day's schedule. The presenter answers through the ReservationsView callbacks, where onSuccess
 * filters entries by weekday, rewrites program times into timestamps, sorts them and fills the
 * adapter. onCreateView must run first because it creates the presenter, adapter and list; tapping
 * a row opens a detail screen built from that entry, and horizontal flings hand a direction to
 * CalenderUtils.
 */
package com.fensaro.vanguard.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ReservationModelItems;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;
import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.Providers;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.ReservationsPresenter;
import com.fensaro.vanguard.presenter.ReservationsPresenterImpl;
import com.fensaro.vanguard.services.ReservationserviceInteractorImpl;
import com.fensaro.vanguard.ui.BarCodeActivity;
import com.fensaro.vanguard.ui.BookingSearchActivity;
import com.fensaro.vanguard.ui.ClassesActivity;
import com.fensaro.vanguard.ui.MyAccountsActivity;
import com.fensaro.vanguard.ui.ProgramReservationDetailActivity;
import com.fensaro.vanguard.ui.ProgramsActivity;
import com.fensaro.vanguard.ui.ReservationDetailActivity;
import com.fensaro.vanguard.ui.SearchActivity;
import com.fensaro.vanguard.ui.adapter.ReservationsListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.ReservationsView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.WrappingSlidingDrawer;
import com.fensaro.vanguard.utils.BarcodeUtils;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @description This class is responsible for displaying the list of booked classes.
 */
public class ReservationListViewFragment extends Fragment implements
		ReservationsView, AdapterView.OnItemClickListener,
		CustomDialog.OnDialogActionListener {

	/**
	 * Backing list given to ReservationsListAdapter in initUI; sortTimeStamp reorders this list in
	 * place and onItemClick reads from it by row position.
	 */
	private ArrayList<MemberScheduleInfo> listMemberDetails = new ArrayList<MemberScheduleInfo>();
    private ListView mListView;
	private ReservationsListAdapter reservationsListAdapter;
	private ReservationsPresenter reservationPresenter;
    /**
     * Selected day as MM/dd/yyyy, set in updateListFragment and passed to the class detail screen
     * as classDate.
     */
    private String date;
    /**
     * Selected day exactly as given to updateListFragment (expected yyyy-MM-dd); sendReq uses it
     * as both start and end of the request, so one day is fetched.
     */
    private String dateInYearFormat;
	/**
	 * Static, so every instance shares whichever listener was set last through
	 * setOnSwipeDateListener; the fling handler passes it to CalenderUtils.
	 */
	static ClassesListViewFragment.OnSwipeDateListener onSwipeSelectedListener;
	private View mRootview;
    private CSIPreferences prefs;
	/**
	 * Short English weekday of the selected day, compared with each entry's days-of-week text in
	 * onSuccess.
	 */
	private String mDayOfWeek;
	private ImageView im;

	/**
	 * Creates the fragment with no arguments; it holds no date until updateListFragment is called.
	 */
	public static ReservationListViewFragment newInstance() {

		ReservationListViewFragment fragment = new ReservationListViewFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Preferences are read here because onCreateView needs them before inflating any view.
        prefs = new CSIPreferences(getActivity());
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // Permission flags start false and are read from preferences by login state: a logged-in
        // guest reads only the three guest flags, a logged-in member only the three member flags,
        // and with no one logged in all six are read. Each booking button is hidden only if both
        // its guest and member flag are false, e.g. a logged-in member with
        // AllowMembersScheduleGroupExercise false loses the classes button because the guest flag
        // was never read and stays false.
        boolean isMemberLoggedIn = prefs.getBoolean("isMemberLogged");
        boolean isGuest = prefs.getBoolean("guest");
        boolean allowGuestProgReg = false,allowGuestScheduleGroupExercise = false,allowGuestsScheduleSCHBookings = false;
        boolean allowMemberProgReg = false,allowMembersScheduleGroupExercise = false,allowMembersScheduleSCHBookings = false;

        mRootview = inflater.inflate(R.layout.test, container, false);

        // The locations button is shown only for a logged-in user; like the other navigation
        // buttons, its click does nothing when Util.checkNetworkStatus reports no network.
        if(isMemberLoggedIn){
            Button locations = (Button)mRootview.findViewById(R.id.btn_locations);
            locations.setVisibility(View.VISIBLE);
            locations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Util.checkNetworkStatus(getActivity())){
                        Intent searchintent = new Intent(getActivity(),SearchActivity.class);
                        startActivity(searchintent);
                        // Finishing the host activity after starting the next screen replaces the
                        // screen rather than stacking it; the other navigation buttons do the
                        // same.
                        getActivity().finish();
                    }
                }
            });

            if(isGuest){
                allowGuestProgReg = prefs.getBoolean("AllowGuestProgReg");
                allowGuestScheduleGroupExercise = prefs.getBoolean("AllowGuestScheduleGroupExercise");
                allowGuestsScheduleSCHBookings = prefs.getBoolean("AllowGuestsScheduleSCHBookings");
            }else{
                allowMemberProgReg = prefs.getBoolean("AllowMemberProgReg");
                allowMembersScheduleGroupExercise = prefs.getBoolean("AllowMembersScheduleGroupExercise");
                allowMembersScheduleSCHBookings = prefs.getBoolean("AllowMembersScheduleSCHBookings");
            }

        }else{
            allowGuestProgReg = prefs.getBoolean("AllowGuestProgReg");
            allowGuestScheduleGroupExercise = prefs.getBoolean("AllowGuestScheduleGroupExercise");
            allowGuestsScheduleSCHBookings = prefs.getBoolean("AllowGuestsScheduleSCHBookings");
            allowMemberProgReg = prefs.getBoolean("AllowMemberProgReg");
            allowMembersScheduleGroupExercise = prefs.getBoolean("AllowMembersScheduleGroupExercise");
            allowMembersScheduleSCHBookings = prefs.getBoolean("AllowMembersScheduleSCHBookings");
        }

        // The presenter is created here, not in onCreate, and sendReq depends on it, so
        // updateListFragment must not be called before this view exists.
        reservationPresenter = new ReservationsPresenterImpl(
				new ReservationserviceInteractorImpl(
						new CommuncationHelper()), this);

        // Must follow inflation, since it looks up views in mRootview.
        setwhiteLabelColor();

        Button classes = (Button) mRootview.findViewById(R.id.btn_class);
        Button program = (Button) mRootview.findViewById(R.id.btn_program);
        Button booking = (Button)mRootview.findViewById(R.id.btn_schedule);

        if(!allowGuestScheduleGroupExercise && !allowMembersScheduleGroupExercise){
            classes.setVisibility(View.GONE);
        }else{
            classes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.checkNetworkStatus(getActivity())) {
                        // Reports a named touch event through TotangoUtil before leaving the
                        // screen; the scheduler and program buttons send their own event names.
                        TotangoUtil.getToTangoTouchEvent(getActivity(), "MobileMember__MM_GroupX_Search");
                        Intent classesintent = new Intent(getActivity(), ClassesActivity.class);
                        startActivity(classesintent);
                        getActivity().finish();
                    }
                }
            });
        }

        // The account button is wired unconditionally and not hidden here, unlike the three
        // booking buttons.
        mRootview.findViewById(R.id.btn_my_accn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        if(Util.checkNetworkStatus(getActivity())){
                            Intent classesintent = new Intent(getActivity(),
                                    MyAccountsActivity.class);
                            startActivity(classesintent);
                            getActivity().finish();
                        }
					}
				});

        if(!allowGuestsScheduleSCHBookings && !allowMembersScheduleSCHBookings){
            booking.setVisibility(View.GONE);
        }else{
            booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Util.checkNetworkStatus(getActivity())){
                        TotangoUtil.getToTangoTouchEvent(getActivity(), "MobileMember__MM_Scheduler_Search");
                        Intent classesintent = new Intent(getActivity(),
                                BookingSearchActivity.class);
                        startActivity(classesintent);
                        getActivity().finish();
                    }
                }
            });
        }

        if(!allowGuestProgReg && !allowMemberProgReg){
            program.setVisibility(View.GONE);
        }else{
            program.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.checkNetworkStatus(getActivity())) {
                        TotangoUtil.getToTangoTouchEvent(getActivity(), "MobileMember__MM_ProgramReg_Search");
                        Intent classesintent = new Intent(getActivity(), ProgramsActivity.class);
                        startActivity(classesintent);
                        getActivity().finish();
                    }
                }
            });
        }


        // The drawer takes a third of the screen height, e.g. 1920 pixels gives 640. The list's
        // bottom margin is set to that height while the drawer is open so rows are not covered,
        // and to a seventh of it (640 / 7 = 91 in integer division) once closed.
        final WrappingSlidingDrawer sliderDrawer = (WrappingSlidingDrawer) mRootview
				.findViewById(R.id.slider_drawer);

		final ViewGroup.LayoutParams params = sliderDrawer.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        params.height = metrics.heightPixels/3;
		sliderDrawer.setLayoutParams(params);

		final RelativeLayout contentLayout = (RelativeLayout) mRootview.findViewById(R.id.contentLayout);
		final RelativeLayout rl = (RelativeLayout)mRootview.findViewById(R.id.ll_listview);
		final ViewGroup.LayoutParams lp = rl.getLayoutParams();

		// The drawer is opened at once if it starts closed, and the open margin is applied
		// directly here as well as in the open listener registered below.
		if (!sliderDrawer.isOpened()) {
			sliderDrawer.open();
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
			marginLayoutParams.setMargins(0, 0, 0, params.height);
		}

		sliderDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
				marginLayoutParams.setMargins(0, 0, 0, params.height);
			}
		});
		sliderDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			public void onDrawerClosed() {
				ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
				marginLayoutParams.setMargins(0, 0, 0, params.height/7);
				// Redraws the rows after the closed margin is set.
				reservationsListAdapter.notifyDataSetChanged();
			}
		});

        // The barcode area is sized to one ninth of the screen height and half its width, e.g. 213
        // by 540 pixels on a 1920 by 1080 screen.
        LinearLayout rlbarcode = (LinearLayout)mRootview.findViewById(R.id.rl_barcode);
        ViewGroup.LayoutParams paramsLayout = rlbarcode.getLayoutParams();
        paramsLayout.height = metrics.heightPixels/9;
        paramsLayout.width = metrics.widthPixels/2;
        rlbarcode.setLayoutParams(paramsLayout);

		im = (ImageView) mRootview.findViewById(R.id.iv_barcode);
		contentLayout.setOnClickListener(null);

		try {
			// The stored scanId decides whether the barcode strip is shown; without one, the area
			// is hidden and the account button is pushed down by a twelfth of the screen height,
			// 160 pixels on a 1920-pixel screen.
			String bcode = prefs.getString("scanId");
			if (bcode.length() > 0 && !bcode.isEmpty()) {
                rlbarcode.setVisibility(View.VISIBLE);
				im.setVisibility(View.VISIBLE);
			} else {
                rlbarcode.setVisibility(View.GONE);
				im.setVisibility(View.GONE);
                Button b = (Button) mRootview.findViewById(R.id.btn_my_accn);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)b.getLayoutParams();
                ll.topMargin = metrics.heightPixels/12;
                b.setLayoutParams(ll);

			}

			// The scan id is rendered as a 100 by 100 CODE_128 bitmap. If BarcodeUtils throws
			// WriterException, control jumps to the catch and the click listener below is never
			// attached.
			im.setImageBitmap(BarcodeUtils.encodeAsBitmap(bcode,
					BarcodeFormat.CODE_128, 100, 100));
			im.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tap opens BarCodeActivity only when the image actually holds a bitmap.
					BitmapDrawable draw = (BitmapDrawable) im.getDrawable();
					Bitmap bitmap = draw.getBitmap();
					if (bitmap != null) {
						startActivity(new Intent(getActivity(),BarCodeActivity.class));
					}
				}
			});
		} catch (WriterException e) {
            e.printStackTrace();
		}

		// initUI must run before the touch listener is attached, because it assigns mListView.
		initUI();
        GestureDetector gestureDetector =  new GestureDetector( getActivity(),
                new GestureListener());

        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false lets the ListView keep handling the same events for scrolling
                // and item clicks; the detector only observes them.
                return false;
            }
        };

        mListView.setOnTouchListener(gestureListener);

        return mRootview;
	}

	/**
	 * @description : Used for initialize activity components.
	 */
	private void initUI() {

        // The adapter is given listMemberDetails, and the ListView shows tv_empty_text whenever
        // the adapter has no rows, e.g. after an error callback clears it.
        mListView = (ListView) mRootview.findViewById(R.id.lv_classes);
		reservationsListAdapter = new ReservationsListAdapter(getActivity(),
				R.layout.row_item_class, listMemberDetails);
        mListView.setAdapter(reservationsListAdapter);
        mListView.setOnItemClickListener(this);

		TextView tvEmptyView = (TextView) mRootview
				.findViewById(R.id.tv_empty_text);
        mListView.setEmptyView(tvEmptyView);
	}

	/**
	 * Applies the white-label accent colour to the drawer handle and empty-state view and the
	 * secondary colours to the account button; Color.parseColor throws IllegalArgumentException if
	 * a colour string is not a form it accepts, such as #RRGGBB.
	 */
	private void setwhiteLabelColor() {

		LinearLayout slideButtonHandle = (LinearLayout) mRootview
				.findViewById(R.id.slideButtonHandle);
		slideButtonHandle.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		Button btnAccount = (Button) mRootview.findViewById(R.id.btn_my_accn);
		btnAccount.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		btnAccount.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));

		View v_emptytext = (View) mRootview.findViewById(R.id.view_empty);
		v_emptytext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentBG()));

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.vanguard.ui.viewlisteners.ReservationsView#onSuccess(java
	 * .util.List)
	 */
	@Override
	public void onSuccess(List<MemberScheduleInfo> memberLists) {

		// Clearing first makes each response replace the rows instead of adding to them. The
		// shared list from ReservationModelItems is not cleared here, so entries kept below are
		// appended to what it already holds.
		reservationsListAdapter.clear();
        List<MemberScheduleInfo> infoList = ReservationModelItems.getInstance()
                .getInfoList();

		if (memberLists != null && !memberLists.isEmpty()) {

			for (MemberScheduleInfo memberScheduleInfo : memberLists) {


                // Program entries carry their start as minutes since midnight plus a duration in
                // minutes; they are rewritten into full yyyy-MM-dd'T'HH:mm:ss start and end
                // timestamps so sorting and the detail screen can handle them like classes.
                if(memberScheduleInfo.getType().equalsIgnoreCase("ProgramList")){

                    String startTime = memberScheduleInfo.getSession().getTimeStart();
                    String time = parseProgramTime(startTime,memberScheduleInfo.getSession().getStartTime());
                    String endTime = parseProgramEndTime(startTime, memberScheduleInfo.getSession().getStartTime(), memberScheduleInfo.getSession().getDuration());
                    memberScheduleInfo.getSession().setStartTime(time);
                    memberScheduleInfo.getSession().setProgramendTime(endTime);
                }
                if(memberScheduleInfo.getDaysOfWeek() == null){

                }

                // Weekday filter: an entry with no days-of-week text is kept, one whose text
                // equals mDayOfWeek ignoring case is kept, and otherwise it is kept only if the
                // text contains mDayOfWeek with case respected. With mDayOfWeek Wed, a value of
                // Mon,Wed is kept and Tue,Thu is skipped.
                if (memberScheduleInfo.getDaysOfWeek() != null
                        && !memberScheduleInfo.getDaysOfWeek().equalsIgnoreCase(
                        mDayOfWeek)) {
                    if (!memberScheduleInfo.getDaysOfWeek().contains(
                            mDayOfWeek))
                        continue;
                }
				reservationsListAdapter.add(memberScheduleInfo);
                infoList.add(memberScheduleInfo);
			}
            // Sorting and redrawing happen only for a non-empty response; a null or empty list
            // leaves the adapter cleared so the empty view shows.
            ReservationModelItems.getInstance().setInfoList(infoList);
			sortTimeStamp();
			reservationsListAdapter.notifyDataSetChanged();
		}
		// Both progress dialogs are dismissed whatever the response held, ending the one shown by
		// sendReq.
		App.getInstance().dismissProgressDialog();
		App.getInstance().dismissProgressDialogContext();

	}

	/**
	 * @description : Used for sorting Listview by using Time stamps.
	 */
	private void sortTimeStamp() {
		// Orders rows by session start time parsed as yyyy-MM-dd'T'HH:mm:ss, earliest first. If
		// either value fails to parse, the pair compares as equal. Program entries already had
		// their start rewritten in onSuccess into this format, so they interleave with classes by
		// time.
		Collections.sort(listMemberDetails, new Comparator<MemberScheduleInfo>() {
			@Override
			public int compare(MemberScheduleInfo memberOne,
					MemberScheduleInfo memberTwo) {

				String timeOne = memberOne.getSession().getStartTime();
				String timeTwo = memberTwo.getSession().getStartTime();

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date dOne = null;
                Date dTwo = null;

				try {

                    dOne = sdf.parse(timeOne);
                    dTwo = sdf.parse(timeTwo);

				} catch (ParseException e) {

					e.printStackTrace();
				}

                return (dOne != null && dTwo != null)?dOne.compareTo(dTwo):0;
			}
		});

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.vanguard.ui.viewlisteners.ReservationsView#onNetworkError()
	 */
	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
		// Clearing the adapter leaves the list empty so the empty view appears.
		reservationsListAdapter.clear();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fensaro.vanguard.ui.viewlisteners.ReservationsView#showErrorMessage(java
	 * .lang.String)
	 */
	@Override
	public void showErrorMessage(String msg) {

		App.getInstance().dismissProgressDialog();
		reservationsListAdapter.clear();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		App.getInstance().dismissProgressDialog();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fensaro.vanguard.ui.viewlisteners.ReservationsView#onResponseFailed()
	 */
	@Override
	public void onResponseFailed() {
		// Unlike onNetworkError and showErrorMessage, this path also empties the shared info list
		// in ReservationModelItems.
		App.getInstance().dismissProgressDialog();
        ReservationModelItems.getInstance().getInfoList()
                .clear();
		reservationsListAdapter.clear();
	}

	/**
	 * @description : Used for fetching updated date and sending request to
	 *              server.
	 * @param date
	 */
	public void updateListFragment(String date) {

        // The incoming date is expected as yyyy-MM-dd. It is kept unchanged for the request,
        // reformatted as MM/dd/yyyy for display, and reduced to its weekday for filtering before a
        // new request is sent.
        String year = date;
        dateInYearFormat = year;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);

        Date ParsedDate = null;
        try{
            ParsedDate =sdf.parse(year);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        String newDateFormat = simpleDateFormat.format(ParsedDate);
        this.date = newDateFormat;
        // This is the short English day name, e.g. "Mon", whatever the device locale, and it is
        // what onSuccess matches against getDaysOfWeek.
        mDayOfWeek = outputFormat.format(ParsedDate.getTime());

        // Each call refetches, so changing the date replaces the rows through onSuccess.
        sendReq();

	}

	/**
	 * @description : Used for getting Day and return based on date selection.
	 * @return
	 */
	public String getCurrentDateDay() {

		// Null until updateListFragment has run.
		return mDayOfWeek;

	}


	private void sendReq() {

		// The request covers the single day in dateInYearFormat for the member number stored under
		// memNo.
		CSIPreferences csi = new CSIPreferences(getActivity());

		GetAllClassesRequest request = new GetAllClassesRequest();
		request.setStartTime(dateInYearFormat);
		request.setEndTime(dateInYearFormat);
		request.setMemberNumber(csi.getString("memNo"));

		// With no network nothing is sent and no dialog is shown, so the list keeps its previous
		// rows.
		if (Util.checkNetworkStatus(getActivity())) {
			reservationPresenter.getAllClassesApi(request);
			App.getInstance().showProgressDialog("Loading..",getActivity(),false);

		}
	}

	@Override
	public void actionOnCancel(int dialogType) {

	}

	@Override
	public void actionOnOK(int dialogType) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only the class detail screen is started with request code 101, so only an OK return from
		// it reloads the day; the program detail screen uses 0 and triggers no reload.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

			sendReq();

		}

	}

	@Override
	public void onDeviceBackPressed() {

	}

	public void setOnSwipeDateListener(
			ClassesListViewFragment.OnSwipeDateListener onSwipeSelectedListener2) {
        // Stores into the static field, so it affects every instance of this fragment.
        onSwipeSelectedListener = onSwipeSelectedListener2;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MemberScheduleInfo memberinfo = reservationsListAdapter
				.getItem(position);
		// Program rows build a ProgramList stored in SearchReservationsModelItems and open
		// ProgramReservationDetailActivity; other rows pass their fields in a Bundle to
		// ReservationDetailActivity.
		if (memberinfo.getType().equalsIgnoreCase("ProgramList")) {
			ProgramList program = new ProgramList();
            // Start and end come from the timestamps onSuccess wrote, formatted as 12-hour hh:mm
            // a, e.g. 09:30 AM and 10:15 AM; the program date range joins the session start and
            // end dates as MM/dd/yyyy - MM/dd/yyyy.
            String startTime = parseTime(memberinfo.getSession().getStartTime());
			String endTime = parseTime(memberinfo.getSession().getProgramendTime());
			program.setProgramStartDate(parseDate(memberinfo.getSession()
					.getStartTime())
					+ " - "
					+ parseDate(memberinfo.getSession().getEndTime()));
            program.setDaysOfWeeks(memberinfo.getDaysOfWeek());
			program.setProgramName(memberinfo.getProgramName());
			program.setSiteName(memberinfo.getSiteName());
			program.setParticipant(memberinfo.getParticipant());
			program.setTimes(startTime + " - " + endTime);
			program.setInstructor(memberinfo.getInstructor());
			program.setResource(memberinfo.getResource());
			program.setScheduleGuid(memberinfo.getScheduleGuid());
            // The 12-hour strings are parsed back so Util.getTimeDifference can measure the span;
            // the code reads index 1 of its result as hours and index 2 as minutes.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date1 = null;
            Date date2 = null;

            try {

                date1 = sdf.parse(startTime);
                date2 = sdf.parse(endTime);


            } catch (ParseException e) {

                e.printStackTrace();
            }

            long[] diff = null;
            if(date1 != null && date2 != null){
                diff = Util.getTimeDifference(date1,date2);
            }

            String time  = "";
           // Duration wording: 1 and 15 gives 1 Hour 15 Minutes, 2 and 0 gives 2 Hour, and 0 and
           // 45 first gives 0 Hour 45 Minutes, then is replaced by 45 Minutes. If either time
           // fails to parse, the duration stays empty.
           if(diff != null){
               if(diff[2] > 0L){
                   time = diff[1] + " Hour" +" "+ diff[2]+" Minutes";
               }else{
                   time = diff[1]+" Hour";
               }

               if(diff[1] == 0L && diff[2] > 0L){
                   time = diff[2]+" Minutes";
               }

           }

            program.setDuration(time);
			SearchReservationsModelItems.getInstance().setCurrentProgramList(
					program);
			Intent intent = new Intent(getActivity(),
					ProgramReservationDetailActivity.class);
            // The booking status is taken from listMemberDetails at the clicked position rather
            // than from memberinfo.
            intent.putExtra("BookStatus", listMemberDetails.get(position).getScheduleStatus());
			startActivityForResult(intent, 0);

		} else {

			Providers provider = memberinfo.getSession().getProvider();

            final DateFormat sdfDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            String time ="";
            int diffInMins, hour, min;
            try{
                final Date dateStrt = sdfDateFormat.parse(memberinfo.getSession().getStartTime());
                final Date dateEnd = sdfDateFormat.parse(memberinfo.getSession().getEndTime());
                // Minutes between class start and end, split into hours and minutes: 90 gives 1
                // Hour 30 Minutes, 45 gives 45 Minutes, 60 gives 1 Hour. A parse failure leaves
                // time empty.
                diffInMins = (int)((dateEnd.getTime() - dateStrt.getTime())/60000L);
                hour = diffInMins/60;
                min = diffInMins%60;

                if(hour == 0){
                  time = min+" Minutes";
                }else if(min == 0){
                  time  = hour+" Hour";
                }else{
                    time =   hour + " Hour"+" " + min + " Minutes";
                }

            }catch (ParseException e){
                e.printStackTrace();
            }

            String startTime = parseTime(memberinfo.getSession().getStartTime());
			String endTime = parseTime(memberinfo.getSession().getEndTime());
			String classTime = startTime + " - " + endTime;

			// The host activity is registered in the App-wide activities collection before the
			// detail screen opens.
			App.getInstance().activities.add(getActivity());

			Intent intent = new Intent(getActivity(),
					ReservationDetailActivity.class);
			Bundle bundle = new Bundle();
            bundle.putString("classType", memberinfo.getSiteName());
            bundle.putString("type", memberinfo.getType());
            bundle.putString("ScheduleStatus", memberinfo.getScheduleStatus());
            // classDate is the MM/dd/yyyy form set by updateListFragment, not a value taken from
            // the entry.
            bundle.putString("classDate", date);
            bundle.putString("classTime", classTime);
            bundle.putString("ScheduleId", memberinfo.getScheduleId());
            bundle.putString("memId", memberinfo.getMemId());
            bundle.putString("duration", time);
            bundle.putString("instructor", memberinfo.getSession()
                    .getProvider().getProviderName());
			// A missing resource is sent as an empty string; the other values are passed as the
			// entry returns them, null included.
			if (memberinfo.getResource() == null) {
				bundle.putString("ResourceName", "");
			} else {
				bundle.putString("ResourceName", memberinfo.getResource());
			}
			bundle.putString("className", memberinfo.getScheduleName());
			bundle.putString("biourl", provider.getProviderBioUrl());
			bundle.putString("participant", memberinfo.getParticipant());
            bundle.putString("Siteid", memberinfo.getSiteId());
			bundle.putString("EquipmentName", memberinfo.getEquipmentName());
            bundle.putString("ScheduleGuid", memberinfo.getScheduleGuid());

			intent.putExtras(bundle);
			// Request code 101 lets onActivityResult reload the day when this screen returns
			// RESULT_OK.
			startActivityForResult(intent, 101);
		}

	}

    /**
     * Converts yyyy-MM-dd'T'HH:mm:ss into 12-hour hh:mm a, e.g. a 14:05:00 time part gives 02:05
     * PM; Locale.ENGLISH keeps the AM/PM marker independent of the device language.
     */
    String parseTime(String time) {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		DateFormat output = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date d = null;

	    try	{
            d = sdf.parse(time);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return output.format(d);
	}

   /**
    * Builds a timestamp from the date part of date and a time given as a count of minutes since
    * midnight: 570 gives 570 / 60 = 9 hours and 570 % 60 = 30 minutes, so the result is that date,
    * then T, the two parts passed through CalenderUtils.checkDigit, and :00.
    */
   String parseProgramTime(String time, String date){

       int timeInHours = Integer.parseInt(time);
       int timeCalc = timeInHours / 60;
       int min = timeInHours % 60;
       String formattedTime = CalenderUtils.checkDigit(timeCalc) + ":" + CalenderUtils.checkDigit(min)+":"+"00";

       DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
       DateFormat output = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
       Date d = null;

       try	{
           d = sdf.parse(date);
       } catch (ParseException e) {

           e.printStackTrace();
       }

        String dateStr =  output.format(d);
        dateStr = dateStr+"T"+formattedTime;
        System.out.println("formatted time " +dateStr);
       return dateStr;

    }

   /**
    * Works like parseProgramTime but adds the duration in minutes to the start first: a start of
    * 570 and a duration of 45 give 615, that is 10 hours 15 minutes on the same date part.
    * Integer.parseInt throws NumberFormatException if either string is not a plain integer.
    */
   String parseProgramEndTime(String time, String date,String duration){

       int timeInHours = Integer.parseInt(time);
       int durationInt = Integer.parseInt(duration);
       int totalTime = timeInHours + durationInt;
       int timeCalc = totalTime / 60;
       int min = totalTime % 60;
       String formattedTime = CalenderUtils.checkDigit(timeCalc) + ":" + CalenderUtils.checkDigit(min)+":"+"00";

       DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
       DateFormat output = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
       Date d = null;

       try	{
           d = sdf.parse(date);
       } catch (ParseException e) {

           e.printStackTrace();
       }

       String dateStr =  output.format(d);
       dateStr = dateStr+"T"+formattedTime;
       return dateStr;

   }


    /**
     * Converts yyyy-MM-dd'T'HH:mm:ss to MM/dd/yyyy, dropping the time, for the program date range.
     */
    String parseDate(String time) {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		DateFormat output = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date d = null;

	    try	{
            d = sdf.parse(time);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return output.format(d);
	}

    /**
     * Horizontal flings on the list move the selected date forward or back.
     */
    private final class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        /**
         * Both are 800: pixels of horizontal travel for the distance check and pixels per second
         * for the velocity check.
         */
        private static final int SWIPE_THRESHOLD = 800;
        private static final int SWIPE_VELOCITY_THRESHOLD = 800;

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {

            // A leftward fling, ending left of where it began, needs only more than 800 pixels of
            // travel and passes true to CalenderUtils.updateDateOnSwipe; a rightward fling also
            // needs velocityX above 800 and passes false. Either case makes the list unclickable
            // first.
            if (e1.getX() > e2.getX()) {
                if (e1.getX() - e2.getX() > SWIPE_THRESHOLD) {
                    mListView.setClickable(false);
                    CalenderUtils.updateDateOnSwipe(true, onSwipeSelectedListener,
                            getActivity());
                }
            }
            if (e1.getX() < e2.getX()) {
                if (e2.getX() - e1.getX() > SWIPE_THRESHOLD
                        && velocityX > SWIPE_VELOCITY_THRESHOLD) {
                    mListView.setClickable(false);
                    CalenderUtils.updateDateOnSwipe(false, onSwipeSelectedListener,
                            getActivity());

                }

            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }

	/**
	 * Callback that receives a selected date as a string.
	 */
	public interface OnCalendarItemSelectedListener {
		void onCalendarItemSelected(String strDate);
	}
}
