/*
 * Holds one expert-view entry as plain strings. Each field starts empty, so unset values read as
 * "". The setters store whatever they get, and type is not checked against its three codes.
 */
package com.teldedex.model;

/**
 * One expert-view entry. type "0" = HTML in url, "1" = image url, "2" = YouTube video id.
 */
public class KnowledgeItem {

    String title = "";
    String datetime = "";
    String type = "";
    String url = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
