/*
 * Produces a list of ProgramCategory entries from an XML reply. A CategoryInfo start tag creates
 * an entry, and the CategoryId, CategoryGuid, CategoryName and ImageModifiedTicks tags copy their
 * text into it. The CategoryInfo end tag appends it to the list. After an IsException tag, a
 * Message tag's text is stored as the current entry's error message.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  ProgramsCategoryListParser is responsible for parsing the incoming stream for the
 *  program category list.
 *
 */
public class ProgramsCategoryListParser {

	/**
	 * Never cleared, so repeated parse calls on one instance append to the same list.
	 */
	private final ArrayList<ProgramCategory> categoryList = new ArrayList<ProgramCategory>();
	private ProgramCategory category;

	/**
	 * parse() ---- Parser method to parse string response
	 */
	
	public ArrayList<ProgramCategory> parse(String xmlResponse) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlResponse);
			int tag = parser.getEventType();

			while (tag != XmlPullParser.END_DOCUMENT) {
				switch (tag) {
				case XmlPullParser.START_TAG:
					final String getServiceSetup = parser.getName();					
					if (getServiceSetup.equalsIgnoreCase("CategoryInfo")) {
						category = new ProgramCategory();
					}else if (getServiceSetup.equalsIgnoreCase("IsException")){
						// Only the tag's presence matters; its text is not read, so "false" sets
						// the flag too.
						isException = true;
					}
					// category must already exist, so a Message before the first CategoryInfo is
					// skipped.
					if (isException && category != null && getServiceSetup.equalsIgnoreCase("Message")){
						category.setErrorMessage(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("CategoryId")){						
						// The field tags assume a CategoryInfo start tag came first.
						category.setCategoryId(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("CategoryGuid")){						
						category.setCategoryGuid(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("CategoryName")){						
						category.setCategoryName(parser.nextText());
					}else if (getServiceSetup.equalsIgnoreCase("ImageModifiedTicks")){
						// The tick count is stored as the raw text, with no numeric conversion.
						category.setImageTicks(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					final String name = parser.getName();
					if (name.equalsIgnoreCase("CategoryInfo")) {
						// The entry is appended at its close, even when it holds only an error
						// message.
						categoryList.add(category);
					}
					break;
				}
				tag = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return categoryList;
	}
	/**
	 * An instance field that starts false and is never reset, so after one IsException tag it
	 * stays set for later parse calls on the same instance.
	 */
	private boolean isException;
}
