/*
 * Relays an app-operation-log call's outcome to an optional listener without parsing anything: a
 * failure passes its code and message through, and a success hands over the raw response string. A
 * null listener makes both callbacks do nothing.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

public class Bean_Appoperatelog_RS extends BaseRS {

    private final IAppoperatelogRSListener listener;

    public Bean_Appoperatelog_RS(Context context, IAppoperatelogRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        if(listener!=null){
            listener.onAppoperatelogFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        if(listener!=null){
            listener.onAppoperatelogSuccess(response);
        }
    }

    public interface IAppoperatelogRSListener {
        void onAppoperatelogFail(int returncode, String returnMsg);
        void onAppoperatelogSuccess(String response);
    }
}
