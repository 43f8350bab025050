/*
 * Parses a user-profile service response into UserprofileRSData and hands it to an
 * IUserprofileRSListener. BaseRS invokes the callbacks: a failure is logged under TAG and its code
 * and message are forwarded, while a success body is deserialized with Gson and delivered. A null
 * listener drops both outcomes after the failure log.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import logging.LogUtils;
import lombok.Getter;
import lombok.Setter;

public class Bean_Userprofile_RS extends BaseRS {

    private final IUserprofileRSListener listener;
    public Bean_Userprofile_RS(Context context,IUserprofileRSListener
            listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int resultCode, String resultMsg) {
        LogUtils.log(TAG,resultCode + " , "+ resultMsg);
        if(listener != null){
            listener.onUserprofileFail(resultCode,resultMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = null;
        UserprofileRSData bean_UserprofileData = null;
        // With a null response no parsing happens and onUserprofileSuccess is called with null, so
        // listeners must check the data before use.
        if(response != null){
            gson = new GsonBuilder().c().create();
            bean_UserprofileData = gson.fromJson(response,UserprofileRSData.class);
        }
        if(listener != null){
            listener.onUserprofileSuccess(bean_UserprofileData);
        }
    }

    public interface IUserprofileRSListener{
        void onUserprofileFail(int resultCode, String result);
        void onUserprofileSuccess(UserprofileRSData data);
    }

    @Getter
    @Setter
    public class UserprofileRSData{
        private String mobilephoneno;
        private String phoneno;
        private String personalid;
        private String name;
        private String nickname;
        private String email;
        private String networktype;
        private String paymenttype;
        private String billdistname;
        private String billcityname;
        private String billaddress;
        private String billzipcode;
        private String addressfooter;

    }
}
