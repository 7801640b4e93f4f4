/*
 * Fills one CheckMemberHasSeriesSaleForSerive object from an XML response with the Value text and
 * an error message. The object is created on the CheckMemberHasSeriesSaleForSeriveResult start
 * tag, and null is returned if that tag is absent. After an Exception tag, every later Message
 * becomes the error message. An IsException tag has that effect only while no Exception tag has
 * been seen.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.CheckMemberHasSeriesSaleForSerive;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CheckMemberHasSeriesSaleForSeriveParser {
    private CheckMemberHasSeriesSaleForSerive mCheckMemberHasSeriesSaleForSerive;
    private boolean isParentException;
    private boolean isException;

    public CheckMemberHasSeriesSaleForSerive parse(String response) {
        try {
            XmlPullParser parser = ParserUtils.newPullParser(response);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String getServiceSetup = parser.getName();
                        if (getServiceSetup.equalsIgnoreCase("CheckMemberHasSeriesSaleForSeriveResult")) {
                            mCheckMemberHasSeriesSaleForSerive = new CheckMemberHasSeriesSaleForSerive();
                        }
                        if (getServiceSetup.equalsIgnoreCase("Exception")) {
                            isParentException = true;
                        }
                        if (isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mCheckMemberHasSeriesSaleForSerive.setErrorMsg(parser.nextText());
                        }
                        // The IsException element's text is not read, so the tag alone sets the
                        // flag.
                        if (getServiceSetup.equalsIgnoreCase("IsException")) {
                            isException = true;
                        }
                        if (isException && !isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
                            mCheckMemberHasSeriesSaleForSerive.setErrorMsg(parser.nextText());
                        } else if (getServiceSetup.equalsIgnoreCase("Value")){
                            mCheckMemberHasSeriesSaleForSerive.setValue(parser.nextText());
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
        return mCheckMemberHasSeriesSaleForSerive;

    }
}
