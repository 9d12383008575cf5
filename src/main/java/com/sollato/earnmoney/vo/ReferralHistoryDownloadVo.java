package com.sollato.earnmoney.vo;

/**
 * One referred friend and the points that referral earned.
 */
public class ReferralHistoryDownloadVo {
    public String firstName;
    public String lastName;
    public int pointsEarned;
}
