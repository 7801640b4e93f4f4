/*
 * Posts an app-version query built from a CSIAppVersion to a URL given by the caller, through the
 * shared Volley queue, authenticated with the object's bearer token. The raw JSON response text,
 * or the error text, goes to an OnGetAppVersionServiceHandler. The version object is read in
 * getHeaders and getBody, which Volley calls when it sends the request, so changes made to that
 * same object before then are included.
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

public class GetAppVersionServiceHandler {

	OnGetAppVersionServiceHandler mGetAppVersionServiceHandler;
	private Context mcontext;
	CSIAppVersion version;

	public GetAppVersionServiceHandler(
			OnGetAppVersionServiceHandler mGetBrandConfigurationServiceHandler,
			Context context,CSIAppVersion version) {
		this.mGetAppVersionServiceHandler = mGetBrandConfigurationServiceHandler;
		this.version=version;
		
		this.mcontext = context;
	}

	public void requestGetAppVersion(String URL) {
		int method = Request.Method.POST;
		RequestQueue queue = CommuncationHelper.getRequestQueue();
		JsonObjectRequest myReq = new JsonObjectRequest(method, URL.trim(),null , createGetAppVersionListener(),
				createGetAppVersionErrorListener()) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// A null token gives the header value "Bearer null", because string concatenation
				// turns null into that text.
				String Authtoken = "Bearer " + version.getAuthtoken();
				headers.put("Authorization",Authtoken);
				return headers;
			}

			@Override
			public byte[] getBody() {
				// Any version field left null is omitted from the body, because org.json put
				// removes the key for a null value.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("CompanyID", version.getCompanyID());
					jsonObject.put("AppType",version.getAppType());
					jsonObject.put("RoleID",version.getRoleID() );
					jsonObject.put("MajorVersion",version.getMajor());
					jsonObject.put("MinorVersion", version.getMinar());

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

	private Response.Listener<JSONObject> createGetAppVersionListener() {
		return new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				// A JSONException thrown by the listener while handling the text is caught and
				// printed here, so no failure callback follows it.
				try {
					mGetAppVersionServiceHandler.onGetAppVersionSuccess(response.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	private Response.ErrorListener createGetAppVersionErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors reach the listener as the VolleyError's toString text, including timeouts
				// after the last retry.
				mGetAppVersionServiceHandler.onGetAppVersionFailure(error.toString());
			}
		};
	}

}
