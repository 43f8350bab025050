/*
 * Handles the network-traffic reply: Gson parses the body into NetworkTrafficRSData, whose one
 * field is a nested networktraffic object with an initial amount, a total amount and a total
 * quota, and an optional listener receives it. Failures are logged under TAG and forwarded
 * unchanged.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.LogUtils;

public class Bean_NetworkTraffic_RS extends  BaseRS{
    private final INetworkTrafficRSListener listener;

    public Bean_NetworkTraffic_RS(Context context, INetworkTrafficRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onNetworkTrafficFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        NetworkTrafficRSData data = null;
        // A null response gives the listener null data; a body without a networktraffic object
        // gives non-null data whose getNetworktraffic() is null, so both levels need checking.
        if (response != null){
            data = gson.fromJson(response, NetworkTrafficRSData.class);
        }

        if(listener!=null){
            listener.onNetworkTrafficSuccess(data);
        }
    }

    public interface INetworkTrafficRSListener  {
        void onNetworkTrafficFail(int returncode, String returnMsg);
        void onNetworkTrafficSuccess(NetworkTrafficRSData data);

    }

    public class NetworkTrafficRSData {
        public NetworkTrafficRSData(){

        }

        /**
         * Field and type both carry the name networktraffic; the accessors spell the type as
         * NetworkTrafficRSData.networktraffic, which names the same nested class.
         */
        private networktraffic networktraffic;


        public NetworkTrafficRSData.networktraffic getNetworktraffic() {
            return networktraffic;
        }

        public void setNetworktraffic(NetworkTrafficRSData.networktraffic networktraffic) {
            this.networktraffic = networktraffic;
        }


        public class networktraffic{
            /**
             * All three amounts are Strings, so any arithmetic on them needs parsing, and a key
             * missing from the body leaves its field null.
             */
            private String tginitialamount;
            private String totalamount;
            private String totalquota;

            public networktraffic(){

            }

            public String getTginitialamount() {
                return tginitialamount;
            }

            public String getTotalamount() {
                return totalamount;
            }

            public String getTotalquota() {
                return totalquota;
            }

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
    }
}
