package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.Equipment;
import com.fensaro.vanguard.ui.AddParticipantActivity;
import com.fensaro.vanguard.ui.BookingProcessActivity;
import com.fensaro.vanguard.ui.ClassesActivity;
import com.fensaro.vanguard.ui.ClassesDetailActivity;
import com.fensaro.vanguard.ui.ClassesSearchActivity;
import com.fensaro.vanguard.ui.DescriptionActivity;
import com.fensaro.vanguard.ui.EquipmentActivityNewImpl;
import com.fensaro.vanguard.ui.InstructorDetailsActivity;
import com.fensaro.vanguard.ui.OrderSummaryActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;
import com.fensaro.vanguard.ui.WaiverActivity;
import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtering the class timetable, a class's details, and booking a class for the
 * member or a family member (waiver, participant, equipment, then the order summary or payment).
 */
public class ClassBookingTest extends Host {

	// ------------------------------------------------------------------ helpers

	/** Logs jordan in and opens the class timetable of today at the home club. */
	static ClassesActivity openClasses() {
		return openClasses(HomeTest.logInToHome());
	}

	/** Opens today's class timetable of Riverside from the Classes button of home or club page. */
	static ClassesActivity openClasses(Activity from) {
		from.findViewById(R.id.btn_class).performClick();
		ClassesActivity classes = next(from, ClassesActivity.class);
		// Evening Pilates is on today's timetable, so seeing it means the list has loaded.
		idleUntil(() -> classNames(classes).contains("Evening Pilates"));
		return classes;
	}

	/**
	 * Returns an empty list while the list view or its adapter is missing, so it can be polled
	 * before the screen is ready.
	 */
	static List<String> classNames(Activity classes) {
		ListView list = (ListView) classes.findViewById(R.id.lv_classes);
		ListAdapter adapter = list == null ? null : list.getAdapter();
		List<String> names = new ArrayList<String>();
		// The adapter check in the loop condition keeps a missing adapter from throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((ClassScheduleInfo) adapter.getItem(i)).getClassName());
		}
		return names;
	}

	/** Taps the row whose text (ISearchClassAdapter.getString, or class name) is name. */
	static void tapRow(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Rows are either ClassScheduleInfo or ISearchClassAdapter items; any other item type
			// fails the cast.
			String text = item instanceof ClassScheduleInfo ? ((ClassScheduleInfo) item).getClassName()
					: ((ISearchClassAdapter) item).getString();
			if (name.equals(text)) {
				// Builds the row's view itself, so the row need not be laid out on screen. The
				// position is also passed as the row id.
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return;
			}
		}
		// A missing row fails the test here instead of tapping nothing.
		throw new AssertionError("no row " + name);
	}

	static List<String> rowNames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ISearchClassAdapter) list.getAdapter().getItem(i)).getString());
		}
		return names;
	}

	/** Opens the class search from the timetable's filter icon. */
	static ClassesSearchActivity openSearch(ClassesActivity classes) {
		// The filter icon is an options menu item, so it is clicked through the activity's menu.
		shadowOf(classes).clickMenuItem(R.id.menuID);
		ClassesSearchActivity search = next(classes, ClassesSearchActivity.class);
		waitForLoading();
		return search;
	}

	/** Taps a tile of the search grid (0 location, 1 category, 2 class, 3 instructor, 4 date). */
	static void tapTile(ClassesSearchActivity search, int position) {
		GridView grid = (GridView) search.findViewById(R.id.gv_top_buttons);
		// Passes the tile's position as its id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/**
	 * Taps a tile whose list the server answers, waits for the list, chooses name in it and
	 * applies; returns the names the list offered.
	 */
	static List<String> chooseInList(ClassesSearchActivity search, int tile, String name) {
		tapTile(search, tile);
		ListView list = (ListView) search.findViewById(R.id.lv_search_details);
		// The panel first shows up empty; this waits until it is visible and the server's rows
		// have arrived.
		idleUntil(() -> search.findViewById(R.id.lv).getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
		List<String> shown = rowNames(list);
		tapRow(list, name);
		search.findViewById(R.id.btn_apply).performClick();
		// Apply closes the list panel.
		assertEquals(View.GONE, search.findViewById(R.id.lv).getVisibility());
		return shown;
	}

	/** Presses Search and hands the filter back to the timetable, as the system does. */
	static void search(ClassesActivity classes, ClassesSearchActivity search) {
		search.findViewById(R.id.btn_search).performClick();
		// Search finishes the screen right away.
		assertTrue(search.isFinishing());
		// Robolectric does not deliver the result on its own, so the filter is passed to the
		// timetable by hand.
		shadowOf(classes).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
	}

	/** Taps a class of the timetable and waits for its details (description loaded). */
	static ClassesDetailActivity openClass(ClassesActivity classes, String name) {
		tapRow((ListView) classes.findViewById(R.id.lv_classes), name);
		ClassesDetailActivity detail = next(classes, ClassesDetailActivity.class);
		TextView description = (TextView) detail.findViewById(R.id.tv_description_detail);
		// The details are ready only once the description text has loaded.
		idleUntil(() -> description.getText().length() > 0);
		waitForLoading();
		return detail;
	}

	/** The timetable of tomorrow. */
	static ClassesActivity openClassesTomorrow() {
		return openClassesTomorrow(HomeTest.logInToHome());
	}

	static ClassesActivity openClassesTomorrow(Activity from) {
		ClassesActivity classes = openClasses(from);
		swipeToNextDay((ListView) classes.findViewById(R.id.lv_classes));
		// Junior Swim is on tomorrow's timetable, so it confirms the swipe has loaded the next
		// day.
		idleUntil(() -> classNames(classes).contains("Junior Swim"));
		return classes;
	}

	/** Books from the class details up to the participant list, accepting a waiver if any. */
	static AddParticipantActivity pressBook(ClassesDetailActivity detail, boolean waiver) {
		detail.findViewById(R.id.btn_book).performClick();
		Activity from = detail;
		// Only classes with a waiver, such as Junior Swim, show the waiver screen between details
		// and participants.
		if (waiver) {
			WaiverActivity w = next(detail, WaiverActivity.class);
			assertEquals("I confirm the participant can stay afloat unaided and follows the coach's directions in the pool.",
					((TextView) w.findViewById(R.id.tv_desc)).getText().toString());
			w.findViewById(R.id.btn_accept).performClick();
			// The participant screen is then opened from the waiver screen, not from the details.
			from = w;
		}
		AddParticipantActivity participants = next(from, AddParticipantActivity.class);
		waitForLoading();
		return participants;
	}

	static ListView members(AddParticipantActivity participants) {
		ListView list = (ListView) participants.findViewById(R.id.lv_members);
		// The member list loads after the screen opens.
		idleUntil(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void searchNarrowsTheTimetableByCategoryClassAndInstructor() {
		ClassesActivity classes = openClasses();
		ClassesSearchActivity search = openSearch(classes);

		List<String> categories = chooseInList(search, 1, "Mind and Body");
		assertEquals("[All Categories, Cycling, Mind and Body, Aquatics, Strength and Cardio]", categories.toString());
		List<String> types = chooseInList(search, 2, "Yoga");
		assertEquals("[All Classes, Pilates, Yoga]", types.toString());
		// Yoga at Riverside is taught by Sam Ortiz (today) and Lee Hart (in two days).
		List<String> instructors = chooseInList(search, 3, "Sam Ortiz");
		assertEquals("[All Instructors, Sam Ortiz, Lee Hart]", instructors.toString());
		assertEquals("Sam Ortiz", ((TextView) search.findViewById(R.id.tv_instructor_info)).getText().toString());

		search(classes, search);
		// The timetable reloads after the filter, so this waits for the single match.
		idleUntil(() -> classNames(classes).size() == 1);
		assertEquals("[Lunchtime Yoga]", classNames(classes).toString());
	}

	@Test
	public void classDetailsShowTheDescriptionSeriesSalesAndInstructor() {
		ClassesActivity classes = openClasses();
		ClassesDetailActivity detail = openClass(classes, "Lunchtime Yoga");

		assertEquals("Flowing yoga sequences for strength, balance and a calm mind.",
				((TextView) detail.findViewById(R.id.tv_description_detail)).getText().toString());
		// jordan has three Yoga sessions left in his series sales
		idleUntil(() -> detail.findViewById(R.id.ll_member_ss).getVisibility() == View.VISIBLE);
		assertEquals("3", ((TextView) detail.findViewById(R.id.tv_member_ss_info)).getText().toString());

		detail.findViewById(R.id.tv_participant_name).performClick();
		InstructorDetailsActivity bio = next(detail, InstructorDetailsActivity.class);
		// The instructor's bio address is baseurl with "/bio/302" added.
		assertEquals(bio.getString(R.string.baseurl) + "/bio/302", bio.getIntent().getStringExtra("biourl"));

		detail.findViewById(R.id.rl_class_des).performClick();
		DescriptionActivity description = next(detail, DescriptionActivity.class);
		assertEquals("Flowing yoga sequences for strength, balance and a calm mind.",
				((TextView) description.findViewById(R.id.tv_description_detail)).getText().toString());
	}

	@Test
	public void freeClassBookedForSelfWithABikeShowsOnTheHomeScreen() {
		ClassesActivity classes = openClassesTomorrow();
		ClassesDetailActivity detail = openClass(classes, "Morning Cycle");
		bookMorningCycleForJordan(pressBook(detail, false));
	}

	/**
	 * Books tomorrow's Morning Cycle from its participant list for Jordan on Bike 11, and finds it
	 * among tomorrow's reservations on the home screen.
	 */
	static void bookMorningCycleForJordan(AddParticipantActivity participants) {
		ListView members = members(participants);
		assertEquals("[Jordan Martin, Maya Martin]", rowNames(members).toString());
		tapRow(members, "Jordan Martin");
		participants.findViewById(R.id.btn_next).performClick();

		// Group cycling needs a bike: the plan shows the six bikes, all free tomorrow.
		EquipmentActivityNewImpl plan = next(participants, EquipmentActivityNewImpl.class);
		ViewGroup bikes = (ViewGroup) plan.findViewById(R.id.rl_plotting);
		// The plan lays out one child per bike, six in all.
		assertEquals(6, bikes.getChildCount());
		View bike11 = null;
		for (int i = 0; i < bikes.getChildCount(); i++) {
			View tile = bikes.getChildAt(i).findViewById(R.id.rl_equp);
			// Each bike tile carries its Equipment as its tag; the bike is found by name, not by
			// position.
			if ("Bike 11".equals(((Equipment) tile.getTag()).getEquipmentName())) bike11 = tile;
		}
		assertNotNull(bike11);
		bike11.performClick();
		plan.findViewById(R.id.btn_next).performClick();

		OrderSummaryActivity summary = next(plan, OrderSummaryActivity.class);
		assertEquals("You have made a booking for Morning Cycle",
				((TextView) summary.findViewById(R.id.tv_payment_wait)).getText().toString());
		waitForLoading(); // the confirmation mail
		summary.findViewById(R.id.btn_ordersummary_ok).performClick();

		ReservationsActivity home = next(summary, ReservationsActivity.class);
		idleUntil(() -> HomeTest.reservationNames(home).contains("Lunchtime Yoga"));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		// Junior Swim shows that tomorrow's list has loaded before looking for the new booking.
		idleUntil(() -> HomeTest.reservationNames(home).contains("Junior Swim"));
		assertTrue(HomeTest.reservationNames(home).contains("Morning Cycle"));
	}

	@Test
	public void classWithAFeeForSelfGoesThroughTheWaiverToPayment() {
		ClassesActivity classes = openClassesTomorrow();
		ClassesDetailActivity detail = openClass(classes, "Junior Swim");
		AddParticipantActivity participants = pressBook(detail, true);
		tapRow(members(participants), "Jordan Martin");
		participants.findViewById(R.id.btn_next).performClick();

		// The swimming fee goes into the cart, and the booking continues with the payment.
		Intent[] started = new Intent[1];
		// A lambda can only capture effectively final variables, so the one-slot array carries the
		// started Intent out of the poll.
		idleUntil(() -> (started[0] = nextStartedScreen(participants)) != null);
		Intent payment = started[0];
		assertEquals(BookingProcessActivity.class.getName(), payment.getComponent().getClassName());
		// The total travels as a string extra and is compared as a number, within 0.001.
		assertEquals(8.0, Double.parseDouble(payment.getStringExtra("TotalAmount")), 0.001);
		assertEquals("101", payment.getStringExtra("SiteID"));
	}

	@Test
	public void familyMemberAlreadyBookedCannotBeChosen() {
		ClassesActivity classes = openClassesTomorrow();
		ClassesDetailActivity detail = openClass(classes, "Junior Swim");
		AddParticipantActivity participants = pressBook(detail, true);
		tapRow(members(participants), "Maya Martin");
		// Maya already holds a place, so tapping her row shows a message instead of selecting her.
		assertEquals("Maya Martin is already booked into this class.", dialogMessage());
	}
}
