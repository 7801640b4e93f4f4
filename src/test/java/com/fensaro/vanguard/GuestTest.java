package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.RadiiInfo;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.ui.AddParticipantActivity;
import com.fensaro.vanguard.ui.BookingListingActivity;
import com.fensaro.vanguard.ui.BookingMemberSelectionActivity;
import com.fensaro.vanguard.ui.BookingSearchActivity;
import com.fensaro.vanguard.ui.ClassesActivity;
import com.fensaro.vanguard.ui.ClassesDetailActivity;
import com.fensaro.vanguard.ui.LocationActivity;
import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.MemberSelectionActivity;
import com.fensaro.vanguard.ui.ProgramDetailActivity;
import com.fensaro.vanguard.ui.ScheduleDetailActivity;
import com.fensaro.vanguard.ui.SearchActivity;
import com.fensaro.vanguard.ui.SiteDialogActivity;
import com.fensaro.vanguard.ui.TryUsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.LoginOps;

/**
 * Browsing without logging in, finding a club by zip code, Try Us;
 * and a booking begun as a guest that goes on after logging in.
 */
public class GuestTest extends Host {

	/** Presses Skip on the login screen and waits for the clubs. */
	static SearchActivity skipToClubs() {
		LoginActivity login = launchToLogin();
		login.findViewById(R.id.btn_skip).performClick();
		SearchActivity search = next(login, SearchActivity.class);
		idleUntil(() -> clubs(search).size() == 3);
		return search;
	}

	static GridView grid(SearchActivity search) {
		return (GridView) search.findViewById(R.id.gridview_sites);
	}

	/** The clubs shown, with their distance when the search has measured one. */
	static List<String> clubs(SearchActivity search) {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < grid(search).getAdapter().getCount(); i++) {
			SiteList site = (SiteList) grid(search).getAdapter().getItem(i);
			shown.add(site.getSiteName() + (site.getRelativeDistance() == null ? "" : " " + site.getRelativeDistance()));
		}
		return shown;
	}

	/** Types a zip code, picks the distance and presses the search icon. */
	static void searchZip(SearchActivity search, String zip, String miles) {
		Spinner distances = (Spinner) search.findViewById(R.id.spinner_miles);
		for (int i = 0; i < distances.getAdapter().getCount(); i++) {
			if (((RadiiInfo) distances.getAdapter().getItem(i)).getRadius().equals(miles)) distances.setSelection(i);
		}
		((EditText) search.findViewById(R.id.et_zip)).setText(zip);
		search.findViewById(R.id.iv_search).performClick();
	}

	/** Finds the clubs within a mile of zip 10004 and opens the nearest one's page. */
	static LocationActivity nearestClubPage() {
		SearchActivity search = skipToClubs();
		searchZip(search, "10004", "1");
		idleUntil(() -> clubs(search).size() == 2);
		assertEquals("[Harbor Point Club 0.3 Miles, Riverside Club 0.8 Miles]", clubs(search).toString());
		return clubPage(search, 0);
	}

	/** Opens the page of the club at this place of the grid. */
	static LocationActivity clubPage(SearchActivity search, int position) {
		grid(search).performItemClick(null, position, position);
		LocationActivity club = next(search, LocationActivity.class);
		idleUntil(() -> club.findViewById(R.id.tv_actionbar_sitename) != null);
		return club;
	}

	/** Logs in on the screen the guest's Book opened: the booking resumes on the same screen. */
	static <T extends Activity> T logInToResume(T booking, String username, String password) {
		LoginActivity login = next(booking, LoginActivity.class);
		waitForLoading(); // its version check
		LoginTest.logIn(login, username, password);
		assertSame(booking, next(login, booking.getClass()));
		return booking;
	}

	@Test
	public void skipBrowsesTheClubsAsAGuest() {
		SearchActivity search = skipToClubs();
		assertFalse(prefs.getBoolean("isMemberLogged"));
		assertTrue(prefs.getBoolean("guest"));
		// a guest searches from the screen's own search bar, the action bar is hidden
		assertEquals(View.VISIBLE, search.findViewById(R.id.linear_search).getVisibility());
		assertFalse(search.getActionBar().isShowing());
		assertEquals("[Riverside Club, Hillcrest Club, Harbor Point Club]", clubs(search).toString());
	}

	@Test
	public void guestFindsTheNearestClubByZipCodeAndOpensItsPage() {
		LocationActivity club = nearestClubPage();
		assertEquals("Harbor Point Club", ((TextView) club.findViewById(R.id.tv_actionbar_sitename)).getText().toString());
		assertEquals("Harbour-side club with a climbing wall.",
				((TextView) club.findViewById(R.id.tv_detail_description)).getText().toString());
		// Harbor Point lets guests book classes, bookings and programs (its online settings)
		assertTrue(prefs.getBoolean("AllowGuestsScheduleSCHBookings"));
		assertEquals(View.VISIBLE, club.findViewById(R.id.btn_schedule).getVisibility());
		assertEquals(View.VISIBLE, club.findViewById(R.id.btn_class).getVisibility());

		// the club's details with its opening hours
		club.findViewById(R.id.btn_site_info).performClick();
		SiteDialogActivity details = next(club, SiteDialogActivity.class);
		idleUntil(() -> details.findViewById(R.id.tv_site_hours) != null
				&& ((TextView) details.findViewById(R.id.tv_site_hours)).getText().length() > 0);
	}

	@Test
	public void unknownZipCodeEmptiesTheListAndAShortOneIsNotSearched() {
		SearchActivity search = skipToClubs();
		searchZip(search, "1000", "All");
		assertEquals(3, clubs(search).size());
		searchZip(search, "99999", "All");
		idleUntil(() -> clubs(search).isEmpty());
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty_text).getVisibility());
	}

	static TryUsActivity tryUs() {
		LocationActivity club = nearestClubPage();
		club.findViewById(R.id.btn_submit).performClick();
		TryUsActivity tryUs = next(club, TryUsActivity.class);
		assertEquals("103", tryUs.getIntent().getStringExtra("Siteid"));
		return tryUs;
	}

	static void fillIn(TryUsActivity tryUs, String first, String email) {
		((EditText) tryUs.findViewById(R.id.et_tryus_firstname)).setText(first);
		((EditText) tryUs.findViewById(R.id.et_tryus_lastname)).setText("Lee");
		((EditText) tryUs.findViewById(R.id.et_tryus_emailid)).setText(email);
		((EditText) tryUs.findViewById(R.id.et_tryus_phoneno)).setText("555-201-3344");
		((RadioButton) tryUs.findViewById(R.id.rbtn_unspecified)).setChecked(true);
		tryUs.findViewById(R.id.btn_tryus_next).performClick();
	}

	@Test
	public void guestSignsUpAtTheClubAsAProspect() {
		TryUsActivity tryUs = tryUs();
		fillIn(tryUs, "Sam", "sam.lee@mail.example");
		idleUntil(tryUs::isFinishing);
		assertEquals("Successfully submitted the details", ShadowToast.getTextOfLatestToast());
		assertEquals("[Sam Lee, sam.lee@mail.example, 555-201-3344, Unspecified, 103]", LoginOps.prospects(backend).toString());
	}

	@Test
	public void missingFieldOrMalformedEmailIsRefusedOnTheScreen() {
		TryUsActivity tryUs = tryUs();
		fillIn(tryUs, "", "sam.lee@mail.example");
		assertEquals(tryUs.getString(R.string.tv_fill_required_data), dialogMessage());
		pressDialogLeftButton();
		fillIn(tryUs, "Sam", "sam.lee@mail");
		assertEquals(tryUs.getString(R.string.err_msg_for_invalid_mailid), dialogMessage());
		assertTrue(LoginOps.prospects(backend).isEmpty());
		assertFalse(tryUs.isFinishing());
	}

	@Test
	public void guestsClassBookingGoesOnAfterLoggingIn() {
		// Riverside lets guests see its classes
		ClassesActivity classes = ClassBookingTest.openClassesTomorrow(clubPage(skipToClubs(), 0));
		ClassesDetailActivity detail = ClassBookingTest.openClass(classes, "Morning Cycle");
		detail.findViewById(R.id.btn_book).performClick();
		logInToResume(detail, "jmartin", "Court2024");
		ClassBookingTest.bookMorningCycleForJordan(next(detail, AddParticipantActivity.class));
	}

	@Test
	public void guestsSlotBookingGoesOnAfterLoggingIn() {
		// Harbor Point lets guests search its bookings; the guest picks it in the site row (the
		// login puts the member's own club where the search would otherwise take it from)
		BookingSearchActivity search = AppointmentTest.openBookings(nearestClubPage());
		search.findViewById(R.id.ll_site).performClick();
		AppointmentTest.choose(search, R.string.tv_location, "Harbor Point Club", true);
		BookingListingActivity listing = AppointmentTest.search(search, "Personal Training", "Personal Training 60",
				"Lee Hart", "Training Room", "60 Minutes");
		AppointmentTest.tapSlot(listing, "09:00 AM Lee Hart"); // a guest's tap asks for the login
		logInToResume(listing, "jmartin", "Court2024");
		ScheduleDetailActivity detail = next(listing, ScheduleDetailActivity.class);
		assertEquals("Lee Hart", AppointmentTest.text(detail, R.id.tv_sd_instructor_info));
		detail.findViewById(R.id.btn_sd_book).performClick();
		AppointmentTest.bookForJordanAndFindTomorrow(next(detail, BookingMemberSelectionActivity.class));
	}

	@Test
	public void guestsProgramRegistrationGoesOnAfterLoggingIn() {
		ProgramDetailActivity detail = ProgramRegistrationTest.programDetail(
				ProgramRegistrationTest.programsHub(nearestClubPage()), "Holiday Camps", "Spring Break Camp");
		detail.findViewById(R.id.btn_programs_book).performClick();
		logInToResume(detail, "jmartin", "Court2024");
		ProgramRegistrationTest.enrolAndFindToday(next(detail, MemberSelectionActivity.class), 0, "Spring Break Camp");
	}
}
