/*
 * Turns the advertisement service reply into an AdvertisementRSData and hands it to an
 * IAdvertisementRSListener. The HTTP layer calls onServiceSuccess with the response text or
 * onServiceFail with a code and a message. Success is parsed with Gson and failure is logged;
 * either result is passed on only when a listener was supplied. AdvertisementRSData holds the list
 * of ads, each with a title, an image and a URL.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

import java.util.List;

public class Bean_Advertisement_RS extends BaseRS
{
    /**
     * 回應監聽器
     */
    public interface IAdvertisementRSListener
    {
        /**
         * 連線成功的動作。
         */
        public void onAdvertisementSuccess(AdvertisementRSData rsdata);

        /**
         * 連線失敗的動作。
         */
        public void onAdvertisementFail(int errorCode, String errorMessage);
    }

    private final IAdvertisementRSListener listener;

    public Bean_Advertisement_RS(Context context, IAdvertisementRSListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errorCode, String errorMessage)
    {
        // Logged even when no listener is set.
        LogUtils.debug(TAG, String.format("%s , %s", errorCode, errorMessage));

        if (listener != null)
        {
            listener.onAdvertisementFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onServiceSuccess(String json)
    {
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();

        Gson gs = builder.create();

        // Stays null when json is null, so the listener then gets onAdvertisementSuccess(null) and
        // must check for it.
        AdvertisementRSData rsData = null;

        if (json != null)
        {
            // Gson fills fields by their Java names, so the reply needs the keys itemlist,
            // adtitle, image and url; e.g. {"itemlist":[{"adtitle":"A","image":"i","url":"u"}]}
            // yields one item. Malformed JSON makes fromJson throw, and the listener is not
            // called.
            rsData = gs.fromJson(json, AdvertisementRSData.class);
        }

        if (listener != null)
        {
            listener.onAdvertisementSuccess(rsData);
        }
    }

    // 回應類別
    public class AdvertisementRSData
    {

        private List<Advertisementlist> itemlist;

        public List<Advertisementlist> getItemlist()
        {
            return itemlist;
        }

        public void setItemlist(List<Advertisementlist> itemlist)
        {
            this.itemlist = itemlist;
        }

        /**
         * Advertisementlist
         */
        public class Advertisementlist
        {
            private String adtitle;
            private String image;
            private String url;

            public String getAdtitle()
            {
                return adtitle;
            }

            public String getImage()
            {
                return image;
            }

            public String getUrl()
            {
                return url;
            }

            public void setAdtitle(String adtitle)
            {
                this.adtitle = adtitle;
            }

            public void setImage(String image)
            {
                this.image = image;
            }

            public void setUrl(String url)
            {
                this.url = url;
            }
        }

    }
}
