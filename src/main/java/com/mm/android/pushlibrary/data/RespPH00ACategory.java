/*
 * One per-category count in a RespPH00A response, identified by message type and category.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

public class RespPH00ACategory extends RespData {
    private String category;
    /**
     * The count stays a String; a value such as "3" is not converted to a number here.
     */
    private String count;
    private String messageType;

    public String getCategory() {
        return category;
    }

    public String getCount() {
        return count;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public String toString() {
        // Prints messageType, category and count, each in single quotes.
        return "RespPH00ACategory{" + "messageType='" + messageType + '\'' + ", category='" + category + '\'' + ", count='" + count + '\'' + '}';
    }
}
