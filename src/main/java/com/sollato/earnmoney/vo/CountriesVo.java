package com.sollato.earnmoney.vo;

/**
 * A country that rewards can be redeemed in; a row of the CountriesVo table.
 */
public class CountriesVo {
    private int id;
    private String country;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
