/*
 * Lists transactions for a date range given in the intent. onCreate sends FromDate, ToDate and
 * IsSubmember to the list presenter, which has this activity as its view. onGetTransactionList
 * refills the list object the adapter already holds, sorts it newest first by transaction date and
 * refreshes the ListView. Tapping a row copies that transaction's fields into extras and opens the
 * transaction detail screen. The progress dialog shown before the request is closed by each result
 * callback, and error messages appear in a CustomDialog.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.TransactionInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.TransactionInfoListPresenterImpl;
import com.fensaro.vanguard.services.TransactionInfoListInteractorImpl;
import com.fensaro.vanguard.ui.adapter.TransactionListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.TransactionInfoListView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TransactionListActivity extends Activity implements TransactionInfoListView, CustomDialog.OnDialogActionListener, AdapterView.OnItemClickListener {

	private ListView mTransactionListView;
	/**
	 * This object is created once and never replaced. The adapter built in initUI holds this same
	 * object, so every update must change it in place.
	 */
	private ArrayList<TransactionInfo> mTransactionList = new ArrayList<TransactionInfo>();
	private TransactionListAdapter mTransactionListAdapter;
	private CustomDialog viewTransHistoryDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_contracts);
		getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>TRANSACTIONS</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		viewTransHistoryDialog = new CustomDialog(this);
		// getString gives null for a missing date and getBoolean gives false, and these values go
		// to the presenter unchanged.
		String fromDate = getIntent().getExtras().getString("FromDate");
		String toDate = getIntent().getExtras().getString("ToDate");
		boolean isSubmember = getIntent().getExtras().getBoolean("IsSubmember");
		TransactionInfoListPresenterImpl trnas = new TransactionInfoListPresenterImpl(new TransactionInfoListInteractorImpl(new CommuncationHelper()), this);
		// Offline, no request is sent, so the list stays empty and only the empty text shows.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			trnas.getTransactionInfoList(fromDate, toDate, isSubmember);
		}
		initUI();
		
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A restore from saved state restarts the app and closes this screen, rather than
		// rebuilding the list.
		Util.restartApp(this);
		finish();
	}
	private void initUI() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_contracts);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		
		mTransactionListView = (ListView) findViewById(R.id.lv_contracts);		
		mTransactionListAdapter = new TransactionListAdapter(this, mTransactionList);
		mTransactionListView.setAdapter(mTransactionListAdapter);		
		mTransactionListView.setOnItemClickListener(this);
		TextView tvEmptyView = (TextView) findViewById(R.id.tv_empty_text);	
		// The ListView shows this text whenever the adapter has no rows, both before the response
		// arrives and after an empty result.
		mTransactionListView.setEmptyView(tvEmptyView);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
	/**
	 * Removes the root layout's background drawable before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.rl_contracts)).setBackgroundResource(0);
		super.onDestroy();
	}	
	
	@Override
	public void onGetTransactionList(List<TransactionInfo> transactionLists) {
		// Clear plus addAll keeps the adapter's list object. transactionLists must not be null,
		// because addAll throws on null.
		mTransactionList.clear();
		mTransactionList.addAll(transactionLists);
		// The sort is descending because compare passes info2's time first. For times of 1000 and
		// 2000 ms, Long.compare(2000, 1000) is positive, so the 2000 entry comes first.
		Collections.sort(mTransactionList, new Comparator<TransactionInfo>() {
		// One formatter serves every comparison in this sort. It parses in the device's default
		// time zone, and DateFormat.parse ignores trailing text after the seconds field.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		@Override
		public int compare(TransactionInfo transationInfo1, TransactionInfo transationInfo2) {
			// Long.compare avoids the overflow that subtracting the two times could cause,
			// including with the Long.MIN_VALUE fallback.
			return Long.compare(time(transationInfo2), time(transationInfo1));
		}
		private long time(TransactionInfo info) {
			try {
				return format.parse(info.getTransactionDate()).getTime();
			} catch (ParseException | NullPointerException e) {
				// A date not in the pattern, or a null date, sorts last.
				return Long.MIN_VALUE;
			}
		}
		});
		// Redraws the rows in sorted order, then ends the loading state.
		mTransactionListAdapter.notifyDataSetChanged();
		App.getInstance().dismissProgressDialog();
		
	}
	
	@Override
	public void onNetworkErrorTransactionInfo() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageTransactionInfo(String message) {
		App.getInstance().dismissProgressDialog();
		// A null message only closes the progress dialog.
		if (message != null)
			viewTransHistoryDialog.showDialogCustom(
					0,
					R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);

	}

	@Override
	public void onResponseFailedTransactionInfo() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void actionOnCancel(int type) {
		
	}

	@Override
	public void actionOnOK(int type) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
			// position indexes the sorted mTransactionList the adapter shows. A null first or last
			// name appears as the text null in MemberName.
			Intent intent = new Intent(this, TransactionDetailActivity.class);
			String memName = (mTransactionList.get(position).getfName()) + " " + (mTransactionList.get(position).getlName());
			intent.putExtra("MemberName", memName);
			intent.putExtra("MemberNumber", mTransactionList.get(position).getMemberNumber());
			intent.putExtra("SiteName", mTransactionList.get(position).getSiteName());
			intent.putExtra("SiteNumber", mTransactionList.get(position).getSiteNumber());
			intent.putExtra("PostDate", mTransactionList.get(position).getPostDate());
			intent.putExtra("TransactionDate", mTransactionList.get(position).getTransactionDate());
			intent.putExtra("InvoiceNumber", mTransactionList.get(position).getInvoiceNumber());
			intent.putExtra("Description", mTransactionList.get(position).getDescription());
			intent.putExtra("Amount", mTransactionList.get(position).getAmount());
			intent.putExtra("AmountPaid", mTransactionList.get(position).getAmountPaid());
			intent.putExtra("AmountBalance", mTransactionList.get(position).getAmountBalance());
			intent.putExtra("TransactionId", mTransactionList.get(position).getTransactionId());
			startActivity(intent);
	}

	@Override
	public void onDeviceBackPressed() {
		
	}
}
