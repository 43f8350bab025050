/*
 * Handles the GesLogin reply: Gson parses the body into GesLoginRSData, which carries a result, an
 * access token and the isadult, networktype, paymenttype and isXRole strings, and an optional
 * listener receives it. Failures are logged under TAG and forwarded unchanged.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.LogUtils;

public class Bean_GesLogin_RS extends BaseRS{

    private final IGesLoginRSListener listener;
    public Bean_GesLogin_RS(Context context, IGesLoginRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onGesLoginFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        GesLoginRSData data = null;
        // Only a non-null response is parsed; otherwise onGesLoginSuccess still runs with null
        // data, so a success callback does not guarantee a token.
        if (response != null){
            data = gson.fromJson(response, GesLoginRSData.class);
        }

        if(listener!=null){
            listener.onGesLoginSuccess(data);
        }
    }

    public interface IGesLoginRSListener  {
        void onGesLoginFail(int returncode, String returnMsg);
        void onGesLoginSuccess(GesLoginRSData data);

    }

    /**
     * Every value is kept as the String Gson parsed, with no conversion or validation; a key
     * missing from the body leaves its field null, so getAccesstoken can return null even after a
     * success callback.
     */
    public class GesLoginRSData {
        private String result;
        private String accesstoken;
        private String isadult;
        private String networktype;
        private String paymenttype;
        private String isXRole;


        public String getAccesstoken() {
            return accesstoken;
        }

        public String getIsXRole() {
            return isXRole;
        }

        public String getIsadult() {
            return isadult;
        }

        public String getNetworktype() {
            return networktype;
        }

        public String getPaymenttype() {
            return paymenttype;
        }

        public String getResult() {
            return result;
        }

        public void setAccesstoken(String token){
            this.accesstoken =  token;
        }

        public void setIsXRole(String isXRole){
            this.isXRole =  isXRole;
        }

        public void setIsadult(String isadult){
            this.isadult =  isadult;
        }

        public void setNetworktype(String networktype){
            this.networktype =  networktype;
        }

        public void setPaymenttype(String paymenttype){
            this.paymenttype = paymenttype;
        }

        public void setResult(String result){
            this.result =  result;
        }


    }
}
