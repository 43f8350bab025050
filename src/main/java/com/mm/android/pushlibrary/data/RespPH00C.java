/*
 * Response data holding a bindingList array of RespPH00CBindingList entries, read from the JSON
 * key bindingList.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class RespPH00C extends RespData {

    @SerializedName("bindingList")
    private RespPH00CBindingList[] bindingList;

    public RespPH00CBindingList[] getBindingList() {
        return bindingList;
    }

    public void setBindingList(RespPH00CBindingList[] bindingList) {
        this.bindingList = bindingList;
    }

    @Override
    public String toString() {
        // Arrays.toString renders each binding through its own toString, or prints null when the
        // list is absent.
        return "RespPH00C{" +
                "bindingList=" + Arrays.toString(bindingList) +
                '}';
    }
}
