/*
 * Reads an XML response into a BookReservation. The object is made on the ChangeEquipmentResponse
 * tag, the ChangeEquipmentResult text becomes its value, and the Exception or IsException flags
 * send Message text to the error message. Null is returned if ChangeEquipmentResponse never opens.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChangeEquipmentParser {
    private BookReservation mBookReservation;
    private boolean isParentException;
    private boolean isException;

    public BookReservation parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String getServiceSetup = parser.getName();
                        if (getServiceSetup.equalsIgnoreCase("ChangeEquipmentResponse")) {
                            mBookReservation = new BookReservation();
                        }
                        if (getServiceSetup.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        }
                        // After an Exception tag, the Message text is taken here; the IsException
                        // check below runs only while no Exception tag has been seen.
                        if (isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mBookReservation.setErrorMsg(parser.nextText());
                        }
                        if (getServiceSetup.equalsIgnoreCase("IsException")) {
                            isException = true;
                        }
                        if (isException && !isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mBookReservation.setErrorMsg(parser.nextText());
                        } else if (getServiceSetup.equalsIgnoreCase("ChangeEquipmentResult")){
                            mBookReservation.setValue(parser.nextText());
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
        return mBookReservation;

    }
}
