/*
 * Carries the redeem history answer. It can be put in a Bundle whole, because it writes its base
 * fields and the list to a Parcel.
 */
package com.sollato.earnmoney.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Redeem requests of the user and the total paid so far. Parcelable so the payout tab keeps them
 * across recreation.
 */
public class GetRedeemHistoryDownloadVo extends BaseVo implements Parcelable {
    public ArrayList<GetRedeemHistoryVo> history;
    public String totalPaid;

    /**
     * Reads in exactly the order writeToParcel writes: status, message, the list, totalPaid.
     * Changing one side alone scrambles the fields.
     */
    protected GetRedeemHistoryDownloadVo(Parcel in) {
        status = in.readInt();
        message = in.readString();
        // A list written as null reads back as null.
        history = in.createTypedArrayList(GetRedeemHistoryVo.CREATOR);
        totalPaid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeTypedList(history);
        dest.writeString(totalPaid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetRedeemHistoryDownloadVo> CREATOR = new Creator<GetRedeemHistoryDownloadVo>() {
        @Override
        public GetRedeemHistoryDownloadVo createFromParcel(Parcel in) {
            return new GetRedeemHistoryDownloadVo(in);
        }

        @Override
        public GetRedeemHistoryDownloadVo[] newArray(int size) {
            return new GetRedeemHistoryDownloadVo[size];
        }
    };
}
