/*
 * Relays the outcome of an SMS-send service call from BaseRS to an ISendSMSRSListener: failures
 * are logged under TAG and forwarded with their code and message, while a success passes the raw
 * response string on unparsed. A null listener makes both callbacks no-ops apart from the failure
 * log.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import logging.LogUtils;

public class Bean_SendSMS_RS extends BaseRS {

    private final ISendSMSRSListener listener;
    public Bean_SendSMS_RS(Context context,ISendSMSRSListener
            listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int resultCode, String resultMsg) {
        LogUtils.log(TAG,resultCode + " , "+ resultMsg);
        if(listener != null){
            listener.onSendSMSFail(resultCode,resultMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        if(listener != null){
            listener.onSendSMSSuccess(response);
        }
    }


    public interface ISendSMSRSListener {
        void onSendSMSFail(int resultCode, String resultMsg);
        void onSendSMSSuccess(String response);
    }

}
