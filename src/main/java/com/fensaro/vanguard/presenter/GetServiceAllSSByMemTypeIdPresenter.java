/*
 * Contract for the GetServiceAllSSByMemTypeId request, keyed by a GUID and an integer type id.
 */
package com.fensaro.vanguard.presenter;

public interface GetServiceAllSSByMemTypeIdPresenter {

	public void getServiceAllSSByMemTypeId(String guid,int mTypeId);	
}
