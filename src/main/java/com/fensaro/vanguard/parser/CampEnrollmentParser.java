/*
 * Scans an XML response for EnrollmentGroupName elements and returns the text of the last one. It
 * returns null when none appears and no earlier call on this instance set the field. Parser errors
 * are printed and the value found so far is returned.
 */
package com.fensaro.vanguard.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CampEnrollmentParser {
    private String authTicket;

    public String parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Read before the switch, so it is also taken for text and document events, where
                // the pull parser gives null; only the start-tag branch uses it.
                String authInfo = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("EnrollmentGroupName".equalsIgnoreCase(authInfo)) {
                            authTicket = parser.nextText();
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
        return authTicket;
    }
}
