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

/**
 * The Class PaymentOnAccountGCPresenterImpl is used to prepare payment request.
 */
public class PaymentOnAccountGCPresenterImpl implements PaymentOnAccountGCPresenter, PaymentServiceListener {
	
	/** Object is used to hold the primitive key values pairs. */
	private final CSIPreferences csiPrefs;
	
	/** The Object PaymentView. */
	private final PaymentView paymentGCView;
	
	/** The Object to call the interactor. */
	private final PaymentInteractor serviceInteractor;
	
	/** The context. */
	private final Context context;
	
	/**
	 * Instantiates a new payment on account gc presenter impl.
	 *
	 * @param cardInfoView the card info view
	 * @param serviceInteractor the service interactor
	 */
	public PaymentOnAccountGCPresenterImpl(PaymentView cardInfoView, PaymentInteractor serviceInteractor) {
		// The view is held for the presenter's lifetime and receives every payment callback this
		// presenter gets.
		this.paymentGCView = cardInfoView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(App.context);
	}
	
	/**
	 * Builds and sends the gift card payment on account request.
	 *
	 * @param giftCardNoGC the gift card no gc
	 * @param amountGC the amount gc
	 * @param donationGC the donation gc
	 */
	@Override
	public void getPaymentOnAccountGCPresenter(String giftCardNoGC,
			String amountGC, String donationGC) {
		
		RequestInput params = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.payment_gc, context);
		// The two tickets come from stored preferences, and the card number, amount and donation
		// come from the caller, all filling placeholders in the raw XML template.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"##VALUE##", csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"##GCNUMBER##", giftCardNoGC);	
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"##AMOUNT##", amountGC);	
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"##DONATION##", donationGC);	
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_ApplyCartPaymentOnAccountGC");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		params.headers = parameters;
		params.body = xmlRequest;
		// The listener is registered before the request is sent, so the response can reach
		// paymentService or onReponseFailPaymentService.
		serviceInteractor.addPaymentInteractorServiceListener(this);
		serviceInteractor.requestPaymentInteractor(params);
	
	}

	/**
	 * Payment service.
	 */
	@Override
	public void paymentService(PaymentResponse paymentResponse) {
		// Any non-null error message counts as an error, including an empty one; only a null
		// message leads to onPaymentSuccess.
		if(paymentResponse.getErrorMessage()!=null){
			paymentGCView.showPaymentErrorMessage(paymentResponse.getErrorMessage());
		} else{
			paymentGCView.onPaymentSuccess(paymentResponse);
		}
	}

	/**
	 * On reponse fail payment service.
	 */
	@Override
	public void onReponseFailPaymentService() {
		// A failed request is reported to the view as a payment failure, not as a network error.
		paymentGCView.onPaymentFail();		
	}

	
}
