package com.sollato.earnmoney.dao;

import com.sollato.earnmoney.vo.RewardsVo;

import java.util.List;

/**
 * Contract for the RewardsVo table: lookup by type, bulk insert, and clear.
 */
public interface RewardsDao {
    public RewardsVo findByType(int type);

    public List<Long> insertAll(List<RewardsVo> user);

    public int deleteAll();
}
