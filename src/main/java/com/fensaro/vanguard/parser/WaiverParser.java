/*
 * Returns the text of the LongWaiver element in an XML response; if several appear the last one
 * wins, and it is null when none is found.
 */
package com.fensaro.vanguard.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WaiverParser {
	private String description;
	
	public String parse(String xmlResponse) {
		try {
				XmlPullParser xrp = ParserUtils.newPullParser(xmlResponse);
				int event = xrp.getEventType();
				String xmlValue=null;
				
				while (event!=XmlPullParser.END_DOCUMENT) {
					xmlValue = xrp.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (xmlValue.equalsIgnoreCase("LongWaiver")) {
							// nextText throws if the element holds child tags; that is caught
							// below and the value read so far is returned.
							description = xrp.nextText();
						}
						break;
					}
					event=xrp.next();
				}
			}catch (XmlPullParserException e) {
				e.printStackTrace();
			}catch (IOException e) {
			    e.printStackTrace();
			}
			return description;
		}
	}
