package com.sollato.earnmoney.vo;

/**
 * Redeem request: the user's email, the points to redeem and the country id.
 */
public class RedeemPointsUploadVo {
    public String email;
    public int pointsToRedeem;
    public int countryId;
}
