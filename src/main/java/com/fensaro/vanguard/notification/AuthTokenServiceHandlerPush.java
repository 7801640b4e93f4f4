/*
 * Requests an access token with a client-credentials POST. getAuthTokenRequest queues a Volley
 * request on the shared queue from CommuncationHelper, and the two listeners report back through
 * the OnPushAuthTokenServiceHandler given to the constructor. The stored credentials are read when
 * Volley asks for headers, not when the request is built.
 */
package com.fensaro.vanguard.notification;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.fensaro.vanguard.comm.CommuncationHelper;

public class AuthTokenServiceHandlerPush {
	

	OnPushAuthTokenServiceHandler mOnAuthTokenServiceHandlerPayment;
	private Context mcontext;
	private String apiKey;
	private String companyId;
	private String registerationID;

	public AuthTokenServiceHandlerPush(OnPushAuthTokenServiceHandler authHandler,
			Context context, String registerationID,String companyId,String apiKey) {
		mOnAuthTokenServiceHandlerPayment = authHandler;
		mcontext = context;
		this.apiKey = apiKey;
		this.companyId = companyId;
		this.registerationID = registerationID;
	}

	public void getAuthTokenRequest(String URL) {
		RequestQueue queue = CommuncationHelper.getRequestQueue();
		JsonObjectRequest myReq = new JsonObjectRequest(Method.POST,
				URL.trim(), null, createListingSuccessListener(),
				createListingErrorListener()) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				// The credentials are registration ID, @, company ID, a colon and the API key,
				// Base64-encoded with NO_WRAP so the header stays on one line.
				String dataToConvert = registerationID + "@" + companyId
						+ ":" + apiKey;
				String base64String = Base64.encodeToString(dataToConvert.getBytes(), Base64.NO_WRAP).trim();
				headers.put("Authorization", "Basic " + base64String);
				
				return headers;
				
			}

			@Override
			public byte[] getBody() {
				// The grant goes as a form-style body; the JSON argument passed above is null.
				String httpPostBody = "grant_type=client_credentials";
				return httpPostBody.getBytes();
			}
		};

		// Timeout of 60 seconds with one retry and a backoff multiplier of 1, so the retry also
		// waits up to 60 seconds.
		myReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1));
		queue.add(myReq);
	}

	private Response.Listener<JSONObject> createListingSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String responseToString = null;
				String accessToken = null;
				// If access_token is missing, the exception is printed and neither callback runs,
				// so the caller gets no reply at all.
				try {
					responseToString = new JSONObject(response.toString())
							.getString("access_token");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (responseToString != null) {
					accessToken = responseToString;
					mOnAuthTokenServiceHandlerPayment
							.onPushTokenSuccess(accessToken);
				}

			}
		};
	}

	private Response.ErrorListener createListingErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorString ;
				// Errors whose text contains ServerError or TimeOut become one generic message.
				// Every other error is passed on as its toString text.
				if(error.toString().contains("ServerError") || error.toString().contains("TimeOut")){
					errorString = "Server Error Please Try Again Later";
				}else{
					errorString = error.toString();
				}
				
				mOnAuthTokenServiceHandlerPayment
						.onPushTokenFailure(errorString);
			}
		};
	}
}
