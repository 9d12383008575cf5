/*
 * Bean for the signed-in user: profile, payment details and three server totals, each field behind
 * a plain getter and setter pair. Tests fill it field by field, insert it through userDao, then
 * read it back to compare its totals with the server's.
 */
package com.sollato.earnmoney.vo;

/**
 * The signed-in user and the totals last read from the server; a row of the UserVo table.
 */
public class UserVo {
    /**
     * Row key; signUp sets it from the value userDao().insert returns, so it only means something
     * once the row has been stored.
     */
    private long id;
    private String firstName;
    private String lastName;
    private String email;
    private String profilePicUrl;
    private int paymentType;
    private String mobileNo;
    /**
     * signUp stores an empty string here and in mobileNo rather than leaving them null.
     */
    private String paytmEmail;
    private String referralCode;
    /**
     * Points balance as stored; HomeActivityTest expects the stored row to read 45 after Home has
     * fetched the server total (30 at sign-up plus 15 earned later).
     */
    private int totalPoints;
    /**
     * Payout total; in HomeActivityTest, Home shows 100 for it after 100 of 500 points were
     * redeemed, and 150 after another 50.
     */
    private int totalPayout;
    private int totalReferrals;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPaytmEmail() {
        return paytmEmail;
    }

    public void setPaytmEmail(String paytmEmail) {
        this.paytmEmail = paytmEmail;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    /**
     * signUp seeds this with the points it earned on the server, so the stored row starts equal to
     * the server's total.
     */
    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getTotalPayout() {
        return totalPayout;
    }

    public void setTotalPayout(int totalPayout) {
        this.totalPayout = totalPayout;
    }

    public int getTotalReferrals() {
        return totalReferrals;
    }

    public void setTotalReferrals(int totalReferrals) {
        this.totalReferrals = totalReferrals;
    }
}
