/*
 * Builds a list of GroupExerciseMember objects from the reservation entries in an XML response. It
 * reads only the member id, name, relationship, reservation id, equipment id, and the
 * equipment-required and eligibility flags. A reservation start tag creates the current object,
 * its children fill it, and its end tag appends it to a list kept for the life of the instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddParticipantBookingParser {

	private GroupExerciseMember groupInfo;

	private final List<GroupExerciseMember> groupList = new ArrayList<GroupExerciseMember>();

	/**
	 * Returns the same list instance that parse fills, so callers see later additions.
	 */
	public List<GroupExerciseMember> getEmployees() {
		return this.groupList;
	}

	public List<GroupExerciseMember> parse(final String pResponse) {

		try {

            XmlPullParser parser = ParserUtils.newPullParser(pResponse);

            int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				// Null for events that are not tags, but only read inside the tag cases.
				final String siteInfo = parser.getName();
				
				switch (eventType) {
					
					case XmlPullParser.START_TAG:
						
						if (siteInfo
								.equalsIgnoreCase("GroupExerciseMemberReservation")) {
							groupInfo = new GroupExerciseMember();
						} else if (siteInfo
								.equalsIgnoreCase("MemberId")) {
							// nextText moves the parser to this child's end tag, and the following
							// next() steps past it without reaching the END_TAG case.
							groupInfo.setMemberId(parser.nextText());
						} else if (siteInfo
								.equalsIgnoreCase("MemberName")) {
							groupInfo.setMemberName(parser.nextText());
						} else if (siteInfo
								.equalsIgnoreCase("IsEquipmentRequired")) {
							groupInfo.setEquipmentRequired(Boolean
									.parseBoolean(parser.nextText()));
						} else if (siteInfo
								.equalsIgnoreCase("Relationship")) {
							groupInfo.setRelationship(parser.nextText());
						} else if (siteInfo
								.equalsIgnoreCase("ReservationId")) {
							groupInfo.setReservationId(parser.nextText());
						} else if (siteInfo
								.equalsIgnoreCase("IsMemberEligible")) {
							groupInfo.setMemberEligible(Boolean
									.parseBoolean(parser.nextText()));
						} else if (siteInfo
								.equalsIgnoreCase("EquipmentMapId")) {
							groupInfo.setEquipmentId(parser.nextText());
						} 
						break;
					case XmlPullParser.END_TAG:

						if (siteInfo
								.equalsIgnoreCase("GroupExerciseMemberReservation")) {
							// Only the reservation end tag adds to the list, so a response with no
							// such element yields an empty list.
							groupList.add(groupInfo);
						}
				}
				eventType = parser.next();
			}
		} catch (final XmlPullParserException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return groupList;
	}
}
