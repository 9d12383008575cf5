/*
 * One earnings row with getters only; inside this class the fields are set only by the Parcel
 * constructor.
 */
package com.sollato.earnmoney.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One earning: the points, when (ddMMyyyyHHmmss) and the earning type. Parcelable so the earnings
 * tab keeps its rows across recreation.
 */
public class HistoryVo implements Parcelable {
    private int pointsEarned;
    private String timeStamp;
    private int type;

    /**
     * The empty constructor leaves points and type at 0 and timeStamp null.
     */
    public HistoryVo() {
    }

    /**
     * Reads points, timestamp and type in the order writeToParcel writes them, so the two must
     * change together.
     */
    protected HistoryVo(Parcel in) {
        pointsEarned = in.readInt();
        timeStamp = in.readString();
        type = in.readInt();
    }

    public int getPointsEarned() {
        return pointsEarned;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pointsEarned);
        dest.writeString(timeStamp);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild HistoryVo objects, for example from
     * a parcelled list in a Bundle.
     */
    public static final Creator<HistoryVo> CREATOR = new Creator<HistoryVo>() {
        @Override
        public HistoryVo createFromParcel(Parcel in) {
            return new HistoryVo(in);
        }

        @Override
        public HistoryVo[] newArray(int size) {
            return new HistoryVo[size];
        }
    };
}
