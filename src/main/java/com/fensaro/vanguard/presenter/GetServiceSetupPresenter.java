package com.fensaro.vanguard.presenter;

/**
 * GetServiceSetupPresenter is an interface to PresenterImpl and Activities.
 * 
 */
public interface GetServiceSetupPresenter {

	/**
	 * Asks for the setup of the service with this GUID.
	 */
	public void getGetServiceSetupPresenter(String serviceguid);

}
