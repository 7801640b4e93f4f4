/*
 * Parses a booking-block response for family members into a list of GroupExerciseMember entries.
 * The result start tag and each GroupExerciseMemberReservation start tag create a fresh current
 * object, child tags fill it, and reservation end tags append it. Two flags, raised by Exception
 * and IsException tags, let a Message element be stored as the current object's message. After an
 * Exception, its end tag appends that object too.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddParticipantClassesParser {

	/**
	 * Raised by an IsException tag whatever its text, and not cleared within the instance.
	 */
	private boolean isException;
	/**
	 * Raised by an Exception tag; it also decides whether the Exception end tag adds an entry.
	 */
	private boolean isParentException;
	private GroupExerciseMember groupInfo;
	private final List<GroupExerciseMember> groupList = new ArrayList<GroupExerciseMember>();

	public List<GroupExerciseMember> parse(final String pResponse) {

		try {
            XmlPullParser parser = ParserUtils.newPullParser(pResponse);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				final String nodeName = parser.getName();
				switch (eventType) {
					
					case XmlPullParser.START_TAG:
						
						// This check stands apart from the chain that follows, so the result tag
						// is also tested against that chain without matching.
						if (nodeName.equalsIgnoreCase("Member_BlockGroupExerciseBookingForFamilyMemberResult")) {
								this.groupInfo = new GroupExerciseMember();
							}
					if (nodeName.equalsIgnoreCase("Exception")) {
							this.isParentException = true;
							
						}else if (isParentException&& nodeName.equalsIgnoreCase("Message")) {
							this.groupInfo.setMessage(parser.nextText());
						}

					else if (nodeName.equalsIgnoreCase("IsException")) {
							this.isException = true;
							
						}else if (isException&& nodeName.equalsIgnoreCase("Message")) {
							this.groupInfo.setMessage(parser.nextText());
						}
						
						else if (nodeName
								.equalsIgnoreCase("GroupExerciseMemberReservation")) {
							// Replaces the object created for the result tag, so a message read
							// before the first reservation is not carried into the listed members.
							this.groupInfo = new GroupExerciseMember();
						}else if (nodeName
								.equalsIgnoreCase("MemberId")) {
							this.groupInfo.setMemberId(parser.nextText());
						}else if (nodeName
								.equalsIgnoreCase("MemberName")) {
							this.groupInfo.setMemberName(parser.nextText());
						}else if (nodeName
								.equalsIgnoreCase("IsEquipmentRequired")) {
							this.groupInfo.setEquipmentRequired(Boolean
									.parseBoolean(parser.nextText()));
						}else if (nodeName
								.equalsIgnoreCase("Relationship")) {
							this.groupInfo.setRelationship(parser.nextText());
						}else if (nodeName
								.equalsIgnoreCase("ReservationId")) {
							this.groupInfo.setReservationId(parser.nextText());
						}else if (nodeName
								.equalsIgnoreCase("IsMemberEligible")) {
							this.groupInfo.setMemberEligible(Boolean
									.parseBoolean(parser.nextText()));
						}else if (nodeName
								.equalsIgnoreCase("EquipmentMapId")) {
							this.groupInfo.setEquipmentId(parser.nextText());
						}else if (nodeName
								.equalsIgnoreCase("EquipmentName")) {
							this.groupInfo.setEquipmentName(parser.nextText());
						}else if (nodeName
								.equalsIgnoreCase("IsSelected")) {
							this.groupInfo.setSelected(Boolean.parseBoolean(parser
									.nextText()));
						}else if (nodeName
								.equalsIgnoreCase("IsFeeApplicable")) {
							this.groupInfo.setFeeApplicable(Boolean
									.parseBoolean(parser.nextText()));
						}else if (nodeName
								.equalsIgnoreCase("IsSeriesSalesException")) {
							this.groupInfo.setSeriesSalesException(Boolean
									.parseBoolean(parser.nextText()));
						}else if (nodeName
								.equalsIgnoreCase("NonEligibilityMessage")) {
							this.groupInfo.setNonEligibilityMessage(parser
									.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						
						if (nodeName
								.equalsIgnoreCase("GroupExerciseMemberReservation")) {
							// Reservation end tags and, after an Exception, the Exception end tag
							// are the only points that add entries; a message read through
							// IsException is kept only if a reservation end tag follows.
							this.groupList.add(this.groupInfo);
						}else if (this.isParentException && nodeName.equalsIgnoreCase("Exception")){
							// an exception response is returned as a single entry carrying the message
							this.groupList.add(this.groupInfo);
						}
				}
				eventType = parser.next();
			}
		} catch (final XmlPullParserException e) {
			// On a parse error, the entries completed before it are returned.
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return this.groupList;
	}
}
