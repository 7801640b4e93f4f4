/*
 * Builds a list of Duration objects from an XML response, one for each DurationInfo element. A
 * DurationInfo start tag creates a new Duration. The TotalMins and TimeDuration tags set its
 * fields from their text, and the DurationInfo end tag appends it. The list is a field, so calling
 * parse again on one instance adds to the list.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Duration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDurationParser {
    /**
     * Holds Duration entries despite its name; it is filled in document order and never cleared.
     */
    private final List<Duration> mInstructorList = new ArrayList<>();
    /**
     * The duration being filled; each DurationInfo start replaces it.
     */
    private Duration mInstructor;

    public List<Duration> parse(final String pResponse) {
        try {
            final XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        final String lStart = lParser.getName();
                        if (lStart.equalsIgnoreCase("DurationInfo")) {
                            mInstructor = new Duration();
                        } else if (lStart.equalsIgnoreCase("TotalMins")) {
                            // The text is stored as given; it is not converted to a number.
                            mInstructor.setTotalMins(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("TimeDuration")) {
                            mInstructor.setTimeDuration(lParser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        final String lEnd = lParser.getName();
                        if (lEnd.equalsIgnoreCase("DurationInfo")) {
                            // Adds the entry only if a DurationInfo start has created it.
                            if (mInstructor != null) {
                                mInstructorList.add(mInstructor);
                            }
                        }
                        break;

                    default:
                        break;

                }
            }

        } catch (final XmlPullParserException pE) {
            pE.printStackTrace();
        } catch (final IOException pE) {
            pE.printStackTrace();
        }
        // An input with no DurationInfo elements gives an empty list.
        return mInstructorList;
    }

}
