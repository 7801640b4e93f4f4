/*
 * Builds a SOAP request for the member's cart and passes the result back to a view.
 * getCartByMemberPresenter loads the getcartbymember XML template, fills in the member ticket and
 * auth ticket from preferences and the mode from its argument, and sets the SOAPAction and
 * content-type headers. It then registers this presenter with the interactor and sends the
 * request. The interactor answers through allCartByMemberInfoService with a parsed list, or
 * through onReponseFailedService, and each answer goes to the view. The template and SOAP action
 * match those in GetCartByMemberPresenterImpl; only the interactor and the result type differ.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMember;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.GetCartByMemberForSSInteractor;
import com.fensaro.vanguard.services.GetCartByMemberForSSService;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberForSSView;

import java.util.HashMap;
import java.util.List;

public class GetCartByMemberForSSPresenterImpl implements GetCartByMemberForSSPresenter, GetCartByMemberForSSService {

    private final Context context;
    private final GetCartByMemberForSSView cartByMemberView;
    private final GetCartByMemberForSSInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetCartByMemberForSSPresenterImpl(GetCartByMemberForSSView ssNoPackView,
                                             GetCartByMemberForSSInteractor serviceInteractor) {
        this.cartByMemberView = ssNoPackView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getCartByMemberPresenter(String modFor) {
        RequestInput params = new RequestInput();
        String param;
        // The tickets are read from preferences on every call, so new memberTicket or authTicket
        // values apply to the next request without building a new presenter.
        param = Util.getXmlResource(R.raw.getcartbymember, context);
        param = Util.sanitizedReplaceWithoutEncode(param, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        param = Util.sanitizedReplaceWithoutEncode(param, "##VALUE##", csiPrefs.getString("authTicket"));
        param = Util.sanitizedReplaceWithoutEncode(param, "##MODEFOR##", modFor);
        HashMap<String, String> headers = new HashMap<>();
        String action = "http://www.csisoftwareusa.com/ApiService/Member_GetCartByMember";
        headers.put("SOAPAction", action);
        headers.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = headers;
        params.body = param;
        // The request body carries the member and auth tickets, so it is not logged
        Log.i("===Req====", "====GetCartByMemberPresenterImpl===");
        // Registering before sending makes this presenter the target of the interactor's list and
        // failure callbacks for this request.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetServiceAllSSByMemTypeId(params);
    }

    @Override
    public void allCartByMemberInfoService(List<GetCartByMember> getCartByMember) {
        // A null list is dropped with no view callback at all, so the view gets neither success
        // nor error; an empty list still reaches onGetCartByMemberSuccess.
        if(getCartByMember!=null) {
            cartByMemberView.onGetCartByMemberSuccess(getCartByMember);
        }
    }

    @Override
    public void onReponseFailedService() {
        cartByMemberView.onNetworkError();
    }

}
