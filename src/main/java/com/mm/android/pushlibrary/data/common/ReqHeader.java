package com.mm.android.pushlibrary.data.common;

import com.mm.android.pushlibrary.util.AesEncryptor;

import d.b.c.a.c_2;

public class ReqHeader
{

    @c_2("returnCode")
    private String returnCode = "";
    @c_2("returnMsg")
    private String returnMsg = "";
    @c_2("txSn")
    private String txSn;

    /**
     * txSn is computed once per header from pkgName. returnCode and returnMsg start empty, not
     * null.
     */
    public ReqHeader(String pkgName)
    {
        this.txSn = AesEncryptor.encryptWithTime(pkgName);
    }


    public String getReturnCode()
    {
        return returnCode;
    }


    public String getReturnMsg()
    {
        return returnMsg;
    }

    public String getTxSn()
    {
        return txSn;
    }


}
