/*
 * Collects MemberAttendanceInfo elements of an XML response into a list of AttendanceInfo records.
 * Each record holds a location, site, swipe flag, member name and check-in date. A
 * MemberAttendanceInfo start tag begins a new record, and its end tag appends that record to the
 * list. Every start tag runs through two chains, first for the exception flag and error message,
 * then for the record fields. Any exception during the walk is printed and the records appended so
 * far are returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.AttendanceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CheckAttendanceParser {
    private AttendanceInfo classScheduleInfo;
    private boolean insideException;
    /**
     * Final and never cleared, so repeated calls on one instance keep adding to the same list.
     */
    private final List<AttendanceInfo> classScheduleInfoList = new ArrayList<AttendanceInfo>();

    public List<AttendanceInfo> parse(String response) {

        try {

            XmlPullParser parser = ParserUtils.newPullParser(response);


            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String classInfoTag;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        classInfoTag = parser.getName();
                        if(classInfoTag.equalsIgnoreCase("Exception")){
                            // The flag follows the Exception element's text: "true" in any case
                            // sets it and anything else clears it. An Exception element with child
                            // elements makes nextText throw, which ends the parse.
                            insideException = Boolean.parseBoolean(parser.nextText());
                        }else if(insideException && classInfoTag.equalsIgnoreCase("Message")){
                            // The error message goes onto the current record, so it reaches the
                            // list only if that record's end tag comes after it.
                            classScheduleInfo.setErrorMessage(parser.nextText());
                        }
                        if (classInfoTag.equalsIgnoreCase("MemberAttendanceInfo")) {
                            classScheduleInfo = new AttendanceInfo();
                        } else if (classInfoTag.equalsIgnoreCase("LocationName")) {
                            classScheduleInfo.setLocationName(parser.nextText());
                        } else if (classInfoTag.equalsIgnoreCase("SiteName")) {
                            classScheduleInfo.setSiteName(parser.nextText());
                        } else if (classInfoTag.equalsIgnoreCase("IsSwiped")) {
                            classScheduleInfo.setSwiped(Boolean.parseBoolean(parser.nextText()));
                        } else if (classInfoTag.equalsIgnoreCase("MemName")) {
                            classScheduleInfo.setMemName(parser.nextText());
                        } else if (classInfoTag.equalsIgnoreCase("ChkInDate")) {
                            classScheduleInfo.setCheckInDate(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("MemberAttendanceInfo") && classScheduleInfo != null) {
                            classScheduleInfoList.add(classScheduleInfo);
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return classScheduleInfoList;
    }
}
