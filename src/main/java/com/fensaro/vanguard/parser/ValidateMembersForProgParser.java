/*
 * Reads a member program validation response into a single ProgramValidations, using start tags
 * only. A MemberProgramValidations tag or an error Message starts a fresh object, and member
 * fields fill whichever object is current, so only the last one built is returned. Error text
 * comes from a Message after an Exception tag, or after an IsException whose text parses as true.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ProgramValidations;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ValidateMembersForProgParser {

	private ProgramValidations memberProgramValidations;
	/**
	 * isException records that an Exception element opened and is never reset; exceptionValue
	 * holds the parsed IsException text.
	 */
	private boolean isException, exceptionValue;

	public ProgramValidations parse(String xmlResponse) {
		try {
			XmlPullParser xrp = ParserUtils.newPullParser(xmlResponse);
			int event = xrp.getEventType();
			String xmlValue = null;

			while (event != XmlPullParser.END_DOCUMENT) {
				xmlValue = xrp.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (xmlValue.equalsIgnoreCase("Exception")) {
						isException = true;
					}
					// Starting a new object here drops any member fields already read into the
					// previous one.
					if (isException && xmlValue.equalsIgnoreCase("Message")) {
						memberProgramValidations = new ProgramValidations();
						memberProgramValidations.setErrorMessage(xrp.nextText());
					}
					if (xmlValue.equalsIgnoreCase("IsException")) {
						// Here the text counts, not just the tag: only "true" in any case sets the
						// flag, and with "false" a later Message outside Exception matches no
						// branch and is ignored.
						exceptionValue = Boolean.parseBoolean(xrp.nextText());
					}
					// When both flags hold, the Message was already read above, so this branch is
					// skipped.
					if (exceptionValue && !isException && xmlValue.equalsIgnoreCase("Message")) {
						memberProgramValidations = new ProgramValidations();
						memberProgramValidations.setErrorMessage(xrp.nextText());
					} else if (xmlValue
							.equalsIgnoreCase("MemberProgramValidations")) {
						memberProgramValidations = new ProgramValidations();
					} else if (xmlValue.equalsIgnoreCase("MemberId")) {
						// Member fields need a current object, so a MemberId before any
						// MemberProgramValidations or error Message hits a null reference;
						// parseInt also throws on non-numeric text.
						memberProgramValidations.setMemberId(Integer.parseInt(xrp.nextText()));
					} else if (xmlValue.equalsIgnoreCase("MemberName")) {
						memberProgramValidations.setMemberName(xrp.nextText());
					} else if (xmlValue.equalsIgnoreCase("IsValidMember")) {
						memberProgramValidations.setValidMember(Boolean
								.parseBoolean(xrp.nextText()));
					} else if (xmlValue.equalsIgnoreCase("ErrorMessage")) {
						memberProgramValidations.setErrorMessage(xrp.nextText());
					} else if (xmlValue.equalsIgnoreCase("ErrorType")) {
						memberProgramValidations.setErrorType(xrp.nextText());
					} else if (xmlValue.equalsIgnoreCase("IsBooked")) {
						memberProgramValidations.setBooked(Boolean.parseBoolean(xrp.nextText()));
					}else if (xmlValue.equalsIgnoreCase("IsAddedToCart")) {
						memberProgramValidations.setAddedToCart(Boolean.parseBoolean(xrp.nextText()));
					}
					break;
				}

				event = xrp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return memberProgramValidations;
	}

}
