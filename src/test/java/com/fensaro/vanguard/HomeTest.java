/*
 * Tests the home screen a member reaches after logging in. Each test first logs in through the
 * login screen and opens the home screen. It then waits, via Host's idleUntil, for the app's
 * answers to fill the screen before it checks the list, the preferences or the screen that opens
 * next. The preferences in prefs show what the login, the photo and the logout have stored.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.SlidingDrawerItem;
import com.fensaro.vanguard.ui.BarCodeActivity;
import com.fensaro.vanguard.ui.HelpActivity;
import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.MessageDescriptionActivity;
import com.fensaro.vanguard.ui.MessagesListActivty;
import com.fensaro.vanguard.ui.ReservationsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The home screen, its drawer, the barcode, the messages, feedback and help. */
public class HomeTest extends Host {

	/** Logs the member in and waits for the home screen's buttons and list. */
	static ReservationsActivity logInToHome(String username, String password) {
		// The wait on the account button keeps callers from touching the screen before its layout
		// holds its views.
		ReservationsActivity home = next(LoginTest.logIn(username, password), ReservationsActivity.class);
		idleUntil(() -> home.findViewById(R.id.btn_my_accn) != null);
		return home;
	}

	static ReservationsActivity logInToHome() {
		return logInToHome("jmartin", "Court2024");
	}

	/**
	 * A missing list or adapter gives an empty list rather than failing, so idleUntil can poll
	 * this before the day's answer arrives.
	 */
	static List<String> reservationNames(ReservationsActivity home) {
		ListView list = (ListView) home.findViewById(R.id.lv_classes);
		ListAdapter adapter = list == null ? null : list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			MemberScheduleInfo info = (MemberScheduleInfo) adapter.getItem(i);
			// A row with no schedule name is named by its program, so class and program
			// reservations both appear.
			names.add(info.getScheduleName() != null ? info.getScheduleName() : info.getProgramName());
		}
		return names;
	}

	@Test
	public void homeShowsTodaysReservationsAndThePhoto() {
		ReservationsActivity home = logInToHome();
		// The list fills once the answer arrives, so the test waits for one known row before
		// checking the rest of the same day.
		idleUntil(() -> reservationNames(home).contains("Lunchtime Yoga"));
		assertTrue(reservationNames(home).contains("Morning Cycle"));
		assertFalse(reservationNames(home).contains("Junior Swim"));
		// The photo reaches the preferences by its own answer, so it gets its own wait.
		idleUntil(() -> prefs.getString("value") != null);
		assertTrue(prefs.getString("value").startsWith("iVBOR"));
	}

	@Test
	public void swipingTheListShowsTheNextDay() {
		ReservationsActivity home = logInToHome();
		idleUntil(() -> reservationNames(home).contains("Lunchtime Yoga"));
		// swipeToNextDay waits for the next day's answer and drops any screen the swipe's touches
		// opened.
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		assertTrue(reservationNames(home).contains("Junior Swim"));
		assertFalse(reservationNames(home).contains("Lunchtime Yoga"));
	}

	/** Chooses the drawer row with this title, as a tap on it does. */
	static void chooseInDrawer(Activity screen, String title) {
		ListView drawer = (ListView) screen.findViewById(R.id.list_slidermenu);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			if (((SlidingDrawerItem) drawer.getAdapter().getItem(i)).getTitle().equals(title)) {
				// A fresh row view stands in for the tapped row; only the first row with a
				// matching title is chosen.
				drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
				return;
			}
		}
		// Reached only when no row has the title.
		throw new AssertionError("no drawer row " + title);
	}

	@Test
	public void logoutInTheDrawerReturnsToLoginAndEndsTheSession() {
		ReservationsActivity home = logInToHome();
		home.findViewById(R.id.imageview_logout).performClick();
		next(home, LoginActivity.class);
		assertFalse(prefs.getBoolean("isMemberLogged"));
		// The logout clears the stored photo along with the login flag.
		assertNull(prefs.getString("value"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void barcodeOpensTheMembershipCard() {
		ReservationsActivity home = logInToHome();
		home.findViewById(R.id.iv_barcode).performClick();
		Activity card = next(home, BarCodeActivity.class);
		assertEquals("100234", ((TextView) card.findViewById(R.id.tv_barcode)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_barcode)).getDrawable()).getBitmap());
	}

	@Test
	public void messagesBadgeListsTheMessagesAndOpensOne() {
		ReservationsActivity home = logInToHome();
		// The messages open from the options menu item, not from a view.
		shadowOf(home).clickMenuItem(R.id.menuID);
		Activity messages = next(home, MessagesListActivty.class);
		ListView list = (ListView) messages.findViewById(R.id.lv_messages);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity message = next(messages, MessageDescriptionActivity.class);
		assertEquals("Pool closed Saturday morning for maintenance.",
				((TextView) message.findViewById(R.id.tv_description_detail)).getText().toString());
	}

	@Test
	public void drawerSendsFeedbackAndShowsAboutTheApp() {
		ReservationsActivity home = logInToHome();
		chooseInDrawer(home, "Feedback");
		// A one-element array lets the lambda keep the intent it takes. Each poll consumes a
		// started intent, so intents that are not ACTION_SEND are thrown away.
		Intent[] email = new Intent[1];
		// a location permission request may come first
		idleUntil(() -> (email[0] = shadowOf(home).getNextStartedActivity()) != null
				&& Intent.ACTION_SEND.equals(email[0].getAction()));
		// The first address of the email intent must be the app's feedback address.
		assertEquals(home.getString(R.string.feedbackurl), email[0].getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		chooseInDrawer(home, "About the App");
		next(home, HelpActivity.class);
	}
}
