package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberCardOnFileInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a single card-on-file result; only the last GetMemberCardOnFileInfoResult element
 * survives.
 */
public class GetMemberCardOnFileInfoParser {

	private GetMemberCardOnFileInfo memberCardOnFileInfo;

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
					// Under an Exception tag, Message is read here; the nextText call advances
					// past it, so the later IsException check sees the same name but reads
					// following text.
					if (isParentException) {
						if (name.equalsIgnoreCase("Message")) {
							memberCardOnFileInfo.setErrorMsg(xmlPullParser.nextText());
						}
					}
					if (name.equalsIgnoreCase("IsException")) {
						isException = true;
					}
					// If both flags are set, nextText runs twice for one Message tag, and the
					// second read may throw on the next start tag.
					if (isException && name.equalsIgnoreCase("Message")) {
						memberCardOnFileInfo.setErrorMsg(xmlPullParser.nextText());
						break;

					} else if (name.equalsIgnoreCase("RefrenceId")) {

						memberCardOnFileInfo.setRefrenceId(xmlPullParser
								.nextText());
						break;
					} else if (name.equalsIgnoreCase("SourceTable")) {

						// No break here; control falls to the break below, with the same effect.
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
		return memberCardOnFileInfo;
	}
}
