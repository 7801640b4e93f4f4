/*
 * Builds a card payment request that carries the CVV, expiry, card number, amount, card type,
 * holder name, transaction token and invoice number, sends it through PaymentInteractor, and
 * reports the outcome on PaymentView. The account argument chooses between the MakePayment
 * template and the cart template, each with its own SOAPAction. The presenter registers itself as
 * listener just before sending. Replies come back through paymentService, which trims error text,
 * or through onReponseFailPaymentService.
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
public class PaymentOnAccountCIHPresenterImpl implements PaymentOnAccountCIHPresenter,PaymentServiceListener {

    private final PaymentView cardInfoView;
    private final Context context;
    private final PaymentInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public PaymentOnAccountCIHPresenterImpl(PaymentView view, PaymentInteractor interactor) {
        this.cardInfoView = view;
        this.context = App.context;
        this.serviceInteractor = interactor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    /**
     * Arguments match the interface by position only: its fifth parameter is named paytmentType
     * and here fills ##CARDTYPE##. "MakePayment" in any letter case picks the account payment
     * form, and a null account throws NullPointerException.
     */
    @Override
    public void getApplyCartPaymentOnAccountCCIHPresenter(
            String cvv,String cardExpiration,String cardNo,String amount,String cardType,String cardHolderName,String tranToken2,String invoiceNumber,String account) {
        HashMap<String, String> Parameters = new HashMap<>();
        String applyCartPaymentOnAccountCCXml;
        RequestInput inputParms = new RequestInput();
        if(account.equalsIgnoreCase("MakePayment")){
            applyCartPaymentOnAccountCCXml  = Util.getXmlResource(R.raw.apply_payment_on_account_cc_cih, context);
            Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_ApplyPaymentOnAccountCC");
        }else{
            applyCartPaymentOnAccountCCXml  = Util.getXmlResource(R.raw.applypayment_cardinhand, context);
            Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_ApplyCartPaymentOnAccountCC");
        }



        // Unlike the other card presenter, there is no address, zip or reference number here; the
        // holder name goes into ##HOLDERFULLNAME## and the cvv into ##CVV2##. The stored keys are
        // memberTicket, authTicket, ritaid and merchantid.
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##MEMBERTICKET##",csiPrefs.getString("memberTicket"));
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##VALUE##",csiPrefs.getString("authTicket"));
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##CVV2##",cvv);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##CARDEXPIRATIONMMYY##",cardExpiration);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##CARDNUMBER##",cardNo);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##AMOUNT##",amount);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##CARDTYPE##",cardType);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##HOLDERFULLNAME##",cardHolderName);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##TOKENFROM2RESTCALL##",tranToken2);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##INVOICENO##",invoiceNumber);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##RITAID##",csiPrefs.getString("ritaid"));
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##MERCHANTID##",csiPrefs.getString("merchantid"));
        Parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = Parameters;
        inputParms.body = applyCartPaymentOnAccountCCXml;
        serviceInteractor.addPaymentInteractorServiceListener(this);
        serviceInteractor.requestPaymentInteractor(inputParms);
    }
    /**
     * Keeps only the text before the first colon or caret of an error message, so "Invalid CVV^12"
     * shows "Invalid CVV". A null error message sends the whole response to the view as a success.
     */
    @Override
    public void paymentService(PaymentResponse onAccoutCCService) {
        if (onAccoutCCService.getErrorMessage() != null) {
            String[] dirs1 = onAccoutCCService.getErrorMessage().split(":|\\^");
            cardInfoView.showPaymentErrorMessage(dirs1[0]);
        }else {
            cardInfoView.onPaymentSuccess(onAccoutCCService);
        }
    }

    /**
     * This failure path carries no detail, so the view only gets onPaymentFail.
     */
    @Override
    public void onReponseFailPaymentService() {
        cardInfoView.onPaymentFail();
    }

}
