/*
 * Tests cancelling a booked service that carries a fee: cancel and confirm on the reservation's
 * detail screen, reach the booking process screen marked as a cancel, see fee, tax and total, then
 * pay. cancelTheMassage reaches the fee screen from home two days ahead, first checking that an
 * expired member ticket stops the cancel. One test pays by a card on file and checks the booking
 * is gone from home; the other opens the booking from the search and charges the account.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.BookingProcessActivity;
import com.fensaro.vanguard.ui.CardOnFileActivity;
import com.fensaro.vanguard.ui.ChargeToAccount;
import com.fensaro.vanguard.ui.MyAccountsReservationDetailActivity;
import com.fensaro.vanguard.ui.OrderSummaryActivity;
import com.fensaro.vanguard.ui.ReservationDetailActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;
import com.fensaro.vanguard.ui.ReservatonsSectionedActivity;

import org.junit.Test;

/**
 * Cancelling Maya's Sports Massage (the day after tomorrow, booked on
 * Jordan's account) costs a 7.35 fee and 0.59 tax, paid on the payment screens; paying cancels
 * the reservation.
 */
public class CancelFeeAndCardTest extends Host {

	/** Jordan's home, two days on; opens the massage and asks to cancel it: the fee screen. */
	static BookingProcessActivity cancelTheMassage(ReservationsActivity home) {
		// Waiting for a class known on today's list makes sure the list has loaded before the two
		// swipes move two days ahead.
		idleUntil(() -> HomeTest.reservationNames(home).contains("Lunchtime Yoga"));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		ReservationDetailActivity detail = ReservationManagementTest.openFromHome(home, "Sports Massage",
				ReservationDetailActivity.class);
		waitForLoading();
		// with a member ticket that has run out, the fee is refused and the screen stays
		CSIPreferences prefs = new CSIPreferences(detail);
		// The real ticket is saved, swapped for an expired one and restored before the second try,
		// which would otherwise fail the same way.
		String ticket = prefs.getString("memberTicket");
		prefs.addOrUpdateString("memberTicket", "expired");
		detail.findViewById(R.id.btn_cancel).performClick();
		ReservationManagementTest.confirm();
		// Runs the main thread's queued work so the refused request finishes before checking that
		// no screen started.
		shadowOf(Looper.getMainLooper()).idle();
		waitForLoading();
		assertNull(shadowOf(detail).getNextStartedActivity());
		prefs.addOrUpdateString("memberTicket", ticket);

		detail.findViewById(R.id.btn_cancel).performClick();
		ReservationManagementTest.confirm();
		BookingProcessActivity fee = next(detail, BookingProcessActivity.class);
		// This extra marks the booking process screen as a cancellation rather than a new booking.
		assertTrue(fee.getIntent().getBooleanExtra("ScheduleCancel", false));
		return fee;
	}

	@Test
	public void cancellationFeePaidByCardOnFileCancelsTheReservation() {
		backend.approveCardPayments(true);
		BookingProcessActivity fee = cancelTheMassage(HomeTest.logInToHome());
		assertEquals("$7.35", CheckoutTest.text(fee, R.id.tv_sd_fee_info));
		assertEquals("$0.59", CheckoutTest.text(fee, R.id.tv_sd_tax_info));
		// Total is fee plus tax: 7.35 + 0.59 = 7.94.
		assertEquals("$7.94", CheckoutTest.text(fee, R.id.tv_sd_total_info));

		CardOnFileActivity cards = CheckoutTest.openCardsOnFile(fee, R.id.rl_credit_card);
		CheckoutTest.chooseCard(cards, 0);
		cards.findViewById(R.id.btn_pay).performClick();
		OrderSummaryActivity summary = next(cards, OrderSummaryActivity.class);
		waitForLoading();
		assertEquals("Credit Card", CheckoutTest.text(summary, R.id.tv_payment_type_res));
		assertEquals("$7.94", CheckoutTest.text(summary, R.id.tv_amount_paid_res));

		// back home, the day no longer has the massage
		summary.findViewById(R.id.btn_ordersummary_ok).performClick();
		// Home opens on today again, so it is moved two days ahead once more to check the
		// booking's day.
		ReservationsActivity home = next(summary, ReservationsActivity.class);
		idleUntil(() -> HomeTest.reservationNames(home).contains("Lunchtime Yoga"));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		assertFalse(HomeTest.reservationNames(home).contains("Sports Massage"));
	}

	@Test
	public void feeOfABookingFoundInTheSearchIsPaidToTheCent() {
		// the next two days, related accounts included: Maya's massage alone
		ReservatonsSectionedActivity bookings = ReservationManagementTest.searchModule(2, true, R.id.btn_bookinfs);
		MyAccountsReservationDetailActivity detail = ReservationManagementTest.openItem(bookings, 0,
				MyAccountsReservationDetailActivity.class);
		waitForLoading();
		detail.findViewById(R.id.btn_cancel).performClick();
		ReservationManagementTest.confirm();
		BookingProcessActivity fee = next(detail, BookingProcessActivity.class);
		assertEquals("$7.35", CheckoutTest.text(fee, R.id.tv_sd_fee_info));
		assertEquals("$7.94", CheckoutTest.text(fee, R.id.tv_sd_total_info));

		// The same fee paid by charging the account instead of a card.
		fee.findViewById(R.id.rl_charge_to_account).performClick();
		ChargeToAccount charge = next(fee, ChargeToAccount.class);
		charge.findViewById(R.id.btn_cta_pay).performClick();
		OrderSummaryActivity summary = next(charge, OrderSummaryActivity.class);
		waitForLoading();
		// The paid amount must equal the fee screen's total exactly, 7.94.
		assertEquals("$7.94", CheckoutTest.text(summary, R.id.tv_amount_paid_res));
	}
}
