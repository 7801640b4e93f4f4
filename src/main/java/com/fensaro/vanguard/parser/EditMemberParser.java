/*
 * Builds one EditMemberInfo for the primary member, reading names, marital status, primary
 * address, e-mail addresses, phone entries and emergency contact. State flags gate each tag. A
 * SubMembers start tag ends all further capture, and address fields are read only while
 * PrimaryAddress is open. Number tags go either to the current MemberPhoneInfo entry or to the
 * emergency number. The collected phone entries are attached when Member_GetMemberInfoResult
 * closes.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.EditMemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.PhoneNumber;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EditMemberParser {

	private final EditMemberInfo mService;
	/**
	 * This flag is open between the PrimaryAddress start and end tags, so only address tags within
	 * that element fill the address fields.
	 */
	private boolean isInMemberAddressList;
	/**
	 * This flag is turned on by SubMembers and never turned off, so every later tag, including
	 * sub-members' names and phones, is ignored.
	 */
	private boolean isSubmember;
	/**
	 * Holds the member's PhoneNumber entries. Each one is added when its MemberPhoneInfo element
	 * closes.
	 */
	private final ArrayList<PhoneNumber> phNumber;
	/**
	 * The entry currently being filled. It is replaced at each MemberPhoneInfo start tag.
	 */
	private PhoneNumber phoneNumber;
	private boolean insideMemberInfo, isEmergencyPhNo;

	public EditMemberParser() {
		this.mService = new EditMemberInfo();
		this.phNumber = new ArrayList<PhoneNumber>();
	}

	public EditMemberInfo parse(final String xmlText) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlText);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("SubMembers"))
						isSubmember = true;
					else if (isSubmember == false
							&& name.equalsIgnoreCase("Salutation"))
						mService.setSalutation(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("FirstName"))
						mService.setFirstName(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("LastName"))
						mService.setLastName(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("MaritalStatus"))
						mService.setMartialStatus(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("PrimaryAddress"))
						isInMemberAddressList = true;
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("PostalCode"))
						mService.setPostalCode(parser.nextText());
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("City"))
						mService.setCity(parser.nextText());
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("ZipID")) {
						// The text is trimmed before parsing, so " 1234 " gives 1234. Blank or
						// non-numeric text is caught and printed, which leaves the zip id unset
						// while the walk goes on.
						final String zipText = parser.nextText();
						try {
							mService.setZipId(Integer.parseInt(zipText.trim()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("State"))
						mService.setState(parser.nextText());
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("Address1"))
						mService.setAddress(parser.nextText());
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("Address2"))
						mService.setAddress2(parser.nextText());
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("Address3"))
						mService.setAddress3(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("EmailAddress"))
						mService.setEmail1(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("EmailAddress2"))
						mService.setEmail2(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("EmailAddress3"))
						mService.setEmail3(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("MemberPhoneInfo")) {
						phoneNumber = new PhoneNumber();
						insideMemberInfo = true;
					} else if (isSubmember == false
							&& name.equalsIgnoreCase("Number")
							&& insideMemberInfo)
						phoneNumber.setStrPhNumber(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("PhoneType")
							&& insideMemberInfo)
						phoneNumber.setType(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("EmergencyContact"))
						mService.setEmergencyName(parser.nextText());
					else if (isSubmember == false
							&& name.equalsIgnoreCase("EmergencyPhoneInfo")) {
						// The flag stays on until the first Number tag after it, which becomes the
						// emergency phone. A Number inside MemberPhoneInfo matches the earlier
						// branch first.
						isEmergencyPhNo = true;
					} else if (isSubmember == false
							&& name.equalsIgnoreCase("Number")
							&& isEmergencyPhNo) {
						mService.setPhEmergency(parser.nextText());
						isEmergencyPhNo = false;
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// The result element closes after all phone blocks, so the full list is
					// attached in one step. If no entries were found, the setter is skipped.
					if (name.equalsIgnoreCase("Member_GetMemberInfoResult")
							&& mService != null && !phNumber.isEmpty()) {
						mService.setPhNumber(phNumber);
					} else if (name.equalsIgnoreCase("MemberPhoneInfo")
							&& phoneNumber != null && insideMemberInfo) {
						// Adding the entry at its end tag ensures its Number and PhoneType have
						// been read first. Clearing the flag keeps later Number tags out of this
						// entry.
						phNumber.add(phoneNumber);
						insideMemberInfo = false;
					} else if (name.equalsIgnoreCase("PrimaryAddress")
							&& isInMemberAddressList) {
						isInMemberAddressList = false;
					}
					break;
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mService;
	}

}
