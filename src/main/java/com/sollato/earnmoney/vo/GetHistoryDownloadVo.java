/*
 * Earnings history answer: the base status and message plus HistoryVo rows.
 */
package com.sollato.earnmoney.vo;

import java.util.ArrayList;

public class GetHistoryDownloadVo extends BaseVo {
    public ArrayList<HistoryVo> history;
}
