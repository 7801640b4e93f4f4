/*
 * Shows the user's agreements as a list and opens a chosen one as a PDF. onCreate asks
 * GetContractsPresenterImpl for the list, and the result arrives in onSuccessContractList. There
 * it is merged with entries kept in CSIPreferences and shown through ContractsListAdapter. A tap
 * on a row asks GetContractImagePresenterImpl for that contract's document. onSuccessContractImage
 * then decodes it from Base64 and hands it to Util.saveAndOpenPdf. Each request shows the shared
 * progress dialog, and every success, error or failure callback dismisses it.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.ContractsListInfo;
import com.fensaro.vanguard.dataobjects.transfer.GetContractImage;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetContractImagePresenterImpl;
import com.fensaro.vanguard.presenter.GetContractsPresenterImpl;
import com.fensaro.vanguard.services.GetContractImageListInteractorImpl;
import com.fensaro.vanguard.services.GetContractsListInteractorImpl;
import com.fensaro.vanguard.ui.adapter.ContractsListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.ContractListView;
import com.fensaro.vanguard.ui.viewlisteners.GetContractImageView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;

public class ContractsListActivity extends Activity implements ContractListView, CustomDialog.OnDialogActionListener,
		AdapterView.OnItemClickListener, GetContractImageView {

	/**
	 * The adapter is built on this same list instance, so the list is cleared and refilled in
	 * place and then followed by notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<ContractsListInfo> mContractsList = new ArrayList<ContractsListInfo>();
	private ContractsListAdapter mContractsListAdapter;
	/**
	 * One dialog serves both the list and the image error callbacks.
	 */
	private CustomDialog contractDialog;
	private ListView mContractsListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_view_contracts);
		// The title colour comes from the white-label primary text colour, injected into an HTML
		// font tag.
		getActionBar().setTitle(Html.fromHtml("<font color='"+ DynamicWhiteLabelColor.getPrimaryTextColor()+"'>AGREEMENT</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true); 
		contractDialog = new CustomDialog(ContractsListActivity.this);
		GetContractsPresenterImpl trnas = new GetContractsPresenterImpl(
				new GetContractsListInteractorImpl(
						new CommuncationHelper()), this);
		// With no network nothing is requested and no progress dialog appears, so the list stays
		// empty and shows the empty view.
		if (Util.checkNetworkStatus(ContractsListActivity.this)) {
			App.getInstance().showProgressDialog("Loading..", ContractsListActivity.this, false);
			trnas.getContractsList();
		}
		initUI();

	}

	/**
	 * This is the default method called when there is system related killing of
	 * activity in background
	 *
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Rather than rebuild this screen from the saved bundle, the app is restarted and this
		// instance finished.
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}
	
	private void initUI() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_contracts);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		// The background image is set by an asynchronous task on the root layout, which onDestroy
		// clears again.
		downloadImages.execute();

		mContractsListView = (ListView) findViewById(R.id.lv_contracts);
		mContractsListAdapter = new ContractsListAdapter(this, mContractsList);
		mContractsListView.setAdapter(mContractsListAdapter);
		mContractsListView.setOnItemClickListener(this);
		TextView tvEmptyView = (TextView) findViewById(R.id.tv_empty_text);
		mContractsListView.setEmptyView(tvEmptyView);
	}

	@Override
	public void onSuccessContractList(ArrayList<ContractsListInfo> contractsList) {
		// Any previous contents are dropped first, so a repeated success does not duplicate rows.
		mContractsList.clear();
		CSIPreferences pre = new CSIPreferences(
				ContractsListActivity.this);
		int contractSize = pre.getInt("ContractSize");
		ArrayList<ContractsListInfo> tempList = new  ArrayList<ContractsListInfo>();
		// The stored entries use indexed keys: a ContractSize of 2 reads
		// ContractGuid0/DateChanged0 and ContractGuid1/DateChanged1, giving two rows placed before
		// the server's list.
		for(int i=0; i<contractSize; i++){
			ContractsListInfo info = new ContractsListInfo();
			info.setContractGuid(pre.getKeyString("ContractGuid" + i));
			info.setDateChanged(pre.getKeyString("DateChanged" + i));
			tempList.add(info);
		}
		
		if (tempList != null && !tempList.isEmpty()) {
			mContractsList.addAll(tempList);
		}
		
		// The server's contracts follow the stored ones, so the adapter shows stored entries
		// first.
		mContractsList.addAll(contractsList);
		mContractsListAdapter.notifyDataSetChanged();
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkErrorContractList() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageContractList(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			contractDialog
					.showDialogCustom(0,
							R.string.lbl_dialog_title, message,
							android.R.string.ok, -1,
							0, -1);
		}
	}

	@Override
	public void onResponseFailedContractList() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GetContractImagePresenterImpl image = new GetContractImagePresenterImpl(
				new GetContractImageListInteractorImpl(new CommuncationHelper()), this);
		// A row is fetched only when online and when its GUID is non-empty. Otherwise the tap does
		// nothing and no progress dialog is shown.
		if (Util.checkNetworkStatus(ContractsListActivity.this) && 
				mContractsList.get(position).getContractGuid() != null &&
				mContractsList.get(position).getContractGuid().length() > 0) {
			App.getInstance().showProgressDialog("Loading..", ContractsListActivity.this, false);
			image.getContractImage(mContractsList.get(position).getContractGuid());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_contracts);
		// Removing the background drops the drawable the background task placed on the layout.
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();
	}

	/**
	 * The error dialog's buttons need no follow-up action on this screen.
	 */
	@Override
	public void actionOnOK(int type) {
	}
	
	@Override
	public void actionOnCancel(int type) {

		
	}
	

	@Override
	public void onSuccessContractImage(GetContractImage contractsImage) {
		
		// A null or empty payload skips saving and opening, but the progress dialog is still
		// dismissed below.
		if(contractsImage.getBytes() != null && 
				contractsImage.getBytes().length() > 0){

			String path = getResources().getString(R.string.contract_path);
			String contractPdfName = getResources().getString(R.string.contract_file);
			// Flag 0 is Base64.DEFAULT. The decoded bytes are written under the path and file name
			// taken from string resources and then opened.
			byte[] pdfAsBytes = Base64.decode(contractsImage.getBytes(), 0);
			Util.saveAndOpenPdf(this, path, contractPdfName, pdfAsBytes);
		}
		App.getInstance().dismissProgressDialog();
	}
	

	@Override
	public void onNetworkErrorContractImage() {
		
		App.getInstance().dismissProgressDialog();
	}
	
	@Override
	public void showErrorMessageContractImage(String message) {
		
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			contractDialog
					.showDialogCustom(0,
							R.string.lbl_dialog_title, message,
							android.R.string.ok, -1,
							0, -1);
		}
		
	}
	

	@Override
	public void onResponseFailedContractImage() {
		App.getInstance().dismissProgressDialog();
		
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	@Override
	public void onDeviceBackPressed() {
		
	}
}
