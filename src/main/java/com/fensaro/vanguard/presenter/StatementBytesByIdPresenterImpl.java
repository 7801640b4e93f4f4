/*
 * Requests a statement's bytes and passes the result or an error to the contract-image view. The
 * request fills an XML template with the member and auth tickets, the statement id as text, the
 * site id and the member number, sets SOAP headers, registers this presenter and sends. The
 * interactor replies through onResponseRecieved or onReponseFailed, each mapped to the view's
 * contract-image handlers.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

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

/**
 * Reuses the contract-image view, so results appear through its success, error and network-error
 * methods.
 */
public class StatementBytesByIdPresenterImpl implements StatementBytesByIdPresenter, ServiceListener {

    private final GetContractImageView contractsView;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    private final Context context;

    public StatementBytesByIdPresenterImpl(final ServiceInteractor intractor, final GetContractImageView eqView) {
        this.contractsView = eqView;
        this.context = App.context;
        this.serviceInteractor = intractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }


    @Override
    public void getStatementBytesById(int statementId, String siteId, String memNum) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.statement_bytes_by_id_6, this.context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetArStatementBytesById");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        // The int id becomes its decimal text, for example 42 becomes "42", before insertion.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##STATEMENTID##", String.valueOf(statementId));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorInfo, int type) {

        if (errorInfo != null) {
            contractsView.showErrorMessageContractImage(errorInfo.getErrorMessage());
        } else {
            GetContractImage contractList = (GetContractImage) response;
            contractsView.onSuccessContractImage(contractList);
        }
    }


    /**
     * The failure text is dropped; the view gets only a network-error signal.
     */
    @Override
    public void onReponseFailed(String response) {
        contractsView.onNetworkErrorContractImage();
    }


}
