/*
 * Fills a single EditMemberInfo for the primary guest with names, marital status, address,
 * e-mails, phone entries and emergency contact. Boolean fields track where the walk is. Once
 * SubGuests appears, every later tag is ignored. Address tags count only inside PrimaryAddress. A
 * Number tag is routed by whether a MemberPhoneInfo or an EmergencyPhoneInfo block is open. Phone
 * entries are gathered in a list and attached when Member_GetMemberInfoResult closes.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.EditMemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.PhoneNumber;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EditGuestParser {

	private final EditMemberInfo mService;
	/**
	 * This flag is true between the PrimaryAddress start and end tags, so City, State and similar
	 * tags outside that element do not overwrite the address.
	 */
	private boolean isInMemberAddressList;
	/**
	 * This flag is set at the SubGuests start tag and never reset, so all data from the sub-guest
	 * section onward is skipped.
	 */
	private boolean isSubmember;
	/**
	 * Holds the primary guest's phone entries. They are handed to the result only if at least one
	 * entry was found.
	 */
	private final ArrayList<PhoneNumber> phNumber;
	private PhoneNumber phoneNumber;
	/**
	 * insideMemberInfo marks an open MemberPhoneInfo block. isEmergencyPhNo is set by
	 * EmergencyPhoneInfo and cleared after its first Number, so only one emergency number is read.
	 */
	private boolean insideMemberInfo, isEmergencyPhNo;

	public EditGuestParser() {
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
					if (name.equalsIgnoreCase("SubGuests"))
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
							&& name.equalsIgnoreCase("ZipID")) {
						// Blank ZipID text is skipped and leaves the zip id unset. Non-numeric
						// text throws NumberFormatException, which this method does not catch.
						final String zipText = parser.nextText().trim();
						if (zipText.length() > 0)
							mService.setZipId(Integer.parseInt(zipText));
					} else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("City"))
						mService.setCity(parser.nextText());
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("State"))
						mService.setState(parser.nextText());
					else if (isInMemberAddressList && isSubmember == false
							&& name.equalsIgnoreCase("PostalCode"))
						mService.setPostalCode(parser.nextText());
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
						// The flag stays set until a Number is read. A Number inside a
						// MemberPhoneInfo block is claimed first by the earlier branch, so it
						// cannot become the emergency phone.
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
					// The result element closes after all phone blocks, so the whole list is
					// attached at once. With no phone entries, the setter is not called.
					if (name.equalsIgnoreCase("Member_GetMemberInfoResult")
							&& mService != null && !phNumber.isEmpty()) {
						mService.setPhNumber(phNumber);
					} else if (name.equalsIgnoreCase("MemberPhoneInfo")
							&& phoneNumber != null && insideMemberInfo) {
						// Adding the entry at its end tag means its Number and PhoneType have
						// already been read into it.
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
