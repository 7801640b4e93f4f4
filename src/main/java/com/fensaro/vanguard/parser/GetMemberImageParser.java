package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberImage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an image reply (GetMemberImageResult or PR_GetCategoryImageResult: Value/Format and
 * Value/Bytes) into one object, or the Message of its Exception when the call failed. The bytes
 * stay the Base64 text received.
 */
public class GetMemberImageParser {
    private GetMemberImage mGetMemberImage;
    private boolean isInsideException;

    /**
     * Never returns null: a reply that cannot be read gives an object with no bytes, which the
     * views treat as "no image".
     */
    public GetMemberImage parse(final String pResponse) {
        mGetMemberImage = new GetMemberImage();
        try {
            final XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        final String lStart = lParser.getName();

                        if (lStart.equalsIgnoreCase("Exception")) {
                            isInsideException = true;
                        } else if (isInsideException && lStart.equalsIgnoreCase("Message")) {
                            mGetMemberImage.setErrorMessage(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Format")) {
                            mGetMemberImage.setFormat(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Bytes")) {
                            // Kept as text; surrounding whitespace is dropped, nothing is decoded.
                            mGetMemberImage.setBytes(lParser.nextText().trim());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (lParser.getName().equalsIgnoreCase("Exception")) {
                            isInsideException = false;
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
        return mGetMemberImage;
    }

}
