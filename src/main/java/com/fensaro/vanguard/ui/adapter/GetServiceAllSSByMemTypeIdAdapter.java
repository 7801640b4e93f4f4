/*
 * Lists purchasable service packages, each with a checkbox, and shows the description, package
 * size, package price and the price per session worked out from them. Checked rows are kept as a
 * set of positions, so the choice survives view recycling. prepareItem restores each box from that
 * set and then attaches a listener that updates the set when the user taps. selectAll marks every
 * position and raises the static checkAll flag, and any later single toggle clears it again.
 * Callers read the outcome through getSelectionSet and getCheckAllStatus.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class GetServiceAllSSByMemTypeIdAdapter extends BaseAdapter {

	private final Context mComtext;
	private final LayoutInflater inflater;
	private List<GetServiceAllSSByMemTypeId> getServiceList = new LinkedList<GetServiceAllSSByMemTypeId>();
	/**
	 * Static, so all instances of this class share it, but it is separate from the flag in the
	 * booking adapter.
	 */
	public static boolean checkAll;
	private Set<Integer> selectionSet = new HashSet<Integer>();

	public GetServiceAllSSByMemTypeIdAdapter(Context context, List<GetServiceAllSSByMemTypeId> items) {
		mComtext = context;
		inflater = LayoutInflater.from(mComtext);
		getServiceList = items;
	}

	public List<GetServiceAllSSByMemTypeId> getItems() {
		return getServiceList;
	}

	private void toogleCheck() {
		checkAll = false;
	}

	public Set<Integer> getSelectionSet() {
		return selectionSet;
	}

	public boolean getCheckAllStatus() {

		return checkAll;
	}

	public void clearAll() {
		selectionSet.clear();
	}

	/**
	 * Rebuilds the set as positions 0 to size-1. For an empty list the set is left empty while
	 * checkAll is still true.
	 */
	public void selectAll() {
		checkAll = true;
		if (null != selectionSet && !selectionSet.isEmpty())
			selectionSet.clear();
		for (int i = 0; i < getServiceList.size(); i++) {
			selectionSet.add(i);
		}

	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows.
		if (null == getServiceList || (null != getServiceList && getServiceList.isEmpty()))
			return 0;
		else
			return getServiceList.size();
	}

	@Override
	public Object getItem(int position) {
		return getServiceList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;

		if (view == null) {
			// With no parent passed in, the root's XML layout params are ignored.
			view = inflater.inflate(R.layout.row_item_purchase_ss_class, null);
			holder = new ViewHolder();

			holder.tvSSDescription = (TextView) view.findViewById(R.id.tv_ss_description);
			holder.tvSSQuantity = (TextView) view.findViewById(R.id.tv_session_pkg_info1);
			holder.tvSSPrice = (TextView) view.findViewById(R.id.tv_pkg_price_info1);
			holder.tvSSSessionPkg = (TextView) view.findViewById(R.id.tv_price_session_info1);
			holder.cbSelect = (CheckBox) view.findViewById(R.id.cb_ss_checked);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		prepareItem(position, holder);

		return view;
	}

	private void prepareItem(int position, ViewHolder holder) {
		GetServiceAllSSByMemTypeId getService = getItems().get(position);
		holder.tvSSDescription.setText(getService.getsSDescription());

		// The pattern "#0.00" always prints at least one integer digit and exactly two decimals,
		// so 0.5 shows as "0.50".
		DecimalFormat numberFormat = new DecimalFormat("#0.00");
		holder.tvSSPrice.setText("$" + numberFormat.format((Double.parseDouble(getService.getPrice()))));
		// The price-per-session field gets price divided by quantity, so "120" and "4" give
		// "$30.00". Non-numeric text makes parseDouble throw NumberFormatException.
		holder.tvSSSessionPkg.setText("$" + numberFormat.format((Double.parseDouble(getService.getPrice()) / Double.parseDouble(getService.getsSQuantity())) / 1));
		holder.tvSSQuantity.setText(getService.getsSQuantity());

		// Stores the position so the listener can look up which row the checkbox belongs to.
		holder.cbSelect.setTag(position);
		holder.cbSelect.setVisibility(View.VISIBLE);

		// If the old listener stayed attached, restoring the checked state below would fire the
		// listener from the previous bind, and that listener clears checkAll whenever it changes a
		// box.
		holder.cbSelect.setOnCheckedChangeListener(null);
		if (selectionSet.contains(position))
			holder.cbSelect.setChecked(true);
		else
			holder.cbSelect.setChecked(false);

		// Bound after the state is restored, so only later toggles run this listener.
		holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int position = (Integer) buttonView.getTag();
				if (checkAll)
					toogleCheck(); // clear the select-all state once any item is toggled

				if (isChecked) {
					selectionSet.add(position);
				} else {

					selectionSet.remove(position);
				}

			}
		});
	}

	class ViewHolder {
		public TextView tvSSDescription, tvSSPrice, tvSSSessionPkg, tvSSQuantity;
		private CheckBox cbSelect;

	}
}
