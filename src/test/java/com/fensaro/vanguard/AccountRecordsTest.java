/*
 * Robolectric tests that log a member in, open My Account and follow its buttons: statements,
 * transaction history, contracts, check-in history, series sales, related accounts, and the
 * contact and billing edits. Each test checks what the backend fixture's data shows on each
 * screen. Static helpers read view text, wait for list rows to be laid out before tapping them,
 * pick dates in the date panel and capture the PDF a screen hands to a viewer. Each test begins
 * with a fresh login, then moves between screens with next, idleUntil and waitForLoading from
 * Host. The sub-screen helpers chain: openBilling goes through openEditContact, and openEft and
 * openCard start from the billing screen it returns.
 */
package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.ui.AttendenceSectionedActivity;
import com.fensaro.vanguard.ui.ContractsListActivity;
import com.fensaro.vanguard.ui.EFTActivity;
import com.fensaro.vanguard.ui.EditContactActivity;
import com.fensaro.vanguard.ui.EditContactCreditCardActivity;
import com.fensaro.vanguard.ui.EditContactStatementActivity;
import com.fensaro.vanguard.ui.FinancailActivity;
import com.fensaro.vanguard.ui.ItemDetailActivity;
import com.fensaro.vanguard.ui.MyAccountsActivity;
import com.fensaro.vanguard.ui.PaymentDetailActivity;
import com.fensaro.vanguard.ui.RelatedAccountActivity;
import com.fensaro.vanguard.ui.SeriesSalesActivity;
import com.fensaro.vanguard.ui.StatementListActivity;
import com.fensaro.vanguard.ui.TaxDetailActivity;
import com.fensaro.vanguard.ui.TransactionDetailActivity;
import com.fensaro.vanguard.ui.TransactionHistoryActivity;
import com.fensaro.vanguard.ui.TransactionInvoiceDetailActivity;
import com.fensaro.vanguard.ui.TransactionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** The account records reached from My Account's buttons. */
public class AccountRecordsTest extends Host {

	/**
	 * Two-digit month and day with a four-digit year, matching how the screens print dates;
	 * expected dates are built from LocalDate.now() with it, so the tests pass on any run day.
	 */
	private static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	/** FileProvider keeps for good the cache folder of the first test that used it; each test has its own. */
	@Before
	public void forgetTheCacheFolderOfTheLastTest() throws ReflectiveOperationException {
		// The map is a private static field, so it is reached by reflection and read with
		// get(null); clearing it makes the next content address be built from the current test's
		// app; if the field is absent, getDeclaredField throws and every test fails in setup.
		Field folders = FileProvider.class.getDeclaredField("sCache");
		folders.setAccessible(true);
		((Map<?, ?>) folders.get(null)).clear();
	}

	/**
	 * Every test here starts from this login and the My Account screen it returns.
	 */
	static MyAccountsActivity jordansAccount() {
		return AccountTest.openMyAccount("jmartin", "Court2024");
	}

	/**
	 * Casts to TextView, so an id that names another kind of view throws ClassCastException.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Same as the screen overload, but searches only inside one list row.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the row at this flat position of a list on screen. */
	static void tapRow(ListView list, int position) {
		// A ListView's children are only its visible rows, so the child index is the flat position
		// minus the first visible position: position 5 with first visible 2 is child 3, and the
		// wait needs at least 4 children; the position is also passed as the row id.
		idleUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	/** The row view on screen at this flat position, once laid out. */
	static View rowAt(ListView list, int position) {
		// Same position-to-child mapping as tapRow, waiting until the row exists before returning
		// it.
		idleUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The opened first group's details row (flat position 1), once it shows. */
	static View detailsRow(ExpandableListView list, int field) {
		// The child row appears only after the expand click and its data load, so this waits for
		// the group, the row and the field; flat position 1 is the first child only because group
		// 0 sits at position 0 and is expanded.
		idleUntil(() -> list.isGroupExpanded(0) && list.getChildCount() > 1 && list.getChildAt(1).findViewById(field) != null);
		return rowAt(list, 1);
	}

	/** Chooses a date in the screen's date panel, as the From or To row and Select do. */
	static void chooseDate(Activity screen, int row, LocalDate date) {
		// The row's click opens the panel; DatePicker months are zero-based, so March (month value
		// 3) is passed as 2; the apply button copies the date into the row.
		screen.findViewById(row).performClick();
		((DatePicker) screen.findViewById(R.id.date)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		screen.findViewById(R.id.btn_apply_date).performClick();
	}

	/** Waits for the screen to open a PDF and returns its text. */
	static String openedPdf(Activity screen) throws Exception {
		// screens of the system's (a permission request) are passed over
		final Intent[] started = new Intent[1];
		// getNextStartedActivity consumes each started intent once, so the loop drops any that is
		// not a view intent; the one-slot array exists because the lambda may only capture
		// effectively final variables.
		idleUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(started[0].getAction()));
		Intent view = started[0];
		assertEquals("application/pdf", view.getType());
		// the PDF stays in the app's cache; the viewer gets a content address it may read
		assertEquals("content", view.getData().getScheme());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Opening the content address through the resolver proves the provider serves the file;
		// ISO-8859-1 maps each byte to one char, so binary streams survive and the text markers
		// can be searched.
		String pdf = new String(screen.getContentResolver().openInputStream(view.getData()).readAllBytes(), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.startsWith("%PDF-") && pdf.trim().endsWith("%%EOF"));
		return pdf;
	}

	@Test
	public void statementsOfAnEarlierYearOpenAsPdf() throws Exception {
		// Granting storage before opening the list keeps the download from stopping at a
		// permission request.
		shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MyAccountsActivity account = jordansAccount();
		account.findViewById(R.id.btn_myac_viewstmt).performClick();
		StatementListActivity statements = next(account, StatementListActivity.class);
		ExpandableListView list = (ExpandableListView) statements.findViewById(R.id.expandablelist_statement);
		// Groups are read before any expands, so flat position equals group index while searching
		// for the wanted year.
		idleUntil(() -> list.getExpandableListAdapter().getGroupCount() > 1);
		int year = -1;
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			if (text(rowAt(list, i), R.id.tv_statement_list).equals("2024")) year = i;
		}
		assertTrue("no 2024 group", year >= 0);
		// Tapping the year expands it; its two children then sit at year+1 and year+2, and the PDF
		// opened is the second child's statement.
		tapRow(list, year);
		// The loop variable is not effectively final, so it is copied for the lambda.
		final int group = year;
		idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(group) == 2);
		assertEquals("11/30/2024", text(rowAt(list, year + 1), R.id.tv_statement));
		tapRow(list, year + 2);
		String pdf = openedPdf(statements);
		assertTrue(pdf.contains("Statement date: 12/31/2024"));
		assertTrue(pdf.contains("Jordan Martin"));
	}

	@Test
	public void transactionHistoryShowsTheBalanceAndOpensAnInvoice() {
		MyAccountsActivity account = jordansAccount();
		account.findViewById(R.id.btn_myac_viewtranshistroy).performClick();
		TransactionHistoryActivity history = next(account, TransactionHistoryActivity.class);
		// The balances load in the background, so this waits for the total; the expected total is
		// current plus 30-day: 45.00 + 20.00 = 65.00.
		idleUntil(() -> text(history, R.id.tv_mp_total_info).length() > 0);
		assertEquals("$45.00", text(history, R.id.tv_mk_current_info));
		assertEquals("$20.00", text(history, R.id.tv_mp_30day_info));
		assertEquals("$65.00", text(history, R.id.tv_mp_total_info));

		// The range is relative to today, so the three expected transactions must fall within the
		// last 60 days of the fixture on any run day.
		LocalDate today = LocalDate.now();
		chooseDate(history, R.id.ll_from_date, today.minusDays(60));
		chooseDate(history, R.id.ll_to_date, today);
		assertEquals(today.minusDays(60).format(US), text(history, R.id.tv_from_date));
		history.findViewById(R.id.btn_done).performClick();
		TransactionListActivity transactions = next(history, TransactionListActivity.class);
		ListView list = (ListView) transactions.findViewById(R.id.lv_contracts);
		// Jordan's own three of the last 60 days, newest first (Maya's only with related accounts)
		idleUntil(() -> list.getAdapter().getCount() > 0);
		// Only the logged-in member's own transactions count here, so the related account's do not
		// add rows.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("#R101-20451", text(rowAt(list, 0), R.id.trans_invoice));
		assertEquals("$235.90", text(rowAt(list, 1), R.id.trans_amount));

		// The row shows 235.90 while the detail shows a 280.90 charge with 45.00 applied from the
		// account: 280.90 - 45.00 = 235.90.
		tapRow(list, 1);
		TransactionDetailActivity detail = next(transactions, TransactionDetailActivity.class);
		assertEquals("$280.90", text(detail, R.id.tv_trans_charge_info));
		assertEquals("$45.00", text(detail, R.id.tv_trans_ata_info));
		detail.findViewById(R.id.btn_invoice).performClick();
		TransactionInvoiceDetailActivity invoice = next(detail, TransactionInvoiceDetailActivity.class);
		// The invoice loads after the screen opens, so this waits for its number before reading
		// the other fields.
		idleUntil(() -> text(invoice, R.id.tv_invoice_no_info).equals("R101-20388"));
		assertEquals("Casey Lane", text(invoice, R.id.tv_invoice_operator_info));
		assertEquals("$280.90", text(invoice, R.id.tv_tran_invoice_total_info));
		assertEquals("$45.00", text(invoice, R.id.tv_invoice_applied_account_info));

		// Payments and taxes each open their own list screen from the invoice; both use the same
		// list and row ids.
		invoice.findViewById(R.id.rl_tran_invoice_payment).performClick();
		Activity payments = next(invoice, PaymentDetailActivity.class);
		View payment = rowAt((ListView) payments.findViewById(R.id.lv_common), 0);
		assertEquals("MasterCard ****4444", text(payment, R.id.tax_service_info));
		invoice.findViewById(R.id.rl_tran_invoice_tax).performClick();
		Activity taxes = next(invoice, TaxDetailActivity.class);
		View tax = rowAt((ListView) taxes.findViewById(R.id.lv_common), 0);
		assertEquals("Sales tax 6%", text(tax, R.id.tax_service_info));
		assertEquals("$15.90", text(tax, R.id.tax_amount_info));

		// a training package is a service with details: its item opens them
		invoice.findViewById(R.id.rl_tran_invoice_item).performClick();
		// The item screen lists two items; only the first, the training package, is checked
		// further.
		ItemDetailActivity items = next(invoice, ItemDetailActivity.class);
		ListView itemList = (ListView) items.findViewById(R.id.lv_items);
		assertEquals(2, itemList.getAdapter().getCount());
		View training = rowAt(itemList, 0);
		assertEquals("$250.00", text(training, R.id.tv_invoice_no_info));
		// Tapping the item's name shows its description in a dialog rather than opening a screen.
		training.findViewById(R.id.tv_invoice_name_info).performClick();
		assertEquals("Ten 60-minute sessions with a trainer of your choice.", messageWhenShown());
	}

	@Test
	public void transactionHistoryAsksForTheFromDateFirst() {
		MyAccountsActivity account = jordansAccount();
		account.findViewById(R.id.btn_myac_viewtranshistroy).performClick();
		TransactionHistoryActivity history = next(account, TransactionHistoryActivity.class);
		// Waiting for the load first keeps Done from being handled mid-load; with no From date it
		// only shows a toast and starts nothing.
		waitForLoading();
		history.findViewById(R.id.btn_done).performClick();
		assertEquals("Please Enter From Date", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStartedScreen(history));
	}

	@Test
	public void contractsListTheAgreementsAndOpenOneAsPdf() throws Exception {
		MyAccountsActivity account = jordansAccount();
		account.findViewById(R.id.btn_myac_contract).performClick();
		ContractsListActivity contracts = next(account, ContractsListActivity.class);
		ListView list = (ListView) contracts.findViewById(R.id.lv_contracts);
		// the two agreements of the login, then the two addenda of the account
		idleUntil(() -> list.getAdapter().getCount() == 4);
		assertEquals("01/15/2024", text(rowAt(list, 0), R.id.tv_contract));
		assertEquals("09/15/2024(Freeze)", text(rowAt(list, 2), R.id.tv_contract));
		// The addendum opens before the first agreement; each openedPdf consumes the intents
		// started so far, so the second call sees only the second viewer intent.
		tapRow(list, 2);
		assertTrue(openedPdf(contracts).contains("Agreement addendum: Freeze"));
		tapRow(list, 0);
		assertTrue(openedPdf(contracts).contains("Start date: 01/15/2024"));
	}

	@Test
	public void checkInHistoryListsTheVisitsOfTheChosenDates() {
		MyAccountsActivity account = jordansAccount();
		account.findViewById(R.id.btn_check_history).performClick();
		AttendenceSectionedActivity history = next(account, AttendenceSectionedActivity.class);
		LocalDate today = LocalDate.now();
		// A 30-day window ending today; the fixture's two visits fall 2 and 9 days back.
		chooseDate(history, R.id.ll_from_date, today.minusDays(30));
		chooseDate(history, R.id.ll_to_date, today);
		history.findViewById(R.id.btn_submit).performClick();
		ListView list = (ListView) history.findViewById(R.id.lv_search_details);
		idleUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		// The results container becomes visible only after a search returns rows.
		assertEquals(View.VISIBLE, history.findViewById(R.id.lv).getVisibility());
		// Each row shows the date and time on one line and the club on the next, newest visit
		// first.
		assertEquals(today.minusDays(2).format(US) + " 06:45 AM\nRiverside Club", text(rowAt(list, 0), R.id.tv_name));
		assertEquals(today.minusDays(9).format(US) + " 06:10 PM\nHillcrest Club", text(rowAt(list, 1), R.id.tv_name));
	}

	@Test
	public void checkInHistoryRefusesAToDateBeforeTheFromDate() {
		MyAccountsActivity account = jordansAccount();
		account.findViewById(R.id.btn_check_history).performClick();
		AttendenceSectionedActivity history = next(account, AttendenceSectionedActivity.class);
		LocalDate today = LocalDate.now();
		// From today and To five days earlier is refused before any search, so the adapter exists
		// but stays empty.
		chooseDate(history, R.id.ll_from_date, today);
		chooseDate(history, R.id.ll_to_date, today.minusDays(5));
		history.findViewById(R.id.btn_submit).performClick();
		assertEquals("From Date is greater than To Date", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) history.findViewById(R.id.lv_search_details)).getAdapter().getCount());
	}

	@Test
	public void seriesSalesShowTheRemainingSessionsOfEachPackage() {
		MyAccountsActivity account = jordansAccount();
		account.findViewById(R.id.btn_series_sales).performClick();
		SeriesSalesActivity sales = next(account, SeriesSalesActivity.class);
		ExpandableListView list = (ExpandableListView) sales.findViewById(R.id.expandablelist_seriessales);
		// All four packages must have loaded before the first row is read.
		idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 4);
		View training = rowAt(list, 0);
		assertEquals("Personal Training 10 Pack", text(training, R.id.tv_session_name));
		assertEquals("6 Remaining Sessions", text(training, R.id.tv_remaining_session));
		assertEquals("5 Remaining Sessions", text(rowAt(list, 1), R.id.tv_remaining_session));
		// The expand icon, not a row tap, opens the package's details.
		training.findViewById(R.id.iv_seriessales_expand).performClick();
		View details = detailsRow(list, R.id.tv_session_lastuseddate_info);
		assertEquals(LocalDate.now().minusDays(3).format(US), text(details, R.id.tv_session_lastuseddate_info));
		// Dates are relative to today: last used 3 days ago, expiring 353 days on.
		assertEquals(LocalDate.now().plusDays(353).format(US), text(details, R.id.tv_session_expirydate_info));
	}

	@Test
	public void relatedAccountOpensTheFamilyMembersDetails() {
		MyAccountsActivity account = jordansAccount();
		account.findViewById(R.id.btn_related_accnts).performClick();
		RelatedAccountActivity related = next(account, RelatedAccountActivity.class);
		ExpandableListView list = (ExpandableListView) related.findViewById(R.id.expandablelist_editquestion);
		// The account has one related member, so the list must settle at one group.
		idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		View maya = rowAt(list, 0);
		assertEquals("Maya Martin", text(maya, R.id.tv_profile_name));
		assertEquals("Family Dependent", text(maya, R.id.tv_member_type_info));
		maya.findViewById(R.id.iv_relatedaccount_expand).performClick();
		View details = detailsRow(list, R.id.tv_ra_memid_info);
		assertEquals("100235", text(details, R.id.tv_ra_memid_info));
		assertEquals("maya.martin@mail.example", text(details, R.id.tv_ra_email_info));
		// The date of birth uses a two-digit year, unlike the US pattern above.
		assertEquals("02/09/14", text(details, R.id.tv_ra_dob_info));
		assertEquals("Jordan Martin", text(details, R.id.tv_ra_emgcontact_info));
		// the loading dialog of the details has closed
		assertFalse(loadingShows());
	}

	/**
	 * The contact loads after the screen opens, so the helper waits for the name before handing
	 * the screen over.
	 */
	static EditContactActivity openEditContact(MyAccountsActivity account) {
		account.findViewById(R.id.tv_edit_contact).performClick();
		EditContactActivity edit = next(account, EditContactActivity.class);
		idleUntil(() -> text(edit, R.id.tv_editcontact_name_res).length() > 0);
		return edit;
	}

	@Test
	public void editedContactDetailsShowWhenTheScreenOpensAgain() {
		MyAccountsActivity account = jordansAccount();
		EditContactActivity edit = openEditContact(account);
		assertEquals("Jordan", text(edit, R.id.tv_editcontact_name_res));
		assertEquals("12 Elm Street", text(edit, R.id.et_editcontact_add1));
		// Two phone rows in the contact table.
		assertEquals(2, ((android.view.ViewGroup) edit.findViewById(R.id.tl_add_contact_no)).getChildCount());

		((EditText) edit.findViewById(R.id.et_editcontact_add1)).setText("80 Lake Road");
		EditText zip = (EditText) edit.findViewById(R.id.et_editcontact_post);
		// The zip field is focused, typed in and then left; losing focus is what starts the
		// lookup.
		zip.requestFocus();
		zip.setText("10016");
		edit.findViewById(R.id.tv_editcontact_person_res).requestFocus();
		// leaving the zip code looks it up and fills city and state
		idleUntil(() -> text(edit, R.id.et_editcontact_city).equals("Springfield"));
		((EditText) edit.findViewById(R.id.tv_editcontact_person_res)).setText("Alex Martin");
		// Done saves and closes the screen; the toast is checked only once it is finishing.
		edit.findViewById(R.id.btn_done).performClick();
		idleUntil(edit::isFinishing);
		assertEquals("Details Saved Successfully", ShadowToast.getTextOfLatestToast());

		// Reopening from the same My Account screen reloads the contact, so saved values must come
		// back from the backend.
		EditContactActivity again = openEditContact(account);
		assertEquals("80 Lake Road", text(again, R.id.et_editcontact_add1));
		assertEquals("10016", text(again, R.id.et_editcontact_post));
		assertEquals("Springfield", text(again, R.id.et_editcontact_city));
		assertEquals("Alex Martin", text(again, R.id.tv_editcontact_person_res));
	}

	@Test
	public void editContactRefusesAnInvalidEmailAddress() {
		EditContactActivity edit = openEditContact(jordansAccount());
		// The first child of the email table is the address field that gets the malformed value.
		android.view.ViewGroup emails = (android.view.ViewGroup) edit.findViewById(R.id.tl_add_emailid);
		((EditText) emails.getChildAt(0)).setText("jordan.martin@");
		edit.findViewById(R.id.btn_done).performClick();
		// Refused before saving: an error toast shows and the screen stays open.
		assertEquals(edit.getString(R.string.err_msg_for_invalid_mailid), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	/**
	 * Billing is the financial tab of the contact screen, opened after its loading dialog closes.
	 */
	static FinancailActivity openBilling(MyAccountsActivity account) {
		EditContactActivity edit = openEditContact(account);
		edit.findViewById(R.id.tabs_financial).performClick();
		FinancailActivity billing = next(edit, FinancailActivity.class);
		waitForLoading();
		return billing;
	}

	/**
	 * Fills name, account and bank; the caller adds the routing number and submits.
	 */
	static EFTActivity openEft(FinancailActivity billing) {
		billing.findViewById(R.id.rl_eft).performClick();
		EFTActivity eft = next(billing, EFTActivity.class);
		waitForLoading();
		((EditText) eft.findViewById(R.id.et_eft_nameonac)).setText("Jordan Martin");
		((EditText) eft.findViewById(R.id.et_eft_account_info)).setText("0987654321");
		((EditText) eft.findViewById(R.id.et_eft_bank)).setText("Lakeside Bank");
		return eft;
	}

	@Test
	public void switchingToEftShowsOnTheFinancialTabAndStatementsGoToTheHomeAddress() {
		MyAccountsActivity account = jordansAccount();
		FinancailActivity billing = openBilling(account);
		// Before the switch only the credit-card mark shows.
		assertEquals(View.VISIBLE, billing.findViewById(R.id.cb_credit_card).getVisibility());
		assertEquals(View.GONE, billing.findViewById(R.id.cb_eft_card).getVisibility());

		EFTActivity eft = openEft(billing);
		((EditText) eft.findViewById(R.id.et_eft_aba)).setText("071000013");
		eft.findViewById(R.id.ch_eft_isselected).performClick();
		eft.findViewById(R.id.btn_eft_done).performClick();
		idleUntil(eft::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(eft).getResultCode());
		// the financial tab reloads on the sub-screen's result
		shadowOf(billing).receiveResult(new Intent(billing, EFTActivity.class), Activity.RESULT_OK, null);
		idleUntil(() -> billing.findViewById(R.id.cb_eft_card).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, billing.findViewById(R.id.cb_credit_card).getVisibility());

		// The statement screen's address is expected to equal the contact's home address.
		billing.findViewById(R.id.rl_statement).performClick();
		EditContactStatementActivity statement = next(billing, EditContactStatementActivity.class);
		idleUntil(() -> text(statement, R.id.tv_billing_address_res).length() > 0);
		assertEquals("12 Elm Street", text(statement, R.id.tv_billing_address_res));
		assertEquals("Riverton", text(statement, R.id.tv_city_res));
		assertEquals("10030", text(statement, R.id.tv_zip_info));
	}

	/**
	 * The caller passes the masked number it expects, so this both waits for the card to load and
	 * checks which card is on file.
	 */
	static EditContactCreditCardActivity openCard(FinancailActivity billing, String cardOnFile) {
		billing.findViewById(R.id.rl_credit_card).performClick();
		EditContactCreditCardActivity card = next(billing, EditContactCreditCardActivity.class);
		idleUntil(() -> text(card, R.id.et_editcontcc_name).equals(cardOnFile));
		return card;
	}

	@Test
	public void aNewCardReplacesTheCardOnFile() {
		// The fixture backend must approve the card for saving the new number to succeed.
		backend.approveCardPayments(true);
		FinancailActivity billing = openBilling(jordansAccount());
		EditContactCreditCardActivity card = openCard(billing, "****1111");
		card.findViewById(R.id.iv_editcontcc).performClick();
		((EditText) card.findViewById(R.id.et_editcontcc_name)).setText("5555555555554444");
		card.findViewById(R.id.btn_editcontcc_done).performClick();
		idleUntil(card::isFinishing);
		assertEquals("Details Saved Successfully", ShadowToast.getTextOfLatestToast());
		// After saving, the mask shows the new number's last four digits: 5555555555554444 becomes
		// ****4444.
		EditContactCreditCardActivity again = openCard(billing, "****4444");
		assertEquals("Jordan Martin", text(again, R.id.et_editcont_name));
	}

	@Test
	public void newCardNumberMustBeAValidCardNumber() {
		EditContactCreditCardActivity card = openCard(openBilling(jordansAccount()), "****1111");
		card.findViewById(R.id.iv_editcontcc).performClick();
		((EditText) card.findViewById(R.id.et_editcontcc_name)).setText("41111111");
		card.findViewById(R.id.btn_editcontcc_done).performClick();
		assertEquals(card.getString(R.string.err_cc_number_valid),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(card.isFinishing());
	}
}
