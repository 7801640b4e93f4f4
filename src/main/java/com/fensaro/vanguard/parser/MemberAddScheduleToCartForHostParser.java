/*
 * Builds one MemberAddScheduleToCartForHost from the XML reply to adding a schedule to a host's
 * cart, keeping its Value and any error text. An Exception element sets isParentException. An
 * IsException element sets isException by its presence alone, without reading its text. Both flags
 * stay set for later tags and across parse calls on the same instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.MemberAddScheduleToCartForHost;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberAddScheduleToCartForHostParser {

	private MemberAddScheduleToCartForHost mMemberAddScheduleToCartForHost;
	private boolean isParentException;
	private boolean isException;
	
	public MemberAddScheduleToCartForHost parse(String xml) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xml);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

					case XmlPullParser.START_TAG:
						String getServiceSetup = parser.getName();

						if (getServiceSetup.equalsIgnoreCase("Member_AddScheduleToCartForHostResult")) {
							mMemberAddScheduleToCartForHost = new MemberAddScheduleToCartForHost();
						}
						
						if (getServiceSetup.equalsIgnoreCase("Exception")) {
							isParentException = true;
						}
						if (isParentException) {
							if (getServiceSetup.equalsIgnoreCase("Message")) {
								mMemberAddScheduleToCartForHost.setErrorMsg(parser.nextText());
							}
						}
						
						if(getServiceSetup.equalsIgnoreCase("IsException")){
							isException = true;
						}
						if (isException) {
							// The !isParentException test stops nextText from running a second
							// time on a Message that the block above has already read.
							if (!isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
								mMemberAddScheduleToCartForHost.setErrorMsg(parser.nextText());
							}else if (getServiceSetup.equalsIgnoreCase("Value")) {
								mMemberAddScheduleToCartForHost.setValue(parser.nextText());
							}
						}
						
						 else{
							 // Value is stored under either flag state, so it ends up on the
							 // object whether or not IsException appeared.
							 if (getServiceSetup.equalsIgnoreCase("Value")) {
								 mMemberAddScheduleToCartForHost.setValue(parser.nextText());
							 }
						 }
						break;
						
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// Null when no result element was seen; a parse or read error is printed first.
		return mMemberAddScheduleToCartForHost;
	}
}
