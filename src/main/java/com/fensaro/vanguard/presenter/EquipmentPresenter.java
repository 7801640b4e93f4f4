/*
 * Contract for loading the equipment attached to one schedule.
 */
package com.fensaro.vanguard.presenter;

public interface EquipmentPresenter {
    void getEquipmentList(String scheduleId);
}
