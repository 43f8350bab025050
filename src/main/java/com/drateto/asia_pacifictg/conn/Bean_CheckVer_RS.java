/*
 * Handles the version-check reply. Gson maps the text to a CheckVerRSData holding the latest
 * version number, a URL and a version status, all as strings, and the result goes to an
 * ICheckVerRSListener. Failures are logged, then passed on with their code and message.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

/**
 * update版本的服務回應。
 */
public class Bean_CheckVer_RS extends BaseRS
{
    /**
     * update 版本回應支援類別
     */
    public interface ICheckVerRSListener
    {
        /**
         * 連線成功的動作。
         */
        public void onCheckVerSuccess(Bean_CheckVer_RS.CheckVerRSData rsdata);

        /**
         * 連線失敗的動作。
         */
        public void onCheckVerFail(int errorCode, String errorMessage);
    }

    // 回應事件處理
    private final ICheckVerRSListener listener;

    public Bean_CheckVer_RS(Context context, ICheckVerRSListener listener)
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
            listener.onCheckVerFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onServiceSuccess(String json)
    {
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();

        Gson gs = builder.create();

        // Passed on unchanged as null when json is null, so listeners must test rsdata before
        // reading it.
        Bean_CheckVer_RS.CheckVerRSData rsData = null;

        if (json != null)
        {
            // Fields are matched by name to the keys lastverno, url and verstatus; e.g.
            // {"lastverno":"2","verstatus":"1"} leaves url null. Invalid JSON makes fromJson throw
            // and skips the listener.
            rsData = gs.fromJson(json, Bean_CheckVer_RS.CheckVerRSData.class);
        }

        if (listener != null)
        {
            listener.onCheckVerSuccess(rsData);
        }
    }

    /**
     * 獲取update版本成功的回應類別。
     *
     */
    public class CheckVerRSData
    {
        /**
         * The version values are kept as text; nothing here compares them with the installed
         * version.
         */
        private String lastverno;
        private String url;
        private String verstatus;

        public String getLastverno()
        {
            return lastverno;
        }

        public String getUrl()
        {
            return url;
        }

        public String getVerstatus()
        {
            return verstatus;
        }

        public void setLastverno(String lastverno)
        {
            this.lastverno = lastverno;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public void setVerstatus(String verstatus)
        {
            this.verstatus = verstatus;
        }
    }
}
