/*
 * Builds a single MemberInfo from an authentication XML response in one pass over pull-parser
 * events. Start tags fill fields of the member or open nested records: contracts, additional
 * sites, OLS settings, setting key/value pairs and member messages. The matching end tags add
 * those records to lists on the member. Boolean fields act as one-time latches or as "inside
 * section" markers, and the order of the else-if chain decides which branch takes a tag name that
 * appears in several sections. All of this state lives in fields, so a second call on the same
 * instance starts from the first call's flags and lists.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.AdditionalSiteInfo;
import com.fensaro.vanguard.dataobjects.transfer.ContractsListInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberMessageModel;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettings;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthMemberParser {

	/**
	 * Created with the instance and returned even after a parse error, so the result is never
	 * null, though it may be partly filled.
	 */
	private final MemberInfo memberInfoObject = new MemberInfo();
	private OlsSettingsValuePair olsSettingsKeyValue;
	private final ArrayList<OlsSettingsValuePair> settingsValuePair = new ArrayList<OlsSettingsValuePair>();
	private boolean olsSettingsPair;
	private final ArrayList<ContractsListInfo> contractsList = new ArrayList<ContractsListInfo>();
	private boolean additionalInfoTag;
	private AdditionalSiteInfo siteInfo;
	private OlsSettings olsSettingsInfo;
	private boolean olsSettings;
	private MemberMessageModel model;
	private final ArrayList<MemberMessageModel> messageList = new ArrayList<MemberMessageModel>();
	/**
	 * Despite their names, insideSiteId, insideMemberId, insideMemberNumber, insideSiteName,
	 * insideName, insideScanCode, insideIsGuest, isUserName and isInsideMemberStatus act as
	 * latches. They are set after the first matching tag so that later tags of the same name are
	 * ignored or reach a later branch. insideException, insideMemberTicket, insideHome and
	 * insideSocialAccn mark an open section.
	 */
	private boolean insideException, insideMemberTicket, insideHome,
			insideMemberContracts, insideSiteId, insideSocialAccn,
			insideSiteName, insideMemberId, insideMemberNumber, insideName,
			insideScanCode, insideIsGuest, isUserName, isInsideMemberStatus;

	private ContractsListInfo mContractsList;
	/**
	 * Replaced with a new map at each OLSSettingKeyValuePair start tag, so each pair object holds
	 * its own map.
	 */
	private HashMap<String, Boolean> olsKeyValue = new HashMap<String, Boolean>();
	/**
	 * Holds the last Key text read. A Value that comes without a Key in the same pair is stored
	 * under the previous pair's key, or under null before any Key has been read.
	 */
	private String key;

	public MemberInfo parse(final String xmlInput) {
		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(xmlInput);
			/* parsing the xml */
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					String memberInfoTags = xmlPullParser.getName();
					// Stands apart from the chain, so only the following Message is treated as the
					// error text.
					if (memberInfoTags
							.equalsIgnoreCase("Exception")) {
						insideException = true;
					}
					if (memberInfoTags
							.equalsIgnoreCase("MemberTicket")) {
						insideMemberTicket = true;
					} else if (insideException
							&& memberInfoTags.equalsIgnoreCase("Message")) {
						memberInfoObject.setErrorMessage(xmlPullParser
								.nextText());
						insideException = false;
					} else if (insideMemberTicket
							&& memberInfoTags.equalsIgnoreCase("Value")) {
						memberInfoObject.setMemberToken(xmlPullParser
								.nextText());
						insideMemberTicket = false;
					} else if (memberInfoTags.equalsIgnoreCase("EmailAddress")) {
						memberInfoObject.setEmailAdress(xmlPullParser
								.nextText());
					} else if (!isInsideMemberStatus
							&& memberInfoTags
									.equalsIgnoreCase("MemberOnlineStatusType")) {
						memberInfoObject.setOnlineStatusType(xmlPullParser
								.nextText());
						isInsideMemberStatus = true;
					} else if (memberInfoTags.equalsIgnoreCase("POSCharge")) {
						memberInfoObject.setPOSCharge(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (memberInfoTags.equals("SocialAccount")) {
						insideSocialAccn = true;
					} else if (memberInfoTags.equals("MTypeId")) {
						memberInfoObject.setmTypeId(xmlPullParser.nextText());
					} else if (!isUserName
							&& memberInfoTags.equals("Username")) {
						memberInfoObject.setUserName(xmlPullParser.nextText());
						isUserName = true;
					} else if (memberInfoTags.equalsIgnoreCase("Status")) {
						memberInfoObject.setStatusDescription(xmlPullParser
								.nextText());
					} else if (memberInfoTags.equalsIgnoreCase("IsSub")) {
						memberInfoObject.setSub(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (!insideSiteId
							&& memberInfoTags
									.equalsIgnoreCase("SiteId")) {
						String site = xmlPullParser.nextText();
						memberInfoObject.setSiteId(site);
						insideSiteId = true;
					} else if (!insideSocialAccn
							&& !insideMemberId
							&& memberInfoTags
									.equalsIgnoreCase("MemberId")) {
						String memberId = xmlPullParser.nextText();
						memberInfoObject.setMemberId(memberId);
						insideMemberId = true;
					} else if (memberInfoTags
							.equalsIgnoreCase("BillingInfo")) {
						insideMemberId = false;
					} else if (!insideMemberNumber
							&& memberInfoTags
									.equalsIgnoreCase("MemberNumber")) {
						memberInfoObject.setMemberNumber(xmlPullParser
								.nextText());
						insideMemberNumber = true;
					} else if ("MemberContract"
							.equalsIgnoreCase(memberInfoTags)) {
						insideMemberContracts = true;
						mContractsList = new ContractsListInfo();
					} else if (insideMemberContracts
							&& "ContractGuid"
									.equalsIgnoreCase(memberInfoTags)) {
						mContractsList.setContractGuid(xmlPullParser.nextText());
					} else if (insideMemberContracts
							&& "StartDate".equalsIgnoreCase(memberInfoTags)) {
						// The contract's StartDate text is stored through setDateChanged.
						mContractsList.setDateChanged(xmlPullParser.nextText());
					} else if (!insideSiteName
							&& memberInfoTags
									.equalsIgnoreCase("SiteName")) {
						memberInfoObject.setSiteName(xmlPullParser.nextText());
						insideSiteName = true;
					} else if (!insideName
							&& memberInfoTags
									.equalsIgnoreCase("Name")) {
						memberInfoObject.setName(xmlPullParser.nextText());
						insideName = true;
					} else if (!insideScanCode
							&& memberInfoTags
									.equalsIgnoreCase("ScanCode")) {
						memberInfoObject.setScanCode(xmlPullParser.nextText());
						insideScanCode = true;
					} else if (!insideIsGuest
							&& memberInfoTags
									.equalsIgnoreCase("IsGuest")) {
						memberInfoObject.setGuest(Boolean
								.parseBoolean(xmlPullParser.nextText()));
						insideIsGuest = true;
					} else if (memberInfoTags
							.equalsIgnoreCase("AdditionalSiteInfo")) {
						additionalInfoTag = true;
						siteInfo = new AdditionalSiteInfo();
					} else if (memberInfoTags
							.equalsIgnoreCase("OlsSettings")) {
						olsSettings = true;
						olsSettingsInfo = new OlsSettings();
					} else if (memberInfoTags
							.equalsIgnoreCase("OLSSettingKeyValuePair")) {
						olsSettingsPair = true;
						olsSettingsKeyValue = new OlsSettingsValuePair();
						olsKeyValue = new HashMap<String, Boolean>();
					} else if (olsSettingsPair
							&& memberInfoTags
									.equalsIgnoreCase("Key")) {
						key = xmlPullParser.nextText();
					} else if (olsSettingsPair
							&& memberInfoTags
									.equalsIgnoreCase("Value")) {
						// The map maps the current key to the parsed boolean. A repeated Key
						// within one pair replaces the earlier entry.
						olsKeyValue.put(key,
								Boolean.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("MerchantNumber")) {
						olsSettingsInfo
								.setMerchantNumber(xmlPullParser.nextText());
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("RitaId")) {
						olsSettingsInfo.setRitaId(xmlPullParser.nextText());
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("ContactEmail")) {
						olsSettingsInfo
								.setContactEmail(xmlPullParser.nextText());
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("Visa")) {
						olsSettingsInfo.setIsVisaCard(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("MasterCard")) {
						olsSettingsInfo.setIsMasterCard(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("AmericanExpress")) {
						olsSettingsInfo
								.setIsAmericanExpressCard(Boolean
										.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("Discover")) {
						olsSettingsInfo.setIsDiscoverCard(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("AllowAutoPayMethodChange")) {
						olsSettingsInfo
								.setIsAllowAutoPayMethodChange(Boolean
										.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("AutoDraftOption")) {
						olsSettingsInfo.setIsAutoDraftOption(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("CanLoginCanceled")) {
						olsSettingsInfo.setCanLoginCanceled(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("CanLoginCollection")) {
						olsSettingsInfo.setCanLoginCollection(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("CanLoginDeleted")) {
						olsSettingsInfo.setCanLoginDeleted(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("CanLoginExpired")) {
						olsSettingsInfo.setCanLoginExpired(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (olsSettings
							&& memberInfoTags
									.equalsIgnoreCase("CVV2Required")) {
						olsSettingsInfo.setCvvRequired(Boolean
								.parseBoolean(xmlPullParser.nextText()));
					} else if (additionalInfoTag
							&& memberInfoTags
									.equalsIgnoreCase("SiteId")) {
						siteInfo.setSiteId(xmlPullParser.nextText());
					} else if (additionalInfoTag
							&& memberInfoTags
									.equalsIgnoreCase("SiteName")) {
						siteInfo.setSiteName(xmlPullParser.nextText());
					} else if (memberInfoTags
							.equalsIgnoreCase("MemberMessage")) {
						model = new MemberMessageModel();
					} else if (model != null
							&& memberInfoTags
									.equalsIgnoreCase("DateCreated")) {
						model.setDateCreated(xmlPullParser.nextText());
					} else if (model != null
							&& memberInfoTags
									.equalsIgnoreCase("Message")) {
						model.setMessage(xmlPullParser.nextText());
					} else if (memberInfoTags
							.equalsIgnoreCase("HomeSiteInfo")) {
						// insideHome is true only between the HomeSiteInfo start and end tags.
						// Phone, address, email and coordinates are therefore taken only from that
						// section.
						insideHome = true;
					} else if (insideHome
							&& memberInfoTags
									.equalsIgnoreCase("SitePhone")) {
						memberInfoObject.setPhone(xmlPullParser.nextText());
					} else if (insideHome
							&& memberInfoTags
									.equalsIgnoreCase("SiteAddress")) {
						memberInfoObject.setAddress(xmlPullParser.nextText());
					} else if (insideHome
							&& memberInfoTags
									.equalsIgnoreCase("SiteEmail")) {
						memberInfoObject.setEmail(xmlPullParser.nextText());
					} else if (insideHome
							&& memberInfoTags
									.equalsIgnoreCase("Latitude")) {
						memberInfoObject.setLatitude(xmlPullParser.nextText());
					} else if (insideHome
							&& memberInfoTags
									.equalsIgnoreCase("Longitude")) {
						memberInfoObject.setLongitude(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					String name = xmlPullParser.getName();
					// These end-tag latches repeat the ones set when each value was read. After
					// the first element closes, later elements of the same name cannot overwrite
					// the member's field.
					if (name.equalsIgnoreCase("SiteId")) {
						insideSiteId = true;
					} else if (name
							.equals("SocialAccount")) {
						insideSocialAccn = false;
					} else if (name
							.equalsIgnoreCase("HomeSiteInfo")) {
						insideHome = false;
					} else if (name
							.equalsIgnoreCase("MemberNumber")) {
						insideMemberNumber = true;
					} else if (name
							.equalsIgnoreCase("SiteName")) {
						insideSiteName = true;
					} else if (name
							.equalsIgnoreCase("Name")) {
						insideName = true;
					} else if (name.equals("Username")) {
						isUserName = true;
					} else if (name
							.equalsIgnoreCase("MemberOnlineStatusType")) {
						isInsideMemberStatus = true;
					} else if (name
							.equalsIgnoreCase("ScanCode")) {
						insideScanCode = true;
					} else if (name
							.equalsIgnoreCase("IsGuest")) {
						insideIsGuest = true;
					} else if (name
							.equalsIgnoreCase("AdditionalSiteInfo")) {
						// Adds the siteInfo object built since the matching start tag. One entry
						// is added per AdditionalSiteInfo element.
						memberInfoObject.getSiteInfoList().add(siteInfo);
						additionalInfoTag = false;
					} else if (name
							.equalsIgnoreCase("OlsSettings")) {
						memberInfoObject.setOlsSettings(olsSettingsInfo);
						olsSettings = false;
					} else if (name
							.equalsIgnoreCase("OLSSettingKeyValuePair")) {
						// The map is attached to the pair and the pair is appended. The list
						// reaches the member only when KeyValues closes, and only if it is not
						// empty.
						olsSettingsKeyValue.setOlsKeyValue(olsKeyValue);
						settingsValuePair.add(olsSettingsKeyValue);
						olsSettingsPair = false;
					} else if (name
							.equalsIgnoreCase("KeyValues")) {
						if (!settingsValuePair.isEmpty()) {
							memberInfoObject.setOlSSettingspair(settingsValuePair);
						}
					} else if (name
							.equalsIgnoreCase("MemberMessage")
							&& (model != null)) {
						// The same messageList instance is passed to the member again on each
						// MemberMessage end tag. The member therefore ends up with every message
						// read.
						messageList.add(model);
						if (!messageList.isEmpty()) {
							memberInfoObject.setMemberMessageModel(messageList);
						}
					} else if ("MemberContract"
							.equalsIgnoreCase(name)) {
						// As with messages, each MemberContract end adds the current contract and
						// hands the same list instance to the member.
						contractsList.add(mContractsList);
						if (!contractsList.isEmpty()) {
							memberInfoObject.setContractsList(contractsList);
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Errors above are only printed, so this returns whatever fields and lists were filled
		// before the failure.
		return memberInfoObject;
	}
}
