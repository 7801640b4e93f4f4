/*
 * Walks through the series-sale purchase. From My Account, the buy screen narrows the choice one
 * step at a time through a shared choice list, and the matching packages then open. The ticked
 * packages are paid for by card on file, and the test checks that they later appear among the held
 * packages. openYogaPackages builds on openBuy and choose, so each test starts at the package list
 * with Yoga's packages loaded.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId;
import com.fensaro.vanguard.dataobjects.transfer.Module;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.ui.BookingProcessActivity;
import com.fensaro.vanguard.ui.BuySeriesSalesActivity;
import com.fensaro.vanguard.ui.CardOnFileActivity;
import com.fensaro.vanguard.ui.GetServiceAllSSByMemTypeIdActivity;
import com.fensaro.vanguard.ui.MyAccountsActivity;
import com.fensaro.vanguard.ui.OrderSummaryActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;
import com.fensaro.vanguard.ui.SeriesSalesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Buying series-sale packages (My Account > Series Sales > Buy) and paying for them. */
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
		// Rows of the choice list are categories, services or modules depending on the step. Any
		// other type falls back to its string form, so a lookup never fails on type.
		if (item instanceof Category) return ((Category) item).getCategoryName();
		if (item instanceof Services) return ((Services) item).getServiceName();
		if (item instanceof Module) return ((Module) item).getModuleName();
		return String.valueOf(item);
	}

	/** Waits for the choice list to hold the named row, ticks it and presses Apply. */
	static void choose(Activity screen, String row) {
		ListView list = (ListView) screen.findViewById(R.id.lv_search_details);
		// A one-element array lets the lambda, which can only capture effectively final locals,
		// pass the found position back out.
		int[] at = { -1 };
		// Rescans until the row exists and the lv panel is visible. The loop does not stop at the
		// first match, so with duplicate names the last matching position wins.
		idleUntil(() -> {
			Adapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (row.equals(name(adapter.getItem(i)))) at[0] = i;
			}
			return at[0] >= 0 && screen.findViewById(R.id.lv).getVisibility() == View.VISIBLE;
		});
		// The click uses the position found by the scan and passes 0 as the row id.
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
		// Search becomes visible only after the last choice is applied, so the test waits for it
		// before pressing.
		idleUntil(() -> buy.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE);
		buy.findViewById(R.id.btn_search).performClick();
		GetServiceAllSSByMemTypeIdActivity packages = next(buy, GetServiceAllSSByMemTypeIdActivity.class);
		ListView list = (ListView) packages.findViewById(R.id.lv_file_multisel_listing);
		idleUntil(() -> list.getAdapter().getCount() > 0);
		return packages;
	}

	/** The name and remaining sessions the Series Sales screen shows for package i. */
	static String shownPackage(ExpandableListView list, int i) {
		// Builds a new group view instead of taking the one on screen, so the text can be read
		// whether or not the list has laid that row out.
		View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
		return AccountRecordsTest.text(row, R.id.tv_session_name) + ": " + AccountRecordsTest.text(row, R.id.tv_remaining_session);
	}

	@Test
	public void boughtPackagesPaidByCardOnFileAddTheirSessions() {
		// Card approval is switched on before the flow starts, so that the card payment later
		// succeeds.
		backend.approveCardPayments(true);
		GetServiceAllSSByMemTypeIdActivity packages = openYogaPackages();
		ListView list = (ListView) packages.findViewById(R.id.lv_file_multisel_listing);
		// Jordan's membership type (12) may buy both Yoga passes, not the Pilates one
		assertEquals(2, list.getAdapter().getCount());
		GetServiceAllSSByMemTypeId tenClasses = (GetServiceAllSSByMemTypeId) list.getAdapter().getItem(1);
		assertEquals("Yoga 10-Class Pass", tenClasses.getsSDescription());
		// Ticks both packages by clicking the checkbox of each row.
		for (int i = 0; i < 2; i++) {
			((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cb_ss_checked)).performClick();
		}
		packages.findViewById(R.id.btn_ss_done).performClick();

		// the payment is for the two passes; the class already in Jordan's cart is not part of it
		BookingProcessActivity payment = next(packages, BookingProcessActivity.class);
		assertEquals("$171.75", ((TextView) payment.findViewById(R.id.tv_sd_fee_info)).getText().toString());
		// The total is 13.74 above the 171.75 in fees, and the amount paid on the summary must
		// match the total, not the fees.
		assertEquals("$185.49", ((TextView) payment.findViewById(R.id.tv_sd_total_info)).getText().toString());
		CardOnFileActivity cards = CheckoutTest.openCardsOnFile(payment, R.id.rl_credit_card);
		CheckoutTest.chooseCard(cards, 0);
		cards.findViewById(R.id.btn_pay).performClick();
		OrderSummaryActivity summary = next(cards, OrderSummaryActivity.class);
		CheckoutTest.waitForLoading();
		assertEquals("$185.49", ((TextView) summary.findViewById(R.id.tv_amount_paid_res)).getText().toString());

		// My Account > Series Sales lists the two passes with all their sessions
		summary.findViewById(R.id.btn_ordersummary_ok).performClick();
		ReservationsActivity home = next(summary, ReservationsActivity.class);
		// The My Account button may not exist yet when home opens, so the test waits for it before
		// clicking.
		idleUntil(() -> home.findViewById(R.id.btn_my_accn) != null);
		home.findViewById(R.id.btn_my_accn).performClick();
		MyAccountsActivity account = next(home, MyAccountsActivity.class);
		CheckoutTest.waitForLoading();
		account.findViewById(R.id.btn_series_sales).performClick();
		SeriesSalesActivity sales = next(account, SeriesSalesActivity.class);
		ExpandableListView held = (ExpandableListView) sales.findViewById(R.id.expandablelist_seriessales);
		// Six groups are expected, and the two new passes are the last two, at positions 4 and 5.
		idleUntil(() -> held.getExpandableListAdapter().getGroupCount() == 6);
		assertEquals("Yoga 5-Class Pass: 5 Remaining Sessions", shownPackage(held, 4));
		assertEquals("Yoga 10-Class Pass: 10 Remaining Sessions", shownPackage(held, 5));
	}

	@Test
	public void doneWithNoPackageTickedAsksForOne() {
		GetServiceAllSSByMemTypeIdActivity packages = openYogaPackages();
		// Done with nothing ticked shows a toast and must start no screen.
		packages.findViewById(R.id.btn_ss_done).performClick();
		assertEquals("Please select atleast one", ShadowToast.getTextOfLatestToast());
		assertTrue(nextStartedScreen(packages) == null);
	}
}
