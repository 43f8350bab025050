/*
 * Parses a wfid reply, splits its comma-separated wfid string into an array and reports the result
 * to the listener. Unlike the other reply callbacks, malformed JSON is caught here and reported as
 * a failure with code -1.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

public class Bean_Wfid_RS extends BaseRS {
    private final IWfidRSListener listener;

    public interface IWfidRSListener {
        void onWfidSuccess(WfidRSData data);
        void onWfidFail(int errCode, String errMsg);
    }

    public Bean_Wfid_RS(Context context, IWfidRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errCode, String errMsg) {
        LogUtils.debug(TAG, errCode + " , " + errMsg);
        if (listener != null)
            listener.onWfidFail(errCode, errMsg);
    }

    @Override
    public void onServiceSuccess(String result) {
        WfidRSData resultBean = null;

        Gson gson;
        GsonBuilder gb = new GsonBuilder();
        gb.serializeNulls();
        gb.disableHtmlEscaping();
        gson = gb.create();
        // If gson.a throws E, the error is logged and the listener is called through onWfidFail.
        try {
            if (result != null) {
                resultBean = gson.fromJson(result, WfidRSData.class);
                // wfid arrives as a comma-separated list
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getWfid()))
                    resultBean.setWfidArrayList(resultBean.getWfid().split(","));
            }
        } catch (JsonSyntaxException e) {
            LogUtils.debug("Bean_Wfid_RS", "onServiceSuccess JsonSyntaxException= " + e);
            // A null exception message becomes the text "null" through String.valueOf.
            if (listener != null)
                listener.onWfidFail(-1, String.valueOf(e.getMessage()));
            // Returning here keeps onWfidSuccess from also running after the failure was reported.
            return;
        }

        if (listener != null) {
            // resultBean is null here when result was null, and wfidArrayList is null when wfid
            // was null or empty.
            listener.onWfidSuccess(resultBean);
        }
    }


    public class WfidRSData {
        private String wfid;
        /**
         * Filled only by onServiceSuccess from wfid: "a,b,c" gives three elements. split drops
         * trailing empty strings, so "a,b," gives ["a","b"], while "a,,b" keeps an empty middle
         * element.
         */
        private String[] wfidArrayList;

        public String getWfid() {
            return wfid;
        }

        public String[] getWfidArrayList() {
            return wfidArrayList;
        }

        public void setWfid(String wfid) {
            this.wfid = wfid;
        }

        public void setWfidArrayList(String[] wfidArrayList) {
            this.wfidArrayList = wfidArrayList;
        }
    }
}
