/*
 * Reads one member's details from an XML string into a single RelatedAccounts object, created with
 * the parser and returned by every parse call. Boolean flags record which tags have already been
 * met. They make only the first Birthdate and MemberNumber count, and they decide how each
 * EmailAddress, EmergencyContact and emergency Number is read. Neither the flags nor the object
 * are reset, so a second call on the same instance keeps the earlier values.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.RelatedAccounts;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * Parsing Member related details
 */
public class GetMemberParser {

	private final RelatedAccounts memberInfoObject = new RelatedAccounts();

	private boolean isSideMembership, isSubmember, isEmergencyPhNo;
	private boolean insideName, insideMemberTicket, insideMemberNumber;

	public GetMemberParser() {
	}

	// call this method to parse xml
	public RelatedAccounts parse(String inputStream) {
		try {
			XmlPullParser xmlPullParser = ParserUtils
					.newPullParser(inputStream);
			int event;

			event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String memberInfoTags = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					memberInfoTags = xmlPullParser.getName();

					// This check runs before the chain below and reads an EmergencyContact tag
					// only once the member ticket was seen; otherwise the chain reads it.
					if (insideMemberTicket
							&& memberInfoTags.equalsIgnoreCase("EmergencyContact")) {

						memberInfoObject.setEmergencyNo(xmlPullParser
								.nextText());
					}
					// SubMembers and MemberMembershipInfo only set their flags, and the break ends
					// handling of that tag.
					if (memberInfoTags.equalsIgnoreCase("SubMembers")) {
						isSubmember = true;
						break;
					} else if (memberInfoTags
							.equalsIgnoreCase("MemberMembershipInfo")) {
						isSideMembership = true;
						break;
					} else if (isSideMembership
							&& memberInfoTags.equalsIgnoreCase("EmailAddress")) {

						// After MemberMembershipInfo, every EmailAddress is read, and each one
						// overwrites the last.
						memberInfoObject.setEmail(xmlPullParser.nextText());
						break;
					} else if (!insideName
							&& memberInfoTags.equalsIgnoreCase("Birthdate")) {

						// Only the first Birthdate is read, because later ones fail the insideName
						// check.
						memberInfoObject.setBirthDate(xmlPullParser.nextText());
						insideName = true;
						break;
					} else if (!insideMemberNumber
							&& memberInfoTags.equalsIgnoreCase("MemberNumber")) {

						memberInfoObject.setMemberNumber(xmlPullParser
								.nextText());
						insideMemberNumber = true;
						break;
					} else if (!insideMemberTicket
							&& memberInfoTags.equalsIgnoreCase("EmailAddress")) {

						// An EmailAddress seen before MemberMembershipInfo is read once and also
						// sets insideMemberTicket. From then on, EmergencyContact is read by the
						// check at the top instead of here.
						memberInfoObject.setEmail(xmlPullParser.nextText());
						insideMemberTicket = true;
						break;
					} else if (!insideMemberTicket
							&& memberInfoTags
									.equalsIgnoreCase("EmergencyContact")) {

						memberInfoObject.setEmergencyNo(xmlPullParser
								.nextText());
						insideMemberTicket = true;
						break;
					} else if (!isSubmember
							&& memberInfoTags
									.equalsIgnoreCase("EmergencyPhoneInfo")) {
						// Ignored once SubMembers has appeared. The next Number tag becomes the
						// emergency phone, and the flag is then cleared, so only one Number is
						// taken per EmergencyPhoneInfo.
						isEmergencyPhNo = true;
						break;
					} else if (!isSubmember
							&& memberInfoTags.equalsIgnoreCase("Number")
							&& isEmergencyPhNo) {
						memberInfoObject.setEmergencyPhone(xmlPullParser
								.nextText());
						isEmergencyPhNo = false;

					}

					break;
				case XmlPullParser.END_TAG:

					break;
				}
				event = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return memberInfoObject;
	}
}
