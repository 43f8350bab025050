/*
 * Handles the roaming reply: a non-null body is parsed into RoamRSData, with an error message, a
 * result and a return message, and passed to an optional listener. Failures are logged under TAG
 * and forwarded with their code and message.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.LogUtils;

public class Bean_Roam_RS extends BaseRS {

    private final IRoamRSListener listener;

    public Bean_Roam_RS(Context context, IRoamRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onRoamFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        RoamRSData data = null;
        // A null response still reaches onRoamSuccess, with null data; malformed JSON throws from
        // fromJson before the listener runs.
        if (response != null){
            data = gson.fromJson(response, RoamRSData.class);
        }

        if(listener!=null){
            listener.onRoamSuccess(data);
        }
    }

    public interface IRoamRSListener {
        void onRoamFail(int returncode, String returnMsg);
        void onRoamSuccess(RoamRSData data);

    }

    /**
     * errmsg and returnmsg are separate fields filled from separate keys; each stays null when the
     * body omits it.
     */
    public class RoamRSData {
        private String errmsg;
        private String result;
        private String returnmsg;

        public String getErrmsg() {
            return errmsg;
        }

        public String getResult() {
            return result;
        }

        public String getReturnmsg() {
            return returnmsg;
        }

        public void setErrmsg(String errmsg){
            this.errmsg =  errmsg;
        }

        public void setResult(String result) {
            this.result =  result;
        }

        public void setReturnmsg(String returnmsg){
            this.returnmsg =  returnmsg;
        }
    }

}
