/*
 * Handles the recovery reply: a non-null body is parsed into RecoveryRSData, a result with a
 * result message, and handed to an optional listener. Failures are forwarded without being logged.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Bean_Recovery_RS extends BaseRS {

    private final IRecoveryRSListener listener;

    public Bean_Recovery_RS(Context context, IRecoveryRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        if(listener!=null){
            listener.onRecoveryFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        RecoveryRSData data = null;
        // With a null response onRecoverySuccess still runs with null data; malformed JSON throws
        // from fromJson and the listener is never told.
        if (response != null){
            data = gson.fromJson(response, RecoveryRSData.class);
        }

        if(listener!=null){
            listener.onRecoverySuccess(data);
        }
    }

    public interface IRecoveryRSListener {
        void onRecoveryFail(int returncode, String returnMsg);
        void onRecoverySuccess(RecoveryRSData data);

    }

    /**
     * Both fields are null when the body lacks them; Gson fills them by reflection, so the setters
     * are not needed for parsing.
     */
    public class RecoveryRSData {
        private String result;
        private String resultmsg;

        public String getResult() {
            return result;
        }
        public String getResultmsg() {
            return resultmsg;
        }
        public void setResult(String result){
            this.result =  result;
        }
        public void setResultmsg(String resultmsg){
            this.resultmsg =  resultmsg;
        }
    }

}
