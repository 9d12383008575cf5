/*
 * Contract for the CountriesVo table: lookup by country name, list all rows, bulk insert, and
 * clear.
 */
package com.sollato.earnmoney.dao;

import com.sollato.earnmoney.vo.CountriesVo;

import java.util.List;

public interface CountriesDao {
    public CountriesVo findByCountry(String country);

    public List<CountriesVo> getAll();

    public List<Long> insertAll(List<CountriesVo> country);

    public int deleteAll();
}
