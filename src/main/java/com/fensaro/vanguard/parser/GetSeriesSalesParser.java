/*
 * Turns an XML string into a list of SeriesSales records by walking pull-parser events. A
 * MemberSeriesSalesInfo start tag opens a record, child tags copy their text into it, and its end
 * tag appends it to the list. After an Exception element whose text reads true, a Message element
 * stores an error on the current record.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSeriesSalesParser {
	
	/**
	 * Returned as-is by parse and never cleared, so records from earlier calls on the same
	 * instance stay in it.
	 */
	private final List<SeriesSales> classScheduleInfoList = new ArrayList<SeriesSales>();

	private SeriesSales classScheduleInfo;
	
	/**
	 * True only when the Exception element's text is "true" in any letter case, since
	 * Boolean.parseBoolean gives false for any other text.
	 */
	private boolean insideException;
	
	/**
	 * Parse XML Document that contains the member's series sales
	 * @param str XML string which needs to be parsed
	 */
	public List<SeriesSales> parse(final String str) {

		try {
			XmlPullParser xpp = ParserUtils.newPullParser(str);
			int event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					final String classInfoTag = xpp.getName();
					if (classInfoTag.equalsIgnoreCase("Exception")) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the loop's next() steps past that end tag unseen.
						this.insideException = Boolean.parseBoolean(xpp.nextText());
					} else if (this.insideException && classInfoTag.equalsIgnoreCase("Message")) {
						// Writes to the current record; a Message seen before any
						// MemberSeriesSalesInfo start tag gets a record of its own in the list.
						if (this.classScheduleInfo == null) {
							this.classScheduleInfo = new SeriesSales();
							classScheduleInfoList.add(this.classScheduleInfo);
						}
						this.classScheduleInfo.setErrorMessage(xpp.nextText());
					}
					if (classInfoTag.equalsIgnoreCase("MemberSeriesSalesInfo")) {
							
						// The child tags below write into this record, so each must follow a
						// MemberSeriesSalesInfo start tag. The record joins the list only at the
						// matching end tag.
						classScheduleInfo = new SeriesSales();
					} else if (classInfoTag.equalsIgnoreCase("SSGuid")) {
						classScheduleInfo.setScGuid(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("InitialDate")) {
						classScheduleInfo.setInitialDate(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("ItemName")) {
						classScheduleInfo.setItemName(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("Initial")) {
						classScheduleInfo.setInitial(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("Remaining")) {
						classScheduleInfo.setRemaining(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("LastUsed")) {
						classScheduleInfo.setLastUsed(xpp.nextText());
					} else if (classInfoTag.equalsIgnoreCase("Expiration")) {
						classScheduleInfo.setExpDate(xpp.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					
					
					if (xpp.getName().equalsIgnoreCase("MemberSeriesSalesInfo")) {
						if (classScheduleInfo != null) {
							classScheduleInfoList.add(classScheduleInfo);
						}
					}
					break;
				}
				event = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classScheduleInfoList;
	}
}
