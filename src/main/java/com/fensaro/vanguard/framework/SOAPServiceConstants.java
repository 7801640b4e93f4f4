package com.fensaro.vanguard.framework;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;

/**
 * Addresses of the SOAP service and of the card payment REST calls. All of them are on the base
 * URL R.string.baseurl, the one setting that points the app at its server.
 */
public class SOAPServiceConstants {

	/**
	 * Read once, when the class first loads, from App.context. That context must exist before any
	 * constant here is touched, and a later change to baseurl is not seen.
	 */
	private static final String BASE_URL = App.context.getString(R.string.baseurl);

	public static final String ENDPOINT = BASE_URL + "/ApiService.svc";

	public static final String REST_API_1_TOKEN = BASE_URL + "/payment/token";

	public static final String REST_API_2_REQUEST_CARD_ON_FILE = BASE_URL + "/payment/api/CardOnFile";

	public static final String REST_API_2_REQUEST_CARD_IN_HAND = BASE_URL + "/payment/api/CardInHand";

	public static final String REST_API_FINANCE_UPDATE = BASE_URL + "/payment/api/UpdateCard";
}
