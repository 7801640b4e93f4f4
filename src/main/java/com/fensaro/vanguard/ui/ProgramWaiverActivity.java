/*
 * Shows a waiver text, passed in the "Waiver" extra, with Deny and Accept buttons. Deny closes the
 * screen. Accept, when the network check passes, registers this activity in App's activities
 * collection and opens MemberSelectionActivity, forwarding the "isEnrollInWaitlist" flag
 * unchanged. initUi must run before getIntentData, because it assigns the text view that the
 * waiver is written into.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

public class ProgramWaiverActivity extends Activity implements View.OnClickListener {

    /**
     * Read from the launching intent, defaults to false, and is only passed through to member
     * selection.
     */
    private boolean isEnrollInWaitlist;
    private TextView tvDesc;
    private  String waiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_waiver);

        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.waiver_main);
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        downloadImages.execute();

        // Unlike the white-label colors used elsewhere, the title color here is fixed to black.
        getActionBar().setTitle(Html.fromHtml("<font color='#000000'>BOOKING PROCESS</font>"));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        initUi();
        // Needs tvDesc, which initUi assigns; swapping these two calls would throw on setText.
        getIntentData();


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Nothing is rebuilt from the saved state; the app restarts and this instance closes.
        Util.restartApp(this);
        finish();
    }

    private void initUi() {
        ScrollView svwaiver = (ScrollView) findViewById(R.id.sv_waiver);
        svwaiver.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
        Button btnDeny = (Button) findViewById(R.id.btn_deny);
        Button btnAccept = (Button)findViewById(R.id.btn_accept);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        btnDeny.setOnClickListener(this);
        btnAccept.setOnClickListener(this);

        findViewById(R.id.tv_waiver).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        findViewById(R.id.btn_deny).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        findViewById(R.id.btn_accept).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        ((TextView)findViewById(R.id.tv_waiver)).setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
        btnDeny.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        btnAccept.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
    }

    private void getIntentData() {
        // getExtras() must be non-null. A missing "Waiver" key gives null, and setText(null)
        // leaves the description empty.
        waiver = getIntent().getExtras().getString("Waiver");
        isEnrollInWaitlist = getIntent().getBooleanExtra("isEnrollInWaitlist", false);
        tvDesc.setText(waiver);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_deny)
            finish();
        else if(v.getId() == R.id.btn_accept) {
            if(Util.checkNetworkStatus(this)) {
                // Added before the next screen starts; this activity is not finished here and
                // stays beneath it.
                App.getInstance().activities.add(this);
                Intent peopleListActivity = new Intent(ProgramWaiverActivity.this, MemberSelectionActivity.class);
                peopleListActivity.putExtra("isEnrollInWaitlist", isEnrollInWaitlist);
                startActivity(peopleListActivity);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it closes the screen just as Deny does.
        boolean onOptions = false;
        if (item.getItemId() == android.R.id.home) {

            finish();
            onOptions = true;

        }
        return onOptions;
    }

    @Override
    protected void onDestroy() {
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.waiver_main);
        // Clears the background of the root layout that was handed to SetBackgroundImageTask in
        // onCreate.
        mainLayout.setBackgroundResource(0);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
