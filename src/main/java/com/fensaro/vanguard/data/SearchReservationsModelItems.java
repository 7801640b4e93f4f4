/*
 * Shared, lazily created holder for reservation search state: date range, category and site
 * strings, a selected module list with its integer-keyed check map, and the current program, buddy
 * and participant objects. Values set through the setters last for the process until overwritten
 * or partly cleared by setNullValues.
 */
package com.fensaro.vanguard.data;

import com.fensaro.vanguard.dataobjects.transfer.BuddyList;
import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.framework.Util;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchReservationsModelItems {

    private static SearchReservationsModelItems instance;
    private String date, catGuid, site, selectedCategory, toDate;
    /**
     * Starts as an empty list, but setNullValues sets it to null, so after a reset getCategory
     * returns null and callers must check for it.
     */
    private ArrayList<Util.Modules> category = new ArrayList<Util.Modules>();
    /**
     * Null until setModuleCheck is called.
     */
    private HashMap<Integer, Boolean> moduleCheck;
    private ProgramList programList;
    private BuddyList buddyList;
    private GroupExerciseMember participantMemberList;
    private boolean relatedAccountSwitch;
    private SearchReservationsModelItems() {

    }

    /**
     * Resets the search selections to null.
     */

    public static void setNullValues() {

        // Clears only category, date, toDate and moduleCheck; catGuid, site, selectedCategory, the
        // program, buddy and participant objects and relatedAccountSwitch keep their values.
        getInstance().setCategory(null);
        getInstance().setDate(null);
        getInstance().setToDate(null);
        getInstance().setModuleCheck(null);
    }

    public static SearchReservationsModelItems getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new SearchReservationsModelItems();
            return instance;
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<Util.Modules> getCategory() {
        return category;
    }

    /**
     * Stores the list by reference, replacing the initial empty list.
     */
    public void setCategory(ArrayList<Util.Modules> category) {
        this.category = category;
    }

    public HashMap<Integer, Boolean> getModuleCheck() {
        return moduleCheck;
    }

    /**
     * Despite the parameter name, this sets moduleCheck, not category.
     */
    public void setModuleCheck(HashMap<Integer, Boolean> category) {
        this.moduleCheck = category;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * False by default; setNullValues does not reset it.
     */
    public boolean isRelatedAccountSwitch() {
        return relatedAccountSwitch;
    }

    public void setRelatedAccountSwitch(boolean relatedAccountSwitch) {
        this.relatedAccountSwitch = relatedAccountSwitch;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public String getCatGuid() {
        return catGuid;
    }

    public void setCatGuid(String catGuid) {
        this.catGuid = catGuid;
    }

    /**
     * Returns the stored ProgramList object by reference; no copy is made.
     */
    public ProgramList getCurrentProgramList() {
        return programList;
    }

    public void setCurrentProgramList(ProgramList programList) {
        this.programList = programList;
    }

    public BuddyList getCurrentBuddy() {
        return buddyList;
    }

    public void setCurrentBuddy(BuddyList buddyStatus) {
        this.buddyList = buddyStatus;
    }

    public GroupExerciseMember getCurrentParticipant() {
        return participantMemberList;
    }

    public void setCurrentParticipant(GroupExerciseMember participantMemberList) {
        this.participantMemberList = participantMemberList;
    }

}
