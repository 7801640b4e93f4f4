/*
 * Collects duration options from an XML string. Each DurationInfo element becomes a TimeList whose
 * TotalMins and TimeDuration hold the child texts, and the record is added to the list when its
 * end tag is reached.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.TimeList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This parser is Using for Parsing the GetTimeList XML
 */
public class GetTimeListParser {
	
	/**
	 * Never cleared, so repeated calls on one instance return every record parsed so far.
	 */
	private final List<TimeList> mInstructorList = new ArrayList<TimeList>();

	private TimeList mInstructor;

	/**
	 * Parse XML Document that contains the duration list
	 * @param str XML string which needs to be parsed
	 */
	public List<TimeList> parse(final String str) {

		try {
			XmlPullParser xpp = ParserUtils.newPullParser(str);
			int event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					final String classInfoTag = xpp.getName();
					if (classInfoTag.equalsIgnoreCase("DurationInfo")) {
						
						mInstructor = new TimeList();				
					} else if (classInfoTag.equalsIgnoreCase("TotalMins")) {
						// Requires a DurationInfo start tag earlier in the document.
						mInstructor.setTotalMins(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("TimeDuration")) {
						mInstructor.setTimeDuration(xpp.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (xpp.getName().equalsIgnoreCase("DurationInfo")) {
						if (mInstructor != null) {
							mInstructorList.add(mInstructor);
						}
					}
					break;
				}
				event = xpp.next();
			}
		} catch (XmlPullParserException e) {
			// Only parser and I/O errors are caught here, and the list gathered up to that point
			// is returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return mInstructorList;
	}
}
