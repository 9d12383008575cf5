/*
 * Wraps a push message's Notification and Data parts so the whole message can travel in an Intent
 * or Bundle. writeToParcel flattens both parts into five strings and two ints. The Parcel
 * constructor rebuilds fresh Notification and Data objects from them in the same order.
 */
package com.sollato.earnmoney.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message as the screens receive it, in a broadcast or as PUSH_NOTIFICATION_PAYLOAD.
 */
public class NotificationVo implements Parcelable {
    private Notification notification;
    private Data data;

    /**
     * The no-argument constructor leaves both parts null until the setters run.
     */
    public NotificationVo() {
    }

    /**
     * Both parts are always created here, so an unparcelled copy never has a null notification or
     * data, even when the fields inside are null.
     */
    protected NotificationVo(Parcel in) {
        notification = new Notification();
        notification.setTitle(in.readString());
        notification.setBody(in.readString());
        notification.setIcon(in.readString());
        data = new Data();
        data.setTitle(in.readString());
        data.setMessage(in.readString());
        data.setNotificationType(in.readInt());
        data.setPointsEarned(in.readInt());
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notification.getTitle());
        dest.writeString(notification.getBody());
        dest.writeString(notification.getIcon());
        dest.writeString(data.getTitle());
        dest.writeString(data.getMessage());
        dest.writeInt(data.getNotificationType());
        dest.writeInt(data.getPointsEarned());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationVo> CREATOR = new Creator<NotificationVo>() {
        @Override
        public NotificationVo createFromParcel(Parcel in) {
            return new NotificationVo(in);
        }

        @Override
        public NotificationVo[] newArray(int size) {
            return new NotificationVo[size];
        }
    };
}
