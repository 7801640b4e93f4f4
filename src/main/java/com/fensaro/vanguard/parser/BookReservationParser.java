/*
 * Reads an XML response into a BookReservation, taking its Value text and any error message. The
 * object is created only when the Member_CancelRelatedMemberProgramEnrollmentResult tag opens, so
 * that tag must come before any Message or Value tag. If it never appears, null is returned. Two
 * flags decide which Message tags count as errors: one is set by an Exception tag and one by an
 * IsException tag.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BookReservationParser {
    private BookReservation mBookReservation;
    private boolean isParentException;
    private boolean isException;

    public BookReservation parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String getServiceSetup = parser.getName();
                        if (getServiceSetup.equalsIgnoreCase("Member_CancelRelatedMemberProgramEnrollmentResult")) {
                            mBookReservation = new BookReservation();
                        }
                        if (getServiceSetup.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        }
                        // If both flags are set, the Message is read here only; the check below
                        // skips it.
                        if (isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mBookReservation.setErrorMsg(parser.nextText());
                        }
                        // Only the tag name is checked and the IsException element's text is not
                        // read, so an element holding false still sets the flag.
                        if (getServiceSetup.equalsIgnoreCase("IsException")) {
                            isException = true;
                        }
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
        // Both flags stay set after this call, so a later parse on the same instance treats
        // Message tags as errors from its first tag.
        return mBookReservation;

    }
}
