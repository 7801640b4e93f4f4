/*
 * Hosts a DetailViewFragment built from the site details in the launching intent. It also saves
 * the same details to CSIPreferences on a background thread and marks the user as logged in.
 * Without extras, the activity shows nothing and writes nothing. Back must be pressed twice within
 * two seconds to clear the app's tracked activities and exit.
 */
package com.fensaro.vanguard.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.fragment.DetailViewFragment;

public class LocationActivity extends FragmentActivity {
	/**
	 * Set by the first back press and reset by a delayed Handler callback.
	 */
	private boolean doubleBackToExitPressedOnce;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
	        Bundle extras=getIntent().getExtras();
	        if(extras !=null){
	        	App.getInstance().showProgressDialog("Loading..", this, false);
	        	DetailViewFragment detailViewFragment=new DetailViewFragment();
	        	Bundle bundle=new Bundle();
	        	String email=extras.getString("Email");
	        	String address=extras.getString("Address");
	        	String siteId=extras.getString("Siteid");
	        	String phone=extras.getString("Phone");
	        	// getDouble returns 0.0 when a key is missing, so absent coordinates reach both
	        	// the fragment and the preferences as 0.0.
	        	double latitude=extras.getDouble("Latitude");
	        	double longitude=extras.getDouble("Longitude");
	        	String name=extras.getString("siteName");
	        	String description=extras.getString("Description");
	        	// These final copies let the anonymous AsyncTask capture the values.
	        	final String des=description;
	        	final String site=siteId;
	        	final String mail=email;
	        	final String addr=address;
	        	final String phn=phone;
	        	final double lat=latitude;
	        	final double lo=longitude;
	        	final String siteName=name;
	        	bundle.putString("Email",email);
	        	bundle.putString("Siteid",siteId);
	        	bundle.putString("Description", description);
	        	bundle.putString("Address", address);
	        	bundle.putString("Phone",phone);
	        	bundle.putDouble("Latitude", latitude);
	        	bundle.putString("siteName", name);
	        	bundle.putDouble("Longitude", longitude);
	        	detailViewFragment.setArguments(bundle);
	        	// The fragment replaces the window's root content view. commitAllowingStateLoss
	        	// lets the commit go through even after state was saved, at the cost of the
	        	// transaction possibly being lost on restore.
	        	getSupportFragmentManager().beginTransaction().replace(android.R.id.content,detailViewFragment).commitAllowingStateLoss();
	        	// The progress dialog is dismissed as soon as the commit is scheduled, without
	        	// waiting for the fragment to load.
	        	App.getInstance().dismissProgressDialog();

				AsyncTask<Void,Void,Void> task=new AsyncTask<Void,Void,Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						CSIPreferences cSIPreferences=new CSIPreferences(LocationActivity.this);
						cSIPreferences.addOrUpdateString("Description", des);
						cSIPreferences.addOrUpdateString("Address", addr);
						cSIPreferences.addOrUpdateString("Phone",phn);
						cSIPreferences.addOrUpdateString("siteName", siteName);
						// Coordinates are stored as strings through concatenation, so 12.5 becomes
						// "12.5".
						cSIPreferences.addOrUpdateString("Latitude", ""+lat);
						cSIPreferences.addOrUpdateString("Longitude",""+lo);
						cSIPreferences.addOrUpdateString("Siteid",site);
						cSIPreferences.addOrUpdateString("Email",mail);
						// Written last in the same background task, after all site details.
						cSIPreferences.addOrUpdateBoolean("isLoggedIn", true);
						return null;
					}
				};
				task.execute();
	        }
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// app was killed, restart
		Util.restartApp(this);
		finish();
	}

	@Override
	public void onBackPressed() {
		// A second press while the flag is still set clears App's tracked activities and finishes.
		// Otherwise the flag is set, a toast is shown, and a callback clears the flag after 2000
		// ms.
		if (doubleBackToExitPressedOnce) {
			App.getInstance().clearActivities();
			this.finish();
		} else {
			this.doubleBackToExitPressedOnce=true;
			Toast.makeText(this,
					"Please press back button twice to exit the application",
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce=false;
				}
			}, 2000);
		}
		
	}
}
