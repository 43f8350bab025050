/*
 * Handles the login reply: a non-null body is parsed into LoginRSData, an access token plus a
 * result string, and handed to an optional listener; failures are logged and forwarded with their
 * code and message.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.LogUtils;

public class Bean_Login_RS extends  BaseRS {
    private final ILoginRSListener listener;

    public Bean_Login_RS(Context context, ILoginRSListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The first argument is named resultcode here but is the same code the listener receives as
     * returncode.
     */
    @Override
    public void onServiceFail(int resultcode, String returnMsg) {
        LogUtils.log(TAG, resultcode + " , " + returnMsg);
        if(listener!=null){
            listener.onLoginFail(resultcode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        LoginRSData data = null;
        if (response != null){
            data = gson.fromJson(response, LoginRSData.class);
        }

        if(listener!=null){
            listener.onLoginSuccess(data);
        }

    }

    public interface ILoginRSListener  {
        void onLoginFail(int returncode, String returnMsg);
        void onLoginSuccess(LoginRSData data);

    }

    public class LoginRSData {
        private String accesstoken;
        private String result;
        public String getAccesstoken() {
            return accesstoken;
        }

        public String getResult() {
            return result;
        }

        /**
         * The parameter name resurl has no effect; the value is stored as the access token.
         */
        public void setAccesstoken(String resurl){
            this.accesstoken =  resurl;
        }

        public void setResult(String result){
            this.result =  result;
        }

    }


}
