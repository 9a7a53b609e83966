/*
 * Carries a stock search response: an error number and message, plus a list of matched entries
 * that hold code, symbol, exchange, asset, status, pinyin and name fields.
 */
package com.baidu.fb.trade_us_robinhood.data.model;

import java.util.List;

/**
 * 美股搜素返回结果
 */
public class USSearchResult {
    public int errorNo;
    public String errorMsg;
    public List<Search> data;

    public static class Search{
        public String f_code;
        public String f_symbol;
        public String f_symbolName;
        public String f_exchange;
        public String f_asset;
        public String f_symbolStatus;
        public String f_symbolAllPinYin;
        public String f_symbolShortPinYin;
        public String f_fullName;

        @Override
        public String toString() {
            // Renders an entry as full name then symbol in parentheses; a null field prints as
            // "null" through string concatenation.
            return f_fullName +" ("+f_symbol+")" ;
        }
    }
}
