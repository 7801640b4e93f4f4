/*
 * Validates a member for a program schedule and clears the program cart through SOAP requests,
 * then turns the replies into view updates. Both request methods load a raw XML template, fill its
 * placeholders from the arguments and the stored tickets, and attach SOAP headers. Each then
 * registers this presenter with the shared interactor and sends the request. Replies come back
 * through the listener methods. validateMembersForProgram sorts the validation result by error
 * type before it tells the view. The field named cardInfoView holds the program view that was
 * passed in.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.ProgramValidations;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ValidateMembersForProgramInteractor;
import com.fensaro.vanguard.services.ValidateMembersForProgramServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ProgramValidView;

import java.util.HashMap;

public class ValidateMembersForProgramPresenterImpl implements ValidateMembersForProgramPresenter, ValidateMembersForProgramServiceListener {

    /**
     * Program view that receives the error, message, success and cart-cleared callbacks.
     */
    private final ProgramValidView cardInfoView;
    private final Context context;
    private final ValidateMembersForProgramInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public ValidateMembersForProgramPresenterImpl(ProgramValidView cardinfoView, ValidateMembersForProgramInteractor serviceInteractor) {
        this.cardInfoView = cardinfoView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getValidateMembersForProgramPresenter(String programScheduleId, String memNumber, boolean isEnrollinWaitList) {

        RequestInput params = new RequestInput();

        String xmlRequest = Util.getXmlResource(R.raw.validate_members_for_program_6, context);

        // Headers that name the validation operation and declare an XML body.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/ValidateMembersForProgram");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        // Validation needs only the auth ticket, while clearing the cart also fills the member
        // ticket.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"##VALUE##",csiPrefs.getString("authTicket"));
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEUNIQUEID##", programScheduleId);
        // The member number fills the placeholder named ##INT##.
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INT##", memNumber);
        // The wait-list flag goes into the body as the text "true" or "false".
        xmlRequest =  Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ENROLLINWAITLIST##",String.valueOf(isEnrollinWaitList));


        params.headers = parameters;
        params.body = xmlRequest;

        // The request body carries the auth ticket, so it is not logged
        Log.d("PROGRAM_MODULE", "VALID PROGRAM PRESENTER");

        // The same listener registration serves both requests, so both of their results arrive in
        // this object.
        serviceInteractor.addValidProgInteractorServiceListener(this);
        serviceInteractor.addValidProgInteractor(params);
    }

    @Override
    public void clearCartPrograms() {

        RequestInput inputParms = new RequestInput();

        // The cart-clear template is a separate raw resource with its own SOAP action.
        String xmlRequest = Util.getXmlResource(R.raw.clearcart, context);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_ClearCart");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));


        // The request body carries the member and auth tickets, so it is not logged
        Log.d("PROGRAM_MODULE", "CLEAR CART PRESENTER");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        serviceInteractor.addValidProgInteractorServiceListener(this);
        // The result comes back through onClearProgCartEnrollInfoSuccess on success.
        serviceInteractor.clearProgCartEnrollInfoRequest(inputParms);


    }

    @Override
    public void validateMembersForProgram(ProgramValidations programValidations) {

        // A reply of type Denied with a non-empty message is shown as an error, and
        // onProgramValidSuccess is not called. Only the text before the first caret is shown. For
        // example, "Class full^42" splits into "Class full" and "42", so the view shows "Class
        // full". A message with no caret is shown whole, and a message that starts with a caret
        // shows an empty string.
        if (programValidations.getErrorMessage().length() > 0 && programValidations.getErrorType().equals("Denied")) {
            String errorMessage = programValidations.getErrorMessage();
            String[] msg = errorMessage.split("\\^");
            String mMessage = msg[0];
            cardInfoView.showProgramErrorMessage(mMessage);

        } else if (programValidations.getErrorMessage().length() > 0 && programValidations.getErrorType().equals("NeedAuthorization")) {

            // For NeedAuthorization, the message is trimmed at the first caret in the same way but
            // shown as a plain message. Validation still goes on to success.
            String errorMessage = programValidations.getErrorMessage();
            String[] msg = errorMessage.split("\\^");
            String mMessage = msg[0];
            cardInfoView.showProgramMessage(mMessage);
            cardInfoView.onProgramValidSuccess(programValidations);
        } else {
            // An empty message, or any other error type with a message, is treated as success and
            // the result is passed through unchanged.
            cardInfoView.onProgramValidSuccess(programValidations);

        }
    }

    @Override
    public void onReponseFailValidMemForProgService() {

        // A failed response is reported to the view without any detail.
        cardInfoView.onProgramResponseFailed();
    }

    @Override
    public void validateMembersForProgramFailed(String errorResponse) {

        // The error text from the interactor is shown as an ordinary message, not as a program
        // error.
        cardInfoView.showProgramMessage(errorResponse);

    }

    @Override
    public void onClearProgCartEnrollInfoSuccess(String string) {
        // The reply string from the clear-cart request is handed to the view as received.
        cardInfoView.onClearProgramCartSuccess(string);
    }
}
