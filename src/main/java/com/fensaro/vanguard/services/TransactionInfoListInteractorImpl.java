/*
 * Posts a request through the injected helper and delivers the TransactionInfoListParser list to a
 * dedicated listener. requestTransactionInfoList sends nothing: it only stores the listener, and
 * it must be called before the response arrives. A failure calls onReponseFailedService, which
 * carries no error detail.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.TransactionInfoListParser;

public class TransactionInfoListInteractorImpl implements TransactionInfoListInteractor{

	private TransactionInfoListServiceListener serviceListener;
	private final ICommunicationHelper helper;
	private static final String TAG = "CSI";
	
	public TransactionInfoListInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void requestTransactionInfoList(TransactionInfoListServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}
	
	@Override
	public void sendGetTransactionInfoListInfoInteractor(RequestInput input) {
		helper.executePost(input, new ICommunicator() {
			
			@Override
			public void onResponseSuccess(String response) {
				// Logs the full raw response under the "CSI" tag before it is parsed.
				Log.d(TAG,"Xml is "+response);
				serviceListener.onSuccessTransactionInfoList(new TransactionInfoListParser().parse(response));
			}
			
			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailedService();
			}
		});
	}
}
