/*
 * Request data for a query by message type, app id and domain key; deviceId is left out of the
 * constructor and stays null until setDeviceId is called.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH00A extends ReqData {
    private String appId;
    private String deviceId;
    private String domainKey;
    private String messageType;

    /**
     * messageType comes first here, ahead of appId and domainKey.
     */
    public ReqPH00A(String messageType, String appId, String domainKey) {
        this.messageType = messageType;
        this.appId = appId;
        this.domainKey = domainKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
