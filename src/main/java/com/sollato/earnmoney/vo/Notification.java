/*
 * Holds the title, body and icon strings of a push notification; NotificationVo parcels them in
 * that order.
 */
package com.sollato.earnmoney.vo;

/**
 * The notification part of a push message.
 */
public class Notification {
    /**
     * All three are plain strings and stay null until set.
     */
    private String title;
    private String body;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
