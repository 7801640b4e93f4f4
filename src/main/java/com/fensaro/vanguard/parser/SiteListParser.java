/*
 * Builds a list of SiteList records from an XML site listing. A SiteInfo start tag creates a
 * record, the recognized child tags copy their text into it, and the SiteInfo end tag appends it.
 * Records accumulate in one list kept by the instance, which both parse and getEmployees return,
 * so a second parse call adds to the first result.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.SiteList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for parsing Site list webservice 
 * 
 */
public class SiteListParser {
	private final ArrayList<SiteList> mSiteList;
	private SiteList mSite;

	public SiteListParser() {
		mSiteList = new ArrayList<SiteList>();
	}

	/**
	 * Returns the same list object that parse fills.
	 */
	public ArrayList<SiteList> getEmployees() {
		return mSiteList;
	}

	public ArrayList<SiteList> parse(String xmlResponse) {

		try {
			XmlPullParser resultParser = ParserUtils
					.newPullParser(xmlResponse);
			int eventType = resultParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String siteInfo;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					siteInfo = resultParser.getName();
					if (siteInfo.equalsIgnoreCase("SiteInfo")) {
						mSite = new SiteList();
					}

					// Child tags write to the record made by the latest SiteInfo tag. nextText
					// leaves the parser on the child's end tag, so that end tag never reaches the
					// END_TAG branch.
					if (siteInfo.equalsIgnoreCase("SiteId")) {
						mSite.setSiteId(resultParser.nextText());
					} else if (siteInfo.equalsIgnoreCase("SiteName")) {
						mSite.setSiteName(resultParser.nextText());
					} else if (siteInfo.equalsIgnoreCase("SiteAddress")) {
						mSite.setSiteAddress(resultParser.nextText());
					} else if (siteInfo.equalsIgnoreCase("SiteEmail")) {
						mSite.setSiteEmail(resultParser.nextText());
					} else if (siteInfo.equalsIgnoreCase("SitePhone1")) {
						mSite.setSitePhone1(resultParser.nextText());
					} else if (siteInfo.equalsIgnoreCase("Latitude")) {
						mSite.setLatitude(resultParser.nextText());
					} else if (siteInfo.equalsIgnoreCase("Longitude")) {
						mSite.setLongitude(resultParser.nextText());
					} else if (siteInfo
							.equalsIgnoreCase("RelativeDistance")) {
						mSite.setRelativeDistance(resultParser.nextText());
					} else if (siteInfo.equalsIgnoreCase("SiteDetail")) {
						mSite.setSiteDetail(resultParser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:

					siteInfo = resultParser.getName();
					if (siteInfo.equalsIgnoreCase("SiteInfo")) {
						// Skips a SiteInfo end tag that arrives before any record was created.
						if (mSite != null)
							mSiteList.add(mSite);
					}
					break;
				}
				eventType = resultParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSiteList;
	}

}
