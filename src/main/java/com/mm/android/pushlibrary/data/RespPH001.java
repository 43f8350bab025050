/*
 * PH001 response whose deviceId Gson fills from the JSON key of the same name, read through
 * getDeviceId.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

import com.google.gson.annotations.SerializedName;

public class RespPH001 extends RespData {

    @SerializedName("deviceId")
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
