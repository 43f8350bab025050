/*
 * Handles the SendSMS2 reply: a non-null body is parsed into SendSMS2RSData, a result and a user
 * token, and passed to an optional listener, while failures are logged under TAG and forwarded.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.LogUtils;

public class Bean_SendSMS2_RS extends BaseRS {

    private final ISendSMS2RSListener listener;

    public Bean_SendSMS2_RS(Context context, ISendSMS2RSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onSendSMS2Fail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        SendSMS2RSData data = null;
        // A null response means null data in onSendSMS2Success, so the listener cannot assume a
        // usertoken; malformed JSON throws from fromJson instead.
        if (response != null){
            data = gson.fromJson(response, SendSMS2RSData.class);
        }

        if(listener!=null){
            listener.onSendSMS2Success(data);
        }
    }

    public interface ISendSMS2RSListener {
        void onSendSMS2Fail(int returncode, String returnMsg);
        void onSendSMS2Success(SendSMS2RSData data);
    }

    /**
     * usertoken stays null whenever the body omits it, even though the call itself succeeded.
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
            this.result =  result;
        }

        public void setUsertoken(String usertoken){
            this.usertoken =  usertoken;
        }
    }
}
