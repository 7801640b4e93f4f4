/*
 * Sends one card-on-file payment as an authenticated JSON POST through Volley and reports the
 * outcome as text to an OnPaymentServiceHandlerPayment callback. The constructor only stores the
 * card, reference and amount values. requestPaymentCardOnFile builds a JsonObjectRequest whose
 * getHeaders and getBody overrides read those values at send time, taking CompanyId, MerchantId
 * and RitaId from CSIPreferences. Its two listeners forward either the reply JSON or the error
 * text.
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

public class PaymentCOFServiceHandlerPayment {

    /**
     * Must be set before a reply arrives, because both listeners call it directly.
     */
    OnPaymentServiceHandlerPayment mPaymentServiceHandlerPayment;
    private String mAuthtoken;
    private String mCardExpiryDate;
    private String mCardAddress;
    private String mcardZip;
    private String mSourceTable;
    /**
     * Put into the body as a JSON number rather than a string.
     */
    private int mReferenceID;
    private String mInvoice;
    private String mTotalAmount;
    private Context mcontext;
    private String mCardType;
    private String mCardNumber;



    /**
     * Card number and card type come last in the argument list but are sent as EncryptedCardNumber
     * and CardTypeCode. Nothing is sent until requestPaymentCardOnFile is called.
     */
    public PaymentCOFServiceHandlerPayment(OnPaymentServiceHandlerPayment paymentServiceHandler, String authtoken, Context context, String cardexpiryDate, String cardaddress, String cardzip,String sourcetable, int referenceid, String invoice, String totalamount,String cardnumber, String cardType)
    {

        this.mAuthtoken=authtoken;
        this.mPaymentServiceHandlerPayment=paymentServiceHandler;
        this.mcontext = context;
        this.mCardNumber = cardnumber;
        this.mCardExpiryDate=cardexpiryDate;
        this.mCardAddress=cardaddress;
        this.mcardZip=cardzip;
        this.mSourceTable = sourcetable;
        this.mReferenceID = referenceid;
        this.mInvoice=invoice;
        this.mTotalAmount=totalamount;
        this.mCardType = cardType;

    }

    /**
     * Trims url, queues the POST and returns at once; replies arrive through the listeners built
     * below. The null request JSON leaves the body to getBody.
     */
    public void requestPaymentCardOnFile(String url) {

        // The application's one request queue is used.
        RequestQueue queue = CommuncationHelper.getRequestQueue();

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, url.trim(), null, createListingSuccessListener(), createListingErrorListener()) {


            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                // Read from the enclosing instance when Volley asks for headers, and sent with the
                // Bearer scheme in front.
                String auth = "Bearer " + PaymentCOFServiceHandlerPayment.this.mAuthtoken;
                headers.put("Authorization", auth);

                return headers;
            }


            @Override
            public byte[] getBody() {

                // Read each time the body is built, so the identifiers match what is stored when
                // the request goes out.
                CSIPreferences prefs = new CSIPreferences(App.context);

                JSONObject jsonObject = new JSONObject();
                try {

                    // A null value makes JSONObject.put drop that key, so any missing field is
                    // left out of the body; there is no empty-string fallback here.
                    jsonObject.put("CardExpireDate", mCardExpiryDate);
                    jsonObject.put("CompanyId", prefs.getString("company"));
                    jsonObject.put("HolderAddress", mCardAddress);
                    jsonObject.put("HolderPostalCode", mcardZip);
                    jsonObject.put("Invoice", mInvoice);
                    jsonObject.put("MerchantId", prefs.getString("merchantid"));
                    jsonObject.put("ReferenceId", mReferenceID);
                    jsonObject.put("RitaId", prefs.getString("ritaid"));
                    jsonObject.put("SourceTable", mSourceTable);
                    jsonObject.put("TransactionAmount", mTotalAmount);
                    jsonObject.put("CardTypeCode", mCardType);
                    jsonObject.put("EncryptedCardNumber", mCardNumber);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Keys put before a JSONException are still sent.
                return jsonObject.toString().getBytes();
            }
        };
        // Timeout is 60 000 ms with no retry, so the POST is sent only once.
        myReq.setRetryPolicy(new DefaultRetryPolicy(1000*60, 0, 1.0f));

        queue.add(myReq);

    }

    /**
     * The reply object is serialized back to JSON text for onPaymentSuccess.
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

                // Only the error's toString text reaches the callback.
                mPaymentServiceHandlerPayment.onPaymentUnSuccess(error.toString());
            }
        };
    }


}
