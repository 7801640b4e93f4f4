/*
 * Registers this device for push messages. getDeviceRegistrationRequest POSTs the device, company
 * and member IDs with a bearer token on the shared Volley queue. The listeners forward the
 * response or error text to the OnPushNotificationHandler given to the constructor. Everything
 * except the member ID is fixed at construction; the member ID is passed on each call and captured
 * by the request.
 */
package com.fensaro.vanguard.notification;

import android.content.Context;
import android.util.Log;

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

public class DeviceRegistrationServiceHandler {
	private final OnPushNotificationHandler pushHandler;
	private String token;
	private Context mContext;
	private String companyId;
	private String registrationId;

	public DeviceRegistrationServiceHandler(OnPushNotificationHandler handler,
			Context context,String companyId,String registrationId,String token) {
		mContext = context;
		this.companyId = companyId;
		this.registrationId = registrationId;
		this.token = token;
		pushHandler = handler;
	}

	public void getDeviceRegistrationRequest(String URL, final String MemID) {
		RequestQueue queue = CommuncationHelper.getRequestQueue();
		JsonObjectRequest myReq = new JsonObjectRequest(Method.POST,
				URL.trim(), null, createListingSuccessListener(),
				createListingErrorListener()) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// The constructor's token is appended unchanged after Bearer, so a null token is
				// sent as the text null.
				headers.put("Authorization", "Bearer " + token);
				return headers;
			}

			@Override
			public byte[] getBody() {
				// The body is rebuilt each time Volley asks for it. A failed put is printed, and
				// the object is sent with whatever fields were set before the failure.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("DeviceId", registrationId);
					jsonObject.put("DeviceType", "Android");
					jsonObject.put("CompanyId", companyId);
					jsonObject.put("MemberId", MemID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return jsonObject.toString().getBytes();
			}
		};

		// Same policy as the token request: 60-second timeout, one retry, multiplier 1.
		myReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1));
		queue.add(myReq);
	}

	private Response.Listener<JSONObject> createListingSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i("DeviceRegistrationServiceHandler",
						"Success :" + response.toString());
				// Both outcomes hand back plain text: the response JSON as a string, or the
				// error's toString.
				pushHandler
						.onPushNotificationRegisterSuccess(response.toString());
			}
		};
	}

	private Response.ErrorListener createListingErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("DeviceRegistrationServiceHandler",
						"Failure :" + error.toString());
				pushHandler
						.onPushNotificationRegisterFailure(error.toString());
			}
		};
	}
}
