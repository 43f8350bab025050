package com.drateto.asia_pacifictg.data.request;

import j3.c_2;

/**
 * Fields start null and setters accept any value, so an unset field stays null.
 */
public final class CouponRequest {
    @c_2("mdn")
    private String mdn;
    @c_2("msgpage")
    private String msgPage;
    @c_2("uid")
    private String uid;

    public final String getMdn() {
        return this.mdn;
    }

    public final String getMsgPage() {
        return this.msgPage;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public final void setMsgPage(String msgPage) {
        this.msgPage = msgPage;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
