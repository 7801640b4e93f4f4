/*
 * Builds a CanAddServiceToCart from an XML response, filling the success flag, message type,
 * series-sale flag and any error message. The object is created on the CanAddServiceToCartResult
 * start tag, so that tag must open before the field tags, and null is returned if it never opens.
 * Exception and IsException tags set flags that send Message text to the error message. A Message
 * tag with neither flag set is ignored.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.CanAddServiceToCart;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CanAddServiceToCartParser {
    private CanAddServiceToCart mCanAddServiceToCart;
    private boolean isException;
    private boolean isParentException;

    public CanAddServiceToCart parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String getServiceSetup = parser.getName();
                        if (getServiceSetup.equalsIgnoreCase("CanAddServiceToCartResult")) {
                            mCanAddServiceToCart = new CanAddServiceToCart();
                        }
                        if (getServiceSetup.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        }
                        if (isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mCanAddServiceToCart.setErrorMsg(parser.nextText());
                        }
                        if (getServiceSetup.equalsIgnoreCase("IsException")) {
                            isException = true;
                        }
                        // This branch and the ones after it form one chain. A Message tag taken
                        // here never reaches the MessageType or other checks, and an IsException
                        // tag matches none of them.
                        if (isException && !isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mCanAddServiceToCart.setErrorMsg(parser.nextText());
                        } else if (getServiceSetup.equalsIgnoreCase("Success")) {
                            // Boolean.parseBoolean treats only "true", in any letter case, as
                            // true. "True" gives true, while "1", "yes" or an empty element give
                            // false.
                            mCanAddServiceToCart.setSuccess(Boolean.parseBoolean(parser.nextText()));
                        } else if (getServiceSetup.equalsIgnoreCase("MessageType")) {
                            mCanAddServiceToCart.setMessageType(parser.nextText());
                        } else if(getServiceSetup.equalsIgnoreCase("HasPaidBySeriesSale")){
                            mCanAddServiceToCart.setHasPaidBySeriesSale(Boolean.parseBoolean(parser.nextText()));
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mCanAddServiceToCart;

    }
}
