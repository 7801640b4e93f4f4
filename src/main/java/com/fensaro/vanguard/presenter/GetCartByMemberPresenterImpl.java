/*
 * Builds the member-cart SOAP request and sorts its single response object into success or error
 * for the view. getCartByMemberPresenter loads the getcartbymember template and sets the
 * Member_GetCartByMember SOAPAction. It fills the member and auth tickets from preferences and the
 * mode from its argument, then registers itself with the interactor and sends. The interactor
 * answers with allCartByMemberInfoService or onReponseFailedService. Unlike the list-based
 * variant, this presenter checks the response's own error message and uses view callbacks that are
 * specific to cart-by-member.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.GetCartByMemberInteractor;
import com.fensaro.vanguard.services.GetCartByMemberServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberView;

import java.util.HashMap;

public class GetCartByMemberPresenterImpl implements GetCartByMemberPresenter, GetCartByMemberServiceListener {

    private final Context context;
    private final GetCartByMemberView cartByMemberView;
    private final GetCartByMemberInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetCartByMemberPresenterImpl(GetCartByMemberView cartByMemberView,
                                        GetCartByMemberInteractor serviceInteractor) {
        this.cartByMemberView = cartByMemberView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getCartByMemberPresenter(String modFor) {

        RequestInput params = new RequestInput();
        String param;
        param = Util.getXmlResource(R.raw.getcartbymember, context);

        String action = "http://www.csisoftwareusa.com/ApiService/Member_GetCartByMember";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("SOAPAction", action);
        headers.put("Content-Type", "text/xml;charset=UTF-8");

        // Both tickets are read from preferences at call time, so a later login's tickets are used
        // without rebuilding the presenter.
        param = Util.sanitizedReplaceWithoutEncode(param, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        param = Util.sanitizedReplaceWithoutEncode(param, "##VALUE##", csiPrefs.getString("authTicket"));
        param = Util.sanitizedReplaceWithoutEncode(param, "##MODEFOR##", modFor);

        // The request body carries the member and auth tickets, so it is not logged
        Log.i("CLASSES_MODULE", "CART BY MEM PRESENTER ");
        params.headers = headers;
        params.body = param;
        // The listener must be registered before the send so that the interactor's response and
        // failure callbacks reach this presenter.
        serviceInteractor.addCartByMemberServiceListener(this);
        serviceInteractor.sendGetCartByMemberInfoInteractor(params);
    }

    @Override
    public void allCartByMemberInfoService(GetCartByMemberResponse getCartByMemberResponse) {
        // There are three outcomes: a null response calls no view method, a non-null error message
        // is shown as it is, and otherwise the whole response object goes to
        // onCartByMemberSuccess.
        if (getCartByMemberResponse != null) {
            if(getCartByMemberResponse.getErrorMessage() != null){
                cartByMemberView.showErrorMessageCartByMember(getCartByMemberResponse.getErrorMessage());
            } else {
                cartByMemberView.onCartByMemberSuccess(getCartByMemberResponse);
            }
        }
    }

    @Override
    public void onReponseFailedService() {
        // Transport failure has its own view callback, kept apart from errors that the server
        // reports inside a response.
        cartByMemberView.onNetworkErrorCartByMember();
    }

}
