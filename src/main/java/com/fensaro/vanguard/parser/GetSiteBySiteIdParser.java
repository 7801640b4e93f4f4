/*
 * Reads a site's latitude and longitude, or an error message, from an XML reply into a
 * GetSiteBySiteID. Only start tags are handled: Value creates the object, Latitude and Longitude
 * fill it, and a Message after any Exception tag creates a new object holding the error text.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetSiteBySiteID;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This Parser is Using for Parsing the GetSiteBySiteId XML
 */
public class GetSiteBySiteIdParser {

    private GetSiteBySiteID getSiteBySiteID;
    /**
     * Set by the mere presence of an Exception tag, not by its text. Nothing clears it, so it also
     * holds for later calls on this instance.
     */
    private boolean isException;

    public GetSiteBySiteID parse(final String xmlStr) {

        try {
            XmlPullParser xpp = ParserUtils.newPullParser(xmlStr);
            int event = xpp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        final String siteID = xpp.getName();
                        if (siteID.equalsIgnoreCase("Exception")) {
                            isException = true;
                        }
                        if (isException && siteID.equalsIgnoreCase("Message")) {
                            getSiteBySiteID = new GetSiteBySiteID();
                            getSiteBySiteID.setErrorMsg(xpp.nextText());
                        }
                        if (siteID.equalsIgnoreCase("Value")) {
                            getSiteBySiteID = new GetSiteBySiteID();
                        } else if (siteID.equalsIgnoreCase("Latitude")) {
                            getSiteBySiteID.setLatitude(xpp.nextText());
                        } else if (siteID.equalsIgnoreCase("Longitude")) {
                            getSiteBySiteID.setLongitude(xpp.nextText());
                        }
                        break;
                }
                event = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null on a first call when no Value tag or exception Message appeared.
        return getSiteBySiteID;
    }
}
