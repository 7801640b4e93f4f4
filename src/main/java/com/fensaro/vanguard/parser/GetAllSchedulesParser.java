/*
 * Converts a class schedule XML reply into ClassScheduleInfo objects, one per ClassSchedulesInfo
 * element. The start tag creates the object, each recognised child tag sets one field from its
 * text, and the end tag appends the object to the list. Numbers go through Integer.parseInt and
 * flags through Boolean.parseBoolean. Any exception stops the loop, and the entries finished so
 * far are returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllSchedulesParser {

	private ClassScheduleInfo classScheduleInfo;
	/**
	 * Final field never cleared, so repeated parse calls on one instance add to the same list.
	 */
	private final List<ClassScheduleInfo> classScheduleInfoList = new ArrayList<ClassScheduleInfo>();

	/**
	 * Parse string to Class Schedule info object to get specific schedule data
	 * @param temp
	 *            Contains class schedule info which contains XML format string
	 *            to parse
	 * @return classScheduleInfoList
	 * 			Containing class schedule data
	 */
	public List<ClassScheduleInfo> parse(String temp) {
		try {

			XmlPullParser xpp = ParserUtils.newPullParser(temp);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String classInfoTag = xpp.getName();
					if (classInfoTag.equalsIgnoreCase("ClassSchedulesInfo")) {
						// Child tags before the first ClassSchedulesInfo hit a null object; the
						// resulting NullPointerException is caught at the end and stops parsing.
						classScheduleInfo = new ClassScheduleInfo();
					} else if (classInfoTag.equalsIgnoreCase("StartTime")) {
						classScheduleInfo.setStartTime(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("EndTime")) {
						classScheduleInfo.setEndTime(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ClassName")) {
						classScheduleInfo.setClassName(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("Instructor")) {
						classScheduleInfo.setInstructor(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("BioUrl")) {
						classScheduleInfo.setBioUrl(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("Location")) {
						classScheduleInfo.setLocation(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("CategoryName")) {
						classScheduleInfo.setCategoryName(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ScheduleGuid")) {
						classScheduleInfo.setScheduleGuid(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("MemberFee")) {
						// MemberFee, NonMemberFee and Fees are separate tags feeding three
						// separate fields, all kept as text.
						classScheduleInfo.setMemFees(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("NonMemberFee")) {
						classScheduleInfo.setNonMemFees(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("Fees")) {
						classScheduleInfo.setFees(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("Capacity")) {
						classScheduleInfo.setCapacity(xpp.nextText());
					}
					else if (classInfoTag.equalsIgnoreCase("MemEnrolled")) {
						// Empty or non-numeric text makes parseInt throw; e.g. an empty
						// MemEnrolled element yields "" and a NumberFormatException, which the
						// broad catch turns into an early return.
						classScheduleInfo.setMemRolled(Integer.parseInt(xpp
								.nextText()));
					}
					else if (classInfoTag.equalsIgnoreCase("IsSubtituteInstructor")) {
						// parseBoolean yields true only for "true" in any letter case; "1", "yes"
						// or empty text give false.
						classScheduleInfo.setSubInstructor(Boolean
								.parseBoolean(xpp.nextText()));
					}
					else if (classInfoTag.equalsIgnoreCase("IsClassWalkIn")) {
						classScheduleInfo.setClassWalkIn(Boolean
								.parseBoolean(xpp.nextText()));
					}
					else if (classInfoTag.equalsIgnoreCase("IsCancelled")) {
						classScheduleInfo.setCancelled(Boolean
								.parseBoolean(xpp.nextText()));
					}
					else if (classInfoTag.equalsIgnoreCase("BookingClosed")) {
						classScheduleInfo.setBookingClosed(Boolean
								.parseBoolean(xpp.nextText()));
					}
					else if (classInfoTag.equalsIgnoreCase("MemMax")) {
						// MemMax, WaitingMax and MemWaiting share the parseInt rule above, so a
						// bad value in any of them ends the whole parse.
						classScheduleInfo
								.setMemMax(Integer.parseInt(xpp.nextText()));
					} else if (classInfoTag.equalsIgnoreCase("WaitingMax")) {
						classScheduleInfo.setWaitingMax(Integer.parseInt(xpp
								.nextText()));
					} else if (classInfoTag.equalsIgnoreCase("MemWaiting")) {
						classScheduleInfo.setMemWaiting(Integer.parseInt(xpp
								.nextText()));
					} else if (classInfoTag.equalsIgnoreCase("ScheduleId")) {
						classScheduleInfo.setScheduleId(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ShowCapacity")) {
						classScheduleInfo.setShowCapacity(Boolean
								.parseBoolean(xpp.nextText()));
					}
					else if (classInfoTag.equalsIgnoreCase("ClassDate")) {
						classScheduleInfo.setClassDate(xpp.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					String tagName = xpp.getName();
					if (tagName.equalsIgnoreCase("ClassSchedulesInfo")
							&& classScheduleInfo != null) {
						// Added by reference, so child tags read between this close and the next
						// ClassSchedulesInfo start still change this entry.
						classScheduleInfoList.add(classScheduleInfo);
					}
					break;
				}
				// Events other than start and end tags, such as text, have no case and are
				// skipped.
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
