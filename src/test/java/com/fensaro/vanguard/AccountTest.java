package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fensaro.vanguard.ui.MyAccountsActivity;
import com.fensaro.vanguard.ui.RelatedAccountActivity;

import org.junit.Test;

/** The My Account hub: the member's name, the buttons the club allows, the related accounts. */
public class AccountTest extends Host {

	/** Logs in, presses the home screen's My Account and waits for the member overview. */
	static MyAccountsActivity openMyAccount(String username, String password) {
		// Logging in first means the home screen's My Account button is pressed by a member with a
		// session.
		Activity home = HomeTest.logInToHome(username, password);
		home.findViewById(R.id.btn_my_accn).performClick();
		MyAccountsActivity account = next(home, MyAccountsActivity.class);
		// The name and the button visibility are read below, so wait for loading to finish before
		// returning.
		waitForLoading();
		return account;
	}

	/**
	 * Returns one of View.VISIBLE, INVISIBLE or GONE. The tests expect GONE, not INVISIBLE, for
	 * pages the club does not allow.
	 */
	static int visibility(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void myAccountShowsTheMemberAndOpensTheRelatedAccounts() {
		MyAccountsActivity account = openMyAccount("jmartin", "Court2024");
		assertEquals("Jordan Martin", ((TextView) account.findViewById(R.id.tv_myaccn_name)).getText().toString());
		// Riverside Club (101) allows every account page
		assertEquals(View.VISIBLE, visibility(account, R.id.btn_myac_makepayment));
		assertEquals(View.VISIBLE, visibility(account, R.id.btn_myac_contract));
		assertEquals(View.VISIBLE, visibility(account, R.id.btn_series_sales));
		// Jordan's account has a family member, so the related accounts open
		account.findViewById(R.id.btn_related_accnts).performClick();
		// A member with related accounts gets a new screen and no dialog.
		Intent started = nextStartedScreen(account);
		assertEquals(RelatedAccountActivity.class.getName(), started.getComponent().getClassName());
		assertNull(dialogMessage());
	}

	@Test
	public void memberWithoutFamilyIsToldThereAreNoRelatedAccounts() {
		MyAccountsActivity account = openMyAccount("pchen", "Lane7pool");
		assertEquals("Priya Chen", ((TextView) account.findViewById(R.id.tv_myaccn_name)).getText().toString());
		// Hillcrest Club (102) allows neither payments, statements, contracts nor series sales
		assertEquals(View.GONE, visibility(account, R.id.btn_myac_makepayment));
		assertEquals(View.GONE, visibility(account, R.id.btn_myac_viewstmt));
		assertEquals(View.GONE, visibility(account, R.id.btn_myac_contract));
		assertEquals(View.GONE, visibility(account, R.id.btn_series_sales));
		assertEquals(View.VISIBLE, visibility(account, R.id.btn_check_history));
		account.findViewById(R.id.btn_related_accnts).performClick();
		// A member without related accounts gets a dialog instead of a screen, so no intent is
		// started.
		assertEquals(account.getString(R.string.msg_no_related_account), dialogMessage());
		assertNull(nextStartedScreen(account));
	}
}
