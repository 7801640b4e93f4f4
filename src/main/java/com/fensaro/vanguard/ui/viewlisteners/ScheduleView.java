/*
 * Callbacks for schedule results, with a ScheduleInfo list on success. It also declares
 * onOlsSettingsSuccess with a MemberInfo, the same signature MyAccountsView declares.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.ScheduleInfo;

import java.util.List;

public interface ScheduleView {
    public void onNetworkError();
    public void showErrorMessage(String message);
    public void onSuccess(List<ScheduleInfo> scheduleList);
    public void onResponseFailed();
    public void onOlsSettingsSuccess(MemberInfo memberInfo);

}
