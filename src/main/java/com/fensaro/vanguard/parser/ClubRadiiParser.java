/*
 * Turns an XML response into RadiiInfo records, one per RadiusCorpInfo element. A start tag opens
 * a record and resets the text buffer, a text event fills the buffer, and an end tag either copies
 * the buffer into the open record's field or appends the finished record.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.RadiiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClubRadiiParser {

	private RadiiInfo radiiInfo;

	/**
	 * This list is never cleared, so repeated parse calls on one instance append to the same list
	 * that getEmployees returns.
	 */
	private final List<RadiiInfo> radiiList = new ArrayList<RadiiInfo>();

	public List<RadiiInfo> getEmployees() {
		return radiiList;
	}

	public ClubRadiiParser() {
	}

	public List<RadiiInfo> parse(String responseText) {

		try {
			String tempVal = null;
			XmlPullParser parser = ParserUtils.newPullParser(responseText);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tempVal = "";
					if (name.equalsIgnoreCase("RadiusCorpInfo")) {
						radiiInfo = new RadiiInfo();
					}
					break;
				case XmlPullParser.TEXT:
					// Only the latest text event is kept; it is cleared at each start tag, so an
					// empty element gives an empty value.
					tempVal = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (name.equalsIgnoreCase("RadiusCorpInfo")) {
						radiiList.add(radiiInfo);
					} else if (name.equalsIgnoreCase("RadiusID")) {
						radiiInfo.setRadiusId(tempVal);
					} else if (name.equalsIgnoreCase("Radius")) {
						radiiInfo.setRadius(tempVal);
					} else if (name.equalsIgnoreCase("IsDefault")) {
						radiiInfo.setIsDefault(tempVal);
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
		return radiiList;
	}

}
