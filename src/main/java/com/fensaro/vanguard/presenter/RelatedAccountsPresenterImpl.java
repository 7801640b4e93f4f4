/*
 * Builds member-lookup SOAP requests for the related-accounts screen and forwards the replies to
 * RelatedAccountsView. Each request method loads a raw XML template and fills in a member value
 * and the stored auth ticket. It then sets the SOAPAction and Content-Type headers, registers this
 * object with the interactor and sends the request. Replies come back through the
 * RelatedAccountServiceListener methods. Related-account lists and single member records reach the
 * view, and a failure becomes onResponseFailed.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.AttendanceInfo;
import com.fensaro.vanguard.dataobjects.transfer.RelatedAccounts;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.RelatedAccountServiceListener;
import com.fensaro.vanguard.services.RelatedAccountsServiceInteractor;
import com.fensaro.vanguard.ui.viewlisteners.RelatedAccountsView;

import java.util.HashMap;
import java.util.List;

public class RelatedAccountsPresenterImpl implements RelatedAccountServiceListener {
    private final RelatedAccountsServiceInteractor serviceInteractor;
    private final Context context;
    /**
     * Despite its name, this field holds the RelatedAccountsView that receives every forwarded
     * result.
     */
    private final RelatedAccountsView addToCartView;
    private final CSIPreferences csiPrefs;

    public RelatedAccountsPresenterImpl(RelatedAccountsServiceInteractor serviceInteractor, RelatedAccountsView classesViewCallBack) {
        this.addToCartView = classesViewCallBack;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        addToCartView.onResponseFailed();
    }

    /**
     * Looks a member up by the number passed in. The two methods below use the member id stored in
     * preferences instead.
     */
    public void getMemberInfo(String memberNo){
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getmemberinfo, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/GetMemberInfo");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERNUMBER##",memberNo);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        Log.d("CSI", "Xml request built");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetMemberInfo(inputParms);
    }

    public void getMemberOls(){
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getmemberols, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/GetMemberOlsOverview");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // The member id comes from the stored "memId" entry, so the request depends on a member id
        // having been saved earlier.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##",csiPrefs.getString("memId"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        Log.d("CSI", "Xml request built");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetMemberOls(inputParms);
    }

    /**
     * Builds the same template, headers and placeholder values as getMemberOls and sends through
     * the same interactor call, so its reply cannot be told apart from that of getMemberOls.
     */
    public void getMemberPersonalInfo(){
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getmemberols, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/GetMemberOlsOverview");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##",
                csiPrefs.getString("memId"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
                csiPrefs.getString("authTicket"));
        Log.d("CSI", "Xml request built");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetMemberOls(inputParms);
    }

    @Override
    public void onGetMemberInfoSuccess(List<AttendanceInfo> classesLists) {
    }

    @Override
    public void onGetMemberOls(List<RelatedAccounts> classesLists) {
        // Forwards the related-account list to the view unchanged.
        addToCartView.onGetRelatedAccounts(classesLists);
    }

    @Override
    public void onGetMemberImage(String url) {

    }

    @Override
    public void onGetMemberInfo(RelatedAccounts relatedAccountsList) {
        // Forwards the single member record to the view unchanged.
        addToCartView.onGetMemberInfo(relatedAccountsList);
    }
}
