/*
 * Carries one member's profile, site, login and settings data as a mutable bean that is filled
 * through setters and read through getters, with no logic of its own. The list-valued fields start
 * as empty ArrayLists, so a fresh instance reports empty collections rather than null. Every other
 * reference field starts null, and the boolean flags start false. The setters store the reference
 * they are given and the list getters hand back that same list, so a change made through either
 * side is seen by the other.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import java.util.ArrayList;

public class MemberInfo {
	
	private String address;    
	private String email;    
	private String latitude;    
	private String longitude;    
	private String name;    
	private String phone;
	/**
	 * Exposed through isPOSCharge and setPOSCharge; under JavaBeans naming that pair forms the
	 * property POSCharge, not isPOSCharge.
	 */
	private boolean isPOSCharge;
	private String statusDescription;
	private String memberToken;
	private String memberId;
	private String errorMessage;
	private String siteId;
	private String siteName;
	/**
	 * Independent of email: setting one leaves the other unchanged, so code that reads an address
	 * must pick the field its source filled.
	 */
	private String emailAdress;
	private String memberNumber;
	/**
	 * Like isSub, this starts false, so an instance nobody flagged reads as a non-guest.
	 */
	private boolean isGuest;
	/**
	 * Created up front so callers can add pairs without a null check; passing null to the setter
	 * removes that guarantee.
	 */
	private ArrayList<OlsSettingsValuePair> olSSettingspair=new ArrayList<OlsSettingsValuePair>();
	/**
	 * Unlike the lists, this stays null until setOlsSettings is called, so readers must handle a
	 * missing settings object.
	 */
	private OlsSettings  olsSettings;
	private String scanCode;
	private ArrayList<MemberMessageModel> memberMessageModel = new ArrayList<MemberMessageModel>();
	private ArrayList<ContractsListInfo> contractsList = new ArrayList<ContractsListInfo>();
	/**
	 * Its accessors are getmTypeId and setmTypeId, which keep the lowercase m of the field name.
	 */
	private String mTypeId;
	private boolean isSub;
	private ArrayList<AdditionalSiteInfo> siteInfoList =new ArrayList<AdditionalSiteInfo>();
	private String onlineStatusType;
	private String userName;
	
	public String getOnlineStatusType() {
		return onlineStatusType;
	}
	public void setOnlineStatusType(String onlineStatusType) {
		this.onlineStatusType = onlineStatusType;
	}
	public ArrayList<AdditionalSiteInfo> getSiteInfoList() {
		return siteInfoList;
	}
	/**
	 * Keeps the caller's list itself rather than a copy, so later edits to that list show up here
	 * too.
	 */
	public void setSiteInfoList(ArrayList<AdditionalSiteInfo> siteInfoList) {
		this.siteInfoList = siteInfoList;
	}
	public String getmTypeId() {
		return mTypeId;
	}
	public void setmTypeId(String mTypeId) {
		this.mTypeId = mTypeId;
	}
	public boolean isGuest() {
		return isGuest;
	}
	public void setGuest(boolean isGuest) {
		this.isGuest = isGuest;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public String getMemberNumber() {
		return memberNumber;
	}
	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getScanCode() {
		return scanCode;
	}
	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public OlsSettings getOlsSettings() {
		return olsSettings;
	}
	public void setOlsSettings(OlsSettings olsSettings) {
		this.olsSettings = olsSettings;
	}
	public String getMemberToken() {
		return memberToken;
	}
	public void setMemberToken(String memberToken) {
		this.memberToken = memberToken;
	}
	public ArrayList<OlsSettingsValuePair> getOlSSettingspair() {
		return olSSettingspair;
	}
	public void setOlSSettingspair(ArrayList<OlsSettingsValuePair> olSSettingspair) {
		this.olSSettingspair = olSSettingspair;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public boolean isPOSCharge() {
		return isPOSCharge;
	}
	public void setPOSCharge(boolean isPOSCharge) {
		this.isPOSCharge = isPOSCharge;
	}
	public String getStatusDescription() {
		return statusDescription;
	}
	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}
	public String getEmailAdress() {
		return emailAdress;
	}
	public void setEmailAdress(String emailAdress) {
		this.emailAdress = emailAdress;
	}
	public ArrayList<ContractsListInfo> getContractsList() {
		return contractsList;
	}
	public void setContractsList(ArrayList<ContractsListInfo> contractsList) {
		this.contractsList = contractsList;
	}
	public ArrayList<MemberMessageModel> getMemberMessageModel() {
		return memberMessageModel;
	}
	public void setMemberMessageModel(ArrayList<MemberMessageModel> memberMessageModel) {
		this.memberMessageModel = memberMessageModel;
	}
	public boolean isSub() {
		return isSub;
	}
	public void setSub(boolean isSub) {
		this.isSub = isSub;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
