/*
 * Holds the data part of a push message, which NotificationVo copies field by field when it is
 * parcelled.
 */
package com.sollato.earnmoney.vo;

/**
 * The data part of a push message; notificationType 1 is points earned, 2 a payout.
 */
public class Data {
    private String title;
    private String message;
    /**
     * The two ints default to 0 when never set, and NotificationVo parcels them after the two
     * strings.
     */
    private int notificationType;
    private int pointsEarned;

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

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public int getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(int pointsEarned) {
        this.pointsEarned = pointsEarned;
    }
}
