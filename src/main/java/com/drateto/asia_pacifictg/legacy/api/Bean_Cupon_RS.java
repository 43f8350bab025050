/*
 * Handles a coupon-list reply: the body is parsed with Gson into CuponRSData, a list of Cuponlist
 * entries, and passed to an optional listener, while failures are logged and forwarded. Each
 * Cuponlist is Parcelable, so a coupon can be written to an Android Parcel and rebuilt through
 * CREATOR. Both data classes are static nested classes, so they can be created without a
 * Bean_Cupon_RS instance.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import util.LogUtils;

public class Bean_Cupon_RS extends BaseRS {

    private final ICuponRSListener listener;

    public Bean_Cupon_RS(Context context, ICuponRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onCuponFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        CuponRSData data = null;
        // A null response leaves data null for the listener; malformed JSON throws from fromJson
        // before the listener is reached.
        if (response != null){
            data = gson.fromJson(response, CuponRSData.class);
        }

        if(listener!=null){
            listener.onCuponSuccess(data);
        }
    }

    public interface ICuponRSListener {
        void onCuponFail(int returncode, String returnMsg);
        void onCuponSuccess(CuponRSData data);
    }

    public static class CuponRSData {

        /**
         * Null when the body has no itemlist key; an empty JSON array gives an empty list instead,
         * so callers must handle both.
         */
        private List<Cuponlist> itemlist;

        public List<Cuponlist> getItemlist() {
            return itemlist;
        }

        public void setItemlist(List<Cuponlist> itemlist) {
            this.itemlist = itemlist;
        }

        /**
         * Every field is a String as received, the start and end times included, so any date or
         * number handling is left to the caller.
         */
        public static class Cuponlist implements Parcelable {
            private String starttime;
            private String endtime;
            private String couname;
            private String couid;
            private String cmid;
            private String image;
            private String exchange;
            private String memo;
            private String message;

            /**
             * Reads the nine strings in exactly the order writeToParcel writes them: starttime,
             * endtime, couname, couid, cmid, image, exchange, memo, message. A Parcel carries no
             * field names, so reordering either side, or adding a field to only one of them,
             * shifts every later value into the wrong field.
             */
            protected Cuponlist(Parcel in) {
                starttime = in.readString();
                endtime = in.readString();
                couname = in.readString();
                couid = in.readString();
                cmid = in.readString();
                image = in.readString();
                exchange = in.readString();
                memo = in.readString();
                message = in.readString();
            }

            /**
             * Android's Parcelable contract needs this public static CREATOR; createFromParcel
             * delegates to the Parcel constructor and newArray only allocates an array of nulls of
             * the given size.
             */
            public static final Creator<Cuponlist> CREATOR = new Creator<Cuponlist>() {
                @Override
                public Cuponlist createFromParcel(Parcel in) {
                    return new Cuponlist(in);
                }

                @Override
                public Cuponlist[] newArray(int size) {
                    return new Cuponlist[size];
                }
            };

            public String getCmid() {
                return cmid;
            }

            public String getCouid() {
                return couid;
            }

            public String getCouname() {
                return couname;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getExchange() {
                return exchange;
            }

            public String getImage() {
                return image;
            }

            public String getMemo() {
                return memo;
            }

            public String getMessage() {
                return message;
            }

            public String getStarttime() {
                return starttime;
            }

            /**
             * No-argument constructor for plain construction; Gson also uses it when it builds
             * each list entry during parsing.
             */
            public Cuponlist() {

            }

            public void setCmid(String cmid) {
                this.cmid = cmid;
            }

            public void setCouid(String couid) {
                this.couid = couid;
            }

            public void setCouname(String couname) {
                this.couname = couname;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public void setExchange(String exchange) {
                this.exchange = exchange;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * flags are ignored; a null field is written as a null string and reads back as null
             * in the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(starttime);
                dest.writeString(endtime);
                dest.writeString(couname);
                dest.writeString(couid);
                dest.writeString(cmid);
                dest.writeString(image);
                dest.writeString(exchange);
                dest.writeString(memo);
                dest.writeString(message);
            }
        }


    }
}
