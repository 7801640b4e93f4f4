/*
 * Shows a list of InvoicePayment entries in row_item_transaction_tax rows. Each row pairs a fixed
 * "Payment :" label with the payment description and a fixed "Amount :" label with the tendered
 * amount in dollars. Rows are recycled through a ViewHolder kept as the view tag, and all four
 * texts are rewritten on every bind. TransactionTaxListAdapter uses the same layout and view ids,
 * so changing that layout affects both lists.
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
import com.fensaro.vanguard.dataobjects.transfer.InvoicePayment;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Transaction History Payment List adapter
 */

public class TransactionPaymentListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The constructor always replaces this initial empty list with the caller's payment list, so
     * the caller owns its contents.
     */
    private ArrayList<InvoicePayment> taxList = new ArrayList<>();

    public TransactionPaymentListAdapter(Context context, ArrayList<InvoicePayment> taxList) {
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

        // With no recycled row, the shared row layout is inflated and its four text views are
        // cached in a holder kept as the tag; otherwise that holder is reused.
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

        String taxAmountWithDecimal;
        DecimalFormat numberFormat = new DecimalFormat("#0.00");
        final InvoicePayment info = taxList.get(position);

        // The labels are written in code on each bind because the tax list fills the same layout
        // with its own label text.
        holder.tvTax.setText("Payment :");
        holder.tvTaxAmt.setText("Amount :");
        holder.tvTaxService.setText(info.getPaymentsDescription());

        // The tendered amount must parse as a double: "7.5" shows as "$7.50", and a negative value
        // keeps its sign after the dollar sign, as "$-7.50".
        taxAmountWithDecimal = "$" + numberFormat.format(Double.parseDouble(info.getPaymentsAmountTendered()));

        holder.tvTaxAmount.setText(taxAmountWithDecimal);

        return view;
    }

    public static class ViewHolder {

        TextView tvTax;
        TextView tvTaxAmt;
        TextView tvTaxService;
        TextView tvTaxAmount;
    }
}
