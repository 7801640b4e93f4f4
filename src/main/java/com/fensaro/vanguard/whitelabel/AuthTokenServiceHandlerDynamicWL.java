/*
 * Posts a company ID and API key as JSON credentials to a URL given by the caller, through the
 * shared Volley queue, and reports the outcome to one OnAuthTokenServiceHandlerDynamicWL listener.
 * Both request methods send the same body. They differ only in which pair of listener callbacks
 * they attach: getAuthTokenRequest uses onAuthTokenSuccess and onAuthTokenUnSuccess, and
 * getVesionAuthTokenRequest uses the onVersionAuthToken pair. The credentials are fixed at
 * construction and read each time a body is built, so one instance can issue either request
 * repeatedly.
 */
package com.fensaro.vanguard.whitelabel;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;
import com.fensaro.vanguard.comm.CommuncationHelper;

public class AuthTokenServiceHandlerDynamicWL {

	/**
	 * Receives every outcome from both request kinds; the listeners call it without a null check,
	 * so it must be set before any response arrives.
	 */
	OnAuthTokenServiceHandlerDynamicWL mOnAuthTokenServiceHandler;
	private Context mContext;
	private String mCompanyId;
	private String mApiKey;

	public AuthTokenServiceHandlerDynamicWL(
			OnAuthTokenServiceHandlerDynamicWL mOnAuthTokenServiceHandler,
			Context context, String CompanyID, String APIKey) {
		this.mOnAuthTokenServiceHandler = mOnAuthTokenServiceHandler;
		this.mContext = context;
		this.mCompanyId = CompanyID;
		this.mApiKey = APIKey;
	}

	/**
	 * Uses the application's one request queue; the URL is trimmed before use.
	 */
	public void getAuthTokenRequest(String URL) {
		int method = Request.Method.POST;
		RequestQueue queue = CommuncationHelper.getRequestQueue();
		// No JSON object is passed to the constructor, so the body comes only from the getBody
		// override below; a null URL throws at trim before anything is queued.
		JsonObjectRequest myReq = new JsonObjectRequest(method, URL.trim(),
				null, createListingSuccessListener(),
				createListingErrorListener()) {

			// Builds {"UserName": company ID, "Password": API key} each time Volley asks for the
			// body; a null ID or key leaves that key out, because org.json put removes the mapping
			// for a null value.
			public byte[] getBody() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("UserName", mCompanyId);
					jsonObject.put("Password", mApiKey);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				return jsonObject.toString().getBytes();
			}
		};
		// Each attempt waits up to 60 seconds (60000 ms), then Volley's default retry count and
		// backoff multiplier apply.
		myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(myReq);

	}
	/**
	 * Same credentials and timeout as getAuthTokenRequest; only the outcome goes to the
	 * onVersionAuthToken callbacks instead.
	 */
	public void getVesionAuthTokenRequest(String URL) {
		int method = Request.Method.POST;
		RequestQueue queue = CommuncationHelper.getRequestQueue();
		JsonObjectRequest myReq = new JsonObjectRequest(method, URL.trim(),
				null, createVersionAuthSuccessListener(),
				createVersionErrorListener()) {

			public byte[] getBody() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("UserName", mCompanyId);
					jsonObject.put("Password", mApiKey);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				return jsonObject.toString().getBytes();
			}
		};
		myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(myReq);

	}
	private Response.ErrorListener createVersionErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("===access_token===", "fail :" + error.toString());
				mOnAuthTokenServiceHandler.onVersionAuthTokenUnSuccess(error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createVersionAuthSuccessListener() {
		return new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// A null parsed response is turned into the failure text "fail" instead of being
				// passed on as success.
				if (response != null) {
					mOnAuthTokenServiceHandler.onVersionAuthTokenSuccess(response.toString());
				} else {
					mOnAuthTokenServiceHandler.onVersionAuthTokenUnSuccess("fail");
				}
			}
		};
	}
	private Response.Listener<JSONObject> createListingSuccessListener() {

		return new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response != null) {
					mOnAuthTokenServiceHandler.onAuthTokenSuccess(response
							.toString());
				} else {
					mOnAuthTokenServiceHandler.onAuthTokenUnSuccess("fail");
				}

			}

		};
	}

	/**
	 * Network, timeout and parse errors all arrive here; the listener gets the VolleyError's
	 * toString text, which is also logged under the ===access_token=== tag.
	 */
	private Response.ErrorListener createListingErrorListener() {

		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				Log.i("===access_token===", "fail :" + error.toString());
				mOnAuthTokenServiceHandler.onAuthTokenUnSuccess(error.toString());

			}
		};
	}

}
