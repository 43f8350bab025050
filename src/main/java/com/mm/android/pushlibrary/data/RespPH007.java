/*
 * Response data holding an array of RespPH007Category entries and an isReceive string, both read
 * from JSON keys that match their field names.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class RespPH007 extends RespData {

    @SerializedName("category")
    private RespPH007Category[] category;

    @SerializedName("isReceive")
    private String isReceive;

    public RespPH007Category[] getCategory() {
        return category;
    }

    public void setCategory(RespPH007Category[] category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Prints isReceive first, then the category array through Arrays.toString, which shows
        // null when the array is absent.
        return "RespPH007{" +
                "isReceive='" + isReceive + '\'' +
                ", category=" + Arrays.toString(category) +
                '}';
    }
}
