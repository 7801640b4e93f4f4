/*
 * Reads a company-info XML response into one GetCompanyInfo, which holds either an error message
 * or the RetrieveCredential text. Only start tags are handled. The GetCompanyInfoResult tag
 * creates the object, and two flags decide which block reads a Message tag. The flags are fields
 * and are never reset, so once set they stay set on later parse calls of the same instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetCompanyInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCompanyInfoParser {
    private GetCompanyInfo companyInfo;
    /**
     * Set as soon as an Exception element opens.
     */
    private boolean isParentException;
    /**
     * Set when an IsException tag appears, whatever its text says.
     */
    private boolean isException;

    public GetCompanyInfo parse(String pResponse) {
        try {
            XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        final String lStart = lParser.getName();

                        if (lStart.equalsIgnoreCase("GetCompanyInfoResult")) {
                            companyInfo = new GetCompanyInfo();
                        }

                        if (lStart.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        }
                        if (isParentException) {
                            if (lStart.equalsIgnoreCase("Message")) {
                                // Reads the message when an Exception element has been seen
                                // anywhere earlier in the document.
                                companyInfo.setErrorMsg(lParser.nextText());
                            }
                        }

                        if (lStart.equalsIgnoreCase("IsException")) {
                            // Only the tag's presence counts here; its text is not read, so an
                            // IsException of "false" still sets the flag.
                            isException = true;
                        }

                        // Skipped once Exception has been seen, so the Message text is read by the
                        // block above only and not read twice.
                        if (isException && !isParentException) {
                            if (lStart.equalsIgnoreCase("Message")) {
                                companyInfo.setErrorMsg(lParser.nextText());
                                // Leaves the switch, which skips the RetrieveCredential check;
                                // that check cannot match a Message tag anyway.
                                break;
                            }
                        }
                        if (lStart.equalsIgnoreCase("RetrieveCredential")) {
                            companyInfo.setRetrieveCredential(lParser.nextText());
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
        // Returns null when no GetCompanyInfoResult element was seen.
        return companyInfo;
    }
}
