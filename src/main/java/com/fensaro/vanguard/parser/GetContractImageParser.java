/*
 * Reads a contract-image XML response into one GetContractImage, which holds either an error
 * message or the image's Format and Bytes text. Only start tags are handled. The result tag
 * creates the object, and Exception and IsException flags decide which block reads Message. A
 * later Value tag swaps in a new object, and the Format and Bytes tags then fill that object.
 * Parse errors are printed, and the object built so far is returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetContractImage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetContractImageParser {
    /**
     * The object returned. Despite the field's name, it holds a GetContractImage.
     */
    private GetContractImage mGetInvoiceNumber;
    /**
     * Set when an Exception element opens and never reset afterwards.
     */
    private boolean isParentException;
    /**
     * Set by the mere presence of IsException; the element's text is not read.
     */
    private boolean isException;

    public GetContractImage parse(final String pResponse) {
        try {
            final XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        final String lStart = lParser.getName();

                        if (lStart.equalsIgnoreCase("GetContractImageResult")) {
                            mGetInvoiceNumber = new GetContractImage();
                        }
                        if (lStart.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        }
                        // When both Exception and IsException are set, the Message text is read
                        // by this block only, so the message is set once.
                        if (isParentException) {
                            if (lStart.equalsIgnoreCase("Message")) {
                                mGetInvoiceNumber.setErrorMessage(lParser.nextText());
                            }
                        }

                        if (lStart.equalsIgnoreCase("IsException")) {
                            // The IsException text is ignored, so a value of "false" still turns
                            // the flag on.
                            isException = true;
                        }
                        if (isException && !isParentException) {
                            if (lStart.equalsIgnoreCase("Message")) {
                                mGetInvoiceNumber.setErrorMessage(lParser.nextText());
                            }
                        }

                        if (lStart.equalsIgnoreCase("Value")) {
                            // Opening Value replaces the object created at the result tag, so an
                            // error message stored on that object earlier is dropped.
                            mGetInvoiceNumber = new GetContractImage();
                        } else if (lStart.equalsIgnoreCase("Format")) {
                            mGetInvoiceNumber.setFormat(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("Bytes")) {
                            // Bytes is stored as the raw element text, with no decoding.
                            mGetInvoiceNumber.setBytes(lParser.nextText());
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
        // Returns null if neither GetContractImageResult nor Value appeared.
        return mGetInvoiceNumber;
    }

}
