/*
 * Logs in so that the home screen registers for push, and checks that the stored registration id
 * reached the backend. It then hands two push bundles to the notifications library and checks that
 * each one starts the notification screen. For the first bundle it also checks the title taken
 * from the JSON alert.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.ui.NotificationActivity;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push registration on the home screen, and a push message opening its screen. */
public class PushTest extends Host {

	@Test
	public void homeRegistersTheDeviceAndAPushOpensTheMessage() {
		HomeTest.logInToHome();
		// Registration finishes in the background, so the test waits on the stored flag before it
		// reads the saved id.
		idleUntil(() -> prefs.getBoolean("isRegisteredForPush"));
		assertTrue(backend.registeredDevices().contains(prefs.getString("regid")));

		Bundle push = new Bundle();
		push.putString("alert", "{\"title\":\"Pool news\",\"message\":\"The pool opens at 6 tomorrow.\"}");
		push.putString("url", "http://club.example/news");
		NotificationsManager.deliverMessage(App.context, push);
		// getNextStartedActivity takes the intent off the application's queue, so the later check
		// for the bare push sees only the intent that push started.
		Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
		Activity message = Robolectric.buildActivity(NotificationActivity.class, opened).setup().get();
		assertEquals("Pool news", ((TextView) message.findViewById(R.id.tv_notification_title)).getText().toString());

		// a push without an alert opens the screen too
		Bundle bare = new Bundle();
		bare.putString("url", "http://club.example/news");
		NotificationsManager.deliverMessage(App.context, bare);
		assertEquals(NotificationActivity.class.getName(),
				shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
	}
}
