/*
 * Parses a second SMS-step response into SendSMS2RSData, a result and a user token, and passes it
 * or a failure to the ISendSMS2RSListener given at construction. BaseRS calls one of the onService
 * methods, and each skips delivery when the listener is null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Bean_SendSMS2_RS extends BaseRS {

    private final ISendSMS2RSListener listener;

    public interface ISendSMS2RSListener {

        void onSendSMS2Success(SendSMS2RSData result);

        void onSendSMS2Fail(int error, String message);

    }

    public Bean_SendSMS2_RS(Context context, ISendSMS2RSListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Filled from the JSON keys result and usertoken. usertoken is null whenever the response
     * omits that key, so callers must check it before storing or sending it.
     */
    public class SendSMS2RSData {

        private String result;

        private String usertoken;

        public String getResult() {
            return result;
        }

        public String getUsertoken() {
            return usertoken;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
        }
    }

    @Override
    public void onServiceFail(int error, String message) {
        // Logs as "code , message" before forwarding to onSendSMS2Fail.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onSendSMS2Fail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        // Stays null for a null result, so onSendSMS2Success may receive null.
        SendSMS2RSData data = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson jsonConverter = gsonBuilder.create();
        if (result != null) {
            // Gson returns null for an empty string and throws on malformed JSON, which skips the
            // listener call.
            data = jsonConverter.fromJson(result, SendSMS2RSData.class);
        }
        if (this.listener != null) {
            listener.onSendSMS2Success(data);
        }
    }

}
