/*
 * Builds a SOAP request from stored tickets, a list of product IDs, and service, site, resource,
 * provider, date and duration values. It sends the request through
 * MemberAddServiceAndSSToCartServiceInteractor and forwards the outcome to
 * MemberAddServiceAndSSToCartView. The product IDs become a list of int elements generated in
 * code, while the other values fill named placeholders in the raw template. Success passes the raw
 * response string straight to the view, and failure and network error each call a separate view
 * method.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.MemberAddServiceAndSSToCartServiceInteractor;
import com.fensaro.vanguard.services.MemberAddServiceAndSSToCartServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.MemberAddServiceAndSSToCartView;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberAddServiceAndSSToCartPresenterImpl implements
		MemberAddServiceAndSSToCartPresenter,
		MemberAddServiceAndSSToCartServiceListener {

	private final MemberAddServiceAndSSToCartView addToView;
	private final Context context;
	private final MemberAddServiceAndSSToCartServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public MemberAddServiceAndSSToCartPresenterImpl(
			MemberAddServiceAndSSToCartServiceInteractor serviceInteractor,
			MemberAddServiceAndSSToCartView classesViewCallBack) {
		addToView = classesViewCallBack;
		context = App.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void onMemberAddServiceAndSSToCartFailed(String errorResponse) {
		addToView.onResponseFailedInMemberAddServiceAndSSToCart();

	}

	@Override
	public void onNetworkError(String response) {
		addToView.onNetworkError();

	}

	@Override
	public void addMemberAddServiceAndSSToCart(ArrayList<String> productId,
			String siteId, String serviceGUID, String resourceId,
			String providerId, String scheduleDate, String duration) {

		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(
				R.raw.memberaddserviceandsstocart, context);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
				.put("SOAPAction",
						"http://api.bookingvendor.example/ApiService/Member_AddServiceAndSSToCart");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		StringBuffer udfXml = new StringBuffer();
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		udfXml.append("<apis:productIds>");
		// Each ID goes through Integer.parseInt, so every ID must be decimal integer text. A
		// non-numeric entry throws NumberFormatException before anything is sent, and "007" is
		// written as 7. For ["12","7"] the result is
		// <apis:productIds><apis:int>12</apis:int><apis:int>7</apis:int></apis:productIds>, and an
		// empty list gives just the empty element.
		for (int i = 0; i < productId.size(); i++) {
			udfXml.append("<apis:int>");
			udfXml.append(Integer.parseInt(productId.get(i)));
			udfXml.append("</apis:int>");
		}
		udfXml.append("</apis:productIds>");
		// The template must contain the empty productIds element exactly as written here, or the
		// generated list has no place to go.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"<apis:productIds></apis:productIds>", udfXml.toString());
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SITEID##", siteId);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SERVICEGUID##", serviceGUID);
		// A null resourceId is sent as "0", the same as in the host booking presenters.
		if (resourceId == null) {
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##RESOURCEID##", "0");
		} else {
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##RESOURCEID##", resourceId);
		}
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##PROVIDERID##", providerId);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##DATE##", scheduleDate);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##DURATION##", duration);
		Log.d("AppLog", "ADD TO CART Xml built");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// Registering first lets the response callbacks reach this presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor
				.sendMemberAddServiceAndSSToCartRequest(inputParms);

	}

	@Override
	public void onMemberAddServiceAndSSToCartSuccess(String response) {
		// The response string reaches the view without being parsed here.
		addToView.onMemberAddServiceAndSSToCartSuccess(response);

	}



}
