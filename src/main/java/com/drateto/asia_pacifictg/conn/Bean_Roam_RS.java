/*
 * Parses a roaming response into RoamRSData, a result plus two message strings, and passes it or a
 * failure to the IRoamRSListener given at construction. BaseRS calls one onService method per
 * response, and each skips delivery when the listener is null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Bean_Roam_RS extends BaseRS {

    private final IRoamRSListener listener;

    public interface IRoamRSListener {

        void onRoamSuccess(RoamRSData result);

        void onRoamFail(int error, String message);

    }

    public Bean_Roam_RS(Context context, IRoamRSListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Fields map by name to the JSON keys result, errmsg and returnmsg; any of them may be null
     * when the response omits that key.
     */
    public class RoamRSData {

        private String result;

        private String errmsg;

        private String returnmsg;

        public String getResult() {
            return result;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public String getReturnmsg() {
            return returnmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setReturnmsg(String returnmsg) {
            this.returnmsg = returnmsg;
        }

    }

    @Override
    public void onServiceFail(int error, String message) {
        // Logs as "code , message", then forwards the pair unchanged.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onRoamFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        // Left null when result is null, in which case onRoamSuccess receives null.
        RoamRSData data = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson jsonConverter = gsonBuilder.create();
        if (result != null) {
            // Gson yields null for an empty string and throws on malformed JSON before the
            // listener is reached.
            data = jsonConverter.fromJson(result, RoamRSData.class);
        }
        if (this.listener != null) {
            listener.onRoamSuccess(data);
        }
    }

}
