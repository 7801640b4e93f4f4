package com.fensaro.vanguard.parser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/**
 * Creates the pull parsers of the service answers. They are not namespace-aware, so a parser
 * matches element names as written, prefix included.
 */
public class ParserUtils {

	public static XmlPullParser newPullParser(String xmlText) throws XmlPullParserException {
		// A new factory per call. A missing parser implementation reaches the caller as
		// XmlPullParserException.
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xmlText));
		return parser;
	}
}
