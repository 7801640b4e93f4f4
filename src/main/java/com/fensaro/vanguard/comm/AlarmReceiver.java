/*
 * Starts MyService on every broadcast this receiver gets, with no conditions, so the service's
 * settings fetch runs each time a broadcast arrives.
 */
package com.fensaro.vanguard.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent service_intent = new Intent(context, MyService.class);
        context.startService(service_intent);
    }


}
