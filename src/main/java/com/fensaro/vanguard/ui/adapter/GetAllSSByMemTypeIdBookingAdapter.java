/*
 * Lists service packages, each with a checkbox, and shows the description, redeem text, increment,
 * package size, package price and the price per session worked out from them. The selection is
 * kept as a set of row positions rather than items, so it survives view recycling. prepareItem
 * restores each checkbox from that set, and the checkbox listener adds or removes the position
 * when the user taps it. selectAll fills in every position and raises checkAll, and the first
 * single toggle after that clears the flag. Callers read the result through getSelectionSet and
 * getCheckAllStatus.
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

public class GetAllSSByMemTypeIdBookingAdapter extends BaseAdapter {

	private final Context mComtext;
	private final LayoutInflater inflater;
	private List<GetServiceAllSSByMemTypeId> getServiceList = new LinkedList<GetServiceAllSSByMemTypeId>();
	/**
	 * This flag is static, so every instance of this adapter shares the same select-all state.
	 */
	public static boolean checkAll;
	/**
	 * Holds positions in getServiceList. They no longer point at the right items if the list is
	 * reordered or shortened without calling clearAll.
	 */
	private Set<Integer> selectionSet = new HashSet<Integer>();

	public GetAllSSByMemTypeIdBookingAdapter(Context context, List<GetServiceAllSSByMemTypeId> items) {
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
	 * Replaces any earlier selection with positions 0 to size-1. For an empty list the set ends up
	 * empty while checkAll is still true.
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
		// A null or empty list reports zero rows, so getView and getItem are never asked for an
		// item.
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
		// Every row reports the same id, 0, whatever its position.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;

		if (view == null) {
			// The row is inflated without a parent, so the layout params on the XML root are
			// dropped; that is why the lint warning is suppressed.
			view = inflater.inflate(R.layout.row_item_getservice_allss_memtype, null);
			holder = new ViewHolder();

			holder.tvDescription = (TextView) view.findViewById(R.id.tv_ss_booking);
			holder.tvRedeem = (TextView) view.findViewById(R.id.tv_redeem_info_booking);
			holder.tvIncrement = (TextView) view.findViewById(R.id.tv_increment_info_booking);
			holder.tvPriceSession = (TextView) view.findViewById(R.id.tv_price_session_info_booking);
			holder.tvSessionPkg = (TextView) view.findViewById(R.id.tv_session_pkg_info_booking);
			holder.tvPkgPrice = (TextView) view.findViewById(R.id.tv_pkg_price_info_booking);
			holder.cbSelect = (CheckBox) view.findViewById(R.id.cb_ss_booking);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		prepareItem(position, holder);

		return view;
	}

	private void prepareItem(int position, ViewHolder holder) {
		GetServiceAllSSByMemTypeId getService = getItems().get(position);
		holder.tvDescription.setText(getService.getsSDescription());
		holder.tvRedeem.setText(getService.getRedeemFor());
		holder.tvIncrement.setText(getService.getIncrementDisplay());

		// calculations for Price / Session
		DecimalFormat numberFormat = new DecimalFormat("#0.00");
		// Divides the price by the package size, so "90" and "3" give "$30.00"; the division by 1
		// leaves the value unchanged. parseDouble throws NumberFormatException on non-numeric
		// text, and a quantity of "0" gives Infinity.
		holder.tvPriceSession.setText("$" + numberFormat.format((Double.parseDouble(getService.getPrice()) / Double.parseDouble(getService.getsSQuantity())) / 1));
		holder.tvSessionPkg.setText(getService.getsSQuantity());
		holder.tvPkgPrice.setText("$" + numberFormat.format(Double.parseDouble(getService.getPrice())));

		// The tag carries the row's position to the listener, which reads it back when the box is
		// tapped.
		holder.cbSelect.setTag(position);
		holder.cbSelect.setVisibility(View.VISIBLE);

		// The old listener is removed before setChecked below, so binding does not run it or
		// change the set.
		holder.cbSelect.setOnCheckedChangeListener(null);

		if (selectionSet.contains(position))
			holder.cbSelect.setChecked(true);
		else
			holder.cbSelect.setChecked(false);

		holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reads the tag written during the latest bind, so a recycled checkbox updates the
				// set for the row it currently shows.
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
		public TextView tvDescription, tvRedeem, tvIncrement, tvPriceSession, tvSessionPkg, tvPkgPrice;
		private CheckBox cbSelect;

	}
}
