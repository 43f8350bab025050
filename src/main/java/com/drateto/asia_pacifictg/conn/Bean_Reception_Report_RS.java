/*
 * Forwards a reception-report response to the IReception_ReportRSListener given at construction
 * without parsing it: the success path passes the raw response string, and the failure path logs
 * and forwards the code and message.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import app.log.LogUtils;

public class Bean_Reception_Report_RS extends BaseRS {

    private final IReception_ReportRSListener listener;

    public interface IReception_ReportRSListener {

        void onReception_ReportSuccess(String result);

        void onReception_ReportFail(int error, String message);

    }

    public Bean_Reception_Report_RS(Context context, IReception_ReportRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int error, String message) {
        // Logs as "code , message" before calling onReception_ReportFail.
        LogUtils.debug(TAG, error +" , "+ message);
        if (this.listener != null) {
            listener.onReception_ReportFail(error, message);
        }
    }

    @Override
    public void onServiceSuccess(String result) {
        if (this.listener != null) {
            // Passes the raw string as is, so the listener gets null or unparsed text and must
            // interpret it itself.
            listener.onReception_ReportSuccess(result);
        }
    }

}
