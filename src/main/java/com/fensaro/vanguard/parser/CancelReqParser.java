/*
 * Reads responses with three kinds of result tag into one CanCancelSchedule. The object is created
 * when CanCancelScheduleResult, CancelScheduleBySiteResult or CancelGropExEnrollmentforNoFeeResult
 * opens, and later tags fill the success flag, message, message type and series-sale flag. Every
 * start tag passes through a single else-if chain, so the first match wins. One of the result tags
 * must open before any field tag, since only those tags create the object.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.CanCancelSchedule;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CancelReqParser {
    /**
     * Holds the last Message text read, which is also passed to the result object.
     */
    private String errorMessage;
    private boolean insideException;
    private CanCancelSchedule canCancelSchedule;

    public CanCancelSchedule parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String memberInfoTags;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        memberInfoTags = parser.getName();
                        if (memberInfoTags.equalsIgnoreCase("Exception")) {
                            insideException = true;
                        } else if (insideException && memberInfoTags.equalsIgnoreCase("Message")) {
                            errorMessage = parser.nextText();
                            canCancelSchedule.setMessage(errorMessage);
                            insideException = false;
                        } else if (memberInfoTags.equalsIgnoreCase("CanCancelScheduleResult") || memberInfoTags.equalsIgnoreCase("CancelScheduleBySiteResult") || memberInfoTags.equalsIgnoreCase("CancelGropExEnrollmentforNoFeeResult")) {
                            canCancelSchedule = new CanCancelSchedule();
                        } else if (memberInfoTags.equalsIgnoreCase("Success")) {
                            canCancelSchedule.setSuccess(Boolean.parseBoolean(parser.nextText()));
                        } else if (memberInfoTags.equalsIgnoreCase("Message")) {
                            errorMessage = parser.nextText();
                            canCancelSchedule.setMessage(errorMessage);
                        } else if (memberInfoTags.equalsIgnoreCase("MessageType")) {
                            canCancelSchedule.setMessageType(parser.nextText());
                        } else if(memberInfoTags.equalsIgnoreCase("HasPaidBySeriesSale")){
                            canCancelSchedule.setHasPaidBySeriesSale(Boolean.parseBoolean(parser.nextText()));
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
        // Null when none of the three result tags appears.
        return canCancelSchedule;
    }
}
