/*
 * Handles a version-check reply: the JSON body is parsed into CheckVerRSData, which carries the
 * latest version number, a URL and a version status, and the result goes to an optional listener.
 * Failures are logged and forwarded with their code and message.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.LogUtils;

public class Bean_CheckVer_RS extends BaseRS{

    private final ICheckVerRSListener listener;
    public Bean_CheckVer_RS(Context context, ICheckVerRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onCheckVerFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        CheckVerRSData data = null;
        // With a null response no parsing happens and onCheckVerSuccess receives null, so
        // listeners must check data before reading lastverno, url or verstatus.
        if (response != null){
            data = gson.fromJson(response, CheckVerRSData.class);
        }

        if(listener!=null){
            listener.onCheckVerSuccess(data);
        }
    }

    public interface ICheckVerRSListener  {
        void onCheckVerFail(int returncode, String returnMsg);
        void onCheckVerSuccess(CheckVerRSData data);

    }

    /**
     * Gson fills these fields by reflection, so the setters are not needed for parsing; a field
     * stays null when the body has no value for it.
     */
    public class CheckVerRSData {
        private String lastverno;
        private String url;
        private String verstatus;

        public String getLastverno() {
            return lastverno;
        }

        public String getUrl() {
            return url;
        }

        public String getVerstatus() {
            return verstatus;
        }

        public void setLastverno(String lastverno){
            this.lastverno =  lastverno;
        }

        public void setUrl(String url){
            this.url =  url;
        }

        public void setVerstatus(String verstatus){
            this.verstatus =  verstatus;
        }


    }
}
