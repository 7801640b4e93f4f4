/*
 * Collects related member accounts from an XML string, one RelatedAccounts per SubMemberInfo
 * element. A SubMemberInfo start tag starts a new object, the known child tags copy their text
 * into it, and the SubMemberInfo end tag adds it to the list. Child tags seen before the first
 * SubMemberInfo are skipped by the null checks. Any exception is caught, not only parse and read
 * errors, and the list built up to that point is returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.RelatedAccounts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * Parsing related member info
 */
public class GetMemberInfoParser {

	/**
	 * The current account stays set after its end tag. Child tags that appear between two
	 * SubMemberInfo elements therefore still write into the account already added to the list.
	 */
	private RelatedAccounts classScheduleInfo;

	/**
	 * This is a field, so repeated parse calls on one parser append to the same list.
	 */
	private final List<RelatedAccounts> classScheduleInfoList = new ArrayList<RelatedAccounts>();

	// call this method to parse xml
	public List<RelatedAccounts> parse(String inputStream) {
		try {
			XmlPullParser xmlPullParser = ParserUtils
					.newPullParser(inputStream);
			int event;

			event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String classInfoTag = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					classInfoTag = xmlPullParser.getName();

					// The chain reads at most one field per tag. Tags not listed here are ignored
					// together with their text.
					if (classInfoTag.equalsIgnoreCase("SubMemberInfo")) {
						classScheduleInfo = new RelatedAccounts();

					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("MemberId")) {

						classScheduleInfo.setMemberId(xmlPullParser.nextText());
					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("MemberNumber")) {

						classScheduleInfo
								.setMemberNumber(xmlPullParser.nextText());

					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("Name")) {

						classScheduleInfo.setName(xmlPullParser.nextText());

					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("FirstName")) {

						classScheduleInfo.setFirstName(xmlPullParser
								.nextText());

					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("LastName")) {

						classScheduleInfo.setLastName(xmlPullParser.nextText());

					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("JoinDate")) {

						classScheduleInfo
								.setJoinDate(xmlPullParser.nextText());
					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("EntryDate")) {

						classScheduleInfo.setEntryDate(xmlPullParser
								.nextText());
					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("Email")) {

						classScheduleInfo.setEmail(xmlPullParser.nextText());

					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("MType")) {

						classScheduleInfo.setmType(xmlPullParser.nextText());

					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("Status")) {

						classScheduleInfo.setStatus(xmlPullParser.nextText());

					} else if ((classScheduleInfo != null)
							&& classInfoTag.equalsIgnoreCase("Relationship")) {

						classScheduleInfo.setRelationship(xmlPullParser
								.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equalsIgnoreCase("SubMemberInfo")) {
						// Skips a SubMemberInfo end tag that has no start tag before it.
						if (classScheduleInfo != null) {
							classScheduleInfoList.add(classScheduleInfo);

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
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the list field itself, including entries from earlier calls.
		return classScheduleInfoList;
	}
}
