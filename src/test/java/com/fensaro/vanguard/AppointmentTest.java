/*
 * Drives the bookings screens end to end in Robolectric tests. Helpers open the booking search and
 * step through its category, service, instructor, resource and duration lists. They then read the
 * slot listing that results and open a slot's details, and the tests chain these with the member
 * selection, waiver, order summary and payment screens. Each helper waits with idleUntil for the
 * list, button or dialog it needs before touching it, so nothing is tapped before its data has
 * arrived. The search steps must run in the order the screen presents its list headers, because
 * each step waits for its own header.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.ScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.ui.BookingListingActivity;
import com.fensaro.vanguard.ui.BookingMemberSelectionActivity;
import com.fensaro.vanguard.ui.BookingProcessActivity;
import com.fensaro.vanguard.ui.BookingSearchActivity;
import com.fensaro.vanguard.ui.OrderSummaryActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;
import com.fensaro.vanguard.ui.ScheduleDetailActivity;
import com.fensaro.vanguard.ui.ScheduleWaiverActivity;
import com.fensaro.vanguard.ui.SiteInfoStickyActivity;
import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Searching appointment and court slots, and booking one. */
public class AppointmentTest extends Host {

	/** Opens Bookings from Jordan's home screen, once the day's start times have loaded. */
	static BookingSearchActivity openBookings() {
		// Logs in through HomeTest first, so every test that starts here begins on the home screen
		// of the logged-in member.
		return openBookings(HomeTest.logInToHome());
	}

	/** Opens Bookings from the button of the home screen or a club page. */
	static BookingSearchActivity openBookings(Activity from) {
		from.findViewById(R.id.btn_schedule).performClick();
		// next is given the screen the click was made on and the expected class, and its result is
		// used as the newly opened screen of that type.
		BookingSearchActivity search = next(from, BookingSearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.lv_search_details);
		// The search list fills asynchronously; waiting for at least one row keeps later steps
		// from reading an empty adapter.
		idleUntil(() -> list.getAdapter().getCount() > 0);
		return search;
	}

	/** Picks tomorrow in the date panel, as the date row and its SELECT button do. */
	static void chooseTomorrow(BookingSearchActivity search) {
		// Computed from the real clock, so the search always targets the day after the test runs;
		// on the 31st of a month plusDays rolls over to the 1st of the next month.
		LocalDate day = LocalDate.now().plusDays(1);
		search.findViewById(R.id.ll_date).performClick();
		((DatePicker) search.findViewById(R.id.date)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		search.findViewById(R.id.btn_apply_date).performClick();
	}

	/**
	 * Waits for the search list headed header to offer name; taps the row (single-choice lists)
	 * or leaves it on "All" (instructor and resource lists), and presses SELECT.
	 */
	static void choose(BookingSearchActivity search, int header, String name, boolean tap) {
		ListView list = (ListView) search.findViewById(R.id.lv_search_details);
		// All three conditions must hold together: the list panel is shown, its header is the
		// requested step's, and name is among the rows. Checking only the rows could let a
		// previous step's list pass when it happens to contain the same name.
		idleUntil(() -> search.findViewById(R.id.lv).isShown() && search.getString(header).equals(text(search, R.id.tv_header))
				&& searchRows(search).contains(name));
		if (tap) {
			// The index is read again after the wait so it refers to the adapter that now holds
			// name; with repeated names indexOf picks the first.
			int at = searchRows(search).indexOf(name);
			// performItemClick needs a row view; getView with a null convertView builds a fresh
			// one, and the position doubles as the row id.
			list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		}
		// Pressed in both cases; with tap false nothing was clicked, so whatever the list already
		// had chosen is what gets applied.
		search.findViewById(R.id.btn_apply).performClick();
	}

	/**
	 * Returns each row's getString text in adapter order; an item that is not an
	 * ISearchClassAdapter fails the cast with ClassCastException, and an empty adapter gives an
	 * empty list.
	 */
	static List<String> searchRows(BookingSearchActivity search) {
		ListAdapter adapter = ((ListView) search.findViewById(R.id.lv_search_details)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) rows.add(((ISearchClassAdapter) adapter.getItem(i)).getString());
		return rows;
	}

	/**
	 * Runs the search step by step for tomorrow: category, service, all instructors (when the
	 * service has any: one of them is named), all resources (one named), the duration; then
	 * opens the listing of free slots.
	 */
	static BookingListingActivity search(BookingSearchActivity search, String category, String service,
			String instructor, String resource, String duration) {
		// The date is chosen before NEXT opens the first list, and the choose calls then follow
		// the header order the screen shows; out of order, a call would wait for a header that is
		// not on screen.
		chooseTomorrow(search);
		search.findViewById(R.id.btn_next_search).performClick();
		choose(search, R.string.tv_schedule_category, category, true);
		choose(search, R.string.tv_schedule_service, service, true);
		// Services without instructors, such as court hire, pass null and skip this step;
		// instructor and resource are only required to be offered, never tapped.
		if (instructor != null) choose(search, R.string.tv_schedule_instructor, instructor, false);
		choose(search, R.string.tv_schedule_resources, resource, false);
		choose(search, R.string.tv_schedule_duration, duration, true);
		// The search button is pressed only once it has become visible after the last choice.
		idleUntil(() -> search.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE);
		search.findViewById(R.id.btn_search).performClick();
		BookingListingActivity listing = next(search, BookingListingActivity.class);
		// A search with no free slots never meets this condition, so an empty result stops the
		// test here rather than at a later assertion.
		idleUntil(() -> slots(listing).size() > 0);
		return listing;
	}

	/**
	 * Builds one label per slot: start time, a space, then the provider's name, or the resource's
	 * name when the provider has none (a court gives "08:00 AM Court 1"). A missing list or
	 * adapter gives an empty list, which lets idleUntil poll this before the listing has loaded.
	 */
	static List<String> slots(BookingListingActivity listing) {
		ListView list = (ListView) listing.findViewById(R.id.lv_classes);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			ScheduleInfo slot = (ScheduleInfo) list.getAdapter().getItem(i);
			// Only the provider's name is tested for null; getProvider itself is assumed to return
			// an object.
			String who = slot.getProvider().getProviderName() != null ? slot.getProvider().getProviderName()
					: slot.getResource().getResourceName();
			rows.add(slot.getStartTime() + " " + who);
		}
		return rows;
	}

	/** Taps the slot row and opens its details. */
	static ScheduleDetailActivity openSlot(BookingListingActivity listing, String row) {
		tapSlot(listing, row);
		return next(listing, ScheduleDetailActivity.class);
	}

	static void tapSlot(BookingListingActivity listing, String row) {
		ListView list = (ListView) listing.findViewById(R.id.lv_classes);
		// Looks the row up by the same label slots builds, so callers pass strings such as "09:00
		// AM Dana Brooks".
		int at = slots(listing).indexOf(row);
		// Fails with the labels actually listed when the row is absent, instead of clicking
		// position -1.
		assertTrue(row + " in " + slots(listing), at >= 0);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
	}

	static String text(Activity screen, int id) {
		// The id must name a TextView, or the cast throws ClassCastException.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits for the members who may be booked and taps the one with this name. */
	static void chooseMember(BookingMemberSelectionActivity selection, String name) {
		ListView list = (ListView) selection.findViewById(R.id.lv_members);
		// Member rows load asynchronously, so the tap waits until name appears.
		idleUntil(() -> memberRow(list, name) >= 0);
		// Searched again because the position found inside the wait condition is not kept.
		int at = memberRow(list, name);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
	}

	/**
	 * Linear search by getString that returns the first matching position. It returns -1 when name
	 * is absent or no adapter is set yet, so the wait above keeps polling instead of throwing.
	 */
	static int memberRow(ListView list, String name) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (name.equals(((ISearchClassAdapter) list.getAdapter().getItem(i)).getString())) return i;
		}
		return -1;
	}

	@Test
	public void bookingsAtAClubThatTakesNoneAskForAnotherClub() {
		// Jordan makes Hillcrest his club, which does not let members book appointments online
		ReservationsActivity home = HomeTest.logInToHome();
		// Tapping the club name on home opens the club page, whose action-bar spinner changes the
		// sticky club.
		home.findViewById(R.id.tv_slider_sitename).performClick();
		SiteInfoStickyActivity info = next(home, SiteInfoStickyActivity.class);
		Spinner clubs = (Spinner) info.getActionBar().getCustomView().findViewById(R.id.actionbar_spinner);
		// Waiting for all three clubs keeps the name search below from running past a half-filled
		// adapter.
		idleUntil(() -> clubs.getAdapter() != null && clubs.getAdapter().getCount() == 3);
		int hillcrest = 0;
		while (!"Hillcrest Club".equals(((SiteList) clubs.getAdapter().getItem(hillcrest)).getSiteName())) hillcrest++;
		// Reports a user interaction just before the programmatic selection, as a real touch
		// would.
		info.onUserInteraction();
		clubs.setSelection(hillcrest);
		// Moves on only once the saved StickySiteID preference has changed, so Bookings then opens
		// for the newly chosen club.
		idleUntil(() -> "102".equals(prefs.getString("StickySiteID")));

		HomeTest.chooseInDrawer(info, "Bookings");
		BookingSearchActivity search = next(info, BookingSearchActivity.class);
		// The prompt appears after the screen has loaded, so it is waited for.
		idleUntil(() -> dialogMessage() != null);
		assertEquals(search.getString(R.string.msg_for_different_sch), dialogMessage());
		assertEquals("Select Site", text(search, R.id.tv_scheduled_site));
		messageDialog().dismiss();
		// With no site chosen, NEXT is refused with a toast instead of opening the category list.
		search.findViewById(R.id.btn_next_search).performClick();
		assertEquals("Please select a site", ShadowToast.getTextOfLatestToast());

		// the club row offers the clubs where members may book appointments
		search.findViewById(R.id.ll_site).performClick();
		// Waits on the location header, the same check choose uses, before reading the offered
		// clubs.
		idleUntil(() -> search.findViewById(R.id.lv).isShown() && search.getString(R.string.tv_location).equals(text(search, R.id.tv_header)));
		assertEquals("[Riverside Club, Harbor Point Club]", searchRows(search).toString());
	}

	@Test
	public void searchListsTomorrowsFreeSlotsAndBookingForSelfShowsThere() {
		BookingSearchActivity search = openBookings();
		BookingListingActivity listing = search(search, "Personal Training", "Personal Training 60", "Dana Brooks", "Training Room", "60 Minutes");
		// Riverside: Dana Brooks 9-12 and Sam Ortiz 14-17, hourly, each in the training room
		assertEquals("[09:00 AM Dana Brooks, 10:00 AM Dana Brooks, 11:00 AM Dana Brooks, 02:00 PM Sam Ortiz, "
				+ "03:00 PM Sam Ortiz, 04:00 PM Sam Ortiz]", slots(listing).toString());
		assertEquals("Personal Training 60", text(listing, R.id.tv_service));
		assertEquals("60 Minutes", text(listing, R.id.tv_mins));
		// Resource and fee are read from the adapter item, because the row labels carry only time
		// and person.
		ScheduleInfo first = (ScheduleInfo) ((ListView) listing.findViewById(R.id.lv_classes)).getAdapter().getItem(0);
		assertEquals("Training Room", first.getResource().getResourceName());
		assertEquals("45.00", first.getFees());

		ScheduleDetailActivity detail = openSlot(listing, "09:00 AM Dana Brooks");
		assertEquals("Dana Brooks", text(detail, R.id.tv_sd_instructor_info));
		assertEquals("$45.00", text(detail, R.id.tv_sd_fee_info));
		assertEquals("Training Room", text(detail, R.id.tv_sd_resources_info));
		// Book on this slot goes straight to member selection; no waiver screen comes in between.
		detail.findViewById(R.id.btn_sd_book).performClick();
		BookingMemberSelectionActivity selection = next(detail, BookingMemberSelectionActivity.class);

		// Maya's family membership does not include personal training: the server says why
		chooseMember(selection, "Maya Martin");
		idleUntil(() -> dialogMessage() != null);
		assertEquals("Maya Martin's membership does not include Personal Training 60.", dialogMessage());
		messageDialog().dismiss();

		// The same selection screen is reused after the refusal is dismissed, so a second member
		// is tried on it.
		bookForJordanAndFindTomorrow(selection);
	}

	/**
	 * Books tomorrow's Personal Training 60 slot for Jordan, and finds it among tomorrow's
	 * reservations on the home screen.
	 */
	static void bookForJordanAndFindTomorrow(BookingMemberSelectionActivity selection) {
		chooseMember(selection, "Jordan Martin");
		selection.findViewById(R.id.btn_next).performClick();
		OrderSummaryActivity summary = next(selection, OrderSummaryActivity.class);
		assertEquals("You have made a booking for Personal Training 60", text(summary, R.id.tv_payment_wait));

		summary.findViewById(R.id.btn_ordersummary_ok).performClick();
		ReservationsActivity home = next(summary, ReservationsActivity.class);
		// Today's list is awaited first, with Lunchtime Yoga as its marker, so the swipe acts on a
		// loaded list.
		idleUntil(() -> HomeTest.reservationNames(home).contains("Lunchtime Yoga"));
		// The new booking is for tomorrow, so the list is swiped to the next day before it is
		// checked.
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		assertTrue(HomeTest.reservationNames(home).contains("Personal Training 60"));
		assertTrue(HomeTest.reservationNames(home).contains("Junior Swim"));
	}

	@Test
	public void paidServiceGoesThroughTheWaiverToTheCart() {
		BookingSearchActivity search = openBookings();
		BookingListingActivity listing = search(search, "Massage", "Sports Massage", "Lee Hart", "Treatment Room", "60 Minutes");
		ScheduleDetailActivity detail = openSlot(listing, "10:00 AM Lee Hart");
		detail.findViewById(R.id.btn_sd_book).performClick();
		// Unlike personal training, booking this massage passes through a waiver before member
		// selection.
		ScheduleWaiverActivity waiver = next(detail, ScheduleWaiverActivity.class);
		assertTrue(text(waiver, R.id.tv_desc).startsWith("I confirm that I have no injury"));
		waiver.findViewById(R.id.btn_accept).performClick();
		BookingMemberSelectionActivity selection = next(waiver, BookingMemberSelectionActivity.class);
		chooseMember(selection, "Jordan Martin");
		selection.findViewById(R.id.btn_next).performClick();
		// the fee is paid at booking: the slot goes into the cart, whose total the payment screen shows
		BookingProcessActivity payment = next(selection, BookingProcessActivity.class);
		assertEquals("$40.00", text(payment, R.id.tv_sd_fee_info));
		// The total equals the fee here: 40.00 charged with nothing added.
		assertEquals("$40.00", text(payment, R.id.tv_sd_total_info));
		// SiteID travels as a String extra, so it is compared as text.
		assertEquals("101", payment.getIntent().getStringExtra("SiteID"));
	}

	@Test
	public void courtBookedWithASeriesSaleUsesOneSession() {
		BookingSearchActivity search = openBookings();
		// A null instructor skips the instructor step, which this service does not offer.
		BookingListingActivity listing = search(search, "Court Hire", "Tennis Court", null, "Court 1", "60 Minutes");
		ScheduleDetailActivity detail = openSlot(listing, "08:00 AM Court 1");
		// The detail shows 2 sessions before booking; the assertion after booking expects 1, so
		// the booking uses exactly one.
		assertEquals("2", text(detail, R.id.tv_sd_sereissales_info));
		detail.findViewById(R.id.btn_sd_book).performClick();
		BookingMemberSelectionActivity selection = next(detail, BookingMemberSelectionActivity.class);
		chooseMember(selection, "Jordan Martin");
		selection.findViewById(R.id.btn_next).performClick();
		OrderSummaryActivity summary = next(selection, OrderSummaryActivity.class);
		assertEquals("You have made a booking for Tennis Court", text(summary, R.id.tv_payment_wait));

		// a later look at the other court shows the one session left
		ScheduleDetailActivity again = openSlot(listing, "08:00 AM Court 2");
		assertEquals("1", text(again, R.id.tv_sd_sereissales_info));
	}

	@Test
	public void courtWithoutASeriesSaleOffersToBuyOne() {
		BookingSearchActivity search = openBookings();
		BookingListingActivity listing = search(search, "Court Hire", "Squash Court", null, "Squash Court", "45 Minutes");
		ScheduleDetailActivity detail = openSlot(listing, "05:00 PM Squash Court");
		// With 0 sessions the booking still reaches member selection, but NEXT then brings up a
		// prompt instead of an order summary.
		assertEquals("0", text(detail, R.id.tv_sd_sereissales_info));
		detail.findViewById(R.id.btn_sd_book).performClick();
		BookingMemberSelectionActivity selection = next(detail, BookingMemberSelectionActivity.class);
		chooseMember(selection, "Jordan Martin");
		selection.findViewById(R.id.btn_next).performClick();
		idleUntil(() -> dialogMessage() != null);
		assertEquals(selection.getString(R.string.tv_ss_msg_1), dialogMessage());
	}
}
