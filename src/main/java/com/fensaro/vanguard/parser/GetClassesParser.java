/*
 * Builds a list of Services objects from an XML response, one for each ServiceInfo element. A
 * ServiceInfo start tag creates a new Services object. The ServiceId, ServiceGuid and ServiceName
 * tags set its fields from their text, and the ServiceInfo end tag appends it. The list lives in a
 * field and keeps growing if parse is called again on the same instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Services;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetClassesParser {
    /**
     * Collects each completed service in document order; it is never cleared.
     */
    private final List<Services> mServiceList = new ArrayList<>();
    /**
     * The service being filled; each ServiceInfo start replaces it.
     */
    private Services mService;

    public List<Services> parse(final String pResponse) {
        try {
            final XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        final String lStart = lParser.getName();
                        if (lStart.equalsIgnoreCase("ServiceInfo")) {
                            mService = new Services();
                        } else if (lStart.equalsIgnoreCase("ServiceId")) {
                            // nextText takes the element text and moves to the end tag, so the
                            // following next() goes past this element.
                            mService.setServiceId(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("ServiceGuid")) {
                            mService.setServiceGuid(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("ServiceName")) {
                            mService.setServiceName(lParser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        final String lEnd = lParser.getName();
                        if (lEnd.equalsIgnoreCase("ServiceInfo")) {
                            // Adds the service only if a ServiceInfo start has created it.
                            if (mService != null) {
                                mServiceList.add(mService);
                            }
                        }
                        break;

                    default:
                        break;

                }
            }

        } catch (final XmlPullParserException pE) {
            // Only XML and I/O exceptions are caught; the services collected so far are still
            // returned.
            pE.printStackTrace();
        } catch (final IOException pE) {
            pE.printStackTrace();
        }
        // With no ServiceInfo elements the result is an empty list.
        return mServiceList;
    }

}
