/*
 * Contract for the series sales-only host booking: register a
 * MemberBookSeriesSalesOnlyServiceForHostServiceListener, then send the request.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface MemberBookSeriesSalesOnlyServiceForHostServiceInteractor {

    public void addServiceListener
            (MemberBookSeriesSalesOnlyServiceForHostServiceListener serviceListener);

    public void sendMemberBookSeriesSalesOnlyServiceForHostRequest
            (RequestInput requestInput);

}
