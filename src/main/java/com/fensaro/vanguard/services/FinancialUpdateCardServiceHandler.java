package com.fensaro.vanguard.services;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.callbacks.OnPaymentServiceHandlerPayment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.fensaro.vanguard.comm.CommuncationHelper;

/**
 * <p>
 * FinancialUpdateCardServiceHandler.
 * </p>
 */
public class FinancialUpdateCardServiceHandler {

    /**
     * Callback that receives the token or error text; it must be set before a request completes,
     * since both listeners call it without a null check.
     */
    OnPaymentServiceHandlerPayment mPaymentServiceHandlerPayment;
    private Context mContext;
    private String mAuthtoken;
    private String mCardNumEncrypted;
    private String mMaskedCard;
    private String mSourceTable;

    /**
     * <p>
     * FinancialUpdateCardServiceHandler.
     * </p>
     *
     * @param paymentHandler_Payment the payment handler_payment
     * @param auth_token             the auth_token
     * @param context                the context
     * @param cardNumEncrypted       the card num encrypted
     * @param maskedCard             the masked card
     * @param sourceTable            the source table
     */
    public FinancialUpdateCardServiceHandler(OnPaymentServiceHandlerPayment paymentHandler_Payment, String auth_token, Context context, String cardNumEncrypted, String maskedCard, String sourceTable) {
        mAuthtoken = auth_token;
        mPaymentServiceHandlerPayment = paymentHandler_Payment;
        mContext = context;
        mCardNumEncrypted = cardNumEncrypted;
        mMaskedCard = maskedCard;
        mSourceTable = sourceTable;
    }

    /**
     * <p>
     * Posts the encrypted card update as a JSON request.
     * </p>
     *
     * @param url Url of which the request is carried out.
     */
    public void requestPaymentCardInHand(final String url) {

        // The application's one request queue is used.
        RequestQueue queue = CommuncationHelper.getRequestQueue();

        // The null JSON body is ignored because getBody is overridden below; the url is trimmed so
        // stray whitespace never reaches Volley.
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                url.trim(), null, createListingSuccessListener(),
                createListingErrorListener()) {

            /**
             * <p>
             * callback before making a request
             * </p>
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                // The token is sent as given after the "bearer " prefix, so a null token produces
                // the literal header value "bearer null".
                String auth = "bearer " + mAuthtoken;
                headers.put("Authorization", auth);
                return headers;
            }

            @Override
            public byte[] getBody() {
                // The company id comes from stored preferences at the moment the body is built,
                // not when this handler was constructed.
                CSIPreferences prefs = new CSIPreferences(App.context);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CcRsa", mCardNumEncrypted);
                    jsonObject.put("CompanyId", prefs.getString("company"));
                    jsonObject.put("MaskedCard", mMaskedCard);
                    jsonObject.put("SourceTable", mSourceTable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getBytes without a charset uses the platform default encoding.
                return jsonObject.toString().getBytes();
            }
        };
        // Sixty second timeout with one retry and a backoff multiplier of 1.0, so the retry also
        // waits sixty seconds.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        queue.add(myReq);
    }

    /**
     * <p>
     * This method is called as the listener is provided in response to a successful JsonRequest.
     * </p>
     */
    private Response.Listener<JSONObject> createListingSuccessListener() {
        return new Response.Listener<JSONObject>() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void onResponse(JSONObject response) {

                // Stays null until the "Token" field is read; a missing field or unparsable reply
                // is reported through onPaymentUnSuccess instead.
                String token_Guid = null;
                try {
                    JSONObject object = new JSONObject(response.toString());
                    token_Guid = object.getString("Token");

                } catch (JSONException e) {
                    e.printStackTrace();
                    mPaymentServiceHandlerPayment.onPaymentUnSuccess(e.toString());
                    return;
                }


                mPaymentServiceHandlerPayment.onPaymentSuccess(token_Guid);
            }

        };
    }

    /**
     * <p>
     * This method is called as the listener is provided in response to an unsuccessful JsonRequest.
     * </p>
     */
    private Response.ErrorListener createListingErrorListener() {
        return new Response.ErrorListener() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure text is the VolleyError's toString, not a server message.
                mPaymentServiceHandlerPayment.onPaymentUnSuccess(error.toString());
            }
        };
    }

}
