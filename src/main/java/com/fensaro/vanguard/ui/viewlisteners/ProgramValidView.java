/*
 * Callbacks for validating programs and clearing a program cart. Success delivers
 * ProgramValidations, and clearing reports a code string. Both network-error hooks and both
 * message hooks must be implemented separately.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.ProgramValidations;

public interface ProgramValidView {
    public void onNetworkError();
    public void showProgramErrorMessage(String message);
    public void onProgramValidSuccess(ProgramValidations programValidations);
    public void onProgramResponseFailed();
    public void onClearProgramCartSuccess(String code);
    public void onNetworkErrorProgValid();
    public void showProgramMessage(String message);

}
