/*
 * Creates a ReqPH003 for a message box id, with an empty, non-null domain key.
 */
package com.mm.android.pushlibrary.data;

public class PublicMessageReqPH003 extends ReqPH003 {

    public PublicMessageReqPH003(String messageBoxId) {
        super("", messageBoxId);
    }
}
