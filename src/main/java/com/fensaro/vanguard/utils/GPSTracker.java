package com.fensaro.vanguard.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

/**
 * Reads the device position for the club search and the login screen.
 * <p>
 * The position is taken once, when the tracker is built, from the last fix the system knows for
 * the network and GPS providers. A single fresh fix is also asked for, so a later tracker finds
 * a newer position; the request is dropped after FIX_WAIT_MS if no fix came. Without the location permission or with every provider turned off,
 * canGetLocation is false and the position stays at 0, 0.
 */
public class GPSTracker implements LocationListener {

	/** How long the single fix request may stay open, in milliseconds. */
	private static final long FIX_WAIT_MS = 60 * 1000;

	/**
	 * showSettingsAlert only works when this is a running Activity.
	 */
	private final Context mContext;

	private LocationManager locationManager;

	private boolean canGetLocation = false;

	private double latitude = 0;

	private double longitude = 0;

	/** The settings prompt, kept so closeDialog can dismiss it when the screen pauses. */
	private AlertDialog alertDialog;

	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}

	private void getLocation() {
		try {
			locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			// Without the location service, canGetLocation stays false.
			if (locationManager == null) {
				return;
			}
			boolean fineGranted = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
			// The fine permission also covers coarse.
			boolean coarseGranted = fineGranted || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

			// GPS needs the fine permission; the network provider works with either one.
			boolean isGPSEnabled = fineGranted
					&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isNetworkEnabled = coarseGranted
					&& locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGPSEnabled && !isNetworkEnabled) {
				canGetLocation = false;
				return;
			}
			// This is true once a provider is usable, even if no last fix exists.
			canGetLocation = true;

			Location location = null;
			// The network fix is read first, so GPS replaces it only when it is newer.
			if (isNetworkEnabled) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				// Updates come on the main looper, so onLocationChanged runs on the main thread.
				locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this,
						Looper.getMainLooper());
			}
			if (isGPSEnabled) {
				Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// The newer of the two fixes wins.
				if (gpsLocation != null && (location == null || gpsLocation.getTime() > location.getTime())) {
					location = gpsLocation;
				}
				locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this,
						Looper.getMainLooper());
			}
			// Without any last fix, the position stays 0, 0 while canGetLocation is true.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
			// Without a fix the request would keep this tracker, and the screen it holds, alive.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// Removes every request made with this listener, on both providers.
					stopUsingGPS();
				}
			}, FIX_WAIT_MS);
		} catch (SecurityException e) {
			// The permission was taken back while the position was read.
			Log.e("CSI", "No location permission", e);
		} catch (IllegalArgumentException e) {
			// The device has no such provider.
			Log.e("CSI", "Location provider missing", e);
		}
	}

	private void stopUsingGPS() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	private boolean hasPermission(String permission) {
		// A permission held by this app counts as well as one held by the caller.
		return mContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * True when the app holds a location permission and at least one location provider is on.
	 */
	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Opens the system location settings so the user can turn location on.
	 */
	public void openSettings() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Starting an activity from outside an Activity needs a new task.
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Some devices have no location settings screen.
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("CSI", "No location settings screen", e);
		}
	}

	/**
	 * Asks the user to turn location on; Settings opens the system location settings.
	 */
	public void showSettingsAlert() {
		// A dialog needs a running activity window.
		if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
			return;
		}
		// An earlier prompt is dismissed first, so repeated calls never stack dialogs.
		closeDialog();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setTitle("Location settings");
		alertDialogBuilder.setMessage("Location is not enabled. Do you want to go to the settings menu?");
		alertDialogBuilder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openSettings();
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Dismisses the settings prompt if it is showing.
	 */
	public void closeDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		// The reference is cleared even when the dialog was not showing.
		alertDialog = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		// A fresh fix only moves the position. canGetLocation keeps the value set in getLocation.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
