/*
 * Parses the banner service reply with Gson into a BannerRSData and passes it to an
 * IBannerRSListener; on failure it logs the code and message, then passes them on. Each banner
 * pairs an image URL with a content URL.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

import java.util.List;

public class Bean_Banner_RS extends BaseRS
{
    /**
     * 回應監聽器
     */
    public interface IBannerRSListener
    {
        /**
         * 連線成功的動作。
         */
        public void onBannerSuccess(Bean_Banner_RS.BannerRSData rsdata);

        /**
         * 連線失敗的動作。
         */
        public void onBannerFail(int errorCode, String errorMessage);
    }

    private final Bean_Banner_RS.IBannerRSListener listener;

    public Bean_Banner_RS(Context context, Bean_Banner_RS.IBannerRSListener listener)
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
            // Nothing is passed on without a listener, but the failure has already been logged
            // above.
            listener.onBannerFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onServiceSuccess(String json)
    {
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();

        Gson gs = builder.create();

        // Left null when json is null, in which case onBannerSuccess receives null.
        BannerRSData rsData = null;

        if (json != null)
        {
            // A malformed reply makes fromJson throw, so onBannerSuccess is not reached and the
            // exception leaves this method.
            rsData = gs.fromJson(json, Bean_Banner_RS.BannerRSData.class);
        }

        if (listener != null)
        {
            listener.onBannerSuccess(rsData);
        }
    }

    // 回應類別
    public class BannerRSData
    {

        /**
         * Gson matches the field name, so the JSON key is list, not bannerlist; e.g.
         * {"list":[{"imgurl":"a","contenturl":"b"}]} gives one Bannerlist whose getImgurl returns
         * a.
         */
        private List<Bannerlist> list;

        public List<Bannerlist> getBannerlist()
        {
            return list;
        }

        public void setBannerlist(List<Bannerlist> list)
        {
            this.list = list;
        }

        /**
         * Bannerlist
         */
        public class Bannerlist
        {
            private String contenturl;
            private String imgurl;

            public String getContenturl()
            {
                return contenturl;
            }

            public String getImgurl()
            {
                return imgurl;
            }

            public void setContenturl(String contenturl)
            {
                this.contenturl = contenturl;
            }

            public void setImgurl(String imgurl)
            {
                this.imgurl = imgurl;
            }
        }

    }

}
