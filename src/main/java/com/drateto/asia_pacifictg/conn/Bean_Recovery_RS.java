/*
 * Parses a recovery response into RecoveryRSData, a result and a result message, and passes it or
 * a failure to the IRecoveryRSListener given at construction. BaseRS calls one of the two
 * onService methods; on failure the code and message are forwarded without logging, and delivery
 * is skipped when the listener is null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Bean_Recovery_RS extends BaseRS {

    private final IRecoveryRSListener listener;

    public interface IRecoveryRSListener {

        void onRecoverySuccess(RecoveryRSData result);

        void onRecoveryFail(int error, String message);

    }

    public Bean_Recovery_RS(Context context, IRecoveryRSListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Filled by name from the JSON keys result and resultmsg, both kept as Strings, so comparing a
     * result code means comparing text.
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

        public void setResult(String result) {
            this.result = result;
        }

        public void setResultmsg(String resultmsg) {
            this.resultmsg = resultmsg;
        }

    }

    @Override
    public void onServiceFail(int error, String message) {
        // Forwards the code and message as received, without logging them first.
        if (this.listener != null) {
            listener.onRecoveryFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        // Stays null when the result is null, so onRecoverySuccess can be handed null.
        RecoveryRSData data = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson jsonConverter = gsonBuilder.create();
        if (result != null) {
            // Gson returns null for an empty string and throws on malformed JSON, which skips the
            // listener call.
            data = jsonConverter.fromJson(result, RecoveryRSData.class);
        }
        if (this.listener != null) {
            listener.onRecoverySuccess(data);
        }
    }

}
