package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ZipCodeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Class SearchZipCodeParser is used for parsing zip code search results.
 */
public class SearchZipCodeParser {

	/** The m zip code list. */
	private final List<ZipCodeInfo> mZipCodeList;

	/** The m zip code info. */
	private ZipCodeInfo mZipCodeInfo;
	
	/**
	 * Instantiates a new search zip code parser.
	 */
	public SearchZipCodeParser() {
		mZipCodeList = new ArrayList<ZipCodeInfo>();
	}
	
	/**
	 * Gets the zip code info.
	 * 
	 * @return the zip code info
	 */
	public List<ZipCodeInfo> getEmployees() {
		return mZipCodeList;
	}
	
	/**
	 * Parses the response.
	 * 
	 * @param xmlResponse
	 *            the xml response
	 * @return the list
	 */
	public List<ZipCodeInfo> parse(String xmlResponse) {

		// tempVal keeps the last text event, so each field is set at its end tag from the text
		// just before it. tempVal is cleared at each start tag, so an empty element gives an empty value.
		try {
			String tempVal = null;
			XmlPullParser resultParser = ParserUtils
					.newPullParser(xmlResponse);
			int eventType = resultParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName returns null on TEXT and document events; it is only compared inside the
				// tag cases, where it is set.
				String elementName = resultParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tempVal = "";

					if (elementName
							.equalsIgnoreCase("ZipCodeInfomation")) {
						mZipCodeInfo = new ZipCodeInfo();
					}
					break;
				case XmlPullParser.END_TAG:

					if (elementName
							.equalsIgnoreCase("ZipCodeInfomation")) {
						mZipCodeList.add(mZipCodeInfo);
					} else if (elementName
							.equalsIgnoreCase("CSZLine")) {
						// Field setters run against the current record; a field end tag before the
						// first ZipCodeInfomation start throws a NullPointerException, which is
						// not caught here.
						mZipCodeInfo.setCszLine(tempVal);
					} else if (elementName.equalsIgnoreCase("Latitude")) {
						mZipCodeInfo.setLatitude(tempVal);
					} else if (elementName.equalsIgnoreCase("Longitude")) {
						mZipCodeInfo.setLongitude(tempVal);
					} else if (elementName.equalsIgnoreCase("City")) {
						mZipCodeInfo.setCity(tempVal);
					} else if (elementName.equalsIgnoreCase("State")) {
						mZipCodeInfo
								.setState(tempVal);
					}
					break;
				case XmlPullParser.TEXT:
					tempVal = resultParser.getText();
					break;
				}

				eventType = resultParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mZipCodeList;
	}	
}
