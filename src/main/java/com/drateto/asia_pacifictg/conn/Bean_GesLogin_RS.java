/*
 * Handles the login reply that carries extra account attributes. Gson maps the text to a
 * GesLoginRSData, which goes to an IGesLoginRSListener, while failures are logged and passed on
 * with their code and message. GesLoginRSData holds the access token, isXRole, network type,
 * payment type and result, all as strings.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

public class Bean_GesLogin_RS extends BaseRS
{
    /**
     * 登入回應支援類別
     */
    public interface IGesLoginRSListener
    {
        /**
         * 連線成功的動作。
         */
        public void onGesLoginSuccess(Bean_GesLogin_RS.GesLoginRSData rsdata);

        /**
         * 連線失敗的動作。
         */
        public void onGesLoginFail(int errorCode, String errorMessage);
    }

    // 回應事件處理
    private final IGesLoginRSListener listener;

    public Bean_GesLogin_RS(Context context, Bean_GesLogin_RS.IGesLoginRSListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errorCode, String errorMessage)
    {
        LogUtils.debug(TAG, String.format("%s , %s", errorCode, errorMessage));

        if (listener != null)
        {
            listener.onGesLoginFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onServiceSuccess(String json)
    {
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();

        Gson gs = builder.create();

        // Stays null when json is null, so onGesLoginSuccess can receive null.
        Bean_GesLogin_RS.GesLoginRSData rsData = null;

        if (json != null)
        {
            // Gson matches keys to field names case-sensitively, so the reply needs accesstoken,
            // isXRole, networktype, paymenttype and result; a key spelled isxrole would leave
            // isXRole null. Malformed JSON makes fromJson throw, and the listener is not called.
            rsData = gs.fromJson(json, Bean_GesLogin_RS.GesLoginRSData.class);
        }

        if (listener != null)
        {
            listener.onGesLoginSuccess(rsData);
        }
    }

    /**
     * 登入成功的回應類別。
     *
     */
    public class GesLoginRSData
    {
        /**
         * None of these values is checked here; result is passed on as text and the caller decides
         * what counts as a successful login.
         */
        private String accesstoken;
        private String isXRole;
        private String networktype;
        private String paymenttype;
        private String result;

        public String getAccesstoken()
        {
            return accesstoken;
        }

        public String getIsXRole()
        {
            return isXRole;
        }

        public String getNetworktype()
        {
            return networktype;
        }

        public String getPaymenttype()
        {
            return paymenttype;
        }

        public String getResult()
        {
            return result;
        }

        public void setAccesstoken(String accesstoken)
        {
            this.accesstoken = accesstoken;
        }

        public void setIsXRole(String isXRole)
        {
            this.isXRole = isXRole;
        }

        public void setNetworktype(String networktype)
        {
            this.networktype = networktype;
        }

        public void setPaymenttype(String paymenttype)
        {
            this.paymenttype = paymenttype;
        }

        public void setResult(String result)
        {
            this.result = result;
        }
    }
}
