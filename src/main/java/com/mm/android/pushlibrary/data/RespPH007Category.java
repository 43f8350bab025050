/*
 * One category entry of a RespPH007 response: app id, message type, category, description and push
 * status. All are Strings with plain getters and setters, so pushStatus is kept exactly as the
 * received text. Any field that is never set stays null.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

public class RespPH007Category extends RespData {

    private String appId;

    private String category;

    private String description;

    private String messageType;

    private String pushStatus;

    public String getAppId() {
        return appId;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    @Override
    public String toString() {
        // Output order is appId, messageType, category, description, pushStatus, not the
        // declaration order; a null field prints as null inside the quotes, for example
        // description='null'.
        return "RespPH007Category{" +
                "appId='" + appId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", category='" + category + '\'' +
                ", description='" + description + '\'' +
                ", pushStatus='" + pushStatus + '\'' +
                '}';
    }
}
