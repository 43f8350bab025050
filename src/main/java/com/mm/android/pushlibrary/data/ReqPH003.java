/*
 * Request data holding a domain key and a message box id; the protected constructor means
 * instances come from subclasses such as PrivateMessageReqPH003 and PublicMessageReqPH003.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH003 extends ReqData {
    protected String domainKey;
    protected String messageBoxId;

    protected ReqPH003(String domainKey, String messageBoxId) {
        this.domainKey = domainKey;
        this.messageBoxId = messageBoxId;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public String getMessageBoxId() {
        return messageBoxId;
    }
}
