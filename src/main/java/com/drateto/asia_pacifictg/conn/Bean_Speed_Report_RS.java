/*
 * Forwards the outcome of a speed report call to a listener. Failures are logged and passed on
 * with their code and message, and a successful reply is handed over as the raw string with no
 * parsing.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

public class Bean_Speed_Report_RS extends BaseRS {
    private final ISpeed_ReportRSListener listener;

    public interface ISpeed_ReportRSListener {
        void onSpeed_ReportSuccess(String resultBean);
        void onSpeed_ReportFail(int errCode, String errMsg);
    }

    public Bean_Speed_Report_RS(Context context, ISpeed_ReportRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errCode, String errMsg) {
        LogUtils.debug(TAG, errCode + " , " + errMsg);
        if (listener != null)
            listener.onSpeed_ReportFail(errCode, errMsg);
    }

    @Override
    public void onServiceSuccess(String result) {
        // A null listener means the result is dropped.
        if (listener != null) {
            listener.onSpeed_ReportSuccess(result);
        }
    }
}
