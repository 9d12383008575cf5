package com.sollato.earnmoney.vo;

import java.util.List;

/**
 * The earning catalogue: one RewardsVo per earning type with the points it pays.
 */
public class GetEarningsDownloadVo extends BaseVo {
    public List<RewardsVo> earnings;
}
