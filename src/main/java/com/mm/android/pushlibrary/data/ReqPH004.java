/*
 * Request data for a message query: message type, domain, app, category, count, start point and
 * sort order, all as Strings. deviceId is left out of the constructor and stays null until
 * setDeviceId is called; it is the only field that can change after construction.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH004 extends ReqData {
    private String appId;
    private String category;
    private String deviceId;
    private String domainKey;
    private String messageType;
    private String msgCount;
    private String startPoint;
    private String sort;

    /**
     * Argument order is messageType, domainKey, appId, category, msgCount, startPoint, sort;
     * msgCount and startPoint are text, so no number or range check happens here.
     */
    public ReqPH004(String messageType, String domainKey, String appId, String category, String msgCount, String startPoint, String sort) {
        this.messageType = messageType;
        this.domainKey = domainKey;
        this.appId = appId;
        this.category = category;
        this.msgCount = msgCount;
        this.startPoint = startPoint;
        this.sort = sort;
    }

    public String getAppId() {
        return appId;
    }

    public String getCategory() {
        return category;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public String getSort() {
        return sort;
    }

    public String getStartPoint() {
        return startPoint;
    }
}
