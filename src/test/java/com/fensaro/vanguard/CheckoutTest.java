/*
 * Exercises each way this checkout pays the cart or the account balance. Each test builds its own
 * cart through openCheckout, which reuses ClassBookingTest's helpers to book Evening Pilates for
 * Jordan. It then walks one payment route: card on file, another card, charge to account, gift
 * card, or Make a Payment from My Account. Tests that expect a card to succeed call
 * backend.approveCardPayments(true) first, while the declined-card tests leave it unset.
 * Successful class payments end on the order summary, and finishAndSeeOnHome then checks the
 * booking in the home screen's next-day list.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.ui.AddParticipantActivity;
import com.fensaro.vanguard.ui.BookingProcessActivity;
import com.fensaro.vanguard.ui.CardOnFileActivity;
import com.fensaro.vanguard.ui.ChargeToAccount;
import com.fensaro.vanguard.ui.ClassesDetailActivity;
import com.fensaro.vanguard.ui.GiftCardPayment;
import com.fensaro.vanguard.ui.MakePaymentActivity;
import com.fensaro.vanguard.ui.MyAccountsActivity;
import com.fensaro.vanguard.ui.OrderSummaryActivity;
import com.fensaro.vanguard.ui.OtherCardActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;
import com.fensaro.vanguard.ui.SelectCardActivity;

import org.junit.Test;

import java.util.Calendar;

/**
 * Paying the cart by card on file, by another card, on account or by gift
 * card, and paying the account balance. Jordan books Evening Pilates (5.00, no tax), which
 * goes into his cart; the card gateway declines unless a test approves.
 */
public class CheckoutTest extends Host {

	/**
	 * Jordan books tomorrow's Evening Pilates (a class with a fee) for himself: the booking puts it
	 * in the cart and goes on to the checkout.
	 */
	static BookingProcessActivity openCheckout() {
		// Tomorrow's timetable is used, which is why finishAndSeeOnHome later looks at the next
		// day on home.
		ClassesDetailActivity detail = ClassBookingTest.openClass(ClassBookingTest.openClassesTomorrow(), "Evening Pilates");
		// false: this class is booked without a waiver step.
		AddParticipantActivity participants = ClassBookingTest.pressBook(detail, false);
		ClassBookingTest.tapRow(ClassBookingTest.members(participants), "Jordan Martin");
		participants.findViewById(R.id.btn_next).performClick();
		// Because the class has a fee, NEXT leads to the checkout rather than to an order summary.
		return next(participants, BookingProcessActivity.class);
	}

	static String text(Activity screen, int id) {
		// Same reader as the one in AppointmentTest; the id must name a TextView or the cast
		// throws.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Credit card, then card on file; waits for the member's cards. */
	static CardOnFileActivity openCardsOnFile(Activity from, int creditButton) {
		// creditButton differs by caller: the checkout's credit card row or Make a Payment's
		// submit button, both of which lead to card selection.
		from.findViewById(creditButton).performClick();
		SelectCardActivity select = next(from, SelectCardActivity.class);
		select.findViewById(R.id.btn_card_on_file).performClick();
		CardOnFileActivity cards = next(select, CardOnFileActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.lv_card_list);
		// Counts child views, not adapter items, so it waits until rows are laid out; chooseCard
		// needs this because it clicks a child view.
		idleUntil(() -> list.getChildCount() > 0);
		return cards;
	}

	/** Taps the card in row i of the card-on-file list. */
	static void chooseCard(CardOnFileActivity cards, int i) {
		ListView list = (ListView) cards.findViewById(R.id.lv_card_list);
		// getChildAt indexes laid-out rows only, so i must be a row on screen; the click goes to
		// the row's inner layout rather than through performItemClick.
		list.getChildAt(i).findViewById(R.id.parent_relative).performClick();
	}

	/** Presses OK on the order summary; tomorrow's home list shows this reservation. */
	static void finishAndSeeOnHome(OrderSummaryActivity summary, String name) {
		summary.findViewById(R.id.btn_ordersummary_ok).performClick();
		ReservationsActivity home = next(summary, ReservationsActivity.class);
		// Today's list is awaited first, with Lunchtime Yoga as its marker, before swiping to
		// tomorrow where the booked class is.
		idleUntil(() -> HomeTest.reservationNames(home).contains("Lunchtime Yoga"));
		swipeToNextDay((ListView) home.findViewById(R.id.lv_classes));
		assertTrue(HomeTest.reservationNames(home).contains(name));
	}

	@Test
	public void cardOnFilePaysTheCartAndTheClassIsBooked() {
		backend.approveCardPayments(true);
		BookingProcessActivity checkout = openCheckout();
		assertEquals("$5.00", text(checkout, R.id.tv_sd_fee_info));
		assertEquals("$0.00", text(checkout, R.id.tv_sd_tax_info));
		// No tax applies, so the total equals the fee: 5.00 + 0.00 = 5.00.
		assertEquals("$5.00", text(checkout, R.id.tv_sd_total_info));

		CardOnFileActivity cards = openCardsOnFile(checkout, R.id.rl_credit_card);
		View firstCard = ((ListView) cards.findViewById(R.id.lv_card_list)).getChildAt(0);
		assertEquals("XXXXXXXXXXXX1111", ((TextView) firstCard.findViewById(R.id.tv_selectcard_cardnumber)).getText().toString());
		chooseCard(cards, 0);
		cards.findViewById(R.id.btn_pay).performClick();
		OrderSummaryActivity summary = next(cards, OrderSummaryActivity.class);
		waitForLoading();
		// Read after waitForLoading, so the summary has been filled from the payment's answer.
		assertEquals("101000001", text(summary, R.id.tv_invoice_number));
		assertEquals("Credit Card", text(summary, R.id.tv_payment_type_res));
		assertEquals("$5.00", text(summary, R.id.tv_amount_paid_res));
		finishAndSeeOnHome(summary, "Evening Pilates");
	}

	@Test
	public void cardOnFileAsksForACardAndReportsADeclinedOne() {
		CardOnFileActivity cards = openCardsOnFile(openCheckout(), R.id.rl_credit_card);
		// Paying before any card is chosen is stopped by a prompt on this screen.
		cards.findViewById(R.id.btn_pay).performClick();
		assertEquals("Please select Card", dialogMessage());
		pressDialogLeftButton();

		// Without approveCardPayments the gateway declines this card, the msg_lookup prompt
		// appears and the screen stays open.
		chooseCard(cards, 1);
		cards.findViewById(R.id.btn_pay).performClick();
		idleUntil(() -> cards.getString(R.string.msg_lookup).equals(dialogMessage()));
		assertFalse(cards.isFinishing());
	}

	/** Fills the other-card form: name stays the member's, number, expiry two years on, CVV2. */
	static void fillOtherCard(OtherCardActivity other, String number) {
		((EditText) other.findViewById(R.id.et_cih_card_number)).setText(number);
		other.findViewById(R.id.iv_cih_expiry).performClick();
		DatePicker picker = (DatePicker) other.findViewById(R.id.date);
		// Month 5 is June, because DatePicker months start at 0; the year is two ahead of the
		// current one so the card is not expired.
		picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 2, 5, 1);
		// The expiry uses the same date panel and apply button as the booking search.
		other.findViewById(R.id.btn_apply_date).performClick();
		((EditText) other.findViewById(R.id.et_cih_ccv2)).setText("123");
	}

	static OtherCardActivity openOtherCard(BookingProcessActivity checkout) {
		checkout.findViewById(R.id.rl_credit_card).performClick();
		SelectCardActivity select = next(checkout, SelectCardActivity.class);
		select.findViewById(R.id.btn_other_card).performClick();
		return next(select, OtherCardActivity.class);
	}

	@Test
	public void anotherCardPaysTheCart() {
		backend.approveCardPayments(true);
		OtherCardActivity other = openOtherCard(openCheckout());
		// The card holder's name comes prefilled with the member's name.
		assertEquals("Jordan Martin", text(other, R.id.et_cih_name));
		fillOtherCard(other, "4111111111111111");
		other.findViewById(R.id.btn_cih_pay).performClick();
		OrderSummaryActivity summary = next(other, OrderSummaryActivity.class);
		waitForLoading();
		assertEquals("Credit Card", text(summary, R.id.tv_payment_type_res));
		assertEquals("$5.00", text(summary, R.id.tv_amount_paid_res));
		finishAndSeeOnHome(summary, "Evening Pilates");
	}

	@Test
	public void anotherCardNeedsItsNumberAndMayBeDeclined() {
		OtherCardActivity other = openOtherCard(openCheckout());
		// Paying with an empty number shows err_cc_number before any request is made.
		other.findViewById(R.id.btn_cih_pay).performClick();
		assertEquals(other.getString(R.string.err_cc_number), dialogMessage());
		pressDialogLeftButton();

		fillOtherCard(other, "4111111111111111");
		other.findViewById(R.id.btn_cih_pay).performClick();
		// the gateway's refusal reaches the screen as the network error's text
		idleUntil(() -> dialogMessage() != null && dialogMessage().contains("ServerError"));
	}

	@Test
	public void chargeToAccountPaysTheCartAndAddsToTheBalance() {
		BookingProcessActivity checkout = openCheckout();
		// The test depends on charge to account being offered for this member.
		assertEquals(View.VISIBLE, checkout.findViewById(R.id.rl_charge_to_account).getVisibility());
		checkout.findViewById(R.id.rl_charge_to_account).performClick();
		ChargeToAccount charge = next(checkout, ChargeToAccount.class);
		charge.findViewById(R.id.btn_cta_pay).performClick();
		OrderSummaryActivity summary = next(charge, OrderSummaryActivity.class);
		waitForLoading();
		assertEquals("Account", text(summary, R.id.tv_payment_type_res));
		assertEquals("$5.00", text(summary, R.id.tv_amount_paid_res));

		summary.findViewById(R.id.btn_ordersummary_ok).performClick();
		ReservationsActivity home = next(summary, ReservationsActivity.class);
		// Waits until the account button exists before tapping it.
		idleUntil(() -> home.findViewById(R.id.btn_my_accn) != null);
		home.findViewById(R.id.btn_my_accn).performClick();
		MyAccountsActivity account = next(home, MyAccountsActivity.class);
		waitForLoading();
		MakePaymentActivity payment = openMakePayment(account);
		// The current balance rises from 45.00, as seen in makeAPaymentPaysTheBalanceByCardOnFile,
		// to 50.00 after this 5.00 charge.
		assertEquals("$50.00", text(payment, R.id.tv_mk_current_info));
	}

	static GiftCardPayment openGiftCard() {
		BookingProcessActivity checkout = openCheckout();
		checkout.findViewById(R.id.rl_gift_card).performClick();
		return next(checkout, GiftCardPayment.class);
	}

	@Test
	public void giftCardPaysTheCart() {
		GiftCardPayment gift = openGiftCard();
		((EditText) gift.findViewById(R.id.et_gift_card)).setText("6035710000001234");
		// The number was entered just above, so this payment goes ahead to the summary.
		gift.findViewById(R.id.btn_gift_pay).performClick();
		OrderSummaryActivity summary = next(gift, OrderSummaryActivity.class);
		waitForLoading();
		assertEquals("Gift Card", text(summary, R.id.tv_payment_type_res));
		finishAndSeeOnHome(summary, "Evening Pilates");
	}

	@Test
	public void giftCardNeedsANumber() {
		GiftCardPayment gift = openGiftCard();
		// With no number entered, the gift card screen refuses before any request is made.
		gift.findViewById(R.id.btn_gift_pay).performClick();
		assertEquals("Enter Gift Card Number", dialogMessage());
	}

	/** Presses My Account's Make a Payment and waits for the balance. */
	static MakePaymentActivity openMakePayment(MyAccountsActivity account) {
		account.findViewById(R.id.btn_myac_makepayment).performClick();
		MakePaymentActivity payment = next(account, MakePaymentActivity.class);
		// Waits so the balance fields are filled before callers read them.
		waitForLoading();
		return payment;
	}

	@Test
	public void makeAPaymentPaysTheBalanceByCardOnFile() {
		backend.approveCardPayments(true);
		MyAccountsActivity account = AccountTest.openMyAccount("jmartin", "Court2024");
		MakePaymentActivity payment = openMakePayment(account);
		assertEquals("$45.00", text(payment, R.id.tv_mk_current_info));
		assertEquals("$20.00", text(payment, R.id.tv_mp_30day_info));
		// The total is the current part plus the 30-day part: 45.00 + 20.00 = 65.00.
		assertEquals("$65.00", text(payment, R.id.tv_mp_total_info));

		((EditText) payment.findViewById(R.id.et_mp_atp_info)).setText("30");
		// Make a Payment's submit leads to the same card selection as the checkout.
		CardOnFileActivity cards = openCardsOnFile(payment, R.id.btn_mk_submit);
		// Card 1, declined in cardOnFileAsksForACardAndReportsADeclinedOne, goes through here
		// because approval was switched on.
		chooseCard(cards, 1);
		cards.findViewById(R.id.btn_pay).performClick();
		OrderSummaryActivity summary = next(cards, OrderSummaryActivity.class);
		waitForLoading();
		assertEquals("$30.00", text(summary, R.id.tv_amount_paid_res));
		// A balance payment books nothing, so the add-to-calendar button is hidden.
		assertEquals(View.GONE, summary.findViewById(R.id.btn_ordersummary_add_to_calender).getVisibility());

		// the balance now shows the payment, the oldest part first
		MakePaymentActivity again = openMakePayment(account);
		assertEquals("$0.00", text(again, R.id.tv_mp_30day_info));
		// The 30.00 clears the 20.00 30-day part first and leaves 65.00 - 30.00 = 35.00 in total.
		assertEquals("$35.00", text(again, R.id.tv_mp_total_info));
	}

	@Test
	public void makeAPaymentNeedsAnAmountAboveZero() {
		MakePaymentActivity payment = openMakePayment(AccountTest.openMyAccount("jmartin", "Court2024"));
		// A blank amount and a 0.00 amount give different messages, so blank and zero are checked
		// as separate cases.
		payment.findViewById(R.id.btn_mk_submit).performClick();
		assertEquals(payment.getString(R.string.tv_alert_msg_atp), dialogMessage());
		pressDialogLeftButton();
		((EditText) payment.findViewById(R.id.et_mp_atp_info)).setText("0.00");
		payment.findViewById(R.id.btn_mk_submit).performClick();
		assertEquals(payment.getString(R.string.tv_alert_msg_amount), dialogMessage());
	}
}
