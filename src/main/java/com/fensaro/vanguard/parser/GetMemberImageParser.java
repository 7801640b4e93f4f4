package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberImage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the Bytes of an image reply (GetMemberImageResult or PR_GetCategoryImageResult) into one
 * object. The bytes stay the Base64 text received.
 */
public class GetMemberImageParser {
    private GetMemberImage mGetMemberImage;

    /**
     * Never returns null: a reply that cannot be read gives an object with no bytes, which the
     * views treat as "no image".
     */
    public GetMemberImage parse(final String pResponse) {
        // A fresh object on every call, so a reused parser never returns bytes from an earlier
        // reply.
        mGetMemberImage = new GetMemberImage();
        try {
            final XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        // A later Bytes element replaces an earlier one; only the last is kept.
                        if (lParser.getName().equalsIgnoreCase("Bytes")) {
                            // Kept as text; surrounding whitespace is dropped, nothing is decoded.
                            mGetMemberImage.setBytes(lParser.nextText().trim());
                        }
                        break;

                    default:
                        break;

                }
            }

        } catch (final XmlPullParserException pE) {
            // On a read error the object is returned holding whatever bytes were read before it,
            // or none.
            pE.printStackTrace();
        } catch (final IOException pE) {
            pE.printStackTrace();
        }
        return mGetMemberImage;
    }

}
