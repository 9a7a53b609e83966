/*
 * Reply to a quote query: error number, message and tip, plus a PutQuery holding float prices and
 * the amount in enSoldAmount.
 */
package com.baidu.fb.tradesdk.trade.result;

public class PutQueryResult {

    public int errorNo;
    public String errorMsg;
    public String errorTips;
    public PutQuery data;

    public static class PutQuery {
        public String stockCode;
        public String stockName;
        public float price;
        public float upPrice;
        public float downPrice;
        public int enSoldAmount;

        /**
         * Mirrors CallQuery's constructors, and the empty one leaves the strings null and the
         * numbers zero.
         */
        public PutQuery(String stockCode, String stockName,
                        float price, float upPrice,
                        float downPrice, int enSoldAmount) {
            this.stockCode = stockCode;
            this.stockName = stockName;
            this.price = price;
            this.upPrice = upPrice;
            this.downPrice = downPrice;
            this.enSoldAmount = enSoldAmount;
        }

        public PutQuery() {
        }
    }

}
