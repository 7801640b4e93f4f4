/*
 * Lets the user pick one family member or buddy for a scheduled service and then carries the
 * booking through whichever server call the payment settings call for. onCreate reads the intent
 * extras, builds a date-time string and requests the member list, and onGetBuddyListBooking fills
 * the adapter along with a position-to-eligibility map. The Next button finds the selected
 * eligible row, chooses a host id, and branches on the series-sale flag and the required payment
 * mode. Each presenter reports back through the view interfaces implemented here. Success
 * callbacks open the order summary or payment screen, and dialog button codes come back through
 * actionOnOK and actionOnCancel.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ProgramCalenderItems;
import com.fensaro.vanguard.dataobjects.transfer.CheckMemberHasSeriesSaleForSerive;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;
import com.fensaro.vanguard.dataobjects.transfer.GetFamilyMembersAndBuddyList;
import com.fensaro.vanguard.dataobjects.transfer.MemberAddScheduleToCartForHost;
import com.fensaro.vanguard.dataobjects.transfer.MemberBookReservationForHost;
import com.fensaro.vanguard.dataobjects.transfer.MemberBookSeriesSalesOnlyServiceForHostResult;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.BookSSOnlyServiceForHostPresenterImpl;
import com.fensaro.vanguard.presenter.CheckMemHasSSForSerivePresenterImpl;
import com.fensaro.vanguard.presenter.GetCartByMemberPresenterImpl;
import com.fensaro.vanguard.presenter.GetFamilyMembersAndBuddyListPresenterImpl;
import com.fensaro.vanguard.presenter.MemberAddScheduleToCartForHostPresenterImpl;
import com.fensaro.vanguard.presenter.MemberBookReservationForHostPresenterImpl;
import com.fensaro.vanguard.services.BookSSOnlyServiceForHostInteractorImpl;
import com.fensaro.vanguard.services.CheckMemHasSSForSerivePresenterInteractorImpl;
import com.fensaro.vanguard.services.GetCartByMemberInteractorImpl;
import com.fensaro.vanguard.services.GetFamilyMembersAndBuddyListInteractorImpl;
import com.fensaro.vanguard.services.MemberAddScheduleToCartForHostInteractorImpl;
import com.fensaro.vanguard.services.MemberBookReservationForHostInteractorImpl;
import com.fensaro.vanguard.ui.adapter.MemberAdapter;
import com.fensaro.vanguard.ui.viewlisteners.BookingBuddyListView;
import com.fensaro.vanguard.ui.viewlisteners.CheckMemHasSSForBookingView;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberView;
import com.fensaro.vanguard.ui.viewlisteners.MemberAddScheduleToCartForHostView;
import com.fensaro.vanguard.ui.viewlisteners.MemberBookReservationForHostView;
import com.fensaro.vanguard.ui.viewlisteners.MemberBookSSOnlyServcForHostView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class BookingMemberSelectionActivity extends Activity implements View.OnClickListener, CustomDialog.OnDialogActionListener,
        BookingBuddyListView,  CheckMemHasSSForBookingView,
        MemberAddScheduleToCartForHostView, MemberBookReservationForHostView,MemberBookSSOnlyServcForHostView,GetCartByMemberView{


    /**
     * Booking parameters copied from the launching intent by getIntentData; most are passed
     * unchanged to the presenter calls.
     */
    private String classDate,duration;
    private String startTime,serviceGuid,serviceID;
    /**
     * msg holds the text before the first '^' of the message from the last unsuccessful entry in
     * the member list. It is shown when an ineligible row is tapped or when Next finds no
     * redeemable selection.
     */
    private String resourceId,providerId,siteID,seriesSales,service,msg;
    private CSIPreferences csi;
    private MemberAdapter mBuddyListBookingAdapter;
    /**
     * Set in onClick before any booking request: the logged-in member's id for a Buddy, otherwise
     * the selected member's own id. The 30001 cancel action reuses it.
     */
    private String hostID;
    /**
     * Read from the "IsSSOnly" extra; together with requiredPayment it picks the booking branch in
     * onClick.
     */
    private boolean isSeriesSales;
    private String requiredPayment;
    /**
     * Shows server errors and the series-sale purchase prompts, whose button codes return to
     * actionOnOK and actionOnCancel; classDialog only shows the ineligible-member notice.
     */
    private CustomDialog bookingMemSelection;
    private CustomDialog classDialog;
    /**
     * Row chosen by the last Next click; if no row matches the selection, it keeps its earlier
     * value, which starts as null.
     */
    private GetFamilyMembersAndBuddyList mGetFamilyMembersAndBuddyList;
    /**
     * Built in onCreate from classDate and startTime; it stays null if the start time fails to
     * parse.
     */
    private String category,dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setwhiteLabelColor and initView, because both look up
        // views by id.
        setContentView(R.layout.activity_member_selection);
        bookingMemSelection = new CustomDialog(this);
        csi = new CSIPreferences(this);
        classDialog = new CustomDialog(this);
        setwhiteLabelColor();

        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter and click listeners are in place before the member request starts, so the
        // response always has a list to fill.
        initView();
        getIntentData();
        try {
            // The value is the class date, a literal "T", then the UTC form of the start time from
            // Helper.getUTCTime. If parsing throws, only the stack trace is printed and dateTime
            // remains null.
            dateTime = classDate+"T"+Helper.getUTCTime(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Without a network connection, no request is made, no progress dialog appears and the
        // list stays empty.
        if(Util.checkNetworkStatus(this)){
            App.getInstance().showProgressDialog("Loading..", this,false);
            GetFamilyMembersAndBuddyListPresenterImpl familyMembersAndBuddyList = new GetFamilyMembersAndBuddyListPresenterImpl(new GetFamilyMembersAndBuddyListInteractorImpl(new CommuncationHelper()), this);
            // The member id comes from the "memId" preference; the reply arrives in
            // onGetBuddyListBooking or in one of the error callbacks, which dismiss the progress
            // dialog.
            familyMembersAndBuddyList.addFamilyMembersAndBuddyList(new CSIPreferences(this).getString("memId"), serviceGuid, resourceId, providerId, duration, siteID, dateTime);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // None of the booking fields are saved to the bundle, so a restored instance restarts the
        // app through Util.restartApp and closes itself instead of rebuilding its state.
        super.onRestoreInstanceState(savedInstanceState);

        Util.restartApp(this);
        finish();
    }


    /**
     * Applies the white-label colours; Color.parseColor throws IllegalArgumentException if any
     * colour string is not a valid colour.
     */
    private void setwhiteLabelColor(){
        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        downloadImages.execute();
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
        // The title text is wrapped in a font tag and parsed with Html.fromHtml so it takes the
        // white-label text colour.
        getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>" + "BOOKING PROCESS" + "</font>"));
        (findViewById(R.id.desc)).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        TextView tvEquipmentTitle = (TextView)findViewById(R.id.desc);
        Button btnNext = (Button)findViewById(R.id.btn_next);
        tvEquipmentTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        btnNext.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        btnNext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
    }

    private void getIntentData() {
        // Keys are case-sensitive and mixed in style ("ProviderId" beside "siteId"), so they must
        // match the sender exactly.
        Bundle bundle = getIntent().getExtras();
        duration = bundle.getString("duration");
        classDate = bundle.getString("classDate");
        providerId = bundle.getString("ProviderId");
        resourceId = bundle.getString("ResourceId");
        startTime = bundle.getString("StartTime");
        siteID = bundle.getString("siteId");
        serviceGuid = bundle.getString("serviceGuid");
        serviceID = bundle.getString("serviceId");
        // getBoolean returns false when the extra is missing.
        isSeriesSales = bundle.getBoolean("IsSSOnly");
        requiredPayment = bundle.getString("RequiredPayment");
        // Kept as a string; onClick parses it with Integer.parseInt, so it must be numeric
        // whenever the series-sale flag is set.
        seriesSales = bundle.getString("SSCount");
        category = bundle.getString("Category");
        service = bundle.getString("ProgramName");
    }

    private void initView(){


        ListView mBuddyListViewBookings = (ListView)findViewById(R.id.lv_members);
        // Starts empty; onGetBuddyListBooking fills it once the member list arrives.
        mBuddyListBookingAdapter = new MemberAdapter(this, R.layout.row_equipment, new ArrayList<>());
        mBuddyListViewBookings.setAdapter(mBuddyListBookingAdapter);

        mBuddyListViewBookings.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mBuddyListViewBookings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void  onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberAdapter bla = (MemberAdapter) parent.getAdapter();
                Log.d("CSI","Selected pos is "+position);

                // The map comes from onGetBuddyListBooking and is keyed by list position. Eligible
                // rows become the adapter's selected and checked item. Ineligible rows show msg
                // instead, which is the text of the last ineligible entry rather than necessarily
                // the tapped one.
                HashMap<Integer, Boolean> checkedPos = bla.getCheckedItems();
                if(checkedPos.get(position)){
                    bla.setSelectedPosition(position);
                    bla.setCheckedItem(position);
                    bla.notifyDataSetChanged();
                }else{
                    // member can't be booked; show the reason from the buddy list response
                    classDialog.showOkDialog(0,0,msg,R.string.tv_ss_ok,0,50001,0);
                }
            }
        });


        Button next = (Button)findViewById(R.id.btn_next);
        // Next is handled by onClick in this activity.
        next.setOnClickListener(this);

    }

    @Override
    public void onGetBuddyListBooking(ArrayList<GetFamilyMembersAndBuddyList> Buddylist) {
        // Old rows are cleared first so a repeated response doesn't add duplicates.
        mBuddyListBookingAdapter.clear();
        HashMap<Integer,Boolean> map = new HashMap<>();
        // Each index maps to that entry's isSuccess flag; for results true, false, true the map is
        // {0:true, 1:false, 2:true}. If entry 1's message is "Not eligible^X", msg becomes "Not
        // eligible".
        for(int i = 0; i < Buddylist.size(); i++){
            if(Buddylist.get(i).isSuccess()){
                map.put(i, true);
            }else{
                map.put(i,false);
                msg = Buddylist.get(i).getMessage().split("\\^")[0];
            }
        }
        // The adapter and its eligibility map are updated only when the list has entries.
        if(Buddylist != null && !Buddylist.isEmpty()) {
            Log.d("CSI","buddy list size"+Buddylist.size());
            mBuddyListBookingAdapter.setHashMap(map);
            mBuddyListBookingAdapter.addAll(Buddylist);


            mBuddyListBookingAdapter.notifyDataSetChanged();



        }


            // The progress dialog is dismissed whether or not any rows were added.
            App.getInstance().dismissProgressDialog();



    }

    @Override
    public void showErrorMessageBuddyListBooking(String message) {

        App.getInstance().dismissProgressDialog();
        if (message != null) {
            // Shows the server's message in a dialog titled lbl_dialog_title.
            bookingMemSelection.showDialogCustom(0,R.string.lbl_dialog_title, message,android.R.string.ok,-1,0,-1);
        }
    }

    @Override
    public void onFailedBuddyListBooking() {

        App.getInstance().dismissProgressDialog();
    }


    @Override
    public void onNetworkErrorBuddyListBooking() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_next) {
            // Registers this activity in App's shared activities list and opens the progress
            // dialog before any branch runs; every early exit below has to dismiss that dialog.
            App.getInstance().activities.add(BookingMemberSelectionActivity.this);
            App.getInstance().showProgressDialog("Loading..", this,false);
            HashMap<Integer,Boolean> checkedPos = mBuddyListBookingAdapter.getCheckedItems();
            int selectedPosition = mBuddyListBookingAdapter.getSelectedPosition();
            // Marks the shared program-calendar state as coming from the "Bookings" module.
            ProgramCalenderItems.getInstance().setModuleFrom("Bookings");
            if(!checkedPos.isEmpty()){
                // Walks indices 0 to map size minus 1 and keeps the row that is both eligible and
                // equal to the adapter's selected position. With {0:true, 1:false, 2:true} and
                // selection 2, item 2 is chosen; with no selection, nothing is chosen.
                for(int i = 0; i< checkedPos.size(); i++){
                    if(checkedPos.get(i)){
                        if(selectedPosition == i){
                            // The new object is replaced at once by the adapter's item at that
                            // index.
                            mGetFamilyMembersAndBuddyList = new GetFamilyMembersAndBuddyList();
                            mGetFamilyMembersAndBuddyList = (GetFamilyMembersAndBuddyList)mBuddyListBookingAdapter.getItem(i);
                        }
                    }
                }
                    // A selection must exist and be able to redeem for the service; otherwise the
                    // progress dialog closes and msg appears as a toast.
                    if(mGetFamilyMembersAndBuddyList != null && mGetFamilyMembersAndBuddyList.isCanRedeemForService()){
                        if(Util.checkNetworkStatus(this)) {
                            // The comparison ignores case. A buddy books under the logged-in
                            // member as host, while a family member is their own host.
                            if (mGetFamilyMembersAndBuddyList.getRelationship().equalsIgnoreCase("Buddy")) {
                                hostID = csi.getString("memId");
                            } else {
                                hostID = mGetFamilyMembersAndBuddyList.getMemberId();
                            }
                            // Series-sale and "Booking": check for an owned series sale when
                            // SSCount is above zero, else show the 40001/40002 purchase prompt.
                            // Series-sale with "Billing" or "CheckIn": reserve directly when the
                            // count is above zero, else show the 30001/30002 prompt. Non-series
                            // and "Booking": add to cart. Non-series with "Billing" or "CheckIn":
                            // reserve directly. Any other payment value sends no request.
                            if (isSeriesSales && "Booking".equalsIgnoreCase(requiredPayment)) {
                                // A count of "2" starts the series-sale check; "0" shows the
                                // purchase prompt instead.
                                if (Integer.parseInt(seriesSales) > 0) {
                                    CheckMemHasSSForSerivePresenterImpl checkHasSS = new CheckMemHasSSForSerivePresenterImpl(new CheckMemHasSSForSerivePresenterInteractorImpl(new CommuncationHelper()), this);
                                    // Uses the "memNo" preference rather than hostID; the answer
                                    // arrives in onCheckMemHasSSForBooking.
                                    checkHasSS.addCheckMemberHasSeriesSaleForSerive(csi.getString("memNo"), serviceGuid, providerId, resourceId, duration, siteID, dateTime);
                                } else {
                                    //form module and call SS by memberType.
                                    bookingMemSelection.showDialogCustom(0, R.string.tv_ss_header1, getString(R.string.tv_ss_msg_1), R.string.tv_ss_cancel, R.string.tv_ss_puchase, 40001, 40002);
                                }
                            } else if (isSeriesSales && ("Billing".equalsIgnoreCase(requiredPayment) || "CheckIn".equalsIgnoreCase(requiredPayment))) {
                                // Same count test as above, but a positive count books the
                                // reservation straight away without checking for an owned series
                                // sale.
                                if (Integer.parseInt(seriesSales) > 0) {
                                    MemberBookReservationForHostPresenterImpl memberBookReservationForHost = new MemberBookReservationForHostPresenterImpl(new MemberBookReservationForHostInteractorImpl(new CommuncationHelper()), this);
                                    // The reply comes to onBookReservationForHostSuccess, which
                                    // opens the order summary.
                                    memberBookReservationForHost.addMemberBookReservationForHost(hostID, duration, serviceID, siteID, dateTime, providerId, resourceId);
                                } else {
                                    //form module and call SS by memberType.
                                    bookingMemSelection.showDialogCustom(0, R.string.tv_ss_header1, getString(R.string.tv_ss_msg_1), R.string.tv_ss_cancel, R.string.tv_ss_puchase, 30001, 30002);
                                }
                            } else if (!isSeriesSales && "Booking".equalsIgnoreCase(requiredPayment)) {
                                MemberAddScheduleToCartForHostPresenterImpl addScheduleToCart = new MemberAddScheduleToCartForHostPresenterImpl(new MemberAddScheduleToCartForHostInteractorImpl(new CommuncationHelper()), this);
                                // The reply comes to onAddScheduleToCartForHostSuccess, which then
                                // fetches the cart to decide between summary and payment.
                                addScheduleToCart.addMemberAddScheduleToCartForHost(hostID, duration, serviceID, siteID, dateTime, providerId, resourceId);
                            } else if (!isSeriesSales && ("Billing".equalsIgnoreCase(requiredPayment) || "CheckIn".equalsIgnoreCase(requiredPayment))) {
                                MemberBookReservationForHostPresenterImpl memberBookReservationForHost = new MemberBookReservationForHostPresenterImpl(new MemberBookReservationForHostInteractorImpl(new CommuncationHelper()), this);
                                memberBookReservationForHost.addMemberBookReservationForHost(hostID, duration, serviceID, siteID, dateTime, providerId, resourceId);
                            }
                        } else {
                            // Offline: nothing is sent, and only the progress dialog is closed.
                            App.getInstance().dismissProgressDialog();
                        }
                    }else{
                        App.getInstance().dismissProgressDialog();
                        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
                    }
            } else {
                // An empty eligibility map means the list never loaded, so only the progress
                // dialog is closed.
                App.getInstance().dismissProgressDialog();
            }
        }
    }

    /**
     * Back presses reported by the custom dialog are ignored here.
     */
    @Override
    public void onDeviceBackPressed() {

    }

    @Override
    public void actionOnCancel(int type) {
        // Cancel codes: 10001 and 40001 close the screen. 30001, the cancel button of the
        // Billing/CheckIn purchase prompt, still books the reservation using the hostID and
        // dateTime from the last Next click.
        switch (type) {
            case 10001:
                finish();
                break;
            case 30001:
                MemberBookReservationForHostPresenterImpl memberBookReservationForHost = new MemberBookReservationForHostPresenterImpl(new MemberBookReservationForHostInteractorImpl(new CommuncationHelper()), BookingMemberSelectionActivity.this);
                memberBookReservationForHost.addMemberBookReservationForHost(hostID, duration, serviceID, siteID, dateTime, providerId, resourceId);
                break;
            case 40001:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void actionOnOK(int type) {
        // Codes 10002, 30002 and 40002 each open GetAllSSByMemTypeIdBookingActivity with the
        // service GUID, module "Booking", category and program name, then close this screen.
        // category.toString() requires the "Category" extra to be present.
        switch (type) {
            case 10002:
                App.getInstance().activities.add(BookingMemberSelectionActivity.this);
                Intent intent = new Intent(this,GetAllSSByMemTypeIdBookingActivity.class);
                intent.putExtra("GUID",serviceGuid);
                intent.putExtra("Module","Booking");
                intent.putExtra("Category", category.toString());
                intent.putExtra("ProgramName",service);
                startActivity(intent);
                finish();
                break;

            case 30002: //form module and call SS by memberType.
                App.getInstance().activities.add(BookingMemberSelectionActivity.this);
                Intent intent1 = new Intent(this,GetAllSSByMemTypeIdBookingActivity.class);
                intent1.putExtra("GUID",serviceGuid);
                intent1.putExtra("Module","Booking");
                intent1.putExtra("Category", category.toString());
                intent1.putExtra("ProgramName",service);
                startActivity(intent1);
                finish();
                break;


            case 40002: //form module and call SS by memberType.
                App.getInstance().activities.add(BookingMemberSelectionActivity.this);
                Intent intent2 = new Intent(this,GetAllSSByMemTypeIdBookingActivity.class);
                intent2.putExtra("GUID",serviceGuid);
                intent2.putExtra("Module","Booking");
                intent2.putExtra("Category", category.toString());
                intent2.putExtra("ProgramName",service);
                startActivity(intent2);
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled=false;
        // Only the Up button is handled; any other item returns false so the framework processes
        // it.
        if (id == android.R.id.home) {
            finish();
            handled=true;
        }

        return handled;
    }

    @Override
    public void onCheckMemHasSSForBooking(CheckMemberHasSeriesSaleForSerive res) {

        // The value is compared to "true" ignoring case. On true, the series-sale-only service is
        // booked with the logged-in "memId", not hostID. Otherwise the progress dialog closes and
        // the 40001/40002 purchase prompt appears.
        if(res.getValue().equalsIgnoreCase("true")){
            BookSSOnlyServiceForHostPresenterImpl memberBookSeriesSalesOnlyServiceForHost = new BookSSOnlyServiceForHostPresenterImpl(new BookSSOnlyServiceForHostInteractorImpl(new CommuncationHelper()), BookingMemberSelectionActivity.this);
            memberBookSeriesSalesOnlyServiceForHost.addMemberBookSeriesSalesOnlyServiceForHost(csi.getString("memId"), duration, serviceID, siteID, dateTime, providerId, resourceId);
        } else {
            App.getInstance().dismissProgressDialog();
            bookingMemSelection.showDialogCustom(0, R.string.tv_ss_header1, getString(R.string.tv_ss_msg_1), R.string.tv_ss_cancel, R.string.tv_ss_puchase, 40001, 40002);
        }

    }

    @Override
    public void showErrorMessageCheckMemHasSSForBooking(String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            bookingMemSelection.showDialogCustom(0,R.string.lbl_dialog_title, message,android.R.string.ok,-1,0,-1);
        }
    }

    @Override
    public void onResFailCheckMemHasSSForBooking() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkErrorCheckMemHasSS() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onAddScheduleToCartForHostSuccess(MemberAddScheduleToCartForHost res) {
        // A non-empty value means the schedule was added. The cart is then fetched for
        // "SCH_Scheduler", with the result in onCartByMemberSuccess; an empty value only closes
        // the progress dialog.
        if(res.getValue().length() > 0){
            GetCartByMemberPresenterImpl mGetCartByMemberPresenterImpl = new GetCartByMemberPresenterImpl(this, new GetCartByMemberInteractorImpl(new CommuncationHelper()));
            if (Util.checkNetworkStatus(this)) {
                mGetCartByMemberPresenterImpl.getCartByMemberPresenter("SCH_Scheduler");
            } else {
                App.getInstance().dismissProgressDialog();
            }
        } else {
            App.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void showErrorMessageAddScheduleToCartForHost(String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            bookingMemSelection.showDialogCustom(0,R.string.lbl_dialog_title, message,android.R.string.ok,-1,0,-1);
        }
    }

    @Override
    public void onNetworkErrorAddScheduleToCartForHost() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResFailAddScheduleToCartForHost() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onBookReservationForHostSuccess(MemberBookReservationForHost res) {
        // A non-empty value opens the order summary with a total of "0". This activity is not
        // finished, so it stays beneath the summary.
        if(res.getValue().length() > 0) {
            App.getInstance().dismissProgressDialog();
            App.getInstance().activities.add(BookingMemberSelectionActivity.this);
            Intent intent = new Intent(BookingMemberSelectionActivity.this, OrderSummaryActivity.class);
            intent.putExtra("ProgramName", service);
            intent.putExtra("timeExpected", startTime);
            intent.putExtra("TotalAmount", "0");
            startActivity(intent);
        } else {
            App.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void showErrorMessageBookReservationForHost(String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            bookingMemSelection.showDialogCustom(0,R.string.lbl_dialog_title, message,android.R.string.ok,-1,0,-1);
        }
    }

    @Override
    public void onResFailBookReservationForHost() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkErrorBookReservationForHost() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onBookSSOnlyServcForHostSuccess(MemberBookSeriesSalesOnlyServiceForHostResult res) {

        // Any non-null result opens the order summary with a zero total.
        if(res != null) {
            App.getInstance().dismissProgressDialog();
            App.getInstance().activities.add(BookingMemberSelectionActivity.this);
            Intent intent = new Intent(BookingMemberSelectionActivity.this, OrderSummaryActivity.class);
            intent.putExtra("ProgramName", service);
            intent.putExtra("timeExpected", startTime);
            intent.putExtra("TotalAmount", "0");
            startActivity(intent);
        }

    }

    @Override
    public void showErrorMessageBookSSOnlyServcForHost(String message) {
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            bookingMemSelection.showDialogCustom(0,R.string.lbl_dialog_title, message,android.R.string.ok,-1,0,-1);
        }
    }

    @Override
    public void onResFailBookSSOnlyServcForHost() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkErrorBookSSOnlyServcForHost() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onCartByMemberSuccess(GetCartByMemberResponse getCartByMemberView) {
        // A null cart, or an amount exactly equal to the string "0.0000", leads to the order
        // summary with total "0". Because this is a string comparison, "0.00" would not match and
        // would go to payment.
        if(getCartByMemberView == null){
            App.getInstance().dismissProgressDialog();
            App.getInstance().activities.add(BookingMemberSelectionActivity.this);
            Intent intent = new Intent(BookingMemberSelectionActivity.this, OrderSummaryActivity.class);
            intent.putExtra("ProgramName", service);
            intent.putExtra("timeExpected", startTime);
            intent.putExtra("TotalAmount", "0");
            startActivity(intent);
        }else if(getCartByMemberView.getMemberCartList().getAmount().equals("0.0000")){
            App.getInstance().dismissProgressDialog();
            App.getInstance().activities.add(BookingMemberSelectionActivity.this);
            Intent intent = new Intent(BookingMemberSelectionActivity.this, OrderSummaryActivity.class);
            intent.putExtra("ProgramName", service);
            intent.putExtra("timeExpected", startTime);
            intent.putExtra("TotalAmount", "0");
            startActivity(intent);
        } else{
            App.getInstance().dismissProgressDialog();
            App.getInstance().activities.add(BookingMemberSelectionActivity.this);
            Intent intent = new Intent(BookingMemberSelectionActivity.this, BookingProcessActivity.class);
            intent.putExtra("TotalAmount", getCartByMemberView.getMemberCartList().getAmount());
            intent.putExtra("Tax", getCartByMemberView.getMemberCartList().getTax());
            intent.putExtra("SiteID", getCartByMemberView.getMemberCartList().getSiteId());
            intent.putExtra("ProgramName", service);
            intent.putExtra("timeExpected", startTime);
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void onNetworkErrorCartByMember() {

        // A network failure while fetching the cart only closes the progress dialog; the booking
        // screen stays open.
        App.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageCartByMember(String message) {

        // Server errors from the cart request are shown in the same titled dialog as the other
        // errors.
        App.getInstance().dismissProgressDialog();
        if (message != null) {
            bookingMemSelection.showDialogCustom(0,R.string.lbl_dialog_title, message,android.R.string.ok,-1,0,-1);
        }

    }
}
