/*
 * Drives the home screen's program button through to the program grid, then checks the category
 * names held by the grid's adapter and that the first tile ends up with a bitmap image.
 * categoryNames reads the names straight from the adapter, so the name check does not depend on
 * which tiles have been laid out.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;
import com.fensaro.vanguard.ui.ProgramsActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The programs hub, opened from the home screen, shows the site's program categories. */
public class ProgramsTest extends Host {

	/**
	 * Collects each adapter item's category name in adapter order. A grid with no adapter gives an
	 * empty list instead of throwing, and every item must be a ProgramCategory or the cast fails.
	 */
	static List<String> categoryNames(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((ProgramCategory) adapter.getItem(i)).getCategoryName());
		}
		return names;
	}

	@Test
	public void programsButtonShowsTheSitesCategoriesWithTheirImages() {
		ReservationsActivity home = HomeTest.logInToHome();
		View button = home.findViewById(R.id.btn_program);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();

		ProgramsActivity programs = next(home, ProgramsActivity.class);
		GridView grid = (GridView) programs.findViewById(R.id.gridview_programs);
		// The adapter fills after the categories load, so the test waits for at least one item;
		// the comparison that follows still needs all three, in this order.
		idleUntil(() -> grid.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("Tennis", "Swimming", "Dance"), categoryNames(grid));

		// the tile images arrive one after another; the first tile shows its image once all have
		idleUntil(() -> {
			View tile = grid.getChildAt(0);
			return tile != null && ((ImageView) tile.findViewById(R.id.iv_program_preview)).getDrawable() != null;
		});
		ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_program_preview);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}
}
