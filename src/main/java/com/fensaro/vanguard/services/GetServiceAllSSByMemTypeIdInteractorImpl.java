/*
 * Posts the request through the helper and logs the reply at debug level. The reply is parsed into
 * a List of GetServiceAllSSByMemTypeId objects and handed to getServiceAllSSByMemTypeIdInfo.
 * Failure calls onSSByMemTypeIdReponseFailed with no error detail. The listener must be set
 * through addServiceListener before the reply arrives, since both callbacks use it directly.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetServiceAllSSByMemTypeIdParser;

import java.util.List;

public class GetServiceAllSSByMemTypeIdInteractorImpl implements GetServiceAllSSByMemTypeIdInteractor {
	
	private GetServiceAllSSByMemTypeIdServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public GetServiceAllSSByMemTypeIdInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addServiceListener(GetServiceAllSSByMemTypeIdServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendGetServiceAllSSByMemTypeId(RequestInput requestInput) {

		this.helper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {

				Log.d("CSI", "Xml is "+response);
				GetServiceAllSSByMemTypeIdParser getServiceAllSSByMemTypeIdParser = new GetServiceAllSSByMemTypeIdParser();
				// Kept as a typed list, so the listener receives it without a cast, unlike the
				// generic ServiceListener path.
				List<com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId> custList = getServiceAllSSByMemTypeIdParser.parse(response);

				serviceListener.getServiceAllSSByMemTypeIdInfo(custList);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onSSByMemTypeIdReponseFailed();

			}
		});
	}

}
