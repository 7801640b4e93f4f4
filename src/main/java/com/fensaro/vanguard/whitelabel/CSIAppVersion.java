/*
 * Holds the values for an app-version check: company, app type, role, major and minor version, and
 * the bearer token. GetAppVersionServiceHandler reads this object when it builds its request, so
 * whatever is set on the shared instance by then is what gets sent. Fields never set stay null.
 */
package com.fensaro.vanguard.whitelabel;

public class CSIAppVersion {
	
	private String companyID;
	 private String major;
	 
	 
	 private String minar;
	 private String appType;
	 
	 public String getCompanyID() {
	 return companyID;
	 }
	 
	 public void setCompanyID(String companyID) {
	 this.companyID = companyID;
	 }
	 
	 public String getMajor() {
	 return major;
	 }
	 
	 public void setMajor(String major) {
	 this.major = major;
	 }
	 
	 public String getMinar() {
	 return minar;
	 }
	 
	 public void setMinar(String minar) {
	 this.minar = minar;
	 }
	 
	 public String getAppType() {
	 return appType;
	 }
	 
	 public void setAppType(String appType) {
	 this.appType = appType;
	 }
	 
	 public String getRoleID() {
	 return roleID;
	 }
	 
	 public void setRoleID(String roleID) {
	 this.roleID = roleID;
	 }
	 
	 public String getAuthtoken() {
	 return authtoken;
	 }
	 
	 public void setAuthtoken(String authtoken) {
	 this.authtoken = authtoken;
	 }
	 private String roleID;
	 private String authtoken;
}
