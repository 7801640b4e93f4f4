/*
 * Collects one GetInvoiceNumberBySite per result element of an add-to-cart-with-quantity XML reply
 * into a list the parser owns. The list is created once in the constructor, so each parse call
 * appends to it, and getInvoiceNumber returns that same list.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberAddSSToCartWithQuantityParser {

	private List<GetInvoiceNumberBySite> mGetInvoiceNumberList;
	private GetInvoiceNumberBySite mGetInvoiceNumber;

	public List<GetInvoiceNumberBySite> getInvoiceNumber() {

		return mGetInvoiceNumberList;
	}

	public MemberAddSSToCartWithQuantityParser() {

		mGetInvoiceNumberList = new ArrayList<GetInvoiceNumberBySite>();
	}

	public List<GetInvoiceNumberBySite> parse(String xml) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xml);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();

					// nextText leaves the parser on the child's end tag, and the loop's next()
					// then skips it. So the END_TAG case below only sees container elements such
					// as the result.
					if (name.equalsIgnoreCase("Member_AddSSToCartWithQuantityResult")) {
						mGetInvoiceNumber = new GetInvoiceNumberBySite();
					} else {

						if (name.equalsIgnoreCase("Value")) {
                            mGetInvoiceNumber.setValue(parser.nextText());
						}
						
						if (name.equalsIgnoreCase("IsException")) {
                            mGetInvoiceNumber.setException(Boolean.parseBoolean(parser.nextText()));
						}
					}

					break;

				case XmlPullParser.END_TAG:
					// An object is added only when its result element closes.
					if (parser.getName().equalsIgnoreCase("Member_AddSSToCartWithQuantityResult")) {
						if (mGetInvoiceNumber != null) {
							mGetInvoiceNumberList.add(mGetInvoiceNumber);
						}
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return mGetInvoiceNumberList;		
	}
}
