/*
 * Stock search response with a list of code and name pairs.
 */
package com.baidu.fb.trade.result;

import java.util.List;

public class SearchResult {

    public class Search {
        public String stockCode;
        public String stockName;

        @Override
        public String toString() {
            // Example: name "Alpha" and code "600000" give "Alpha (600000)"; a null name prints as
            // "null".
            return stockName + " (" + stockCode + ")";
        }
    }

    public int errorNo;
    public String errorMsg;
    public List<Search> data;
}
