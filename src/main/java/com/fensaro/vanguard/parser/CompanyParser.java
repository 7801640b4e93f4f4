/*
 * Reads a company id and an API key from an XML response into one InputParam, matching the
 * prefixed tag names apis:companyId and apis:apiKey without regard to case.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.InputParam;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CompanyParser {

	private final InputParam params;

	public CompanyParser() {
		this.params = new InputParam();
	}

	public InputParam parse(final String xmlText) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlText);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// nextText reads the element's text and leaves the parser on its end tag, so
					// the following next call moves past the element.
					if (name.equalsIgnoreCase("apis:companyId"))
						params.setCompanyId(parser.nextText());
					else if (name.equalsIgnoreCase("apis:apiKey"))
						params.setApiKey(parser.nextText());

					break;
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return params;
	}
}
