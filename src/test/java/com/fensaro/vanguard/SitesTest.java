/*
 * Robolectric tests of the club screens reached from the reservations home screen. Each test logs
 * in through home(), clicks a control, moves to the next activity with next(), and waits with
 * idleUntil until the data loaded in the background fills the views. It then checks the values
 * against the backend's fixed data. The locations test also grants location permission and feeds a
 * simulated GPS fix before logging in, so the position is already known when the search screen
 * works out distances.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.TimeList;
import com.fensaro.vanguard.ui.BookingSearchActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;
import com.fensaro.vanguard.ui.SearchActivity;
import com.fensaro.vanguard.ui.SiteInfoStickyActivity;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Locations, the club's info and hours, Bookings. */
public class SitesTest extends Host {

	/**
	 * Logs in as a fixed member and returns only once the home screen's locations button exists,
	 * so callers can click it at once.
	 */
	static ReservationsActivity home() {
		ReservationsActivity home = next(LoginTest.logIn("jmartin", "Court2024"), ReservationsActivity.class);
		idleUntil(() -> home.findViewById(R.id.btn_locations) != null);
		return home;
	}

	@Test
	public void locationsListsTheClubsNearestFirst() {
		// the member is at Harbor Point; the default distance is 5 miles
		shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.7003);
		here.setLongitude(-74.0170);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Set up before home() so the fix is already in place before the search screen opens.
		shadowOf(locations).simulateLocation(here);

		ReservationsActivity home = home();
		home.findViewById(R.id.btn_locations).performClick();
		SearchActivity search = next(home, SearchActivity.class);
		GridView grid = (GridView) search.findViewById(R.id.gridview_sites);
		// Waits on both the count and the first item's distance, since the count alone could be
		// reached while distances are still null.
		idleUntil(() -> grid.getAdapter().getCount() == 3 && ((SiteList) grid.getAdapter().getItem(0)).getRelativeDistance() != null);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			SiteList site = (SiteList) grid.getAdapter().getItem(i);
			shown.add(site.getSiteName() + " " + site.getRelativeDistance());
		}
		assertEquals("[Harbor Point Club 0.0 Miles, Riverside Club 1.0 Miles, Hillcrest Club 2.6 Miles]", shown.toString());
		assertEquals("5", ((Spinner) search.getActionBar().getCustomView().findViewById(R.id.spinner_miles))
				.getSelectedItem().toString());
	}

	@Test
	public void clubNameInTheDrawerShowsTheClubsHours() {
		ReservationsActivity home = home();
		home.findViewById(R.id.tv_slider_sitename).performClick();
		SiteInfoStickyActivity info = next(home, SiteInfoStickyActivity.class);
		TextView hours = (TextView) info.findViewById(R.id.tv_detail_head);
		// The hours are filled in after the screen opens, so the test waits for non-empty text
		// before reading it.
		idleUntil(() -> hours.getText().length() > 0);
		assertEquals("Mon-Fri 6:00 AM - 10:00 PM, Sat-Sun 8:00 AM - 8:00 PM", hours.getText().toString());
		Spinner clubs = (Spinner) info.getActionBar().getCustomView().findViewById(R.id.actionbar_spinner);
		assertEquals(3, clubs.getAdapter().getCount());
		assertEquals("12 River Road, Springfield", ((TextView) info.findViewById(R.id.tv_detail_address)).getText().toString());
	}

	@Test
	public void bookingsOpensOnTheClubWithTodaysStartTimes() {
		ReservationsActivity home = home();
		home.findViewById(R.id.btn_schedule).performClick();
		BookingSearchActivity bookings = next(home, BookingSearchActivity.class);
		ListView times = (ListView) bookings.findViewById(R.id.lv_search_details);
		idleUntil(() -> times.getAdapter().getCount() > 0);
		// Riverside: 6:00 to 22:00 on weekdays, 8:00 to 20:00 at weekends, hourly
		DayOfWeek today = LocalDate.now().getDayOfWeek();
		boolean weekend = today == DayOfWeek.SATURDAY || today == DayOfWeek.SUNDAY;
		assertEquals(weekend ? 13 : 17, times.getAdapter().getCount());
		assertEquals(weekend ? "8:00 AM" : "6:00 AM", ((TimeList) times.getAdapter().getItem(1)).getTimeDuration());
		assertEquals("Riverside Club", ((TextView) bookings.findViewById(R.id.tv_scheduled_site)).getText().toString());
		assertEquals("All Day", ((TextView) bookings.findViewById(R.id.tv_scheduled_time)).getText().toString());
	}
}
