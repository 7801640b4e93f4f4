/*
 * Declares the call that submits a prospect's details taken from a TryUsRequest.
 */
package com.fensaro.vanguard.presenter;

import com.fensaro.vanguard.dataobjects.TryUsRequest;

public interface TryUsPresenter {
    void tryUsApi(TryUsRequest tryUsRequest);
}
