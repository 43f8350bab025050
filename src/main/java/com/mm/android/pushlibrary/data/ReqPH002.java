/*
 * Request data for PH002: app, domain, device, token, receive and whitelist flags, and version
 * strings, all fixed at construction and exposed only through getters.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

//PH002请求数据
public class ReqPH002 extends ReqData {
    private String appId;
    private String appVersion;
    private String deviceId;
    private String domainKey;
    private String isReceive;
    private String isWhiteList;
    private String token;
    private String osVersion;

    /**
     * Argument order is appId, domainKey, deviceId, token, isReceive, isWhiteList, osVersion,
     * appVersion; every parameter is a String, so a swapped pair compiles without error.
     */
    public ReqPH002(String appId, String domainKey, String deviceId, String token, String isReceive, String isWhiteList, String osVersion, String appVersion) {
        this.appId = appId;
        this.domainKey = domainKey;
        this.deviceId = deviceId;
        this.token = token;
        this.isReceive = isReceive;
        this.isWhiteList = isWhiteList;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public String getIsReceive() {
        return isReceive;
    }

    /**
     * The getter is spelled isWhitelist while the field is isWhiteList; field-based serialization
     * uses the field's spelling.
     */
    public String getIsWhitelist() {
        return isWhiteList;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getToken() {
        return token;
    }
}
