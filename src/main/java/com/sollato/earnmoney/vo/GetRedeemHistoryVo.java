/*
 * One row of the redeem history, parcelable so lists of it travel inside
 * GetRedeemHistoryDownloadVo's parcel.
 */
package com.sollato.earnmoney.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One redeem request; paidOn stays null until it is paid. Dates are ddMMyyyyHHmmss.
 */
public class GetRedeemHistoryVo implements Parcelable {
    public String requestedOn;
    public String paidOn;
    /**
     * Points and status are text, not numbers, so any arithmetic on them needs parsing first.
     */
    public String requestedPoints;
    public String status;

    /**
     * Needed because the Parcel constructor is the only other one.
     */
    public GetRedeemHistoryVo() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; a null paidOn comes back from
     * the round trip as null.
     */
    protected GetRedeemHistoryVo(Parcel in) {
        requestedOn = in.readString();
        paidOn = in.readString();
        requestedPoints = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestedOn);
        dest.writeString(paidOn);
        dest.writeString(requestedPoints);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetRedeemHistoryVo> CREATOR = new Creator<GetRedeemHistoryVo>() {
        @Override
        public GetRedeemHistoryVo createFromParcel(Parcel in) {
            return new GetRedeemHistoryVo(in);
        }

        @Override
        public GetRedeemHistoryVo[] newArray(int size) {
            return new GetRedeemHistoryVo[size];
        }
    };
}
