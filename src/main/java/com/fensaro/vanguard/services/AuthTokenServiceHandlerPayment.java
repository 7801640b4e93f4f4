/*
 * Requests an OAuth password-grant access token. getAuthTokenRequest posts a form body built from
 * the stored user name and password, using caller-supplied headers, on the shared Volley queue.
 * The access_token from the JSON reply goes to the callback's onAuthTokenSuccess. A Volley error
 * is turned into a message for onAuthTokenUnSuccess. Both listeners are created for each request
 * and report to the callback given at construction.
 */
package com.fensaro.vanguard.services;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.callbacks.OnAuthTokenServiceHandlerPayment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.fensaro.vanguard.comm.CommuncationHelper;

public class AuthTokenServiceHandlerPayment {
    /**
     * Returned as-is by getHeaders for every token request this instance makes.
     */
    private HashMap<String, String> mHeaders;
    private Context mcontext;

    OnAuthTokenServiceHandlerPayment mOnAuthTokenServiceHandlerPayment;

    public AuthTokenServiceHandlerPayment(final OnAuthTokenServiceHandlerPayment authTokenServiceHandlerPayment,
                                          final HashMap<String, String> headers, final Context context) {
        this.mHeaders = headers;
        this.mOnAuthTokenServiceHandlerPayment = authTokenServiceHandlerPayment;
        this.mcontext = context;
    }

    /**
     * Uses the application's one request queue.
     */
    public void getAuthTokenRequest(final String url) {
        RequestQueue queue;
        queue = CommuncationHelper.getRequestQueue();

        // Request a JSON Response from the provided URL
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, url.trim(), null,
                createListingSuccessListener(),
                createListingErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaders;
            }

            @Override
            public byte[] getBody() {

                CSIPreferences preferences = new CSIPreferences(App.context);
                // Credentials are read when Volley asks for the body, not when the request is
                // queued, so values saved in between are the ones sent.
                String userName = preferences.getString("pwtusername");
                String pwd = preferences.getString("password");

                // Credentials are form-encoded so that characters like '&' or '+' survive
                String httpPostBody="grant_type=password&username="+Uri.encode(userName)+"&password="+Uri.encode(pwd);
                // getBytes() encodes with the platform default charset.
                return httpPostBody.getBytes();
            }
        };
        // Uses a 60-second initial timeout and one retry; with the default backoff multiplier of
        // 1, the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(myReq);
    }


    private Response.Listener<JSONObject> createListingSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {

                String accessToken = null;

                try {
                    // If the reply has no access_token, getString throws, the exception is only
                    // printed, accessToken stays null and neither callback fires.
                    JSONObject jobj = new JSONObject(response.toString());
                    accessToken = jobj.getString("access_token");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (accessToken != null) {
                    mOnAuthTokenServiceHandlerPayment.onAuthTokenSuccess(accessToken);
                }


            }
        };
    }

    private Response.ErrorListener createListingErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {

                String errorMessage = "";
                // A plain substring test on the error's string form: matching errors get a fixed
                // user-facing message, and any other error passes its string form through
                // unchanged.
                if (error.toString().contains("ServerError") || error.toString().contains("TimeOut")) {
                    errorMessage = "Server Error Please Try Again Later";
                } else {
                    errorMessage = error.toString();
                }
                mOnAuthTokenServiceHandlerPayment.onAuthTokenUnSuccess(errorMessage);
            }

          
        };
    }


}
