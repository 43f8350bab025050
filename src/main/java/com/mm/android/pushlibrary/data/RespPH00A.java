/*
 * Response data for a count query: a per-category array plus private, public and total counts.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

import com.google.gson.annotations.SerializedName;

public class RespPH00A extends RespData {
    /**
     * Gson reads the category array from the key category, the same as the field name.
     */
    @SerializedName("category")
    private RespPH00ACategory[] category;
    /**
     * Counts are held as Strings and are neither parsed nor compared with each other in this
     * class, so any text passes through unchanged.
     */
    private String privateCount;
    private String publicCount;
    private String totalCount;

    public RespPH00ACategory[] getCategory() {
        return category;
    }

    public String getPrivateCount() {
        return privateCount;
    }

    public String getPublicCount() {
        return publicCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setCategory(RespPH00ACategory[] category) {
        this.category = category;
    }

    public void setPrivateCount(String privateCount) {
        this.privateCount = privateCount;
    }

    public void setPublicCount(String publicCount) {
        this.publicCount = publicCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
