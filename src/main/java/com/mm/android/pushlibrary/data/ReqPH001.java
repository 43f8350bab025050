/*
 * Request data for PH001, carrying app, token, domain and version strings; the device type does
 * not come from the caller.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

//PH001请求数据
public class ReqPH001 extends ReqData {
    private String appId;
    private String deviceType;
    private String domainKey;
    private String token;
    private String osVersion;
    private String appVersion;

    //实例化请求对象
    public ReqPH001(String appId, String token, String domainKey, String osVersion, String appVersion) {
        // Arguments arrive in the order appId, token, domainKey, osVersion, appVersion; all are
        // Strings, so swapping two of them still compiles.
        this.appId = appId;
        this.token = token;
        this.domainKey = domainKey;
        // This value is fixed for every instance rather than passed in, so getDeviceType always
        // returns the same value.
        deviceType = "G";
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getToken() {
        return token;
    }
}
