/*
 * Turns an XML response listing group-exercise member reservations into GroupExerciseMember
 * objects. Each GroupExerciseMemberReservation start tag begins a new object, and the child
 * elements fill its fields. The matching end tag appends the object to the list that both parse
 * and getEmployees return. The list is created once per instance, so repeated parse calls append
 * to it rather than replace it.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddBookingParticipantParser {

	/**
	 * Group Exercise Object
	 */
	private GroupExerciseMember groupInfo;

	/**
	 * Group Exercise List
	 */
	private final List<GroupExerciseMember> groupList = new ArrayList<GroupExerciseMember>();

	/**
	 * Returns the custom items got from server
	 * 
	 * @return the custom items got from server
	 */
	public List<GroupExerciseMember> getEmployees() {
		return this.groupList;
	}

	/**
	 * Method parses the XML response form the server
	 * 
	 * @param pResponse
	 *            response XML in string format
	 * @return list of group exercise members
	 */
	public List<GroupExerciseMember> parse(final String pResponse) {

		try {
            XmlPullParser parser = ParserUtils.newPullParser(pResponse);

            int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				// Read before the switch for every event; it is null for text and document events,
				// but only the tag cases dereference it.
				final String siteInfo = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (siteInfo
							.equalsIgnoreCase("GroupExerciseMemberReservation")) {
						this.groupInfo = new GroupExerciseMember();
					} else if (siteInfo
							.equalsIgnoreCase("MemberId")) {
						// Each nextText call consumes the element's text and its end tag, so these
						// child elements never reach the END_TAG case below.
						this.groupInfo.setMemberId(parser.nextText());
					} else if (siteInfo
							.equalsIgnoreCase("MemberName")) {
						this.groupInfo.setMemberName(parser.nextText());
					} else if (siteInfo
							.equalsIgnoreCase("IsEquipmentRequired")) {
						// Boolean.parseBoolean yields true only for the text "true" in any letter
						// case; empty text or any other value gives false.
						this.groupInfo.setEquipmentRequired(Boolean
								.parseBoolean(parser.nextText()));
					} else if (siteInfo
							.equalsIgnoreCase("Relationship")) {
						this.groupInfo.setRelationship(parser.nextText());
					} else if (siteInfo
							.equalsIgnoreCase("ReservationId")) {
						this.groupInfo.setReservationId(parser.nextText());
					} else if (siteInfo
							.equalsIgnoreCase("IsMemberEligible")) {
						this.groupInfo.setMemberEligible(Boolean
								.parseBoolean(parser.nextText()));
					} else if (siteInfo
							.equalsIgnoreCase("EquipmentMapId")) {
						this.groupInfo.setEquipmentId(parser.nextText());
					} else if (siteInfo
							.equalsIgnoreCase("IsSelected")) {
						this.groupInfo.setSelected(Boolean.parseBoolean(parser
								.nextText()));
					} else if (siteInfo
							.equalsIgnoreCase("IsFeeApplicable")) {
						this.groupInfo.setFeeApplicable(Boolean
								.parseBoolean(parser.nextText()));
					} else if (siteInfo
							.equalsIgnoreCase("IsSeriesSalesException")) {
						this.groupInfo.setSeriesSalesException(Boolean
								.parseBoolean(parser.nextText()));
					} else if (siteInfo
							.equalsIgnoreCase("NonEligibilityMessage")) {
						this.groupInfo.setNonEligibilityMessage(parser
								.nextText());
					}

					break;
				case XmlPullParser.END_TAG:

					if (siteInfo
							.equalsIgnoreCase("GroupExerciseMemberReservation")) {
						// The current reference is added, and the next reservation start tag
						// assigns a fresh instance rather than changing the one already listed.
						this.groupList.add(this.groupInfo);
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors are printed, and the members completed before the error are still
			// returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this.groupList;
	}

}
