package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GetCartByMember;

import java.util.List;

/**
 * <p>
 * GetCartByMemberForSSService.
 * </p>
 */
public interface GetCartByMemberForSSService {
    /**
     * <p>
     * allCartByMemberInfoService.
     *</p>
     *
     * @param data the data
     */
    void allCartByMemberInfoService(List<GetCartByMember> data);

    /**
     * <p> onReponseFailedService.
     *  </p>
     */
    void onReponseFailedService();
}
