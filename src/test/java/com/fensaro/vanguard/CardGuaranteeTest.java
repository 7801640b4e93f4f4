package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.ui.AddNewCardActivity;
import com.fensaro.vanguard.ui.AddParticipantActivity;
import com.fensaro.vanguard.ui.CardOnFileCCGuranteeActivity;
import com.fensaro.vanguard.ui.ClassesActivity;
import com.fensaro.vanguard.ui.ClassesDetailActivity;
import com.fensaro.vanguard.ui.OrderSummaryActivity;
import com.fensaro.vanguard.ui.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * A Yoga class holds its place with a card on file; the member picks
 * one of their cards, or adds a new one (the card gateway declines unless a test approves).
 */
public class CardGuaranteeTest extends Host {

	/** Power Yoga in two days, booked for jordan up to the guarantee's card list. */
	static CardOnFileCCGuranteeActivity openGuarantee() {
		// Tomorrow's timetable plus one swipe gives the day in two days that has Power Yoga.
		ClassesActivity classes = ClassBookingTest.openClassesTomorrow();
		swipeToNextDay((ListView) classes.findViewById(R.id.lv_classes));
		idleUntil(() -> ClassBookingTest.classNames(classes).contains("Power Yoga"));
		ClassesDetailActivity detail = ClassBookingTest.openClass(classes, "Power Yoga");
		AddParticipantActivity participants = ClassBookingTest.pressBook(detail, false);
		ClassBookingTest.tapRow(ClassBookingTest.members(participants), "Jordan Martin");
		participants.findViewById(R.id.btn_next).performClick();
		CardOnFileCCGuranteeActivity guarantee = next(participants, CardOnFileCCGuranteeActivity.class);
		// The guarantee screen first asks whether to choose a card or add one; that prompt's
		// message signals the screen is ready.
		idleUntil(() -> guarantee.getString(R.string.tv_cc_showcclist_msg).equals(dialogMessage()));
		return guarantee;
	}

	/**
	 * Waits until the card list has laid out exactly count rows: 2 cards on file, 3 after one is
	 * added.
	 */
	static ListView cards(CardOnFileCCGuranteeActivity guarantee, int count) {
		ListView list = (ListView) guarantee.findViewById(R.id.lv_card_list_cc);
		idleUntil(() -> list.getChildCount() == count);
		return list;
	}

	/** Taps a card of the list (which books the class with it) and sees the booking on home. */
	static void bookWith(CardOnFileCCGuranteeActivity guarantee, ListView list, int i) {
		// Tapping the row both picks the card and books the class; there is no separate pay
		// button.
		list.getChildAt(i).findViewById(R.id.parent_relative).performClick();
		OrderSummaryActivity summary = next(guarantee, OrderSummaryActivity.class);
		assertEquals("You have made a booking for Power Yoga",
				((TextView) summary.findViewById(R.id.tv_payment_wait)).getText().toString());
		// After the booking, the loading dialog stays up while the confirmation mail goes out.
		waitForLoading(); // the confirmation mail
	}

	/** Opens the add-card screen from the guarantee prompt ("Add New"). */
	static AddNewCardActivity addNew(CardOnFileCCGuranteeActivity guarantee) {
		// The prompt's left button is "Add New".
		pressDialogLeftButton();
		return next(guarantee, AddNewCardActivity.class);
	}

	/** Types the number and picks an expiry two years on in the expiry picker. */
	static void fill(AddNewCardActivity add, String number) {
		((EditText) add.findViewById(R.id.et_add_new_card_number)).setText(number);
		add.findViewById(R.id.iv_add_new_card_expiry).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.dpReminder)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 2, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the picker's result reach the expiry field before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The chosen date lands in the expiry field as four characters.
		assertEquals(4, ((TextView) add.findViewById(R.id.et_add_new_card_expiry)).getText().length());
	}

	@Test
	public void guaranteeClassIsBookedWithACardOnFile() {
		CardOnFileCCGuranteeActivity guarantee = openGuarantee();
		// The prompt's right button lists the cards on file.
		messageDialog().findViewById(CustomDialog.DIALOG_ACTION_RIGHT).performClick(); // Choose
		ListView list = cards(guarantee, 2);
		// Card numbers are masked to all but their last four digits.
		assertEquals("XXXXXXXXXXXX1111", ((TextView) list.getChildAt(0).findViewById(R.id.tv_selectcard_cardnumber)).getText().toString());
		bookWith(guarantee, list, 0);
	}

	@Test
	public void newCardIsFiledAndGuaranteesTheClass() {
		backend.approveCardPayments(true);
		CardOnFileCCGuranteeActivity guarantee = openGuarantee();
		AddNewCardActivity add = addNew(guarantee);
		assertEquals("Jordan Martin", ((TextView) add.findViewById(R.id.et_add_new_card_name)).getText().toString());
		fill(add, "4012888888881881");
		add.findViewById(R.id.btn_add_new_card).performClick();
		// Adding the card finishes the add screen once the gateway approves.
		idleUntil(add::isFinishing);
		// Robolectric does not pass a finished screen's result back to its caller by itself, so it
		// is handed over here.
		shadowOf(guarantee).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

		// The new card is appended as the third row, index 2, after the two already on file.
		ListView list = cards(guarantee, 3);
		assertEquals("XXXXXXXXXXXX1881", ((TextView) list.getChildAt(2).findViewById(R.id.tv_selectcard_cardnumber)).getText().toString());
		bookWith(guarantee, list, 2);
	}

	@Test
	public void newCardNeedsItsNumberAndIsDeclinedByDefault() {
		AddNewCardActivity add = addNew(openGuarantee());
		// Pressing Add with no number stops at the number check before any gateway call.
		add.findViewById(R.id.btn_add_new_card).performClick();
		assertEquals(add.getString(R.string.err_cc_number), dialogMessage());
		pressDialogLeftButton();

		fill(add, "4012888888881881");
		add.findViewById(R.id.btn_add_new_card).performClick();
		// Without approval the gateway call runs behind the loading dialog and is then refused.
		assertTrue(loadingShows());
		// the gateway's refusal closes the loading dialog and leaves the form as it was
		waitForLoading();
		// The refusal brings up no message dialog.
		assertNull(dialogMessage());
		assertFalse(add.isFinishing());
		assertEquals("4012888888881881", ((TextView) add.findViewById(R.id.et_add_new_card_number)).getText().toString());
	}
}
