/*
 * Reads a card-on-file reply from an XML string into one GetMemberCardOnFileInfo, created at the
 * GetMemberCardOnFileInfoResult start tag. RefrenceId and SourceTable fill it. A Message tag
 * becomes its error text once an Exception or IsException tag has been seen. parse returns null
 * when the result tag is absent.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberCardOnFileInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMemberCardOnFileInfoParser {

	private GetMemberCardOnFileInfo memberCardOnFileInfo;

	/**
	 * Both flags are fields that are set once and never cleared, so they carry over into later
	 * calls on the same parser.
	 */
	private boolean isParentException;
	private boolean isException;

	public GetMemberCardOnFileInfoParser() {

	}

	// Call this method to parse xml
	public GetMemberCardOnFileInfo parse(String inputStream) {
		try {
			XmlPullParser xmlPullParser = ParserUtils
					.newPullParser(inputStream);
			int event;

			event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					name = xmlPullParser.getName();

					if (name
							.equalsIgnoreCase("GetMemberCardOnFileInfoResult")) {

						memberCardOnFileInfo = new GetMemberCardOnFileInfo();

					}

					if (name.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					// Under an Exception tag, Message is read here and the later checks are
					// skipped for that tag.
					if (isParentException) {
						if (name.equalsIgnoreCase("Message")) {
							memberCardOnFileInfo.setErrorMsg(xmlPullParser.nextText());
							break;
						}
					}
					if (name.equalsIgnoreCase("IsException")) {
						isException = true;
					}
					// Message outside an Exception tag is read here once IsException is seen.
					if (isException && name.equalsIgnoreCase("Message")) {
						memberCardOnFileInfo.setErrorMsg(xmlPullParser.nextText());
						break;

					} else if (name.equalsIgnoreCase("RefrenceId")) {

						// The tag name is matched exactly as spelled here, ignoring only case.
						memberCardOnFileInfo.setRefrenceId(xmlPullParser
								.nextText());
						break;
					} else if (name.equalsIgnoreCase("SourceTable")) {

						memberCardOnFileInfo.setSourceTable(xmlPullParser
								.nextText());

					}

					break;
				case XmlPullParser.END_TAG:

					break;
				}

				event = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Parse and read errors are printed, and the object is returned as it stands: partly
		// filled, or null.
		return memberCardOnFileInfo;
	}
}
