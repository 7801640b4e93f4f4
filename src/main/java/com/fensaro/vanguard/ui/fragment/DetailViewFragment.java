/*
 * Shows one site's details: its name, description, action buttons and a map marker, all built from
 * the fragment's arguments. The inflated view lives in a static field, so a new instance reuses
 * the slot and first detaches any earlier view and clears the map. onCreateView must run first: it
 * inflates the view, applies white-label colours and copies the arguments into fields.
 * onActivityCreated then trims those fields, fills the text, wires the buttons and draws the map.
 * onDetach clears the map, and onDestroy drops the static view once the host activity is
 * finishing.
 */
package com.fensaro.vanguard.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.BookingSearchActivity;
import com.fensaro.vanguard.ui.ClassesActivity;
import com.fensaro.vanguard.ui.DescriptionActivity;
import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.ProgramsActivity;
import com.fensaro.vanguard.ui.SearchActivity;
import com.fensaro.vanguard.ui.SiteDialogActivity;
import com.fensaro.vanguard.ui.TryUsActivity;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.URL;

public class DetailViewFragment extends Fragment {
	/**
	 * Shared by every instance of this fragment, so all methods below read this one view rather
	 * than a per-instance copy.
	 */
	private static View mImageRootView;
	private GoogleMap googleMap;
	private CSIPreferences prefs;
	private double latitute, longitude;
	private String phone, name, email, description, siteId, address;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An earlier instance's view may still be attached to a parent, and a view can have only
		// one parent. It is removed from that parent and the old markers are cleared before the
		// field is replaced by a fresh inflation.
		if (mImageRootView != null) {
			final ViewGroup parent = (ViewGroup) mImageRootView.getParent();
			if (parent != null) {
				parent.removeView(mImageRootView);
			}
			clearMap();
		}
		try {
			mImageRootView = inflater.inflate(R.layout.activity_detail_view,
					container, false);

		} catch (InflateException e) {
			e.printStackTrace();
		}
		// Preferences are created here because initClickListeners, called later from
		// onActivityCreated, reads its permission flags from them.
		prefs = new CSIPreferences(getActivity());
		setwhiteLabelColor();
		// The arguments bundle is used without a null check, so the fragment must be given
		// arguments before it is shown.
		Bundle bundle = getArguments();
		// Bundle.getDouble returns 0.0 for an absent key, so a site sent without coordinates
		// arrives as 0.0, 0.0.
		latitute = bundle.getDouble("Latitude");
		longitude = bundle.getDouble("Longitude");
		phone = bundle.getString("Phone");
		name = bundle.getString("siteName");
		email = bundle.getString("Email");
		siteId = bundle.getString("Siteid");
		address = bundle.getString("Address");
		description = bundle.getString("Description");
		return mImageRootView;
	}

	/**
	 * set white label color
	 */

	private void setwhiteLabelColor() {
		// Uses mImageRootView, so it can only run after the inflation in onCreateView.
		RelativeLayout rlmainscreen = (RelativeLayout) mImageRootView
				.findViewById(R.id.parent_relative);

		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		// The background task is started with an empty URL array and is given the parent layout to
		// set a background image on.
		downloadImages.execute(new URL[0]);

		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
		// white-label colour getters must return valid colour strings.
		mImageRootView.findViewById(R.id.relativelayout_tab)
				.setBackgroundColor(
						Color.parseColor(DynamicWhiteLabelColor
								.getPrimaryCBG()));
		mImageRootView.findViewById(R.id.btn_submit).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryCBG()));
		Button btnSiteInfo = (Button) mImageRootView
				.findViewById(R.id.btn_site_info);
		TextView tvDescTitle = (TextView) mImageRootView
				.findViewById(R.id.tv_detail_des);
		TextView tvDesc = (TextView) mImageRootView
				.findViewById(R.id.tv_detail_description);
		Button btnTryUs = (Button) mImageRootView.findViewById(R.id.btn_submit);
		tvDescTitle.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		tvDesc.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		btnTryUs.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		btnSiteInfo.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		btnSiteInfo.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));

	}

	/**
	 * The click listeners read the description field when they are tapped, so they see the value
	 * after the trimming done further down.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final TextView tvDescTitle = (TextView) mImageRootView
				.findViewById(R.id.tv_detail_des);
		final TextView tvDesc = (TextView) mImageRootView
				.findViewById(R.id.tv_detail_description);
		tvDesc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						DescriptionActivity.class);
				intent.putExtra("desc", description);
				startActivity(intent);
			}
		});
		tvDescTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						DescriptionActivity.class);
				intent.putExtra("desc", description);
				startActivity(intent);
			}
		});
		TextView tvName = (TextView) mImageRootView
				.findViewById(R.id.tv_actionbar_sitename);
		tvName.setText(name);
		// Phone and email are trimmed without a null check, so the arguments must always include
		// them, while description is allowed to be null.
		phone = phone.trim();
		if (description != null) {
			description = description.trim();
		}

		email = email.trim();
		// The title is the same in both branches. The text falls back to "No Description" when the
		// description is null or empty after trimming, so "   " trims to "" and shows the
		// fallback.
		if (description != null && description.length() > 0) {
			tvDescTitle.setText("Description");
			tvDesc.setText(description);
		} else {
			tvDescTitle.setText("Description");
			tvDesc.setText("No Description");
		}

		initClickListeners();

		// Both branches draw a point. If either coordinate is 0.0, both are forced to 0.0, so
		// (51.5, 0.0) is drawn at (0.0, 0.0).
		if (latitute != 0.0 && longitude != 0.0) {
			drawPointOnMap(latitute, longitude);
		} else {
			latitute = 0.0;
			longitude = 0.0;
			drawPointOnMap(latitute, longitude);
		}

	
	}

	/**
	 * A logged-in guest reads only the guest flags and a logged-in member only the member flags.
	 * When nobody is logged in, both sets are read, so a button shows if either the guest or the
	 * member setting allows it. Each feature button is hidden with GONE when neither of its flags
	 * is true.
	 */
	private void initClickListeners() {
		Button classes = (Button) mImageRootView.findViewById(R.id.btn_class);
		Button program = (Button) mImageRootView.findViewById(R.id.btn_program);
		Button booking = (Button) mImageRootView
				.findViewById(R.id.btn_schedule);
		boolean isMemberLoggedIn = prefs
				.getBoolean("isMemberLogged");
		boolean isGuest = prefs.getBoolean("guest");
		boolean allowGuestProgReg = false;
		boolean allowGuestScheduleGroupExercise = false;
		boolean allowGuestsScheduleSCHBookings = false;

		boolean allowMemberProgReg = false;
		boolean allowMembersScheduleGroupExercise = false;
		boolean allowMembersScheduleSCHBookings = false;

		if (isMemberLoggedIn) {
			if (isGuest) {
				allowGuestProgReg = prefs
						.getBoolean("AllowGuestProgReg");
				allowGuestScheduleGroupExercise = prefs
						.getBoolean("AllowGuestScheduleGroupExercise");
				allowGuestsScheduleSCHBookings = prefs
						.getBoolean("AllowGuestsScheduleSCHBookings");
			} else {
				allowMemberProgReg = prefs
						.getBoolean("AllowMemberProgReg");
				allowMembersScheduleGroupExercise = prefs
						.getBoolean("AllowMembersScheduleGroupExercise");
				allowMembersScheduleSCHBookings = prefs
						.getBoolean("AllowMembersScheduleSCHBookings");
			}
		} else {
			allowGuestProgReg = prefs
					.getBoolean("AllowGuestProgReg");
			allowGuestScheduleGroupExercise = prefs
					.getBoolean("AllowGuestScheduleGroupExercise");
			allowGuestsScheduleSCHBookings = prefs
					.getBoolean("AllowGuestsScheduleSCHBookings");

			allowMemberProgReg = prefs
					.getBoolean("AllowMemberProgReg");
			allowMembersScheduleGroupExercise = prefs
					.getBoolean("AllowMembersScheduleGroupExercise");
			allowMembersScheduleSCHBookings = prefs
					.getBoolean("AllowMembersScheduleSCHBookings");
		}
		// Opens login with a "siteDetail" marker, stores isLoggedIn as false, and adds the hosting
		// activity to the application's activities list.
		mImageRootView.findViewById(R.id.imageview_actionbar_login)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						intent.putExtra("finish", "siteDetail");
						startActivity(intent);
						new CSIPreferences(getActivity())
								.addOrUpdateBoolean("isLoggedIn",
										false);
						App application = (App) getActivity().getApplication();
						application.activities.add(getActivity());
					}
				});

		if (allowGuestScheduleGroupExercise
				|| allowMembersScheduleGroupExercise) {
			// Classes opens with the site name and a fixed position extra of 3, while the booking
			// and programs screens below get no extras.
			classes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ClassesActivity.class);
					intent.putExtra("siteName", name);
					intent.putExtra("position", 3);
					startActivity(intent);
					App application = (App) getActivity().getApplication();
					application.activities.add(getActivity());
				}
			});
		} else {
			classes.setVisibility(View.GONE);
		}

		if (allowGuestsScheduleSCHBookings || allowMembersScheduleSCHBookings) {
			booking.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							BookingSearchActivity.class);
					startActivity(intent);
					App application = (App) getActivity().getApplication();
					application.activities.add(getActivity());
				}
			});
		} else {
			booking.setVisibility(View.GONE);
		}

		if (allowGuestProgReg || allowMemberProgReg) {
			program.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ProgramsActivity.class);
					startActivity(intent);
					App application = (App) getActivity().getApplication();
					application.activities.add(getActivity());
				}
			});
		} else {
			program.setVisibility(View.GONE);
		}

		// The Try Us tap is reported to TotangoUtil only when Util reports a network connection.
		// The TryUsActivity screen opens either way, with the site id.
		mImageRootView.findViewById(R.id.btn_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Util.checkNetworkStatus(getActivity())) {
							TotangoUtil.getToTangoTouchEvent(getActivity(),
									"MobileMember__MM_TryUs_Submit");
						}
						Intent intent = new Intent(getActivity(),
								TryUsActivity.class);
						intent.putExtra("Siteid", siteId);
						startActivity(intent);
					}
				});
		// The fields are read at tap time, so the site dialog receives the trimmed phone, email
		// and description set in onActivityCreated.
		mImageRootView.findViewById(R.id.btn_site_info).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle args = new Bundle();
						args.putString("Email", email);
						args.putString("Siteid", siteId);
						args.putString("Description", description);
						args.putString("Address", address);
						args.putString("Phone", phone);
						Intent intent = new Intent(getActivity(),
								SiteDialogActivity.class);
						intent.putExtras(args);
						startActivity(intent);
					}
				});
		mImageRootView.findViewById(R.id.imageview_actionbar_map)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The hosting activity is added to the application's list before the
						// search screen opens with fromSiteDetail set to true.
						App.getInstance().activities.add(getActivity());
						Intent intent = new Intent(getActivity(),
								SearchActivity.class);
						intent.putExtra("fromSiteDetail", true);
						startActivity(intent);
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mImageRootView is read without a null check here, so this relies on onCreateView having
		// set it.
		RelativeLayout rlMainScreen = (RelativeLayout) mImageRootView
				.findViewById(R.id.parent_relative);
		// A resource id of 0 removes the background drawable that SetBackgroundImageTask may have
		// placed on the layout.
		rlMainScreen.setBackgroundResource(0);
		// Released once the screen is finishing, so the static field keeps no view of a closed
		// screen.
		if (getActivity() != null && getActivity().isFinishing()) {
			mImageRootView = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		clearMap();
	}

	/**
	 * Removes markers and other overlays only when a map was obtained in drawPointOnMap. It is
	 * called on detach and before the static view is reused.
	 */
	void clearMap() {
		if (googleMap != null) {
			googleMap.clear();
		}
	}

	private void drawPointOnMap(final double latitude, final double longitude) {
		// The map fragment is looked up by id in the activity's fragment manager, not this
		// fragment's child manager, so R.id.map must be reachable there. The map it returns is
		// used without a null check.
		SupportMapFragment myMAPF = (SupportMapFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.map);
		googleMap = myMAPF.getMap();

		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		// The my-location layer is enabled only when fine or coarse location permission is already
		// granted.
		if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			googleMap.setMyLocationEnabled(true);
		}
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.getUiSettings().setZoomGesturesEnabled(true);

		final LatLng coordinate = new LatLng(latitude, longitude);

		MarkerOptions marker = new MarkerOptions().position(coordinate);
		// Hue 0 in defaultMarker is BitmapDescriptorFactory.HUE_RED, giving a red pin.
		marker.icon(BitmapDescriptorFactory.defaultMarker(0));

		googleMap.addMarker(marker);
		// The camera animates to the site at zoom level 11.
		CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(
				coordinate, 11);
		googleMap.animateCamera(yourLocation);

		// Tapping the map opens the site location in an external maps app
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				// Uses the site coordinates captured by drawPointOnMap, not the tapped point. For
				// 51.5, -0.12 the URI is geo:51.5,-0.12?q=51.5%2C-0.12&z=16, since Uri.encode
				// turns the comma into %2C.
				String uriBegin = "geo:" + latitude + "," + longitude;
				String query = latitude + "," + longitude;
				String encodedQuery = Uri.encode(query);
				String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
				Uri uri = Uri.parse(uriString);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});
	}

	/**
	 * Only delegates to the superclass, so a configuration change that reaches this callback
	 * leaves the fragment's view and map unchanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
