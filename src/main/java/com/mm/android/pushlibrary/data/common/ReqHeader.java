/*
 * Builds the header of an outgoing request: return code and message start empty, and txSn is fixed
 * at construction to what AesEncryptor.encryptWithTime returns for the package name.
 */
package com.mm.android.pushlibrary.data.common;

import com.mm.android.pushlibrary.util.AesEncryptor;

import com.google.gson.annotations.SerializedName;

public class ReqHeader
{

    /**
     * Starts as an empty string rather than null, so Gson writes "" instead of leaving the field
     * out as it does for null fields by default.
     */
    @SerializedName("returnCode")
    private String returnCode = "";
    @SerializedName("returnMsg")
    private String returnMsg = "";
    @SerializedName("txSn")
    private String txSn;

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
