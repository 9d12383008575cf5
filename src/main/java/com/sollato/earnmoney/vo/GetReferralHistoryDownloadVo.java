/*
 * Referral answer: friends referred, referral earnings and one row per friend.
 */
package com.sollato.earnmoney.vo;

import java.util.ArrayList;

public class GetReferralHistoryDownloadVo extends BaseVo {
    public int friendsReferred;
    public int referralEarnings;
    public ArrayList<ReferralHistoryDownloadVo> history;
}
