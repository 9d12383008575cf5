/*
 * Redeem answer: transaction reference and remaining total points, plus status and message.
 */
package com.sollato.earnmoney.vo;

public class RedeemPointsDownloadVo extends BaseVo {
    public String transactionRefNo;
    public int remainingTotalPoints;
}
