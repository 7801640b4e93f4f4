/*
 * Shows a flat list of TransactionInfo records, one row_item_transaction row per record, and
 * reuses recycled rows through a ViewHolder stored as the view tag. Each bind writes the member's
 * full name, the invoice number prefixed with "#", the date converted by Helper.convertDateFromT,
 * and the amount paid in dollars with two decimals.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.TransactionInfo;
import com.fensaro.vanguard.ui.widget.Helper;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Transaction History adapter
 */

public class TransactionListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The constructor always replaces this initial empty list with the caller's list, so the
     * caller owns its contents.
     */
    private ArrayList<TransactionInfo> transactionList = new ArrayList<>();

    public TransactionListAdapter(Context context, ArrayList<TransactionInfo> classDetails) {
        this.context = context;
        transactionList = classDetails;

    }

    @Override
    public int getCount() {
        return transactionList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return transactionList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        // With no recycled row, the row is inflated and its four text views are cached in a holder
        // kept as the tag; a recycled row reuses that holder.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.row_item_transaction, parent, false);

            holder = new ViewHolder();

            holder.tvMemberName = (TextView) view.findViewById(R.id.trans_memname);
            holder.tvInvoice = (TextView) view.findViewById(R.id.trans_invoice);
            holder.tvTransDate = (TextView) view.findViewById(R.id.trans_date);
            holder.tvTransPayment = (TextView) view.findViewById(R.id.trans_amount);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        String amountWithDecimal;
        // "#0.00" keeps at least one integer digit and exactly two decimals: 5 becomes "5.00" and
        // 0.5 becomes "0.50".
        DecimalFormat numberFormat = new DecimalFormat("#0.00");
        final TransactionInfo info = transactionList.get(position);

        // First and last names are joined with one space; by Java string concatenation a null part
        // prints as "null".
        holder.tvMemberName.setText(info.getfName() + " " + info.getlName());

        holder.tvInvoice.setText("#" + info.getInvoiceNumber());

        holder.tvTransDate.setText(Helper.convertDateFromT(info.getTransactionDate()));

        // Negative transactions show the paid amount in parentheses
        if (Double.parseDouble(info.getAmount()) < 0) {
            // The sign is tested on getAmount, but the printed value is getAmountPaid with every
            // minus sign removed, so an amountPaid of "-12.5" shows as "($12.50)"; both strings
            // must parse as doubles.
            amountWithDecimal = "($" + numberFormat.format(Double.parseDouble(info.getAmountPaid().replace("-", ""))) +")";
        } else {
            // A non-negative amount prints amountPaid as it is: "40" becomes "$40.00".
            amountWithDecimal = "$" + numberFormat.format(Double.parseDouble(info.getAmountPaid()));
        }

        holder.tvTransPayment.setText(amountWithDecimal);

        return view;
    }

    public static class ViewHolder {

        TextView tvMemberName;
        TextView tvInvoice;
        TextView tvTransDate;
        TextView tvTransPayment;
    }
}
