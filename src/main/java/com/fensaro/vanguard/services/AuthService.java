/*
 * Android service that, when started with network connectivity available, builds an auth presenter
 * over a fresh communication helper and asks it to authenticate against the consumer API. It acts
 * as the presenter's view, but every view callback is empty, so results are not acted on here.
 */
package com.fensaro.vanguard.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.APIAuthPresenter;
import com.fensaro.vanguard.presenter.APIAuthPresenterImpl;
import com.fensaro.vanguard.ui.viewlisteners.APIAuthView;

public class AuthService extends Service implements APIAuthView {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Util.checkNetworkStatus(this)) {
            APIAuthPresenter apiAuthPresenter = new APIAuthPresenterImpl(new APIAuthInteractorImpl(new
                    CommuncationHelper(), this), this);
            apiAuthPresenter.authenticateConsumerAPI();
        }
        // The system will not recreate the service after killing it, so an interrupted
        // authentication is not retried.
        return START_NOT_STICKY;
    }
    
    @Override
    public void onSuccess() {
    }

    @Override
    public void onReponseFailure() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void showErrorMessage(String errorInfo) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
