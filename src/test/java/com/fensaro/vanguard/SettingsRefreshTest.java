/*
 * Checks the two triggers for refreshing the club's online settings. After login, a repeating
 * daily alarm starts a service that stores fresh settings and the update time. A connectivity
 * broadcast starts MyService only when the stored update time is more than a day old.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.MyService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The daily refresh of the club's online settings: the alarm, and the connectivity check. */
public class SettingsRefreshTest extends Host {

	@Test
	public void dailyAlarmRefreshesTheSettings() throws Exception {
		HomeTest.logInToHome();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(App.context.getSystemService(AlarmManager.class))
				.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The flag is forced off and the time is cleared, so that the refresh can be seen to
		// change both.
		prefs.addOrUpdateBoolean("AllowMemberProgReg", false);
		prefs.addOrUpdateString("LastOLSUpdatedTime", null);

		// Sending the alarm's pending intent fires it by hand. Robolectric records started
		// services without running them, so the test runs them explicitly once one has been
		// queued.
		alarm.operation.send();
		idleUntil(() -> shadowOf(App.getInstance()).peekNextStartedService() != null);
		runStartedServices();
		idleUntil(() -> prefs.getString("LastOLSUpdatedTime") != null);
		assertTrue(prefs.getBoolean("AllowMemberProgReg"));
	}

	@Test
	public void connectivityRefreshesOnlyADayAfterTheLastTime() {
		SimpleDateFormat stored = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.ENGLISH);
		Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		// An update time 13 hours old is within a day, so no service may start; the later one, 25
		// hours old, is past a day, so MyService must start.
		prefs.addOrUpdateString("LastOLSUpdatedTime", stored.format(new Date(System.currentTimeMillis() - 13 * 3600000L)));
		App.context.sendBroadcast(connected);
		// The broadcast is handled on the main looper, so the looper is idled before the started
		// services are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(App.getInstance()).getNextStartedService());

		prefs.addOrUpdateString("LastOLSUpdatedTime", stored.format(new Date(System.currentTimeMillis() - 25 * 3600000L)));
		App.context.sendBroadcast(connected);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(App.getInstance()).getNextStartedService();
		assertNotNull(started);
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());
		assertFalse(prefs.getString("LastOLSUpdatedTime").isEmpty());
	}
}
