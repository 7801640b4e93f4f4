/*
 * Extracts the text of the Value element nested in AuthTicket by remembering the latest text event
 * and copying it into the ticket when Value closes while the AuthTicket flag is set. The field is
 * returned as it stands, so on a fresh instance the result is null if no such Value is reached.
 */
package com.fensaro.vanguard.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TryUsParser {
	
	private boolean insideAuth;
	private String authTicket;
	
	public String parse(String xmlResponse) {
		try {
			XmlPullParser xrp = ParserUtils.newPullParser(xmlResponse);
			int event = xrp.getEventType();
			String xmlValue=null;
			String tempXmlValue = null;
			
			while (event!=XmlPullParser.END_DOCUMENT) {
				xmlValue = xrp.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (xmlValue.equalsIgnoreCase("AuthTicket")) {
						insideAuth = true;
					} 
					break;
				case XmlPullParser.TEXT:
					// Keeps only the most recent text, so at Value's end tag it holds that
					// element's content.
					tempXmlValue  = xrp.getText();
					break;
				case XmlPullParser.END_TAG:
					if (xmlValue.equalsIgnoreCase("Value") && insideAuth) {
						authTicket = tempXmlValue;
					} else if (xmlValue.equalsIgnoreCase("AuthTicket")) {
						insideAuth = false;
					}
					break;
				}
				
				event = xrp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return authTicket;
	}

}
