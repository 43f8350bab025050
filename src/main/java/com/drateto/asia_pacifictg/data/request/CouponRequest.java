/*
 * Request body whose three fields Gson maps to the JSON keys mdn, msgpage and uid. Unlike
 * ReportList, the fields start as null and the setters accept null, so a key left unset stays
 * null.
 */
package com.drateto.asia_pacifictg.data.request;

import com.google.gson.annotations.SerializedName;

public final class CouponRequest {
    @SerializedName("mdn")
    private String mdn;
    @SerializedName("msgpage")
    private String msgPage;
    @SerializedName("uid")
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
