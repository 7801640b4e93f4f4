/*
 * Shared store for member schedule, equipment and message lists, created lazily on the first
 * getInstance call. The lists are final and handed out by reference, so the setters refill them in
 * place instead of replacing them.
 */
package com.fensaro.vanguard.data;

import com.fensaro.vanguard.dataobjects.transfer.Equipment;
import com.fensaro.vanguard.dataobjects.transfer.MemberMessageModel;
import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;

import java.util.ArrayList;
import java.util.List;

public final class ReservationModelItems {

    private static ReservationModelItems instance;

    private ReservationModelItems() {

    }

    public static ReservationModelItems getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new ReservationModelItems();
            return instance;
        }
    }

    private final ArrayList<MemberScheduleInfo> infoList = new ArrayList<MemberScheduleInfo>();

    private final ArrayList<Equipment> eqList = new ArrayList<Equipment>();

    public ArrayList<MemberScheduleInfo> getInfoList() {
        return infoList;
    }

    /**
     * Clears then copies, so a list obtained earlier from getInfoList shows the new contents; a
     * null argument throws from addAll after the old contents are already cleared.
     */
    public void setInfoList(List<MemberScheduleInfo> memberLists) {

        this.infoList.clear();
        this.infoList.addAll(memberLists);
    }

    public  void setEqList(final ArrayList<Equipment> eqList) {

        this.eqList.clear();
        this.eqList.addAll(eqList);
    }

    public ArrayList<Equipment> getEqList() {
        return eqList;
    }

    /**
     * Public and mutable: callers add and remove messages on this list directly, since no setter
     * exists for it.
     */
    public final ArrayList<MemberMessageModel> messageModelList = new ArrayList<MemberMessageModel>();

}
