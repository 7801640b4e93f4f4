/*
 * Reads the response to adding a family group-exercise booking to a cart into one
 * AddGroupxBookingToCartInfo. A start tag named AddGroupExerciseFamilyMembersBookingToCartResult
 * creates the object, and later start tags copy their text into matching fields; end tags are not
 * examined. Once an Exception element appears, a Message element replaces the object with a new
 * one that holds only that message as its error text.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.AddGroupxBookingToCartInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddGroupxBookingToCartParser {

	/**
	 * Set on an Exception start tag and not cleared within the instance, so every later Message
	 * element is treated as an exception message.
	 */
	private boolean isException;

	private AddGroupxBookingToCartInfo mAddToCartClasses;

	public AddGroupxBookingToCartInfo parse(String pResponse) {
		try {

            XmlPullParser parser = ParserUtils.newPullParser(pResponse);

            int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:

					String getServiceSetup = parser.getName();

					if (getServiceSetup
							.equalsIgnoreCase("AddGroupExerciseFamilyMembersBookingToCartResult")) {
						mAddToCartClasses = new AddGroupxBookingToCartInfo();

					}

					// These checks are separate if statements rather than one chain, so an
					// Exception or result tag also passes through the field chain below, where
					// neither name matches.
					if (getServiceSetup.equalsIgnoreCase("Exception")) {
						isException = true;
					}

					if (isException
							&& getServiceSetup
									.equalsIgnoreCase("Message")) {
						// A new object here drops any fields parsed earlier; for an Exception
						// containing Message "X", the returned info carries only the error message
						// "X".
						mAddToCartClasses = new AddGroupxBookingToCartInfo();
						mAddToCartClasses.setErrorMessage(parser.nextText());
					}

					if (getServiceSetup
							.equalsIgnoreCase("ErrorMessage")) {
						// Both ErrorMessage and an exception Message feed setErrorMessage, and
						// whichever appears later in the document wins.
						mAddToCartClasses.setErrorMessage(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("MemberId")) {
						mAddToCartClasses.setMemberId(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("UserGuaranteeOption")) {
						mAddToCartClasses.setUserGuaranteeOption(parser
								.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("Relationship")) {
						mAddToCartClasses.setRelationship(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("ReservationId")) {
						mAddToCartClasses.setReservationId(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("MemberName")) {
						mAddToCartClasses.setMemberName(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("IsMemberEligible")) {
						mAddToCartClasses.setMemberEligible(Boolean
								.parseBoolean(parser.nextText()));
					} else if (getServiceSetup
							.equalsIgnoreCase("NonEligibilityMessage")) {
						mAddToCartClasses.setNonEligibilityMessage(parser
								.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("IsEquipmentRequired")) {
						mAddToCartClasses.setEquipmentRequired(Boolean
								.parseBoolean(parser.nextText()));
					} else if (getServiceSetup
							.equalsIgnoreCase("EquipmentMapId")) {
						mAddToCartClasses.setEquipmentId(parser.nextText());
					} else if (getServiceSetup
							.equalsIgnoreCase("IsSelected")) {
						mAddToCartClasses.setSelected(Boolean
								.parseBoolean(parser.nextText()));
					} else if (getServiceSetup
							.equalsIgnoreCase("IsBooked")) {
						mAddToCartClasses.setBooked(Boolean
								.parseBoolean(parser.nextText()));
					} else if (getServiceSetup
							.equalsIgnoreCase("IsAddedToCart")) {
						mAddToCartClasses.setAddedToCart(Boolean
								.parseBoolean(parser.nextText()));
					} else if (getServiceSetup
							.equalsIgnoreCase("IsSeriesSalesException")) {
						mAddToCartClasses.setSeriesSalesException(Boolean
								.parseBoolean(parser.nextText()));
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// For a fresh instance this is null when neither the result tag nor an exception message
		// appeared; after a parse error it holds whatever was filled before the error.
		return mAddToCartClasses;
	}
}
