/*
 * Passes the operation-log service reply to an IAppoperatelogRSListener without parsing it:
 * success hands over the raw server text, and failure hands over the code and message. Unlike the
 * other handlers here, it does not log failures, and it does nothing when the listener is null.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

public class Bean_Appoperatelog_RS extends BaseRS
{
    public interface IAppoperatelogRSListener
    {
        /**
         * 連線成功的動作。
         */
        void onAppoperatelogSuccess(String serverresult);

        /**
         * 連線失敗的動作。
         */
        void onAppoperatelogFail(int errorCode, String errorMessage);
    }

    private final IAppoperatelogRSListener listener;

    public Bean_Appoperatelog_RS(Context context, IAppoperatelogRSListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errorCode, String errorMessage)
    {
        if (listener != null)
            listener.onAppoperatelogFail(errorCode, errorMessage);
    }

    @Override
    public void onServiceSuccess(String serverResult)
    {
        if (listener != null)
            listener.onAppoperatelogSuccess(serverResult);
    }
}
