/*
 * Shows the details of one scheduled class, taken from the launching intent's extras, and starts
 * booking it. Tapping the book button shows a progress dialog and asks ClearCartPresenterImpl to
 * clear the cart. onClearCartSuccess then requests the service setup for seriesGuid through the
 * presenter built in onCreate. onGetServiceSetupSuccess opens either the waiver screen, when the
 * setup carries a non-empty waiver, or the member selection screen, passing the same booking
 * extras to either. If the system restores saved state, the app is restarted and this screen
 * closes instead of being rebuilt.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ProgramCalenderItems;
import com.fensaro.vanguard.dataobjects.transfer.GetServiceSetupResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.ClearCartPresenterImpl;
import com.fensaro.vanguard.presenter.GetServiceSetupPresenterImpl;
import com.fensaro.vanguard.services.ClearCartInteractorImpl;
import com.fensaro.vanguard.services.GetServiceSetupInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.ClearCartView;
import com.fensaro.vanguard.ui.viewlisteners.GetServiceSetupView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.text.ParseException;

public class ScheduleDetailActivity extends Activity implements
        CustomDialog.OnDialogActionListener, View.OnClickListener, GetServiceSetupView,
        ClearCartView {
    /**
     * Copied from the intent extras in onCreate. Some are only displayed, while providerId,
     * resourceId, siteId, serviceId, seriesGuid, startTime, duration and classDate are passed to
     * the next booking screen.
     */
    private String classType, classDate, instructor, time, startTime, memberFee,
            duration, resource, service, bioUrl, siteId, providerId,
            resourceId, serviceId, seriesGuid;
    /**
     * Kept as a CharSequence and turned into a String with toString when forwarded, so it must be
     * non-null by the time the setup succeeds.
     */
    private CharSequence category;
    /**
     * A count held as text; initUi parses it with Integer.parseInt, so a missing or non-numeric
     * extra throws there.
     */
    private String seriesSales;
    /**
     * Built in onCreate; only onClearCartSuccess uses it, and its results come back to this
     * activity through the GetServiceSetupView callbacks.
     */
    private GetServiceSetupPresenterImpl serviceSetup;
    /**
     * Used only to show service setup error messages; onDestroy and onBackPressed cancel it if it
     * is showing.
     */
    private CustomDialog scheduleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceSetup = new GetServiceSetupPresenterImpl(this,
                new GetServiceSetupInteractorImpl(new CommuncationHelper()));
        setContentView(R.layout.activity_schedule_detailview);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        scheduleDialog = new CustomDialog(ScheduleDetailActivity.this);
        // The launching intent must carry extras, since every field below is read from b without a
        // null check. Note the key mapping: "siteName" fills classType, "info" fills service and
        // "serviceGuid" fills seriesGuid.
        Bundle b = getIntent().getExtras();
        classType = b.getString("siteName");
        classDate = b.getString("classDate");
        Log.d("CSI", "n classes fe  item date is " + classDate);
        instructor = b.getString("instructor");
        category = b.getString("category");
        time = b.getString("time");
        startTime = b.getString("StartTime");
        memberFee = b.getString("memfee");
        duration = b.getString("duration");
        resource = b.getString("resource");
        service = b.getString("info");
        siteId = b.getString("siteId");
        providerId = b.getString("ProviderId");
        resourceId = b.getString("ResourceId");
        seriesSales = b.getString("SeriesSales");
        seriesGuid = b.getString("serviceGuid");
        serviceId = b.getString("serviceId");
        bioUrl = b.getString("biourl");
        // initUi must run after the fields are read because it displays them; setwhiteLabelColor
        // runs afterwards and recolors the same views.
        initUi();
        setwhiteLabelColor();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Saved state is not used to rebuild the screen; the app is restarted and this activity
        // finishes.
        Util.restartApp(this);
        finish();
    }

    private void initUi() {
        TextView tvClassType = (TextView) findViewById(R.id.tv_class_type);
        TextView tvCategory = (TextView) findViewById(R.id.tv_sd_category_info);
        TextView tvService = (TextView) findViewById(R.id.tv_sd_services_info);
        TextView tvInstructor = (TextView) findViewById(R.id.tv_sd_instructor_info);
        TextView tvTime = (TextView) findViewById(R.id.tv_sd_time_info);
        TextView tvDate = (TextView) findViewById(R.id.tv_sd_date_info);
        TextView tvMemberFee = (TextView) findViewById(R.id.tv_sd_fee_info);
        TextView tvResource = (TextView) findViewById(R.id.tv_sd_resources_info);
        TextView tvDuration = (TextView) findViewById(R.id.tv_sd_duration_info);
        TextView tvSeriesSales = (TextView) findViewById(R.id.tv_sd_sereissales_info);
        Button book = (Button) findViewById(R.id.btn_sd_book);
        RelativeLayout seriesSalesLayout = (RelativeLayout) findViewById(R.id.rl_class_series);
        // if series Sales count is >=0 then display
        if (Integer.parseInt(seriesSales) >= 0) {
            seriesSalesLayout.setVisibility(View.VISIBLE);
            tvSeriesSales.setText(seriesSales);
        } else {
            seriesSalesLayout.setVisibility(View.GONE);
        }
        tvClassType.setText(classType);
        // With no instructor, the label, its spacer and the value are all hidden.
        if (instructor == null) {
            findViewById(R.id.tv_space3).setVisibility(View.GONE);
            findViewById(R.id.tv_sd_instructor).setVisibility(View.GONE);
            tvInstructor.setVisibility(View.GONE);
        } else {
            // "tba" in any letter case is shown as plain, non-clickable text. Otherwise a
            // non-empty bioUrl makes the name underlined, italic and clickable, and onClick opens
            // the bio. In that branch bioUrl must be non-null.
            if (!"tba".equalsIgnoreCase(instructor)) {
                if (bioUrl.length() != 0) {
                    // The field itself is overwritten with the HTML-wrapped form.
                    instructor = "<u><i>" + instructor + "</i></u>";// Italic
                    tvInstructor.setText(Html.fromHtml(instructor));
                    tvInstructor.setOnClickListener(this);
                } else {
                    tvInstructor.setText(instructor);
                    tvInstructor.setOnClickListener(null);
                }
            } else {
                tvInstructor.setText(instructor);
                tvInstructor.setOnClickListener(null);
            }
        }
        tvTime.setText(time);
        try {
            // If classDate can't be parsed, the stack trace is printed and the date view keeps its
            // layout text.
            tvDate.setText(Helper.getDateMMDDYYYY(classDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For example, memberFee "15" shows "$15" and duration "60" shows "60 Minutes".
        tvMemberFee.setText("$" + memberFee);
        tvResource.setText(resource);
        tvDuration.setText(duration + " Minutes");
        tvCategory.setText(category);
        tvService.setText(service);
        // if resource is null setting visible gone
        if (resource == null) {
            findViewById(R.id.tv_space7).setVisibility(View.GONE);
            findViewById(R.id.tv_sd_resources).setVisibility(View.GONE);
            tvResource.setVisibility(View.GONE);
        }
        book.setOnClickListener(this);
    }

    private void setwhiteLabelColor() {
        // Color Settings for White label

        RelativeLayout mainLayout = (RelativeLayout) this
                .findViewById(R.id.scheduledetail_main);
        // Starts the background image task for the main layout with an empty URL array.
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
                mainLayout);
        downloadImages.execute(new URL[0]);
        // The white-label values are color strings; Color.parseColor throws
        // IllegalArgumentException on one it can't parse.
        getActionBar().setBackgroundDrawable(
                new ColorDrawable(Color
                        .parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
        // The title color is set through an HTML font tag around fixed text.
        getActionBar().setTitle(
                Html.fromHtml("<font color='"
                        + DynamicWhiteLabelColor.getPrimaryTextColor()
                        + "'>BOOKING DETAILS</font>"));

        findViewById(R.id.rl_class_detail).setBackgroundColor(
                Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        TextView tvClassType = (TextView) findViewById(R.id.tv_class_type);
        TextView tvCategory = (TextView) findViewById(R.id.tv_sd_category_info);
        TextView tvService = (TextView) findViewById(R.id.tv_sd_services_info);
        TextView tvInstructor = (TextView) findViewById(R.id.tv_sd_instructor_info);
        TextView tvTime = (TextView) findViewById(R.id.tv_sd_time_info);
        TextView tvDate = (TextView) findViewById(R.id.tv_sd_date_info);
        TextView tvMemberFee = (TextView) findViewById(R.id.tv_sd_fee_info);
        TextView tvResource = (TextView) findViewById(R.id.tv_sd_resources_info);
        TextView tvDuration = (TextView) findViewById(R.id.tv_sd_duration_info);
        TextView tvSeriesSales = (TextView) findViewById(R.id.tv_sd_sereissales_info);

        TextView tvemptyspace1 = (TextView) findViewById(R.id.tv_space1);
        TextView tvemptyspace2 = (TextView) findViewById(R.id.tv_space2);
        TextView tvemptyspace3 = (TextView) findViewById(R.id.tv_space3);
        TextView tvemptyspace7 = (TextView) findViewById(R.id.tv_space7);
        TextView tvemptyspace8 = (TextView) findViewById(R.id.tv_space8);
        TextView tvemptyspace9 = (TextView) findViewById(R.id.tv_space9);
        TextView tvemptyspace10 = (TextView) findViewById(R.id.tv_space10);
        TextView tvemptyspace11 = (TextView) findViewById(R.id.tv_space11);
        TextView tvemptyspace12 = (TextView) findViewById(R.id.tv_space12);

        TextView tvCategory1 = (TextView) findViewById(R.id.tv_sd_category);
        TextView tvService1 = (TextView) findViewById(R.id.tv_sd_services);
        TextView tvInstructor1 = (TextView) findViewById(R.id.tv_sd_instructor);
        TextView tvTime1 = (TextView) findViewById(R.id.tv_sd_time);
        TextView tvDate1 = (TextView) findViewById(R.id.tv_sd_date);
        TextView tvMemberFee1 = (TextView) findViewById(R.id.tv_sd_fee);
        TextView tvResource1 = (TextView) findViewById(R.id.tv_sd_resources);
        TextView tvDuration1 = (TextView) findViewById(R.id.tv_sd_duration);
        TextView tvSeriesSales1 = (TextView) findViewById(R.id.tv_sd_seriessales);

        // The label views (ids without the _info suffix), the value views and the spacer views all
        // take the accent text color, while the book button uses the secondary colors.
        tvCategory1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvService1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvMemberFee1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvResource1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvSeriesSales1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvDuration1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvInstructor1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvTime1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvDate1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));

        Button book = (Button) findViewById(R.id.btn_sd_book);
        book.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
                .getSecondaryBG()));
        book.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getSecondaryTextColor()));

        tvClassType.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvCategory.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvService.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvMemberFee.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvResource.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvSeriesSales.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvDuration.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvInstructor.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvTime.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace2.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace3.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace7.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace8.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace9.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace10.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace11.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));
        tvemptyspace12.setTextColor(Color.parseColor(DynamicWhiteLabelColor
                .getAccentTextColor()));

        // Whitelabel color settings finished.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes this screen; returning false for other items
        // leaves them to default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no items are added to the menu.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sd_instructor_info) {
            // Repeats the bioUrl check, because the instructor view is clickable only when initUi
            // found a non-empty bioUrl.
            if (bioUrl != null && bioUrl.length() > 0) {
                Intent intent = new Intent(this,
                        InstructorDetailsActivity.class);
                intent.putExtra("biourl", bioUrl);
                startActivity(intent);
            }
        } else if (id == R.id.btn_sd_book) {
            // When offline, the tap does nothing in this method: no dialog is shown and no request
            // is made.
            if (!Util.checkNetworkStatus(this)) {
                return;
            }
            // Stores the resource and service name on the shared ProgramCalenderItems instance
            // before the booking flow starts.
            ProgramCalenderItems.getInstance().setShareResource(resource);
            ProgramCalenderItems.getInstance().setShareclass(service);
            ClearCartPresenterImpl clearCart = new ClearCartPresenterImpl(
                    new ClearCartInteractorImpl(new CommuncationHelper()), this);
            // The progress dialog stays up until a service setup or network error callback dismisses it. That
            // covers both the cart clear and the setup request, which follows in
            // onClearCartSuccess.
            App.getInstance().showProgressDialog("Loading..", this, false);
            // On success the presenter calls onClearCartSuccess, which continues with the service
            // setup request.
            clearCart.clearCart();
            // Records a touch event under this fixed event name through TotangoUtil.
            TotangoUtil.getToTangoTouchEvent(this,
                    "MobileMember__MM_Scheduler_Book");
        }
    }

    @Override
    public void onGetServiceSetupSuccess(
            GetServiceSetupResponse getServiceSetupResponse) {
        // Dismisses the dialog opened in onClick before choosing the next screen.
        App.getInstance().dismissProgressDialog();
        String requiredPayment = getServiceSetupResponse.getGetServiceSetup()
                .getRequirePaymentAt();
        boolean isSeriesSalesOnly = getServiceSetupResponse
                .getGetServiceSetup().isSeriesSalesOnly();
        // Null and empty waivers are treated alike: both skip the waiver screen and go straight to
        // member selection.
        if (getServiceSetupResponse.getGetServiceSetup().getWaiver() != null
                && getServiceSetupResponse.getGetServiceSetup().getWaiver()
                        .length() > 0) {
            String waiver = getServiceSetupResponse.getGetServiceSetup()
                    .getWaiver();
            // The activity adds itself to App's activities list before launching either next
            // screen.
            App.getInstance().activities.add(ScheduleDetailActivity.this);
            Intent b = new Intent(this, ScheduleWaiverActivity.class);
            b.putExtra("duration", duration);
            b.putExtra("classDate", classDate);
            b.putExtra("ProviderId", providerId);
            b.putExtra("ResourceId", resourceId);
            b.putExtra("StartTime", startTime);
            b.putExtra("siteId", siteId);
            b.putExtra("serviceGuid", seriesGuid);
            b.putExtra("serviceId", serviceId);
            // Sent as a boolean, so the receiver must read it with getBoolean.
            b.putExtra("IsSSOnly", isSeriesSalesOnly);
            b.putExtra("RequiredPayment", requiredPayment);
            b.putExtra("SSCount", seriesSales);

            b.putExtra("MemberFee", memberFee);
            b.putExtra("Category", category.toString());
            b.putExtra("ProgramName", service);

            // The waiver text is the only extra the member selection path does not get.
            b.putExtra("Waiver", waiver);
            startActivity(b);
        } else {
            App.getInstance().activities.add(ScheduleDetailActivity.this);
            Intent i1 = new Intent(this, BookingMemberSelectionActivity.class);
            // Putting the values in a Bundle and calling putExtras gives the same extras and keys
            // as the waiver branch's putExtra calls.
            Bundle b = new Bundle();
            b.putString("duration", duration);
            b.putString("classDate", classDate);
            b.putString("ProviderId", providerId);
            b.putString("ResourceId", resourceId);
            b.putString("StartTime", startTime);
            b.putString("siteId", siteId);
            b.putString("serviceGuid", seriesGuid);
            b.putString("serviceId", serviceId);
            b.putBoolean("IsSSOnly", isSeriesSalesOnly);
            b.putString("RequiredPayment", requiredPayment);
            b.putString("SSCount", seriesSales);
            b.putString("MemberFee", memberFee);
            b.putString("Category", category.toString());
            b.putString("ProgramName", service);
            i1.putExtras(b);
            startActivity(i1);
        }
    }

    /**
     * A network error from this callback dismisses any open progress dialog.
     */
    @Override
    public void onNetworkError() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkErrorGetServiceSetup() {
        // Dismisses the progress dialog shown in onClick when the setup request fails at the
        // network level.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageGetServiceSetup(String message) {
        App.getInstance().dismissProgressDialog();
        // A null message only dismisses the progress dialog and shows nothing.
        if (message != null) {
            // Shows the server message in scheduleDialog under the lbl_dialog_title string, with
            // the platform OK label.
            scheduleDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
                    android.R.string.ok, -1, 0, -1);
        }
    }

    @Override
    public void actionOnCancel(int taskId) {
        // Both dialog callbacks only log, so closing the error dialog triggers no further action.
        Log.d("CSI", "ok Clicked");
    }

    @Override
    public void actionOnOK(int taskId) {
        Log.d("CSI", "cancel Clicked");
    }

    @Override
    protected void onDestroy() {
        // Cancels a showing dialog so its window does not stay attached after the activity is
        // gone.
        if (scheduleDialog != null && scheduleDialog.isShowing()) {
            scheduleDialog.cancel();
        }
        super.onDestroy();
        RelativeLayout mainLayout = (RelativeLayout) this
                .findViewById(R.id.scheduledetail_main);
        // Removes any background drawable from the main layout once the activity is destroyed.
        mainLayout.setBackgroundResource(0);
    }

    @Override
    public void onClearCartSuccess(String res) {
        // The setup request is made only while online; the res string is not used.
        if (Util.checkNetworkStatus(this)) {
            serviceSetup.getGetServiceSetupPresenter(seriesGuid);
        }
    }

    @Override
    public void onBackPressed() {
        if (scheduleDialog != null && scheduleDialog.isShowing()) {
            scheduleDialog.cancel();
        }
        super.onBackPressed();
    }

    /**
     * Required by one of the implemented view interfaces; it does nothing here.
     */
    @Override
    public void onDeviceBackPressed() {
    }

}
