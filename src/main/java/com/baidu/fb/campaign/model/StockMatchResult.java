/*
 * Holds a stock-match response: the match page URL plus an error number and message.
 */
package com.baidu.fb.campaign.model;

public final class StockMatchResult {

    public String stockMatchUrl;
    public Integer errno;
    public String errmsg;
}
