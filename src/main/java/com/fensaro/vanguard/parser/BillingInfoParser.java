/*
 * Turns an XML billing response into one BillingInfo object. It walks the start tags with a pull
 * parser and copies the text of each known element into the matching setter, storing the values as
 * plain strings. Tag names are compared ignoring case, and tags with other names are stepped over.
 * An Exception tag switches on a flag that lets later Message tags fill the error message. Parse
 * errors and read errors are printed, and the object is returned with the fields set before the
 * failure.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BillingInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BillingInfoParser {
    /**
     * Created once per parser instance. Repeated parse calls on the same instance fill and return
     * this same object, which keeps fields from earlier responses unless a new response overwrites
     * them.
     */
    private final BillingInfo mService = new BillingInfo();
    /**
     * Set by the first Exception tag and never cleared, so it also stays set for later calls on
     * this instance.
     */
    private boolean exceptionValue;

    public BillingInfo parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String billingInfo = parser.getName();
                        if (billingInfo.equalsIgnoreCase("Exception")) {
                            exceptionValue = true;
                        } else if (exceptionValue && billingInfo.equalsIgnoreCase("Message")) {
                            mService.setErrorMessage(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("CreditCardNumber")) {
                            mService.setCreditCardNumber(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("CreditCardExpirationMMYY")) {
                            mService.setExpirationDate(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("CreditCardBillingZip")) {
                            mService.setZip(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("CreditCardType")) {
                            mService.setCreditCardType(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("AccountNumber")) {
                            mService.setAccountNumber(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("City")) {
                            mService.setCity(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("State")) {
                            mService.setState(parser.nextText());
                        }else if (billingInfo.equalsIgnoreCase("NameOnAccount")) {
                            mService.setNameOnAccount(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("BankName")) {
                            mService.setBankName(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("CreditCardBillingAddress")) {
                            mService.setBillingAddress(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("ABA")) {
                            mService.setAba(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("DraftBy")) {
                            mService.setDraftBy(parser.nextText());
                        } else if (billingInfo.equalsIgnoreCase("CardHolderName")) {
                            mService.setCardHolderName(parser.nextText());
                        }
                }
                // nextText leaves the parser on the element's end tag, so this call moves past
                // that tag to the next event.
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mService;
    }
}
