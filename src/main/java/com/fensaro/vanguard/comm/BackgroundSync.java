/*
 * When a broadcast arrives and an active network exists, starts MyService only if at least 24
 * hours have passed since the time MyService last stored under "LastOLSUpdatedTime". The stored
 * string is parsed back into a Date and compared with the current time in milliseconds. A stored
 * "0" skips the check entirely, and a string that fails to parse ends it without starting
 * anything.
 */
package com.fensaro.vanguard.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fensaro.vanguard.pref.CSIPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BackgroundSync extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so a broadcast received
        // offline does nothing.
        if (activeNetwork != null) {// If user is connected to internet


            try {


                Date dNow = new Date();
                Date dLastOlsCalled = new Date();
                Calendar now = Calendar.getInstance();
                Calendar lastCalled = Calendar.getInstance();
                // This pattern must match the one MyService writes with.
                SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.ENGLISH);

                CSIPreferences mPreferences = new CSIPreferences(context);

                String lastOlsTime = mPreferences.getKeyString("LastOLSUpdatedTime");


                // A stored "0" gives no timestamp to compare, so no start is attempted from here.
                if (!lastOlsTime.equals(null) && !"0".equals(lastOlsTime)) {

                    dLastOlsCalled = ft.parse(lastOlsTime);

                    now.setTime(dNow);
                    lastCalled.setTime(dLastOlsCalled);
                    //difference in milliseconds  86400000 = 24 hrs
                    Long diff = now.getTimeInMillis() - lastCalled.getTimeInMillis();


                    // Example: a timestamp written 30 hours ago gives 108,000,000 ms, which is at
                    // least 86,400,000, so the service starts; one written 23 hours ago gives
                    // 82,800,000 and nothing happens.
                    if (diff >= 86400000) {

                        Intent intent1 = new Intent(context, MyService.class);
                        context.startService(intent1);
                    }

                }

            } catch (ParseException e) {
                // A string that doesn't match the pattern lands here and no start happens; any
                // other exception in the block is dropped the same way, also without a start.
                e.printStackTrace();
            } catch (Exception e) {
            }


        }
    }

}
