/*
 * Request data holding only a message box id, set once in the constructor.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH005 extends ReqData {
    private String messageBoxId;

    public ReqPH005(String messageBoxId) {
        this.messageBoxId = messageBoxId;
    }

    public String getMessageBoxId() {
        return messageBoxId;
    }
}
