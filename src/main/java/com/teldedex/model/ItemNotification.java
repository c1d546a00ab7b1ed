/*
 * Holds one notification as parsed in NotificationActivity. The fields start as empty strings, so
 * getters give "" and not null until set. After parsing, created_date holds the dd-MM-yyyy form.
 */
package com.teldedex.model;

/**
 * One notification as shown by NotificationAdapter, all plain strings.
 */
public class ItemNotification {

    String title = "";
    String message = "";
    String created_date = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
