package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.data.ZipCodeInfomation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds the list of ZipCodeInfomation entries; each closing ZipCodeInfomation tag appends the
 * current entry and clears it.
 */
public class ZipCodeInformationParser {

	private ArrayList<ZipCodeInfomation> mZipcodeInfoList = new ArrayList<ZipCodeInfomation>();
	private ZipCodeInfomation mZipcodeInfo;

	private boolean exceptionValue;

	public ZipCodeInformationParser() {

	}

	/**
	 * tells us whether the ZipCodeInfomation is not null
	 * 
	 * @return a boolean if ZipCodeInfomation is not null
	 */
	private boolean zipCodeNotNull() {
		return mZipcodeInfo != null;
	}

	/**
	 * Parses the zip code response into a list of zip code entries.
	 */
	public ArrayList<ZipCodeInfomation> parse(String xmlResponse) {
		String value;
		try {
			final XmlPullParser parser = ParserUtils
					.newPullParser(xmlResponse);
			int event;
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				value = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					// Exception data is recorded only on an entry already open, so an exception
					// outside any ZipCodeInfomation is ignored.
					if (zipCodeNotNull() && value.equalsIgnoreCase("Exception")) {
						exceptionValue = true;
						mZipcodeInfo.setException(true);
					}
					if (zipCodeNotNull() && exceptionValue && value.equalsIgnoreCase("Message")) {
						mZipcodeInfo.setErrorMessage(parser.nextText());
					}else if (value.equalsIgnoreCase("Value")) {
						// A Value tag starts a fresh list, dropping any entries collected before
						// it in this or an earlier parse.
						mZipcodeInfoList = new ArrayList<ZipCodeInfomation>();
					} else if (value.equalsIgnoreCase("ZipCodeInfomation")) {
						// if a new ZipCodeInfomation tag is presented create a
						// new ZipCodeInfomation java object
						mZipcodeInfo = new ZipCodeInfomation();
					} else if (zipCodeNotNull() && value.equalsIgnoreCase("ZipId")) {
						// Integer.valueOf throws on non-numeric text; that NumberFormatException
						// is not caught here and leaves the parser.
						mZipcodeInfo.setZipId(Integer.valueOf(parser.nextText()));
					} else if (zipCodeNotNull() && value.equalsIgnoreCase("City")) {
						mZipcodeInfo.setCity(parser.nextText());
					} else if (zipCodeNotNull() && value.equalsIgnoreCase("State")) {
						mZipcodeInfo.setState(parser.nextText());
					} else if (zipCodeNotNull() && value.equalsIgnoreCase("SearchCode")) {
						mZipcodeInfo.setSearchCode(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("ZipCodeInfomation")) {
						// if the end tag is ZipCodeInfomation then add the zipcodeInfo to the list and then null the zipcodeInfo
						if (mZipcodeInfoList != null && mZipcodeInfo != null) {
							mZipcodeInfoList.add(mZipcodeInfo);
							// Clearing the entry makes later field tags outside a
							// ZipCodeInfomation element skip through the null checks.
							mZipcodeInfo = null;
						}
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
		return mZipcodeInfoList;
	}
}
