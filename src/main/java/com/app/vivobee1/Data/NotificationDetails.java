/*
 * Carries a notification's title, body and type strings with plain accessors; nothing is validated
 * or parsed.
 */
package com.app.vivobee1.Data;

public class NotificationDetails {
    private String MessageTitle;
     private   String MessageBody;
    private String Type;

    public String getMessageTitle() {
        return MessageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        MessageTitle = messageTitle;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String messageBody) {
        MessageBody = messageBody;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
