package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId;
import com.fensaro.vanguard.dataobjects.transfer.Module;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.ui.BookingProcessActivity;
import com.fensaro.vanguard.ui.BuySeriesSalesActivity;
import com.fensaro.vanguard.ui.GetServiceAllSSByMemTypeIdActivity;
import com.fensaro.vanguard.ui.MyAccountsActivity;
import com.fensaro.vanguard.ui.SeriesSalesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 40: buying a series-sale package (My Account > Series Sales > Buy). */
public class SeriesSalesPurchaseTest extends Host {

	/** Logs in, opens My Account > Series Sales and presses Buy. */
	static BuySeriesSalesActivity openBuy() {
		MyAccountsActivity account = AccountTest.openMyAccount("jmartin", "Court2024");
		account.findViewById(R.id.btn_series_sales).performClick();
		SeriesSalesActivity sales = next(account, SeriesSalesActivity.class);
		sales.findViewById(R.id.btn_buy_seriessales).performClick();
		return next(sales, BuySeriesSalesActivity.class);
	}

	static String name(Object item) {
		if (item instanceof Category) return ((Category) item).getCategoryName();
		if (item instanceof Services) return ((Services) item).getServiceName();
		if (item instanceof Module) return ((Module) item).getModuleName();
		return String.valueOf(item);
	}

	/** Waits for the choice list to hold the named row, ticks it and presses Apply. */
	static void choose(Activity screen, String row) {
		ListView list = (ListView) screen.findViewById(R.id.lv_search_details);
		int[] at = { -1 };
		idleUntil(() -> {
			Adapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (row.equals(name(adapter.getItem(i)))) at[0] = i;
			}
			return at[0] >= 0 && screen.findViewById(R.id.lv).getVisibility() == View.VISIBLE;
		});
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], 0);
		screen.findViewById(R.id.btn_apply).performClick();
	}

	/** Picks Classes, Mind and Body, Yoga and presses Search: the packages for Yoga open. */
	static GetServiceAllSSByMemTypeIdActivity openYogaPackages() {
		BuySeriesSalesActivity buy = openBuy();
		assertEquals("Riverside Club", ((TextView) buy.findViewById(R.id.tv_scheduled_site)).getText().toString());
		buy.findViewById(R.id.ll_date).performClick();
		choose(buy, "Classes");
		buy.findViewById(R.id.btn_next_search).performClick();
		choose(buy, "Mind and Body");
		choose(buy, "Yoga");
		idleUntil(() -> buy.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE);
		buy.findViewById(R.id.btn_search).performClick();
		GetServiceAllSSByMemTypeIdActivity packages = next(buy, GetServiceAllSSByMemTypeIdActivity.class);
		ListView list = (ListView) packages.findViewById(R.id.lv_file_multisel_listing);
		idleUntil(() -> list.getAdapter().getCount() > 0);
		return packages;
	}

	@Test
	public void buyingAClassPackagePutsItInTheCartAndOpensPayment() {
		GetServiceAllSSByMemTypeIdActivity packages = openYogaPackages();
		ListView list = (ListView) packages.findViewById(R.id.lv_file_multisel_listing);
		// Jordan's membership type (12) may buy both Yoga passes, not the Pilates one
		assertEquals(2, list.getAdapter().getCount());
		GetServiceAllSSByMemTypeId tenClasses = (GetServiceAllSSByMemTypeId) list.getAdapter().getItem(1);
		assertEquals("Yoga 10-Class Pass", tenClasses.getsSDescription());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("$8.00", ((TextView) row.findViewById(R.id.tv_price_session_info1)).getText().toString());
		((CheckBox) row.findViewById(R.id.cb_ss_checked)).performClick();
		packages.findViewById(R.id.btn_ss_done).performClick();

		// the totals are the member's cart as Member_GetCartByMember reads it after the purchase
		BookingProcessActivity payment = next(packages, BookingProcessActivity.class);
		assertEquals("80.0", payment.getIntent().getStringExtra("TotalAmount"));
		assertEquals("6.4", payment.getIntent().getStringExtra("Tax"));
		assertEquals("101", payment.getIntent().getStringExtra("SiteID"));
		assertEquals("Yoga", payment.getIntent().getStringExtra("ProgramName"));
		assertEquals("$80.00", ((TextView) payment.findViewById(R.id.tv_sd_fee_info)).getText().toString());
		assertEquals("$86.40", ((TextView) payment.findViewById(R.id.tv_sd_total_info)).getText().toString());
	}

	@Test
	public void doneWithNoPackageTickedAsksForOne() {
		GetServiceAllSSByMemTypeIdActivity packages = openYogaPackages();
		packages.findViewById(R.id.btn_ss_done).performClick();
		assertEquals("Please select atleast one", ShadowToast.getTextOfLatestToast());
		assertTrue(nextStartedScreen(packages) == null);
	}
}
