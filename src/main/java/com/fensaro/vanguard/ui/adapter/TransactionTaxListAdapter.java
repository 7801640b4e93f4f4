/*
 * Shows a list of InvoiceTax entries in the same row_item_transaction_tax layout that the payment
 * list uses. Each row pairs a fixed "Tax Service :" label with the tax description and a fixed
 * "Amount :" label with the net tax amount in dollars. Rows are recycled through a ViewHolder
 * stored as the view tag, and every bind rewrites all four texts, so none of them carries over
 * from a row's earlier position.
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
import com.fensaro.vanguard.dataobjects.transfer.InvoiceTax;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Transaction History Tax List adapter
 */

public class TransactionTaxListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The constructor always replaces this initial empty list with the caller's tax list, so the
     * caller owns its contents.
     */
    private ArrayList<InvoiceTax> taxList = new ArrayList<>();

    public TransactionTaxListAdapter(Context context, ArrayList<InvoiceTax> taxList) {
        this.context = context;
        this.taxList = taxList;

    }

    @Override
    public int getCount() {
        return taxList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return taxList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        // With no recycled row, the layout is inflated and its four text views are cached in a
        // holder kept as the tag; otherwise that holder is reused.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.row_item_transaction_tax, parent, false);

            holder = new ViewHolder();

            holder.tvTaxService = (TextView) view.findViewById(R.id.tax_service_info);
            holder.tvTaxAmount = (TextView) view.findViewById(R.id.tax_amount_info);
            holder.tvTax = (TextView) view.findViewById(R.id.tax_service);
            holder.tvTaxAmt = (TextView) view.findViewById(R.id.tax_amount);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // "#0.00" always gives two decimals with at least one integer digit, so 0 prints as
        // "0.00".
        DecimalFormat numberFormat = new DecimalFormat("#0.00");
        final InvoiceTax info = taxList.get(position);

        // Labels are written in code because the payment list fills the same layout with "Payment
        // :".
        holder.tvTax.setText("Tax Service :");
        holder.tvTaxAmt.setText("Amount :");
        holder.tvTaxService.setText(info.getTaxesDescription());
        // The net amount must parse as a double, or NumberFormatException is thrown; "3.456"
        // becomes "$3.46" after rounding to two places.
        holder.tvTaxAmount.setText("$" + numberFormat.format(Double.parseDouble(info.getTaxesNetAmount())));


        return view;
    }

    public static class ViewHolder {

        TextView tvTax;
        TextView tvTaxAmt;
        TextView tvTaxService;
        TextView tvTaxAmount;
    }
}
