/*
 * Request data pairing an app id with an array of ReqPH008Category entries; deviceId is filled in
 * later through setDeviceId.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

import com.google.gson.annotations.SerializedName;

public class ReqPH008 extends ReqData {
    private String appId;

    @SerializedName("category")
    private ReqPH008Category[] category;

    private String deviceId;

    public ReqPH008(String appId, ReqPH008Category[] category) {
        this.appId = appId;
        // Stores the caller's array reference, so later changes to that array also show up in this
        // request.
        this.category = category;
    }

    public String getAppId() {
        return appId;
    }

    public ReqPH008Category[] getCategory() {
        return category;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
