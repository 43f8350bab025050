/*
 * Parses a network-traffic response into NetworkTrafficRSData, which wraps one networktraffic
 * object of three amounts, and hands it or a service failure to the INetworkTrafficRSListener
 * passed to the constructor. BaseRS calls onServiceSuccess or onServiceFail, and both skip
 * delivery when the listener is null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Bean_NetworkTraffic_RS extends BaseRS {

    private final INetworkTrafficRSListener listener;

    public interface INetworkTrafficRSListener {

        void onNetworkTrafficSuccess(NetworkTrafficRSData result);

        void onNetworkTrafficFail(int error, String message);

    }

    public Bean_NetworkTraffic_RS(Context context, INetworkTrafficRSListener listener) {
        super(context);
        this.listener = listener;
    }

    public class NetworkTrafficRSData {

        /**
         * Holds the single nested object read from the JSON key networktraffic; it is null when
         * the key is missing, so getNetworktraffic needs a null check.
         */
        private networktraffic networktraffic;

        /**
         * All three amounts arrive as Strings. Any arithmetic, such as setting totalamount against
         * totalquota, needs the caller to parse them first and to handle blank values.
         */
        public class networktraffic {

            private String tginitialamount;

            private String totalamount;

            private String totalquota;

            public String getTginitialamount() { return tginitialamount; }

            public String getTotalamount() { return totalamount; }

            public String getTotalquota() { return totalquota; }

            public void setTginitialamount(String tginitialamount) {
                this.tginitialamount = tginitialamount;
            }

            public void setTotalamount(String totalamount) {
                this.totalamount = totalamount;
            }

            public void setTotalquota(String totalquota) {
                this.totalquota = totalquota;
            }
        }

        public networktraffic getNetworktraffic() { return networktraffic; }

        public void setNetworktraffic(networktraffic networktraffic) {
            this.networktraffic = networktraffic;
        }
    }

    @Override
    public void onServiceFail(int error, String message) {
        // Logs as "code , message" and then forwards the same values to onNetworkTrafficFail.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onNetworkTrafficFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        // Left null when result is null, in which case onNetworkTrafficSuccess receives null.
        NetworkTrafficRSData data = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson jsonConverter = gsonBuilder.create();
        if (result != null) {
            // Gson returns null for an empty string and throws on malformed JSON, which stops the
            // listener from being called.
            data = jsonConverter.fromJson(result, NetworkTrafficRSData.class);
        }
        if (this.listener != null) {
            listener.onNetworkTrafficSuccess(data);
        }
    }

}
