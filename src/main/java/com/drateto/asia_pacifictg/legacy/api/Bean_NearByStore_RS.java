/*
 * Handles the nearby-store reply: Gson parses the body into NearByStoreRSData, a list of
 * NearByStorelist entries, and an optional listener receives it, while failures are logged and
 * forwarded. Each entry describes one store with distance, address, coordinates, name, phone,
 * opening hours and type, all kept as strings. The entry class is an inner class of the data
 * class, which is itself an inner class of the handler.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import util.LogUtils;

public class Bean_NearByStore_RS extends  BaseRS {
    private final INearByStoreRSListener listener;

    public Bean_NearByStore_RS(Context context, INearByStoreRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onNearByStoreFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        NearByStoreRSData data = null;
        // A null response yields null data for the listener; malformed JSON throws from fromJson
        // before the listener runs.
        if (response != null){
            data = gson.fromJson(response, NearByStoreRSData.class);
        }

        if(listener!=null){
            listener.onNearByStoreSuccess(data);
        }

    }

    public interface INearByStoreRSListener  {
        void onNearByStoreFail(int returncode, String returnMsg);
        void onNearByStoreSuccess(NearByStoreRSData data);

    }

    public class NearByStoreRSData {
        /**
         * Null when the body has no itemlist key and empty for an empty array, so callers should
         * check both before iterating.
         */
        private List<NearByStorelist> itemlist;

        public List<NearByStorelist> getItemlist() {
            return itemlist;
        }

        public void setItemlist(List<NearByStorelist> itemlist){
            this.itemlist =  itemlist;
        }

        public class NearByStorelist {
            /**
             * distance arrives as text, so sorting stores by it needs parsing first; compared as
             * strings, "10" sorts before "9".
             */
            private String distance;
            private String fulladdress;
            /**
             * latitude and longitude are strings too, so any map or distance work must parse them,
             * for example with Double.parseDouble, and handle a null or non-numeric value.
             */
            private String latitude;
            private String longitude;
            private String name;
            private String phone;
            private String storehours;
            private String type;

            public String getDistance() {
                return distance;
            }

            public String getFulladdress() {
                return fulladdress;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getStorehours() {
                return storehours;
            }

            public String getType() {
                return type;
            }

            public void setDistance(String distance){
                this.distance =  distance;
            }
            public void setFulladdress(String fulladdress){
                this.fulladdress =  fulladdress;
            }
            public void setLatitude(String latitude){
                this.latitude =  latitude;
            }
            public void setLongitude(String longitude){
                this.longitude =  longitude;
            }
            public void setName(String name){
                this.name =  name;
            }
            public void setPhone(String phone){
                this.phone =  phone;
            }
            public void setStorehours(String storehours){
                this.storehours =  storehours;
            }
            public void setType(String type){
                this.type =  type;
            }
        }
    }
}
