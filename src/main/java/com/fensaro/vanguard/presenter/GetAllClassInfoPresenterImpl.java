/*
 * Builds class-schedule and site-settings requests from raw XML templates and reports the replies
 * to a ClassesView. Each request method fills its template's markers with the stored auth ticket
 * and its own values, sets SOAP headers, registers this object with the shared ServiceInteractor
 * and sends. getAllClassesApi and getSearchClassesApi use different templates under the same SOAP
 * action; only the search variant carries instructor, category and service filters. Replies to
 * this listener arrive in onResponseRecieved, which turns them into either an error message or a
 * class list for the view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.OlsSettingsListener;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetAllClassInfoPresenterImpl implements GetAllClassInfoPresenter, ServiceListener, OlsSettingsListener {

    private final ClassesView classesViewCallBack;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetAllClassInfoPresenterImpl(ServiceInteractor serviceInteractor,ClassesView classesViewCallBack) {

        this.classesViewCallBack=classesViewCallBack;
        // Taken from App.context at construction, so that field must be set before a presenter is
        // built.
        context= App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs= new CSIPreferences(App.context);
    }


    @Override
    public void getAllClassesApi(GetAllClassesRequest getAllClassesRequest) {

        RequestInput inputParms = new RequestInput();
        // This template takes no instructor, category or service markers, so the unfiltered
        // request fills only the ticket, the two dates and the two site ids.
        String xmlRequest= Util.getXmlResource(R.raw.classscheduleinfo,context);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction","http://www.api-service.example/ApiService/GetAllClassSchedules");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##VALUE##",csiPrefs.getString("authTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##STARTDATE##",getAllClassesRequest.getStartTime());
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##ENDDATE##",getAllClassesRequest.getEndTime());
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",getAllClassesRequest.getSiteId());
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##CURRENTUSERSITEID##",getAllClassesRequest.getCurrentUserSiteID());
        Log.d("CSI","Xml length is "+xmlRequest.length());
        inputParms.headers=parameters;
        inputParms.body=xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }
    @Override
    public void getOlsSettings(String siteID) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.olssettings, context);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.api-service.example/ApiService/GetOlsSettings");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID);
        Log.d("CSI", "Xml length is " + xmlRequest.length());
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    @Override
    public void getSearchClassesApi(GetAllClassesRequest getAllClassesRequest) {

        RequestInput inputParms = new RequestInput();
        String xmlRequest= Util.getXmlResource(R.raw.classschedule,context);
        // The three filters are copied into locals so the placeholder labels below can be swapped
        // out without changing the request object.
        String categoryId=getAllClassesRequest.getCategoryId();
        String serviceId=getAllClassesRequest.getClassesId();
        String instructorId=getAllClassesRequest.getInstructorId();
        HashMap<String, String> parameters = new HashMap<String, String>();

        // A null value or the exact label "All Categories" is replaced by a fixed zero GUID. The
        // comparison is case-sensitive, so "all categories" would be sent as it is.
        if (null==categoryId || categoryId.equals("All Categories"))
            categoryId="00000000-0000-0000-0000-000000000000";

        // Same rule for the service filter, keyed on the exact label "All Classes".
        if (null==serviceId ||serviceId.equals("All Classes"))
            serviceId="00000000-0000-0000-0000-000000000000";

        // In the same case instructor ids fall back to "0" rather than a GUID, so a null
        // instructorId is sent as 0.
        if (null==instructorId ||instructorId.equals("All Instructor"))
            instructorId="0";

        parameters.put("SOAPAction","http://www.api-service.example/ApiService/GetAllClassSchedules");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##VALUE##",csiPrefs.getString("authTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##STARTDATE##",getAllClassesRequest.getStartTime());
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##ENDDATE##",getAllClassesRequest.getEndTime());
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",getAllClassesRequest.getSiteId());
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##INSTRUCTORID##",instructorId);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##CATEGORYID##",categoryId);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SERVICEID##",serviceId);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##CURRENTUSERSITEID##",getAllClassesRequest.getCurrentUserSiteID());
        Log.d("CSI","Xml length is "+xmlRequest.length());
        inputParms.headers=parameters;
        inputParms.body=xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int cmdId) {

        // cmdId is not read, so every reply that reaches this listener without an error object is
        // cast to a class-schedule list, whichever request produced it.
        if (null !=errorMessage){
            classesViewCallBack.showErrorMessage(errorMessage.getErrorMessage());
        }else {

            List<ClassScheduleInfo> classScheduleInfoList = (ArrayList<ClassScheduleInfo>) response;
            classesViewCallBack.onClassesSuccess(classScheduleInfoList);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text in errorResponse is not passed on; the view only learns that the
        // network call failed.
        classesViewCallBack.onNetworkError();
    }
    @Override
    public void onOlsSettingsSuccess(MemberInfo olsSettings) {

    }
}
