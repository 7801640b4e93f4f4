/*
 * Lists the invoice line items passed in the "ItemList" extra and, when "hasDescription" is set,
 * lets the user tap a description to fetch invoice details. The inner adapter renders quantity,
 * price and net amount per row. Its click handler builds a TransactionInvoiceDetailsPresenterImpl
 * with the activity as InvoiceView. The InvoiceView callbacks here dismiss the progress dialog and
 * show the returned value or error in a CustomDialog, and the "Origin" extra is sent with the item
 * id on each lookup.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.dataobjects.transfer.InvoiceItem;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.TransactionInvoiceDetailsPresenterImpl;
import com.fensaro.vanguard.services.TransactionInvoiceDetailInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.InvoiceView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemDetailActivity extends Activity implements CustomDialog.OnDialogActionListener,InvoiceView{

    private ListView mTransactionListView;
    private CustomDialog viewTransHistoryDialog;
    /**
     * Sent with every invoice lookup. If the extra is missing, the lookup is skipped and a retry
     * toast is shown.
     */
    private String origin;
    /**
     * Overwritten on each description tap with the id of the first list entry.
     */
    private int itemId;
    /**
     * Decides whether row descriptions are drawn underlined and italic and respond to taps.
     */
    private boolean hasDescription;
    private List<InvoiceItem> classObject;

    @SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        // The extra must hold an ArrayList of InvoiceItem. The unchecked cast checks only the list
        // type here, so an element of another type fails later when a row reads it.
        classObject = (java.util.ArrayList<InvoiceItem>)getIntent().getExtras()
				.getSerializable("ItemList");
        origin=getIntent().getExtras().getString("Origin");
        hasDescription=getIntent().getExtras().getBoolean("hasDescription");
        getActionBar().setTitle(
                Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor()
                        + "'>ITEM DETAILS</font>"));
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
                .getPrimaryBG())));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        viewTransHistoryDialog = new CustomDialog(this);
        initUI();
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// app was killed, restart
		Util.restartApp(this);
		finish();
	}

    @SuppressWarnings("deprecation")
    private void initUI() {

        RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_contracts);
        // Load images on background thread
        SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
        downloadImages.execute();
        mTransactionListView = (ListView) findViewById(R.id.lv_items);
        // The adapter keeps this same list object, so classObject and the rows always refer to the
        // same items.
        TransactionItemListAdapter transactionItemListAdapter = new TransactionItemListAdapter(this, (java.util.ArrayList<InvoiceItem>)classObject);
        mTransactionListView.setAdapter(transactionItemListAdapter);
    }

    @Override
    public void actionOnCancel(int requestCode) {
        // Dummy Method
    }

    @Override
    public void actionOnOK(int requestCode) {
        // Dummy Method
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onDestroy() {
        // Removes the background drawable and dismisses any open dialog so it is not left attached
        // to a finishing window.
        findViewById(R.id.rl_contracts).setBackgroundResource(0);
        if (viewTransHistoryDialog!=null && viewTransHistoryDialog.isShowing()) {
			viewTransHistoryDialog.dismiss();
		}
        super.onDestroy();
    }
    @Override
	public void onBackPressed() {
		// Here super runs first, so the dialog is dismissed after the activity has begun
		// finishing.
		super.onBackPressed();
		if (viewTransHistoryDialog!=null && viewTransHistoryDialog.isShowing()) {
			viewTransHistoryDialog.dismiss();
		}
	}
    public class TransactionItemListAdapter extends BaseAdapter implements View.OnClickListener{

        /**
         * The initial empty list is replaced by the constructor argument, so a null argument makes
         * getCount throw.
         */
        private ArrayList<InvoiceItem> itemList = new ArrayList<InvoiceItem>();
        private final Context context;

        public TransactionItemListAdapter(Context context, ArrayList<InvoiceItem> classDetails) {
            this.context = context;
            itemList=classDetails;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions and carry no item identity.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            // A new row is inflated and its TextViews cached in a ViewHolder tag only when no
            // convertView is offered. Recycled rows reuse the cached holder.
            if (view==null) {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.row_item_invoice_items, parent, false);
                holder = new ViewHolder();

                // Field names do not follow the content: tvMemberName holds the quantity,
                // tvInvoice the unit price, tvTransDate the description and tvTransPayment the net
                // amount.
                holder.tvMemberName = (TextView)view.findViewById(R.id.tv_invoice_date_info);
                holder.tvInvoice = (TextView)view.findViewById(R.id.tv_invoice_no_info);
                holder.tvTransDate = (TextView)view.findViewById(R.id.tv_invoice_name_info);
                holder.tvTransPayment = (TextView)view.findViewById(R.id.tv_invoice_workstation_info);

                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();

            }
            // Prices arrive as strings and are parsed, then formatted with two decimals, so "12.5"
            // shows as "$12.50" and "3" as "$3.00". A null or non-numeric string throws from
            // Double.parseDouble.
            DecimalFormat numberFormat=new DecimalFormat("#0.00");
            InvoiceItem transactionInfo = (InvoiceItem) itemList.get(position);

            // Concatenation with an empty string shows the quantity as plain text whatever its
            // type.
            holder.tvMemberName.setText(""+transactionInfo.getItemQuantity());
            holder.tvInvoice.setText("$"+numberFormat.format(Double.parseDouble(transactionInfo.getItemPrice())));
            holder.tvTransPayment.setText("$"+numberFormat.format(Double.parseDouble(transactionInfo.getItemNetAmount())));
            // The adapter itself is the click listener. The else branch clears the listener
            // because rows are recycled, and a reused view would otherwise keep one set earlier.
            if(hasDescription)
            {
                holder.tvTransDate.setText(Html.fromHtml("<u><i>"+transactionInfo.getItemDescription()+"</i></u>"));
                holder.tvTransDate.setOnClickListener(this);
            }
            else
            {
                holder.tvTransDate.setText(transactionInfo.getItemDescription());
                holder.tvTransDate.setOnClickListener(null);
            }
            return view;
        }
        private class ViewHolder {
            TextView tvMemberName;
            TextView tvInvoice;
            TextView tvTransDate;
            TextView tvTransPayment;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_invoice_name_info:
                    // context is the activity passed in initUI, which implements InvoiceView, so
                    // the presenter's results come back to the callbacks below.
                    TransactionInvoiceDetailsPresenterImpl invoiceDetail= new TransactionInvoiceDetailsPresenterImpl(new TransactionInvoiceDetailInteractorImpl(new CommuncationHelper()),(InvoiceView)context);
                    // Without network, a tap does nothing.
                    if (Util.checkNetworkStatus(ItemDetailActivity.this)) {
                    App.getInstance().showProgressDialog("Loading..", ItemDetailActivity.this, false);
                     // The id always comes from the first entry of the list, whichever row's
                     // description was tapped.
                     itemId=classObject.get(0).getItemID();
                     // An id of zero or less, or a missing origin, cancels the request, closes the
                     // progress dialog just shown and asks the user to retry.
                     if(itemId>0 && origin!=null) {
                         invoiceDetail.getTransactionInvoiceDetail(String.valueOf(itemId), origin);
                     }else{
                         App.getInstance().dismissProgressDialog();
                         Toast.makeText(ItemDetailActivity.this, "Please Try Again!", Toast.LENGTH_SHORT).show();
                     }
                    }
                break;
                default:
            }
        }
    }

    @Override
    public void onSuccessInvoice(GetInvoiceNumberBySite transactionInvoice) {
        App.getInstance().dismissProgressDialog();
        if(transactionInvoice!=null){
            String value=transactionInvoice.getValue();
            // A response with a null value only closes the progress dialog.
            if(null!=value){
                viewTransHistoryDialog.showDialogCustom(0, R.string.lbl_dialog_invoice,
                        value,
                        android.R.string.ok, -1,
                        0, -1);
            }
        }
    }

    /**
     * Network errors and failed responses only close the progress dialog, and no message is shown.
     */
    @Override
    public void onNetworkErrorInvoice() {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageInvoice(String error) {
        App.getInstance().dismissProgressDialog();
        if(error != null){
            viewTransHistoryDialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    error,
                    android.R.string.ok, -1,
                    0, -1);
        }
    }

    @Override
    public void onResponseFailedInvoice() {
        App.getInstance().dismissProgressDialog();
    }
    @Override
    public void onDeviceBackPressed() {
        // Dummy method
    }
}
