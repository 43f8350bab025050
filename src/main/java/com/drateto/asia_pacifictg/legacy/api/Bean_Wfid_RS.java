/*
 * Parses a response carrying a comma-separated wfid string, splits it into an array and reports
 * the result to an IWfidRSListener. Service failures from BaseRS are logged and forwarded; a
 * successful body is parsed with Gson, and a JSON syntax error becomes a failure callback instead
 * of a success.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import logging.LogUtils;
import lombok.Getter;
import lombok.Setter;

public class Bean_Wfid_RS extends BaseRS{

    private final IWfidRSListener listener;
    public Bean_Wfid_RS(Context context,IWfidRSListener
            listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int resultCode, String resultMsg) {
        LogUtils.log(TAG,resultCode + " , "+ resultMsg);
        if(listener != null){
            listener.onWfidFail(resultCode,resultMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = null;
        WfidRSData wfidRSData= null;
        if(response != null){
            gson = new GsonBuilder().d().c().create();
            // Malformed JSON is logged and the listener gets onWfidFail.
            try{
                wfidRSData = gson.fromJson(response, WfidRSData.class);
                // Splitting runs only for a non-empty wfid, e.g. "a,b,c" becomes ["a","b","c"];
                // otherwise wfidArrayList stays null, and String.split drops trailing empty
                // pieces, so "a,b," yields two entries.
                if(wfidRSData != null && !TextUtils.isEmpty(wfidRSData.getWfid())){
                    String[] result = wfidRSData.getWfid().split(",");
                    wfidRSData.setWfidArrayList(result);
                }
            }
            catch (JsonSyntaxException ex){
                LogUtils.log("Bean_Wfid_RS", "onServiceSuccess JsonSyntaxException= " + ex);
                if(listener != null)
                    listener.onWfidFail(-1, String.valueOf(ex.getMessage()));
                return;
            }
        }
        // A null response arrives here with wfidRSData still null, so success is reported with no
        // data.
        if(listener != null){
            listener.onWfidSuccess(wfidRSData);
        }
    }

    public interface IWfidRSListener{
        void onWfidFail(int resultCode, String result);
        void onWfidSuccess(WfidRSData data);
    }

    @Getter
    @Setter
    public class WfidRSData{
        private String wfid;
        private String[] wfidArrayList;

    }
}
