/*
 * Callbacks for a request: the raw response string on success, the Volley error on failure.
 */
package com.fensaro.vanguard.comm;

import com.android.volley.VolleyError;

public interface ICommunicator {

	public void onResponseSuccess(String response);
	public void onResponseFailure( final VolleyError error);
}
