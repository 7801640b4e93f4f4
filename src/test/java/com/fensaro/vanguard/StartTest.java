/*
 * Robolectric tests of the splash screen: a normal launch to login must leave the auth ticket and
 * branding colours in prefs, and a launch with the backend stopped must show the branding error,
 * close, and leave WHITE_LABEL_STATUS false.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fensaro.vanguard.ui.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launch, the auth ticket and the branding. */
public class StartTest extends Host {

	@Test
	public void splashStoresTicketAndBrandingThenOpensLogin() {
		launchToLogin();
		assertNotNull(prefs.getString("authTicket"));
		assertTrue(prefs.getBoolean("WHITE_LABEL_STATUS"));
		assertEquals("#00381E", prefs.getString("ACCENT_BG"));
		assertEquals("#24364A", prefs.getString("PRIMARY_BG"));
	}

	@Test
	public void splashWithoutBrandingShowsTheErrorAndCloses() {
		backend.stop();
		try {
			Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			idleUntil(() -> dialogMessage() != null);
			assertEquals(splash.getString(R.string.msg_white_label), dialogMessage());
			pressDialogLeftButton();
			assertTrue(splash.isFinishing());
			assertFalse(prefs.getBoolean("WHITE_LABEL_STATUS"));
		} finally {
			// Restarts the backend even when an assertion fails, so later tests find it running.
			startBackend();
		}
	}
}
