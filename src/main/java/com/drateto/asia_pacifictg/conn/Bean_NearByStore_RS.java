/*
 * Parses a nearby-store response into NearByStoreRSData, a list of store records, and reports it
 * or a service failure to the INearByStoreRSListener given at construction. BaseRS drives the two
 * onService callbacks; each success builds a fresh Gson to parse, and delivery is skipped when the
 * listener is null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class Bean_NearByStore_RS extends BaseRS {

    /**
     * Set once in the constructor; a null listener means results are parsed or logged but never
     * delivered.
     */
    private final INearByStoreRSListener listener;

    public interface INearByStoreRSListener {

        void onNearByStoreSuccess(NearByStoreRSData result);

        void onNearByStoreFail(int error, String message);

    }

    public Bean_NearByStore_RS(Context context, INearByStoreRSListener listener) {
        super(context);
        this.listener = listener;
    }

    public class NearByStoreRSData {

        /**
         * Filled from the JSON key itemlist and left null when the response has no such key, so
         * getItemlist can return null and callers must check before iterating.
         */
        private List<NearByStorelist> itemlist;

        /**
         * Every field is kept as a String taken from the JSON key of the same name, including
         * latitude, longitude and distance. Turning them into numbers, for example
         * Double.parseDouble("25.03"), is left to callers and throws on blank or malformed text.
         */
        public class NearByStorelist {
            private String latitude;
            private String longitude;
            private String name;
            private String type;
            private String distance;
            private String fulladdress;
            private String phone;
            private String storehours;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getDistance() {
                return distance;
            }

            public String getFulladdress() {
                return fulladdress;
            }

            public String getPhone() {
                return phone;
            }

            public String getStorehours() {
                return storehours;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setFulladdress(String fulladdress) {
                this.fulladdress = fulladdress;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setStorehours(String storehours) {
                this.storehours = storehours;
            }
        }

        public List<NearByStorelist> getItemlist() {
            return itemlist;
        }

        public void setItemlist(List<NearByStorelist> itemlist) {
            this.itemlist = itemlist;
        }
    }

    @Override
    public void onServiceFail(int error, String message) {
        // Logs the pair as "code , message" before forwarding it unchanged to onNearByStoreFail.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onNearByStoreFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        // Remains null for a null result, so the success callback may be handed null.
        NearByStoreRSData data = null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson jsonConverter = gsonBuilder.create();
        // A null result skips parsing. Gson also returns null for an empty string, and malformed
        // JSON throws out of this method before the listener is reached.
        if (result != null) {
            data = jsonConverter.fromJson(result, NearByStoreRSData.class);
        }
        if (this.listener != null) {
            listener.onNearByStoreSuccess(data);
        }
    }

}
