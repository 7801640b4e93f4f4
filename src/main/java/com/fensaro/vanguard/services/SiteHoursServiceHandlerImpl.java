package com.fensaro.vanguard.services;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import com.fensaro.vanguard.comm.CommuncationHelper;

/**
 * Second step of the site-hours chain: with the access token from SiteHoursAuthServiceHandlerImpl
 * it fetches the company's sites, a JSON array of {SiteId, SiteHours}, and hands the array to the
 * handler, which picks its site.
 */
public class SiteHoursServiceHandlerImpl {

	private Context mcontext;
	private OnSiteHoursServiceHandler mOnSiteHoursServiceHandler;
	private String token;

	/**
	 * The token is captured here. getHeaders sends it on the first attempt and on the retry alike.
	 */
	public SiteHoursServiceHandlerImpl(OnSiteHoursServiceHandler slistener, Context ctx, String token) {
		this.mOnSiteHoursServiceHandler = slistener;
		this.mcontext = ctx;
		this.token = token;
	}

	/**
	 * Uses the application's one request queue and sends the GET request with the Bearer token;
	 * the URL is trimmed first.
	 */
	public void getSiteHoursRequest(String getSiteHoursRequestUrl) {
		RequestQueue queue = CommuncationHelper.getRequestQueue();
		JsonArrayRequest myReq = new JsonArrayRequest(getSiteHoursRequestUrl.trim(), createListingSuccessListener(), createListingErrorListener()){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", "Bearer " + token);
				headers.put("Accept", "application/json");
				return headers;
			}
		};
		// Same policy as the token request: 60 second timeout, one retry.
		myReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
		queue.add(myReq);
	}

	private Response.Listener<JSONArray> createListingSuccessListener() {

		return new Response.Listener<JSONArray>() {

			@Override
			public void onResponse(JSONArray response) {
				// Volley delivers this on the main thread. The array is passed on whole,
				// unfiltered.
				mOnSiteHoursServiceHandler.onSiteHourDetailsSuccess(response);
			}
		};
	}

	private Response.ErrorListener createListingErrorListener() {

		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// VolleyError.toString begins with the error's class name, e.g.
				// com.android.volley.ServerError, which the contains check below matches.
				String errorResp = error.toString();
				// Server errors and timeouts get a friendly message; any other error passes its
				// raw text through.
				if(errorResp.contains("ServerError") || errorResp.contains("TimeOut")){
					errorResp = "Server Error Please Try Again Later";
				}
				mOnSiteHoursServiceHandler.onSiteHourDetailsFailure(errorResp);
			}
		};
	}

}
