/*
 * Builds a list of Category objects from an XML response. A CategoryInfo start tag creates a new
 * Category. The CategoryId, CategoryGuid and CategoryName tags fill it from their element text,
 * and the CategoryInfo end tag adds it to the list. The list is a field that is never cleared, so
 * reusing an instance adds to the earlier results.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Category;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCategoriesParser {
    /**
     * Filled in document order, one entry for each closed CategoryInfo element.
     */
    private final List<Category> mCategoryList = new ArrayList<>();
    /**
     * The category being filled; each CategoryInfo start replaces it.
     */
    private Category mCategory;

    public List<Category> parse(final String pResponse) {
        try {
            final XmlPullParser lParser = ParserUtils.newPullParser(pResponse);
            for (int lEventType = lParser.getEventType(); lEventType != XmlPullParser.END_DOCUMENT; lEventType = lParser.next()) {
                switch (lEventType) {
                    case XmlPullParser.START_TAG:
                        final String lStart = lParser.getName();
                        if (lStart.equalsIgnoreCase("CategoryInfo")) {
                            mCategory = new Category();
                        } else if (lStart.equalsIgnoreCase("CategoryId")) {
                            // nextText reads the element text and moves to its end tag, so the
                            // loop carries on past this element.
                            mCategory.setCategoryId(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("CategoryGuid")) {
                            mCategory.setCategoryGuid(lParser.nextText());
                        } else if (lStart.equalsIgnoreCase("CategoryName")) {
                            mCategory.setCategoryName(lParser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        final String lEnd = lParser.getName();
                        if (lEnd.equalsIgnoreCase("CategoryInfo")) {
                            // Skips adding if no CategoryInfo start has created an object yet.
                            if (mCategory != null) {
                                mCategoryList.add(mCategory);
                            }
                        }
                        break;

                    default:
                        break;

                }
            }

        } catch (final XmlPullParserException pE) {
            // Only XmlPullParserException and IOException are caught; the categories read before
            // the error are still returned.
            pE.printStackTrace();
        } catch (final IOException pE) {
            pE.printStackTrace();
        }
        // An input with no CategoryInfo elements gives an empty list, not null.
        return mCategoryList;
    }

}
