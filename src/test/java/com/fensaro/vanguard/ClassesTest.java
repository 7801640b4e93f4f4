package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.ui.ClassesActivity;

import org.junit.Test;

/** The class timetable of the day, opened from the home screen's Classes button. */
public class ClassesTest extends Host {

	@Test
	public void classesButtonShowsTodaysTimetableOfTheHomeClub() {
		Activity home = HomeTest.logInToHome();
		home.findViewById(R.id.btn_class).performClick();
		Activity classes = next(home, ClassesActivity.class);

		ListView list = (ListView) classes.findViewById(R.id.lv_classes);
		// The timetable arrives after the screen opens, so the wait needs both an adapter and at
		// least one row before the count can be checked.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Riverside Club (101) has four classes today in the data; Hillcrest's are not listed.
		ListAdapter adapter = list.getAdapter();
		assertEquals(4, adapter.getCount());
		// Rows keep the order the adapter holds: row 0 is the 07:00 AM class, row 3 the evening
		// one.
		ClassScheduleInfo first = (ClassScheduleInfo) adapter.getItem(0);
		assertEquals("Morning Cycle", first.getClassName());
		assertEquals("Dana Brooks", first.getInstructor());
		assertEquals("07:00 AM", first.getStartTime());
		assertEquals("Evening Pilates", ((ClassScheduleInfo) adapter.getItem(3)).getClassName());
		// Lunchtime Yoga: 15 of 15 places taken, jordan on its wait list.
		assertEquals("15/15", ((ClassScheduleInfo) adapter.getItem(1)).getCapacity());
	}
}
