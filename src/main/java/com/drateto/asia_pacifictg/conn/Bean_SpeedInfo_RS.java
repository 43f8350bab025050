/*
 * Turns a speed-info service reply into a SpeedInfoRSData object and passes it to the listener
 * given at construction, or passes on the error code and message of a failed call. Both overridden
 * BaseRS callbacks log or parse first, then forward to the listener only when it is not null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

public class Bean_SpeedInfo_RS extends BaseRS {
    /**
     * Set once in the constructor and may be null.
     */
    private final ISpeedInfoRSListener listener;

    public interface ISpeedInfoRSListener {
        void onSpeedInfoSuccess(SpeedInfoRSData data);
        void onSpeedInfoFail(int errCode, String errMsg);
    }

    public Bean_SpeedInfo_RS(Context context, ISpeedInfoRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errCode, String errMsg) {
        LogUtils.debug(TAG, errCode + " , " + errMsg);
        if (listener != null)
            listener.onSpeedInfoFail(errCode, errMsg);
    }

    @Override
    public void onServiceSuccess(String result) {
        // Stays null when result is null, so onSpeedInfoSuccess can receive null.
        SpeedInfoRSData resultBean = null;

        Gson gson;
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        // A fresh Gson is built for each reply, and fromJson fills fields by matching JSON keys to
        // field names such as returncode.
        gson = gb.create();
        if (result != null)
            resultBean = gson.fromJson(result, SpeedInfoRSData.class);

        if (listener != null) {
            listener.onSpeedInfoSuccess(resultBean);
        }
    }


    /**
     * This is a non-static inner class, so code other than the parser needs an enclosing
     * Bean_SpeedInfo_RS instance to create one with new.
     */
    public class SpeedInfoRSData {
        private String domain;
        private String returncode;
        private String returnmsg;
        private String timeout;
        private String dkval;
        private String ukval;

        public String getDomain() {
            return domain;
        }

        public String getReturncode() {
            return returncode;
        }

        public String getReturnmsg() {
            return returnmsg;
        }

        public String getTimeout() {
            return timeout;
        }

        public String getDkval() {
            return dkval;
        }

        public String getUkval() {
            return ukval;
        }

        public void setDkval(String dkval) {
            this.dkval = dkval;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setReturncode(String returncode) {
            this.returncode = returncode;
        }

        public void setReturnmsg(String returnmsg) {
            this.returnmsg = returnmsg;
        }

        public void setTimeout(String timeout) {
            this.timeout = timeout;
        }

        public void setUkval(String ukval) {
            this.ukval = ukval;
        }
    }
}
