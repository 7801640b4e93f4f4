/*
 * Callback contract with two success paths: a list of ClassScheduleInfo, and a MemberInfo passed
 * to onOlsSettingsSuccess. It also has callbacks for error text, a failed response and a network
 * error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;

import java.util.List;

public interface ClassesView {

    void showErrorMessage(String errorMsg);

    void onNetworkError();

    void onClassesSuccess(List<ClassScheduleInfo> classScheduleInfo);
    void onResponseFailed();

    void onOlsSettingsSuccess(MemberInfo memberInfo);

}
