/*
 * Requests either a member's image or a category image over SOAP and reports to a SliderView. The
 * two request methods load different XML templates, fill in the stored authTicket plus one ID, and
 * set their own SOAPAction. Both register this same presenter with the ServiceInteractor before
 * sending. Replies from either request arrive at the one onResponseRecieved, which shows the
 * ErrorMessage text when present and otherwise passes a string taken from the response to the
 * view.
 */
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
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.SliderView;

import java.util.HashMap;

public class GetMemberImagePresenterImpl implements GetMemberImagePresenter, ServiceListener {

    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final SliderView classesViewCallBack;
    private final CSIPreferences csiPrefs;

    public GetMemberImagePresenterImpl(ServiceInteractor serviceInteractor, SliderView classesViewCallBack) {
        this.classesViewCallBack = classesViewCallBack;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getMemberImage(String request) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getmemberimage, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://api.vendor.example/ApiService/GetMemberImage");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##", request);
        Log.d("CSI", "Xml is ");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(GetMemberImagePresenterImpl.this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void getCategoryImage(String categoryGuid) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.primage, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CATEGORYGUID##", categoryGuid);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://api.vendor.example/ApiService/PR_GetCategoryImage");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("CSI", "body ");
        serviceInteractor.addServiceListener(GetMemberImagePresenterImpl.this);
        serviceInteractor.sendParameters(params);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // The param argument is not consulted, so a reply to getCategoryImage is handled exactly
        // like one to getMemberImage and is cast to GetMemberImage.
        if (errorMessage != null)
            classesViewCallBack.showErrorMessage(errorMessage.getErrorMessage());
        else {
            // The interactor hands over the parsed GetMemberImage; the view takes its Base64 text
            // (empty when there is no image, null when the reply carried an error instead).
            String member = ((com.fensaro.vanguard.dataobjects.transfer.GetMemberImage) response).getBytes();
            // onSuccess receives the string as returned by getBytes, with no further decoding in
            // this presenter.
            classesViewCallBack.onSuccess(member);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // A transport failure shows a network error whichever of the two requests was sent.
        classesViewCallBack.onNetworkError();
    }

}
