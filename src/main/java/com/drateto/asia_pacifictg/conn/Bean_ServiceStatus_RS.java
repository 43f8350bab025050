/*
 * Parses a service-status response into ServiceStatusRSData, a result and a result message, and
 * passes it or a failure to the IServiceStatusRSListener given at construction. BaseRS calls one
 * onService method per response; each skips delivery when the listener is null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Bean_ServiceStatus_RS extends BaseRS {

    private final IServiceStatusRSListener listener;

    public interface IServiceStatusRSListener {

        void onServiceStatusSuccess(ServiceStatusRSData result);

        void onServiceStatusFail(int error, String message);

    }

    public Bean_ServiceStatus_RS(Context context, IServiceStatusRSListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Filled by name from the JSON keys result and resultmsg as Strings; either may be null when
     * the response omits it.
     */
    public class ServiceStatusRSData {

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
        // Logs as "code , message", so 401 and "Unauthorized" gives "401 , Unauthorized", before
        // forwarding.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onServiceStatusFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        // Left null when result is null, so onServiceStatusSuccess can receive null.
        ServiceStatusRSData data = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson jsonConverter = gsonBuilder.create();
        if (result != null) {
            // Gson returns null for an empty string and throws on malformed JSON before the
            // listener is called.
            data = jsonConverter.fromJson(result, ServiceStatusRSData.class);
        }
        if (this.listener != null) {
            listener.onServiceStatusSuccess(data);
        }
    }

}
