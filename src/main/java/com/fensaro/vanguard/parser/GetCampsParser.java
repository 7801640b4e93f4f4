/*
 * Collects camp enrollments from XML into Camps objects. A CampEnrollmentInfo start tag creates
 * one, its child tags set text fields, and its end tag adds it to the list. Parsing stops at the
 * first exception and returns what was collected.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Camps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCampsParser {
	private Camps classScheduleInfo;
	/**
	 * Never cleared, so a second parse call on the same instance appends to the first call's
	 * results.
	 */
	private final List<Camps> classScheduleInfoList = new ArrayList<Camps>();
	
	/**
	 * Parse string to Camp Schedule info object to get specific camp schedule data
	 * @param temp
	 *            Contains camp schedule info which contains XML format string
	 *            to parse
	 * @return classScheduleInfoList
	 * 			Containing camp schedule data
	 */
	public List<Camps> parse(String temp) {
		try {

			XmlPullParser xpp = ParserUtils.newPullParser(temp);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String classInfoTag = xpp.getName();
					if (classInfoTag.equalsIgnoreCase("CampEnrollmentInfo")) {
						classScheduleInfo = new Camps();
					} else if (classInfoTag.equalsIgnoreCase("CampAccountID")) {
						// CampAccountID is stored as the camper id, and the session begin and end
						// dates below go to the start and end time fields.
						classScheduleInfo.setCamperId(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("CamperName")) {
						classScheduleInfo.setCamperName(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("CampSessionName")) {
						classScheduleInfo.setCampSessionName(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("CampSessionBeginDate")) {
						classScheduleInfo.setStartTime(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("CampSessionEndDate")) {
						classScheduleInfo.setEndTime(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("SiteName")) {
						classScheduleInfo.setSiteName(xpp.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					String tagName = xpp.getName();
					if (tagName.equalsIgnoreCase("CampEnrollmentInfo")
							&& classScheduleInfo != null) {
						// Added by reference; child tags read after this close but before the next
						// CampEnrollmentInfo still update this entry.
						classScheduleInfoList.add(classScheduleInfo);
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classScheduleInfoList;
	}
}
