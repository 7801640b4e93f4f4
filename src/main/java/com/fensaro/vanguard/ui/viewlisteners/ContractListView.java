/*
 * Callback contract that delivers an ArrayList of ContractsListInfo on success, with error-text,
 * failed-response and network-error methods named for contract lists.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.ContractsListInfo;

import java.util.ArrayList;

public interface ContractListView {
    void onNetworkErrorContractList();
    void showErrorMessageContractList(String errorMsg);
    void onSuccessContractList(ArrayList<ContractsListInfo> contractInfo);
    void onResponseFailedContractList();
}
