/*
 * Holds one group of the fund income page: its title, rows and column labels. A money fund
 * (fundType 0) uses the date, income and seven-day labels; other types use the selection, stage,
 * average and rank labels.
 */
package com.baidu.fb.portfolio.data;

import java.util.List;

/**
 * 基金收益页的一个分组：标题、列名与各行数据
 */
public final class FundIncomeGroup {
    // 基金类型，0 为货币型
    public Integer fundType;

    public String title;

    // 行数据
    public List<StockSummary> items;

    // 货币型列名
    public String dateLabel;
    public String incomeLabel;
    public String sevenDaysLabel;

    // 非货币型列名
    public String selectionLabel;
    public String stageRadioLabel;
    public String similarAverageLabel;
    public String similarRankLabel;

    // 基金简介列名
    public String briefLabel;

    // 收益数据的截止时间，作为排名日期显示
    private String returnTime;

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getRankDate() {
        return returnTime;
    }
}
