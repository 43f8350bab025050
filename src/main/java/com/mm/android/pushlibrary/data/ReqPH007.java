/*
 * Request data keyed by app id and message type; deviceId is not a constructor argument and stays
 * null until setDeviceId assigns it.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH007 extends ReqData {
    private String appId;
    private String deviceId;
    private String messageType;

    public ReqPH007(String appId, String messageType) {
        this.appId = appId;
        this.messageType = messageType;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * Can be called more than once; the last value assigned is the one kept.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
