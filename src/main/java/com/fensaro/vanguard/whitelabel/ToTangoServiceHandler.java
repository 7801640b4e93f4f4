/*
 * Posts one analytics event to the URL held in the app's resources, through the shared Volley
 * queue. The constructor fixes the company id, event type and app name. getToTangoRequest builds
 * the request and overrides its body and response parsing. The status code recorded during parsing
 * is shared with the error listener, which uses it to tell a successful reply apart from a real
 * failure.
 */
package com.fensaro.vanguard.whitelabel;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fensaro.vanguard.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.fensaro.vanguard.comm.CommuncationHelper;

public class ToTangoServiceHandler {

    private Context mContext;
    private String mCompanyName;
    private String mCompanyId;
    /**
     * Starts at 0 and holds the status of the last parsed response, so after a transport failure
     * with no reply it stays 0, or keeps an earlier value if this handler is reused.
     */
    private int mStatusCode;

    private String eventType;

    public ToTangoServiceHandler(Context context,String companyId,String eventType) {
        this.mContext = context;
        this.mCompanyId = companyId;
        this.eventType = eventType;
        mCompanyName = mContext.getResources().getString(R.string.app_name);
    }

    public void getToTangoRequest() {
        String url = "" + mContext.getResources().getString(R.string.totango_url);
        // The application's one request queue is used.
        RequestQueue queue = CommuncationHelper.getRequestQueue();

        // The request body is null here because getBody below supplies it instead.
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                url.trim(),
                null,
                createListingSuccessListener(),
                createListingErrorListener()) {

            @Override
            public byte[] getBody() {
                JSONArray jArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                // If a put throws, the trace is printed and the array is still sent, holding
                // whatever fields were added before the failure.
                try {
                    jsonObject.put("CompanyId", mCompanyId);
                    jsonObject.put("CompanyName", mCompanyName);
                    jsonObject.put("DeviceFormFactor", "Phone");
                    jsonObject.put("EmployeeId", 0);
                    jsonObject.put("EmployeeName", "MobileMember");
                    jsonObject.put("EventType",eventType);
                    // The OS version numbers, like EmployeeId 0, are fixed values and are not read
                    // from the device.
                    jsonObject.put("OSMajorVersionNumber", 5);
                    jsonObject.put("OSMinorVersionNumber", 1);
                    jsonObject.put("OSPlatform", "Android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jArray.put(jsonObject);

                // getBytes uses the platform default charset.
                return jArray.toString().getBytes();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // The code is stored before parsing, so it is known even when parsing then fails.
                mStatusCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }
        };

        // One retry with multiplier 1 doubles the timeout, so the first try waits 60000 ms and the
        // retry 120000 ms.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1f)
        );

        queue.add(myReq);
    }

    private Response.Listener<JSONObject> createListingSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("ToTangoServiceHandler", "Success :" + response.toString());
            }
        };
    }

    private Response.ErrorListener createListingErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes a 200 reply whose body is not a JSON object to this listener as a
                // parse error, so that case is logged as a success.
                if (mStatusCode == 200) {
                    Log.i("Totango", "Success");
                }
            }
        };
    }
}
