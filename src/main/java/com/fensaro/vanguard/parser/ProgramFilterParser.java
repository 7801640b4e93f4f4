/*
 * Reads EmployeeData records from an XML reply into a list of ProgramFiler objects. An
 * EmployeeData start tag opens a new record, the EmployeeId, EmployeeName, EmployeeGuid and BioUrl
 * tags fill it, and the EmployeeData end tag appends it. An IsException tag switches on error
 * mode, and in that mode a Message tag's text becomes the current record's error message.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ProgramFiler;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  ProgramFilterParser is responsible for parsing the incoming stream for the
 *  programFilterList.
 *
 */
public class ProgramFilterParser {

	/**
	 * Lives as long as the instance, so results from repeated parse calls accumulate.
	 */
	private final ArrayList<ProgramFiler> programFilterList = new ArrayList<ProgramFiler>();
	private ProgramFiler programFilter;

	/**
	 * parse() ---- Parser method to parse string response
	 */

	public ArrayList<ProgramFiler> parse(String xmlResponse) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlResponse);
			int tag = parser.getEventType();

			while (tag != XmlPullParser.END_DOCUMENT) {
				switch (tag) {
				case XmlPullParser.START_TAG:
					final String getServiceSetup = parser.getName();					
					if (getServiceSetup.equalsIgnoreCase("EmployeeData")) {
						programFilter = new ProgramFiler();
					}else if (getServiceSetup.equalsIgnoreCase("IsException")){
						// Only the tag name is checked: <IsException>false</IsException> also sets
						// the flag, and it stays set for the rest of the document.
						isException = true;
					}
					// The error message goes into programFilter, which is set only once an
					// EmployeeData tag has come first.
					if (isException && programFilter != null && getServiceSetup.equalsIgnoreCase("Message")){						
						programFilter.setErrorMessage(parser.nextText());
					}
					else if (getServiceSetup.equalsIgnoreCase("EmployeeId")){						
						programFilter.setEmployeeId(parser.nextText());
					}
					else if (getServiceSetup.equalsIgnoreCase("EmployeeName")){						
						programFilter.setEmployeeName(parser.nextText());
					}
					else if (getServiceSetup.equalsIgnoreCase("EmployeeGuid")){						
						programFilter.setEmployeeGuid(parser.nextText());
					}
					else if (getServiceSetup.equalsIgnoreCase("BioUrl")){
						programFilter.setBioUrl(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("EmployeeData")) {
						// Appends the current record at each EmployeeData end tag. A record that
						// also got an error message is appended like any other.
						programFilterList.add(programFilter);
					}
					break;
				}
				tag = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return programFilterList;
	}

	/**
	 * An instance field, so it starts false before the first parse and keeps its value across
	 * calls.
	 */
	private boolean isException;
}
