/*
 * Holds an array of message records, each carrying identifiers, a type, text, a parameter, a
 * status and a title as Strings. Callers read the array through getMessages, and it stays null
 * until setMessages is called or a mapper fills the messages field.
 */
package com.drateto.asia_pacifictg.conn;

public class Bean_Push_PH004_RS {

    /**
     * Every value is a String, including createDate, so any ordering by date or any numeric status
     * check needs parsing by the caller.
     */
    public class MessagesList {
        private String appId;
        private String contentId;
        private String createDate;
        private String messageType;
        private String message;
        private String messageBoxId;
        private String param;
        private String status;
        private String title;

        public String getAppId() {
            return appId;
        }

        public String getContentId() {
            return contentId;
        }

        public String getCreateDate() {
            return createDate;
        }

        /**
         * Returns the messageType field although the accessor is spelled getMassageType, so a
         * search for getMessageType will not find it.
         */
        public String getMassageType() {
            return messageType;
        }

        public String getMessage() {
            return message;
        }

        public String getMessageBoxId() {
            return messageBoxId;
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

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Writes messageType under the spelling setMassageType, matching the getter above.
         */
        public void setMassageType(String messageType) {
            this.messageType = messageType;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMessageBoxId(String messageBoxId) {
            this.messageBoxId = messageBoxId;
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

    }

    /**
     * Null until set; a caller must check it before taking its length or indexing it.
     */
    private MessagesList[] messages;

    public MessagesList[] getMessages() {
        return messages;
    }

    /**
     * Stores the caller's array reference rather than a copy, so later writes to that array are
     * seen through getMessages.
     */
    public void setMessages(MessagesList[] messages) {
        this.messages = messages;
    }
}
