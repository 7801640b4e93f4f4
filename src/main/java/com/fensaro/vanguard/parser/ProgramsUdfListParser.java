/*
 * Turns an XML response into a list of UdfList entries in one pass over pull-parser events. A
 * UdfListInfo start tag opens an entry, and its child tags fill it through nextText. UDFValueInfo
 * blocks build UdfValue items, and end tags attach those values and append the entry. The current
 * entry, value and value list live in fields shared by both tag branches, so child tags must come
 * after their enclosing start tag.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.UdfList;
import com.fensaro.vanguard.dataobjects.transfer.UdfValue;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for parsing User Defined Field of a program
 * 
 */
public class ProgramsUdfListParser {
	private final ArrayList<UdfList> udfList;
	private UdfList udf;
	private UdfValue udfValue;
	private ArrayList<UdfValue> udfValueList;
	/**
	 * Set by the mere presence of an IsException tag, whatever its text, and never reset for this
	 * instance.
	 */
	private boolean isException;

	public ProgramsUdfListParser() {
		udfList = new ArrayList<UdfList>();
		udfValueList = new ArrayList<UdfValue>();
	}

	public ArrayList<UdfList> parse(String xml) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xml);
			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_TAG:
					String getServiceSetup = parser.getName();
					if (getServiceSetup.equalsIgnoreCase("UdfListInfo")) {
						udf = new UdfList();
						udfValueList = new ArrayList<UdfValue>();
					} else if (getServiceSetup.equalsIgnoreCase("IsException")) {
						isException = true;
					}

					if (isException && udf != null
							&& getServiceSetup.equalsIgnoreCase("Message")) {
						udf.setErrorMessage(parser.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("UDFID")) {
						udf.setUdfId(parser.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("UDFLabel")) {
						udf.setUdflabel(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("UDFRequired")) {
						udf.setUdfRequired(Boolean.parseBoolean(parser
								.nextText()));
					} else if (getServiceSetup
							.equalsIgnoreCase("UDFValueInfo")) {
						udfValue = new UdfValue();
					} else if (getServiceSetup
							.equalsIgnoreCase("UDFValueID")) {
						udfValue.setUdfValueId(parser.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("UDFValue")) {
						udfValue.setUdfValue(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("UDFValueInfo")) {
						udfValueList.add(udfValue);
						// The same list is passed each time a value closes, so the entry ends up
						// holding all its values; an entry with no UDFValueInfo never gets this
						// call.
						udf.setUdfValues(udfValueList);
					} else if (name.equalsIgnoreCase("UdfListInfo")) {
						udfList.add(udf);
					}
				}
				parserEvent = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After a parse or read error, the entries appended before it are still returned.
		return udfList;
	}
}
