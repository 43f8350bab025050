/*
 * Parses the coupon service reply with Gson into a CuponRSData and hands it to an
 * ICuponRSListener; failures are logged and passed on with their code and message. CuponRSData
 * holds a list of Cuponlist entries. Each entry is a set of string fields: cmid, couid, couname,
 * starttime, endtime, exchange, image, memo and message.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

import java.util.List;

public class Bean_Cupon_RS extends BaseRS
{
    /**
     * 回應監聽器
     */
    public interface ICuponRSListener
    {
        /**
         * 連線成功的動作。
         */
        public void onCuponSuccess(Bean_Cupon_RS.CuponRSData rsdata);

        /**
         * 連線失敗的動作。
         */
        public void onCuponFail(int errorCode, String errorMessage);
    }

    private final Bean_Cupon_RS.ICuponRSListener listener;

    public Bean_Cupon_RS(Context context, Bean_Cupon_RS.ICuponRSListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errorCode, String errorMessage)
    {
        // Logged before the listener check, so failures show in the log even without a listener.
        LogUtils.debug(TAG, String.format("%s , %s", errorCode, errorMessage));

        if (listener != null)
        {
            listener.onCuponFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onServiceSuccess(String json)
    {
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();

        Gson gs = builder.create();

        // Remains null for a null json, and onCuponSuccess then receives null.
        Bean_Cupon_RS.CuponRSData rsData = null;

        if (json != null)
        {
            // Keys must match the field names: itemlist at the top, then cmid, couid, couname,
            // starttime, endtime, exchange, image, memo and message for each coupon. For example,
            // {"itemlist":[{"couid":"7","couname":"N"}]} gives one coupon whose other getters
            // return null. Invalid JSON makes fromJson throw and skips onCuponSuccess.
            rsData = gs.fromJson(json, Bean_Cupon_RS.CuponRSData.class);
        }

        if (listener != null)
        {
            // Called even when rsData is null.
            listener.onCuponSuccess(rsData);
        }
    }

    // 回應類別
    public class CuponRSData
    {

        /**
         * Null when the reply has no itemlist key; an empty JSON array gives an empty list.
         */
        private List<Cuponlist> itemlist;

        public List<Cuponlist> getItemlist()
        {
            return itemlist;
        }

        public void setItemlist(List<Cuponlist> itemlist)
        {
            this.itemlist = itemlist;
        }

        /**
         * Cuponlist
         */
        public class Cuponlist
        {
            /**
             * Every field is a String, so any number or date in the reply reaches callers as text
             * for them to parse.
             */
            private String cmid;
            private String couid;
            private String couname;
            /**
             * Kept as the reply's text; there is no date parsing here and no check that it falls
             * after starttime.
             */
            private String endtime;
            private String exchange;
            private String image;
            private String memo;
            private String message;
            private String starttime;

            public String getCmid()
            {
                return cmid;
            }

            public String getCouid()
            {
                return couid;
            }

            public String getCouname()
            {
                return couname;
            }

            public String getEndtime()
            {
                return endtime;
            }

            public String getExchange()
            {
                return exchange;
            }

            public String getImage()
            {
                return image;
            }

            public String getMemo()
            {
                return memo;
            }

            public String getMessage()
            {
                return message;
            }

            public String getStarttime()
            {
                return starttime;
            }

            public void setCmid(String cmid)
            {
                this.cmid = cmid;
            }

            public void setCouid(String couid)
            {
                this.couid = couid;
            }

            public void setCouname(String couname)
            {
                this.couname = couname;
            }

            public void setEndtime(String endtime)
            {
                this.endtime = endtime;
            }

            public void setExchange(String exchange)
            {
                this.exchange = exchange;
            }

            public void setImage(String image)
            {
                this.image = image;
            }

            public void setMemo(String memo)
            {
                this.memo = memo;
            }

            public void setMessage(String message)
            {
                this.message = message;
            }

            public void setStarttime(String starttime)
            {
                this.starttime = starttime;
            }
        }
    }
}
