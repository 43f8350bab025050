/*
 * Turns a service-status response into a ServiceStatusRSData object for an
 * IServiceStatusRSListener. BaseRS drives the two callbacks: failures are logged and forwarded
 * unchanged, and a successful response body is parsed with Gson before delivery.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import logging.LogUtils;
import lombok.Getter;
import lombok.Setter;

public class Bean_ServiceStatus_RS extends BaseRS {

    private final IServiceStatusRSListener listener;
    public Bean_ServiceStatus_RS(Context context,IServiceStatusRSListener
            listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int resultCode, String resultMsg) {
        LogUtils.log(TAG,resultCode + " , "+ resultMsg);
        if(listener != null){
            listener.onServiceStatusFail(resultCode,resultMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = null;
        ServiceStatusRSData bean_ServiceStatus_RS = null;
        // A null response skips parsing, so the listener receives a null data object through the
        // success callback rather than a failure.
        if(response != null){
            gson = new GsonBuilder().c().create();
            bean_ServiceStatus_RS = gson.fromJson(response,ServiceStatusRSData.class);
        }
        if(listener != null){
            listener.onServiceStatusSuccess(bean_ServiceStatus_RS);
        }
    }


    public interface IServiceStatusRSListener{
        void onServiceStatusFail(int resultCode, String resultMsg);
        void onServiceStatusSuccess(ServiceStatusRSData data);
    }
    @Getter
    @Setter
    public class ServiceStatusRSData{
        private String result;
        private String resultmsg;

    }

}
