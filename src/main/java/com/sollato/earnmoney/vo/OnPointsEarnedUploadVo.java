/*
 * Points-earned upload: the user's email and the points earned.
 */
package com.sollato.earnmoney.vo;

public class OnPointsEarnedUploadVo {
    public String email;
    public int pointsEarned;
}
