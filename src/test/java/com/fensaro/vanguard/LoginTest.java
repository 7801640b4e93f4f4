/*
 * Drives the login screen through the two logIn helpers, which fill the username and password
 * fields and press the login button, then checks where the app goes. A login that succeeds is
 * checked through the stored preferences and the screen opened next. A refused login is checked
 * through the toast that carries the server's message, or through the dialog shown for empty
 * fields. Other test classes reuse the static logIn helpers to reach later screens.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in, with the checks the login screen makes. */
public class LoginTest extends Host {

	static LoginActivity logIn(String username, String password) {
		return logIn(launchToLogin(), username, password);
	}

	/**
	 * Returns the same login screen, not the one that follows, so each caller passes it to next()
	 * or waits for a toast itself.
	 */
	static LoginActivity logIn(LoginActivity login, String username, String password) {
		((EditText) login.findViewById(R.id.et_Username)).setText(username);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void memberLogsInAndSeesTheHomeScreen() {
		Activity login = logIn("jmartin", "Court2024");
		next(login, ReservationsActivity.class);
		assertTrue(prefs.getBoolean("isMemberLogged"));
		assertEquals("5001", prefs.getString("memId"));
		assertEquals("Jordan Martin", prefs.getString("Name"));
		assertTrue(prefs.getBoolean("AllowMemberToViewReservation"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		logIn("jmartin", "wrong");
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getBoolean("isMemberLogged"));
	}

	@Test
	public void refusedMemberIsNotLoggedInAtTheNextLaunch() {
		// This member's login is refused with a message that differs from the wrong-password one.
		logIn("rlopez", "Closed99");
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Invalid password.", ShadowToast.getTextOfLatestToast());
		// the next launch opens the login screen, not the home screen as that member
		launchToLogin();
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyCall() {
		Activity login = logIn("", "");
		idleUntil(() -> dialogMessage() != null);
		assertEquals(login.getString(R.string.err_msg_for_invalid_username_password), dialogMessage());
	}
}
