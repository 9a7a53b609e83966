/*
 * Response of a sell-side quote query: error fields and tips plus one PutQuery carrying a stock's
 * price, up and down prices and its enSoldAmount.
 */
package com.baidu.fb.trade.result;

public class PutQueryResult {

    /**
     * Static, so it can be built without an outer result; the no-argument constructor leaves the
     * numbers at zero and the strings null.
     */
    public static class PutQuery {

        public String stockCode;
        public String stockName;
        public float price;
        public float upPrice;
        public float downPrice;
        public int enSoldAmount;

        public PutQuery() {
        }

        public PutQuery(String stockCode, String stockName, float price, float upPrice, float downPrice, int enSoldAmount) {
            this.stockCode = stockCode;
            this.stockName = stockName;
            this.price = price;
            this.upPrice = upPrice;
            this.downPrice = downPrice;
            this.enSoldAmount = enSoldAmount;
        }
    }

    public int errorNo;
    public String errorMsg;
    public String errorTips;
    public PutQuery data;
}
