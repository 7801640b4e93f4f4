/*
 * Handles incoming hub pushes, but only while the stored isMemberLogged flag is set. It takes the
 * title and message from the JSON in the alert extra and a link from url. It then opens
 * NotificationActivity at once if the app is running, or otherwise posts a notification that opens
 * it later. onReceive must set mContext before sendNotificationBack runs, because that method
 * depends on it.
 */
package com.fensaro.vanguard.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.NotificationActivity;
import com.fensaro.vanguard.utils.UIUtils;
import com.microsoft.windowsazure.notifications.NotificationsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CSINotificationHandler extends NotificationsHandler {
	public static final int NOTIFICATION_ID = 1;
	private Context mContext;

	@Override
	public void onReceive(Context context, Bundle bundle) {
		mContext = context;
		CSIPreferences prefs=new CSIPreferences(mContext);
		boolean isMemberLogged=prefs.getBoolean("isMemberLogged");
		if(isMemberLogged){
		String nhMessage = bundle.getString("url");
		String nhTitle =null;
		String nhPushMessage =null;
		
		String data = bundle.getString("alert");
		try {
			// A missing alert parses as an empty object, so getString throws and both title and
			// message stay null. If only message is missing, the title is kept.
			JSONObject obj = new JSONObject(data != null ? data : "{}");
			 nhTitle = obj.getString("title");
			 nhPushMessage = obj.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		boolean isAppRunning = UIUtils
				.isAppRunning(context);

				if (isAppRunning) {

					Intent intent = new Intent(mContext,
							NotificationActivity.class);
					// NEW_TASK is required to start an activity from a context that is not an
					// activity, such as the one passed to this handler.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("PushTitle", nhTitle);
					intent.putExtra("PushMessage", nhPushMessage);
					intent.putExtra("PushURL", nhMessage); 
					mContext.startActivity(intent);
				} else {

					sendNotificationBack(nhTitle, nhPushMessage,nhMessage);
				}
			 }

	}

	private void sendNotificationBack(String nhTitle, String nhPushMessage, String pushURL) {
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent resultIntent = new Intent(mContext, NotificationActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		resultIntent.putExtra("PushTitle", nhTitle);
		resultIntent.putExtra("PushMessage", nhPushMessage);
		resultIntent.putExtra("PushURL", pushURL);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);

		// Adds the back stack
		stackBuilder.addParentStack(NotificationActivity.class);

		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with UPDATE_CURRENT reuses one pending intent and replaces its extras
		// with the latest push. The parent stack added above gives back navigation out of
		// NotificationActivity.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				mContext).setSmallIcon(R.drawable.ic_launcher)
				.setAutoCancel(true).setContentTitle(nhTitle)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(nhPushMessage))
				.setContentText(nhPushMessage);
		mBuilder.setContentIntent(resultPendingIntent);
		// The fixed ID means each new notification replaces the one shown before it. Auto-cancel
		// removes it once tapped.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

}
