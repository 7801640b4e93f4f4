/*
 * Shows a checkable list of series-sales products for the service GUID passed in the intent and
 * the member type stored in preferences, and sends the checked products to the cart. onCreate
 * reads the extras, applies the white-label colours, builds the adapter in initUI and requests the
 * products. The success callback refills ssList, which the adapter shows. When Done is pressed,
 * each checked position becomes an XML entry with quantity 1, sent with the site id. Later, an
 * invoice result fetches the cart, and the cart total either opens BookingProcessActivity or shows
 * a zero-price dialog.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ProgramCalenderItems;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMember;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetCartByMemberForSSPresenterImpl;
import com.fensaro.vanguard.presenter.GetServiceAllSSByMemTypeIdPresenterImpl;
import com.fensaro.vanguard.presenter.MemberAddSSToCartWithQuantityPresenterImpl;
import com.fensaro.vanguard.services.GetCartByMemberForSSInteractorImpl;
import com.fensaro.vanguard.services.GetServiceAllSSByMemTypeIdInteractorImpl;
import com.fensaro.vanguard.services.MemberAddSSToCartWithQuantityInteractorImpl;
import com.fensaro.vanguard.ui.adapter.GetServiceAllSSByMemTypeIdAdapter;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberForSSView;
import com.fensaro.vanguard.ui.viewlisteners.GetInvoiceNumberBySiteView;
import com.fensaro.vanguard.ui.viewlisteners.GetServiceAllSSByMemTypeIdView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This class represents the UI to display all the SS from the Site for Memtype
 * with checked box to book.
 * 
 */
public class GetServiceAllSSByMemTypeIdActivity extends Activity implements
		View.OnClickListener, GetServiceAllSSByMemTypeIdView, 
		GetInvoiceNumberBySiteView,GetCartByMemberForSSView, CustomDialog.OnDialogActionListener{

	private TextView tvEmpty;
	private GetServiceAllSSByMemTypeIdAdapter getServiceAdapter;
	/**
	 * The adapter is given this same list instance in initUI, so callbacks must change it in
	 * place. Assigning a new list here would leave the adapter showing the old one.
	 */
	private List<GetServiceAllSSByMemTypeId> ssList = new ArrayList<GetServiceAllSSByMemTypeId>();
	/**
	 * Static, so the Select All state is shared by all instances and carries over into the next
	 * opening of this screen. Each Select All press flips it.
	 */
	private static boolean toggleCheck;
	/**
	 * Positions in ssList, replaced by the adapter's own set when Done is pressed.
	 */
	private Set<Integer> selectionSet;
	private String classTime, classType;
	/**
	 * Reused for every Done press and cleared with setLength(0) first, so a second press does not
	 * append to the previous XML.
	 */
	private StringBuffer udfXml;
	private MemberAddSSToCartWithQuantityPresenterImpl ssWithQuantity;

	private CSIPreferences csi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept local because the product list is requested only once, below.
		GetServiceAllSSByMemTypeIdPresenterImpl getSSByMemType = new GetServiceAllSSByMemTypeIdPresenterImpl(
				this, new GetServiceAllSSByMemTypeIdInteractorImpl(
						new CommuncationHelper()));

		// Kept in a field because Done can send cart requests many times.
		ssWithQuantity = new MemberAddSSToCartWithQuantityPresenterImpl(
				new MemberAddSSToCartWithQuantityInteractorImpl(
						new CommuncationHelper()), this);

		setContentView(R.layout.activity_select_ss);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar()
		.setBackgroundDrawable(
				new ColorDrawable(Color
						.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>PURCHASE SERIES SALES</font>"));
		
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_ss_class);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();

		LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_class_purchase_ss);
		TextView moduleName = (TextView) findViewById(R.id.tv_module_name);
		TextView moduleCategory = (TextView) findViewById(R.id.tv_category_name);
		TextView moduleClass = (TextView) findViewById(R.id.tv_classes_name_info);

		TextView moduleNam = (TextView) findViewById(R.id.tv_module);
		TextView moduleCategory1 = (TextView) findViewById(R.id.tv_category);
		TextView moduleClass1 = (TextView) findViewById(R.id.tv_classes_name);
		
		TextView tv1 = (TextView) findViewById(R.id.tv_space1);
		TextView tv2 = (TextView) findViewById(R.id.tv_space2);
		TextView tv3 = (TextView) findViewById(R.id.tv_space3);
		
		tvEmpty = (TextView) findViewById(R.id.tv_purchasess_empty);
		
		llHeader.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		Bundle bundle = getIntent().getExtras();
		String serviceGuids = bundle.getString("GUID");
		String moduleName1 = bundle.getString("Module");
		// ProgramName and timeExpected are kept in fields only to be forwarded to
		// BookingProcessActivity when the cart total is positive.
		classType = bundle.getString("ProgramName");
		String classInfo = bundle.getString("Category");
		classTime = bundle.getString("timeExpected");

		csi = new CSIPreferences(GetServiceAllSSByMemTypeIdActivity.this);

		moduleName.setText(moduleName1);
		moduleClass.setText(classType);
		moduleCategory.setText(classInfo);
		
		moduleName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		moduleClass.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		moduleCategory.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		
		moduleNam.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		moduleClass1.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		moduleCategory1.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		
		tv1.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tv2.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tv3.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));


		// Sets the flag on the shared ProgramCalenderItems instance. Nothing in this class clears
		// it again.
		ProgramCalenderItems.getInstance().setBuySeriesSales(true);

		udfXml = new StringBuffer();
		selectionSet = new HashSet<Integer>();
		// Must run before the request, so the adapter exists when
		// onGetServiceAllSSByMemTypeIdSuccess calls notifyDataSetChanged.
		initUI();

		// Without a network nothing is requested, and the list stays empty.
		if (Util.checkNetworkStatus(GetServiceAllSSByMemTypeIdActivity.this)) {
			App.getInstance().showProgressDialog("Loading..",
					GetServiceAllSSByMemTypeIdActivity.this, false);
			App.getInstance().activities.add(GetServiceAllSSByMemTypeIdActivity.this);
			// Integer.parseInt throws NumberFormatException if the stored MTypeId is missing or
			// not numeric.
			getSSByMemType.getServiceAllSSByMemTypeId(serviceGuids,
					Integer.parseInt(csi.getString("MTypeId")));
		}
	}
	
	/* 
	 * Restarts the app when the activity is restored from saved state.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(GetServiceAllSSByMemTypeIdActivity.this);
		finish();
	}

	protected void initUI() {

		ListView ssListView = (ListView) findViewById(R.id.lv_file_multisel_listing);


		Button mSelectAll = (Button) findViewById(R.id.btn_select_all);	

		Button mDone = (Button) findViewById(R.id.btn_ss_done);
		mDone.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		mDone.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		
		mSelectAll.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		mSelectAll.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));

		mSelectAll.setOnClickListener(this);
		mDone.setOnClickListener(this);

		getServiceAdapter = new GetServiceAllSSByMemTypeIdAdapter(
				GetServiceAllSSByMemTypeIdActivity.this, ssList);
		ssListView.setAdapter(getServiceAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_all:
			toogleCheck();
			break;
		case R.id.btn_ss_done:
			// With an empty list, Done does nothing, not even the "select at least one" toast.
			if (ssList.size() > 0){
				selectionSet = getServiceAdapter.getSelectionSet();
				udfXml.setLength(0);
				udfXml.append("<apis:productQuantities>");
				Iterator<Integer> it = selectionSet.iterator();
				while (it.hasNext()) {
					// g is a position in ssList. For example, selection {0, 2} adds entries for
					// the first and third products. HashSet does not guarantee order, so the
					// entries may not follow list order.
					int g = it.next();
					GetServiceAllSSByMemTypeId udfList = (GetServiceAllSSByMemTypeId) ssList
							.get(g);
					udfXml.append("<apis:PurchaseSeriesSales>");
					udfXml.append("<apis:ProductId>");
					udfXml.append(udfList.getProductId());
					udfXml.append("</apis:ProductId>");
					udfXml.append("<apis:Quantity>");
					// Each checked product is always sent with quantity 1.
					udfXml.append("1");
					udfXml.append("</apis:Quantity>");
					udfXml.append("</apis:PurchaseSeriesSales>");
				}
				udfXml.append("</apis:productQuantities>");
				// With no selection, the toast is shown even though an empty productQuantities
				// wrapper was already built.
				if(selectionSet.size() > 0 && udfXml.toString() != null){
					if (Util.checkNetworkStatus(GetServiceAllSSByMemTypeIdActivity.this)) {
						App.getInstance().showProgressDialog("Loading..",
								GetServiceAllSSByMemTypeIdActivity.this, false);
						// The site id comes from preferences, not from the product list.
						ssWithQuantity.getProductQuantities(csi.getString("Siteid"), udfXml.toString());
					}
				}
				else Toast.makeText(GetServiceAllSSByMemTypeIdActivity.this, "Please select atleast one", Toast.LENGTH_LONG).show();
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Flips the shared static flag, then applies it to the adapter.
	 */
	private void toogleCheck() {
		if (toggleCheck)
			toggleCheck = false;
		else
			toggleCheck = true;
		setStatus();
	}

	private void setStatus() {
		boolean status = getServiceAdapter.getCheckAllStatus();
		// When the flag is on, selectAll runs only if the adapter reports that not all rows are
		// checked. When it is off, every check is cleared.
		if (toggleCheck) {
			if (!status)
				getServiceAdapter.selectAll();
		} else
			getServiceAdapter.clearAll();
		getServiceAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetServiceAllSSByMemTypeIdSuccess(
			List<GetServiceAllSSByMemTypeId> siteLists) {
		// Clear plus addAll keeps the list reference the adapter holds. The empty label shows only
		// when the result has no items.
		ssList.clear();
		ssList.addAll(siteLists);
		getServiceAdapter.notifyDataSetChanged();
		if (ssList.size() > 0)
			tvEmpty.setVisibility(View.GONE);
		else
			tvEmpty.setVisibility(View.VISIBLE);
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();

	}
	
	/**
	 * Continues to the cart fetch only when the invoice list is non-empty and the network is up.
	 * Otherwise no progress dialog is shown and nothing follows.
	 */
	@Override
	public void onSuccess(ArrayList<GetInvoiceNumberBySite> invoiceList) {

		GetCartByMemberForSSPresenterImpl mGetCartByMemberPresenterImpl = new GetCartByMemberForSSPresenterImpl(this, new GetCartByMemberForSSInteractorImpl(new CommuncationHelper()));

		if (invoiceList.size() > 0) {
			if (Util.checkNetworkStatus(GetServiceAllSSByMemTypeIdActivity.this)) {
				App.getInstance().showProgressDialog("Loading..", this, false);
				mGetCartByMemberPresenterImpl.getCartByMemberPresenter("SSP_SeriesSalesProduct");
			}
		}
	}

	@Override
	public void showErrorMessage(String message) {	
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onGetCartByMemberSuccess(List<GetCartByMember> siteLists) {

		App.getInstance().dismissProgressDialog();

		double totalPrice = 0; 
		double totalTax = 0;

		for (GetCartByMember getCart : siteLists) {
			// Double.parseDouble throws if an amount or tax string is null or not numeric.
			totalPrice = totalPrice + Double.parseDouble(getCart.getAmount());
			totalTax = totalTax + Double.parseDouble(getCart.getTax());
		}

		// Example: amounts 10.00 and 5.50 with tax 1.25 give 16.75, which is above zero, so
		// booking starts. An empty cart or an all-zero cart gives 0 and shows the dialog, so
		// get(0) below is never reached on an empty list.
		if (totalPrice + totalTax > 0) {
			App.getInstance().activities.add(GetServiceAllSSByMemTypeIdActivity.this);
			// Starting BookingProcessActivity
			Intent intent = new Intent(GetServiceAllSSByMemTypeIdActivity.this,
					BookingProcessActivity.class);
			// Locale.US keeps '.' as the decimal point, so 15.5 becomes "15.5000". Tax uses
			// String.valueOf instead, so 1.25 becomes "1.25".
			intent.putExtra("TotalAmount", String.format(Locale.US, "%.4f", totalPrice));
			intent.putExtra("Tax", String.valueOf(totalTax));
			// The site id is taken from the first cart item only.
			intent.putExtra("SiteID", siteLists.get(0).getSiteId());
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
			// Finishing means Back from the booking screen does not return here.
			finish();
		}		
		else showZeroPriceError();
	}
	
	private void showZeroPriceError() {

		CustomDialog otherCardDialog = new CustomDialog(
				GetServiceAllSSByMemTypeIdActivity.this);
		otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title,
				getResources().getString(R.string.msg_ss_zero),
				android.R.string.ok, -1, 0, -1);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar Up button only closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * The dialog callbacks below are empty, so no dialog action changes this screen.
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
