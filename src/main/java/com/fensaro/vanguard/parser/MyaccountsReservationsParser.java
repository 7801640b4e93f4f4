/*
 * Builds a member's reservation list from a schedule response. Each MemberScheduleInfo element
 * becomes a MyaccountsReservationsInfo stamped with the constructor's type. Session, provider and
 * resource objects are created at their container start tags, filled by the leaf tags, and linked
 * at their container end tags. Start tags are acted on only until GrpxList closes; after that
 * every start tag except Instructor is ignored, while end tags are still handled. Any exception,
 * runtime ones included, stops the walk, and the items finished so far are returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;
import com.fensaro.vanguard.dataobjects.transfer.Providers;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.Sessions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyaccountsReservationsParser {
	private MyaccountsReservationsInfo memberScheduleInfo;
	private Sessions session;
	private Providers provider;
	private Resources resource;
	/**
	 * Copied onto every item twice: once when the item is created and again when it is appended.
	 */
	private final String type;
	/**
	 * Starts true and only ever changes to false, at the GrpxList end tag. Because this flag and
	 * the list are fields, reusing an instance for another parse continues from the earlier state.
	 */
	private boolean insideGroup = true;
	private final List<MyaccountsReservationsInfo> memberScheduleInfoList = new ArrayList<MyaccountsReservationsInfo>();

	public MyaccountsReservationsParser(String type) {
		this.type = type;
	}

	public List<MyaccountsReservationsInfo> parse(String xml) {
		try {
			XmlPullParser xp = ParserUtils.newPullParser(xml);
			int eventType = xp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					final String classInfoTag = xp.getName();

					if (insideGroup && classInfoTag.equalsIgnoreCase("MemberScheduleInfo")) {
						memberScheduleInfo = new MyaccountsReservationsInfo();
						memberScheduleInfo.setType(type);

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ScheduleId")) {
						memberScheduleInfo.setScheduleId(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ScheduleGuid")) {
						memberScheduleInfo.setScheduleGuid(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ScheduleName")) {
						memberScheduleInfo.setScheduleName(xp.nextText());

					} else if(insideGroup && classInfoTag.equalsIgnoreCase("ScheduleName")){
						memberScheduleInfo.setScheduleName(xp.nextText());
					} 

					else if (insideGroup && classInfoTag.equalsIgnoreCase("SiteId")) {
						memberScheduleInfo.setSiteId(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("SiteName")) {
						memberScheduleInfo.setSiteName(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ScheduleSessionInfo")) {
						// session, provider and resource are not reset when a new schedule item
						// starts. A container end tag therefore links the most recently created
						// object of that kind, even one from an earlier item.
						session = new Sessions();

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("MemId")) {
						memberScheduleInfo.setMemId(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("SessionId")) {
						session.setSessionId(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("SessionGuid")) {
						session.setSessionGuid(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ServiceId")) {
						session.setServiceId(xp.nextText());

					}else if (insideGroup && classInfoTag.equalsIgnoreCase("ServiceName")) {
						session.setServiceName(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("StartTime")) {
						session.setStartTime(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("EndTime")) {
						session.setEndTime(xp.nextText());

					} else if(insideGroup && classInfoTag.equalsIgnoreCase("EquipmentName")){
						memberScheduleInfo.setEquipmentName(xp.nextText());
					} 
					else if (insideGroup && classInfoTag.equalsIgnoreCase("Providers")) {
						provider = new Providers();

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ProviderId")) {
						provider.setProviderId(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ProviderGuid")) {
						provider.setProviderGuid(xp.nextText());

					} else if ((insideGroup && classInfoTag.equalsIgnoreCase("ProviderName")) || classInfoTag.equalsIgnoreCase("Instructor")) {
						provider.setProviderName(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ProviderEmail")) {
						provider.setProviderEmail(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ProviderBioUrl")) {
						provider.setProviderBioUrl(xp.nextText());

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("Resources")) {
						resource = new Resources();

					} else if (insideGroup && classInfoTag.equalsIgnoreCase("ResourceName")) {
						resource.setResourceName(xp.nextText());

					} 
					else if (insideGroup && classInfoTag.equalsIgnoreCase("ParticipantName")) {
						memberScheduleInfo.setParticipant(xp.nextText());

					}
					else if (insideGroup && classInfoTag.equalsIgnoreCase("DaysOfWeek")) {
						memberScheduleInfo.setDaysOfWeek(xp.nextText());

					}
					else if (insideGroup && classInfoTag.equalsIgnoreCase("Resource")) {
						memberScheduleInfo.setResource(xp.nextText());

					}
					else if (insideGroup && classInfoTag.equalsIgnoreCase("TimeStart")) {
						memberScheduleInfo.setTimeStart(xp.nextText());
					}
					break;

				// Elements read with nextText never reach this case, because nextText leaves the
				// parser on their end tag and next() moves past it. Only container end tags such
				// as ScheduleSessionInfo arrive here.
				case XmlPullParser.END_TAG:
					final String name = xp.getName();

					// These are separate ifs, but at most one matches a given name. Each null
					// check guards only the object being attached, so a Providers or Resources end
					// tag before any session was created throws and ends the walk through the
					// catch below.
					if (name.equalsIgnoreCase("ScheduleSessionInfo") && session != null) {
						memberScheduleInfo.setSession(session);

					} if (name.equalsIgnoreCase("Providers") && provider != null) {
						session.setProvider(provider);

					} if (name.equalsIgnoreCase("Resources") && resource != null) {
						session.setResources(resource);

					} if (name.equalsIgnoreCase("MemberScheduleInfo") && memberScheduleInfo != null) {
						memberScheduleInfo.setType(type);
						memberScheduleInfoList.add(memberScheduleInfo);
					}
					// Tags after the group list are no longer read
					if (name.equalsIgnoreCase("GrpxList")) {
						insideGroup = false;

					}
				}
				eventType = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return memberScheduleInfoList;
	}
}
