/*
 * Holdings response: error fields and tips plus an AccountDetail with account totals and a list of
 * Stock rows, each of which can carry a Tag of three notice kinds.
 */
package com.baidu.fb.trade.result;

import java.util.List;

public class PositionResult {

    public class Announce {
        public String findtime;
        public String title;
        public String id;
    }

    public class DiffStock {
        public String findtime;
        public String title;
        public String id;
    }

    public class NewConcept {
        public String findtime;
        public String title;
        public String id;
    }


    /**
     * Announce, DiffStock and NewConcept share the same findtime, title and id fields, so code
     * reading a tag can treat all three alike and tell them apart only by which field holds them.
     */
    public class Tag {
        public Announce announce;
        public DiffStock diffStock;
        public NewConcept newConcept;
    }

    /**
     * Prices mix a float stockPrice with a double lastPrice, and the income figures are Strings,
     * so they must be parsed before any arithmetic.
     */
    public class Stock {
        public String stockCode;
        public String stockName;
        public Tag tag;
        public String tagType;
        public String mStockUniqueCode;
        public String mExchange;
        public float stockPrice;
        public double lastPrice;
        public int mAsset;
        public String incomeBalance;
        public String incomeBalancePercent;
        public int enableAmount;
        public double costBalance;
        public String positionStr;
        public int holdAmount;
    }

    /**
     * Only balancePercent is numeric; every other total here is a String.
     */
    public class AccountDetail{
        public double balancePercent;
        public String dayBalance;
        public String monthBalance;
        public String totalValue;
        public String fetchCash;
        public String totalIncomeBalance;
        public String yearBalance;
        public String enableBalance;
        public String totalStockPrice;
        public String weekBalance;
        public List<Stock> stocks;
    }

    public int errorNo;
    public String errorMsg;
    public String errorTips;
    public AccountDetail data;
}
