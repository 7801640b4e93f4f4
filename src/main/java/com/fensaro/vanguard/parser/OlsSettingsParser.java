/*
 * Reads a member response into one MemberInfo. It gathers the member's own fields, a ticket token,
 * an optional error message, a list of additional sites, OLS settings with a merchant number, and
 * a list of boolean key/value settings. Tag names repeat at different depths, so boolean flags
 * record which container is open or which member field is already taken, and the order of the
 * if-else chain decides which branch wins. Any exception stops the walk, and the partly filled
 * object is returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.AdditionalSiteInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettings;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OlsSettingsParser {
	// Set once the first occurrence of the matching member field has been read
	private boolean insideSiteId;
	private boolean insideMemberId;
	private boolean insideMemberNumber;
	private boolean insideSiteName;
	private boolean insideName;
	private boolean insideScanCode;
	private boolean insideIsGuest;
	private boolean insideException;
	private boolean insideMemberTicket;
	private boolean additionalInfoTag;
	private AdditionalSiteInfo siteInfo;
	private OlsSettings olsSettingsInfo;
	private boolean olsSettings;
	private boolean olsSettingsPair;
	private String key;
	/**
	 * A fresh map is made at each OLSSettingKeyValuePair start tag, so each pair object keeps its
	 * own map.
	 */
	private HashMap<String, Boolean> olsKeyValue = new HashMap<String, Boolean>();
	private OlsSettingsValuePair olsSettingsKeyValue;
	private final ArrayList<OlsSettingsValuePair> settingsValuePair = new ArrayList<OlsSettingsValuePair>();
	/**
	 * Filled in place and returned; a second parse call on the same instance writes into this same
	 * object and starts from the flags the first call left.
	 */
	private final MemberInfo memberInfoObject = new MemberInfo();

	public MemberInfo parse(String xml) {
		try {
			final XmlPullParser xp = ParserUtils.newPullParser(xml);
			int eventType = xp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					final String memberInfoTags = xp.getName();

					if (memberInfoTags.equalsIgnoreCase("Exception")) {
						insideException = true;
					}

					// The ticket Value branch sits ahead of the settings Value branch, so while
					// insideMemberTicket is set the next Value tag becomes the token, even inside
					// a key/value pair.
					if (memberInfoTags.equalsIgnoreCase("MemberTicket")) {
						insideMemberTicket = true;
					} else if (insideException && memberInfoTags.equalsIgnoreCase("Message")) {
						memberInfoObject.setErrorMessage(xp.nextText());
						insideException = false;
					}
					else if (insideMemberTicket && memberInfoTags.equalsIgnoreCase("Value")) {
						memberInfoObject.setMemberToken(xp.nextText());
						insideMemberTicket = false;
					} else if (!insideSiteId && memberInfoTags.equalsIgnoreCase("SiteId")) {
						final String site = xp.nextText();
						memberInfoObject.setSiteId(site);
						insideSiteId = true;
					} else if (!insideMemberId && memberInfoTags.equalsIgnoreCase("MemberId")) {
						memberInfoObject.setMemberId(xp.nextText());
						insideMemberId = true;
					} else if (!insideMemberNumber && memberInfoTags.equalsIgnoreCase("MemberNumber")) {
						memberInfoObject.setMemberNumber(xp.nextText());
						insideMemberNumber = true;
					} else if (!insideSiteName && memberInfoTags.equalsIgnoreCase("SiteName")) {
						memberInfoObject.setSiteName(xp.nextText());
						insideSiteName = true;
					} else if (!insideName && memberInfoTags.equalsIgnoreCase("Name")) {
						memberInfoObject.setName(xp.nextText());
						insideName = true;
					} else if (!insideScanCode && memberInfoTags.equalsIgnoreCase("ScanCode")) {
						memberInfoObject.setScanCode(xp.nextText());
						insideScanCode = true;
					} else if (!insideIsGuest && memberInfoTags.equalsIgnoreCase("IsGuest")) {
						// Boolean.parseBoolean gives true only for the text true in any letter
						// case; any other text, including an empty element, gives false.
						memberInfoObject.setGuest(Boolean.parseBoolean(xp.nextText()));
						insideIsGuest = true;
					}

					else if (memberInfoTags.equalsIgnoreCase("AdditionalSiteInfo")) {
						additionalInfoTag = true;
						siteInfo = new AdditionalSiteInfo();
					}
					
					/*************** OLS Settings ***************/
					else if(memberInfoTags.equalsIgnoreCase("OlsSettings")){
						olsSettings = true;
						olsSettingsInfo = new OlsSettings();
					}
					
					else if(memberInfoTags.equalsIgnoreCase("OLSSettingKeyValuePair")){
						olsSettingsPair = true;
						olsSettingsKeyValue = new OlsSettingsValuePair();
						olsKeyValue =  new HashMap<String, Boolean>();
					}
					
					else if(olsSettingsPair && memberInfoTags.equalsIgnoreCase("Key")){
						// Holds the most recent Key text, and each Value is stored under it. A
						// pair without its own Key reuses the previous key, and before any Key the
						// entry goes under null.
						key = xp.nextText();
					}
					
					else if(olsSettingsPair && memberInfoTags.equalsIgnoreCase("Value")){
						olsKeyValue.put(key, Boolean.parseBoolean(xp.nextText()));
					}
					
					else if(olsSettings && memberInfoTags.equalsIgnoreCase("MerchantNumber")){
						olsSettingsInfo.setMerchantNumber(xp.nextText());
					}
					/*************** OLS Settings ***************/
					else if (additionalInfoTag && memberInfoTags.equalsIgnoreCase("SiteId")) {
						siteInfo.setSiteId(xp.nextText());
					} else if (additionalInfoTag && memberInfoTags.equalsIgnoreCase("SiteName")) {
						siteInfo.setSiteName(xp.nextText());
					} 

					break;

				case XmlPullParser.END_TAG:
					final String name = xp.getName();
					// Elements consumed by nextText never reach this case, so a SiteId that
					// matched a start branch is not seen here. These latches take effect only for
					// tags that matched no start branch.
					if (name.equalsIgnoreCase("SiteId")) {
						insideSiteId = true;
					} else if (name.equalsIgnoreCase("MemberId")) {
						insideMemberId = true;
					} else if (name.equalsIgnoreCase("MemberNumber")) {
						insideMemberNumber = true;
					} else if (name.equalsIgnoreCase("SiteName")) {
						insideSiteName = true;
					} else if (name.equalsIgnoreCase("Name")) {
						insideName = true;
					} 
					else if(name.equalsIgnoreCase("OlsSettings")){
						memberInfoObject.setOlsSettings(olsSettingsInfo);
						olsSettings	= false;
					}
					else if (name.equalsIgnoreCase("ScanCode")) {
						insideScanCode = true;
					} else if (name.equalsIgnoreCase("IsGuest")) {
						insideIsGuest = true;
					} 
					else if (name.equalsIgnoreCase("AdditionalSiteInfo")) {
						memberInfoObject.getSiteInfoList().add(siteInfo);
						additionalInfoTag = false;
					}
					
					else if(name.equalsIgnoreCase("OLSSettingKeyValuePair")){
						olsSettingsKeyValue.setOlsKeyValue(olsKeyValue);
						settingsValuePair.add(olsSettingsKeyValue);
						olsSettingsPair	= false;
					}
					
					else if(name.equalsIgnoreCase("KeyValues") && !settingsValuePair.isEmpty()){
						memberInfoObject.setOlSSettingspair(settingsValuePair);
					}
					
				}
				eventType = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return memberInfoObject;
	}
}
