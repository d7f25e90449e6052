/*
 * Describes one notification entry: a numeric ID, a transaction date string, a title, a body, a
 * status and a type. The date and status are stored as raw strings, so any parsing or comparison
 * happens in the code that reads them. Every field starts out null or 0 until its setter is
 * called.
 */
package com.app.vivobee1.Data;

public class NotificationLite {
    private int ID;
    private String TransactionDate;
    private String MessageTitle;
     private   String MessageBody;
    private String Status;
    private String Type;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
