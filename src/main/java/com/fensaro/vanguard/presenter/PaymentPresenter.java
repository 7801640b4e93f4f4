package com.fensaro.vanguard.presenter;

import com.fensaro.vanguard.dataobjects.transfer.PaymentRequest;

/**
 * The Interface PaymentPresenter.
 */
public interface PaymentPresenter {
	
	/**
	 * Proceed payment.
	 *
	 * @param paymentRequest the payment request
	 * @param type the type
	 */
	void proceedPayment(PaymentRequest paymentRequest, String type);
}
