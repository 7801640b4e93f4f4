/*
 * Shows the classes of one program in a list. onCreate applies the white-label colours to the
 * action bar, starts the background image task and calls initUI. initUI binds an adapter to a list
 * that starts empty, then asks the presenter for the classes named by the "scGuid" extra, but only
 * when the network is up. Results come back through the MyAccountsView callbacks:
 * onGetProgramClassListSuccess adds the classes to the adapter, and the error callbacks only close
 * the progress dialog. A saved-state restore restarts the whole app instead of rebuilding this
 * screen.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.Camps;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;
import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.MyAccountsPresenter;
import com.fensaro.vanguard.presenter.MyAccountsPresenterImpl;
import com.fensaro.vanguard.services.MyAccountsInteractorImpl;
import com.fensaro.vanguard.ui.adapter.ProgramClassListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.MyAccountsView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.List;

public class ProgramsClassesListActivty extends Activity implements MyAccountsView, AdapterView.OnItemClickListener {

    /**
     * Handed to the adapter when it is built; this class never writes to it directly, and classes
     * are added through the adapter.
     */
    private ArrayList<ProgramClassList> listClassDetails = new ArrayList<>();
    private ProgramClassListAdapter classListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_program_class_list);
        // The title is wrapped in HTML so the white-label text colour applies; the
        // Color.parseColor call below throws IllegalArgumentException if the white-label
        // background value is not a colour string it can parse.
        getActionBar().setTitle(Html.
                fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>CLASS LIST</font>"));
        getActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
                .getPrimaryBG())));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.program_classlist_main);
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
                rlmainscreen);
        downloadImages.execute();
        // Must run after setContentView, because initUI looks up views in this layout.
        initUI();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // State is not restored; the app is restarted instead
        Util.restartApp(this);
        // Closes this instance after the restart is requested, so it does not stay open with
        // unrestored state.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here; any other item returns false and is left for other
        // handlers.
        boolean returnFlag = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            returnFlag = true;
        }
        return returnFlag;
    }

    private void initUI() {
        ListView listView = (ListView) findViewById(R.id.lv_classes);
        classListAdapter = new ProgramClassListAdapter(this, R.layout.row_item_class, listClassDetails);
        listView.setAdapter(classListAdapter);
        listView.setOnItemClickListener(this);

        TextView tvEmptyView = (TextView)findViewById(R.id.tv_empty_text);
        // The empty text stays visible while loading, when offline and when the result has no
        // classes.
        listView.setEmptyView(tvEmptyView);


        // getExtras() returns null for an intent with no extras, and this line would then throw,
        // so whoever starts this screen must supply "scGuid".
        String scGuid = getIntent().getExtras().getString("scGuid");
        MyAccountsPresenter myAccnPresenter = new
                MyAccountsPresenterImpl(new MyAccountsInteractorImpl
                (new CommuncationHelper()), this);
        // When offline, no request is sent and no dialog is shown, so the screen only shows the
        // empty view.
        if(Util.checkNetworkStatus(this)) {
            // The dialog cannot be cancelled by the user; it stays up until a result or error
            // callback dismisses it.
            App.getInstance().showProgressDialog
                    ("Loading..", this, false);
            myAccnPresenter.getClassList(scGuid);
        }
    }

    @Override
    public void onNetworkError() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        ((RelativeLayout) findViewById(R.id.program_classlist_main)).setBackgroundResource(0);
        // Dismissing here keeps the dialog window from outliving this activity if no callback
        // arrived.
        App.getInstance().dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onResponseFailed() {
        App.getInstance().dismissProgressDialog();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void onGetClassesSuccess(List<MyaccountsReservationsInfo> classesLists) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void onGetSpasSuccess(List<MyaccountsReservationsInfo> classesLists) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void onGetBookingsSuccess(List<MyaccountsReservationsInfo> classesLists) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void onOlsSettingsSuccess(MemberInfo memberInfo) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void onGetCampsSuccess(List<Camps> classesLists) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void onGetProgramSuccess(List<ProgramList> programs) {
        Log.d("CSI", "PMD issue");
    }

    @Override
    public void onGetProgramClassListSuccess(List<ProgramClassList> programs) {
        // Classes are appended, not swapped in. A null or empty result leaves the list as it was,
        // and the dialog is dismissed in every case.
        if(programs !=null && !programs.isEmpty()){
            classListAdapter.addAll(programs);
        }
        App.getInstance().dismissProgressDialog();
    }
}
