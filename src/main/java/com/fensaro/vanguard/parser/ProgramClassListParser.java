/*
 * Collects ProgramClassList entries from an XML reply. Each ProgramClassInfo start tag creates a
 * new entry, the StartTime, EndTime, Instructor, Resource and SessionStatus tags fill the current
 * entry, and the matching end tag appends it to the list that parse returns.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  ProgramClassListParser is responsible for parsing the incoming stream for the
 *  ProgramClassList.
 *
 */
public class ProgramClassListParser {

	/**
	 * Created once per instance and never cleared, so a second parse on the same instance appends
	 * to the entries already there.
	 */
	private final ArrayList<ProgramClassList> programsList = new ArrayList<ProgramClassList>();
	private ProgramClassList programList;

	/**
	 * parse() ---- Parser method to parse string response
	 */

	public ArrayList<ProgramClassList> parse(String xmlResponse) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlResponse);
			int tag = parser.getEventType();

			while (tag != XmlPullParser.END_DOCUMENT) {
				switch (tag) {
				case XmlPullParser.START_TAG:
					final String getServiceSetup = parser.getName();					
					if (getServiceSetup.equalsIgnoreCase("ProgramClassInfo")) {
						programList = new ProgramClassList();
					}
					else if (getServiceSetup.equalsIgnoreCase("StartTime")){						
						// Field tags assume a ProgramClassInfo start tag has already created
						// programList.
						programList.setStartTime(parser.nextText());
					}
					else if (getServiceSetup.equalsIgnoreCase("EndTime")){						
						programList.setEndTime(parser.nextText());
					}
					else if (getServiceSetup.equalsIgnoreCase("Instructor")){						
						programList.setInstructor(parser.nextText());
					}
					else if (getServiceSetup.equalsIgnoreCase("Resource")){						
						programList.setResource(parser.nextText());
					}
					else if (getServiceSetup.equalsIgnoreCase("SessionStatus")){
						programList.setSessionStatus(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("ProgramClassInfo")) {
						// Field tags read with nextText never reach this case. ProgramClassInfo is
						// read without it, so each entry is appended once, at its close.
						programsList.add(programList);
					}
					break;
				}
				tag = parser.next();
			}
		} catch (XmlPullParserException e) {
			// On a parse or read error, the entries completed before it are still returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return programsList;
	}

}
