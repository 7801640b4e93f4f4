/*
 * Loads and saves a member's billing details and fetches statement data over SOAP, passing results
 * to an EditFinancialView. Each request method fills a raw XML template from stored preferences:
 * memberTicket, authTicket, memId or memNo. For the save, it also fills the template from a
 * BillingInfo. Each method registers this presenter with the EditFinancialServiceInteractor and
 * calls its own send method: sendParameters, sendParametersForSave or sendParametersForStatement.
 * Each reply callback treats a non-null error text on the returned object as failure and shows
 * only the part before the first '^'. Otherwise it calls the matching success method.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.BillingInfo;
import com.fensaro.vanguard.dataobjects.transfer.StatementInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.EditFinancialServiceInteractor;
import com.fensaro.vanguard.services.EditFinancialServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.EditFinancialView;

import java.util.HashMap;

/**
 * Implementation of presenter method in interface.
 *
 */
public class FinancialPresenterImpl implements FinancialPresenter, EditFinancialServiceListener {

    /**
     * Receives the billing, save and statement results plus the error and network-failure calls.
     */
    private final  EditFinancialView mSeriesCountView;

    private final Context context;

    private final EditFinancialServiceInteractor serviceInteractor;

    /**
     * Source of the tickets, member id and member number that are read when each request is built.
     */
    private final CSIPreferences csiPrefs;

    /**
     * Presenter for loading and saving the billing info.
     *
     * @param raceView
     * @param serviceInteractor
     */
    public FinancialPresenterImpl(EditFinancialView raceView,
                                  EditFinancialServiceInteractor serviceInteractor) {

        this.mSeriesCountView = raceView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }


    /**
     * Loading XML from raw resources and reformatted.
     * Request input is sent to the service interactor with the
     * SOAP action and content-type as header parameters.
     */

    @Override
    public void saveMemberInfo(BillingInfo editMemberInfo) {
        RequestInput inputParms = new RequestInput();
        // The save template gets its two tickets first, then the member id, then one placeholder
        // per billing field.
        String xmlRequestBody = Util.getXmlResource(R.raw.savememberinfo, context);
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> headerParms = new HashMap<>();
        headerParms.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_SaveMemberBillingInfo");
        headerParms.put("Content-Type", "text/xml;charset=UTF-8");

        // The member id comes from preferences, not from the BillingInfo being saved.
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##MEMBERID##", csiPrefs.getString("memId"));
        // When a card or bank field is null, an empty string replaces its placeholder. For
        // example, a bank-draft save with no card number sends '' where ##CCNUMBER## was.
        if (editMemberInfo.getCreditCardNumber() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##CCNUMBER##", editMemberInfo.getCreditCardNumber());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##CCNUMBER##", "");
        if (editMemberInfo.getCardHolderName() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##CARDHOLDERNAME##", editMemberInfo.getCardHolderName());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##CARDHOLDERNAME##", "");
        if (editMemberInfo.getExpirationDate() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##EXPIRY##", editMemberInfo.getExpirationDate());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##EXPIRY##", "");
        if (editMemberInfo.getZip() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##POSTALCODE##", editMemberInfo.getZip());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##POSTALCODE##", "");
        if (editMemberInfo.getBillingAddress() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##ADDRESS##", editMemberInfo.getBillingAddress());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##ADDRESS##", "");
        if (editMemberInfo.getToken() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##CCTOKEN##", editMemberInfo.getToken());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##CCTOKEN##", "");

        if (editMemberInfo.getCreditCardType() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##CARDTYPE##", editMemberInfo.getCreditCardType());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##CARDTYPE##", "");

        if (editMemberInfo.getAccountNumber() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##ACCOUNTNUMBER##", editMemberInfo.getAccountNumber());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##ACCOUNTNUMBER##", "");

        if (editMemberInfo.getBankName() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##BANKNAME##", editMemberInfo.getBankName());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##BANKNAME##", "");

        if (editMemberInfo.getAba() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##ABA##", editMemberInfo.getAba());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##ABA##", "");

        if (editMemberInfo.getNameOnAccount() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##NAME##", editMemberInfo.getNameOnAccount());
        else
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##NAME##", "");
        if (editMemberInfo.getDraftBy() != null)
            xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##DRAFTBY##", editMemberInfo.getDraftBy());


        inputParms.headers = headerParms;
        inputParms.body = xmlRequestBody;

        Log.d("CSI", "body ");

        serviceInteractor.addServiceListener(this);
        // The save goes through sendParametersForSave, a separate path from the sendParameters
        // used by the load.
        serviceInteractor.sendParametersForSave(inputParms);


    }

    /**
     * Requests the stored billing details for the memberTicket; onResponseRecieved casts the reply
     * to BillingInfo.
     */
    @Override
    public void getMemberInfo() {
        RequestInput inputParms = new RequestInput();
        String xmlRequestBody = Util.getXmlResource(R.raw.getbillinginfo, context);
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> headerParms = new HashMap<>();
        headerParms.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_GetMemberBillingInfo");
        headerParms.put("Content-Type", "text/xml;charset=UTF-8");


        inputParms.headers = headerParms;
        inputParms.body = xmlRequestBody;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * Sending results to page layer.
     *
     * @param response
     * @param errorMessage
     */

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int transCode) {
        BillingInfo bookingReservation = (BillingInfo) response;
        // Error text may hold several parts joined by '^', and only the first part is shown. For
        // example, 'Card declined^E17' shows 'Card declined'. Text with no '^' is shown whole,
        // because split then returns a single element.
        if (bookingReservation.getErrorMessage() != null) {
            String[] ErrorMessage = bookingReservation.getErrorMessage().split("\\^");
            String message = ErrorMessage[0];
            mSeriesCountView.showErrorMessageBookReservation(message);
        } else {
            mSeriesCountView.onEditMemberSuccess(bookingReservation);
        }
    }

    /**
     * Sending error results to page layer.
     *
     * @param errorResponse
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text is dropped; the view only receives the generic network-error call.
        mSeriesCountView.onNetworkErrorBookReservation();
    }

    @Override
    public void onSaveMemberResponseRecieved(Object success, ErrorMessage errorMessage, int transCode) {

        // Only the error text inside the returned BillingInfo decides the outcome; the
        // ErrorMessage argument and transCode are not used.
        BillingInfo bookingReservation = (BillingInfo) success;
        if (bookingReservation.getErrorMessage() != null) {
            String[] ErrorMessage = bookingReservation.getErrorMessage().split("\\^");
            String message = ErrorMessage[0];
            mSeriesCountView.showErrorMessageBookReservation(message);
        } else {
            mSeriesCountView.onSaveMemberSuccess();
        }

    }

    @Override
    public void getStatementInfo() {
        RequestInput inputParms = new RequestInput();
        String xmlRequestBody = Util.getXmlResource(R.raw.getstatementinfo, context);
        // Keyed by the member number memNo, whereas the other two requests use the memberTicket.
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##MEMBERNUMBER##", csiPrefs.getString("memNo"));
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> headerParms = new HashMap<>();
        headerParms.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetMemberAddressesByAccount");
        headerParms.put("Content-Type", "text/xml;charset=UTF-8");


        inputParms.headers = headerParms;
        inputParms.body = xmlRequestBody;
        serviceInteractor.addServiceListener(this);
        // The statement request has its own send method, separate from the load and save paths.
        serviceInteractor.sendParametersForStatement(inputParms);
    }

    @Override
    public void onStatementResponseRecieved(StatementInfo success, ErrorMessage errorMessage, int transCode) {
        // success must not be null. Its error text gets the same treatment: only the part before
        // the first '^' is shown.
        if (success.getErrorMessage() != null) {
            String[] ErrorMessage = success.getErrorMessage().split("\\^");
            String message = ErrorMessage[0];
            mSeriesCountView.showErrorMessageBookReservation(message);
        } else {
            mSeriesCountView.onStatementSuccess(success);
        }
    }

}
