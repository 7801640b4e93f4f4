package com.fensaro.vanguard.comm;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fensaro.vanguard.app.App;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The ICommunicationHelper of the SOAP calls: POSTs a RequestInput's body with its headers to its
 * url through Volley and hands the answer text, or the error, to the ICommunicator.
 */
public class CommuncationHelper implements ICommunicationHelper {

	/**
	 * Header name looked up in the request's headers to choose the body content type.
	 */
	private static final String CONTENT_TYPE = "Content-Type";

	private static RequestQueue requestQueue;
	private static Context queueContext;

	@Override
	public void executePost(final RequestInput inputClient, final ICommunicator response) {
		StringRequest request = new StringRequest(Request.Method.POST, inputClient.url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String answer) {
						// Volley delivers both callbacks on the main thread.
						response.onResponseSuccess(answer);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						response.onResponseFailure(error);
					}
				}) {

			@Override
			public Map<String, String> getHeaders() {
				// The caller's map is sent as it is, including any Content-Type entry.
				return inputClient.headers;
			}

			@Override
			public String getBodyContentType() {
				String contentType = inputClient.headers.get(CONTENT_TYPE);
				// Defaults to XML in UTF-8 when the headers name no type.
				return contentType != null ? contentType : "text/xml;charset=UTF-8";
			}

			@Override
			public byte[] getBody() {
				try {
					// Encoded as UTF-8 to match the default content type. The fallback uses the
					// platform charset.
					return inputClient.body.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					return inputClient.body.getBytes();
				}
			}
		};
		// 60 second timeout and 0 retries, so a POST is never sent a second time by Volley.
		request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		getRequestQueue().add(request);
	}

	/**
	 * Synchronized so concurrent callers get the same queue rather than each building one.
	 */
	public static synchronized RequestQueue getRequestQueue() {
		// One queue for the application; a new application (as in tests) gets a new one.
		if (requestQueue == null || queueContext != App.context) {
			requestQueue = Volley.newRequestQueue(App.context);
			queueContext = App.context;
		}
		return requestQueue;
	}
}
