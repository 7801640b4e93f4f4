/*
 * Requests the image of a single contract over SOAP and passes the result or error to a view.
 * getContractImage loads the get_contract_image_6 template and sets the GetContractImage
 * SOAPAction. It fills in the member and auth tickets from preferences and the contract GUID from
 * its argument, then registers itself on the ServiceInteractor and sends. The interactor calls
 * back onResponseRecieved, where its errorMessage argument decides between error and success, or
 * onReponseFailed when the call itself fails.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetContractImage;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetContractImageView;

import java.util.HashMap;

public class GetContractImagePresenterImpl implements GetContractImagePresenter,ServiceListener {
    private final GetContractImageView contractsView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetContractImagePresenterImpl(ServiceInteractor serviceInteractor, GetContractImageView eqView) {
        this.contractsView = eqView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getContractImage(String contractGuid) {
        RequestInput inputParms = new RequestInput();
        String input = Util.getXmlResource(R.raw.get_contract_image_6, context);
        HashMap<String, String> headers = new HashMap<>();
        String action = "http://www.csisoftwareusa.com/ApiService/GetContractImage";
        headers.put("SOAPAction", action);
        headers.put("Content-Type", "text/xml;charset=UTF-8");
        // Both tickets come from preferences at call time, so the request always carries the
        // tickets that are stored at that moment.
        input = Util.sanitizedReplaceWithoutEncode(input, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        input = Util.sanitizedReplaceWithoutEncode(input, "##VALUE##", csiPrefs.getString("authTicket"));
        // The caller's GUID is written into the body unchanged, so a null or wrong GUID goes to
        // the server as it is.
        input = Util.sanitizedReplaceWithoutEncode(input, "##CONTRACTGUID##", contractGuid);

        // The request body carries the member and auth tickets, so it is not logged
        Log.i("===Req====", "===========Contract List==========");
        inputParms.headers = headers;
        inputParms.body = input;
        // Registering before sending routes this request's response and failure callbacks to this
        // presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int typeOfServiceCall) {
        // The errorMessage argument is checked first; the response is cast to GetContractImage
        // only when there is no error, so on error the response object is never read.
        if (errorMessage != null) {
            contractsView.showErrorMessageContractImage(errorMessage.getErrorMessage());
        } else {
            GetContractImage contractList = (GetContractImage) response;
            contractsView.onSuccessContractImage(contractList);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text is discarded; the view only learns that the network call failed.
        contractsView.onNetworkErrorContractImage();
    }


}
