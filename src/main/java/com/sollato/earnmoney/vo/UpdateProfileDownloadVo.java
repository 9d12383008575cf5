/*
 * Profile-update reply: the BaseVo fields plus the user's referral code, which signUp keeps.
 */
package com.sollato.earnmoney.vo;

public class UpdateProfileDownloadVo extends BaseVo {
    public String referralCode;
}
