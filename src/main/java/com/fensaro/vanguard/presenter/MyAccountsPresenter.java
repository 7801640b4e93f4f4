/*
 * Declares six requests: classes by member, a class search from a request object, site settings,
 * reservations by date range and status, camps, and programs. Several of them take a bookmark
 * flag.
 */
package com.fensaro.vanguard.presenter;

import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;

public interface MyAccountsPresenter {

	void getClassList(String memberID);

	void getSearchClassesApi(GetAllClassesRequest classInfo);

	void getOlsSettings(String siteID);

	void getReservations(String from, String to, String memberID,
			String siteID, String status,boolean isbookmark, String gender);

	void getCamps(String siteID, String from, String to,boolean isbookmark);

	void getPrograms(String siteID, String from, boolean isbookmark,String status);


}
