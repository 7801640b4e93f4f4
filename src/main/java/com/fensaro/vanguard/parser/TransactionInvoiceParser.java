/*
 * Builds one TransactionInvoice from an XML response in a single pull-parser pass, filling scalar
 * fields from leaf tags and collecting line items, payments and taxes into three lists kept on the
 * parser. Three section flags decide which object receives a shared tag such as Description or
 * NetAmount; an Items, Payments or Taxes tag sets its own flag when it opens. The invoice object
 * is created only when GetArTransactionByIdResult opens, so that tag must come before every field
 * tag. Parse and I/O errors are printed, and whatever was built so far, possibly null, is
 * returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.InvoiceItem;
import com.fensaro.vanguard.dataobjects.transfer.InvoicePayment;
import com.fensaro.vanguard.dataobjects.transfer.InvoiceTax;
import com.fensaro.vanguard.dataobjects.transfer.TransactionInvoice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionInvoiceParser {

	/**
	 * Created at GetArTransactionByIdResult and returned as built; stays null if that tag never
	 * appears, and a second such tag replaces it.
	 */
	private TransactionInvoice mTransactionInvoice;
	/**
	 * The current row; replaced at each ArTransactionItem start tag and appended to the list at
	 * its end tag.
	 */
	private InvoiceItem mInvoiceItem;
	private InvoicePayment mInvoicePayment;
	private InvoiceTax mInvoiceTax;

	/**
	 * Created once per parser instance and never cleared, so a second parse call on the same
	 * instance keeps appending to these lists.
	 */
	private final List<InvoiceItem> mInvoiceItemList = new ArrayList<InvoiceItem>();
	private final List<InvoicePayment> mInvoicePaymentList = new ArrayList<InvoicePayment>();
	private final List<InvoiceTax> mInvoiceTaxList = new ArrayList<InvoiceTax>();

	/**
	 * isParentException records that an Exception element has opened, and isException that an
	 * IsException tag has appeared; neither is ever reset.
	 */
	private boolean isException, isParentException;
	/**
	 * At most one is true at a time, since each section tag sets its own flag and clears the other
	 * two; none is cleared when its section closes.
	 */
	private boolean	isItem, isPayment, isTaxes;
	
	public TransactionInvoice parse(String xml) {

		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xml);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName returns null for text and other non-tag events, but the name is only
				// used in the two tag cases below.
				final String tagName = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (tagName.equalsIgnoreCase("GetArTransactionByIdResult")) {
						
						mTransactionInvoice = new TransactionInvoice();
					}
					if (tagName.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					// nextText reads the element's text and leaves the parser on its end tag, so
					// this Message is consumed here.
					if (isParentException && tagName.equalsIgnoreCase("Message")) {
						mTransactionInvoice.setErrorMessage(parser.nextText());
					}
					if (tagName.equalsIgnoreCase("IsException")) {
						isException = true;
					}
					// The !isParentException guard keeps this from running on a Message already
					// read above, where calling nextText again from the end tag would throw.
					if (isException && !isParentException && tagName.equalsIgnoreCase("Message")) {
						mTransactionInvoice.setErrorMessage(parser.nextText());
					} else if (tagName.equalsIgnoreCase("MemberName")) {
						mTransactionInvoice.setMemberName(parser.nextText());
					} else if (tagName.equalsIgnoreCase("TransactionId")) {
						// Integer.parseInt throws NumberFormatException on empty or non-numeric
						// text, which is not caught here and leaves parse.
						mTransactionInvoice.setTransactionId(Integer.parseInt(parser.nextText()));
					} else if (tagName.equalsIgnoreCase("InvoiceNumber")) {
						mTransactionInvoice.setInvoiceNumber(parser.nextText());
					} else if (!isTaxes && !isPayment && !isItem && tagName.equalsIgnoreCase("Description")) {
						mTransactionInvoice.setOperatorDescription(parser.nextText());
					} else if (tagName.equalsIgnoreCase("Amount")) {
						mTransactionInvoice.setAmount(parser.nextText());
					} else if (tagName.equalsIgnoreCase("AmountPaid")) {
						mTransactionInvoice.setAmountPaid(parser.nextText());
					} else if (tagName.equalsIgnoreCase("AmountBalance")) {
						mTransactionInvoice.setAmountBalance(parser.nextText());
					} else if (tagName.equalsIgnoreCase("SiteName")) {
						mTransactionInvoice.setSiteName(parser.nextText());
					} else if (tagName.equalsIgnoreCase("TransactionDate")) {
						mTransactionInvoice.setTransactionDate(parser.nextText());
					} else if (tagName.equalsIgnoreCase("PostDate")) {
						mTransactionInvoice.setPostDate(parser.nextText());
					} else if (tagName.equalsIgnoreCase("EmployeeName")) {
						mTransactionInvoice.setEmployeeName(parser.nextText());
					} else if (tagName.equalsIgnoreCase("StationName")) {
						mTransactionInvoice.setStationName(parser.nextText());
					} else if (tagName.equalsIgnoreCase("SaleOrigin")) {
						mTransactionInvoice.setSaleOrigin(parser.nextText());
					} else if (tagName.equalsIgnoreCase("Items")) {
						isItem = true;
						isTaxes = false;
						isPayment = false;
					} else if (isItem && tagName.equalsIgnoreCase("ArTransactionItem")){
						mInvoiceItem = new InvoiceItem();	
					} else if (isItem && tagName.equalsIgnoreCase("ItemId")){
						mInvoiceItem.setItemID(Integer.parseInt(parser.nextText()));
					} else if (isItem && tagName.equalsIgnoreCase("Description")){
						mInvoiceItem.setItemDescription(parser.nextText());
					} else if (isItem && tagName.equalsIgnoreCase("Quantity")){
						mInvoiceItem.setItemQuantity(Integer.parseInt(parser.nextText()));
					} else if (isItem && tagName.equalsIgnoreCase("Price")){
						mInvoiceItem.setItemPrice(parser.nextText());
					} else if (isItem && !isTaxes && !isPayment && tagName.equalsIgnoreCase("NetAmount")){
						mInvoiceItem.setItemNetAmount(parser.nextText());	
					} else if (tagName.equalsIgnoreCase("Payments")) {
						isPayment = true;
						isItem = false;
						isTaxes = false;
					} else if (isPayment && tagName.equalsIgnoreCase("ArTransactionPayment")){
						mInvoicePayment = new InvoicePayment();
					} else if (isPayment && tagName.equalsIgnoreCase("AmountNet")){
						mInvoicePayment.setPaymentsAmountNet(parser.nextText());
					} else if (isPayment && tagName.equalsIgnoreCase("AmountTendered")){
						mInvoicePayment.setPaymentsAmountTendered(parser.nextText());
					} else if (isPayment && tagName.equalsIgnoreCase("Description")){
						mInvoicePayment.setPaymentsDescription(parser.nextText());
					} else if (tagName.equalsIgnoreCase("Taxes")){
						isPayment = false;
						isItem = false;
						isTaxes = true;
					} else if (isTaxes && tagName.equalsIgnoreCase("ArTransactionTax")){
						mInvoiceTax = new InvoiceTax();
					} else if (isTaxes && tagName.equalsIgnoreCase("NetAmount")){
							mInvoiceTax.setTaxesNetAmount(parser.nextText());
					} else if (isTaxes && tagName.equalsIgnoreCase("Description")){
						mInvoiceTax.setTaxesDescription(parser.nextText());
					}
					break;
					
				case XmlPullParser.END_TAG:
					final String name = parser.getName();
					// Each closed row is appended and the same list object is handed to the
					// invoice again, so the invoice always holds every row added so far.
					if (name.equalsIgnoreCase("ArTransactionItem")){
						mInvoiceItemList.add(mInvoiceItem);
						
						if (!mInvoiceItemList.isEmpty()) {
							mTransactionInvoice.setInvoiceItemList(mInvoiceItemList);
						}
					} else if (name.equalsIgnoreCase("ArTransactionPayment")){
						mInvoicePaymentList.add(mInvoicePayment);
						
						if (!mInvoicePaymentList.isEmpty()) {
							mTransactionInvoice.setInvoicePaymentList(mInvoicePaymentList);
						}						
					} else if (name.equalsIgnoreCase("ArTransactionTax")){
							mInvoiceTaxList.add(mInvoiceTax);
							
							if (!mInvoiceTaxList.isEmpty()) {
								mTransactionInvoice.setInvoiceTaxList(mInvoiceTaxList);
							}						
					}
					break;

				default:
					break;
				}
				// After a nextText call the current event is that element's end tag, so next()
				// moves past it and the END_TAG case never sees it.
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mTransactionInvoice;
	}

}
