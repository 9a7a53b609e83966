/*
 * Response of a buy-side quote query: error fields and tips plus one CallQuery carrying a stock's
 * price, up and down prices and its enBuyAmount.
 */
package com.baidu.fb.trade.result;

public class CallQueryResult {

    /**
     * Static, so it can be built without an outer result; the no-argument constructor leaves the
     * numbers at zero and the strings null.
     */
    public static class CallQuery {

        public String stockCode;
        public String stockName;
        public float price;
        public float upPrice;
        public float downPrice;
        public int enBuyAmount;

        public CallQuery() {
        }

        public CallQuery(String stockCode, String stockName, float price, float upPrice, float downPrice, int enBuyAmount) {
            this.stockCode = stockCode;
            this.stockName = stockName;
            this.price = price;
            this.upPrice = upPrice;
            this.downPrice = downPrice;
            this.enBuyAmount = enBuyAmount;
        }
    }

    public int errorNo;
    public String errorMsg;
    public String errorTips;
    public CallQuery data;
}
