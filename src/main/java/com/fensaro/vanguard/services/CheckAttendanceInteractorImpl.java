/*
 * Posts an attendance request and passes the CheckAttendanceParser result to the registered
 * listener's onGetAttendanceSuccess, or the VolleyError text to onReponseFailed.
 * addServiceListener must run first, as the callbacks use the field unchecked.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.CheckAttendanceParser;

public class CheckAttendanceInteractorImpl implements CheckAttendanceServiceInteractor {

	private AttendanceServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public CheckAttendanceInteractorImpl(final ICommunicationHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void addServiceListener(final AttendanceServiceListener serviceListener) {
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendAttendance(final RequestInput input, String club) {

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.d("CSI","Att respose "+resultString);
				CheckAttendanceParser services1 = new CheckAttendanceParser();
				// The parser output goes to the listener directly, with no separate error or
				// status arguments.
				serviceListener.onGetAttendanceSuccess(services1
						.parse(resultString));

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				// Failures arrive as the VolleyError's toString text.
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

}
