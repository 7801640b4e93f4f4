/*
 * Exercises the member's reservation screens from end to end. It covers cancelling a class from
 * the home list, refusing a cancel that is too close to the start, changing a class's equipment, a
 * program's class dates, and cancelling a program enrollment. It also covers the My Account
 * reservation search, its date checks, and a camp found through it. Shared static steps fill in
 * and run the search, and find rows either in the home list or in the sectioned result list, where
 * header rows are skipped. After a detail screen finishes with RESULT_OK, the test passes that
 * result back to the opening screen with receiveResult, which is what makes the list reload.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.Camps;
import com.fensaro.vanguard.dataobjects.transfer.Equipment;
import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;
import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.ui.CampsDetailsActivity;
import com.fensaro.vanguard.ui.ChangeEquipmentActivity;
import com.fensaro.vanguard.ui.MyAccountsActivity;
import com.fensaro.vanguard.ui.MyAccountsReservationDetailActivity;
import com.fensaro.vanguard.ui.ProgramReservationDetailActivity;
import com.fensaro.vanguard.ui.ProgramsClassesListActivty;
import com.fensaro.vanguard.ui.ReservationDetailActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;
import com.fensaro.vanguard.ui.ReservatonsSectionedActivity;
import com.fensaro.vanguard.ui.SearchReservationsActivity;
import com.fensaro.vanguard.ui.SearchReservationsListActivity;
import com.fensaro.vanguard.ui.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Cancelling a class or a booking, changing a class's equipment, viewing and
 * cancelling a program enrollment, searching one's reservations and viewing a camp enrollment.
 */
public class ReservationManagementTest extends Host {

	// ---------------------------------------------------------------- the home list

	/** Taps the home row with this name and opens the screen it starts. */
	static <T extends Activity> T openFromHome(ReservationsActivity home, String name, Class<T> type) {
		// Rows are matched by schedule name, or by program name when the schedule name is null.
		// The first match is clicked through a freshly built row view, with its position used as
		// both position and id, and the screen it opens is returned. A name that is in no row
		// fails the test.
		ListView list = (ListView) home.findViewById(R.id.lv_classes);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			MemberScheduleInfo info = (MemberScheduleInfo) adapter.getItem(i);
			if (name.equals(info.getScheduleName() != null ? info.getScheduleName() : info.getProgramName())) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return next(home, type);
			}
		}
		throw new AssertionError("no home row " + name);
	}

	/**
	 * Unlike openFromHome, this matches only the schedule name and returns null when no row has
	 * it, so a row known only by its program name is never found here.
	 */
	static MemberScheduleInfo homeRow(ReservationsActivity home, String name) {
		ListAdapter adapter = ((ListView) home.findViewById(R.id.lv_classes)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			MemberScheduleInfo info = (MemberScheduleInfo) adapter.getItem(i);
			if (name.equals(info.getScheduleName())) return info;
		}
		return null;
	}

	/**
	 * The id must belong to a TextView on this screen; any other view fails the cast.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Presses the positive button of the confirmation (AlertDialog) on screen. */
	static void confirm() {
		// Takes the latest AlertDialog that Robolectric recorded. Asserting that it is showing
		// keeps the test from pressing a dialog left over from an earlier step.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	// ---------------------------------------------------------------- the reservation search

	/** Sets one of the search's dates to today + days through its date panel. */
	static void pickDate(SearchReservationsActivity search, int row, int days) {
		// Tapping the row opens the date panel, which has to happen before the shared picker and
		// its apply button are used for that row.
		search.findViewById(row).performClick();
		// DatePicker months start at 0, so the java.time month (1 to 12) is lowered by one; March,
		// month 3, goes in as 2.
		LocalDate day = LocalDate.now().plusDays(days);
		((DatePicker) search.findViewById(R.id.date)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		search.findViewById(R.id.btn_apply_date).performClick();
	}

	/** Sets the related-accounts switch as a member does, by tapping it until it shows the value. */
	static void includeRelated(SearchReservationsActivity search, boolean related) {
		// One tap, then a second tap only if the state is still wrong, leaves the switch at the
		// wanted value whatever it started at. For example, a checked switch asked for true goes
		// off after the first tap and back on after the second. Each tap goes through the switch's
		// click handling, as a member's tap would.
		Switch toggle = (Switch) search.findViewById(R.id.relatedaccnswitch);
		toggle.performClick();
		if (toggle.isChecked() != related) toggle.performClick();
	}

	static SearchReservationsActivity openSearch() {
		// Opens My Account for the fixed test member and presses its reservations button;
		// searchModule and the date-check test both start from here.
		MyAccountsActivity account = AccountTest.openMyAccount("jmartin", "Court2024");
		account.findViewById(R.id.btn_reservation).performClick();
		return next(account, SearchReservationsActivity.class);
	}

	/** Searches jordan's reservations from today to today + days and opens one module's list. */
	static ReservatonsSectionedActivity searchModule(int days, boolean related, int moduleButton) {
		SearchReservationsActivity search = openSearch();
		// The from date is always today and the to date is today + days, so passing 7 searches
		// from today to a week ahead.
		pickDate(search, R.id.ll_from_date, 0);
		pickDate(search, R.id.ll_to_date, days);
		includeRelated(search, related);
		search.findViewById(R.id.btn_done).performClick();
		SearchReservationsListActivity modules = next(search, SearchReservationsListActivity.class);
		modules.findViewById(moduleButton).performClick();
		ReservatonsSectionedActivity list = next(modules, ReservatonsSectionedActivity.class);
		// The module list loads its rows after it opens, so callers get it only once loading has
		// settled.
		waitForLoading();
		return list;
	}

	/** The list's rows that are not day headers. */
	static List<Object> items(ReservatonsSectionedActivity screen) {
		// Rows whose view type is 1 are treated as day headers. Every other row counts as an item,
		// so index 0 is the first reservation whatever header comes before it.
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv_reservations)).getAdapter();
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) != 1) items.add(adapter.getItem(i));
		}
		return items;
	}

	static <T extends Activity> T openItem(ReservatonsSectionedActivity screen, int item, Class<T> type) {
		ListView list = (ListView) screen.findViewById(R.id.lv_reservations);
		ListAdapter adapter = list.getAdapter();
		// n counts only the non-header rows seen so far, and the short circuit increments it only
		// for those rows. With rows [header, A, header, B], item 1 matches at adapter position 3.
		for (int i = 0, n = -1; i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) != 1 && ++n == item) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return next(screen, type);
			}
		}
		throw new AssertionError("no item " + item);
	}

	@Test
	public void cancellingAClassRemovesItFromTheHomeList() {
		ReservationsActivity home = HomeTest.logInToHome();
		// Waiting on a row known to be on the first day shown makes sure that day has loaded
		// before the swipe to the next day.
		idleUntil(() -> HomeTest.reservationNames(home).contains("Lunchtime Yoga"));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		assertTrue(HomeTest.reservationNames(home).contains("Junior Swim"));

		ReservationDetailActivity detail = openFromHome(home, "Junior Swim", ReservationDetailActivity.class);
		waitForLoading();
		assertEquals("Maya Martin", text(detail, R.id.tv_participant_name));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
		detail.findViewById(R.id.btn_cancel).performClick();
		confirm();
		// The cancel completes asynchronously, so the test waits for the detail screen to finish
		// itself before reading its result code.
		idleUntil(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		// the home list asks again for the day, which no longer has the class
		shadowOf(home).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
		waitForLoading();
		assertFalse(HomeTest.reservationNames(home).contains("Junior Swim"));
	}

	@Test
	public void classTooCloseToItsStartCannotBeCancelled() {
		// Aqua Fitness can be cancelled up to 72 hours before; Priya's class is in two days
		ReservationsActivity home = HomeTest.logInToHome("pchen", "Lane7pool");
		idleUntil(() -> HomeTest.reservationNames(home).contains("Adult Stroke Clinic"));
		// Two swipes move the list two days ahead, to the day of the class.
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		ReservationDetailActivity detail = openFromHome(home, "Aqua Fit", ReservationDetailActivity.class);
		waitForLoading();
		detail.findViewById(R.id.btn_cancel).performClick();
		assertEquals("Aqua Fitness reservations can only be cancelled up to 72 hours before they start.",
				dialogMessage());
		// no confirmation is asked for
		AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
		// Either no alert was ever created, or the latest one is not showing; both mean the member
		// was not asked to confirm.
		assertTrue(confirmation == null || !confirmation.isShowing());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void cancellingABookingFoundInTheReservationSearch() {
		// Searches bookings from today to a week ahead, without related accounts.
		ReservatonsSectionedActivity bookings = searchModule(7, false, R.id.btn_bookinfs);
		assertEquals("Personal Training", ((MyaccountsReservationsInfo) items(bookings).get(0)).getScheduleName());

		MyAccountsReservationDetailActivity detail = openItem(bookings, 0, MyAccountsReservationDetailActivity.class);
		waitForLoading();
		assertEquals("Hillcrest Club", text(detail, R.id.tv_class_type));
		detail.findViewById(R.id.btn_cancel).performClick();
		// no cancellation fee for this service: the booking is cancelled at once
		confirm();
		idleUntil(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		// the search runs again and finds nothing left
		shadowOf(bookings).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
		// A reload that finds nothing makes the list screen close itself with a toast, so the test
		// waits for it to finish before reading the toast.
		idleUntil(bookings::isFinishing);
		assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
	}

	/** Opens Priya's Morning Cycle of tomorrow (Bike 13) and its change-equipment screen. */
	static ChangeEquipmentActivity openChangeEquipment(ReservationsActivity home, ReservationDetailActivity[] detail) {
		// detail works as an out parameter: the one-element array gives the caller the detail
		// screen as well as the return value, because the caller needs it to pass the change
		// result back.
		idleUntil(() -> HomeTest.reservationNames(home).contains("Adult Stroke Clinic"));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		detail[0] = openFromHome(home, "Morning Cycle", ReservationDetailActivity.class);
		waitForLoading();
		assertEquals("Bike 13", text(detail[0], R.id.tv_eqname_info));
		View change = detail[0].findViewById(R.id.tv_change_equipment);
		assertEquals(View.VISIBLE, change.getVisibility());
		change.performClick();
		ChangeEquipmentActivity equipment = next(detail[0], ChangeEquipmentActivity.class);
		waitForLoading();
		return equipment;
	}

	static View tile(ChangeEquipmentActivity screen, String name) {
		// Each child of the plan holds one tile whose tag is its Equipment. The first tile whose
		// name matches is returned, and a missing name fails the test.
		ViewGroup plan = (ViewGroup) screen.findViewById(R.id.rl_plotting);
		for (int i = 0; i < plan.getChildCount(); i++) {
			View tile = plan.getChildAt(i).findViewById(R.id.rl_equp);
			if (name.equals(((Equipment) tile.getTag()).getEquipmentName())) return tile;
		}
		throw new AssertionError("no equipment " + name);
	}

	@Test
	public void changingTheEquipmentOfAClass() {
		ReservationsActivity home = HomeTest.logInToHome("pchen", "Lane7pool");
		ReservationDetailActivity[] detail = new ReservationDetailActivity[1];
		ChangeEquipmentActivity equipment = openChangeEquipment(home, detail);
		// the studio's six bikes; Bike 13 is Priya's (ticked)
		assertEquals(6, ((ViewGroup) equipment.findViewById(R.id.rl_plotting)).getChildCount());
		assertEquals(View.VISIBLE, tile(equipment, "Bike 13").findViewById(R.id.iv_check).getVisibility());

		// Tapping another tile selects it, and Change then submits that selection.
		tile(equipment, "Bike 14").performClick();
		equipment.findViewById(R.id.btn_change).performClick();
		idleUntil(() -> "Equipment changed successfully".equals(dialogMessage()));
		// Pressing the success dialog's left button closes the screen, and the chosen name is
		// returned in the MESSAGE extra.
		pressDialogLeftButton();
		assertTrue(equipment.isFinishing());
		Intent result = shadowOf(equipment).getResultIntent();
		assertEquals("Bike 14", result.getStringExtra("MESSAGE"));

		// The detail screen takes its equipment text from this result, so the real result code and
		// intent are passed back for the next assertion to check.
		shadowOf(detail[0]).receiveResult(equipment.getIntent(), shadowOf(equipment).getResultCode(), result);
		assertEquals("Bike 14", text(detail[0], R.id.tv_eqname_info));
		// leaving the details, the home list asks again and shows the new bike
		shadowOf(detail[0]).clickMenuItem(android.R.id.home);
		assertEquals(Activity.RESULT_OK, shadowOf(detail[0]).getResultCode());
		shadowOf(home).receiveResult(detail[0].getIntent(), Activity.RESULT_OK, null);
		waitForLoading();
		assertEquals("Bike 14", homeRow(home, "Morning Cycle").getEquipmentName());
	}

	@Test
	public void changeWithoutChoosingEquipmentIsRefused() {
		// A new array is passed because this test never uses the detail screen.
		ChangeEquipmentActivity equipment = openChangeEquipment(HomeTest.logInToHome("pchen", "Lane7pool"),
				new ReservationDetailActivity[1]);
		// Change is pressed without tapping any tile, so only the currently held bike is ticked.
		equipment.findViewById(R.id.btn_change).performClick();
		assertEquals(equipment.getString(R.string.tv_equip_error_msg), dialogMessage());
		assertFalse(equipment.isFinishing());
	}

	@Test
	public void programFoundInTheSearchListsItsClassDates() {
		ReservatonsSectionedActivity programs = searchModule(7, false, R.id.btn_programs);
		ProgramList first = (ProgramList) items(programs).get(0);
		assertEquals("Tennis Basics", first.getProgramName());

		ProgramReservationDetailActivity detail = openItem(programs, 0, ProgramReservationDetailActivity.class);
		assertEquals("Riverside Club", text(detail, R.id.tv_pr_site_name));
		assertEquals("Mon,Wed,Fri", text(detail, R.id.tv_pr_days_info));
		assertEquals("06:00 PM - 07:00 PM", text(detail, R.id.tv_pr_time_info));
		// A program opened from the search has no cancel button showing; only its class list can
		// be opened.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_programs_cancel).getVisibility());
		detail.findViewById(R.id.btn_programs_book).performClick();

		ProgramsClassesListActivty classes = next(detail, ProgramsClassesListActivty.class);
		ListView list = (ListView) classes.findViewById(R.id.lv_classes);
		idleUntil(() -> list.getAdapter().getCount() > 0);
		// the program meets on Mondays, Wednesdays and Fridays from a week ago to three weeks ahead
		int meetings = 0;
		// Counts Mondays, Wednesdays and Fridays from today - 7 to today + 21 inclusive, which is
		// 29 days, or four whole weeks plus one day. The extra day falls on today's weekday, so
		// the count is 13 when today is a Monday, Wednesday or Friday and 12 otherwise.
		for (LocalDate d = LocalDate.now().minusDays(7); !d.isAfter(LocalDate.now().plusDays(21)); d = d.plusDays(1)) {
			DayOfWeek w = d.getDayOfWeek();
			if (w == DayOfWeek.MONDAY || w == DayOfWeek.WEDNESDAY || w == DayOfWeek.FRIDAY) meetings++;
		}
		assertEquals(meetings, list.getAdapter().getCount());
		ProgramClassList meeting = (ProgramClassList) list.getAdapter().getItem(0);
		assertEquals("Lee Hart", meeting.getInstructor());
		assertEquals("Court 2", meeting.getResource());
	}

	@Test
	public void cancellingAWaitListedProgramEnrollment() {
		ReservationsActivity home = HomeTest.logInToHome("pchen", "Lane7pool");
		idleUntil(() -> HomeTest.reservationNames(home).contains("Adult Stroke Clinic"));
		ProgramReservationDetailActivity detail = openFromHome(home, "Adult Stroke Clinic",
				ProgramReservationDetailActivity.class);
		assertEquals("Priya Chen", text(detail, R.id.tv_pr_participant_info));
		detail.findViewById(R.id.btn_programs_cancel).performClick();
		assertEquals(detail.getString(R.string.msg_cancel_program), dialogMessage());
		// This cancel asks through the custom dialog rather than an AlertDialog, so its right
		// action is pressed directly instead of calling confirm().
		messageDialog().findViewById(CustomDialog.DIALOG_ACTION_RIGHT).performClick();
		idleUntil(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals("Cancel Booking Successful", ShadowToast.getTextOfLatestToast());

		// the program met every day; from now on it is no longer on Priya's list
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		assertFalse(HomeTest.reservationNames(home).contains("Adult Stroke Clinic"));
	}

	@Test
	public void searchingClassesListsTheMembersOwnAndOpensOne() {
		ReservatonsSectionedActivity classes = searchModule(7, false, R.id.btn_classes);
		List<String> names = new ArrayList<String>();
		for (Object item : items(classes)) names.add(((MyaccountsReservationsInfo) item).getScheduleName());
		// Maya's Junior Swim tomorrow is left out: related accounts are not included
		assertEquals(List.of("Morning Cycle", "Lunchtime Yoga"), names);

		// Item 1 is the second non-header row, which is Lunchtime Yoga in the order asserted
		// above.
		MyAccountsReservationDetailActivity detail = openItem(classes, 1, MyAccountsReservationDetailActivity.class);
		waitForLoading();
		assertEquals("Lunchtime Yoga", text(detail, R.id.tv_class_info));
		assertEquals("Sam Ortiz", text(detail, R.id.tv_instructor_info));
		assertEquals("12:15 PM - 01:00 PM", text(detail, R.id.tv_time_info));
		assertEquals("45 Minutes", text(detail, R.id.tv_duration_info));
		// The date is shown with a two-digit year, so it is compared with today formatted the same
		// way.
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yy")), text(detail, R.id.tv_date_info));
	}

	@Test
	public void searchNeedsBothDatesInOrderAndAtMostAYearApart() {
		SearchReservationsActivity search = openSearch();
		// Done is pressed after each step, and the expected toast moves through missing from date,
		// missing to date, to before from, and more than a year apart.
		search.findViewById(R.id.btn_done).performClick();
		assertEquals("Please Enter From Date", ShadowToast.getTextOfLatestToast());
		pickDate(search, R.id.ll_from_date, 5);
		search.findViewById(R.id.btn_done).performClick();
		assertEquals("Please Enter To Date", ShadowToast.getTextOfLatestToast());
		// A to date of today + 1 is earlier than the from date of today + 5.
		pickDate(search, R.id.ll_to_date, 1);
		search.findViewById(R.id.btn_done).performClick();
		assertEquals("From Date is greater than To Date", ShadowToast.getTextOfLatestToast());
		// one year and one month after the from date, on the same day of the month
		pickDate(search, R.id.ll_to_date, (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusDays(5).plusYears(1).plusMonths(1)));
		search.findViewById(R.id.btn_done).performClick();
		assertEquals("To Date cannot exceed more than a year from the selected From date",
				ShadowToast.getTextOfLatestToast());
		// None of the rejected searches starts the results screen.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void campEnrollmentOfAFamilyMemberShowsItsGroup() {
		// Related accounts are included, so enrollments of the member's related accounts are
		// listed too.
		ReservatonsSectionedActivity camps = searchModule(7, true, R.id.btn_camp);
		Camps camp = (Camps) items(camps).get(0);
		assertEquals("Maya Martin", camp.getCamperName());

		CampsDetailsActivity detail = openItem(camps, 0, CampsDetailsActivity.class);
		assertEquals("Spring Break Camp - Week 1", text(detail, R.id.tv_class_info));
		assertEquals("Harbor Point Club", text(detail, R.id.tv_class_type));
		DateTimeFormatter shown = DateTimeFormatter.ofPattern("MM-dd-yyyy");
		// The camp runs from today + 5 to today + 9, and both ends are shown month-day-year and
		// read from tv_participant_name.
		assertEquals(LocalDate.now().plusDays(5).format(shown) + " - " + LocalDate.now().plusDays(9).format(shown),
				text(detail, R.id.tv_participant_name));
		// The group name arrives after the screen is set up, so the test waits for it instead of
		// asserting at once.
		idleUntil(() -> "Dolphins".equals(text(detail, R.id.tv_date_info)));
	}
}
