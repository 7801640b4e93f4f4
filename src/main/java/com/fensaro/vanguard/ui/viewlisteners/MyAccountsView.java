/*
 * Callbacks an implementing view receives for account data. Each success method carries one kind
 * of result, and separate hooks cover network errors, failed responses and error text. No method
 * returns anything, so every outcome reaches the implementer only through these calls.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.Camps;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;
import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;

import java.util.List;

public interface MyAccountsView {
    public void onNetworkError();
    public void showErrorMessage(String message);
    /**
     * Classes, bookings and spas all arrive as MyaccountsReservationsInfo lists, so the method
     * that was called is what tells them apart.
     */
    public void onGetClassesSuccess(List<MyaccountsReservationsInfo> myaccountsReservationsInfos);
    public void onGetCampsSuccess(List<Camps> campsList);
    public void onGetBookingsSuccess(List<MyaccountsReservationsInfo> myBookingList);
    public void onGetSpasSuccess(List<MyaccountsReservationsInfo> myspaList);
    public void onGetProgramSuccess(List<ProgramList> programList);
    public void onGetProgramClassListSuccess(List<ProgramClassList>  programClassList);
    public void onResponseFailed();
    public void onOlsSettingsSuccess(MemberInfo memberInfo);
}
