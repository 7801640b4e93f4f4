/*
 * Builds a list of BuddyList members from an XML response. A MemberInfo start tag creates a
 * member, and MemNum, MemberId, Name and ServiceGuid fill it through nextText. The MemberInfo end
 * tag appends the member to the instance's list, which parse returns.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BuddyList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for parsing the buddy list of sub members
 * 
 */
public class SubMemberBuddyListParser {
	private final ArrayList<BuddyList> buddyList;
	private BuddyList buddy;
	/**
	 * Turned on by the presence of an IsException tag, whatever its text, and never reset. Every
	 * later Message then becomes the current member's error message.
	 */
	private boolean isException;

	public SubMemberBuddyListParser() {
		buddyList = new ArrayList<BuddyList>();
	}

	public ArrayList<BuddyList> parse(String xml) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xml);
			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_TAG:
					String getServiceSetup = parser.getName();
					if (getServiceSetup.equalsIgnoreCase("MemberInfo")) {
						buddy = new BuddyList();
					} else if (getServiceSetup.equalsIgnoreCase("IsException")) {
						isException = true;
					}

					// Message is checked first, so once the flag is set, a Message tag never falls
					// through to the field checks.
					if (isException && getServiceSetup.equalsIgnoreCase("Message")) {
						buddy.setErrorMessage(parser.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("MemNum")) {
						buddy.setMemNum(parser.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("MemberId")) {
						buddy.setMemberID(parser.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("Name")) {
						buddy.setName(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("ServiceGuid")) {
						buddy.setServiceGuid(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("MemberInfo")) {
						buddyList.add(buddy);
					}
				}
				parserEvent = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buddyList;
	}
}
