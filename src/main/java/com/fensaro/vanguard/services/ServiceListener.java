/*
 * Generic result callback; the parsed object arrives typed as Object, so receivers cast it, and
 * the failure text may be null.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.ErrorMessage;

public interface ServiceListener {
	public void onReponseFailed(String errorMsg);
	public void onResponseRecieved(Object obj, ErrorMessage errorMsg, int serviceCode);
}
