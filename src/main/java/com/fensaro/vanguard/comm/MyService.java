/*
 * Fetches online settings for the logged-in member's site, saves them as boolean preferences, then
 * records when it finished. onStartCommand calls startJob, which hands a presenter the stored site
 * id; the presenter reports back through the ClassesView callbacks this service implements.
 * onOlsSettingsSuccess writes each key/value pair and the completion timestamp that BackgroundSync
 * later compares against. Each error callback simply stops the service.
 */
package com.fensaro.vanguard.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.OlsSettingsPresenterImpl;
import com.fensaro.vanguard.services.OlsSettingsServiceInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MyService extends Service implements ClassesView {

    CSIPreferences mPreferences;

    public MyService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startJob();

        // START_NOT_STICKY: if the process is killed, the system doesn't recreate the service
        // until a new start intent arrives.
        return START_NOT_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startJob() {

        mPreferences = new CSIPreferences(this);

        // With no network or no logged-in member, no request is made, so no callback will arrive
        // to stop the service.
        if (Util.checkNetworkStatus(this) && mPreferences.getBoolean("isMemberLogged")) {
            OlsSettingsPresenterImpl getAllClassInfoPresenter = new OlsSettingsPresenterImpl(new OlsSettingsServiceInteractorImpl(new CommuncationHelper()), this);
            getAllClassInfoPresenter.getOlsSettings(mPreferences.getString("Siteid"));
        }

    }

    @Override
    public void onClassesSuccess(List<ClassScheduleInfo> classesLists) {

    }

    @Override
    public void onOlsSettingsSuccess(MemberInfo memberInfo) {

        CSIPreferences mPreferences = new CSIPreferences(this);

        if (memberInfo != null && !memberInfo.getOlSSettingspair().isEmpty()) {

            ArrayList<OlsSettingsValuePair> olsPair = memberInfo.getOlSSettingspair();

            for (OlsSettingsValuePair olsSettingsValuePair : olsPair) {
                HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
                Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();

                for (Map.Entry<String, Boolean> pair : set) {
                    // Each pair becomes its own boolean preference; a key that appears in several
                    // pairs ends with the last value seen.
                    mPreferences.addOrUpdateBoolean(pair.getKey(), pair.getValue());

                }
            }
        }

        // stopSelf only asks for shutdown; the lines below still run, so the timestamp is still
        // saved.
        stopSelf();
        Date dNow = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.ENGLISH);
        String result = ft.format(dNow);

        // Written even when memberInfo was null or empty, so BackgroundSync waits another 24 hours
        // either way.
        mPreferences.addOrUpdateString("LastOLSUpdatedTime",  result);

    }

    @Override
    public void onNetworkError() {
        stopSelf();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        stopSelf();
    }

    @Override
    public void onResponseFailed() {
        stopSelf();
    }
}
