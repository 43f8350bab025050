/*
 * One category entry inside ReqPH008: message type, category and push status strings, fixed at
 * construction.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.ReqData;

public class ReqPH008Category extends ReqData {
    private String category;
    private String messageType;
    private String pushStatus;

    /**
     * Takes messageType first, then category, then pushStatus, which differs from the order the
     * fields are declared in.
     */
    public ReqPH008Category(String messageType, String category, String pushStatus) {
        this.messageType = messageType;
        this.category = category;
        this.pushStatus = pushStatus;
    }

    public String getCategory() {
        return category;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPushStatus() {
        return pushStatus;
    }
}
