/*
 * Declares the lookups for class search: locations, then categories, classes and instructors per
 * site.
 */
package com.fensaro.vanguard.presenter;

public interface SearchClassPresenter {
    void getLocations();

    void getCategories(String selectedSiteId);

    void getClasses(String categoryGuid, String selectedSiteId);

    void getInstructors(String serviceGuid, String selectedSiteId);
}
