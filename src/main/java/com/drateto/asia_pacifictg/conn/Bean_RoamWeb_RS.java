/*
 * Parses a roaming-web response into RoamWebRSData, a return code, a return message and a URL, and
 * hands it to the IRoamWebRsListener given at construction. Failures from BaseRS are forwarded
 * directly; on success, any exception from parsing or from the listener itself is caught and only
 * logged.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Bean_RoamWeb_RS extends BaseRS {

    /**
     * Has no setters; Gson writes the private fields directly by reflection.
     */
    public class RoamWebRSData {

        @SerializedName("returncode")
        private String returnCode;

        @SerializedName("returnmsg")
        private String returnMsg;

        @SerializedName("url")
        private String url;


        public String getReturnCode() {
            return returnCode;
        }

        public String getReturnMsg() {
            return returnMsg;
        }


        public String getUrl() {
            return url;
        }

    }

    private IRoamWebRsListener iRoamWebRsListener;

    public interface IRoamWebRsListener {

        void onRoamWebSuccess(RoamWebRSData data);

        void onRoamWebFail(int error, String message);
    }

    public Bean_RoamWeb_RS(Context context, IRoamWebRsListener iRoamWebRsListener) {
        super(context);
        this.iRoamWebRsListener = iRoamWebRsListener;
    }

    @Override
    public void onServiceFail(int error, String message) {
        iRoamWebRsListener.onRoamWebFail(error, message);
    }

    @Override
    public void onServiceSuccess(String result) {
        // If parsing fails or onRoamWebSuccess throws, the exception is logged under TAG and the
        // listener receives neither a success nor a failure call.
        try {
            Gson fastGson = new Gson();
            RoamWebRSData data = fastGson.fromJson(result, RoamWebRSData.class);
            iRoamWebRsListener.onRoamWebSuccess(data);
        } catch (Exception ex) {
            LogUtils.debug(TAG, ex.toString());
        }
    }

}
