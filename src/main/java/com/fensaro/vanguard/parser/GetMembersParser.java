package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetMembers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects every MemberInfo element of one response. The list lives in a field, so each parse call
 * on the same instance appends to the previous results.
 */
public class GetMembersParser {

	private List<GetMembers> memberList = new ArrayList<GetMembers>();
	private GetMembers members;

	/**
	 * This parser extract all the required elements from given responseXml
	 * string. Once it parsed all the elements from responseXml string it will
	 * create its custom objects which are required in the program
	 * 
	 * @param responseXml
	 * @return List
	 */
	public List<GetMembers> parse(String responseXml) {

		try {

			XmlPullParser parser = ParserUtils.newPullParser(responseXml);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch (event) {
				case XmlPullParser.END_TAG:
					String endTag = parser.getName();
					// The null check skips a MemberInfo end tag that arrives without its start tag
					// having been seen.
					if (endTag.equalsIgnoreCase("MemberInfo") && members != null) {
						memberList.add(members);
					}
					break;
				case XmlPullParser.START_TAG:
					String startTag = parser.getName();
					if (startTag.equalsIgnoreCase("MemberInfo")) {
						members = new GetMembers();
					} else if (startTag.equalsIgnoreCase("MemNum")) {
						// Child fields assume a MemberInfo start tag came first; a MemNum or
						// similar tag before any MemberInfo throws NullPointerException, which
						// neither catch clause handles.
						members.setMemNum(parser.nextText());
					} else if (startTag.equalsIgnoreCase("MemberId")) {
						members.setMemberID(parser.nextText());
					} else if (startTag.equalsIgnoreCase("Email")) {
						members.setEmail(parser.nextText());
					} else if (startTag.equalsIgnoreCase("Username")) {
						members.setUserName(parser.nextText());
					}else if (startTag.equalsIgnoreCase("Pin")) {
						members.setPin(parser.nextText());
					}
					
					break;
				}

				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			// Parse errors are only printed, and whatever was collected up to that point is still
			// returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return memberList;
	}
	
}
