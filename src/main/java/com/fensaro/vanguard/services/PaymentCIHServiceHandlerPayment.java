/*
 * Sends one card-in-hand payment as an authenticated JSON POST through Volley and reports the
 * outcome as text to an OnPaymentServiceHandlerPayment callback. The constructor only stores the
 * card, invoice and amount values. requestPaymentCardInHand builds a JsonObjectRequest whose
 * getHeaders and getBody overrides read those values when Volley sends it. Its two listeners then
 * forward either the reply JSON or the error text to the callback.
 */
package com.fensaro.vanguard.services;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.callbacks.OnPaymentServiceHandlerPayment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.fensaro.vanguard.comm.CommuncationHelper;

public class PaymentCIHServiceHandlerPayment {

    /**
     * Receives the success or failure call; it must be set before a reply arrives, since both
     * listeners call it without a null check.
     */
    OnPaymentServiceHandlerPayment mPaymentServiceHandlerPayment;
    private String mAuthtoken;
    private String mCardExpiryDate;
    private String mCardAddress;
    private String mcardNumEncrypted;
    private String mEncryptedCVV2;
    private String mInvoice;
    private String mTotalAmount;
    private Context mcontext;


    public PaymentCIHServiceHandlerPayment(OnPaymentServiceHandlerPayment paymentServiceHandler, String authtoken, Context context, String cardexpiryDate, String cardaddress, String cardnumEncrypted, String encryptedCVV2, String invoice, String totalamount) {

        this.mAuthtoken = authtoken;
        this.mPaymentServiceHandlerPayment = paymentServiceHandler;
        this.mcontext = context;
        this.mCardExpiryDate = cardexpiryDate;
        this.mCardAddress = cardaddress;
        this.mcardNumEncrypted = cardnumEncrypted;
        this.mEncryptedCVV2 = encryptedCVV2;
        this.mInvoice = invoice;
        this.mTotalAmount = totalamount;

    }

    /**
     * Returns as soon as the request is queued, and the outcome arrives later through the
     * listeners built below. The null request JSON leaves the body entirely to getBody, and url is
     * trimmed before use.
     */
    public void requestPaymentCardInHand(String url) {

        // The application's one request queue is used.
        RequestQueue queue = CommuncationHelper.getRequestQueue();

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, url.trim(), null, createListingSuccessListener(), createListingErrorListener()) {


            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                // Read from the enclosing instance when Volley builds the headers, and sent with
                // the Bearer scheme in front.
                String auth = "Bearer " + PaymentCIHServiceHandlerPayment.this.mAuthtoken;
                headers.put("Authorization", auth);

                return headers;
            }


            @Override
            public byte[] getBody() {

                // Read each time the body is built, so CompanyId, MerchantId and RitaId hold the
                // values stored at send time, not at construction.
                CSIPreferences prefs = new CSIPreferences(App.context);

                JSONObject jsonObject = new JSONObject();
                try {

                    jsonObject.put("CardExpireDate", mCardExpiryDate);
                    jsonObject.put("CompanyId", prefs.getString("company"));
                    jsonObject.put("HolderAddress", mCardAddress);
                    jsonObject.put("EncryptedCardNumber", mcardNumEncrypted);
                    // JSONObject.put with a null value removes the key, so the empty-string
                    // fallback keeps EncryptedCvv2 in the body when no CVV2 was given; any other
                    // null field is left out.
                    if(mEncryptedCVV2!=null) {
                        jsonObject.put("EncryptedCvv2", mEncryptedCVV2);
                    }
                    else {jsonObject.put("EncryptedCvv2", "");}
                    jsonObject.put("Invoice", mInvoice);
                    jsonObject.put("MerchantId", prefs.getString("merchantid"));
                    jsonObject.put("RitaId", prefs.getString("ritaid"));
                    jsonObject.put("TransactionAmount", mTotalAmount);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If a JSONException is thrown, the keys put before it are still sent.
                return jsonObject.toString().getBytes();
            }
        };
        // Timeout is 60 000 ms with no retry and a backoff multiplier of 1.0, so the POST is
        // sent only once.
        myReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 0, 1.0f));

        queue.add(myReq);

    }

    /**
     * The reply object is turned back into JSON text before it reaches onPaymentSuccess.
     */
    private Response.Listener<JSONObject> createListingSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                //Passing success response to activity using interface
                mPaymentServiceHandlerPayment.onPaymentSuccess(response.toString());
            }
        };
    }


    private Response.ErrorListener createListingErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only the error's toString text is passed on.
                mPaymentServiceHandlerPayment.onPaymentUnSuccess(error.toString());
            }
        };
    }





}
