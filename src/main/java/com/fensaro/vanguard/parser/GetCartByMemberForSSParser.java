/*
 * Turns an XML response into a list of cart items, one for each OlsCartItem element. parse walks
 * the pull-parser events in document order. An OlsCartItem start tag creates a new
 * GetCartByMember, and each recognised child tag copies its text into that current item. The
 * matching end tag appends the item to the list. Both the list and the current item are instance
 * fields, so calling parse again on the same instance adds to the list it returned before.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetCartByMember;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCartByMemberForSSParser {
    /**
     * Collects finished items for the whole document; the shown code only ever adds to it, so
     * items from earlier parse calls stay in it.
     */
    private final ArrayList<GetCartByMember> mGetServiceAllSSByMemTypeIdList = new ArrayList<>();
    /**
     * The item being filled right now; each OlsCartItem start replaces it, so child tags always
     * write to the item opened most recently.
     */
    private GetCartByMember mMemberGetCartByMember;

    public ArrayList<GetCartByMember> parse(final String pResponse) {
        try {
            final XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            // The loop runs until END_DOCUMENT, and next() moves it one event at a time.
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        final String lStart = lParser.getName();
                        // Tag names are compared without regard to case, so "olscartitem" matches
                        // as well.
                        if (lStart.equalsIgnoreCase("OlsCartItem")) {
                            mMemberGetCartByMember = new GetCartByMember();
                        } else if (lStart.equalsIgnoreCase("ReservationId")) {
                            // nextText returns the element's text and leaves the parser on its end
                            // tag, so the loop's next() carries on after this element.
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
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case; any other text, including empty text, becomes false.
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
                        if (lEnd.equalsIgnoreCase("OlsCartItem")) {
                            // The item is added only when its element closes, so every field
                            // inside it has been read by then.
                            mGetServiceAllSSByMemTypeIdList.add(mMemberGetCartByMember);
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
        } catch (final Exception pE) {
            // This broad catch also takes runtime exceptions, so parse prints the trace and
            // returns the list as filled so far rather than throwing.
            pE.printStackTrace();
        }
        // Returns the field itself, so the caller shares it with this instance.
        return mGetServiceAllSSByMemTypeIdList;
    }
}
