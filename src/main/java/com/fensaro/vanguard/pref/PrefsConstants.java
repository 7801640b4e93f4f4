/*
 * String constants used as lookup keys and as values, gathered in one place so every caller spells
 * a key the same way. Within the shown code, the presenters pass MEMBER_TICKET to
 * CSIPreferences.getString to fill the ##MEMBERTICKET## placeholder of their SOAP bodies. Each
 * field is a compile-time constant, so Java copies its value into every class that uses it. After
 * changing a value, recompile all users, or they keep the old string.
 */
package com.fensaro.vanguard.pref;

/**
 * Holds only static fields and is never instantiated in the shown code. Java compares these
 * strings case by case, so "Name" and "name" would be different keys.
 */
public class PrefsConstants {

	public final static String DATE = "date";

	public final static String TIME = "time";

	public final static String LOCATION = "location";
	
	/**
	 * A separate key from LOCATION, so the location value and the flag for using location are
	 * stored and read independently.
	 */
	public final static String LOCATION_CHECK="useLocation";
	
	public final static String PARTICIPANT ="participant";
	
	public final static String GUEST ="guest";

	public final static String RESOURCE ="resource";
	
	/**
	 * Distinct from MEMBER_LOGGED_IN ("isMemberLogged"), so a general login flag and a member
	 * login flag can hold different values.
	 */
	public static final String LOGGED_IN = "isLoggedIn";
	
	public final static String MERCHANT_ID="merchantid";
	
	public final static String COMPANY_ID ="company";
	
	public final static String RITA_ID="ritaid";
	
	/**
	 * The value is spelled exactly "ToTangoCompanyID"; a caller must use the constant, because any
	 * other capitalisation is a different key.
	 */
	public final static String TANGO_ID = "ToTangoCompanyID";
	
	public final static String DATE_IN_YEAR="dateinyear";
	
	public static final String TANGO_API = "ToTangoAPIKEY";
	 
	public static final String PWT_USERNAME="pwtusername";
	
	public static final String PWT_PASSWORD="password";
	
	public static final String PWT_PUBLIC_KEY="publickey";
	
	public static final String USER_NAME="username";
	
	/**
	 * MEMBER_ID ("memId") and MEMBER_NUMBER ("memNo") are two separate keys and must not be used
	 * for each other.
	 */
	public static final String MEMBER_ID="memId";
	
	public static final String MEMBER_NUMBER="memNo";
	
	public static final String MEM_ENROLLED="memEnrolled";
	
	public static final String MEM_MAX="memMax";
	
	public static final String TYPE="type";
	
	public static final String MEMBER_FEE="memfee";
	
	public static final String NON_MEMBER_FEE="nonmemfee";
	
	public static final String MEMBER_CLASS_FEE="MemberFees";
	
	public static final String NONMEMBER_CLASS_FEE="NonMemberFees";
	
	public static final String CATEGORY="category";
	
	/**
	 * "Siteid" is a different key from STICKY_SITE_ID ("StickySiteID"), so the two site
	 * identifiers are kept apart.
	 */
	public static final String SITE_ID="Siteid";
	
	public static final String CAMPER_ID="campid";
	
	public static final String CLASS_TYPE="classType";
	
	public static final String CLASSES="classes";
	
	public static final String CLASS_INFO="info";
	
	public static final String CLASS_NAME="className";
	
	public static final String CLASS_DATE="classDate";
	
	public static final String CLASS_END_TIME="end";
	
	/**
	 * The start and end keys are the short strings "start" and "end". STARTTIME and ENDTIME use
	 * upper-case strings, so the two pairs never collide.
	 */
	public static final String CLASS_START_TIME="start";
	  
	public static final String CLASS_TIME="classTime";
	
	public static final String STARTTIME="STARTTIME";
	
	public static final String ENDTIME="ENDTIME";
	
	public static final String DURATION="duration"; 
	
	public static final String SITE_NAME="siteName";
	
	public static final String AVAILABLE_SPOTS="availableSpots";
	
	public static final String INSTRUCTOR="instructor";
	
	public static final String BIO_URL="biourl";
	
	public static final String NAME="Name";
	
	public static final String DESCRIPTION="Description";
	
	public static final String RESOURCES_NAME="ResourceName";
	
	public static final String SCAN_ID="scanId";
	
	public static final String VALUE="value";
	
	
	
	/**
	 * Customize option Constants
	 * */
	public static final String ALLOW_GUESTS_SCHEDULE_BOOKING="AllowGuestsScheduleSCHBookings";
	
	public static final String ALLOW_MEMBER_SCHEDULE_BOOKING="AllowMembersScheduleSCHBookings";
	
	public static final String REG_ID="regid";
	
	/**
	 * Read by the group exercise presenters on every request they build, to fill ##MEMBERTICKET##.
	 * The separate auth ticket is stored under the literal "authTicket", which has no constant
	 * here.
	 */
	public static final String MEMBER_TICKET="memberTicket";

	public static final String BOOKINGS_ALLOWED_IN_STICKY_SITE="BookingsAllowedInStickySite";

	public static final String CLASSES_ALLOWED_IN_STICKY_SITE="ClassesAllowedInStickySite";

	public static final String  SITE_HR="SiteHours";


	public static final String CVV2_REQUIRED ="CVV2Required";
	
	public static final String LONGITUDE="Longitude";
	
	public static final String LATITUDE="Latitude";
	
	public static final String STICKY_SITE_ID="StickySiteID";
	
	public static final String STICKY_SITE_NAME="StickySiteName";
	
	/**
	 * ScheduleId and ScheduleGuid are separate keys, so a numeric id and a GUID for the same
	 * schedule can be stored side by side.
	 */
	public static final String SCHEDULE_ID="ScheduleId";
	
	public static final String SCHEDULE_GUID="ScheduleGuid";
	
	public static final String IS_REG_FOR_PUSH_NOTIFICATION="isRegisteredForPush";
	
	public static final String APP_EXIT="APP_EXIT";
	
	public static final String SPLASH_CHECK ="SPLASH_FIRST_TIME";
	
	public static final String SPLASH_WHITELABEL_CHECK ="WHITE_LABEL_STATUS";
	
	public static final String RESERVATION_WHITELABEL_CHECK ="RESERVATION_WHITELABEL_CHECK";

	public static final String LOCATION_POPUP ="LOCATION_POPUP";
	
	/**
	 * Unlike the key-like constants around it, the value is readable text ending in two dots.
	 */
	public static final String LOADING_MSG ="Loading..";
	
	/**
	 * Twelve colour keys follow, covering text, ctext, bg and cbg for each of primary, secondary
	 * and accent. They all match their names except SECONDARY_CBG, whose value is "SECONDARY_cBG".
	 */
	public static final String PRIMARY_TEXT_COLOR = "PRIMARY_TEXT_COLOR";
	
	public static final String SECONDARY_TEXT_COLOR = "SECONDARY_TEXT_COLOR";
	
	public static final String ACCENT_TEXT_COLOR = "ACCENT_TEXT_COLOR";
	
	public static final String PRIMARY_CTEXT_COLOR = "PRIMARY_CTEXT_COLOR";
	
	public static final String SECONDARY_CTEXT_COLOR = "SECONDARY_CTEXT_COLOR";
	
	public static final String ACCENT_CTEXT_COLOR = "ACCENT_CTEXT_COLOR";
	
	public static final String PRIMARY_BG = "PRIMARY_BG";
	
	public static final String SECONDARY_BG = "SECONDARY_BG";
	
	public static final String ACCENT_BG = "ACCENT_BG";
	
	public static final String PRIMARY_CBG = "PRIMARY_CBG";
	
	public static final String SECONDARY_CBG = "SECONDARY_cBG";
	
	public static final String ACCENT_CBG = "ACCENT_CBG";
	
	public static final String ALLOW_GUEST_SCHEDULE_GRP_EXERCISE = "AllowGuestScheduleGroupExercise";
	
	public static final String ALLOW_MEMBER_SCHEDULE_GRP_EXERCISE = "AllowMembersScheduleGroupExercise";
	
	/**
	 * The stored string is "AllowPaymentOnAccount", so lookups must go through this constant
	 * rather than a string built from its name.
	 */
	public static final String ALLOW_PAYMENTS_ON_CC = "AllowPaymentOnAccount";
	
	public static final String DISPLAY_SCH_FEE = "SchFee";
	
	public static final String LASTOLSUPDATE = "LastOLSUpdatedTime";
	
	public static final String ALLOWVIEWACCTHISTORY = "AllowViewAcctHistory";
	
	public static final String ALLOWVIEWSTATEMENTS = "AllowViewStatements";
	
	public static final String ALLOWVIEWATTENDANCE = "AllowViewAttendance";
	
	public static final String OLS_URL = "OlsUrl";
	
	public static final String MTYPEID = "MTypeId";

	public static final String ALLOW_CTA = "AllowCTA";
	
	public static final String ALLOW_GC_PAYMENTS = "AllowGCPayments";
	
	public static final String ISSUBMEMBER = "IsSubMember";
	
	public static final String CLASS_BOOKABLE = "ClassBookable";
	
	public static final String MEMBER_LOGGED_IN = "isMemberLogged";
	
	public static final String PHONE = "Phone";
	
	public static final String EMAIL = "Email";
	
	public static final String ADDRESS = "Address";
	
	public static final String ALLOWEDITPRIMARYPHONE = "AllowEditPrimaryPhone";
	
	public static final String ALLOWEDITSECONDARYPHONE = "AllowEditSecondaryPhone";
	
	public static final String ALLOWEDITADDRESS = "AllowEditAddress";
	
	public static final String ALLOWEDITEMAIL = "AllowEditEmail";

	/**
	 * Each guest edit permission has its own key, separate from the matching member key above, so
	 * the two can be set independently.
	 */
	public static final String ALLOWGUESTEDITPRIMARYPHONE = "AllowGuestToEditPrimaryPhone";
	
	public static final String ALLOWGUESTEDITSECONDARYPHONE = "AllowGuestToEditSecondaryPhone";
	
	public static final String ALLOWGUESTEDITADDRESS = "AllowGuestToEditAddress";
	
	public static final String ALLOWGUESTEDITEMAIL = "AllowGuestToEditEmail";
	
	public static final String ALLOWGUESTMEMBERPURCHASESS = "AllowGuestPurchase SS";
	
	public static final String ALLOWMEMBERPURCHASESS = "AllowMemberPurchaseSS";
	
	public static final String ALLOWMEMBERSTOVIEWSERIESSALES = "AllowMembersToViewSeriesSales";
	
	public static final String ALLOWGUESTTOVIEWSERIESSALES = "AllowGuestsToViewSeriesSales";
	
	public static final String ALLOWSELECTALLSITES = "AllowSelectAllSites";
	
	public static final String ALLOWGUESTTOSELECTALLSITES = "AllowGuestToSelectAllSites";
	
	/**
	 * Last key of the set; a new key added here must not reuse any existing string, or two
	 * settings would share one stored value.
	 */
	public static final String ALLOWMEMBERTOVIEWRESERVATION = "AllowMemberToViewReservation";
	
}
