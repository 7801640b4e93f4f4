/*
 * Requests for class schedules, filtered class searches and site settings, each started from a
 * request object or a site id.
 */
package com.fensaro.vanguard.presenter;

import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;

public interface GetAllClassInfoPresenter {
    void getAllClassesApi(GetAllClassesRequest getAllClassesRequest);
    void getOlsSettings(String siteId);
    void getSearchClassesApi(GetAllClassesRequest getAllClassesRequest);

}
