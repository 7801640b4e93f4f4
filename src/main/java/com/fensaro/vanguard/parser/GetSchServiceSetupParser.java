/*
 * Reads the scheduler service setup response into a GetSchServiceSetupResponse. An IsException tag
 * sets a flag, and when it is true a later Message tag creates the response holding the error
 * text. Otherwise a Value tag creates the response, GetSchedulerServiceSetupResult opens a
 * GetScheduleServiceSetup that DisplayPricesOnline fills, and closing that result tag stores the
 * setup on the response.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetSchServiceSetupResponse;
import com.fensaro.vanguard.dataobjects.transfer.GetScheduleServiceSetup;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSchServiceSetupParser {

	private GetSchServiceSetupResponse mGetServiceSetupResponse;
	private GetScheduleServiceSetup mGetServiceSetup;
	private boolean isException;

	public GetSchServiceSetupResponse parse(String responseXml) {

		try {

			XmlPullParser parser = ParserUtils.newPullParser(responseXml);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch (event) {
				case XmlPullParser.END_TAG:
					String endTagnowprices = parser.getName();
					if (endTagnowprices.equalsIgnoreCase("GetSchedulerServiceSetupResult") && mGetServiceSetup != null) {
						
						mGetServiceSetupResponse.setGetScheduleService(mGetServiceSetup);

					} 
					
					break;

				case XmlPullParser.START_TAG:
					String startTag = parser.getName();

					if (startTag.equalsIgnoreCase("IsException")) {
						// Boolean.parseBoolean yields true only for "true" in any case, so any
						// other text, including empty, leaves the flag false.
						isException = Boolean.parseBoolean(parser.nextText());
					}
					
					if (isException && startTag.equalsIgnoreCase("Message")) {
						
						mGetServiceSetupResponse = new GetSchServiceSetupResponse();
						mGetServiceSetupResponse.setErrorMsgServiceSetup(parser.nextText());

					}
					
					if (startTag.equalsIgnoreCase("Value")) {
						// Value must open before GetSchedulerServiceSetupResult closes, because
						// the closing step writes the setup into this response.
						mGetServiceSetupResponse = new GetSchServiceSetupResponse();
					}
					else if (startTag.equalsIgnoreCase("GetSchedulerServiceSetupResult")) {
						mGetServiceSetup = new GetScheduleServiceSetup();
					}
					if (startTag.equalsIgnoreCase("DisplayPricesOnline")) {
						
						mGetServiceSetup.setDisplayPricesOnline(Boolean.parseBoolean(parser.nextText()));
					
					}
					
										
					break;
				}

				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null when neither an error Message nor a Value tag was seen.
		return mGetServiceSetupResponse;

	}
}
