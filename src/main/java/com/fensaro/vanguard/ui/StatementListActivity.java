/*
 * Shows a member's statements as an expandable list grouped by year, and downloads a chosen
 * statement as a PDF to open in an external viewer. On creation it asks the statement presenter
 * for the current year's list. Expanding a year group fetches that year's statements as its
 * children, while expanding a non-year group or clicking a child asks a second presenter for the
 * statement's Base64 bytes. Each presenter callback dismisses the shared progress dialog. The
 * decoded PDF is written to the app cache and opened through a FileProvider URI, with a
 * storage-permission round trip on API 23 and above that reuses the bytes kept in fields.
 */
package com.fensaro.vanguard.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.GetContractImage;
import com.fensaro.vanguard.dataobjects.transfer.StatementListInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.StatementBytesByIdPresenterImpl;
import com.fensaro.vanguard.presenter.StatementPresenterImpl;
import com.fensaro.vanguard.services.StatementBytesByIdInteractorImpl;
import com.fensaro.vanguard.services.StatementListInteractorImpl;
import com.fensaro.vanguard.ui.adapter.StatementExpandableListAdapter;
import com.fensaro.vanguard.ui.viewlisteners.GetContractImageView;
import com.fensaro.vanguard.ui.viewlisteners.StatementListView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

/**
 *
 *This class provides all Statement list available grouped
 *by year.
 *
 */

@SuppressLint("NewApi")
public class StatementListActivity extends Activity implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener,StatementListView,GetContractImageView, CustomDialog.OnDialogActionListener {

	/**
	 * Matched in onRequestPermissionsResult, so the answer to the storage request can be told
	 * apart from other permission results.
	 */
	protected static final int REQUEST_CODE_ASK_PERMISSIONS = 203;

	private ExpandableListView mStatementListView;
	/**
	 * The list the first adapter is bound to in onCreate; it stays empty until the first
	 * successful non-child load replaces it.
	 */
	private ArrayList<StatementListInfo> groups = new ArrayList<StatementListInfo>();
	/**
	 * Copy of the loaded groups that the second adapter is built on, so onGroupExpand indexes it
	 * by the same group positions the list shows.
	 */
	private ArrayList<StatementListInfo> mainGroups = new ArrayList<StatementListInfo>();
	/**
	 * Children of the most recently loaded year; onChildClick reads from it by child position,
	 * which works because expanding one group collapses all others.
	 */
	private ArrayList<StatementListInfo> childStatementList;
	private StatementExpandableListAdapter availableCountryAdapter;
	private StatementPresenterImpl presenter;
	private int selectedGroupPos;
	private String selectedYear;
	private CSIPreferences csiPref;
	/**
	 * These three fields keep the last decoded statement so onRequestPermissionsResult can retry
	 * the save once storage access is granted.
	 */
	private String path;
	private String contractPdfName;
	private byte[] pdfAsBytes;
	private CustomDialog contractDialog;
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);
		csiPref = new CSIPreferences(this);
		contractDialog = new CustomDialog(this);
		presenter = new StatementPresenterImpl(new StatementListInteractorImpl(new CommuncationHelper()), this);
		// Without a network connection, no request is sent and the list stays on its empty view.
		if(Util.checkNetworkStatus(this)){
			App.getInstance().showProgressDialog("Loading..", this, false);
			String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
			// false marks this as the top-level load, so onSuccessStatement replaces the groups
			// instead of filling one group's children.
			presenter.getStatementList(currentYear,false);
		}
				
		// The title colour and bar background come from the white-label colours; Color.parseColor
		// throws IllegalArgumentException if the background string is not a colour it can parse.
		getActionBar().setTitle(Html.fromHtml("<font color='"+DynamicWhiteLabelColor.getPrimaryTextColor()+"'>STATEMENTS</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		RelativeLayout rlmainscreen = (RelativeLayout)findViewById(R.id.seriessales_main);	
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute(new URL[0]);
		mStatementListView = (ExpandableListView) findViewById(R.id.expandablelist_statement);			
		availableCountryAdapter = new StatementExpandableListAdapter(StatementListActivity.this, groups);
		mStatementListView.setAdapter(availableCountryAdapter);
		mStatementListView.setGroupIndicator(null);

		TextView tvEmptyView = (TextView) findViewById(R.id.tv_empty_text);
		// While the adapter has no groups, the list shows this text view instead.
		mStatementListView.setEmptyView(tvEmptyView);			
		mStatementListView.setOnGroupExpandListener(this);
		mStatementListView.setOnChildClickListener(this);
	}

		
	/**
	 * Restarts the app instead of restoring state, then closes this screen.
	 */
	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    Util.restartApp(StatementListActivity.this);
		finish();
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Returning false leaves any other menu item to default handling.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RelativeLayout lView = (RelativeLayout)findViewById(R.id.seriessales_main);
		// Clears the main layout's background when the screen is destroyed, so the drawable is no
		// longer held by the view.
		lView.setBackgroundResource(0);		
	}

	/**
	 * This method get called based on group selection.
	 * if the group holds a year then this service will call to get particular statement list[server call].
	 * otherwise, based on statement id it will gets particular image as Byte[] 
	 * 
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		
		// Year of the expanded group
		this.selectedYear = mainGroups.get(groupPosition).getStatementYear();
		
		// A positive year marks a year group whose children must be fetched; a value of zero or
		// less means the row is itself a statement, so its PDF is requested by statement id.
		if(Integer.parseInt(selectedYear)>0){

			if(Util.checkNetworkStatus(StatementListActivity.this)){
				App.getInstance().showProgressDialog("Loading..", this, false);
				// true routes the result to the child branch of onSuccessStatement, which files it
				// under the group at selectedGroupPos.
				presenter.getStatementList(selectedYear,true);
			}
		}else{

			StatementBytesByIdPresenterImpl	statement = new StatementBytesByIdPresenterImpl(new StatementBytesByIdInteractorImpl(new CommuncationHelper()), this);

			if(Util.checkNetworkStatus(StatementListActivity.this)){
				App.getInstance().showProgressDialog("Loading..", StatementListActivity.this, false);
				statement.getStatementBytesById(mainGroups.get(groupPosition).getStatementId(),csiPref.getKeyString("Siteid"),csiPref.getKeyString("memNo"));
			}
		}

		int len = availableCountryAdapter.getGroupCount();
		// Collapsing every other group keeps at most one expanded, so childStatementList always
		// belongs to the open group.
		for (int i = 0; i < len; i++) {
			if (i != groupPosition) {
				mStatementListView.collapseGroup(i);
			}
		}


		selectedGroupPos = groupPosition;
	}	

	
	/**
	 * This will get called when result comes for getting statement list from server.
	 */
	@Override
	public void onSuccessStatement(ArrayList<StatementListInfo> statementList, boolean isChild) {
		if(isChild){
			childStatementList = new ArrayList<StatementListInfo>();
			childStatementList.clear();
			StatementListInfo groupItem;
			groupItem = mainGroups.get(selectedGroupPos);

			// Only rows with a positive statement id whose date falls in the selected year are
			// kept. For example, with selectedYear "2020", a row dated in 2019 or one with id 0 is
			// dropped.
			for (int i2 = 0, lengthOfChildList = statementList.size(); i2 < lengthOfChildList; i2++) {
				StatementListInfo childItems = statementList.get(i2);

				if(childItems.getStatementId()>0 && CalenderUtils.convertYear(childItems.getStatementDate()).equals(selectedYear)){
					childStatementList.add(childItems);
				}
			}
			// The group's old child list is emptied before the new list is set in its place;
			// notifyDataSetChanged then redraws the expanded group.
			groupItem.getChildItems().clear();
			groupItem.setChildItems(childStatementList);
			availableCountryAdapter.notifyDataSetChanged();
			
		}else{
			
			// A null or empty reply leaves the current groups and adapter as they were.
			if(statementList!=null && !statementList.isEmpty()){
				
				groups = statementList;
				mainGroups = new ArrayList<StatementListInfo>(groups);
				
			
				// A new adapter is built and attached rather than notifying the old one, because
				// the old one is bound to a different list object.
				availableCountryAdapter = new StatementExpandableListAdapter(StatementListActivity.this, mainGroups);
				
				mStatementListView.setAdapter(availableCountryAdapter);
			}
			
		}
		// Runs for both branches, so the progress dialog shown before either request is always
		// closed on success.
		App.getInstance().dismissProgressDialog();	
		
	}

	
	/**
	 * this will check the internet connection while calling the service. if network is not avaialble it will invoke.
	 */
	@Override
	public void onNetworkErrorStatement() {
		
		// Only closes the progress dialog; the list keeps whatever it showed before the request.
		App.getInstance().dismissProgressDialog();	
		
	}
	
	/**
	 * Service in failure while calling the service for getting statement data. it will show an error message. 
	 */
	@Override
	public void showErrorMessageStatement(String errorMessage) {
		App.getInstance().dismissProgressDialog();
		//Show error
		if(errorMessage!=null){
			// The dialog is skipped when the message is null; the progress dialog has already been
			// closed either way.
			contractDialog.showDialogCustom(0, R.string.lbl_dialog_title, errorMessage, android.R.string.ok, -1, 0, -1);
		}
	}
	
	
	/**
	 * there was no response from the service while getting statement data. it dismisses the progress dialog. 
	 */
	@Override
	public void onResponseFailedStatement() {
		App.getInstance().dismissProgressDialog();
		
	}
	
	
	

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
	
		StatementBytesByIdPresenterImpl	statement = new StatementBytesByIdPresenterImpl(new StatementBytesByIdInteractorImpl(new CommuncationHelper()), this);

		if(Util.checkNetworkStatus(StatementListActivity.this)){
			App.getInstance().showProgressDialog("Loading..", StatementListActivity.this, false);
			// The child is looked up in childStatementList, the children of the last year loaded,
			// not in the group passed to this method.
			statement.getStatementBytesById(childStatementList.get(childPosition).getStatementId(),csiPref.getKeyString("Siteid"),csiPref.getKeyString("memNo"));
		}

		// Returning false tells the list the click was not consumed.
		return false;
	}

	/**
	 * Getting the statement image IN PDF Bytes[]
	 * 
	 */
	@Override
	public void onSuccessContractImage(GetContractImage contractsImage) {
		// getBytes holds Base64 text; a null or empty string saves nothing but still closes the
		// progress dialog.
		if(contractsImage.getBytes()!=null && contractsImage.getBytes().length()>0){
			
			path = getResources().getString(R.string.pdf_path);
			contractPdfName =getResources().getString(R.string.statement_file);
			// Flag 0 is Base64.DEFAULT.
			pdfAsBytes = Base64.decode(contractsImage.getBytes(),0);
	
			// Save the PDF to external storage and open it
			saveAndOpenPdf(StatementListActivity.this, path, contractPdfName, pdfAsBytes);
		}
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkErrorContractImage() {
		App.getInstance().dismissProgressDialog();
		
	}
	@TargetApi(23)
	public void saveAndOpenPdf(Context context, String path, String fileName,
			byte[] bytes) {
		try {
			//Asking permission for devices above 23
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// On API 23 and above, the file is only written once WRITE_EXTERNAL_STORAGE is
				// granted; otherwise the permission is requested and onRequestPermissionsResult
				// repeats this call.
				int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
				}else{
					// The PDF goes to the app's cache directory as fileName plus ".pdf"; any
					// earlier copy is deleted first so each download replaces it.
					File photo = new File(context.getCacheDir(), fileName + ".pdf");
					if (photo.exists()) {
						photo.delete();
					}
					FileOutputStream fos = new FileOutputStream(photo.getPath());
					fos.write(bytes);
					fos.close();
					// The viewer is opened with the same name, slashes removed, and intentOpenPDF2
					// adds ".pdf" and looks in the cache directory again.
					intentOpenPDF2(context,fileName.replace("/", ""));
				}
				
			} else {
				File photo = new File(context.getCacheDir(), fileName + ".pdf");

				if (photo.exists()) {
					photo.delete();
				}
				FileOutputStream fos = new FileOutputStream(photo.getPath());
				fos.write(bytes);
				fos.close();
				intentOpenPDF2(context,fileName.replace("/", ""));
			}
		} catch (IOException e) {
			// A write failure is only logged; no viewer opens and the user sees no message.
			Log.e("Statement View", "Exception in Statement View",e);
		}
	}
	
		/**
		 * Opens the cached PDF with an ACTION_VIEW intent, or shows a toast when the file is not
		 * there.
		 */
		private void intentOpenPDF2(Context context,String contractLoction){
		
		File pdfFile = new File(context.getCacheDir(), contractLoction + ".pdf");
		 if(pdfFile.exists())
		 {
			 // The statement stays private to the app; the viewer is only granted to read it.
			 Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".files", pdfFile);
		     Intent objIntent = new Intent(Intent.ACTION_VIEW);
		     objIntent.setDataAndType(path, "application/pdf");
		     // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI without
		     // access to the cache directory itself.
		     objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		     context.startActivity(objIntent);
		 	}
		 else
		 {
		     Toast.makeText(context, "The file not exists! ", Toast.LENGTH_SHORT).show();
		 }
		

	}



	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch(requestCode){
		case REQUEST_CODE_ASK_PERMISSIONS:
		
			// An empty results array, as when the request is cancelled, counts as a denial and
			// shows the toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Retries with the fields stored by onSuccessContractImage, so the most recently
				// decoded statement is saved.
				saveAndOpenPdf(this, path, contractPdfName, pdfAsBytes);					
			} else {
				Toast.makeText(this, "No Raed Write Permission", Toast.LENGTH_SHORT).show();
			}
			break;
			default:
				// Request codes other than 203 are passed to the default handling.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		
	}

	@Override
	public void showErrorMessageContractImage(String errorMessage) {
		App.getInstance().dismissProgressDialog();
		//Show error
		if(errorMessage!=null){
			// Same handling as the statement-list error: close the progress dialog, then show the
			// message if there is one.
			contractDialog.showDialogCustom(0, R.string.lbl_dialog_title, errorMessage, android.R.string.ok, -1, 0, -1);
		}
		
	}

	@Override
	public void onResponseFailedContractImage() {
				// Only closes the progress dialog; nothing is saved or opened.
				App.getInstance().dismissProgressDialog();
		
		
	}



	/**
	 * No action is taken for the error dialog's buttons or for the device back key while it is
	 * shown.
	 */
	@Override
	public void actionOnCancel(int type) {

	}

	@Override
	public void actionOnOK(int type) {

	}


	@Override
	public void onDeviceBackPressed() {

	}
	
}
