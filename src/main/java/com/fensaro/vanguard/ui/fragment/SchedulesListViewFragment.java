/*
 * Shows a paged list of bookable schedule slots for one day, built from the search choices held in
 * SearchScheduleModelItems. updateListFragment builds a GetAllScheduleRequest and sends it through
 * the schedules presenter. onSuccess keeps only slots that start after the current time, then
 * either appends them to the adapter's list or, when a full page gave too few future slots,
 * fetches the next page at once. Scrolling to the bottom loads further pages, and a wide
 * horizontal fling asks CalenderUtils to change the date. Tapping a row either opens login or
 * requests series sales, whose success callback fills SearchClassesModelItems and opens
 * ScheduleDetailActivity for the slot stored in classInfo.
 */
package com.fensaro.vanguard.ui.fragment;

import android.annotation.SuppressLint;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.SearchClassesModelItems;
import com.fensaro.vanguard.data.SearchScheduleModelItems;
import com.fensaro.vanguard.dataobjects.GetAllScheduleRequest;
import com.fensaro.vanguard.dataobjects.transfer.GetTotalAvailableSeriesSales;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.ScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.TimeList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetAllSchedulesPresenterImpl;
import com.fensaro.vanguard.presenter.GetTotalAvailableSeriesSalesPresenterImpl;
import com.fensaro.vanguard.services.GetAllSchedulesServiceInteractorImpl;
import com.fensaro.vanguard.services.GetTotalAvailableSeriesSalesInteractorImpl;
import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.ScheduleDetailActivity;
import com.fensaro.vanguard.ui.adapter.SchedulesListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.GetTotalAvailableSeriesSalesView;
import com.fensaro.vanguard.ui.viewlisteners.ScheduleView;
import com.fensaro.vanguard.utils.CalenderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for two presenters: ScheduleView receives the schedule page callbacks
 * (onSuccess and the error methods), and GetTotalAvailableSeriesSalesView receives the series
 * sales callbacks that lead to the detail screen.
 */
public class SchedulesListViewFragment extends Fragment implements ScheduleView, AdapterView.OnItemClickListener, View.OnTouchListener, GetTotalAvailableSeriesSalesView {

    private static Activity mContext;
    private View mRootview;

    public interface viewPagerListener {
        public void onViewpageInstantiated();
    }

    private ListView mListView;
    /**
     * Wraps tempistClassDetails, so rows appended to that list appear once notifyDataSetChanged is
     * called.
     */
    public SchedulesListAdapter classListAdapter;
    /**
     * These three scroll fields are written by onScroll and read by isScrollCompleted to tell when
     * the last row is on screen.
     */
    private int currentFirstVisibleItem;
    private int currentVisibleItemCount;
    private int currentScrollState;
    private String mins;
    /**
     * loadingMore is true while a page request is pending, so that scroll events don't request the
     * same page again; every error callback sets it back to false.
     */
    private boolean loadingMore;
    /**
     * Becomes false once a page with fewer than ten rows arrives, which stops further loading on
     * scroll.
     */
    private boolean hasMoreToLoad;
    private String serviceName;
    private String categoryName;
    /**
     * Page number of the latest request: set from pageNo in updateListFragment and incremented
     * before each further page is fetched.
     */
    protected int currentPageNo;
    /**
     * Rebuilt by each updateListFragment call; getMoreBookings reuses it and changes only the page
     * number, and onSuccess reads its date to build full start times.
     */
    private GetAllScheduleRequest request;
    /**
     * Expected in yyyy-MM-dd form, since onGetServiceSetupSuccess parses it with that pattern and
     * onSuccess joins it with a start time.
     */
    private String date;
    /**
     * The row tapped last; onGetServiceSetupSuccess reads it when the series sales reply arrives,
     * so it must be set before that request is sent.
     */
    private ScheduleInfo classInfo;
    private GetAllSchedulesPresenterImpl getAllClassInfoPresenter;
    /**
     * Every slot shown so far, built up across pages; it is the list behind classListAdapter.
     */
    ArrayList<ScheduleInfo> tempistClassDetails = new ArrayList<>();
    List<String> dateList;
    /**
     * Only the future slots of the latest page; cleared at the start of each onSuccess before it
     * is merged into tempistClassDetails.
     */
    ArrayList<ScheduleInfo> tempClassDetails = new ArrayList<>();
    public static viewPagerListener viewPageChange;
    private int totalItemCount = 0;
    private GetTotalAvailableSeriesSalesPresenterImpl getSeriesSales;
    /**
     * Static, so all instances share the listeners last set through the two setters below.
     */
    static CalendarListViewFragment.OnCalendarItemSelectedListener onSelectedListener;
    static ClassesListViewFragment.OnSwipeDateListener onSwipeSelectedListener;

    /**
     * The activity is kept in a static field, so every instance shares the one passed or attached
     * most recently, and all later calls use it as their Context.
     */
    public static SchedulesListViewFragment newInstance(Activity bookingListingActivity) {

        SchedulesListViewFragment cRView = new SchedulesListViewFragment();
        mContext = bookingListingActivity;
        return cRView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each presenter gets its own CommuncationHelper; updateListFragment, onItemClick and
        // goToDetailActivity call these presenters, so those need this method to have run first.
        getAllClassInfoPresenter = new GetAllSchedulesPresenterImpl(new GetAllSchedulesServiceInteractorImpl(new CommuncationHelper()), this);
        getSeriesSales = new GetTotalAvailableSeriesSalesPresenterImpl(
                this, new GetTotalAvailableSeriesSalesInteractorImpl(
                new CommuncationHelper()));
        mRootview = inflater.inflate(R.layout.fragment_calendar_listview, container, false);
        // initUI looks up its views inside mRootview, so the layout must be inflated before it
        // runs.
        initUI();
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureListener());
        // The listener only feeds touches to the gesture detector and returns false, so the
        // ListView still handles scrolling and item clicks itself.
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        };

        mListView.setOnTouchListener(gestureListener);
        return mRootview;

    }

    /**
     * Turns wide horizontal flings on the list into date changes through CalenderUtils, passing
     * the shared swipe listener.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distances are in pixels along x; the velocity is the x speed GestureDetector reports, in
         * pixels per second.
         */
        private static final int SWIPE_THRESHOLD = 500;
        private static final int SWIPE_VELOCITY_THRESHOLD = 800;

        @Override
        public boolean onDown(MotionEvent e) {

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A leftward fling needs only a distance above 500 px, e.g. from x 900 to x 300 gives
            // 600 and passes true; a rightward fling also needs velocityX above 800 and passes
            // false.
            if (e1.getX() > e2.getX()) {
                if (e1.getX() - e2.getX() > SWIPE_THRESHOLD) {
                    mListView.setClickable(false);
                    CalenderUtils.updateDateOnSwipe(true, onSwipeSelectedListener,mContext);
                }
            }
            if (e1.getX() < e2.getX()) {
                if (e2.getX() - e1.getX() > SWIPE_THRESHOLD && velocityX > SWIPE_VELOCITY_THRESHOLD) {
                    mListView.setClickable(false);
                    CalenderUtils.updateDateOnSwipe(false, onSwipeSelectedListener,mContext);
                }
            }

            return super.onFling(e1, e2, velocityX, velocityY);

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return super.onSingleTapUp(e);
        }
    }

    public void setOnCalendarItemSelectedListener(CalendarListViewFragment.OnCalendarItemSelectedListener listener) {

        onSelectedListener = listener;

    }

    public void setOnSwipeDateListener(ClassesListViewFragment.OnSwipeDateListener listener) {

        onSwipeSelectedListener = listener;

    }


    /**
     * Binds the list to the adapter, sets the text shown when it has no rows, and adds the scroll
     * listener that drives paging.
     */
    private void initUI() {

        mListView = (ListView) mRootview.findViewById(R.id.lv_classes);
        classListAdapter = new SchedulesListAdapter(mContext, R.layout.row_item_class, tempistClassDetails);
        mListView.setAdapter(classListAdapter);
        mListView.setOnItemClickListener(this);
        TextView tvEmptyView = (TextView) mRootview.findViewById(R.id.tv_empty_text);
        tvEmptyView.setText("No results found. Swipe to change the date or click the calendar above.");
        mListView.setEmptyView(tvEmptyView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                isScrollCompleted();

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItems) {

                // Only records positions; the decision to load more is made when the scroll state
                // changes.
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItemCount = totalItems;
            }

            private boolean isScrollCompleted() {

                // The bottom is reached when the visible rows end at the last item: with 20 items,
                // first visible 14 and 6 visible, 14 + 6 = 20. At least one visible row is needed,
                // so an empty list never counts.
                if (currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE && totalItemCount == currentFirstVisibleItem + currentVisibleItemCount) {

                    // loadingMore is set before the request is sent, so further state changes
                    // during the load send no second request for the same page.
                    if (!loadingMore && hasMoreToLoad) {
                        loadingMore = true;
                        currentPageNo++;
                        Log.d("CSI", "Page no " + currentPageNo);
                        // Reuses the stored date so the next page is for the same day; the other
                        // filters are read again from SearchScheduleModelItems.
                        updateListFragment(date, "" + currentPageNo);
                    }
                }
                return true;

            }
        });

    }

    /**
     * Filters the reply to future slots, then chooses between showing them, ending paging, or
     * fetching the next page straight away.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onSuccess(List<ScheduleInfo> classesLists) {

        tempClassDetails.clear();
        Date matchDateTime = null;
        if (classesLists != null && !classesLists.isEmpty()) {
            Date dt = new Date();
            for (int i = 0; i < classesLists.size(); i++) {
                // The text parsed is the request date, a space and the start time in 12-hour form
                // with an AM/PM marker, e.g. "09:30 AM"; Locale.ENGLISH lets the marker parse on
                // any device language.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
                String newMatchDateTimeString = request.getDate() + " " + classesLists.get(i).getStartTime();
                try {
                    matchDateTime = sdf.parse(newMatchDateTimeString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Each slot is compared with one "now" taken before the loop; only slots starting
                // strictly later are kept, so earlier slots of today are dropped.
                if (matchDateTime.after(dt)) {
                    tempClassDetails.add(classesLists.get(i));
                }
            }
            // A page of fewer than ten rows counts as the last one: its future slots are shown and
            // scroll paging stops.
            if (classesLists.size() < 10) {
                loadingMore = false;
                hasMoreToLoad = false;
                displayBookingsResult();
                App.getInstance().dismissProgressDialog();
            } else {
                hasMoreToLoad = true;
                // A full page with at least ten future slots is shown. Otherwise, e.g. ten rows
                // with only three still ahead, those three are appended and the next page is
                // fetched at once with the progress dialog left open.
                if (tempClassDetails.size() >= 10) {
                    loadingMore = false;
                    displayBookingsResult();
                    App.getInstance().dismissProgressDialog();
                } else {
                    loadingMore = true;
                    getMoreBookings();

                }
            }
        } else {
            // A null or empty reply ends paging and refreshes the adapter with nothing new.
            loadingMore = false;
            hasMoreToLoad = false;
            displayBookingsResult();
            App.getInstance().dismissProgressDialog();
        }

    }

    /**
     * Appends the current page's future slots without refreshing the adapter, then sends the
     * stored request for the next page; the rows show when a later reply reaches
     * displayBookingsResult.
     */
    private void getMoreBookings() {

        // Drops the first new slot when it repeats the last listed one, so the page boundary never
        // shows the same row twice.
        if (lastObjectsAreSame()) {
            tempClassDetails.remove(0);
        }
        currentPageNo = currentPageNo + 1;
        tempistClassDetails.addAll(tempClassDetails);
        request.setPageNumber(String.valueOf(currentPageNo));

        if (Util.checkNetworkStatus(mContext)) {
            getAllClassInfoPresenter.getAllSchedulesApi(request);
        } else {
            // Offline, no request is sent; clearing loadingMore lets a later scroll to the bottom
            // try again.
            loadingMore = false;
        }


    }

    // Checks whether the first item of the new page repeats the last item already in the list.
    private boolean lastObjectsAreSame() {

        // Returns false when either list is empty, as on the first page. Both resource names
        // present: compares name and start time. Else both provider ids present: compares id and
        // start time. Else only start times are compared, e.g. two "10:00 AM" rows match.
        if (tempClassDetails.size() > 0 && tempistClassDetails.size() > 0) {
            if (tempClassDetails.get(0).getResource().getResourceName() != null && tempistClassDetails.get(tempistClassDetails.size() - 1).getResource().getResourceName() != null) {
                return tempClassDetails.get(0).getResource().getResourceName().equals(tempistClassDetails.get(tempistClassDetails.size() - 1).getResource().getResourceName()) && tempClassDetails.get(0).getStartTime().equals(tempistClassDetails.get(tempistClassDetails.size() - 1).getStartTime());
            } else {
                if (tempClassDetails.get(0).getProvider().getProviderId() != null && tempistClassDetails.get(tempistClassDetails.size() - 1).getProvider().getProviderId() != null) {
                    return tempClassDetails.get(0).getProvider().getProviderId().equals(tempistClassDetails.get(tempistClassDetails.size() - 1).getProvider().getProviderId()) && tempClassDetails.get(0).getStartTime().equals(tempistClassDetails.get(tempistClassDetails.size() - 1).getStartTime());
                } else {
                    return tempClassDetails.get(0).getStartTime().equals(tempistClassDetails.get(tempistClassDetails.size() - 1).getStartTime());
                }
            }
        } else {
            return false;
        }
    }


    /**
     * When the first new row repeats the last row already listed, it is dropped. After that the
     * rest are appended and the adapter refreshed.
     */
    private void displayBookingsResult() {

        if (lastObjectsAreSame()) {
            tempClassDetails.remove(0);
        }
        tempistClassDetails.addAll(tempClassDetails);
        classListAdapter.notifyDataSetChanged();

    }


    @Override
    public void onNetworkError() {

        // Clearing loadingMore lets the next scroll to the bottom retry the page, and the dialog
        // opened for the request is closed.
        loadingMore = false;
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessage(String message) {

        loadingMore = false;
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Closes any open progress dialog so it does not stay on screen after the fragment is
        // gone.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFailed() {

        loadingMore = false;
        App.getInstance().dismissProgressDialog();
    }

    /**
     * Builds a fresh request from the search singleton. A null date means the singleton's date,
     * e.g. updateListFragment(null, "1") loads page one of the chosen day. pageNo must be a
     * decimal integer string, because it is parsed into currentPageNo.
     */
    public void updateListFragment(String date, String pageNo) {

        CSIPreferences csi = new CSIPreferences(mContext);
        request = new GetAllScheduleRequest();
        String siteId;
        String serviceId = SearchScheduleModelItems.getInstance().getService().getServiceGuid();
        serviceName = SearchScheduleModelItems.getInstance().getService().getServiceName();
        categoryName = SearchScheduleModelItems.getInstance().getCategory().getCategoryName();
        SiteList siteInfo = SearchScheduleModelItems.getInstance().getSiteId();
        // With no site chosen in the search, the site id falls back to the "Siteid" preference;
        // onItemClick, goToDetailActivity and onGetServiceSetupSuccess resolve it the same way.
        if (siteInfo == null) {
            siteId = csi.getString("Siteid");
        } else {
            siteId = siteInfo.getSiteId();
        }
        if (date == null) {
            this.date = SearchScheduleModelItems.getInstance().getDate();
        } else {
            this.date = date;
        }
        mins = SearchScheduleModelItems.getInstance().getDuration().getTotalMins();
        String startMins = SearchScheduleModelItems.getInstance().getTime().getTotalMins();
        String memberId = csi.getString("memId");
        ArrayList<Instructors> instructors = SearchScheduleModelItems.getInstance().getInstructor();
        ArrayList<Resources> resources = SearchScheduleModelItems.getInstance().getResource();

        request.setDate(this.date);
        request.setDurationMinutes(mins);
        request.setInstructors(instructors);
        request.setResources(resources);
        request.setServiceId(serviceId);
        // A missing member id is sent as "0".
        if (memberId == null) {
            request.setMemberId("0");
        } else {
            request.setMemberId(memberId);
        }
        TimeList time = SearchScheduleModelItems.getInstance().getTime();
        if (time.getTotalMins().equals("0")) {
            request.setIsAllDay("true");
        } else {
            request.setIsAllDay("true");

        }
        request.setSiteId(siteId);
        request.setPageNumber(pageNo);
        request.setStartMinutes(startMins);

        if (Util.checkNetworkStatus(mContext)) {
            // The dialog shown here stays up until onSuccess or an error callback dismisses it.
            App.getInstance().showProgressDialog("Loading..", mContext, false);
            getAllClassInfoPresenter.getAllSchedulesApi(request);
            // currentPageNo follows pageNo only when the request is actually sent.
            currentPageNo = Integer.parseInt(pageNo);
        } else {
            loadingMore = false;
        }


    }

    /**
     * Does nothing when the view has not been created yet (no adapter) or when the list is already
     * empty.
     */
    public void clearListFragment(boolean olsSettings) {

        if (classListAdapter != null && !classListAdapter.isEmpty()) {
            classListAdapter.clear();
        }

    }

    @Override
    public void onOlsSettingsSuccess(MemberInfo memberInfo) {
    }

    /**
     * Stores the tapped slot in classInfo first. A user not logged in is sent to LoginActivity
     * with extras naming the site and detail target, and the activity is recorded in
     * App.scheduleActivities; a logged-in user triggers the series sales request that leads to the
     * detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        String siteId;
        CSIPreferences csi = new CSIPreferences(mContext);
        SiteList siteInfo = SearchScheduleModelItems.getInstance().getSiteId();
        if (siteInfo == null) {
            siteId = csi.getString("Siteid");
        } else {
            siteId = siteInfo.getSiteId();
        }

        classInfo = classListAdapter.getItem(position);
        if (!csi.getBoolean("isMemberLogged")) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("finish", "siteDetail");
            intent.putExtra("scDetail", "detail");
            intent.putExtra("selectedSiteId", siteId);
            startActivity(intent);
            App.getInstance().scheduleActivities.add(mContext);
        } else {
            if (siteInfo == null) {
                siteId = csi.getString("Siteid");
            } else {
                siteId = siteInfo.getSiteId();
            }
            String serviceGuid = SearchScheduleModelItems.getInstance().getService().getServiceGuid();
            // Offline, the tap does nothing further and no dialog is shown.
            if (Util.checkNetworkStatus(mContext)) {
                App.getInstance().showProgressDialog("Loading..", mContext, false);
                getSeriesSales.getGetSeriesSalesCountPresenter(serviceGuid, siteId);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        Log.i("TTTTTToufch", "GGGGG");
        return true;
    }

    /**
     * Sends the same series sales request as a logged-in tap, without a progress dialog; classInfo
     * must already hold a tapped slot because the success callback reads it.
     */
    public void goToDetailActivity() {

        String siteId;
        CSIPreferences csi = new CSIPreferences(mContext);
        SiteList siteInfo = SearchScheduleModelItems.getInstance().getSiteId();
        if (siteInfo == null) {
            siteId = csi.getString("Siteid");
        } else {
            siteId = siteInfo.getSiteId();
        }
        String serviceGuid = SearchScheduleModelItems.getInstance().getService().getServiceGuid();
        if (Util.checkNetworkStatus(mContext)) {
            getSeriesSales.getGetSeriesSalesCountPresenter(serviceGuid, siteId);
        }

    }

    /**
     * Gathers site and service details, stores the date, times and site name in
     * SearchClassesModelItems, then opens ScheduleDetailActivity with the tapped slot's data.
     */
    @Override
    public void onGetServiceSetupSuccess(GetTotalAvailableSeriesSales getSeriesSalesView) {

        String siteName;
        // Records the hosting activity in App.activities.
        App.getInstance().activities.add(mContext);
        String siteId;
        SiteList siteInfo = SearchScheduleModelItems.getInstance().getSiteId();
        if (siteInfo == null) {
            CSIPreferences csi = new CSIPreferences(mContext);
            siteName = csi.getString("siteName");
            siteId = csi.getString("Siteid");
        } else {
            siteId = siteInfo.getSiteId();
            siteName = siteInfo.getSiteName();
        }

        String serviceGuid = SearchScheduleModelItems.getInstance().getService().getServiceGuid();
        String serviceId = SearchScheduleModelItems.getInstance().getService().getServiceId();
        // Reformats the stored date from yyyy-MM-dd to MM/dd/yyyy, e.g. the fifteenth of March
        // becomes 03/15 followed by the year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedTime = output.format(d);
        SearchClassesModelItems.getInstance().setDateDetail(formattedTime);
        SearchClassesModelItems.getInstance().setStartTime(classInfo.getStartTime());
        SearchClassesModelItems.getInstance().setEndTime(classInfo.getEndTime());
        // The site name is stored as the class type.
        SearchClassesModelItems.getInstance().setClassType(siteName);
        App.getInstance().dismissProgressDialog();
        if (getSeriesSalesView.getValue().length() >= 0) {

            // This bundle also carries StartTime and the series sales value under SeriesSales; the
            // detail screen is started with request code 0.
            Intent intent = new Intent(mContext, ScheduleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("siteName", siteName);
            bundle.putString("classDate", date);
            bundle.putString("instructor", classInfo.getProvider().getProviderName());
            bundle.putString("biourl", classInfo.getProvider().getProviderBioUrl());
            bundle.putString("time", classInfo.getStartTime() + " - " + classInfo.getEndTime());
            bundle.putString("resource", classInfo.getResource().getResourceName());
            bundle.putString("memfee", classInfo.getFees());
            bundle.putString("duration", mins);
            bundle.putString("category", categoryName);
            bundle.putString("info", serviceName);
            // A provider with no id is sent as "0", the same default used for a missing member id.
            if (classInfo.getProvider().getProviderId() == null) {
                bundle.putString("ProviderId", "0");
            } else {
                bundle.putString("ProviderId", classInfo.getProvider().getProviderId());
            }
            bundle.putString("ResourceId", classInfo.getResource().getResourceId());
            bundle.putString("StartTime", classInfo.getStartTime());
            bundle.putString("SeriesSales", getSeriesSalesView.getValue());
            bundle.putString("siteId", siteId);
            bundle.putString("serviceGuid", serviceGuid);
            bundle.putString("serviceId", serviceId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        } else {

            Intent intent = new Intent(mContext, ScheduleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("siteName", siteName);
            bundle.putString("classDate", date);
            bundle.putString("instructor", classInfo.getProvider().getProviderName());
            bundle.putString("biourl", classInfo.getProvider().getProviderBioUrl());
            bundle.putString("time", classInfo.getStartTime() + " - " + classInfo.getEndTime());
            bundle.putString("resource", classInfo.getResource().getResourceName());
            bundle.putString("memfee", classInfo.getFees());
            bundle.putString("duration", mins);
            bundle.putString("category", categoryName);
            bundle.putString("info", serviceName);
            if (classInfo.getProvider().getProviderId() == null) {
                bundle.putString("ProviderId", "0");
            } else {
                bundle.putString("ProviderId", classInfo.getProvider().getProviderId());
            }
            bundle.putString("ResourceId", classInfo.getResource().getResourceId());
            bundle.putString("siteId", siteId);
            bundle.putString("serviceGuid", serviceGuid);
            bundle.putString("serviceId", serviceId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }

    }

    @Override
    public void onNetworkErrorGetServiceSetup() {
        App.getInstance().dismissProgressDialog();
    }

    /**
     * Unlike onNetworkErrorGetServiceSetup, this shows the server message in a long toast when one
     * is given.
     */
    @Override
    public void showErrorMessageGetServiceSetup(String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null)
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

}
