/*
 * Builds a list of instructors from an XML string. Each ProviderInfo start tag creates an
 * Instructors object, EmployeeId and EmployeeName fill its id and name, and the ProviderInfo end
 * tag adds it to the list.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Instructors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class parses the instructors xml which has a list of provider info
 */

public class GetInstructorsParser {
	private Instructors mInstructor;

	/**
	 * This is an instance field, so repeated parse calls on one parser keep adding to the same
	 * list.
	 */
	private final List<Instructors> mInstructorList = new ArrayList<Instructors>();

	/**
	 * Call this method to parse xml
	 * 
	 * @param inputStream
	 * @return list of instructors
	 */
	public List<Instructors> parse(String inputStream) {
		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(inputStream);
			int event;

			event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String siteInfo = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					siteInfo = xmlPullParser.getName();

					// Only one branch runs per tag, and all other tags are ignored.
					if (siteInfo.equalsIgnoreCase("ProviderInfo")) {
						mInstructor = new Instructors();

					} else if (siteInfo.equalsIgnoreCase("EmployeeId")) {
						mInstructor.setInstructorId(xmlPullParser.nextText());

					} else if (siteInfo.equalsIgnoreCase("EmployeeName")) {
						mInstructor.setInstructorName(xmlPullParser.nextText());

					}

					break;

				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equalsIgnoreCase("ProviderInfo") && mInstructor != null) {
						mInstructorList.add(mInstructor);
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
		// On a parse or read error, the instructors completed so far are returned.
		return mInstructorList;
	}
}
