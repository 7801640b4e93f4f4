/*
 * Requests a list result for a GUID and an integer type id. The request method fills the
 * get_service_all_ss_by_mem_typeid_6 template and sets the SOAP headers. It sends through a
 * dedicated GetServiceAllSSByMemTypeIdInteractor instead of the generic ServiceInteractor. That
 * interactor calls back either with an already-typed List, which goes to the view's success
 * method, or with a failure that carries no message, which the view receives as a network error.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.GetServiceAllSSByMemTypeIdInteractor;
import com.fensaro.vanguard.services.GetServiceAllSSByMemTypeIdServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetServiceAllSSByMemTypeIdView;

import java.util.HashMap;
import java.util.List;

public class GetServiceAllSSByMemTypeIdPresenterImpl implements
		GetServiceAllSSByMemTypeIdPresenter,
		GetServiceAllSSByMemTypeIdServiceListener {

	private final GetServiceAllSSByMemTypeIdView searchView;
	private final Context context;
	private final GetServiceAllSSByMemTypeIdInteractor serviceInteractor;

	private final CSIPreferences csiPrefs;

	public GetServiceAllSSByMemTypeIdPresenterImpl(
			GetServiceAllSSByMemTypeIdView searchView,
			GetServiceAllSSByMemTypeIdInteractor serviceInteractor) {
		this.searchView = searchView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}
	

	@Override
	public void getServiceAllSSByMemTypeId(String guid, int mTypeId) {
		RequestInput params = new RequestInput();
		String xmlRequest = Util.getXmlResource(
				R.raw.get_service_all_ss_by_mem_typeid_6, context);
		// Passing the parameters through the request
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The headers are built before the body here; the two do not depend on each other, and
		// both only need to be set on params before the send.
		parameters
				.put("SOAPAction",
						"http://www.csisoftwareusa.com/ApiService/GetServiceAllActiveSeriesSalesByMemTypeId");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##GUID##", guid);
		// The int is turned into text for the template; for example, type id 7 becomes "7".
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MTYPEID##", String.valueOf(mTypeId));
		params.headers = parameters;
		params.body = xmlRequest;
		serviceInteractor.addServiceListener(this);
		// This uses the interactor's dedicated send method, and the listener added just before
		// receives the typed callbacks below.
		serviceInteractor.sendGetServiceAllSSByMemTypeId(params);
		
	}


	@Override
	public void getServiceAllSSByMemTypeIdInfo(
			List<GetServiceAllSSByMemTypeId> allSSByMemType) {
	   // No error check is made; any list delivered, including an empty one, is passed on as a
	   // success.
	   searchView.onGetServiceAllSSByMemTypeIdSuccess(allSSByMemType);
		
	}


	@Override
	public void onSSByMemTypeIdReponseFailed() {
		// The failure callback has no parameters, so the view only learns that the request failed.
		searchView.onNetworkError();
		
	}

	

}
