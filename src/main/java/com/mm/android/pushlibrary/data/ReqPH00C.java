/*
 * Request data carrying only a device id, set once in the constructor.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH00C extends ReqData {
    private String deviceId;

    public ReqPH00C(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
