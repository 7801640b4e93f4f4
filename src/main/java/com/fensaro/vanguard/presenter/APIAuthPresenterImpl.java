package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.callbacks.AuthConsumerAPIListener;
import com.fensaro.vanguard.ui.viewlisteners.APIAuthView;

import java.util.HashMap;

/**
 * Presenter which is used to implement the APIAuthPresenter interface and 
 * AuthConsumerAPIListener
 * 
 * Calls the ServiceInteractor and send a request to get the API
 * authentication ticket.
 * 
 **/
public class APIAuthPresenterImpl implements APIAuthPresenter, AuthConsumerAPIListener
{
	/**
	 * The presenter lives longer than any one request; the view is held so the async callbacks can
	 * report back to it.
	 */
	private final APIAuthView authView;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	
	/**
	 * Constructor which stores the ServiceInteractor instance and the
	 * reference of APIAuthView.
	 * 
	 * @param serviceInteractor
	 * @param authView
	 * */
	public APIAuthPresenterImpl(ServiceInteractor serviceInteractor, APIAuthView authView) {

		this.serviceInteractor= serviceInteractor;
		this.authView = authView;
		// Uses the application-wide context, not the view's, so storing the ticket does not depend
		// on the view still being alive.
		context = App.context;
	}
	
	/**
	 * Add Parameters which is required for authenticating the Soap Service
	 * request.
	 * 
	 * @return void
	 * */
	@Override
	public void authenticateConsumerAPI() {

		RequestInput inputParms = new RequestInput();
		inputParms.body = Util.getXmlResource(R.raw.authapiconsumer, context);

		HashMap<String,String> parameters = new HashMap<String,String>();
		// The SOAPAction header picks the service operation; it must agree with the body loaded
		// from R.raw.authapiconsumer.
		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/AuthenticateAPIConsumer");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		
		inputParms.headers = parameters;
		
		// The listener must be registered before sending, or a fast response could arrive with no
		// one to receive it.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}
	
	/**
	 * Implementation for the AuthConsumerAPIListener interface. 
	 * If the response has error call the APIAuthView reponse failure 
	 * event. Otherwise call the APIAuthView onSuccess event and store
	 * the auth ticket.
	 * 
	 * @param  response the auth ticket
	 * @return void
	 */
	@Override
	public void onResponseRecieved(Object response, ErrorMessage error,  int id) {
		if(error != null){
			
			authView.onReponseFailure();
		}
		else {
			
			// On success the response is cast to String; any other type throws ClassCastException
			// here.
			String authTicket = (String) response;
			 Log.d("CSI","Auth ticket received");
			 Log.i("CSI","======Auth ticket received");
			CSIPreferences prefs =  new CSIPreferences(context);
			// Saved under the literal key "authTicket", which the other presenters read to fill
			// the ##VALUE## placeholder, before the view is told of success.
			prefs.addOrUpdateString("authTicket", authTicket);
			authView.onSuccess();
				
		}
		
    }
	
	/**
	 * Implementation for the AuthConsumerAPIListener interface. 
	 * Calls the APIAuthView network error event. 
	 * 
	 * @return void
	 */
	@Override
	public void onReponseFailed(String error) {
		
		authView.onNetworkError();
		
	}
	
}
