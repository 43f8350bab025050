/*
 * One binding entry of a RespPH00C response: device id, domain key and binding time, all kept as
 * Strings with plain getters and setters.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

public class RespPH00CBindingList extends RespData {
    /**
     * Held as text; no date parsing or format check happens here.
     */
    private String bindingDatetime;
    private String deviceId;
    private String domainKey;

    public String getBindingDatetime() {
        return bindingDatetime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public void setBindingDatetime(String bindingDatetime) {
        this.bindingDatetime = bindingDatetime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDomainKey(String domainKey) {
        this.domainKey = domainKey;
    }

    @Override
    public String toString() {
        // Prints deviceId, domainKey, then bindingDatetime, each in single quotes.
        return "RespPH00CBindingList{" + "deviceId='" + deviceId + '\'' + ", domainKey='" + domainKey + '\'' + ", bindingDatetime='" + bindingDatetime + '\'' + '}';
    }
}
