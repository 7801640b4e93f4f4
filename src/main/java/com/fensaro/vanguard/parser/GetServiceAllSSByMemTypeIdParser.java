/*
 * Builds a list of GetServiceAllSSByMemTypeId records from an XML string with a pull parser. Each
 * ServiceSeriesSalesInfo element becomes one record: its start tag creates the object, the known
 * child tags copy their text into it, and its end tag appends it to the list that parse returns.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This Class is parsing XML of GetServiceAllSSByMemTypeId
 */
public class GetServiceAllSSByMemTypeIdParser {

    /**
     * Never cleared, so a parser instance used twice returns the first call's records followed by
     * the second's.
     */
    private final ArrayList<GetServiceAllSSByMemTypeId> mGetServiceAllSSByMemTypeIdList = new ArrayList<GetServiceAllSSByMemTypeId>();

    private GetServiceAllSSByMemTypeId mGetServiceAllSSByMem;

    public ArrayList<GetServiceAllSSByMemTypeId> parse(final String str) {

        try {
            XmlPullParser xpp = ParserUtils.newPullParser(str);
            int event = xpp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        final String ssInfo = xpp.getName();
                        if (ssInfo.equalsIgnoreCase("ServiceSeriesSalesInfo")) {

                            // Later child tags write here, so IncrementNumber and the rest must
                            // come after a ServiceSeriesSalesInfo start tag, or the setter is
                            // called on null and throws.
                            mGetServiceAllSSByMem = new GetServiceAllSSByMemTypeId();
                        } else if (ssInfo.equalsIgnoreCase("IncrementNumber")) {
                            // nextText leaves the parser on this element's end tag, so the END_TAG
                            // case never sees the end tags of leaf elements.
                            mGetServiceAllSSByMem.setIncrementNumber(xpp.nextText());
                        } else if (ssInfo.equalsIgnoreCase("IncrementDisplay")) {
                            mGetServiceAllSSByMem.setIncrementDisplay(xpp.nextText());
                        } else if (ssInfo.equalsIgnoreCase("ServiceName")) {
                            mGetServiceAllSSByMem.setServiceName(xpp.nextText());
                        } else if (ssInfo.equalsIgnoreCase("ProductId")) {
                            mGetServiceAllSSByMem.setProductId(xpp.nextText());
                        } else if (ssInfo.equalsIgnoreCase("RedeemFor")) {
                            mGetServiceAllSSByMem.setRedeemFor(xpp.nextText());
                        } else if (ssInfo.equalsIgnoreCase("SSDescription")) {
                            mGetServiceAllSSByMem.setsSDescription(xpp.nextText());
                        } else if (ssInfo.equalsIgnoreCase("SSQuantity")) {
                            mGetServiceAllSSByMem.setsSQuantity(xpp.nextText());
                        } else if (ssInfo.equalsIgnoreCase("Price")) {
                            mGetServiceAllSSByMem.setPrice(xpp.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        if (xpp.getName().equalsIgnoreCase("ServiceSeriesSalesInfo")) {
                            // Adds the object built since the matching start tag. In well-formed
                            // XML that start tag always runs first, so the reference is set by
                            // this point.
                            mGetServiceAllSSByMemTypeIdList.add(mGetServiceAllSSByMem);
                        }
                        break;
                }
                event = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // The broad catch ends the walk on any runtime error, and the records added so far are
            // still returned.
            e.printStackTrace();
        }
        return mGetServiceAllSSByMemTypeIdList;
    }
}
