/*
 * One message entry in a RespPH004 response. Every field is a String with a plain getter and
 * setter, so values such as createDate and status are kept as received text, with no parsing or
 * checks. Any field that is never set stays null. toString lists all ten fields for logging.
 */
package com.mm.android.pushlibrary.data;

import com.mm.android.pushlibrary.data.common.RespData;

public class RespPH004Messages extends RespData {
    private String appId;
    private String category;
    private String contentId;
    private String createDate;
    private String message;
    /**
     * Unlike the request classes, where messageBoxId is set only through constructors, this class
     * also has a setter for it.
     */
    private String messageBoxId;
    private String messageType;
    private String param;
    private String status;
    private String title;

    public String getAppId() {
        return appId;
    }

    public String getCategory() {
        return category;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageBoxId() {
        return messageBoxId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getParam() {
        return param;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageBoxId(String messageBoxId) {
        this.messageBoxId = messageBoxId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Fields print in a different order than they are declared, starting with messageBoxId;
        // each "\'" is just a single quote, and a null field prints as null, for example
        // title='null'.
        return "RespPH004Messages{" + "messageBoxId='" + messageBoxId + "\', appId='" + appId + "\', messageType='" + messageType + "\', title='" + title + "\', message='" + message + "\', category='" + category + "\', contentId='" + contentId + "\', param='" + param + "\', createDate='" + createDate + "\', status='" + status + "\'" + '}';
    }
}
