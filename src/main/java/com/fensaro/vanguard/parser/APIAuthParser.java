/*
 * Reads an authentication XML response with a pull parser and returns the text of the Value
 * element found inside an AuthTicket element. As a side effect it saves four credential-related
 * elements into CSIPreferences. A boolean tracks whether the cursor sits between AuthTicket's
 * start and end tags, so only a Value nested there is taken as the ticket.
 */
package com.fensaro.vanguard.parser;

import android.content.Context;

import com.fensaro.vanguard.pref.CSIPreferences;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class APIAuthParser {

	private String authTicket;
	/**
	 * Set on the AuthTicket start tag and cleared on its end tag; a Value seen outside that span
	 * is ignored.
	 */
	private boolean insideAuth;
	
	private final CSIPreferences mPreferences;
	
	public APIAuthParser(Context applicationContext) {
		mPreferences = new CSIPreferences(applicationContext);
	}

	public String parse(String pResponse) {

		try {
            XmlPullParser pullParser = ParserUtils.newPullParser(pResponse);
			int event = pullParser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				String name = pullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equalsIgnoreCase("AuthTicket")) {
						insideAuth = true;
					} else if (name.equalsIgnoreCase("Value") && insideAuth) {
						// nextText leaves the parser on Value's end tag, so the following next()
						// steps past it.
						authTicket = pullParser.nextText();
					} else if (name.equalsIgnoreCase("PWT_Username")){
						mPreferences.addOrUpdateString("pwtusername", pullParser.nextText());
					} else if (name.equalsIgnoreCase("PWT_Password")){
						mPreferences.addOrUpdateString("password", pullParser.nextText());
					} else if (name.equalsIgnoreCase("Company_ID")){
						mPreferences.addOrUpdateString("company", pullParser.nextText());
					} else if (name.equalsIgnoreCase("PWT_PublicKey")){
						mPreferences.addOrUpdateString("publickey", pullParser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					name = pullParser.getName();
					if (name.equalsIgnoreCase("AuthTicket")) {
						insideAuth = false;
					}
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// After a parse or I/O error the stack trace is printed and whatever ticket was stored so
		// far is returned, or null if none was.
		return authTicket;
	}
}
