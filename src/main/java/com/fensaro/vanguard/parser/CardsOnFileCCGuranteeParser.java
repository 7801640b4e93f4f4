/*
 * Collects every CreditCardInfo element of an XML response into a list of GetCardsOnFile objects.
 * A CreditCardInfo start tag creates a fresh object, the field tags after it fill that current
 * object, and the matching end tag appends it to the list. Field names are compared ignoring case,
 * and boolean text goes through Boolean.parseBoolean. On a parser or read error the cards already
 * appended are returned, and a card whose end tag was not reached is dropped.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CardsOnFileCCGuranteeParser {
    /**
     * Final and never cleared, so each parse call on the same instance adds to the cards left by
     * earlier calls.
     */
    private final List<GetCardsOnFile> mGetCardsOnFileList = new ArrayList<GetCardsOnFile>();
    /**
     * The card being filled. Field tags that come before the first CreditCardInfo start tag have
     * no object to write into.
     */
    private GetCardsOnFile mGetCardsOnFile;

    public List<GetCardsOnFile> parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String cardInfo;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        cardInfo = parser.getName();
                        if (cardInfo.equalsIgnoreCase("CreditCardInfo")) {
                            mGetCardsOnFile = new GetCardsOnFile();
                        } else if (cardInfo.equalsIgnoreCase("AUTODRAFTID")) {
                            mGetCardsOnFile.setAutoDraftID(parser.nextText());
                        } else if (cardInfo.equalsIgnoreCase("AutoDraftGuid")) {
                            mGetCardsOnFile.setAutoDraftGUID(parser.nextText());
                        } else if (cardInfo.equalsIgnoreCase("MEMFINANCEID")) {
                            mGetCardsOnFile.setMemberFinanceID(parser.nextText());
                        } else if (cardInfo.equalsIgnoreCase("CARDNAME")) {
                            mGetCardsOnFile.setCardName(parser.nextText());
                        } else if (cardInfo.equalsIgnoreCase("CARDNUMBER")) {
                            mGetCardsOnFile.setCardNumber(parser.nextText());
                        } else if (cardInfo.equalsIgnoreCase("CCADDRESS")) {
                            mGetCardsOnFile.setCcAddress(parser.nextText());
                        } else if (cardInfo.equalsIgnoreCase("CARDEXPIREDATE")) {
                            mGetCardsOnFile.setCardExpirationDate(parser.nextText());
                        } else if(cardInfo.equalsIgnoreCase("CCADDRESS")){
                            mGetCardsOnFile.setCcAddress(parser.nextText());
                        }else if(cardInfo.equalsIgnoreCase("CCZIP")){
                            mGetCardsOnFile.setCcZip(parser.nextText());
                        }else if(cardInfo.equalsIgnoreCase("AllowCardAtPOS")){
                            mGetCardsOnFile.setAllowCardAtPOS(Boolean.parseBoolean(parser.nextText()));
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // End tags of field elements never reach this case, because nextText
                        // already consumed them; only container end tags such as CreditCardInfo
                        // arrive here.
                        if (parser.getName().equalsIgnoreCase("CreditCardInfo") && mGetCardsOnFile != null) {
                            mGetCardsOnFileList.add(mGetCardsOnFile);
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
        return mGetCardsOnFileList;
    }
}
