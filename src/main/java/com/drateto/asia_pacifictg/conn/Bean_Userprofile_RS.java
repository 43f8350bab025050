/*
 * Turns a user profile service reply into a UserprofileRSData object and hands it to the listener
 * given at construction; a failed call is logged and its code and message are forwarded instead.
 * Parsing happens only in onServiceSuccess, with a Gson built on each call, and both callbacks
 * skip the listener when it is null. The data class is a flat set of String fields that Gson fills
 * through field names and callers read through getters.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

public class Bean_Userprofile_RS extends BaseRS {
    /**
     * Set once in the constructor. Null is allowed and means replies are parsed but not reported.
     */
    private final IUserprofileRSListener listener;

    public interface IUserprofileRSListener {
        void onUserprofileSuccess(UserprofileRSData data);
        void onUserprofileFail(int errCode, String errMsg);
    }

    public Bean_Userprofile_RS(Context context, IUserprofileRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errCode, String errMsg) {
        // Logged before forwarding, so the failure is recorded even with a null listener.
        LogUtils.debug(TAG, errCode + " , " + errMsg);
        if (listener != null)
            listener.onUserprofileFail(errCode, errMsg);
    }

    @Override
    public void onServiceSuccess(String result) {
        // Left null when result is null. The listener then receives null, so it must check before
        // calling getters.
        UserprofileRSData resultBean = null;

        Gson gson;
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        gson = gb.create();
        if (result != null)
            resultBean = gson.fromJson(result, UserprofileRSData.class);

        if (listener != null) {
            listener.onUserprofileSuccess(resultBean);
        }
    }


    /**
     * This is a non-static inner class, so code other than the parser needs an enclosing
     * Bean_Userprofile_RS instance to construct one with new.
     */
    public class UserprofileRSData {
        /**
         * All thirteen fields are text, so phone numbers, the zip code and the personal id keep
         * any leading zeros because they are never parsed as numbers.
         */
        private String addressfooter;
        private String billaddress;
        private String billcityname;
        private String billdistname;
        private String billzipcode;
        private String email;
        private String mobilephoneno;
        private String name;
        private String networktype;
        private String nickname;
        private String paymenttype;
        private String personalid;
        private String phoneno;

        public String getAddressfooter() {
            return addressfooter;
        }

        public String getBilladdress() {
            return billaddress;
        }

        public String getBillcityname() {
            return billcityname;
        }

        public String getBilldistname() {
            return billdistname;
        }

        public String getBillzipcode() {
            return billzipcode;
        }

        public String getEmail() {
            return email;
        }

        public String getMobilephoneno() {
            return mobilephoneno;
        }

        public String getName() {
            return name;
        }

        public String getNetworktype() {
            return networktype;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPaymenttype() {
            return paymenttype;
        }

        public String getPersonalid() {
            return personalid;
        }

        public String getPhoneno() {
            return phoneno;
        }

        /**
         * Setters store values unchecked, and nothing here ties billcityname, billdistname and
         * billzipcode together.
         */
        public void setAddressfooter(String addressfooter) {
            this.addressfooter = addressfooter;
        }

        public void setBilladdress(String billaddress) {
            this.billaddress = billaddress;
        }

        public void setBillcityname(String billcityname) {
            this.billcityname = billcityname;
        }

        public void setBilldistname(String billdistname) {
            this.billdistname = billdistname;
        }

        public void setBillzipcode(String billzipcode) {
            this.billzipcode = billzipcode;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobilephoneno(String mobilephoneno) {
            this.mobilephoneno = mobilephoneno;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNetworktype(String networktype) {
            this.networktype = networktype;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPaymenttype(String paymenttype) {
            this.paymenttype = paymenttype;
        }

        public void setPersonalid(String personalid) {
            this.personalid = personalid;
        }

        public void setPhoneno(String phoneno) {
            this.phoneno = phoneno;
        }
    }
}
