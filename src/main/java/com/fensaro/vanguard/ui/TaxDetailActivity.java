/*
 * Shows a list of invoice taxes passed in the launching intent under the "TaxList" key. onCreate
 * reads that list, styles the action bar from the white-label colors, creates a dialog and then
 * calls initUI. initUI starts a background image task for the root layout and binds the list to a
 * TransactionTaxListAdapter. The up button and back key close the screen, and teardown clears the
 * background and dismisses the dialog if it is showing.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.InvoiceTax;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.ui.adapter.TransactionTaxListAdapter;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/*
 * 
 * This class is to show the all the Tax details in the Transaction
 * 
 *  */
public class TaxDetailActivity extends Activity implements CustomDialog.OnDialogActionListener  {

	//Taxes passed in the launching intent
	private List<InvoiceTax> classObject;
	/**
	 * Created in onCreate; onDestroy and onBackPressed dismiss it only when it is showing.
	 */
	private CustomDialog viewTransHistoryDialog;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		// Precondition: the intent carries extras holding a serializable ArrayList under
		// "TaxList", since initUI casts it back to ArrayList for the adapter.
		classObject = (ArrayList<InvoiceTax>) getIntent().getExtras().getSerializable("TaxList");
		// The primary text color is placed inside a font tag, so it must be a color string that
		// Html.fromHtml can read.
		getActionBar().setTitle(Html.fromHtml("<font color='"+DynamicWhiteLabelColor.getPrimaryTextColor()+"'>TAX DETAILS</font>"));
		// Color.parseColor throws IllegalArgumentException if the primary background string is not
		// a valid color such as "#RRGGBB".
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		viewTransHistoryDialog= new CustomDialog(this);

		// Runs last because it needs the layout from setContentView and the list in classObject.
		initUI();
	}

	/**
	 * Restarts the app instead of restoring state, then closes this screen.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(TaxDetailActivity.this);
		finish();
	}
	
	private void initUI() {
		
		RelativeLayout rlmainscreen = (RelativeLayout)findViewById(R.id.rl_contracts);	
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute(new URL[0]);
		ListView transactionListView = (ListView)findViewById(R.id.lv_common);

		//Binding the adapter
		TransactionTaxListAdapter transactionItemListAdapter = new TransactionTaxListAdapter(TaxDetailActivity.this, (ArrayList<InvoiceTax>) classObject);
		transactionListView.setAdapter(transactionItemListAdapter);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar up arrow is handled; any other item returns false.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		RelativeLayout lView = (RelativeLayout)findViewById(R.id.rl_contracts);
		// Resource id 0 removes the layout's background drawable before the activity is destroyed.
		lView.setBackgroundResource(0);		
		if(viewTransHistoryDialog!=null){
			if(viewTransHistoryDialog.isShowing()){
				viewTransHistoryDialog.dismiss();
			}
		}
		
		super.onDestroy();
	}

	@Override
	public void actionOnCancel(int type) {
		
	}

	@Override
	public void actionOnOK(int type) {
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(viewTransHistoryDialog!=null){
			if(viewTransHistoryDialog.isShowing()){
				viewTransHistoryDialog.dismiss();
			}
		}
	}

	@Override
	public void onDeviceBackPressed() {
		
	}

}
