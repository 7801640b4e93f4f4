/*
 * Walks from the home screen to the programs hub, then through a category and a course to a
 * program list, into a program's details, and on to booking. Static helpers chain these steps,
 * each calling next() on the screen that was tapped. Each helper then waits until the list that
 * screen fills has rows. HomeTest supplies the login and the home screen's reservations, and
 * ProgramsTest supplies the category names. A free program ends at the order summary and a
 * reservation on the home screen. A program with a fee needs its required fields and ends at the
 * checkout screen.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.BuddyList;
import com.fensaro.vanguard.dataobjects.transfer.CourseList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramFiler;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.ui.AdditionalInfoActivity;
import com.fensaro.vanguard.ui.BookingProcessActivity;
import com.fensaro.vanguard.ui.CourseListProgramsActivity;
import com.fensaro.vanguard.ui.MemberSelectionActivity;
import com.fensaro.vanguard.ui.OrderSummaryActivity;
import com.fensaro.vanguard.ui.ProgramDetailActivity;
import com.fensaro.vanguard.ui.ProgramWaiverActivity;
import com.fensaro.vanguard.ui.ProgramsActivity;
import com.fensaro.vanguard.ui.ProgramsClassesListActivty;
import com.fensaro.vanguard.ui.ProgramsListActivity;
import com.fensaro.vanguard.ui.ProgramsSearchActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browsing and searching programs, a program's details and session dates, and
 * registering the member or a family member for one (free: enrolled at once; with a fee: to the
 * cart and checkout).
 */
public class ProgramRegistrationTest extends Host {

	/** Logs in and opens the programs hub from the home screen, its categories loaded. */
	static ProgramsActivity programsHub() {
		return programsHub(HomeTest.logInToHome());
	}

	/** Opens the programs hub from the Programs button of the home screen or a club page. */
	static ProgramsActivity programsHub(Activity from) {
		from.findViewById(R.id.btn_program).performClick();
		ProgramsActivity programs = next(from, ProgramsActivity.class);
		GridView grid = (GridView) programs.findViewById(R.id.gridview_programs);
		// The hub fills its grid after opening; searching for a tile before the adapter has items
		// would not find the category.
		idleUntil(() -> grid.getAdapter().getCount() > 0);
		return programs;
	}

	/** From the hub: taps the category's tile, then the course's row; returns the program list. */
	static ProgramsListActivity programsOfCourse(ProgramsActivity programs, String category, String course) {
		GridView grid = (GridView) programs.findViewById(R.id.gridview_programs);
		// The result of indexOf is not checked for -1, so the category must match a tile's name
		// exactly.
		int tile = ProgramsTest.categoryNames(grid).indexOf(category);
		// The tile's view is built from the adapter and passed with the tile index as both
		// position and id.
		grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
		CourseListProgramsActivity courses = next(programs, CourseListProgramsActivity.class);
		ExpandableListView list = (ExpandableListView) courses.findViewById(R.id.expandablelist_editquestion);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		idleUntil(() -> adapter.getGroupCount() > 0);
		// Keeps the last group whose course name matches; it stays -1 if none matches, and
		// getGroupView is then asked for group -1.
		int row = -1;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (((CourseList) adapter.getGroup(i)).getCourseName().equals(course)) row = i;
		}
		// The click is made on the group_rel_course view inside the freshly built group view, not
		// through the ExpandableListView.
		adapter.getGroupView(row, false, null, list).findViewById(R.id.group_rel_course).performClick();
		// Resolves to this class's loaded overload, which waits for rows in lv_program.
		return loaded(next(courses, ProgramsListActivity.class));
	}

	static ProgramsListActivity loaded(ProgramsListActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.lv_program);
		// Returns once the first row exists; it does not wait for any later rows.
		idleUntil(() -> rows.getAdapter().getCount() > 0);
		return list;
	}

	static List<String> programNames(ProgramsListActivity list) {
		ListAdapter adapter = ((ListView) list.findViewById(R.id.lv_program)).getAdapter();
		List<String> names = new ArrayList<String>();
		// Each item must be a ProgramList; names keep the adapter's order, so tests compare them
		// as an ordered list.
		for (int i = 0; i < adapter.getCount(); i++) names.add(((ProgramList) adapter.getItem(i)).getProgramName());
		return names;
	}

	/** Opens the details of the course's first program. */
	static ProgramDetailActivity programDetail(String category, String course) {
		return programDetail(programsHub(), category, course);
	}

	static ProgramDetailActivity programDetail(ProgramsActivity programs, String category, String course) {
		ProgramsListActivity list = programsOfCourse(programs, category, course);
		ListView rows = (ListView) list.findViewById(R.id.lv_program);
		// Clicks the view the adapter builds for position 0 directly, without going through the
		// ListView's item click.
		rows.getAdapter().getView(0, null, rows).performClick();
		return next(list, ProgramDetailActivity.class);
	}

	/** Books from the details: the waiver is accepted when the course has one; the member list loaded. */
	static MemberSelectionActivity memberSelection(String category, String course, boolean waiver) {
		ProgramDetailActivity detail = programDetail(category, course);
		detail.findViewById(R.id.btn_programs_book).performClick();
		Activity from = detail;
		// When the course has a waiver, the member screen is started from the waiver screen, so
		// that screen is the one handed to next().
		if (waiver) {
			ProgramWaiverActivity waiverScreen = next(detail, ProgramWaiverActivity.class);
			waiverScreen.findViewById(R.id.btn_accept).performClick();
			from = waiverScreen;
		}
		MemberSelectionActivity members = next(from, MemberSelectionActivity.class);
		ListView list = (ListView) members.findViewById(R.id.lv_members);
		// A count above 1 means at least two member rows have loaded.
		idleUntil(() -> list.getAdapter().getCount() > 1);
		return members;
	}

	@Test
	public void searchByInstructorAndAgesListsTheSitesMatchingPrograms() {
		ProgramsActivity programs = programsHub();
		// The search screen opens from the hub's options menu item programID.
		shadowOf(programs).clickMenuItem(R.id.programID);
		ProgramsSearchActivity search = next(programs, ProgramsSearchActivity.class);
		search.findViewById(R.id.btn_pds_instructor_list).performClick();
		ListView instructors = (ListView) search.findViewById(R.id.lv_search_details);
		idleUntil(() -> instructors.getAdapter().getCount() > 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < instructors.getAdapter().getCount(); i++) {
			names.add(((ProgramFiler) instructors.getAdapter().getItem(i)).getEmployeeName());
		}
		// The list starts with an All entry ahead of the instructors.
		assertEquals(Arrays.asList("All", "Lee Hart", "Sam Ortiz"), names);
		// Position 2 is the third entry checked above, the second instructor.
		instructors.performItemClick(instructors.getAdapter().getView(2, null, instructors), 2, 2);
		search.findViewById(R.id.btn_apply).performClick();
		// Apply writes the chosen instructor back onto the button that opened the list.
		assertEquals("Sam Ortiz", ((TextView) search.findViewById(R.id.btn_pds_instructor_list)).getText().toString());
		((EditText) search.findViewById(R.id.et_pds_from)).setText("6");
		((EditText) search.findViewById(R.id.et_pds_to)).setText("10");
		search.findViewById(R.id.btn_pds_done).performClick();

		assertTrue(search.isFinishing());
		// The finished search's result code and intent are handed to the hub as an activity
		// result, and the hub then opens the matching program list.
		shadowOf(programs).receiveResult(search.getIntent(), shadowOf(search).getResultCode(),
				shadowOf(search).getResultIntent());
		ProgramsListActivity list = loaded(next(programs, ProgramsListActivity.class));
		// One program matches that instructor together with ages 6 to 10.
		assertEquals(Arrays.asList("Youth Ballet"), programNames(list));
	}

	@Test
	public void searchRefusesMissingOrReversedAges() {
		ProgramsActivity programs = programsHub();
		shadowOf(programs).clickMenuItem(R.id.programID);
		ProgramsSearchActivity search = next(programs, ProgramsSearchActivity.class);
		((EditText) search.findViewById(R.id.et_pds_to)).setText("10");
		search.findViewById(R.id.btn_pds_done).performClick();
		assertEquals("Please enter value for all the fields to perform search", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.et_pds_from)).setText("12");
		search.findViewById(R.id.btn_pds_done).performClick();
		assertEquals("Value for To should be greater than From", ShadowToast.getTextOfLatestToast());
		assertTrue(!search.isFinishing());
	}

	@Test
	public void programDetailsShowTheProgramAndItsSessionDates() {
		ProgramDetailActivity detail = programDetail("Tennis", "Tennis Basics");
		assertEquals("Tennis Basics - TEN-101", text(detail, R.id.tv_program_title));
		assertEquals("6:00 PM - 7:00 PM", text(detail, R.id.tv_pd_time));
		assertEquals("16 - 99 Years", text(detail, R.id.tv_pd_agerange_info));
		assertEquals("7 of 12 Available", text(detail, R.id.tv_pd_capacity_info));
		assertEquals("Court 2", text(detail, R.id.tv_pd_location_info));
		assertEquals("Lee Hart", text(detail, R.id.tv_pd_instructor_info));
		assertEquals("$0.00", text(detail, R.id.tv_pd_memberfee_info));
		assertEquals("Four weeks of evening lessons for adults new to tennis.", text(detail, R.id.tv_pd_description_info));
		// an open program can be shared
		RoboMenu menu = new RoboMenu(detail);
		// The menu is built on a RoboMenu so its items can be checked directly.
		detail.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.menuID).isVisible());
		String meetings = text(detail, R.id.tv_pd_noofmeeting_info);
		// The label has the form N Class lists; removing the suffix leaves the count that the
		// class list must match.
		int count = Integer.parseInt(meetings.replace(" Class lists", ""));

		detail.findViewById(R.id.tv_pd_noofmeeting_info).performClick();
		ProgramsClassesListActivty classes = next(detail, ProgramsClassesListActivty.class);
		ListView list = (ListView) classes.findViewById(R.id.lv_classes);
		idleUntil(() -> list.getAdapter().getCount() > 0);
		// One row for each meeting.
		assertEquals(count, list.getAdapter().getCount());
		android.view.View first = list.getAdapter().getView(0, null, list);
		// The class list pads hours to two digits, unlike the 6:00 PM on the detail screen.
		assertEquals("06:00 PM - 07:00 PM", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("Court 2", ((TextView) first.findViewById(R.id.tv_classtype)).getText().toString());
	}

	static String text(Activity screen, int id) {
		// The cast accepts any TextView subclass, buttons included.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void familyMemberIsEnrolledInAFreeProgramAfterTheWaiver() {
		MemberSelectionActivity members = memberSelection("Tennis", "Junior Tennis", true);
		ListView list = (ListView) members.findViewById(R.id.lv_members);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((BuddyList) list.getAdapter().getItem(i)).getName());
		// Row 1, passed below, is the second name in this list.
		assertEquals(Arrays.asList("Jordan Martin", "Maya Martin", "Priya Chen"), names);
		// the program meets every day this week: today's reservations show Maya's place
		enrolAndFindToday(members, 1, "Junior Tennis");
	}

	/** Enrols the member of this row in the free program and finds it among today's reservations. */
	static void enrolAndFindToday(MemberSelectionActivity members, int row, String program) {
		ListView list = (ListView) members.findViewById(R.id.lv_members);
		// row is a position in the member list, so row 1 needs at least two rows.
		idleUntil(() -> list.getAdapter().getCount() > row);
		// Selects the member by clicking the view built for that row's position.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		members.findViewById(R.id.btn_next).performClick();

		OrderSummaryActivity summary = next(members, OrderSummaryActivity.class);
		// A free program is booked at once, so the summary reports a booking.
		assertEquals("You have made a booking for " + program, text(summary, R.id.tv_payment_wait));
		summary.findViewById(R.id.btn_ordersummary_ok).performClick();
		ReservationsActivity home = next(summary, ReservationsActivity.class);
		// The home screen loads today's reservations after it opens; the wait ends once the
		// program's name is among them.
		idleUntil(() -> HomeTest.reservationNames(home).contains(program));
	}

	@Test
	public void memberAlreadyEnrolledIsRefused() {
		MemberSelectionActivity members = memberSelection("Tennis", "Tennis Basics", true);
		// Next is pressed without clicking a row, and the refusal names the logged-in member.
		members.findViewById(R.id.btn_next).performClick();
		assertEquals("Jordan Martin is already enrolled in Tennis Basics.", messageWhenShown());
	}

	@Test
	public void programWithAFeeAsksItsFieldsThenGoesToTheCartsCheckout() {
		MemberSelectionActivity members = memberSelection("Swimming", "Learn to Swim", false);
		members.findViewById(R.id.btn_next).performClick();
		AdditionalInfoActivity info = next(members, AdditionalInfoActivity.class);
		// The extra fields load after the screen opens, so the wait comes before the first click.
		waitForLoading();
		info.findViewById(R.id.btn_program_addinfo_next).performClick();
		// Pressing Next without the required choices keeps this screen and shows a toast.
		assertEquals("Please select required User-Defined Fields", ShadowToast.getTextOfLatestToast());

		// Checks one box for each of four fields: aftercare, bus, participant and shirt size.
		for (int box : new int[] {R.id.rb_program_addinfo_aftercare_no, R.id.rb_program_addinfo_bus_yes,
				R.id.rb_program_addinfo_participant, R.id.rb_program_addinfo_shirt_m}) {
			((CheckBox) info.findViewById(box)).setChecked(true);
		}
		info.findViewById(R.id.btn_program_addinfo_next).performClick();
		// the cart was emptied first, so it holds just this registration
		BookingProcessActivity checkout = next(info, BookingProcessActivity.class);
		// The total is this program's fee alone.
		assertEquals("$60.00", text(checkout, R.id.tv_sd_total_info));
		// The checkout screen receives the site id of the program's site as an extra.
		assertEquals("101", checkout.getIntent().getStringExtra("SiteID"));
	}
}
