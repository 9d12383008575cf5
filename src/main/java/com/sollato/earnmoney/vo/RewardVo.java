/*
 * Plain holder for one reward, with a getter and setter per field; all numbers are ints and
 * redeemed defaults to false.
 */
package com.sollato.earnmoney.vo;

/**
 * A reward of one country: the points it costs and the amount it pays; a row of the RewardVo
 * table.
 */
public class RewardVo {
    private int id;
    /**
     * Ties the reward to a country by id, the same kind of value CountriesVo holds in its id.
     */
    private int countryId;
    private int points;
    private String currancySymbol;
    private String currancyName;
    /**
     * amount is a whole number in the currency named by currancyName, so a fractional payout
     * cannot be held.
     */
    private int amount;
    private boolean redeemed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getCurrancySymbol() {
        return currancySymbol;
    }

    public void setCurrancySymbol(String currancySymbol) {
        this.currancySymbol = currancySymbol;
    }

    public String getCurrancyName() {
        return currancyName;
    }

    public void setCurrancyName(String currancyName) {
        this.currancyName = currancyName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }
}
