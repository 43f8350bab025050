/*
 * Creates a ReqPH003 from a caller-supplied domain key and message box id.
 */
package com.mm.android.pushlibrary.data;

public class PrivateMessageReqPH003 extends ReqPH003 {

    public PrivateMessageReqPH003(String domainKey, String messageBoxId) {
        super(domainKey, messageBoxId);
    }
}
