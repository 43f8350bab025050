/*
 * Forwards an SMS-send response to the ISendSMSRSListener given at construction without parsing
 * it: success passes the raw string, and failure logs then forwards the code and message.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

public class Bean_SendSMS_RS extends BaseRS {

    private final ISendSMSRSListener listener;

    public interface ISendSMSRSListener {

        void onSendSMSSuccess(String result);

        void onSendSMSFail(int error, String message);

    }

    public Bean_SendSMS_RS(Context context, ISendSMSRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int error, String message) {
        // Logs as "code , message" first, then calls onSendSMSFail with the same values.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onSendSMSFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        if (this.listener != null) {
            // Passes the raw response, which may be null, for the listener to interpret.
            listener.onSendSMSSuccess(result);
        }
    }

}
