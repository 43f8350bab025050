/*
 * Response data wrapping an array of RespPH004Messages under the messages key.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class RespPH004 extends RespData {
    @SerializedName("messages")
    private RespPH004Messages[] messages;

    public RespPH004Messages[] getMessages() {
        return messages;
    }

    public void setMessages(RespPH004Messages[] messages) {
        this.messages = messages;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null when the array is missing and otherwise calls each element's
        // own toString.
        return "RespPH004{" + "messages=" + Arrays.toString(messages) + '}';
    }
}
