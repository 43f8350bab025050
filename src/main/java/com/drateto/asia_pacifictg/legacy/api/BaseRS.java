/*
 * Abstract base for the response handlers in this package: it holds the caller's Context, a header
 * with return code, message and txSn, and a typed body. Subclasses supply the service callbacks,
 * and TAG takes the runtime subclass's simple name, so each handler's log lines show which class
 * wrote them.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

/**
 * <pre>
 * 共用 response model
 * </pre>
 */
public abstract class BaseRS<T> implements HttpUtils.IServiceListener {

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Marked transient so Java and Gson serialization of this object leave the Context out.
     */
    private final transient Context context;
    private ResponseHeader responseheader;
    private T responsebody;

    public BaseRS(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public T getResponsebody() {
        return responsebody;
    }

    public String getReturnCode(){
        return responseheader.returncode;
    }

    public String getReturnMsg(){
        return responseheader.returnmsg;
    }

    public String getTxSn(){
        return responseheader.txSn;
    }

    public void setResponsebody(T responsebody){
        this.responsebody = responsebody;
    }

    public static class ResponseHeader {
        private String returncode;
        private String returnmsg;
        private String txSn;
    }

}
