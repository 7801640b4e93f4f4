/*
 * Lets the user set reservation search criteria and then opens SearchReservationsListActivity to
 * show results. Tapping the From date row, the To date row or the Modules button opens an overlay
 * panel and records which one is open in currentSelectedOption. The panel's apply buttons call
 * setValues, which uses that choice to copy the picker date or checked modules into the shared
 * SearchReservationsModelItems singleton and into the labels. The Done button checks the two dates
 * held in date and toDate before starting the list screen. Reset clears the model, the labels and
 * both date strings.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.ui.adapter.SearchReservationInterfaceAdapter;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SearchReservationsActivity extends Activity implements View.OnClickListener {

    /**
     * Values for currentSelectedOption; setValues switches on them to decide which panel's input
     * to save.
     */
    private static final int FROM_DATE = 1;

    private static final int TO_DATE = 2;

    private static final int MODULES = 3;

    private static final int RELATED = 4;

    /**
     * Full module list; setModulesView loads it into the adapter, and setValues compares against
     * its size to decide when to show "All Modules".
     */
    private ArrayList<Util.Modules> lists = Util.getModules();

    /**
     * Set when a row or the Modules button is tapped and read later by setValues, so it must be
     * assigned before any apply button is pressed.
     */
    private int currentSelectedOption;

    private DatePicker datePicker;

    private DatePicker toDatePicker;

    private RelativeLayout llFromDate, llTodate;

    private Button llModules;

    private LinearLayout llSwitch;

    /**
     * Field initialisers below read this calendar before onCreate runs, so the min fields hold
     * today's date; onCreate then moves the same calendar 60 months ahead to get the max fields.
     */
    final Calendar c = Calendar.getInstance();

    /**
     * Lower bound for both pickers: today's year, 0-based month and day.
     */
    private int minYear1 = c.get(Calendar.YEAR);

    private int minMonth1 = c.get(Calendar.MONTH);

    private int minDay1 = c.get(Calendar.DAY_OF_MONTH);

    private int minDay = minDay1;

    private int minYear = minYear1;

    private int minMonth = minMonth1;

    /**
     * Placeholder upper bounds; onCreate overwrites all three with the date five years ahead
     * before the pickers are initialised.
     */
    private int maxYear = 2019;

    private int maxMonth = 12;

    int maxDate = c.get(Calendar.DAY_OF_MONTH);

    private SearchReservationInterfaceAdapter searchReservationsAdapter;

    private Switch mySwitch;

    private String date;

    private String toDate;

    /**
     * Steps run in order: initUi finds the pickers and views, initDate and initToDate need the
     * pickers, and setListenerForListView creates the adapter that setValues and setModulesView
     * use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_reservation);
        // Clears any criteria left in the singleton, so each visit to the screen starts with no
        // dates or modules chosen.
        SearchReservationsModelItems.setNullValues();
        // Sixty months is five years, so if today is 10 March 2024 the pickers cannot go past 10
        // March 2029.
        c.add(Calendar.MONTH, 60);
        maxYear = c.get(Calendar.YEAR);
        maxMonth = c.get(Calendar.MONTH);
        maxDate = c.get(Calendar.DAY_OF_MONTH);
        getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>SEARCH RESERVATIONS</font>"));
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        initUi();
        initDate();
        initToDate();
        setListenerForListView();

    }

    /**
     * Saved state is not rebuilt here: whenever the system restores this activity from a bundle,
     * the app is restarted and this screen closes.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Util.restartApp(this);
        finish();
    }

    @SuppressLint("CutPasteId")
    private void initUi() {

        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.searchreservation_main);
        // Starts the background task that fills the root layout; onDestroy clears that background
        // again.
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        downloadImages.execute();
        llFromDate = (RelativeLayout) findViewById(R.id.ll_from_date);
        llTodate = (RelativeLayout) findViewById(R.id.ll_to_date);
        llModules = (Button) findViewById(R.id.btn_modules);
        llSwitch = (LinearLayout) findViewById(R.id.ll_switch);

        // Every selectable row starts transparent; the row being edited is later highlighted with
        // the accent colour and the others are reset.
        llFromDate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
        llTodate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
        llModules.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
        llSwitch.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

        llModules.setOnClickListener(this);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bg);
        ll.setOnClickListener(null);
        LinearLayout llDate = (LinearLayout) findViewById(R.id.ll_bg_date);
        llDate.setOnClickListener(null);

        llFromDate.setOnClickListener(this);
        llTodate.setOnClickListener(this);

        datePicker = (DatePicker) findViewById(R.id.date);
        toDatePicker = (DatePicker) findViewById(R.id.date);

        mySwitch = (Switch) findViewById(R.id.relatedaccnswitch);

        // The switch starts off each time the screen is created, matching the cleared model.
        mySwitch.setChecked(false);
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Any toggle highlights the switch row and clears the other highlights; turning it
                // off then removes the switch highlight as well.
                llSwitch.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
                llFromDate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llTodate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llModules.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));

                // Only the boolean is kept in the model; the dates and modules are not touched
                // here.
                if (isChecked) {
                    SearchReservationsModelItems.getInstance().setRelatedAccountSwitch(true);
                } else {
                    llSwitch.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                    SearchReservationsModelItems.getInstance().setRelatedAccountSwitch(false);
                }

            }
        });

        Button reset = (Button) findViewById(R.id.btn_reset);
        Button apply = (Button) findViewById(R.id.btn_apply);
        Button applyDate = (Button) findViewById(R.id.btn_apply_date);
        Button cancelDate = (Button) findViewById(R.id.btn_cancel_date);
        Button done = (Button) findViewById(R.id.btn_done);
        Button cancel = (Button) findViewById(R.id.btn_cancel);

        reset.setOnClickListener(this);
        cancel.setOnClickListener(this);
        apply.setOnClickListener(this);
        done.setOnClickListener(this);
        applyDate.setOnClickListener(this);
        cancelDate.setOnClickListener(this);

        cancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        cancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        reset.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        reset.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        apply.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        apply.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        applyDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        applyDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        cancelDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        cancelDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        done.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        done.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));

        TextView tvheader = (TextView) findViewById(R.id.tv_header_date);
        TextView tvheadermodule = (TextView) findViewById(R.id.tv_header);
        View viewdividermodules = (View) findViewById(R.id.divider_view_lv);
        View viewdivider = (View) findViewById(R.id.date_picker_divider);
        tvheader.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        viewdivider.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        tvheadermodule.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        viewdividermodules.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

    }

    /**
     * Builds the modules adapter with an empty list; setModulesView fills it each time the Modules
     * panel opens.
     */
    private void setListenerForListView() {
        ListView lv = (ListView) findViewById(R.id.lv_search_details);
        searchReservationsAdapter = new SearchReservationInterfaceAdapter(this, R.layout.row_item_search_class, new ArrayList<>());
        lv.setAdapter(searchReservationsAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Counts how many rows are checked by reading keys 0 to size-1 of the adapter's
                // map.
                int tsize = 0;
                HashMap<Integer, Boolean> checkedPos = searchReservationsAdapter.getCheckedItems();
                SearchReservationInterfaceAdapter bla = (SearchReservationInterfaceAdapter) parent.getAdapter();
                for (int i = 0; i < checkedPos.size(); i++) {
                    if (checkedPos.get(i))
                        tsize++;
                }
                // A checked row is unchecked only when it is not the last one checked. With three
                // checked, tapping one leaves two; with one checked, tapping it keeps it checked,
                // so at least one module stays selected.
                if (tsize > 1 && checkedPos.get(position)) {
                    bla.setUnCheckedItem(position);
                } else {
                    bla.setCheckedItem(position);
                }
                bla.notifyDataSetChanged();

            }
        });
    }

    /**
     * Clears the root background before teardown so the layout stops holding the image set when
     * the screen opened.
     */
    @Override
    protected void onDestroy() {
        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.searchreservation_main);
        rlmainscreen.setBackgroundResource(0);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;

        }
        return false;
    }

    /**
     * Handles every button and row on the screen. Panel buttons change only visibility or save
     * input, while Done validates and navigates.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                hideViews();
                resetColor();
                break;

            case R.id.btn_cancel:

                hideViews();
                break;

            case R.id.btn_done:
                // The network check only decides whether the analytics touch event is sent;
                // validation and navigation go on without a connection.
                if (Util.checkNetworkStatus(this)) {
                    TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Account_Reservations");
                }
                // Both dates must have been applied through setValues first; until then the fields
                // are null and the search stops with a toast.
                if (date == null) {
                    Toast.makeText(SearchReservationsActivity.this, "Please Enter From Date", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (toDate == null) {
                    Toast.makeText(SearchReservationsActivity.this, "Please Enter To Date", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Parses the MM/dd/yyyy display strings. A positive compareTo means From is later
                // than To and blocks the search; equal dates pass.
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                Date strDate;
                Date FDate;
                try {
                    strDate = sdf1.parse(date);
                    FDate = sdf1.parse(toDate);
                    if ((strDate).compareTo(FDate) >= 1) {
                        Toast.makeText(SearchReservationsActivity.this, "From Date is greater than To Date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                Date date1;
                Date date2;
                boolean value;
                try {
                    date1 = sdf.parse(date);
                    date2 = sdf.parse(toDate);
                    // When Util.getDiffYears returns false, the search stops with the one-year
                    // toast; a parse failure is printed and skips this check too.
                    value = Util.getDiffYears(date1, date2);

                    if (!value) {
                        Toast.makeText(SearchReservationsActivity.this, "To Date cannot exceed more than a year from the selected From date",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The intent has no extras, so the criteria reach the next screen only through
                // SearchReservationsModelItems.
                Intent intent = new Intent(SearchReservationsActivity.this, SearchReservationsListActivity.class);
                startActivity(intent);
                llFromDate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llTodate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llModules.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llSwitch.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                break;

            // Opens the date panel for the From date and highlights only this row;
            // currentSelectedOption tells the shared apply button which date to save.
            case R.id.ll_from_date:
                v.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
                llTodate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llModules.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llSwitch.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                currentSelectedOption = FROM_DATE;
                findViewById(R.id.include_date).setVisibility(View.VISIBLE);
                showViews();
                ((TextView) findViewById(R.id.tv_header_date)).setText(R.string.tv_date);
                int month, day, year;
                // Puts an already chosen date back into the picker by splitting "MM/dd/yyyy". For
                // "03/15/2025" that gives month 2 (DatePicker months start at 0), day 15, year
                // 2025.
                if (date != null) {
                    Log.d("CSI", "Date is " + date);
                    String[] dateSplit = date.split("/");
                    month = Integer.parseInt(dateSplit[0]) - 1;
                    day = Integer.parseInt(dateSplit[1]);
                    year = Integer.parseInt(dateSplit[2]);
                    datePicker.updateDate(year, month, day);
                }

                break;
            case R.id.ll_to_date:

                v.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
                llFromDate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llModules.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llSwitch.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                currentSelectedOption = TO_DATE;
                findViewById(R.id.include_date).setVisibility(View.VISIBLE);
                showViews();
                ((TextView) findViewById(R.id.tv_header_date)).setText(R.string.tv_date);
                int toMonth, toDay, toYear;
                if (toDate != null) {
                    Log.d("CSI", "To Date is " + toDate);
                    String[] dateSplit = toDate.split("/");
                    toMonth = Integer.parseInt(dateSplit[0]) - 1;
                    toDay = Integer.parseInt(dateSplit[1]);
                    toYear = Integer.parseInt(dateSplit[2]);
                    toDatePicker.updateDate(toYear, toMonth, toDay);
                }
                break;

            // Highlights the Modules button and opens the module list with the saved or default
            // check state.
            case R.id.btn_modules:

                v.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
                llFromDate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llTodate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                llSwitch.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
                currentSelectedOption = MODULES;
                setModulesView();
                showViews();
                break;

            case R.id.btn_cancel_date:
                hideViews();
                break;

            // Both apply buttons save through setValues, and the branch it takes depends on
            // currentSelectedOption, then the panels close.
            case R.id.btn_apply_date:
                setValues();
                hideViews();
                break;

            case R.id.btn_apply:
                setValues();
                hideViews();
                break;

            default:
                break;
        }
    }

    /**
     * While a panel is open, Reset and Done are hidden so the search can't start or reset
     * mid-edit; hideViews shows them again.
     */
    public void showViews() {
        findViewById(R.id.btn_reset).setVisibility(View.GONE);
        findViewById(R.id.btn_done).setVisibility(View.GONE);
    }

    /**
     * Starts the From picker at today and snaps any change outside today to five years ahead back
     * to the nearer bound.
     */
    public void initDate() {

        // Keeps the picker's child input fields from taking focus.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        datePicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Years are compared first, then the month only within the boundary year, then the
                // day only within the boundary month. With max 10 March 2029, choosing 20 March
                // 2029 snaps to 10 March 2029 and choosing April 2028 is allowed.
                if (year > maxYear || (monthOfYear > maxMonth && year == maxYear) || (dayOfMonth > maxDate && year == maxYear && monthOfYear == maxMonth)) {
                    view.updateDate(maxYear, maxMonth, maxDate);
                } else if (year < minYear || (monthOfYear < minMonth && year == minYear)
                        || (dayOfMonth < minDay && year == minYear && monthOfYear == minMonth)) {
                    view.updateDate(minYear, minMonth, minDay);
                }
            }
        });

    }

    /**
     * Gives the To picker the same start date and the same today-to-five-years clamp as initDate.
     */
    public void initToDate() {
        toDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        toDatePicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (year > maxYear || (monthOfYear > maxMonth && year == maxYear) || (dayOfMonth > maxDate && year == maxYear && monthOfYear == maxMonth)) {
                    view.updateDate(maxYear, maxMonth, maxDate);
                } else if (year < minYear || (monthOfYear < minMonth && year == minYear)
                        || (dayOfMonth < minDay && year == minYear && monthOfYear == minMonth)) {
                    view.updateDate(minYear, minMonth, minDay);
                }

            }

        });
    }

    /**
     * Closes both the date panel and the modules list and shows Reset and Done again;
     * setModulesView calls this first so only the list is visible.
     */
    public void hideViews() {
        findViewById(R.id.include_date).setVisibility(View.GONE);
        findViewById(R.id.lv).setVisibility(View.GONE);
        findViewById(R.id.btn_reset).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_done).setVisibility(View.VISIBLE);
    }

    /**
     * Saves the input of whichever panel currentSelectedOption names. Each date is stored twice:
     * MM/dd/yyyy in the field and label, read back on Done and when the panel reopens, and
     * year-month-day in the model.
     */
    public void setValues() {
        int month;
        HashMap<Integer, Boolean> checkedPos = searchReservationsAdapter.getCheckedItems();
        switch (currentSelectedOption) {
            case FROM_DATE:

                // DatePicker months start at 0, so January (0) becomes 1 here; the same split in
                // onClick subtracts it again.
                month = datePicker.getMonth() + 1;
                date = new StringBuilder().append(CalenderUtils.checkDigit(month))
                        .append("/").append(CalenderUtils.checkDigit(datePicker.getDayOfMonth())).append("/")
                        .append(datePicker.getYear()).toString();

                // Same picker date, ordered year, month and day with dashes for the model.
                String dateInYearFormat = new StringBuilder().append(datePicker.getYear())
                        .append("-").append(CalenderUtils.checkDigit(month)).append("-").append(CalenderUtils.checkDigit((datePicker.getDayOfMonth())))
                        .toString();

                SearchReservationsModelItems.getInstance().setDate(dateInYearFormat);
                TextView tvToDate = (TextView) findViewById(R.id.tv_from_date);
                tvToDate.setText(date);
                break;

            case TO_DATE:

                int toMonth = toDatePicker.getMonth() + 1;
                toDate = new StringBuilder().append(CalenderUtils.checkDigit(toMonth)).append("/")
                        .append(CalenderUtils.checkDigit(toDatePicker.getDayOfMonth())).append("/").append(toDatePicker.getYear()).toString();

                String toDateInYearFormat = new StringBuilder().append(toDatePicker.getYear()).append("-")
                        .append(CalenderUtils.checkDigit(toMonth)).append("-").append(CalenderUtils.checkDigit(toDatePicker.getDayOfMonth())).toString();
                SearchReservationsModelItems.getInstance().setToDate(toDateInYearFormat);
                TextView tv = (TextView) findViewById(R.id.tv_to_date);
                tv.setText(toDate);
                break;

            // Collects the adapter rows whose position is checked in the map, relying on map key i
            // matching adapter position i.
            case MODULES:

                ArrayList<Util.Modules> ins;
                ins = new ArrayList<Util.Modules>();
                for (int i = 0; i < checkedPos.size(); i++) {
                    Util.Modules instructor = (Util.Modules) searchReservationsAdapter.getItem(i);
                    if (checkedPos.get(i)) {

                        Log.d("CSI", "inst id " + instructor.getNames());
                        ins.add(instructor);
                    }
                }
                String text = "";
                // With nothing checked, the model category and button label keep their previous
                // values.
                if (!ins.isEmpty()) {
                    SearchReservationsModelItems.getInstance().setCategory(ins);
                    // Selecting every module shows "All Modules"; otherwise names are joined with
                    // commas and no trailing comma, so picking A and C of three gives "A,C".
                    if (ins.size() == lists.size()) {
                        llModules.setText("All Modules");
                    } else {
                        for (int i = 0; i < ins.size(); i++) {
                            text += ins.get(i).getNames();
                            if (i != (ins.size() - 1))
                                text += ",";
                        }
                        llModules.setText(text);
                    }

                }
                // The check map is stored even when empty, so reopening the panel restores these
                // checks.
                SearchReservationsModelItems.getInstance().setModuleCheck(searchReservationsAdapter.getCheckedItems());

                break;

            default:
                break;
        }
    }

    /**
     * Returns the screen to its start state. It clears highlights, the switch, both date labels,
     * the model, the module label and the date strings, so Done asks for dates again.
     */
    void resetColor() {
        llFromDate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
        llTodate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
        llModules.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
        llSwitch.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
        mySwitch.setChecked(false);
        TextView tv = (TextView) findViewById(R.id.tv_to_date);
        tv.setText(null);
        TextView tvFrom = (TextView) findViewById(R.id.tv_from_date);
        tvFrom.setText(null);
        // Runs after mySwitch.setChecked(false), which already wrote false to the model if the
        // switch was on.
        SearchReservationsModelItems.setNullValues();
        llModules.setText("All Modules");
        date = null;
        toDate = null;

    }

    /**
     * Rebuilds the modules list each time it opens so the checks match the last applied state, not
     * unapplied taps.
     */
    @SuppressLint("UseSparseArrays")
    public void setModulesView() {

        // Empties the adapter before addAll, so repeated opens don't duplicate rows.
        searchReservationsAdapter.clear();
        hideViews();
        findViewById(R.id.lv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_header)).setText(R.string.tv_modules);
        ((TextView) findViewById(R.id.tv_header)).setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

        // With nothing saved yet, the adapter builds a fresh map sized to the module list.
        if (SearchReservationsModelItems.getInstance().getModuleCheck() == null) {
            HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
            searchReservationsAdapter.populateHashmapForSchedule(lists.size(), map);
            searchReservationsAdapter.setHashMap(map);
        } else {
            HashMap<Integer, Boolean> map = SearchReservationsModelItems.getInstance().getModuleCheck();
            // The adapter gets a copy of the saved map, so taps change only the copy and the model
            // keeps the old checks until Apply stores the new map in setValues.
            HashMap<Integer, Boolean> map1 = new HashMap<Integer, Boolean>(map);
            searchReservationsAdapter.setHashMap(map1);
            searchReservationsAdapter.setSelected(map1);
        }
        // Rows are added only after the check map is set, so they appear with the right checks.
        searchReservationsAdapter.addAll(lists);
    }
}
