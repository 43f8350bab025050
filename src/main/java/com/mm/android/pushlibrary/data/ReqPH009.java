/*
 * Request data holding only a message box id, fixed in the constructor.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH009 extends ReqData {
    private String messageBoxId;

    public ReqPH009(String messageBoxId) {
        this.messageBoxId = messageBoxId;
    }

    public String getMessageBoxId() {
        return messageBoxId;
    }
}
