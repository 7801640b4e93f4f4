/*
 * Callback contract a member-validation service reports to: validation results, a cleared cart
 * enrollment string, or two kinds of failure.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.ProgramValidations;

public interface ValidateMembersForProgramServiceListener {
	public void validateMembersForProgram(ProgramValidations obj);
	public void onClearProgCartEnrollInfoSuccess(String enrollInfo);
	public void validateMembersForProgramFailed(String error);
	public void onReponseFailValidMemForProgService();
}
