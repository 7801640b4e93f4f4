/*
 * Posts a schedule request and passes the GetScheduleParser result straight to the ServiceListener
 * without logging the reply. Failures forward the VolleyError's string form as the reason.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetScheduleParser;

public class GetScheduleServiceImpl implements ServiceInteractor {
	
	private ServiceListener serviceListener;
	
	private final ICommunicationHelper helper;
	
	public GetScheduleServiceImpl(ICommunicationHelper helper){
		this.helper = helper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
		
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		
		this.helper.executePost(requestInput, new ICommunicator(){
			@Override
			public void onResponseSuccess(String response) {
				GetScheduleParser getScheduleParser = new GetScheduleParser();
				// Parsing runs inside the success callback, so an exception thrown by the parser
				// leaves onResponseSuccess instead of reaching onReponseFailed.
				serviceListener.onResponseRecieved(getScheduleParser.parse(response), null, 0);
			}
			

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(error.toString());
				
			}
			
		});
		
	}

}
