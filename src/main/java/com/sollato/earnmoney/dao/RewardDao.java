/*
 * Contract for the RewardVo table: rows for one country ordered by points, bulk insert, and clear.
 */
package com.sollato.earnmoney.dao;

import com.sollato.earnmoney.vo.RewardVo;

import java.util.List;

public interface RewardDao {
    public List<RewardVo> findByCountryId(int countryId);

    public List<Long> insertAll(List<RewardVo> reward);

    public int deleteAll();
}
