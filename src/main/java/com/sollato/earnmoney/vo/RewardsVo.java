package com.sollato.earnmoney.vo;

/**
 * One earning type (1 referral code ... 11 invite) and the points it pays; a row of the RewardsVo
 * table.
 */
public class RewardsVo {
    public int id;
    public int type;
    public String name;
    public int points;
}
