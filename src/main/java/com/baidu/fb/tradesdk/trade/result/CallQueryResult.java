/*
 * Reply to a quote query: error number, message and tip, plus a CallQuery holding float prices and
 * the amount in enBuyAmount.
 */
package com.baidu.fb.tradesdk.trade.result;

public class CallQueryResult {

    public int errorNo;
    public String errorMsg;
    public String errorTips;
    public CallQuery data;

    public static class CallQuery {
        public String stockCode;
        public String stockName;
        public float price;
        public float upPrice;
        public float downPrice;
        public int enBuyAmount;

        /**
         * The full constructor fills every field, while the empty one leaves the strings null and
         * the numbers zero.
         */
        public CallQuery(String stockCode, String stockName,
                         float price, float upPrice,
                         float downPrice, int enBuyAmount) {
            this.stockCode = stockCode;
            this.stockName = stockName;
            this.price = price;
            this.upPrice = upPrice;
            this.downPrice = downPrice;
            this.enBuyAmount = enBuyAmount;
        }

        public CallQuery() {
        }
    }

}
