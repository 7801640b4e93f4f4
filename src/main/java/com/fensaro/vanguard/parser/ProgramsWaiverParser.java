/*
 * Reads one ProgramWaiver out of an XML response. The GetCourseSetupDetailResult start tag creates
 * the object, and the ShowWaiverOnline, ProgramWaiver and Message tags fill it through nextText.
 * Message counts only once an IsException tag has been seen, and that flag stays set for later
 * calls on the same instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ProgramWaiver;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for parsing waiver of a program
 * 
 */
public class ProgramsWaiverParser {	
	private ProgramWaiver waiver;
	private boolean isException;

	public ProgramsWaiverParser() {
	}

	public ProgramWaiver parse(String xml) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xml);
			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_TAG:
					String getServiceSetup = parser.getName();
					if (getServiceSetup
							.equalsIgnoreCase("GetCourseSetupDetailResult")) {
						waiver = new ProgramWaiver();
					} else if (getServiceSetup.equalsIgnoreCase("IsException")) {
						isException = true;
					}

					if (isException && getServiceSetup.equalsIgnoreCase("Message")) {
						waiver.setErrorMessage(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("ShowWaiverOnline")) {
						// Boolean.parseBoolean gives true only for "true" in any letter case, so
						// "1" or "yes" yields false.
						waiver.setShowOnline(Boolean.parseBoolean(parser
								.nextText()));
					} else if (getServiceSetup
							.equalsIgnoreCase("ProgramWaiver")) {
						waiver.setProgramWaiver(parser.nextText());
					}
				}
				parserEvent = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays null if no GetCourseSetupDetailResult tag was ever reached on this instance.
		return waiver;
	}
}
