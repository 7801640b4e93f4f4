/*
 * Turns a schedule detail response into one GetSchedule holding its schedule fields, an error
 * state and the list of members. Nothing is recorded until GetScheduleResult opens and creates the
 * result object; after that, named start tags fill its fields, and each ScheduleMemberInfo builds
 * a SchedulerDetailMemberInfo that is added to a list when it closes. Closing ScheduleMembers
 * hands that list to the result. The partial objects and the member list are fields, so they carry
 * over to later calls on the same instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetSchedule;
import com.fensaro.vanguard.dataobjects.transfer.SchedulerDetailMemberInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetScheduleParser {

	private GetSchedule scheduleDetail;
	private SchedulerDetailMemberInfo memberInfo;
	/**
	 * Set once an Exception element is seen under the result and never cleared, so every later
	 * Message tag is stored as the error text.
	 */
	private boolean isParentException;
	private ArrayList<SchedulerDetailMemberInfo> memberInfoList = new ArrayList<SchedulerDetailMemberInfo>();

	/**
	 * This parser extract all the required elements from given responseXml
	 * string. Once it parsed all the elements from responseXml string it will
	 * create its custom objects which are required in the program
	 * 
	 * @param responseXml
	 * @return GetSchedule
	 */
	public GetSchedule parse(String responseXml) {

		try {

			XmlPullParser parser = ParserUtils.newPullParser(responseXml);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch (event) {
				case XmlPullParser.START_TAG:
					String startTag = parser.getName();

					// Each GetScheduleResult start tag replaces the result object, dropping fields
					// set before it.
					if (startTag.equalsIgnoreCase("GetScheduleResult")) {
						scheduleDetail = new GetSchedule();
					} else if (checkNullObj() && startTag.equalsIgnoreCase("Exception")) {
						isParentException = true;
						scheduleDetail.setIsException(isParentException);
						
					} else if (checkNullObj() && isParentException && startTag.equalsIgnoreCase("Message")) {
						scheduleDetail.setErrorMsg(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("IsException")) {
						scheduleDetail.setIsException(Boolean.parseBoolean(parser.nextText()));

					} else if (checkNullObj() && startTag.equalsIgnoreCase("SiteId")) {
						scheduleDetail.setSiteId(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("ModuleFor")) {
						scheduleDetail.setModuleFor(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleId")) {
						scheduleDetail.setScheduleId(parser.nextText());
					} else if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleGuid")) {
						scheduleDetail.setScheduleGuid(parser.nextText());
					} else if (checkNullObj() && startTag.equalsIgnoreCase("SiteName")) {
						scheduleDetail.setSiteName(parser.nextText());
					} else if (checkNullObj() && startTag.equalsIgnoreCase("ResourceName")) {
						scheduleDetail.setResourceName(parser.nextText());
					} else if (checkNullObj() && startTag.equalsIgnoreCase("ResourceId")) {
						scheduleDetail.setResourceId(parser.nextText());
					} else if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleStatus")) {
						scheduleDetail.setScheduleStatus(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("ResourceGuid")) {
						scheduleDetail.setResourceGuid(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("ServiceGuid")) {
						scheduleDetail.setServiceGuid(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("Host")) {
						scheduleDetail.setHost(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("SessionGuid")) {
						scheduleDetail.setSessionGuid(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleDateFrom")) {
						scheduleDetail.setScheduleDateFrom(parser.nextText());


					} else if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleDateTo")) {
						scheduleDetail.setScheduleDateTo(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("MinAttendance")) {
						scheduleDetail.setMinAttendance(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("MaxAttendance")) {
						scheduleDetail.setMaxAttendance(parser.nextText());

					} else if (checkNullObj() && startTag.equalsIgnoreCase("ScheduleAttendance")) {
						scheduleDetail.setScheduleAttendance(parser.nextText());


					} else if (checkNullObj() && startTag.equalsIgnoreCase("ServiceName")) {
						scheduleDetail.setServiceName(parser.nextText());

					} else if (startTag.equalsIgnoreCase("ScheduleMemberInfo")) {
						// Member tags are filled only after the first ScheduleMemberInfo has
						// opened, and later ones go to the most recently opened member.
						memberInfo = new SchedulerDetailMemberInfo();

					} else if (checkNullMemberInfo() && startTag.equalsIgnoreCase("MemNum")) {
						memberInfo.setMemNum(parser.nextText());
					} else if (checkNullMemberInfo() && startTag.equalsIgnoreCase("MemberId")) {
						memberInfo.setMemberId(parser.nextText());
					} else if (checkNullMemberInfo() && startTag.equalsIgnoreCase("MemberName")) {
						memberInfo.setMemberName(parser.nextText());
					} else if (checkNullMemberInfo() && startTag.equalsIgnoreCase("IsHost")) {
						memberInfo.setIsHost(Boolean.parseBoolean(parser.nextText()));


					} else if (checkNullMemberInfo() && startTag.equalsIgnoreCase("PayStatus")) {
						memberInfo.setPayStatus(parser.nextText());

					} else if (checkNullMemberInfo() && startTag.equalsIgnoreCase("TotalCurrentSS")) {
						memberInfo.setTotalCurrentSS(parser.nextText());

					} else if (checkNullMemberInfo()) {
						if (startTag.equalsIgnoreCase("IsCheckin")) {

							memberInfo.setIsCheckin(Boolean.parseBoolean(parser.nextText()));

						}

					}

					break;
				case XmlPullParser.END_TAG:
					String endTagnowprices = parser.getName();
					// For example
					// <GetScheduleResult><ScheduleMembers><ScheduleMemberInfo><MemNum>12</MemNum><IsHost>true</IsHost></ScheduleMemberInfo></ScheduleMembers></GetScheduleResult>
					// gives one member with memNum "12" and isHost true, added here and passed to
					// the result when ScheduleMembers closes.
					if (checkNullMemberInfo() && endTagnowprices.equalsIgnoreCase("ScheduleMemberInfo")) {
						memberInfoList.add(memberInfo);

					}
					if (checkNullObj() && endTagnowprices.equalsIgnoreCase("ScheduleMembers")) {
						// The list passed is the instance field, which is not cleared between
						// calls.
						scheduleDetail.setScheduleMembers(memberInfoList);
					}

					break;
				}

				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null if GetScheduleResult never opened; on a parse or runtime error the object as filled
		// so far is returned.
		return scheduleDetail;
	}

	/**
	 * Guards every schedule-level tag so nothing is written before GetScheduleResult has created
	 * the result.
	 */
	private boolean checkNullObj() {
		return scheduleDetail != null;
	}

	/**
	 * Guards member tags and the ScheduleMemberInfo closing step, which are skipped until a member
	 * object exists.
	 */
	private boolean checkNullMemberInfo() {
		return memberInfo != null;
	}

}
