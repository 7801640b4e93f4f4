/*
 * Converts a participant XML response into GroupExerciseMember objects, one per
 * GroupExerciseMemberReservation element. Besides the member and reservation details, it covers
 * the equipment name, selection, fee, series-sales and non-eligibility fields. The reservation
 * start tag creates the current object, each matching child tag sets one field from its text, and
 * the reservation end tag appends the object to a list owned by the instance. Repeated parse calls
 * on one instance append to that same list.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddParticipantParser {

	/**
	 * Group Exercise Object
	 */
	private GroupExerciseMember groupInfo;

	/**
	 * Group Exercise List
	 */
	private final List<GroupExerciseMember> groupList = new ArrayList<>();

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

				// Null for text and document events; only the START_TAG and END_TAG cases
				// dereference it.
				final String siteInfo = parser.getName();

				switch (eventType) {
					case XmlPullParser.START_TAG:

						if (siteInfo
								.equalsIgnoreCase("GroupExerciseMemberReservation")) {
							this.groupInfo = new GroupExerciseMember();
						} else if (siteInfo
								.equalsIgnoreCase("MemberId")) {
							// Names compare case-insensitively, so MEMBERID and memberid also
							// match; nextText consumes the text and the child's end tag.
							this.groupInfo.setMemberId(parser.nextText());
						} else if (siteInfo
								.equalsIgnoreCase("MemberName")) {
							this.groupInfo.setMemberName(parser.nextText());
						} else if (siteInfo
								.equalsIgnoreCase("IsEquipmentRequired")) {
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
								.equalsIgnoreCase("EquipmentName")) {
							this.groupInfo.setEquipmentName(parser.nextText());
						} else if (siteInfo
								.equalsIgnoreCase("IsSelected")) {
							// parseBoolean gives true only for "true" in any letter case; "1",
							// "yes" or empty text give false.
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

						// No break follows, which makes no difference because this is the last
						// case in the switch.
						if (siteInfo
								.equalsIgnoreCase("GroupExerciseMemberReservation")) {
							// A reservation with no recognised children is still added, with none
							// of its fields set by this parser.
							this.groupList.add(this.groupInfo);
						}
				}
				eventType = parser.next();
			}
		} catch (final XmlPullParserException e) {
			// The exception is printed, and the members completed before the failure are returned.
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return this.groupList;
	}

}
