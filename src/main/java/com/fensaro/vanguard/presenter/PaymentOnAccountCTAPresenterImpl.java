/*
 * Builds a single-template payment request from an amount and a donation plus the stored member
 * and auth tickets, sends it through PaymentInteractor, and reports the result to PaymentView.
 * There is no choice of template or action here, and the presenter registers itself as listener
 * before each send.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.PaymentInteractor;
import com.fensaro.vanguard.services.PaymentServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.PaymentView;

import java.util.HashMap;

/** Perform any action between view and interactor using callback methods */
public class PaymentOnAccountCTAPresenterImpl implements PaymentOnAccountCTAPresenter, PaymentServiceListener {

    private final PaymentView paymentCTAView;
    private final Context context;
    private final PaymentInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public PaymentOnAccountCTAPresenterImpl(PaymentView view, PaymentInteractor interactor) {
        this.paymentCTAView = view;
        this.context = App.context;
        this.serviceInteractor = interactor;
        this.csiPrefs = new CSIPreferences(App.context);
    }



    /**
     * amountCTA and donationCTA go into ##AMOUNT## and ##DONATION## as given, with no checking or
     * formatting, so the caller must pass them in the form the template expects.
     */
    @Override
    public void getPaymentOnAccountCTAPresenter(String amountCTA, String donationCTA) {
        RequestInput inputParms = new RequestInput();
        String paymentCTAXml = Util.getXmlResource(R.raw.payment_cta, context);
        paymentCTAXml= Util.sanitizedReplaceWithoutEncode(paymentCTAXml, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        paymentCTAXml= Util.sanitizedReplaceWithoutEncode(paymentCTAXml, "##VALUE##", csiPrefs.getString("authTicket"));
        paymentCTAXml= Util.sanitizedReplaceWithoutEncode(paymentCTAXml, "##AMOUNT##",amountCTA);
        paymentCTAXml= Util.sanitizedReplaceWithoutEncode(paymentCTAXml, "##DONATION##",donationCTA);

        HashMap<String, String> Parameters = new HashMap<>();
        Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_ApplyCartPaymentOnAccountCTA");
        Parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = Parameters;
        inputParms.body = paymentCTAXml;
        serviceInteractor.addPaymentInteractorServiceListener(this);
        serviceInteractor.requestPaymentInteractor(inputParms);
    }

    /**
     * Unlike the card presenters, the error message is shown whole, without splitting on colons or
     * carets. A null message counts as success.
     */
    @Override
    public void paymentService(PaymentResponse paymentResponse) {
        if (paymentResponse.getErrorMessage() != null) {
            paymentCTAView.showPaymentErrorMessage(paymentResponse.getErrorMessage());
        }else {
            paymentCTAView.onPaymentSuccess(paymentResponse);
        }
    }

    /**
     * This failure path carries no detail to the view.
     */
    @Override
    public void onReponseFailPaymentService() {

        paymentCTAView.onPaymentFail();
    }

}
