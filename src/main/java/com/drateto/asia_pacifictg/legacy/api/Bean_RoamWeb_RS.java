/*
 * Handles the roaming-web reply with a default Gson instance: the body becomes RoamWebRSData with
 * a return code, message and URL, each bound to its JSON key by @SerializedName. The listener must
 * be non-null, since both callbacks call it directly, and on success a parse or listener exception
 * is caught and only logged.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import util.LogUtils;

public class Bean_RoamWeb_RS extends BaseRS {

    public Bean_RoamWeb_RS(Context context, IRoamWebRsListener listener) {
        super(context);
        this.listener = listener;
    }
    private IRoamWebRsListener listener;


    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        listener.onRoamWebFail(returncode,returnMsg);
    }

    @Override
    public void onServiceSuccess(String response) {
        try {
            // Any exception here, from parsing or from inside onRoamWebSuccess, is logged and
            // dropped, so a malformed body produces no callback at all; a null response reaches
            // the listener as null data.
            listener.onRoamWebSuccess(new Gson().fromJson(response, Bean_RoamWeb_RS.RoamWebRSData.class));
        } catch (Exception e) {
            LogUtils.log(TAG,e.toString());
        }
    }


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
    public interface IRoamWebRsListener{
        void onRoamWebFail(int returncode, String returnMsg);
        void onRoamWebSuccess(RoamWebRSData data);
    }
}
