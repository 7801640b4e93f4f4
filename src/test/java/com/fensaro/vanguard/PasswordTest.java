/*
 * Walks three credential flows that start from the login screen. The first changes a password: at
 * first login, after a reset, or from My Account. The second mails a temporary password for a
 * forgotten one, and the third gets or creates a login from a member number. Static helpers type
 * into fields by view id and press the submit button. Each test then reads the result from a
 * toast, a dialog message, the screen finishing, or the next screen started. Mailed passwords are
 * read back through LoginOps.lastMailTo on the backend and used to log in again.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fensaro.vanguard.ui.ChangePasswordActivity;
import com.fensaro.vanguard.ui.CreateCredentialsActivity;
import com.fensaro.vanguard.ui.ForgotPasswordActivity;
import com.fensaro.vanguard.ui.ForgotPasswordMultiActivity;
import com.fensaro.vanguard.ui.GetUserNamePasswordActivity;
import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.MyAccountsActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.LoginOps;

/** Changing a password, resetting a forgotten one, getting or creating a login. */
public class PasswordTest extends Host {

	/**
	 * Name of the system property that severalMembersWithTheEmailAreToldApartByMemberNumber sets
	 * to true around the multi-member screen; its finally block clears it, so later tests run with
	 * the default spinner behaviour.
	 */
	private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";

	// ------------------------------------------------------------------ change password

	/** Waits for the password rules the screen loads when it opens. */
	static <T extends Activity> T loaded(T screen) {
		// Returns the same screen so the call can wrap next(...) inline, as firstLogin and the
		// create-login tests do, and the test types only once the screen has finished loading.
		waitForLoading();
		return screen;
	}

	/**
	 * The id must name an EditText on this screen: another view type makes the cast throw
	 * ClassCastException, and an absent id gives a null view, so setText throws
	 * NullPointerException.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void changePassword(ChangePasswordActivity screen, String old, String wanted, String confirmed) {
		type(screen, R.id.et_old_password, old);
		type(screen, R.id.et_new_password, wanted);
		type(screen, R.id.et_confirm_password, confirmed);
		// Earlier toasts are cleared before the click, so latestToast waits for the toast of this
		// submission rather than returning at once with one from a previous attempt, as when a
		// test submits twice.
		ShadowToast.reset();
		screen.findViewById(R.id.btn_done).performClick();
	}

	/** Logs in with a password the server refuses and returns its message. */
	static String refusedLogIn(String username, String password) {
		// Reset first, so the wait sees the refusal's toast and not one left from an earlier step,
		// such as the password-changed toast in memberChangesThePasswordFromMyAccount.
		ShadowToast.reset();
		LoginTest.logIn(username, password);
		return latestToast();
	}

	static ChangePasswordActivity firstLogin() {
		// The first login of newmember with Welcome1 leads to the change-password screen instead
		// of home; loaded waits for that screen's rules before any typing.
		return loaded(next(LoginTest.logIn("newmember", "Welcome1"), ChangePasswordActivity.class));
	}

	static String latestToast() {
		// Waits for any toast to exist, so a toast left from before without a reset would end the
		// wait at once with stale text.
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void firstLoginChangesThePasswordAndTheNewOneLogsIn() {
		ChangePasswordActivity change = firstLogin();
		// The reason for the change travels as this extra: FirstLogin here, Normal when opened
		// from My Account, ResetPassword after logging in with a mailed password.
		assertEquals("FirstLogin", change.getIntent().getStringExtra("MemberOnlineStatusType"));
		// A first login does not mark the member as logged in until the password has been changed.
		assertFalse(prefs.getBoolean("isMemberLogged"));
		assertEquals("newmember", ((EditText) change.findViewById(R.id.et_username)).getText().toString());
		// the screen shows the club's password rules from its info icon
		change.findViewById(R.id.iv_info).performClick();
		Dialog rules = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) rules.findViewById(R.id.tv_rules)).getText().toString().contains("Be 8 to 20 characters long"));
		rules.dismiss();
		changePassword(change, "Welcome1", "Garden2025", "Garden2025");
		// Success finishes the change screen, and the toast is read only after that has happened.
		idleUntil(change::isFinishing);
		assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password now reaches the home screen, so the server kept the
		// change.
		next(LoginTest.logIn("newmember", "Garden2025"), ReservationsActivity.class);
		assertTrue(prefs.getBoolean("isMemberLogged"));
	}

	@Test
	public void memberChangesThePasswordFromMyAccount() {
		MyAccountsActivity account = AccountTest.openMyAccount("jmartin", "Court2024");
		account.findViewById(R.id.tv_change_pass).performClick();
		ChangePasswordActivity change = loaded(next(account, ChangePasswordActivity.class));
		assertEquals("Normal", change.getIntent().getStringExtra("MemberOnlineStatusType"));
		changePassword(change, "Court2024", "Baseline31", "Baseline31");
		idleUntil(change::isFinishing);
		assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
		// back on My Account, the member logs out from the drawer and in again
		account.findViewById(R.id.imageview_logout).performClick();
		next(account, LoginActivity.class);
		// The old password is now refused with the same message as any wrong password.
		assertEquals("Invalid username or password.", refusedLogIn("jmartin", "Court2024"));
		next(LoginTest.logIn("jmartin", "Baseline31"), ReservationsActivity.class);
	}

	@Test
	public void newPasswordBreakingTheClubsRulesIsRefused() {
		ChangePasswordActivity change = firstLogin();
		// garden has six characters, two short of the 8-character minimum listed in the rules
		// dialog.
		changePassword(change, "Welcome1", "garden", "garden");
		// the server lists every broken rule; the screen shows the first
		assertEquals("The password must be 8 to 20 characters long.", latestToast());
		// A refusal leaves the screen open for another try.
		assertFalse(change.isFinishing());
	}


	@Test
	public void missingOrUnconfirmedPasswordIsRefusedOnTheScreen() {
		ChangePasswordActivity change = firstLogin();
		// An empty old password is refused with a toast before the new pair is even compared.
		changePassword(change, "", "Garden2025", "Garden2025");
		assertEquals("Enter all details to submit", latestToast());
		// Garden2025 and Garden2052 differ only in their last two digits, which is enough to fail
		// the confirmation check.
		changePassword(change, "Welcome1", "Garden2025", "Garden2052");
		assertEquals("New password and confirm new password should be same", latestToast());
		assertFalse(change.isFinishing());
	}

	// ------------------------------------------------------------------ forgotten password

	static ForgotPasswordActivity forgotPassword(String email) {
		// Each call starts from a fresh launch to the login screen, and the email is submitted
		// even when empty, so the screen's own checks can be tested.
		LoginActivity login = launchToLogin();
		login.findViewById(R.id.tv_forgetpassword).performClick();
		ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
		type(forgot, R.id.et_forgot_email, email);
		forgot.findViewById(R.id.btn_pwd_submit).performClick();
		return forgot;
	}

	/** The temporary password of the last mail to this address. */
	String mailedPassword(String address) {
		// The address must have received mail from the backend, or the assertion fails and names
		// the address.
		String mail = LoginOps.lastMailTo(backend, address);
		assertNotNull("no mail to " + address, mail);
		// Captures the run of non-whitespace characters after the label, stopping at the first
		// space or line break.
		Matcher m = Pattern.compile("Temporary password: (\\S+)").matcher(mail);
		// On no match the whole mail becomes the failure message, which shows what was actually
		// sent.
		assertTrue(mail, m.find());
		return m.group(1);
	}

	@Test
	public void forgottenPasswordIsMailedAndMustBeChangedAtLogin() {
		ForgotPasswordActivity forgot = forgotPassword("priya.chen@mail.example");
		assertEquals(forgot.getString(R.string.msg_reset_success), messageWhenShown());
		// On success, the dialog's left button closes the forgot-password screen too.
		pressDialogLeftButton();
		assertTrue(forgot.isFinishing());
		ChangePasswordActivity change = next(LoginTest.logIn("pchen", mailedPassword("priya.chen@mail.example")),
				ChangePasswordActivity.class);
		// A mailed temporary password logs in, but it forces a change marked ResetPassword.
		assertEquals("ResetPassword", change.getIntent().getStringExtra("MemberOnlineStatusType"));
	}

	@Test
	public void severalMembersWithTheEmailAreToldApartByMemberNumber() {
		// More than one member shares this address, so submitting opens the multi-member screen
		// instead of sending mail.
		ForgotPasswordActivity forgot = forgotPassword("reed.family@mail.example");
		// The screen selects its spinner's item again from the spinner's own listener. Robolectric's
		// stand-in spinner calls the listener on every setSelection, a device only on a change, so
		// the real selection logic is asked for while this screen is up.
		System.setProperty(REAL_SPINNER, "true");
		try {
			ForgotPasswordMultiActivity multi = next(forgot, ForgotPasswordMultiActivity.class);
			// the first way to tell them apart is the member number
			type(multi, R.id.et_pwd_choice, "100641");
			multi.findViewById(R.id.btn_pwd_submit_screen).performClick();
			// In this flow the success message ends with the address, unlike the single-member
			// case.
			assertEquals(multi.getString(R.string.msg_reset_success) + " reed.family@mail.example", messageWhenShown());
			pressDialogLeftButton();
			// After the dialog, this screen opens the login screen rather than only finishing.
			next(multi, LoginActivity.class);
		} finally {
			System.clearProperty(REAL_SPINNER);
		}
		// The mail names the login of the member the number picked, jreed, among those who share
		// the address.
		assertTrue(LoginOps.lastMailTo(backend, "reed.family@mail.example").contains("Username: jreed"));
		next(LoginTest.logIn("jreed", mailedPassword("reed.family@mail.example")), ChangePasswordActivity.class);
	}

	@Test
	public void memberWithoutALoginIsMailedOne() {
		// Maya has no online login; the company's setting (EmailMatch) makes one and mails it
		ForgotPasswordActivity forgot = forgotPassword("maya.martin@mail.example");
		assertEquals(forgot.getString(R.string.msg_reset_success), messageWhenShown());
		pressDialogLeftButton();
		assertTrue(forgot.isFinishing());
		// The mail carries the generated username mmartin, which the next line uses to log in.
		assertTrue(LoginOps.lastMailTo(backend, "maya.martin@mail.example").contains("Username: mmartin"));
		next(LoginTest.logIn("mmartin", mailedPassword("maya.martin@mail.example")), ChangePasswordActivity.class);
	}

	@Test
	public void unknownEmailFindsNoMember() {
		ForgotPasswordActivity forgot = forgotPassword("nobody@mail.example");
		assertEquals(forgot.getString(R.string.msg_no_match), messageWhenShown());
		pressDialogLeftButton();
		// With no match, the screen stays open after the dialog so another address can be entered.
		assertFalse(forgot.isFinishing());
	}

	@Test
	public void missingOrMalformedEmailIsRefusedOnTheScreen() {
		// An empty address is refused by the screen itself.
		ForgotPasswordActivity forgot = forgotPassword("");
		assertEquals(forgot.getString(R.string.msg_empty_email), messageWhenShown());
		pressDialogLeftButton();
		// Without an @ and domain, the text passes the empty check but is refused as malformed.
		type(forgot, R.id.et_forgot_email, "priya.chen");
		forgot.findViewById(R.id.btn_pwd_submit).performClick();
		assertEquals(forgot.getString(R.string.msg_invalid_email), messageWhenShown());
	}

	// ------------------------------------------------------------------ get or create a login

	static GetUserNamePasswordActivity getLogin(String memberNumber) {
		// Like forgotPassword, this starts from a fresh launch and submits the number even when it
		// is empty.
		LoginActivity login = launchToLogin();
		login.findViewById(R.id.tv_get_username_password).performClick();
		GetUserNamePasswordActivity get = next(login, GetUserNamePasswordActivity.class);
		type(get, R.id.et_mem_num, memberNumber);
		get.findViewById(R.id.btn_submit).performClick();
		return get;
	}

	static void createLogin(CreateCredentialsActivity create, String username, String password, String confirmed) {
		type(create, R.id.et_username, username);
		type(create, R.id.et_password, password);
		type(create, R.id.et_confirm_password, confirmed);
		create.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void memberWithoutALoginCreatesOneAndLogsIn() {
		// Member number 100235 has no online login, so the create screen opens with that member's
		// email already filled in.
		CreateCredentialsActivity create = loaded(next(getLogin("100235"), CreateCredentialsActivity.class));
		assertEquals("maya.martin@mail.example", ((EditText) create.findViewById(R.id.et_email)).getText().toString());
		createLogin(create, "mayam", "Swim2025x", "Swim2025x");
		assertEquals(create.getString(R.string.msg_cred_generated), messageWhenShown());
		pressDialogLeftButton();
		assertTrue(create.isFinishing());
		assertTrue(LoginOps.lastMailTo(backend, "maya.martin@mail.example").contains("Username: mayam"));
		next(LoginTest.logIn("mayam", "Swim2025x"), ReservationsActivity.class);
		// The new login belongs to member 5002, not to jmartin's 5001.
		assertEquals("5002", prefs.getString("memId"));
	}

	@Test
	public void memberWhoHasALoginIsSentToForgotPassword() {
		// Member number 100234 already has a login, so the app sends the member to the
		// forgot-password screen instead.
		next(getLogin("100234"), ForgotPasswordActivity.class);
	}

	@Test
	public void missingOrUnknownMemberNumberIsRefused() {
		GetUserNamePasswordActivity get = getLogin("");
		assertEquals(get.getString(R.string.msg_enter_memnum), messageWhenShown());
		pressDialogLeftButton();
		// 999999 matches no member; the dialog says so and the screen stays open.
		type(get, R.id.et_mem_num, "999999");
		get.findViewById(R.id.btn_submit).performClick();
		assertEquals(get.getString(R.string.msg_mem_not_foumd), messageWhenShown());
		assertFalse(get.isFinishing());
	}

	@Test
	public void unconfirmedPasswordAndTakenUsernameAreRefused() {
		CreateCredentialsActivity create = loaded(next(getLogin("100235"), CreateCredentialsActivity.class));
		// Swim2025x and Swim2025 differ by one trailing character, so the screen refuses the pair.
		createLogin(create, "mayam", "Swim2025x", "Swim2025");
		assertEquals(create.getString(R.string.msg_pass_mismatch), messageWhenShown());
		pressDialogLeftButton();
		// jmartin is already in use, so the server refuses the name and the dialog shows its
		// message.
		createLogin(create, "jmartin", "Swim2025x", "Swim2025x");
		assertEquals("The username jmartin is already taken.", messageWhenShown());
		pressDialogLeftButton();
		assertFalse(create.isFinishing());
	}
}
