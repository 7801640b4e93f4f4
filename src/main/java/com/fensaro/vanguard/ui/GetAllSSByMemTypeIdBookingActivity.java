/*
 * Shows the series-sales products available to the signed-in member's type and lets the user pick
 * some and add them to the cart. onCreate requests the list using the GUID extra and the stored
 * MTypeId. The success callback refills ssList, which the adapter shares. Done turns the adapter's
 * selected positions into an XML product list and submits it for the stored Siteid. An
 * invoice-list callback then requests the cart, and the cart callback sums amount plus tax to
 * decide between opening BookingProcessActivity and showing a zero-price dialog.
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
import com.fensaro.vanguard.ui.adapter.GetAllSSByMemTypeIdBookingAdapter;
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

public class GetAllSSByMemTypeIdBookingActivity extends Activity implements View.OnClickListener, GetServiceAllSSByMemTypeIdView, GetInvoiceNumberBySiteView, GetCartByMemberForSSView, CustomDialog.OnDialogActionListener
{
    private ListView mListView;
    private GetAllSSByMemTypeIdBookingAdapter mGetAllSSByMemTypeIdBookingAdapter;
    private Button mSelectAll, mDone;
    /**
     * Static, so its value outlives this screen: a later instance starts with whatever the
     * previous one left, and its first Select All press may clear instead of select.
     */
    private static boolean toggleCheck;
    /**
     * The adapter is built over this exact list object, so callbacks must change it in place
     * rather than assign a new list.
     */
    private List<GetServiceAllSSByMemTypeId> ssList = new ArrayList<GetServiceAllSSByMemTypeId>();
    /**
     * Holds row positions that index into ssList, not product ids.
     */
    private Set<Integer> selectionSet;
    private MemberAddSSToCartWithQuantityPresenterImpl ssWithQuantity;
    /**
     * Reused for every Done press and reset at the start of each build.
     */
    private StringBuffer udfXml;
    private CSIPreferences csi;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept local because it is only needed for the initial list request; the add-to-cart
        // presenter is a field because Done uses it later.
        GetServiceAllSSByMemTypeIdPresenterImpl getSSByMemType = new GetServiceAllSSByMemTypeIdPresenterImpl(this, new GetServiceAllSSByMemTypeIdInteractorImpl(new CommuncationHelper()));
        ssWithQuantity = new MemberAddSSToCartWithQuantityPresenterImpl(new MemberAddSSToCartWithQuantityInteractorImpl(new CommuncationHelper()), this);
        setContentView(R.layout.activity_select_ss_booking);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
        getActionBar().setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>PURCHASE SERIES SALES</font>"));
        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_ss_booking);
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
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

        // The launching intent must carry these extras; with no extras at all the bundle is null
        // and the following reads fail.
        Bundle bundle = getIntent().getExtras();
        String serviceGuids = bundle.getString("GUID");
        String moduleName1 = bundle.getString("Module");
        String classType = bundle.getString("ProgramName");
        String classInfo = bundle.getString("Category");
        csi = new CSIPreferences(this);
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
        // Sets a flag on the shared ProgramCalenderItems singleton so other code can see that a
        // series-sales purchase is in progress.
        ProgramCalenderItems.getInstance().setBuySeriesSales(true);

        // Both must exist before any click can reach onClick, which appends to udfXml and replaces
        // selectionSet.
        udfXml = new StringBuffer();
        selectionSet = new HashSet<Integer>();
        initUI();
        // Without a connection no request is sent and no message is shown, so the list stays empty
        // and the buttons never get click listeners.
        if (Util.checkNetworkStatus(this))
        {
            App.getInstance().showProgressDialog("Loading..", this, false);
            App.getInstance().activities.add(this);
            // MTypeId is stored as a string; a missing or non-numeric value makes parseInt throw
            // here.
            getSSByMemType.getServiceAllSSByMemTypeId(serviceGuids, Integer.parseInt(csi.getString("MTypeId")));
        }

    }

    /**
     * Restored state is never rebuilt; instead the app is restarted and this screen closes,
     * because the loaded list is not saved.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        Util.restartApp(this);
        finish();
    }

    /**
     * Colors the buttons and binds the adapter, but attaches no click listeners; those are only
     * added once a non-empty list arrives.
     */
    protected void initUI()
    {
        mListView = (ListView) findViewById(R.id.lv_file_multisel_listing);
        mSelectAll = (Button) findViewById(R.id.btn_select_all);
        mDone = (Button) findViewById(R.id.btn_ss_done);

        mDone.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        mDone.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
        mSelectAll.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
        mSelectAll.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));

        mGetAllSSByMemTypeIdBookingAdapter = new GetAllSSByMemTypeIdBookingAdapter(this, ssList);
        mListView.setAdapter(mGetAllSSByMemTypeIdBookingAdapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_select_all:
                toogleCheck();
                break;
            case R.id.btn_ss_done:
                // An empty list makes Done do nothing, not even show the select-at-least-one
                // message.
                if (ssList.size() > 0)
                {
                    selectionSet = mGetAllSSByMemTypeIdBookingAdapter.getSelectionSet();
                    // Build a fresh request body for each submission
                    udfXml.setLength(0);
                    udfXml.append("<apis:productQuantities>");
                    Iterator<Integer> it = selectionSet.iterator();
                    while (it.hasNext())
                    {
                        // Positions come from the adapter's set. For example, a selection of {0,
                        // 2} adds two PurchaseSeriesSales entries with the ProductIds of rows 0
                        // and 2, each with Quantity 1. Because it is a HashSet, the entries need
                        // not follow row order.
                        int position = it.next();
                        GetServiceAllSSByMemTypeId udfList = ssList.get(position);
                        udfXml.append("<apis:PurchaseSeriesSales>");
                        udfXml.append("<apis:ProductId>");
                        udfXml.append(udfList.getProductId());
                        udfXml.append("</apis:ProductId>");
                        udfXml.append("<apis:Quantity>");
                        udfXml.append("1");
                        udfXml.append("</apis:Quantity>");
                        udfXml.append("</apis:PurchaseSeriesSales>");
                    }
                    udfXml.append("</apis:productQuantities>");
                    // With nothing selected the wrapper tags are still built, but nothing is sent
                    // and the toast is shown instead.
                    if (selectionSet.size() > 0 && udfXml.toString() != null)
                    {
                        // Offline, the request is silently skipped and no progress dialog appears.
                        if (Util.checkNetworkStatus(this))
                        {
                            App.getInstance().showProgressDialog("Loading..", this, false);
                            ssWithQuantity.getProductQuantities(csi.getString("Siteid"), udfXml.toString());
                        }
                    }
                    else
                    {
                        Toast.makeText(this, "Please select atleast one", Toast.LENGTH_LONG).show();
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Flips the shared flag, then setStatus applies the new state to the adapter.
     */
    private void toogleCheck()
    {
        if (toggleCheck)
        {
            toggleCheck = false;
        }
        else
        {
            toggleCheck = true;
        }
        setStatus();
    }

    private void setStatus()
    {
        // If the adapter already reports every row checked, selectAll is skipped; clearing always
        // runs when the flag is off.
        boolean status = mGetAllSSByMemTypeIdBookingAdapter.getCheckAllStatus();
        if (toggleCheck)
        {
            if (!status)
            {
                mGetAllSSByMemTypeIdBookingAdapter.selectAll();
            }
        }
        else
        {
            mGetAllSSByMemTypeIdBookingAdapter.clearAll();
        }
        mGetAllSSByMemTypeIdBookingAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetServiceAllSSByMemTypeIdSuccess(List<GetServiceAllSSByMemTypeId> siteLists)
    {
        // Clearing and refilling keeps the same list object the adapter holds, so
        // notifyDataSetChanged is enough to redraw.
        ssList.clear();
        ssList.addAll(siteLists);
        mGetAllSSByMemTypeIdBookingAdapter.notifyDataSetChanged();
        // Buttons only work when there are items to choose. An empty result greys them out,
        // removes their listeners and shows the empty-state text.
        if (ssList.size() > 0)
        {
            mSelectAll.setOnClickListener(this);
            mDone.setOnClickListener(this);
            mSelectAll.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
            mDone.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
            tvEmpty.setVisibility(View.GONE);
        }
        else
        {
            mSelectAll.setOnClickListener(null);
            mDone.setOnClickListener(null);
            mSelectAll.setBackgroundColor(Color.GRAY);
            mDone.setBackgroundColor(Color.GRAY);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkError()
    {
        // Only closes the progress dialog; the list keeps whatever it last held.
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onSuccess(ArrayList<GetInvoiceNumberBySite> invoiceList)
    {
        // A new cart presenter is built on each invoice callback and used for a single request.
        GetCartByMemberForSSPresenterImpl mGetCartByMemberPresenterImpl = new GetCartByMemberForSSPresenterImpl(this, new GetCartByMemberForSSInteractorImpl(new CommuncationHelper()));
        // An empty invoice list stops the flow here and no cart request is made.
        if (invoiceList.size() > 0)
        {
            if (Util.checkNetworkStatus(this))
            {
                App.getInstance().showProgressDialog("Loading..", this, false);
                mGetCartByMemberPresenterImpl.getCartByMemberPresenter("NONE");
            }
        }
    }

    @Override
    public void showErrorMessage(String message)
    {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFailed()
    {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetCartByMemberSuccess(List<GetCartByMember> siteLists)
    {
        // The dialog is closed before the totals are parsed, so a parse failure below leaves no
        // dialog on screen.
        App.getInstance().dismissProgressDialog();
        double totalPrice = 0;
        double totalTax = 0;
        for (GetCartByMember getCart : siteLists)
        {
            // Amount and tax arrive as strings; a null or non-numeric value makes parseDouble
            // throw.
            totalPrice += Double.parseDouble(getCart.getAmount());
            totalTax += Double.parseDouble(getCart.getTax());
        }
        // Example: amount 10.5 and tax 0.84 give 11.34, so checkout proceeds with TotalAmount
        // "10.5000" and Tax "0.84". Tax is unformatted, so summed taxes such as 0.1 + 0.2 pass as
        // "0.30000000000000004". An empty cart totals 0 and shows the zero-price dialog, so get(0)
        // below is never reached on an empty list.
        if (totalPrice + totalTax > 0)
        {
            // The screen is registered in the app's activity list before it finishes.
            App.getInstance().activities.add(this);
            Intent intent = new Intent(this, BookingProcessActivity.class);
            intent.putExtra("TotalAmount", String.format(Locale.US, "%.4f", totalPrice));
            intent.putExtra("Tax", String.valueOf(totalTax));
            // The site id is taken from the first cart line only.
            intent.putExtra("SiteID", siteLists.get(0).getSiteId());
            startActivity(intent);
            // Finishing removes this screen, so Back from the booking screen does not return to
            // the product selection.
            finish();
        }
        else
        {
            showZeroPriceError();
        }
    }

    private void showZeroPriceError()
    {
        CustomDialog otherCardDialog = new CustomDialog(this);
        // The dialog has a single OK button, and its action handlers below do nothing, so closing
        // it leaves the user on this screen with the current selection.
        otherCardDialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.msg_ss_zero), android.R.string.ok, -1, 0, -1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returning false for any item other than Up lets the platform run its default handling.
        boolean handled = false;
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Left empty, so cancelling the zero-price dialog has no further effect.
     */
    @Override
    public void actionOnCancel(int type)
    {

    }

    /**
     * Left empty, so OK on the zero-price dialog only closes it.
     */
    @Override
    public void actionOnOK(int type)
    {

    }

    /**
     * Left empty, so a back press reported by the dialog has no effect here.
     */
    @Override
    public void onDeviceBackPressed()
    {

    }
}
