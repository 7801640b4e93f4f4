/*
 * Builds a card payment SOAP request from the caller's card details and stored member credentials,
 * sends it through PaymentInteractor, and turns the reply into a success, an error message or a
 * failure on PaymentView. The account argument picks between two templates and SOAP actions: the
 * MakePayment form and, for any other value, the cart form. Both get the same markers filled. The
 * presenter registers itself as the interactor's listener before each send, and paymentService or
 * onReponseFailPaymentService then report to the view.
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
public class PaymentOnAccountCCPresenterImpl implements PaymentOnAccountCCPresenter, PaymentServiceListener {

    private final PaymentView cardInfoView;
    private final Context context;
    private final PaymentInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public PaymentOnAccountCCPresenterImpl(PaymentView view, PaymentInteractor interactor) {
        this.cardInfoView = view;
        this.context = App.context;
        this.serviceInteractor = interactor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    /**
     * "MakePayment" in any letter case (for example "makepayment") selects the account payment
     * template and action, and any other value selects the cart template and action. A null
     * account throws NullPointerException before anything is built.
     */
    @Override
    public void getApplyCartPaymentOnAccountCCPresenter(
            String cardNo,String cardExpiration,String address, String zip,String amount,String resToken,String refNo,String cardType,String invoiceNumber,String account,String cardHolderName) {
        RequestInput inputParms = new RequestInput();
        HashMap<String, String> Parameters = new HashMap<>();
        String applyCartPaymentOnAccountCCXml;
        if(account.equalsIgnoreCase("MakePayment")){
            applyCartPaymentOnAccountCCXml = Util.getXmlResource(R.raw.apply_payment_on_account_cc, context);
            Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_ApplyPaymentOnAccountCC");
        }else{
            applyCartPaymentOnAccountCCXml = Util.getXmlResource(R.raw.apply_cart_payment_on_account_cc, context);
            Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_ApplyCartPaymentOnAccountCC");
        }

        // Markers are filled one after another, each call working on the previous result. Stored
        // values come from the keys memberTicket, authTicket, ritaid and merchantid; all other
        // values are the caller's arguments as given.
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##VALUE##", csiPrefs.getString("authTicket"));
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##CARDNUMBER##",cardNo);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##CARDEXPIRATIONMMYY##",cardExpiration);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##ADDRESS##",address);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##ZIP##",zip);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##AMOUNT##",amount);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##TOKENFROM2RESTCALL##",resToken);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##REFERENCENO##",refNo);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##CARDTYPE##"       , cardType);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##CARDHOLDERFULLNAME##"       , cardHolderName);
        applyCartPaymentOnAccountCCXml=Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml,"##INVOICENO##",invoiceNumber);
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##RITAID##",csiPrefs.getString("ritaid"));
        applyCartPaymentOnAccountCCXml= Util.sanitizedReplaceWithoutEncode(applyCartPaymentOnAccountCCXml, "##MERCHANTID##",csiPrefs.getString("merchantid"));
        Parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = Parameters;
        inputParms.body = applyCartPaymentOnAccountCCXml;
        serviceInteractor.addPaymentInteractorServiceListener(this);
        serviceInteractor.requestPaymentInteractor(inputParms);
    }
    /**
     * A non-null error message is split on every colon or caret and only the first piece is shown,
     * so "Declined:05^Retry" displays "Declined". A null message counts as success, and the whole
     * response goes to the view.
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
