/*
 * Fetches a member's statement list for one year. getStatementList fills an XML request template
 * with the stored member and auth tickets and the year, adds SOAP headers, registers this
 * presenter with the ServiceInteractor and sends the request. The interactor answers through
 * onResponseRecieved or onReponseFailed, which pass the statement list, the error text or a
 * network-error signal to the StatementListView. The isChild flag from the request is kept in a
 * field so the reply can be handed to the view along with it.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.StatementListInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.StatementListView;

import java.util.ArrayList;
import java.util.HashMap;

public class StatementPresenterImpl implements StatementListPresenter, ServiceListener {
	private final StatementListView statementView;
	private final Context context;
	private final CSIPreferences csiPrefs;
	private final ServiceInteractor serviceInteractor;

	/**
	 * Set on each getStatementList call and read back in onResponseRecieved, because the reply
	 * callback does not carry this flag.
	 */
	private boolean isChild;

	public StatementPresenterImpl(ServiceInteractor serviceInteractor,
			StatementListView stmtView) {
		this.statementView = stmtView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void getStatementList(String yearOfStatement, boolean isChild) {
		this.isChild = isChild;
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.statement_info_list_6, context);
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("SOAPAction",
				"http://www.vendor.example/ApiService/Member_GetMemberStatementInfoList");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// The member ticket and auth ticket are read from preferences under the keys
		// "memberTicket" and "authTicket" and fill the ##MEMBERTICKET## and ##VALUE## tokens.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##",
				csiPrefs.getString("memberTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));


		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##YEAROFSTATEMENT##", yearOfStatement);

		// The request body carries the session tickets, so it is not logged
		Log.i("===Req====", "===========Statement List==========");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// Registration comes before the send so that the interactor's reply is routed to this
		// presenter's callbacks.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}

	@SuppressWarnings("unchecked")

	@Override
	public void onResponseRecieved(Object response,
								   ErrorMessage errorMessage, int param) {
		// A non-null error message takes priority and only its text reaches the view; otherwise
		// the response is cast to a list of StatementListInfo and passed on with the stored
		// isChild flag.
		if (errorMessage != null) {
			statementView.showErrorMessageStatement(errorMessage.getErrorMessage());
		} else {
			ArrayList<StatementListInfo> contractList = (ArrayList<StatementListInfo>) response;
			statementView.onSuccessStatement(contractList, isChild);
		}

	}

	@Override
	public void onReponseFailed(String errorResponse) {
		statementView.onNetworkErrorStatement();
	}

}
