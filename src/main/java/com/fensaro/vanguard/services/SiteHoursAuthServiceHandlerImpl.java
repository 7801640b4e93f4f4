/*
 * Requests an access token with a client-credentials grant and hands the token to a callback. The
 * constructor stores the listener, the context and three credential parts. getAuthTokenRequest
 * builds a Volley JSON POST whose headers carry these credentials as Basic authorization and whose
 * body is fixed, then queues it. The success listener extracts access_token. The error listener
 * replaces some failure texts with a fixed message. Both listeners report to the same handler.
 */
package com.fensaro.vanguard.services;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.fensaro.vanguard.comm.CommuncationHelper;

public class SiteHoursAuthServiceHandlerImpl {

	private Context mcontext;
	private OnSiteHoursAuthServiceHandler mOnSiteHoursServiceHandler;
	private String apiKey;
	private String companyId;
	private String registerationID;

	/**
	 * Takes the handler that receives the token or the error, plus the three credential parts that
	 * the header joins.
	 */
	public SiteHoursAuthServiceHandlerImpl(OnSiteHoursAuthServiceHandler slistener,Context ctx,String registerationID,String companyId, String apiKey) {
		this.mOnSiteHoursServiceHandler = slistener;
		this.mcontext = ctx;
		this.apiKey = apiKey;
		this.companyId = companyId;
		this.registerationID =registerationID;
	}

	/**
	 * Posts the token request on the application's one request queue; the URL is trimmed first.
	 */
	public void getAuthTokenRequest(String getAuthTokenRequestUrl) {
		RequestQueue queue = CommuncationHelper.getRequestQueue();
		JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, getAuthTokenRequestUrl.trim(), null, createListingSuccessListener(), createListingErrorListener()){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Basic auth with "registrationId@companyId:apiKey"
				HashMap<String, String> headers = new HashMap<String, String>();
				// Example: registration ID "r1", company ID "c2" and API key "k" give "r1@c2:k",
				// which is then Base64-encoded with no line breaks.
				String dataToConvert = registerationID+"@"+companyId+":"+apiKey;
				String base64String = Base64.encodeToString(dataToConvert.getBytes(),
		                  Base64.NO_WRAP).trim();
				headers.put("Authorization", "Basic "+base64String);
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				return headers;
			}
			@Override
			public byte[] getBody() {
				// The request is built with a null JSON body, and this override replaces that
				// body. The server receives this form-encoded grant, which matches the
				// Content-Type header.
				String httpPostBody = "grant_type=client_credentials";
				
				return httpPostBody.getBytes();
			}
		};
		 // The timeout is 60000 ms with one retry and a multiplier of 1.0. Volley adds timeout ×
		 // multiplier on a retry, so the second and last attempt waits 120000 ms.
		 myReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
		 queue.add(myReq);

	}

	private Response.Listener<JSONObject> createListingSuccessListener() {

		return new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				String authToken=null;
				try {
					// Rebuilds the object from its own text. getString throws when access_token is
					// absent, and the catch then leaves authToken null.
					JSONObject jsnobject = new JSONObject(response.toString());
					authToken = jsnobject.getString("access_token");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// When no token was found, neither handler callback fires, so the caller gets no
				// signal on this path.
				if(authToken!=null){
					mOnSiteHoursServiceHandler.onPushTokenSuccess(authToken);
				}
			}
		};
	}

	private Response.ErrorListener createListingErrorListener() {

		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				String errorResp = error.toString();
				// Example: a text that contains "ServerError" becomes the fixed try-later message.
				// Any other text, such as a no-connection error, reaches the handler unchanged.
				if(errorResp.contains("ServerError") || errorResp.contains("TimeOut")){
					errorResp = "Server Error Please Try Again Later";
				}
				mOnSiteHoursServiceHandler.onPushTokenFailure(errorResp);
			}
		};
	}
	
	/**
	 * Leaves every field null, yet the request headers and both listeners read those fields.
	 */
	public SiteHoursAuthServiceHandlerImpl() {
		
	}
	
}
