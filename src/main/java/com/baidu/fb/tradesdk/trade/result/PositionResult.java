/*
 * Reply to a position query. AccountDetail holds the account totals, mostly as strings, and a List
 * of Stock holdings, and each Stock may carry a Tag that groups three items of identical shape.
 * Numeric values arrive in mixed types: costBalance and balancePercent are doubles, prices and
 * incomes are strings, and amounts are ints.
 */
package com.baidu.fb.tradesdk.trade.result;

import java.util.List;

public class PositionResult {

    public int errorNo;
    public String errorMsg;
    public String errorTips;
    public AccountDetail data;

    public class Stock {
        public String tagType;
        public int enableAmount;
        public int holdAmount;
        public int asset;
        public String stockPrice;
        public String positionStr;
        public String lastPrice;
        public String stockCode;
        public String stockName;
        public String uniqueStockCode;
        public String incomeBalancePercent;
        public String exchangeType;
        public double costBalance;
        public String incomeBalance;
        /**
         * Tag groups newConcept, announce and diffStock, and each of them has the same id, title
         * and findtime fields but a distinct type.
         */
        public Tag tag;
    }

    public class AccountDetail {
        public String totalStockPrice;
        public double balancePercent;
        public String dayBalance;
        public String enableBalance;
        public String fetchCash;
        public String totalValue;
        public String monthBalance;
        public String totalIncomeBalance;
        public String yearBalance;
        public String weekBalance;
        public List<Stock> stocks;
    }


    public class Tag {
        public NewConcept newConcept;
        public Announce announce;
        public DiffStock diffStock;
    }

    public class NewConcept{
        public String id;
        public String title;
        public String findtime;
    }
    public class Announce{
        public String id;
        public String title;
        public String findtime;
    }
    public class DiffStock{
        public String id;
        public String title;
        public String findtime;
    }
}
