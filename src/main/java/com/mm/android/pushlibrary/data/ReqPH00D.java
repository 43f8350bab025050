/*
 * Request data pairing a device id with a domain key; the fields are declared after the
 * constructor, which Java allows.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH00D extends ReqData {
    public ReqPH00D(String deviceId, String domainKey) {
        this.deviceId = deviceId;
        this.domainKey = domainKey;
    }

    private String deviceId;
    private String domainKey;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDomainKey() {
        return domainKey;
    }
}
