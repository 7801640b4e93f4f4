/*
 * Returns the text of the last Description element in an XML response. When none appears, it
 * returns the field's earlier value, which is null on a fresh instance. Parser and read errors are
 * printed and the value found so far is returned.
 */
package com.fensaro.vanguard.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClassesDescriptonParser {
    private String description;

    public String parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String authInfo = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Each later Description element overwrites the text stored from an
                        // earlier one.
                        if (authInfo.equalsIgnoreCase("Description")) {
                            description = parser.nextText();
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
        return description;
    }
}
