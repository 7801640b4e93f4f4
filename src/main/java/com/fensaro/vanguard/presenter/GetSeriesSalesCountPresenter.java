/*
 * Contract for requesting a series sales count by service GUID and site id.
 */
package com.fensaro.vanguard.presenter;

public interface GetSeriesSalesCountPresenter {

	public void getGetSeriesSalesCountPresenter(String serviceguid, String siteID);
	

}
