/*
 * Builds a list of Resources from an XML response: each ResourceInfo start tag opens a new object,
 * the ResourceId, ResourceName and ResourceGuid tags fill it, and its closing tag adds it to the
 * list.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Resources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetResourcesParser {


	private Resources mInstructor;
	/**
	 * The list is a field, so repeated calls on one instance keep adding to it; a parse error
	 * prints a trace and returns what was added so far.
	 */
	private final List<Resources> mInstructorList = new ArrayList<Resources>();
	
	
	public List<Resources> parse(String responseXml) {

		try {

			XmlPullParser parser = ParserUtils.newPullParser(responseXml);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch (event) {
				case XmlPullParser.END_TAG:
					String endTag = parser.getName();
					if (endTag.equalsIgnoreCase("ResourceInfo") && mInstructor != null) {
						mInstructorList.add(mInstructor);
					} 
					
					break;

				case XmlPullParser.START_TAG:
					String startTag = parser.getName();
					if (startTag.equalsIgnoreCase("ResourceInfo")) {
						mInstructor = new Resources();
					} else if (startTag.equalsIgnoreCase("ResourceId")) {
						// These tags write into the most recently opened ResourceInfo object.
						mInstructor.setResourceId(parser.nextText());
					} else if (startTag.equalsIgnoreCase("ResourceName")) {
						mInstructor.setResourceName(parser.nextText());
					} else if (startTag.equalsIgnoreCase("ResourceGuid")) {
						mInstructor.setResourceGuid(parser.nextText());
					} 
					break;
				}

				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mInstructorList;
	}

	
}
