/*
 * Reads the stored company id, then runs ToTangoServiceHandler.getToTangoRequest for the given
 * event on an AsyncTask background thread, returning nothing.
 */
package com.fensaro.vanguard.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.whitelabel.ToTangoServiceHandler;

public abstract class TotangoUtil {
	
	public static void getToTangoTouchEvent(final Context context,final String totangoEvent){
		// The preference is read on the calling thread, so the background task only uses final
		// locals.
		final CSIPreferences cSIPreferences = new CSIPreferences(context);
		final String companyId=cSIPreferences.getString("ToTangoCompanyID");
		new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				new ToTangoServiceHandler(context,companyId,totangoEvent).getToTangoRequest();
				return null;
			}

		}.execute();
	}
}
