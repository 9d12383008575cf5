/*
 * Account totals answer: points, payout, referrals and invited friends, plus status and message.
 */
package com.sollato.earnmoney.vo;

public class GetAllTotalDownloadVo extends BaseVo {
    public int totalPoints;
    public int totalPayout;
    public int totalReferrals;
    public int totalInvitedFriends;
}
