/*
 * Contract for loading, saving and zip-code lookup of member details.
 */
package com.fensaro.vanguard.presenter;

public interface EditMemberPresenter {

	
	void saveMemberInfo(String username);

	void getMemberInfo();
	
	void getZipCode(String zipcode);

}
