/*
 * Collects CourseList records, one per CourseInfo element, each holding an id, guid, name and
 * description, plus an error message when the response flags an exception. Start tags read child
 * text with nextText into the open record, and the CourseInfo end tag appends it to the shared
 * list.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.CourseList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CourseListParser {

	private CourseList course;
	private final ArrayList<CourseList> courseList;
	/**
	 * This flag is set at the first IsException tag and never cleared, so every later Message tag
	 * inside a course becomes that course's error message.
	 */
	private boolean isException;

	public CourseListParser() {
		this.courseList = new ArrayList<CourseList>();
	}

	public ArrayList<CourseList> parse(final String xmlText) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlText);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("CourseInfo"))
						course = new CourseList();
					else if (name.equalsIgnoreCase("IsException"))
						isException = true;	
					// Message is tested before the field tags. A Message tag seen without an
					// exception, or before any course exists, matches none of the field names and
					// is ignored.
					if (isException == true && course != null && name.equalsIgnoreCase("Message"))
						course.setErrorMessage(parser.nextText());
					else if (name.equalsIgnoreCase("CourseId"))
						course.setCourseId(parser.nextText());
					else if (name.equalsIgnoreCase("CourseGuid"))
						course.setCourseGuid(parser.nextText());
					else if (name.equalsIgnoreCase("CourseName"))
						course.setCourseName(parser.nextText());
					else if (name.equalsIgnoreCase("CourseDesc"))
						course.setCourseDesc(parser.nextText());						
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("CourseInfo")) {
						courseList.add(course);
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

		return courseList;
	}

}
