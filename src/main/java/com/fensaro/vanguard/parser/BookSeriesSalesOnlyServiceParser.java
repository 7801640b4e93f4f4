/*
 * Fills a BookSeriesSalesOnly from an XML response, taking the Value text and an error message.
 * The result object exists only from the Member_BookSeriesSalesOnlyServiceResult start tag onward,
 * and without that tag the method returns null. After an Exception tag, the first Message check
 * reads each Message tag. After only an IsException tag, the second check reads it instead.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookSeriesSalesOnly;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BookSeriesSalesOnlyServiceParser {
    private BookSeriesSalesOnly mBookReservation;
    private boolean isParentException;
    private boolean isException;

    public BookSeriesSalesOnly parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String getServiceSetup = parser.getName();
                        if (getServiceSetup.equalsIgnoreCase("Member_BookSeriesSalesOnlyServiceResult")) {
                            mBookReservation = new BookSeriesSalesOnly();
                        }
                        if (getServiceSetup.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        }
                        // Once isParentException is true, the later Message check is skipped
                        // because it needs that flag to be false, so each Message text is consumed
                        // only once.
                        if (isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mBookReservation.setErrorMsg(parser.nextText());
                        }
                        if (getServiceSetup.equalsIgnoreCase("IsException")) {
                            isException = true;
                        }
                        // Example: for the tags IsException then Message, only this branch fires.
                        // For Exception then Message, the check above has already taken the text.
                        if (isException && !isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mBookReservation.setErrorMsg(parser.nextText());
                        } else if (getServiceSetup.equalsIgnoreCase("Value")) {
                            mBookReservation.setValue(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBookReservation;

    }
}
