/*
 * Holds fixed int codes and strings shared across the app. Most int codes come in CANCEL and OK
 * pairs grouped by range: 1000x for the NEEDAUTH codes, 3000x and 4000x for the two series sales
 * groups, and mostly 2000x for the card and guarantee codes. All twenty-one int values are
 * distinct.
 */
package com.fensaro.vanguard.utils;

public class ConstUtils {

    public static final int NEEDAUTH_OK = 10002;
    public static final int NEEDAUTH_CANCEL = 10001;
    public static final int ONLY_OK = 50001;

    public static final int NEEDAUTH_CANCEL1 = 10003;
    public static final int NEEDAUTH_OK1 = 10004;
     public static final int EXISTING_CREDITCARD_CANCEL = 20001;
     public static final int EXISTING_CREDITCARD_OK = 20002;
     public static final int NEW_CREDITCARD_CANCEL = 3000000;
     public static final int NEW_CREDITCARD_OK = 20003;
     public static final int SHOW_CCLIST_OK = 20005;
     public static final int SHOW_CCLIST_CANCEL = 20004;
     public static final int SHOW_GUARANTEEOPTIONS_CANCEL = 20006;
     public static final int SHOW_GUARANTEEOPTIONS_OK = 20007;
     public static final int SERIESSALES_CANCEL = 30001;
     public static final int SERIESSALES_OK = 30002;

     public static final int SERIES_SALES_CANCEL = 40001;
    public static final int SERIES_SALES_OK = 40002;

    public static final int CLASSES_SS_CASE1_CANCEL = 100001;
    public static final int CLASSES_SS_CASE1_OK = 100002;

    public static final int CLASSES_SS_CASE2_CANCEL = 10000001;
    public static final int CLASSES_SS_CASE2_OK = 10000002;

    // card types
    public final static String MASTER_5 = "5";
    /**
     * The card-type values are digit strings one to four characters long. MASTER has two entries,
     * DISCOVER four, AMERICANEXPRESS three and VISA one, and some are prefixes of others, as "6"
     * is of "65" and "6011".
     */
    public final static String MASTER_2 = "2";
    public final static String DISCOVER_6 = "6";
    public final static String DISCOVER_65 = "65";
    public final static String DISCOVER_64 = "64";
    public final static String DISCOVER_60 = "6011";
    public final static String VISA_4 = "4";
    public final static String AMERICANEXPRESS_37 = "37";
    public final static String AMERICANEXPRESS_34 = "34";
    public static final String AMERICANEXPRESS_3 = "3";
    
    /**
     * These three keys differ only in their last letters: GC, CC and CTA.
     */
    public static final String PAYMENT_CANCEL_SCHEDULE_GC = "PaymentCancelScheduleGC";
    public static final String PAYMENT_CANCEL_SCHEDULE_CC = "PaymentCancelScheduleCC";
    public static final String PAYMENT_CANCEL_SCHEDULE_CTA = "PaymentCancelScheduleCTA";

}
