/*
 * Builds a paged available-schedule request from a GetAllScheduleRequest and passes the reply to a
 * ScheduleView. getAllSchedulesApi fills an XML template with the auth ticket, site, member,
 * all-day flag, service, duration, date, start minutes and page number. It then expands or removes
 * the provider and resource id lists before registering as listener and sending. The list steps
 * match whole literal empty elements rather than ## markers. onResponseRecieved shows the error
 * text if there is any, and otherwise casts the reply to a list of ScheduleInfo for the view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.GetAllScheduleRequest;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.ScheduleInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ScheduleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetAllSchedulesPresenterImpl implements GetAllSchedulesPresenter,ServiceListener {

    private final ScheduleView classesViewCallBack;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetAllSchedulesPresenterImpl(ServiceInteractor serviceInteractor,ScheduleView classesViewCallBack) {

        this.classesViewCallBack=classesViewCallBack;
        context= App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs= new CSIPreferences(App.context);
    }

    @Override
    public void getAllSchedulesApi(GetAllScheduleRequest getAllScheduleRequest) {

        RequestInput inputParms = new RequestInput();
        String xmlRequest= Util.getXmlResource(R.raw.getavailableschedulepaging,context);
        String ServiceId=getAllScheduleRequest.getServiceId();
        String durationMinutes=getAllScheduleRequest.getDurationMinutes();
        String calDate=getAllScheduleRequest.getDate();
        String siteId=getAllScheduleRequest.getSiteId();
        ArrayList<Instructors> instructors = getAllScheduleRequest.getInstructors();
        ArrayList<Resources> resources = getAllScheduleRequest.getResources();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction","http://www.api-service.example/ApiService/GetAvailableSchedulesWithPaging");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##VALUE##",csiPrefs.getString("authTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SITEID##",siteId);
        // A guest request sends member id "0"; the stored memId is used only when the
        // isMemberLogged flag is true.
        String memId= "0";

        if(csiPrefs.getBoolean("isMemberLogged")) {
            memId = csiPrefs.getString("memId");
        }
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MEMBERID##", memId);

        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##ALLDAY##",getAllScheduleRequest.getIsAllDay());
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SERVICEGUID##",ServiceId);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##DURATION##",durationMinutes);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##DATE##",calDate);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MINS##",getAllScheduleRequest.getStartMinutes());
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##PAGENO##",getAllScheduleRequest.getPageNumber());

        // The template holds one empty ProviderIds element, matched character for character. With
        // instructor ids 12 and 7 it becomes
        // <apis:ProviderIds><apis:int>12</apis:int><apis:int>7</apis:int></apis:ProviderIds>.
        if (null !=instructors && !instructors.isEmpty()){
            StringBuffer instBuffer = new StringBuffer();
            instBuffer.append("<apis:ProviderIds>");
            for (Instructors instructor: instructors){
                instBuffer.append("<apis:int>"+instructor.getInstructorId()+"</apis:int>");
            }
            instBuffer.append("</apis:ProviderIds>");
            xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"<apis:ProviderIds><apis:int></apis:int></apis:ProviderIds>",instBuffer.toString());


        }else {
            // A null or empty instructor list drops the element entirely instead of sending a
            // single empty id.
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:ProviderIds><apis:int></apis:int></apis:ProviderIds>", "");
        }

        // Resources follow the same rule as instructors, built from getResourceId inside the
        // ResourceIds element and removed when the list is null or empty.
        if (null !=resources && !resources.isEmpty()){
            StringBuffer resBuffer= new StringBuffer();
            resBuffer.append("<apis:ResourceIds>");
            for (Resources resource:resources){
                resBuffer.append("<apis:int>"+resource.getResourceId()+"</apis:int>");
            }
            resBuffer.append("</apis:ResourceIds>");
            xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"<apis:ResourceIds><apis:int></apis:int></apis:ResourceIds>",resBuffer.toString());

        }else {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:ResourceIds><apis:int></apis:int></apis:ResourceIds>", "");

        }

        Log.d("CSI","Xml length is "+xmlRequest.length());
        inputParms.headers=parameters;
        inputParms.body=xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);


    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int cmdId) {

        // cmdId is not read; a non-null errorMessage takes precedence over any response object.
        if (null !=errorMessage){
            classesViewCallBack.showErrorMessage(errorMessage.getErrorMessage());
        }else {
            List<ScheduleInfo> scheduleInfoList = (ArrayList<ScheduleInfo>) response;
            classesViewCallBack.onSuccess(scheduleInfoList);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // Network failures reach the view without the error text.
        classesViewCallBack.onNetworkError();
    }
}
