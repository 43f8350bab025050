/*
 * Relays a reception-report call's outcome to an optional listener: failures are logged under TAG
 * and forwarded, and success passes the raw response string on unparsed, so the listener must
 * interpret it. A null listener turns both callbacks into no-ops after any log line.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import util.LogUtils;

public class Bean_Reception_Report_RS extends BaseRS {

    private final IReception_ReportRSListener listener;

    public Bean_Reception_Report_RS(Context context, IReception_ReportRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onReception_ReportFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        if(listener!=null){
            listener.onReception_ReportSuccess(response);
        }
    }

    public interface IReception_ReportRSListener {
        void onReception_ReportFail(int returncode, String returnMsg);
        void onReception_ReportSuccess(String response);
    }
}
