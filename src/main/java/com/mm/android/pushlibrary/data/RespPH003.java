/*
 * PH003 response holding a message's content and its contentType, each filled by Gson from the
 * JSON key of the same name and only read through its getter.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a message's content can travel in a Bundle.
 */
public class RespPH003 extends RespData implements Serializable {

    @SerializedName("content")
    private String content;

    /**
     * Left null by Gson when the JSON has no contentType key.
     */
    @SerializedName("contentType")
    private String contentType;

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }
}
