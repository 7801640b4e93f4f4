/*
 * Reads an XML response into one GetCartByMemberResponse that carries either an error message or
 * cart data. A Member_GetCartByMemberResult start tag creates the response. Each ReservationId tag
 * starts a new GetCartByMember, and the field tags that follow fill it in. When the result's end
 * tag arrives, the last item built is passed to setMemberCartList. If an IsException value of true
 * was read, a later Message tag swaps in a new response that holds only the error text. Parse
 * errors are printed, and the response built so far is returned, which is null if none was
 * created.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetCartByMember;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCartByMemberParser {

    /**
     * The item under construction. Only a ReservationId tag creates it, so each item's other
     * fields are stored only if they come after its ReservationId.
     */
    private GetCartByMember mMemberGetCartByMember;
    /**
     * Created when the result element opens or when an error message is read; it stays null if
     * neither happens.
     */
    private GetCartByMemberResponse cartMemberResponse;
    /**
     * Holds the last IsException value read. It starts false and is not reset between parse calls
     * on the same instance.
     */
    private boolean exceptionValue;

    public GetCartByMemberResponse parse(final String pResponse) {
        try {
            final XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        final String lStart = lParser.getName();

                        // The flag follows the IsException value, so a later Message tag is
                        // taken as the error text only when that value is true.
                        if (lStart.equalsIgnoreCase("IsException")) {
                            exceptionValue = Boolean.parseBoolean(lParser.nextText());
                        }

                        // A new response replaces any earlier one here, so fields already set on
                        // the old object are dropped, and nextText consumes the message text.
                        if (exceptionValue && lStart.equalsIgnoreCase("Message")) {
                            cartMemberResponse = new GetCartByMemberResponse();
                            cartMemberResponse.setErrorMessage(lParser.nextText());
                        }

                        // Opening the result element also replaces the response, so an error
                        // message read before this tag would be lost. The order of tags matters.
                        if (lStart.equalsIgnoreCase("Member_GetCartByMemberResult")) {
                            cartMemberResponse = new GetCartByMemberResponse();
                        } else if (lStart.equalsIgnoreCase("ReservationId")) {
                            // A new item is made for each ReservationId. For example, with two
                            // items in one result, the second ReservationId replaces the first
                            // item, and only the second reaches setMemberCartList.
                            mMemberGetCartByMember = new GetCartByMember();
                            mMemberGetCartByMember.setReservationId(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("CampAccountID")) {
                            mMemberGetCartByMember.setCampAccountID(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("ScheduleId")) {
                            mMemberGetCartByMember.setScheduleId(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("ScheduleGuid")) {
                            mMemberGetCartByMember.setScheduleGuid(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("SchedulePayId")) {
                            mMemberGetCartByMember.setSchedulePayId(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("SchedulePayGuid")) {
                            mMemberGetCartByMember.setSchedulePayGuid(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Name")) {
                            mMemberGetCartByMember.setName(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Description")) {
                            mMemberGetCartByMember.setDescription(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Quantity")) {
                            mMemberGetCartByMember.setQuantity(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Amount")) {
                            mMemberGetCartByMember.setAmount(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Tax")) {
                            mMemberGetCartByMember.setTax(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("LastActivityDate")) {
                            mMemberGetCartByMember.setLastActivityDate(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("ModuleFor")) {
                            mMemberGetCartByMember.setModuleFor(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Status")) {
                            // parseBoolean yields true only for the text "true", ignoring case;
                            // anything else, including empty text, gives false.
                            mMemberGetCartByMember.setStatus(Boolean.parseBoolean(lParser.nextText()));
                        } else if (lStart.equalsIgnoreCase("InvalidMessage")) {
                            mMemberGetCartByMember.setInvalidMessage(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("GuestNum")) {
                            mMemberGetCartByMember.setGuestNum(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("ParticipantName")) {
                            mMemberGetCartByMember.setParticipantName(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("SiteId")) {
                            mMemberGetCartByMember.setSiteId(lParser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        final String lEnd = lParser.getName();
                        // Items are passed on only when the whole result element closes, not when
                        // each item ends.
                        if (lEnd.equalsIgnoreCase("Member_GetCartByMemberResult")) {
                            // Skips the call when no ReservationId appeared, as in a response that
                            // holds only an error.
                            if (mMemberGetCartByMember != null) {
                                cartMemberResponse.setMemberCartList(mMemberGetCartByMember);
                            }

                        }
                        break;

                    default:
                        break;

                }
            }

        } catch (final XmlPullParserException pE) {
            pE.printStackTrace();
        } catch (final IOException pE) {
            pE.printStackTrace();
        }
        // Returns null when the document had neither a result element nor an exception message.
        return cartMemberResponse;
    }
}
