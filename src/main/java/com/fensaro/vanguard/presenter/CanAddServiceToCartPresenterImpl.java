/*
 * Asks the server whether a set of products for one service and member can be added to the cart,
 * and reports the answer to a CanAddServiceToCartView. addCanAddServiceToCart builds the request
 * from the canaddservicetocart template, registers this presenter and sends it. The interactor
 * answers through onCanAddServiceToCartSuccess, onCanAddServiceToCartFailed or onNetworkError.
 * Each of these forwards to a separate view method, so the view can tell a failed check from a
 * network error.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.CanAddServiceToCart;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.CanAddServiceToCartServiceInteractor;
import com.fensaro.vanguard.services.CanAddServiceToCartServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.CanAddServiceToCartView;

import java.util.ArrayList;
import java.util.HashMap;

public class CanAddServiceToCartPresenterImpl implements CanAddServiceToCartPresenter, CanAddServiceToCartServiceListener {
    private final CanAddServiceToCartView addToView;
    private final CanAddServiceToCartServiceInteractor serviceInteractor;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public CanAddServiceToCartPresenterImpl(CanAddServiceToCartServiceInteractor serviceInteractor, CanAddServiceToCartView classesViewCallBack) {
        this.addToView = classesViewCallBack;
        context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }


    @Override
    public void onCanAddServiceToCartFailed(String errorResponse) {
        addToView.onResponseFailedInCanAddServiceToCart();

    }

    @Override
    public void onCanAddServiceToCartSuccess(CanAddServiceToCart response) {
        addToView.onCanAddServiceToCartSuccess(response);

    }

    @Override
    public void addCanAddServiceToCart(ArrayList<String> productId, String serviceGUID, String memNum) {
        // Holds the filled productIds element built by the loop below.
        StringBuffer udfXml = new StringBuffer();
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.canaddservicetocart, context);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/CanAddServiceToCart");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        udfXml.append("<apis:productIds>");
        // Each id is parsed to an int, so a non-numeric id throws NumberFormatException before
        // anything is sent, and "007" is written as 7. For ["12", "7"] the result is
        // <apis:productIds><apis:int>12</apis:int><apis:int>7</apis:int></apis:productIds>. An
        // empty list leaves only the empty element.
        for (int i = 0; i < productId.size(); i++) {
            udfXml.append("<apis:int>");
            udfXml.append(Integer.parseInt(productId.get(i)));
            udfXml.append("</apis:int>");
        }
        udfXml.append("</apis:productIds>");
        // The template holds an empty productIds element that is swapped for the filled one
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:productIds></apis:productIds>", udfXml.toString());
        // The service guid and member number are filled in after the element swap; neither token
        // depends on the product list.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", serviceGUID);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
        Log.d("CSI", "ADD TO CART Xml prepared");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendCanAddServiceToCartRequest(inputParms);
    }

    @Override
    public void onNetworkError(String errorResponse) {

        // The error text is not passed on to the view.
        addToView.onNetworkError();
    }
}
