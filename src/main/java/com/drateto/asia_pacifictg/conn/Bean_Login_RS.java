/*
 * Handles the plain login reply. Gson turns the text into a LoginRSData with an access token and a
 * result string, which goes to an ILoginRSListener; failures are logged and passed on with their
 * code and message. The flow is the same as in Bean_GesLogin_RS, with fewer fields.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

public class Bean_Login_RS extends BaseRS
{
    /**
     * 登入回應支援類別
     */
    public interface ILoginRSListener
    {
        /**
         * 連線成功的動作。
         */
        public void onLoginSuccess(Bean_Login_RS.LoginRSData rsdata);

        /**
         * 連線失敗的動作。
         */
        public void onLoginFail(int errorCode, String errorMessage);
    }

    // 回應事件處理
    private final ILoginRSListener listener;

    public Bean_Login_RS(Context context, Bean_Login_RS.ILoginRSListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errorCode, String errorMessage)
    {
        // Logged even if no listener is set.
        LogUtils.debug(TAG, String.format("%s , %s", errorCode, errorMessage));

        if (listener != null)
        {
            listener.onLoginFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onServiceSuccess(String json)
    {
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();

        Gson gs = builder.create();

        // Passed on as null when json is null.
        Bean_Login_RS.LoginRSData rsData = null;

        if (json != null)
        {
            // Reads the keys accesstoken and result: {"accesstoken":"t","result":"0"} gives
            // getAccesstoken t and getResult 0, and extra keys are ignored. Malformed JSON makes
            // fromJson throw before the listener runs.
            rsData = gs.fromJson(json, Bean_Login_RS.LoginRSData.class);
        }

        if (listener != null)
        {
            listener.onLoginSuccess(rsData);
        }
    }

    /**
     * 登入成功的回應類別。
     *
     */
    public class LoginRSData
    {
        private String accesstoken;
        private String result;

        public String getAccesstoken()
        {
            return accesstoken;
        }

        public String getResult()
        {
            return result;
        }

        public void setAccesstoken(String accesstoken)
        {
            this.accesstoken = accesstoken;
        }

        public void setResult(String result)
        {
            this.result = result;
        }
    }
}
