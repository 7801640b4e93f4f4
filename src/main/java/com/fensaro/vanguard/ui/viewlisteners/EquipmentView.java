/*
 * Callback contract that delivers an ArrayList of Equipment on success. It has two separate
 * error-text methods, plus failed-response and network-error callbacks.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.Equipment;

import java.util.ArrayList;

public interface EquipmentView {
    void showErrorMessage(String errorMsg);
    void showClassesErrorMessage(String errorMsg);
    void onNetworkError();
    void onSuccess(ArrayList<Equipment> equipments);
    void onResponseFailed();
}
