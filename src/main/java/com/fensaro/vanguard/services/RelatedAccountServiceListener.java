/*
 * Receives the outcomes of related-account requests: a single member record, a list of member
 * records, an image string, attendance entries, or a failure with an optional message.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.AttendanceInfo;
import com.fensaro.vanguard.dataobjects.transfer.RelatedAccounts;

import java.util.List;

public interface RelatedAccountServiceListener
{
    public void onGetMemberInfo(RelatedAccounts relatedaccounts);

    public void onGetMemberOls(List<RelatedAccounts> relatedaccounts);

    public void onGetMemberImage(String image);

    public void onGetMemberInfoSuccess(List<AttendanceInfo> attendanceList);

    public void onReponseFailed(String error);
}
