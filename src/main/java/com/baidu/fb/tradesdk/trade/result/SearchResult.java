/*
 * Stock search reply: a List of Search hits, each with a code, a name and an exchange type.
 */
package com.baidu.fb.tradesdk.trade.result;

import java.util.List;

public class SearchResult {

    public int errorNo;
    public String errorMsg;
    public List<Search> data;

    public class Search {
        public String stockCode;
        public String stockName;
        public String exchangeType;

        @Override
        public String toString() {
            return stockName + " (" + stockCode + ")";
        }
    }

}
