/*
 * Reads an XML response with a pull parser and turns each schedule or program entry into a
 * MemberScheduleInfo, returned in one list. Two flags record whether the cursor is inside a group
 * list (GrpxList or ScheduleList) or a program list (ProgramList). Each start tag is routed by
 * those flags to the record, the current Sessions or the current Providers. Closing tags attach a
 * provider to its session, a session to its record, and a finished record to the list, tagged with
 * the name of the list that opened it.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.Providers;
import com.fensaro.vanguard.dataobjects.transfer.Sessions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetReservationsParser {

	/**
	 * The list is a field, so results accumulate for the life of the instance and a second parse
	 * on the same object appends to the entries of the first.
	 */
	private final List<MemberScheduleInfo> memberScheduleInfoList = new ArrayList<MemberScheduleInfo>();

	private MemberScheduleInfo memberScheduleInfo;
	private Sessions session;
	private boolean insideGroup;
	private boolean insidePrograms;
	/**
	 * Holds the start tag of the list element last opened, spelled as in the document, and is
	 * copied onto each record when it closes.
	 */
	private String type;
	private Providers provider;

	/**
	 * This parser extract all the required elements from given responseXml
	 * string. Once it parsed all the elements from responseXml string it will
	 * create its custom objects which are required in the program
	 * 
	 * @param responseXml
	 * @return List
	 */
	public List<MemberScheduleInfo> parse(String responseXml) {

		try {

			XmlPullParser parser = ParserUtils.newPullParser(responseXml);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch (event) {
				case XmlPullParser.START_TAG:
					String startTag = parser.getName();
					if (startTag.equalsIgnoreCase("GrpxList")
							|| startTag.equalsIgnoreCase("ScheduleList")) {
						type = startTag;
						insideGroup = true;
					} else if (startTag.equalsIgnoreCase("ProgramList")) {
						type = startTag;
						insidePrograms = true;
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("MemberScheduleInfo")) {
						// A record is started only by MemberScheduleInfo in group mode or by
						// CourseProgramInfo in program mode; field tags seen before either have no
						// current record to write to.
						memberScheduleInfo = new MemberScheduleInfo();
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("CourseProgramInfo")) {
						
						memberScheduleInfo = new MemberScheduleInfo();
						
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("StartDate")) {
						// In program mode StartDate opens a new Sessions, so EndDate, TimeStart
						// and TimeDuration fill that session only when they follow StartDate
						// within the entry.
						session = new Sessions();
						// nextText reads the element's text and leaves the cursor on its end tag,
						// so the parser.next() at the bottom steps past it and leaf end tags never
						// reach the END_TAG case.
						session.setStartTime(parser.nextText());
						
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("EndDate")) {
						
						session.setEndTime(parser.nextText());
						
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("TimeStart")) {
						session.setTimeStart(parser.nextText());
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("TimeDuration")) {
						session.setDuration(parser.nextText());
					
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("ProgramName")) {
						memberScheduleInfo.setProgramName(parser.nextText());
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("SiteName")) {
						// Program-mode branches come before the group-mode ones in this chain, so
						// when both flags are true a shared tag such as SiteName or ScheduleId is
						// handled by the program branch.
						memberScheduleInfo.setSiteName(parser.nextText());
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("SiteId")) {
						memberScheduleInfo.setSiteId(parser.nextText());
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("ParticipantName")) {
						memberScheduleInfo.setParticipant(parser.nextText());
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("Instructor")) {
						memberScheduleInfo.setInstructor(parser.nextText());
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("BookingStatus")) {
						memberScheduleInfo.setScheduleStatus(parser.nextText());
					}else if (insidePrograms
							&& startTag.equalsIgnoreCase("Resource")) {
						memberScheduleInfo.setResource(parser.nextText());
					}else if (insidePrograms
							&& startTag.equalsIgnoreCase("CategoryGuid")) {
						memberScheduleInfo.setResource(parser.nextText());
					}else if (insidePrograms
							&& startTag.equalsIgnoreCase("ScheduleId")) {
						memberScheduleInfo.setScheduleId(parser.nextText());
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("ScheduleGuid")) {
						memberScheduleInfo.setScheduleGuid(parser.nextText());
					} else if (insidePrograms
							&& startTag.equalsIgnoreCase("DaysOfWeek")) {
						memberScheduleInfo.setDaysOfWeek(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ScheduleId")) {
						memberScheduleInfo.setScheduleId(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ScheduleGuid")) {
						memberScheduleInfo.setScheduleGuid(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ScheduleName")) {
						memberScheduleInfo.setScheduleName(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("SiteId")) {
						memberScheduleInfo.setSiteId(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("EquipmentName")) {
						memberScheduleInfo.setEquipmentName(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("SiteName")) {
						memberScheduleInfo.setSiteName(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ScheduleSessionInfo")) {
						// In group mode each ScheduleSessionInfo opens a fresh session that the
						// following SessionId, ServiceId, StartTime and similar tags fill until it
						// closes.
						session = new Sessions();
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("MemId")) {
						memberScheduleInfo.setMemId(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("SessionId")) {
						session.setSessionId(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("SessionGuid")) {
						session.setSessionGuid(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ServiceId")) {
						session.setServiceId(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ServiceName")) {
						session.setServiceName(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("StartTime")) {
						session.setStartTime(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("EndTime")) {
						session.setEndTime(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("Providers")) {
						// A Providers element opens a new provider; its ProviderId, ProviderName
						// and other tags fill it, and it is attached to the current session when
						// Providers closes.
						provider = new Providers();
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ProviderId")) {
						provider.setProviderId(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ProviderGuid")) {
						provider.setProviderGuid(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ProviderName")) {
						provider.setProviderName(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ProviderEmail")) {
						provider.setProviderEmail(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ProviderBioUrl")) {
						provider.setProviderBioUrl(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ResourceName")) {
						memberScheduleInfo.setResource(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ParticipantName")) {
						memberScheduleInfo.setParticipant(parser.nextText());
					} else if (insideGroup
							&& startTag.equalsIgnoreCase("ScheduleStatus")) {
						memberScheduleInfo.setScheduleStatus(parser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					String endTagnowprices = parser.getName();

					if (endTagnowprices.equalsIgnoreCase("ScheduleSessionInfo")
							&& session != null) {
						memberScheduleInfo.setSession(session);

					}
					if (endTagnowprices.equalsIgnoreCase("Providers")
							&& provider != null) {
						session.setProvider(provider);
					}

					// For example
					// <GrpxList><MemberScheduleInfo><ScheduleId>7</ScheduleId><ScheduleSessionInfo><SessionId>3</SessionId></ScheduleSessionInfo></MemberScheduleInfo></GrpxList>
					// yields one record with scheduleId "7", type "GrpxList" and a session whose
					// id is "3".
					if (endTagnowprices.equalsIgnoreCase("MemberScheduleInfo")
							&& memberScheduleInfo != null) {
						memberScheduleInfo.setType(type);
						memberScheduleInfoList.add(memberScheduleInfo);

					} else if (endTagnowprices
							.equalsIgnoreCase("CourseProgramInfo")
							&& memberScheduleInfo != null) {
						// A program record receives the most recent session, when one exists, at
						// the moment CourseProgramInfo closes rather than through a
						// ScheduleSessionInfo tag.
						memberScheduleInfo.setType(type);
						if (session != null)
							memberScheduleInfo.setSession(session);

						memberScheduleInfoList.add(memberScheduleInfo);
					}

					if (endTagnowprices.equalsIgnoreCase("GrpxList")
							|| endTagnowprices.equalsIgnoreCase("ScheduleList")) {
						// Leaving a list turns its mode off, so later tags of the same names are
						// no longer routed to that list's branches.
						insideGroup = false;
					}

					if (endTagnowprices.equalsIgnoreCase("ProgramList")) {
						insidePrograms = false;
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

		// Never null, since the list is created with the instance; an empty or failing document
		// returns whatever records were added before that point.
		return memberScheduleInfoList;
	}

}
