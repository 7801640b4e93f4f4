package com.fensaro.vanguard.presenter;

/**
 * Presenter which is used to link between the APIAuthView and 
 * ServiceInteractor.
 * 
 *
 */
public interface APIAuthPresenter {
	
	/**
	 * Add Parameters which is required for authenticating the Soap Service
	 * request.
	 * */
	public void authenticateConsumerAPI();
	
}
