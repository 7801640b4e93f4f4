/*
 * Delivers the parsed MemberInfo for an OlsSettings request, or a failure code.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;

public interface OlsSettingsListener {


	public void onOlsSettingsSuccess(MemberInfo higherLevel);

	public void onReponseFailed(String failureCode);
}
