/*
 * Base for response handlers passed to HttpUtils as a ResponseCallback. Each subclass keeps the
 * request's Context and implements the success and failure callbacks. It also carries a typed body
 * and a header with a return code, a message and a transaction serial, read through getters.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.drateto.asia_pacifictg.util.HttpUtils;

/**
 * 回應處理的抽象類別。
 */
public abstract class BaseRS<T> implements HttpUtils.ResponseCallback
{
    /**
     * Resolves to the runtime subclass name, e.g. Bean_Login_RS, so log lines name the concrete
     * handler.
     */
    protected final String TAG = getClass().getSimpleName();

    // 回應標頭
    public static class ResponseHeader
    {
        private String returncode;
        private String returnmsg;
        private String txSn;
    }

    private final transient Context context;
    private T responsebody;
    private ResponseHeader responseheader;

    public BaseRS(Context context)
    {
        this.context = context;
    }

    /**
     * 取得Context
     */
    protected Context getContext()
    {
        return this.context;
    }

    /**
     * Get ResponseBody
     */
    public T getResponsebody()
    {
        return responsebody;
    }

    /**
     * 取得回應碼
     */
    public String getReturnCode()
    {
        // Throws NullPointerException while responseheader is null; getReturnMsg and getTxSn read
        // it the same way.
        return responseheader.returncode;
    }

    /**
     * 取得回應訊息
     */
    public String getReturnMsg()
    {
        return responseheader.returnmsg;
    }

    /**
     * 取得交易序號
     */
    public String getTxSn()
    {
        return responseheader.txSn;
    }

    /**
     * setResponsebody
     */
    public void setResponsebody(T responsebody)
    {
        this.responsebody = responsebody;
    }
}
