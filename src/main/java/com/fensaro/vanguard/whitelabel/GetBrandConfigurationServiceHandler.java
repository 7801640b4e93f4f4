/*
 * Posts a brand-configuration query with a bearer token to a URL given by the caller, through the
 * shared Volley queue. The raw JSON response text, or the error text, goes to an
 * OnGetBrandConfigurationServiceHandler. All request values are fixed when the handler is
 * constructed, and only the URL is supplied per call. Headers and body are built in overrides
 * because the request is created without a JSON object.
 */
package com.fensaro.vanguard.whitelabel;

import android.content.Context;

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

public class GetBrandConfigurationServiceHandler {

	OnGetBrandConfigurationServiceHandler mGetBrandConfigurationServiceHandler;
	private Context mcontext;
	private String mAuthtoken;
	private String mCompanyID;
	private String mSiteID;
	private String mAppType;
	private String mRoleID;

	public GetBrandConfigurationServiceHandler(
			OnGetBrandConfigurationServiceHandler mGetBrandConfigurationServiceHandler,
			Context context, String auth_token, String CompanyID,
			String SiteID, String AppType, String RoleID) {
		this.mGetBrandConfigurationServiceHandler = mGetBrandConfigurationServiceHandler;
		this.mAuthtoken = auth_token;
		this.mcontext = context;
		this.mCompanyID = CompanyID;
		this.mSiteID = SiteID;
		this.mAppType = AppType;
		this.mRoleID = RoleID;
	}

	public void requestGetBrandConfiguration(String URL) {
		int method = Request.Method.POST;
		RequestQueue queue = CommuncationHelper.getRequestQueue();
		JsonObjectRequest myReq = new JsonObjectRequest(method, URL.trim(),null , createListingSuccessListener(),
				createListingErrorListener()) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// A null token gives the header value "Bearer null", because string concatenation
				// turns null into that text.
				String Authtoken = "Bearer " + mAuthtoken;
				headers.put("Authorization",Authtoken);
				return headers;
			}

			@Override
			public byte[] getBody() {
				// Sends CompanyID, SiteID, AppType and RoleID; any of them passed as null is left
				// out, because org.json put removes the key for a null value.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("CompanyID", mCompanyID);
					jsonObject.put("SiteID", mSiteID);
					jsonObject.put("AppType", mAppType);
					jsonObject.put("RoleID", mRoleID);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				return jsonObject.toString().getBytes();
			}
		};
		// Allows 60 seconds per attempt, with Volley's default retry count and backoff.
		myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(myReq);

	}

	private Response.Listener<JSONObject> createListingSuccessListener() {
		return new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				// A JSONException thrown by the listener is caught and printed, so it neither
				// reaches Volley nor triggers the failure callback.
				try {
					mGetBrandConfigurationServiceHandler.onGetBrandConfigurationSuccess(response.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	private Response.ErrorListener createListingErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network, timeout and parse failures all arrive as the VolleyError's toString
				// text.
				mGetBrandConfigurationServiceHandler
						.onGetBrandConfigurationUnSuccess(error.toString());
			}
		};
	}

}
