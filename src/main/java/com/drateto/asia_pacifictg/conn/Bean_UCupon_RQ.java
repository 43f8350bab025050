/*
 * Holds four text values for a coupon request as plain getters and setters. Fields start null, and
 * setters store whatever is passed, including null, with no checks.
 */
package com.drateto.asia_pacifictg.conn;

public class Bean_UCupon_RQ {
    private String cmid;
    private String couid;
    private String uid;
    private String vcode;

    public String getCmid() {
        return cmid;
    }

    public String getCouid() {
        return couid;
    }

    public String getUid() {
        return uid;
    }

    public String getVcode() {
        return vcode;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public void setCouid(String couid) {
        this.couid = couid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
