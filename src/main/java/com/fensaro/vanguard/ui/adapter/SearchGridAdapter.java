/*
 * Shows each SiteList entry as a square grid cell with its name, its address split across lines,
 * its distance, and map and call icons; tapping the call icon starts a phone call. getView
 * recycles rows through a ViewHolder kept in the view's tag and sizes each new cell to half the
 * screen width. The showLocation flag, set through changeLocationStatus, decides whether the
 * distance and map icon are visible. The call handler strips whitespace and any "Ext." suffix and
 * stores the result in phoneNumber. On Android 6.0 and later it dials only once CALL_PHONE is
 * granted, otherwise asking the hosting SearchActivity to request it; makeCall dials whatever
 * phoneNumber holds.
 */
package com.fensaro.vanguard.ui.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.ui.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SearchGridAdapter.
 */
public class SearchGridAdapter extends ArrayAdapter<SiteList> {

    /**
     * The m site list.
     */
    List<SiteList> mSiteList = new ArrayList<>();
    /**
     * Typed as SearchActivity rather than Context because the call handler needs its
     * showMessageOKCancel dialog as well as its permission checks and requests.
     */
    private final SearchActivity mContext;
    /**
     * False until changeLocationStatus sets it; getView reads it for every row bound afterward.
     */
    private boolean showLocation;

    /**
     * Read once in the constructor; its density and widthPixels size each new grid cell.
     */
    private DisplayMetrics metrics;

    /**
     * Shared between the call-icon handler, which writes the cleaned number on each tap, and
     * makeCall, which dials it, so makeCall needs an earlier tap to have set it.
     */
    private String phoneNumber;

    /**
     * Request code sent with the CALL_PHONE request; the permission result comes back to the
     * activity's onRequestPermissionsResult under this code.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 120;

    /**
     * Instantiates a new search grid adapter.
     *
     * @param context the context
     * @param resource the resource
     * @param siteList the site list
     */
    public SearchGridAdapter(final SearchActivity context, final int resource,
                             final List<SiteList> siteList) {
        super(context, resource, siteList);
        mContext = context;
        mSiteList = siteList;
        metrics = mContext.getResources().getDisplayMetrics();

    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.row_item_site, parent, false);
            viewHolder.tvSiteName = (TextView) convertView.findViewById(R.id.tv_site_name);
            viewHolder.tvSiteAddress = (TextView) convertView.findViewById(R.id.tv_site_address);
            viewHolder.tvSiteDistance = (TextView) convertView.findViewById(R.id.tv_site_distance);
            viewHolder.ivMap = (ImageView) convertView.findViewById(R.id.iv_map_location);
            viewHolder.ivCall = (ImageView) convertView.findViewById(R.id.iv_call);
            viewHolder.rlSiteName = (RelativeLayout) convertView.findViewById(R.id.parent_relative);

            // Converts the density scale back to dpi, e.g. a scale of 2.0 gives 320 and falls in
            // the second branch.
            final int deviceDensity = (int) (metrics.density * 160.0f);
            final ViewGroup.LayoutParams params = viewHolder.rlSiteName.getLayoutParams();
            // Each branch sets the cell to a square of half the screen width, e.g. a screen 1080
            // pixels wide gives 540 by 540, whichever dpi bucket is chosen.
            if (deviceDensity <= 240) {
                params.height = metrics.widthPixels / 2;
                params.width = metrics.widthPixels / 2;
            } else if (deviceDensity <= 320) {
                params.height = metrics.widthPixels / 2;
                params.width = metrics.widthPixels / 2;
            } else if (deviceDensity <= 520) {
                params.height = metrics.widthPixels / 2;
                params.width = metrics.widthPixels / 2;
            } else {
                params.height = metrics.widthPixels / 2;
                params.width = metrics.widthPixels / 2;
            }
            viewHolder.rlSiteName.setLayoutParams(params);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SiteList siteInfo = mSiteList.get(position);

        viewHolder.tvSiteName.setText(siteInfo.getSiteName() + "\n");
        // Puts each comma-separated part on its own line, e.g. "A, B, C" becomes "A,\nB,\nC"; trim
        // drops whitespace left at either end.
        viewHolder.tvSiteAddress.setText(siteInfo.getSiteAddress().replaceAll(", ", ",\n").trim());
        viewHolder.tvSiteDistance.setText(siteInfo.getRelativeDistance());

        // Both views are set on every bind, in either branch, so a recycled cell never keeps the
        // visibility from its earlier site.
        if (showLocation) {
            viewHolder.tvSiteDistance.setVisibility(View.VISIBLE);
            viewHolder.ivMap.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSiteDistance.setVisibility(View.GONE);
            viewHolder.ivMap.setVisibility(View.GONE);
        }

        // A number that is blank after trimming gives a disabled call icon with the disabled
        // drawable. getSitePhone1 must not return null here.
        final String phone = siteInfo.getSitePhone1().trim();
        if (phone.length() == 0) {
            viewHolder.ivCall.setOnClickListener(null);
            viewHolder.ivCall.setEnabled(false);
            viewHolder.ivCall.setBackgroundResource(R.drawable.ic_phone_disable);
        } else {
            // A recycled row may have been disabled for a site without a phone number
            viewHolder.ivCall.setEnabled(true);
            viewHolder.ivCall.setBackgroundResource(R.drawable.ic_phone_enable);
        }

        viewHolder.ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        });

        // The listener is replaced on every bind and captures this row's siteInfo, so a tap uses
        // the site last bound to the cell.
        viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(final View v) {

                try {
                    final Intent callIntent = new Intent(Intent.ACTION_CALL);
                    phoneNumber = siteInfo.getSitePhone1();

                    // Removes all whitespace before looking for the extension marker, e.g. "12 34
                    // Ext. 5" becomes "1234Ext.5" and then "1234".
                    if (phoneNumber.matches("(?s).*\\s.*")) {
                        phoneNumber = phoneNumber.replaceAll("\\s+", "");
                    }

                    // Drops the marker and everything after it; a number without "Ext." is left as
                    // it is.
                    if (phoneNumber.indexOf("Ext.") != -1) {
                        phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf("Ext."));
                        Log.e("CSI", "SearchAdapter" + phoneNumber);
                    }

                    // Runtime permission checks exist only from API 23 on. On older versions
                    // CALL_PHONE is granted at install time, so the call starts at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        final int hasWriteContactsPermission = mContext.checkSelfPermission(Manifest.permission.CALL_PHONE);
                        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                            // When the system reports that no rationale is needed, the user first
                            // sees the call_access_msg dialog and the request goes out only after
                            // OK. Otherwise the request is sent straight away. In both cases no
                            // call is placed on this tap.
                            if (!mContext.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                                mContext.showMessageOKCancel(mContext.getResources().getString(R.string.call_access_msg),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, final int which) {
                                                mContext.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);

                                            }
                                        });
                            } else {
                                mContext.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        } else {
                            callIntent.setData(Uri.parse("tel:" + phoneNumber));
                            mContext.startActivity(callIntent);
                        }
                    } else {
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        mContext.startActivity(callIntent);
                    }

                } catch (final ActivityNotFoundException e) {
                    // Only a missing activity for ACTION_CALL is caught and logged; any other
                    // exception from the handler propagates.
                    Log.e("SearchAdapter", "SearchAdapter", e);
                }

            }
        });

        return convertView;
    }

    /**
     * The Class ViewHolder.
     */
    private static class ViewHolder {

        /**
         * The iv call.
         */
        private ImageView ivCall;

        /**
         * The iv map.
         */
        private ImageView ivMap;

        /**
         * The tv site distance.
         */
        private TextView tvSiteDistance;

        /**
         * The tv site name.
         */
        private TextView tvSiteName;

        /**
         * The tv site address.
         */
        private TextView tvSiteAddress;

        /**
         * The rl site name.
         */
        private RelativeLayout rlSiteName;

    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getCount()
     */
    @Override
    public int getCount() {

        return mSiteList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public SiteList getItem(final int position) {
        return mSiteList.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position) {
        // Row ids are just positions, so after the list changes order an id names a different
        // site.
        return position;
    }

    /**
     * Change location status.
     *
     * @param flag the flag
     */
    public void changeLocationStatus(final boolean flag) {
        // Only stores the flag; rows already on screen change once notifyDataSetChanged makes them
        // rebind.
        showLocation = flag;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#notifyDataSetChanged()
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Checks if is numeric.
     *
     * @param str the str
     * @return true, if is numeric
     */
    public static boolean isNumeric(final String str) {
        // For example "-12" and "3.50" match, while "3.", ".5" and "+3" do not; a null argument
        // throws NullPointerException.
        return str.matches("-?\\d+(\\.\\d+)?"); // match a number with optional '-' and decimal.
    }

    /**
     * Make call.
     */
    public void makeCall() {
        // Uses the number stored by the last call-icon tap and does no permission check of its
        // own, so it should run only once CALL_PHONE is granted.
        final Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(callIntent);

    }

}
