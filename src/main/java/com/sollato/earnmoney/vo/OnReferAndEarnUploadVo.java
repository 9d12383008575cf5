/*
 * Referral upload: the user's email and the referral code.
 */
package com.sollato.earnmoney.vo;

public class OnReferAndEarnUploadVo {
    public String email;
    public String referralCode;
}
