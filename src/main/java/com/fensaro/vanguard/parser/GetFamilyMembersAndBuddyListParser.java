/*
 * Turns an XML reply held in a string into a list of member records, one per
 * MemberDetailedInformation element. parse walks the pull-parser events once. A
 * MemberDetailedInformation start tag creates a fresh record, each known child tag copies its text
 * into that record, and the matching end tag appends the record to the list field. Tag names are
 * matched ignoring case. The list and both exception flags are instance fields, so they carry over
 * between calls on the same object, and getEmployees returns the same list that parse fills.
 */
package com.fensaro.vanguard.parser;

import android.util.Log;

import com.fensaro.vanguard.dataobjects.transfer.GetFamilyMembersAndBuddyList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetFamilyMembersAndBuddyListParser {
	/**
	 * The list is created once per instance, so a second parse call on the same parser appends
	 * after the records from the first.
	 */
	private final ArrayList<GetFamilyMembersAndBuddyList> mGetFamilyMembersAndBuddyList = new ArrayList<GetFamilyMembersAndBuddyList>();
	/**
	 * This is the record being filled. It is replaced at each MemberDetailedInformation start tag
	 * and only reaches the list at the matching end tag.
	 */
	private GetFamilyMembersAndBuddyList mGetFamilyMembersAndBuddy;
	/**
	 * Set when an Exception tag is seen; it is only logged.
	 */
	private boolean isParentException;
	/**
	 * Set by an IsException tag and never cleared, so it stays true for later records and for
	 * later calls on this instance.
	 */
	private boolean isException;

	public ArrayList<GetFamilyMembersAndBuddyList> getEmployees() {
		return mGetFamilyMembersAndBuddyList;
	}

	// Call this method to parse xml
	public ArrayList<GetFamilyMembersAndBuddyList> parse(String inputStream) {
		// Parse and read errors are caught and printed, and the records completed before the
		// failure are still returned.
		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(inputStream);
			int event;

			event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					name = xmlPullParser.getName();

					// A new start tag drops any unfinished record, and the child checks below
					// write into the record made here.
					if (name.equalsIgnoreCase("MemberDetailedInformation")) {
						mGetFamilyMembersAndBuddy = new GetFamilyMembersAndBuddyList();

					}
					// The checks below are separate ifs, but each compares against a different
					// name, so at most one of them calls nextText for a tag. nextText leaves the
					// parser on that child's end tag.
					if (name.equalsIgnoreCase("Exception")) {
						isParentException = true;
						Log.i("", "" + isParentException);
					}
					if (name.equalsIgnoreCase("IsException")) {
						isException = true;
					}
					// m_JoiningDate is only read after an IsException tag has been seen; without
					// one it is skipped. JoiningDate further down is always read.
					if (isException) {
						if (name.equalsIgnoreCase("m_JoiningDate")) {
							mGetFamilyMembersAndBuddy.setJoiningDate(xmlPullParser
									.nextText());

						}
					}
					// Both MemId and MemberId fill the member id, so if a record holds both, the
					// later one wins.
					if (name.equalsIgnoreCase("MemId")) {
						mGetFamilyMembersAndBuddy.setMemberId(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("MemberId")) {
						mGetFamilyMembersAndBuddy.setMemberId(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("MemNum")) {
						mGetFamilyMembersAndBuddy.setMemNum(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("ScanCode")) {
						mGetFamilyMembersAndBuddy.setScanCode(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("MemberFirstName")) {
						mGetFamilyMembersAndBuddy
								.setMemberFirstName(xmlPullParser.nextText());

					}
					if (name.equalsIgnoreCase("MemberLastName")) {
						mGetFamilyMembersAndBuddy
								.setMemberLastName(xmlPullParser.nextText());

					}
					if (name.equalsIgnoreCase("Name")) {
						mGetFamilyMembersAndBuddy.setName(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("Relationship")) {
						mGetFamilyMembersAndBuddy.setRelationship(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("Email")) {
						mGetFamilyMembersAndBuddy
								.setEmail(xmlPullParser.nextText());

					}
					if (name.equalsIgnoreCase("Phone")) {
						mGetFamilyMembersAndBuddy
								.setPhone(xmlPullParser.nextText());

					}
					// Boolean.parseBoolean gives true only for "true" in any case. For example,
					// "True" gives true, while "1" or empty text gives false.
					if (name.equalsIgnoreCase("CanRedeemForService")) {
						mGetFamilyMembersAndBuddy
								.setCanRedeemForService(Boolean
										.parseBoolean(xmlPullParser.nextText()));

					}
					if (name.equalsIgnoreCase("ServiceGuid")) {
						mGetFamilyMembersAndBuddy
								.setServiceGuid(xmlPullParser.nextText());

					}
					if (name.equalsIgnoreCase("InPreferredClientList")) {
						mGetFamilyMembersAndBuddy
								.setInPreferredClientList(Boolean
										.parseBoolean(xmlPullParser.nextText()));

					}
					if (name.equalsIgnoreCase("Username")) {
						mGetFamilyMembersAndBuddy.setUserName(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("Pin")) {
						mGetFamilyMembersAndBuddy.setPin(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("JoiningDate")) {
						mGetFamilyMembersAndBuddy
								.setJoiningDate(xmlPullParser.nextText());

					}
					if (name.equalsIgnoreCase("ZipID")) {
						mGetFamilyMembersAndBuddy.setZipID(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("ResposibleId")) {
						mGetFamilyMembersAndBuddy
								.setResposibleId(xmlPullParser.nextText());

					}
					if (name.equalsIgnoreCase("MTypeId")) {
						mGetFamilyMembersAndBuddy.setmTypeID(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("MemberRelationshipType")) {
						mGetFamilyMembersAndBuddy
								.setMemberRelationshipType(xmlPullParser
										.nextText());

					}
					if (name.equalsIgnoreCase("Success")) {
						mGetFamilyMembersAndBuddy.setSuccess(Boolean
								.parseBoolean(xmlPullParser.nextText()));

					}
					if (name.equalsIgnoreCase("Message")) {
						mGetFamilyMembersAndBuddy.setMessage(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("MessageType")) {
						mGetFamilyMembersAndBuddy.setMessageType(xmlPullParser
								.nextText());

					}
					if (name.equalsIgnoreCase("HasPaidBySeriesSale")) {
						mGetFamilyMembersAndBuddy
								.setHasPaidBySeriesSale(Boolean
										.parseBoolean(xmlPullParser.nextText()));

					}
					if (name.equalsIgnoreCase("HasFees")) {
						mGetFamilyMembersAndBuddy.setHasFees(Boolean
								.parseBoolean(xmlPullParser.nextText()));

					}
					if (name.equalsIgnoreCase("TotalAvailableSeriesSales")) {
						mGetFamilyMembersAndBuddy
								.setTotalAvailableSeriesSales(xmlPullParser.nextText());

					}

					break;

				// Only the closing MemberDetailedInformation tag is handled here. The end tags of
				// children read through nextText are consumed by that call and never reach this
				// case.
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equalsIgnoreCase(
							"MemberDetailedInformation")) {
						// The null check skips an end tag that has no start tag before it.
						if (mGetFamilyMembersAndBuddy != null) {
							mGetFamilyMembersAndBuddyList
									.add(mGetFamilyMembersAndBuddy);
						}
					}

					break;
				}

				event = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mGetFamilyMembersAndBuddyList;
	}
}
