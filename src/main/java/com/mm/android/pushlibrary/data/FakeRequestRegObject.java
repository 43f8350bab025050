/*
 * Holds the parameters of a registration call together with a ConnectionRSListener, so both can be
 * passed around as one value. All values are set once in the constructor and are only read through
 * getters afterwards, since the class has no setters. Unlike ReqPH002, it carries no deviceId or
 * version strings and does not extend ReqData.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;

public class FakeRequestRegObject {
    private String appId;
    private String token;
    private String domainKey;
    private String isReceive;
    private String isWhitelist;

    private ConnectionRSListener rsListener;

    public FakeRequestRegObject(String appId, String token, String domainKey, String isReceive, String isWhitelist,
            ConnectionRSListener rsListener) {
        this.appId = appId;
        this.token = token;
        this.domainKey = domainKey;
        this.isReceive = isReceive;
        this.isWhitelist = isWhitelist;
        this.rsListener = rsListener;
    }

    public String getAppId() {
        return appId;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public String getIsReceive() {
        return isReceive;
    }

    public String getIsWhitelist() {
        return isWhitelist;
    }

    public ConnectionRSListener getRsListener() {
        return rsListener;
    }

    public String getToken() {
        return token;
    }
}
