/*
 * Contract for switching the equipment on a member's scheduled booking.
 */
package com.fensaro.vanguard.presenter;

public interface  ChangeEquipmentPresenter{
    void changeEquipment(String scheduleId,String memberId,String equipmentID);
}
