/*
 * Collects StatementListInfo records from an XML statement list. An ArStatementInfo start tag
 * creates a record, and StatementId, StatementDate and StatementYear fill it. The ArStatementInfo
 * end tag appends the record to a list kept by the instance, and parse returns that list.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.StatementListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StatementListParser {
	private StatementListInfo mStatement;
	private List<StatementListInfo> mStatementList;

	public StatementListParser() {

		mStatementList = new ArrayList<StatementListInfo>();

	}

	public List<StatementListInfo> parse(String xmlResponse) {

		try {
			XmlPullParser resultParser = ParserUtils
					.newPullParser(xmlResponse);
			int eventType = resultParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				String statements;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					statements = resultParser.getName();
					if (statements.equalsIgnoreCase("ArStatementInfo")) {
						mStatement = new StatementListInfo();
					}

					if (statements.equalsIgnoreCase("StatementId")) {
						// Integer.parseInt throws NumberFormatException on empty or non-numeric
						// text such as "12a". That exception is not among those caught below, so
						// it leaves parse.
						mStatement.setStatementId(Integer.parseInt(resultParser
								.nextText()));
					} else if (statements
							.equalsIgnoreCase("StatementDate")) {
						mStatement.setStatementDate(resultParser.nextText());
					} else if (statements
							.equalsIgnoreCase("StatementYear")) {
						mStatement.setStatementYear(resultParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					statements = resultParser.getName();
					if (statements.equalsIgnoreCase("ArStatementInfo")
							&& mStatement != null) {
						mStatementList.add(mStatement);
					}
					break;
				}
				eventType = resultParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Records added before a parse or read error are still returned.
		return mStatementList;
	}

}
