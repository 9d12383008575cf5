/*
 * Reward catalogue answer: the countries and the rewards listed for them.
 */
package com.sollato.earnmoney.vo;

import java.util.List;

public class RewardDownloadVo extends BaseVo {
    public List<CountriesVo> countries;
    public List<RewardVo> rewards;
}
