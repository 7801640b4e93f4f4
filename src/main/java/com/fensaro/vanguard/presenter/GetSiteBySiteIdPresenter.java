package com.fensaro.vanguard.presenter;

/**
 * GetSiteBySiteIdPresenter is an interface to PresenterImpl and Activities.
 * 
 */
public interface GetSiteBySiteIdPresenter {

	/**
	 * Asks for the site record with this site ID.
	 */
	public void getSiteBySiteId(String siteId);
}
