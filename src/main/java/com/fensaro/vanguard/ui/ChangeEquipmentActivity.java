/*
 * Shows a schedule's equipment as tiles placed on a screen-sized map, lets the user pick a free
 * item, and submits the change. onCreate reads the schedule id and the current equipment name from
 * the intent, records the screen size and requests the list. onSuccess picks tile and text sizes,
 * then initUI plots each item. A tap on a free tile records its id, and btn_change sends that id
 * through the change presenter. A success reply shows a dialog of type 10001, and its cancel
 * callback returns result 102 with the new name; back and home return 102 with the original name.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.dataobjects.transfer.Equipment;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.ChangeEquipmentPresenterImpl;
import com.fensaro.vanguard.presenter.EquipmentPresenterImpl;
import com.fensaro.vanguard.services.ChangeEquipmentInteractorImpl;
import com.fensaro.vanguard.services.EquipmentServiceInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.BookReservationView;
import com.fensaro.vanguard.ui.viewlisteners.EquipmentView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.BitmapUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.util.ArrayList;

public class ChangeEquipmentActivity extends Activity implements View.OnClickListener,
        CustomDialog.OnDialogActionListener, EquipmentView, BookReservationView {
    /**
     * Replaced wholesale by onSuccess; initUI walks it in order to build one tile per item.
     */
    private ArrayList<Equipment> eqList = new ArrayList<Equipment>();
    private RelativeLayout mainLayout;
    /**
     * Tile size in pixels, derived in onSuccess from the first item's size code and the screen
     * size.
     */
    private int equipmentWidth, equipmentHeight;
    /**
     * equipmentName comes from the intent and marks the already-booked tile; equipmentID and
     * equipmentName1 hold the user's latest tap and stay null until one.
     */
    private String equipmentName, scheduleId, equipmentID, equipmentName1;
    private CSIPreferences csiPreferences;
    private CustomDialog equipmentDialog;
    /**
     * Text sizes for the image caption, the fixed-format first word and its second word, set
     * together with the tile size.
     */
    private int textSize, textTitle, textBG;
    /**
     * Screen width and height in pixels; every tile margin and size is a fraction of these.
     */
    private int width;
    private int height;
    private boolean isUseFixedFormat;
    /**
     * lastView is the tile whose overlay currently marks the selection; lastPosition is its eqId
     * as an int, with -1 meaning nothing picked yet.
     */
    protected View lastView;
    private int lastPosition = -1;
    /**
     * Stays empty until a change succeeds, then is returned as the result message when the success
     * dialog closes.
     */
    private String newSelectedEquip = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_equipment);
        setwhiteLabelColor();
        csiPreferences = new CSIPreferences(this);
        equipmentDialog = new CustomDialog(this);
        // getExtras returns null when the intent carries no extras, so this screen needs them to
        // be passed in.
        Bundle bundle = getIntent().getExtras();
        scheduleId = bundle.getString("ScheduleId");
        equipmentName = bundle.getString("EquipmentName");
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        EquipmentPresenterImpl equipmentPresenter = new EquipmentPresenterImpl(new EquipmentServiceInteractorImpl(new CommuncationHelper()), this);
        // Without a network nothing is requested and no progress dialog shows, so the map stays
        // empty.
        if (Util.checkNetworkStatus(this)) {
            App.getInstance().showProgressDialog("Loading..", this, false);
            equipmentPresenter.getEquipmentList(scheduleId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Instead of rebuilding the plotted tiles and the selection, the app is restarted and this
        // screen is closed.
        super.onRestoreInstanceState(savedInstanceState);
        Util.restartApp(this);
        finish();
    }

    /**
     * This method is called on the ChangeEquipmentActivity screen to set the white label colors to the particular UI elements.
     */
    private void setwhiteLabelColor() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        // The background task gets an empty URL array and works on the parent layout it was given.
        downloadImages.execute(new URL[]{});
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
        // The title's color is applied through an HTML font tag, because the action bar title
        // takes styled text.
        getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>CHANGE EQUIPMENT</font>"));
        findViewById(R.id.desc).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        TextView tvEquipmentTitle = (TextView) findViewById(R.id.desc);
        // btn_change is the submit button; its clicks reach this activity's onClick.
        Button btnNext = (Button) findViewById(R.id.btn_change);
        tvEquipmentTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        btnNext.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        btnNext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        btnNext.setOnClickListener(this);
    }

    /**
     * This method is called on the ChangeEquipmentActivity and it initialize the UI elements with the dynamic size of the equipment .
     *
     * @param equipmentWidth  : width of the single equipment from dynamic equipment size.
     * @param equipmentHeight : Height of the single equipment from dynamic equipment size.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({"NewApi", "InflateParams"})
    private void initUI(int equipmentWidth, int equipmentHeight) {
        int xratio;
        int yratio;
        int sizeOfEquipmentList;
        RelativeLayout childLayout;
        LayoutInflater inflater;
        RelativeLayout.LayoutParams params;
        String[] split;
        String title;
        String bg;
        ImageView iv;
        LinearLayout useFixed;
        TextView tv, tvTitle, tvBg;
        byte[] decodedString;
        View blurrView;
        ImageView checked;
        RelativeLayout rlRoot;
        // Tiles are added to rl_plotting with absolute margins, so their order of adding only
        // matters for overlap.
        mainLayout = (RelativeLayout) findViewById(R.id.rl_plotting);
        sizeOfEquipmentList = eqList.size();
        for (int i = 0; i < sizeOfEquipmentList; i++) {
            inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            params = new RelativeLayout.LayoutParams(equipmentWidth, equipmentHeight);
            childLayout = (RelativeLayout) inflater.inflate(R.layout.equipment_change_layout, null);
            // Positions are scaled from a 612 by 1012 reference grid with integer percent steps.
            // Example: xPos 100 gives 10000/612 = 16, so on a 1080 wide screen leftMargin is
            // 1080*16/100 = 172; the truncation can shift a tile by up to one percent of the
            // screen.
            xratio = (eqList.get(i).getxPos() * 100) / 612;
            yratio = (eqList.get(i).getyPos() * 100) / 1012;
            params.leftMargin = (width * xratio) / 100;
            params.topMargin = (height * yratio) / 100;
            iv = (ImageView) childLayout.findViewById(R.id.iv_eq);
            tv = (TextView) childLayout.findViewById(R.id.desc);
            tv.setTextSize(textSize);
            useFixed = (LinearLayout) childLayout.findViewById(R.id.ll_usefixformat);
            tvTitle = (TextView) childLayout.findViewById(R.id.tv_usefix);
            tvBg = (TextView) childLayout.findViewById(R.id.tv_usefixformat);

            // Fixed format swaps the image and caption for a two-part text badge.
            if (isUseFixedFormat) {
                useFixed.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tvTitle.setTextSize(textTitle);
                tvBg.setTextSize(textBG);
                if (eqList.get(i).getEquipmentName() != null) {
                    // Splitting on single spaces: "Bike 12" shows "Bike" above "12". A double
                    // space, as in "Bike  12", gives an empty second part, so only "Bike" is shown
                    // in the large text.
                    split = eqList.get(i).getEquipmentName().split(" ");
                    title = split[0];
                    // a single-word name has no second part
                    bg = split.length > 1 ? split[1] : null;

                    if (bg == null || bg.isEmpty()) {
                        tvTitle.setVisibility(View.GONE);
                        tvBg.setText(title);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                        tvBg.setText(bg);
                    }
                } else {
                    // A fixed-format item with no name falls back to the decoded image.
                    useFixed.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    // The image arrives as a Base64 string and is downsampled to the tile size
                    // before display.
                    decodedString = Base64.decode(eqList.get(i).getImage(), Base64.DEFAULT);
                    iv.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(decodedString, equipmentWidth, equipmentHeight));
                }

            } else {
                useFixed.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                decodedString = Base64.decode(eqList.get(i).getImage(), Base64.DEFAULT);
                // In image mode a null name shows an empty caption rather than leaving the
                // inflated text in place.
                iv.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(decodedString, equipmentWidth, equipmentHeight));
                if (eqList.get(i).getEquipmentName() != null)
                    tv.setText(eqList.get(i).getEquipmentName());
                else
                    tv.setText("");
            }

            blurrView = (View) childLayout.findViewById(R.id.vw_blurred);
            checked = (ImageView) childLayout.findViewById(R.id.iv_check);
            // isBooked equal to 1 dims the tile with a translucent overlay and 0.8 alpha; the same
            // overlay view later marks the user's pick.
            if (eqList.get(i).isBooked() == 1) {
                blurrView.setBackgroundColor(Color.parseColor("#4D000000"));
                blurrView.setVisibility(View.VISIBLE);
                childLayout.setAlpha((float) 0.8);
                if (eqList.get(i).getEquipmentName() != null) {

                    // The booked tile that matches the intent's name is the user's own booking: it
                    // keeps the check mark and hides the dim overlay.
                    if (eqList.get(i).getEquipmentName().equals(equipmentName)) {
                        tvBg.setTextColor(Color.parseColor("#4D000000"));
                        checked.setVisibility(View.VISIBLE);
                        blurrView.setVisibility(View.INVISIBLE);
                        childLayout.setAlpha((float) 0.8);
                    } else {
                        checked.setVisibility(View.GONE);
                    }
                }

            } else {
                blurrView.setVisibility(View.INVISIBLE);
            }
            rlRoot = (RelativeLayout) childLayout.findViewById(R.id.rl_equp);
            // The tag carries the Equipment so the shared click handler can read it back.
            rlRoot.setTag(eqList.get(i));
            mainLayout.addView(childLayout, params);
            setOnClick(rlRoot);

        }
    }

    /**
     * This method is used to set Click Listiner For viwes Dynamically created Equipment
     * @param rlRoot root view of dynamic view
     */
    private void setOnClick(RelativeLayout rlRoot) {
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position;
                View tempBlurrView;
                Equipment equipment = (Equipment) view.getTag();
                // Tiles without an id, and booked tiles, ignore taps.
                if ((equipment.getEqId() != null) && (equipment.isBooked() != 1)) {
                    // eqId must be a decimal integer string; any other text makes parseInt throw
                    // NumberFormatException.
                    position = Integer.parseInt(equipment.getEqId());
                    // Tapping the tile that is already selected changes nothing.
                    if (lastPosition != position) {
                        if (lastPosition != position) {
                            if (lastPosition == -1) {
                                tempBlurrView = view.findViewById(R.id.vw_blurred);
                                tempBlurrView.setVisibility(View.VISIBLE);
                                lastView = view;
                                lastPosition = position;

                            } else {
                                // Moves the overlay: shows it on the new tile and removes it from
                                // the previous one, so at most one tapped tile stays marked.
                                tempBlurrView = view.findViewById(R.id.vw_blurred);
                                tempBlurrView.setVisibility(View.VISIBLE);
                                lastView.findViewById(R.id.vw_blurred).setVisibility(View.GONE);
                                lastView = view;
                                lastPosition = position;
                            }
                        }
                        // The id and name that btn_change will submit, and that the result uses
                        // after a successful change.
                        equipmentID = equipment.getEqId();
                        equipmentName1 = equipment.getEquipmentName();
                    }
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = false;
        Intent intent;
        // Home leaves like the back key: result 102 carrying the original name, since no change
        // was confirmed here.
        switch (item.getItemId()) {
            case android.R.id.home:
                intent = new Intent();
                intent.putExtra("MESSAGE", equipmentName);
                setResult(102, intent);
                finish();
                value = true;
                break;
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        ChangeEquipmentPresenterImpl change;
        if (v.getId() == R.id.btn_change) {
            // With no tile picked, an error dialog is shown and no request is sent.
            if (equipmentID != null) {
                if (Util.checkNetworkStatus(this)) {
                    App.getInstance().showProgressDialog("Loading..", this, false);
                    if (Util.checkNetworkStatus(this)) {
                        change = new ChangeEquipmentPresenterImpl(new ChangeEquipmentInteractorImpl(new CommuncationHelper()), this);
                        // The member id comes from stored preferences; the reply arrives through
                        // the BookReservationView callbacks.
                        change.changeEquipment(scheduleId, csiPreferences.getString("memId"), equipmentID);
                    }
                }
            } else {
                equipmentDialog.showDialogCustom(0,
                        R.string.lbl_dialog_title,getString(R.string.tv_equip_error_msg),
                        android.R.string.ok,
                        -1, 0, -1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled before the window goes away, and the background is cleared so
        // the layout no longer holds the downloaded image.
        if (equipmentDialog != null && equipmentDialog.isShowing()) {
            equipmentDialog.cancel();
        }
        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
        rlmainscreen.setBackgroundResource(0);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        if (equipmentDialog != null && equipmentDialog.isShowing()) {
            equipmentDialog.cancel();
        }
        intent = new Intent();
        intent.putExtra("MESSAGE", equipmentName);
        setResult(102, intent);
        // The result must be set before finish, so the caller receives 102 with the original name.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onBookReservationSuccess(BookReservation bookReservation) {
        App.getInstance().dismissProgressDialog();
        // Only a value of "true", in any letter case, counts as success; any other value just ends
        // the progress dialog silently.
        if ("true".equalsIgnoreCase(bookReservation.getValue())) {
            // Type 10001 tags this dialog so that actionOnCancel can tell it apart from the error
            // dialogs, which use type 0.
            equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title, "Equipment changed successfully", android.R.string.ok, -1, 10001, -1);
            newSelectedEquip = equipmentName1;
        }
    }

    @Override
    public void onNetworkErrorBookReservation() {
        // Only ends the progress dialog; the user is shown no message.
        App.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessageBookReservation(String message) {
        App.getInstance().dismissProgressDialog();
        // A null message ends the progress dialog without showing anything.
        if (message != null) {
            equipmentDialog.showDialogCustom(0,
                    R.string.lbl_dialog_title, message,
                    android.R.string.ok,
                    -1, 0, -1);
        }

    }

    @Override
    public void onSuccess(ArrayList<Equipment> eqList) {
        App.getInstance().dismissProgressDialog();
        this.eqList = eqList;
        // Item 0 sets the format and size for every tile, so the list must hold at least one item.
        // Size code 0 on a 1080x1920 screen gives 216x240 tiles; any code outside 0 to 3 keeps the
        // previous values, which start at zero.
        isUseFixedFormat = eqList.get(0).isUseFixedFormat();
        switch (eqList.get(0).getEquipmentSize()) {
            case 0:
                equipmentWidth = width / 5;
                equipmentHeight = height / 8;
                textSize = 12;
                textTitle = 10;
                textBG = 18;
                break;
            case 1:
                equipmentWidth = width / 8;
                equipmentHeight = height / 12;
                textSize = 9;
                textTitle = 8;
                textBG = 18;
                break;
            case 2:
                equipmentWidth = width / 11;
                equipmentHeight = height / 12;
                textSize = 7;
                textTitle = 6;
                textBG = 15;
                break;
            case 3:
                equipmentWidth = width / 18;
                equipmentHeight = height / 18;
                textSize = 5;
                textTitle = 4;
                textBG = 7;
                break;
        }
        initUI(equipmentWidth, equipmentHeight);
    }

    @Override
    public void onNetworkError() {
        // A network failure while loading only ends the progress dialog and leaves the map empty.
        App.getInstance().dismissProgressDialog();

    }

    @Override
    public void showErrorMessage(String message) {
        App.getInstance().dismissProgressDialog();
        // Shown with dialog type 0, so closing it does not leave the screen.
        if (message != null) {
            equipmentDialog.showDialogCustom(0,
                    R.string.lbl_dialog_title, message,
                    android.R.string.ok,
                    -1, 0, -1);
        }

    }

    @Override
    public void showClassesErrorMessage(String message) {
        App.getInstance().dismissProgressDialog();
        // Same handling as showErrorMessage: a non-null message gets a type 0 dialog.
        if (message != null) {
            equipmentDialog.showDialogCustom(0,
                    R.string.lbl_dialog_title, message,
                    android.R.string.ok,
                    -1, 0, -1);
        }

    }

    @Override
    public void onResponseFailed() {
        // A failed response only ends the progress dialog.
        App.getInstance().dismissProgressDialog();

    }

    /**
     * A back press inside the dialog takes no action on this screen.
     */
    @Override
    public void onDeviceBackPressed() {

    }

    @Override
    public void actionOnCancel(int type) {
        Intent data;
        // Only the success dialog closes the screen, returning the newly chosen name with result
        // 102.
        if (type == 10001) {
            data = new Intent();
            data.putExtra("MESSAGE", newSelectedEquip);
            setResult(102, data);
            finish();
        }
    }

    @Override
    public void actionOnOK(int type) {
        // The OK action only writes a debug log entry; the screen stays open.
        Log.d("CSI", "cancel Clicked");

    }


}
