/*
 * Builds a SOAP request to cancel a scheduled payment on account and sends it through a
 * PaymentNewInteractor, choosing one of three XML templates by the type string. proceedPayment
 * fills the chosen template from the PaymentRequest and from values kept in preferences, registers
 * this presenter as the interactor's listener, then sends. The interactor answers through
 * paymentService or onReponseFailPaymentService, which pass the outcome on to the PaymentView. The
 * view, interactor and preferences are fixed at construction and shared by every call.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.PaymentRequest;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.PaymentNewInteractor;
import com.fensaro.vanguard.services.PaymentServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.PaymentView;

import java.util.HashMap;

/**
 * The Class PaymentPresenterImpl is used to prepare payment request to call api
 * service.
 */
public class PaymentPresenterImpl implements PaymentPresenter, PaymentServiceListener {

    /** Object is used to hold the primitive key values pairs. */
    private final CSIPreferences csiPrefs;

    /** The view. */
    private final PaymentView view;

    /** The serviceInteractor. */
    private final PaymentNewInteractor serviceInteractor;

    /** The context. */
    private final Context context;

    /**
     * Instantiates a new PaymentPresenterImpl.
     * 
     * @param view
     *            the PaymentView
     * @param serviceInteractor
     *            the PaymentNewInteractor
     */
    public PaymentPresenterImpl(PaymentView view, PaymentNewInteractor serviceInteractor) {

        // Both the template lookup context and the preference store come from App.context, not
        // from the view.
        this.view = view;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    /**
     * Proceed payment.
     * 
     * @param paymentRequest
     *            the PaymentRequest
     * @param type
     *            the type
     */
    @Override
    public void proceedPayment(PaymentRequest paymentRequest, String type) {
        RequestInput param = new RequestInput();
        // Starts empty; each matching branch replaces it with its own template before placeholders
        // are filled.
        String xmlRequest = "";

        HashMap<String, String> parameters = new HashMap<String, String>();

        // The type string picks both the template and the SOAPAction header. The match is exact
        // and case-sensitive, so "PaymentCancelScheduleCTA" matches but "paymentCancelScheduleCTA"
        // does not. The same type is also handed to the interactor when the request is sent.
        if (type.equals("PaymentCancelScheduleCTA")) {
            // The CTA variant needs only the member ticket, the amount and the schedule and
            // session ids.
            xmlRequest = Util.getXmlResource(R.raw.cancel_schedule_cta, context);
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Schedule_ApplyCancelPaymentOnAccountCTA");
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##AMOUNT##", paymentRequest.getPaymentAmount());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", paymentRequest.getScheduleGuid());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", paymentRequest.getSessionGuid());

        }
        else if (type.equals("PaymentCancelScheduleGC")) {
            // The GC variant fills the same fields as CTA and adds the gift card number.
            xmlRequest = Util.getXmlResource(R.raw.cancel_schedule_gc, context);
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##AMOUNT##", paymentRequest.getPaymentAmount());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##GCNUMBER##", paymentRequest.getGiftCardNo());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", paymentRequest.getScheduleGuid());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", paymentRequest.getSessionGuid());
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Schedule_ApplyCancelPaymentOnAccountGC");

        }
        else if (type.equals("PaymentCancelScheduleCC")) {
            // The CC variant carries the card details, the token, the invoice number and the
            // billing street and ZIP on top of the common fields.
            xmlRequest = Util.getXmlResource(R.raw.cancel_schedule_cc, context);
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CVV2##", paymentRequest.getCvvNum());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDEXPIRATIONMMYY##", paymentRequest.getExpirationMMYY());

            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDNUMBER##", paymentRequest.getCardNumber());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDTYPE##", paymentRequest.getCardTypeCode());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##HOLDERFULLNAME##", paymentRequest.getCardHolderFullName());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##REFERENCENO##", paymentRequest.getReferenceNumber());

            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TOKENFROM2RESTCALL##", paymentRequest.getcCToken());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INVOICENO##", paymentRequest.getInvoiceNum());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ADDRESS##", paymentRequest.getBillingStreet());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ZIP##", paymentRequest.getBillingZIP());

            // These two ids are read from preferences, not from the PaymentRequest.
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RITAID##", csiPrefs.getString("ritaid"));
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MERCHANTID##", csiPrefs.getString("merchantid"));
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##AMOUNT##", paymentRequest.getPaymentAmount());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", paymentRequest.getScheduleGuid());
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", paymentRequest.getSessionGuid());
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Schedule_ApplyCancelPaymentOnAccountCC");
        }

        // Filled after the branch so that they apply to whichever template was loaded: the auth
        // ticket comes from preferences, the member number from the request.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", paymentRequest.getMemNum());
        // The same content type is used by all three variants.
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        param.headers = parameters;
        param.body = xmlRequest;

        // The listener is registered before sending so that the response callback reaches this
        // presenter.
        serviceInteractor.addPaymentInteractorServiceListener(this);
        serviceInteractor.requestPaymentInteractor(param, type);

    }

    /**
     * Payment service.
     * 
     * @param parse
     *            the PaymentResponse
     */
    @Override
    public void paymentService(PaymentResponse parse) {

        // A null response leads to no view call at all.
        if (parse != null) {
            // Only a non-empty message counts as an error; an empty string is treated as success.
            if (parse.getErrorMessage() != null && parse.getErrorMessage().length() > 0) {
                String str = parse.getErrorMessage();
                // Splits on either ':' or '^' and keeps the first piece, so "Card declined:51^ref"
                // shows as "Card declined". A message containing neither character is shown whole.
                String[] parts = str.split(":|\\^");
                String msg = parts[0];
                view.showPaymentErrorMessage(msg);
            }
            else {

                view.onPaymentSuccess(parse);
            }
        }
    }

    /**
     * On reponse fail payment service.
     */
    @Override
    public void onReponseFailPaymentService() {
        // Transport failures go to onPaymentNetworkError, which is separate from
        // showPaymentErrorMessage, the path for server-reported errors.
        view.onPaymentNetworkError();
    }
}
