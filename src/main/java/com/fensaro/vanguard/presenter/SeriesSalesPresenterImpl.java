/*
 * Fetches the member's series-sales report and shows it or an error in the view.
 * getSeriesSalesData fills a template with the stored member number and auth ticket, sets SOAP
 * headers, registers this presenter and sends. The interactor answers through onResponseRecieved,
 * which checks transport errors first, then an error carried in the first list item, and only then
 * hands the list to the view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.SeriesSalesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements only the generic listener, so getSeriesSalesData is called directly on this class
 * rather than through a presenter interface.
 */
public class SeriesSalesPresenterImpl implements ServiceListener {

    private final SeriesSalesView addToCartView;
    private final ServiceInteractor serviceInteractor;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public SeriesSalesPresenterImpl(final ServiceInteractor intractor,
                                    final SeriesSalesView classesView) {
        this.addToCartView = classesView;
        this.context = App.context;
        this.serviceInteractor = intractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }


    @Override
    public void onReponseFailed(String response) {
        addToCartView.onNetworkError();
    }



    /**
     * The member number comes from the "memNo" preference, so a member must be stored before
     * calling.
     */
    public void getSeriesSalesData() {
        RequestInput inputParms = new RequestInput();

        String xmlRequest = Util.getXmlResource(R.raw.seriessales, this.context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetMemberSeriesSaleReport");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERNUMBER##", csiPrefs.getString("memNo"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }


    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorInfo, int type) {

        // The response is cast to a list before the error checks, and a null response stays null
        // through the cast.
        List<SeriesSales> seriesSalesList = (ArrayList<SeriesSales>) response;

        if (errorInfo != null) {
            addToCartView.showErrorMessage(errorInfo.getErrorMessage());
        } else if (seriesSalesList != null && !seriesSalesList.isEmpty() && seriesSalesList.get(0).getErrorMessage() != null) {
            addToCartView.showErrorMessage(seriesSalesList.get(0).getErrorMessage());
        } else {
            addToCartView.onGetSeriesSalesData(seriesSalesList);
        }
    }


}
