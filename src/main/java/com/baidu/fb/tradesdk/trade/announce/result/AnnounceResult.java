/*
 * Response envelope for an announcement query, pairing an error number and message with the
 * Announce payload.
 */
package com.baidu.fb.tradesdk.trade.announce.result;

import com.baidu.fb.tradesdk.trade.announce.data.Announce;

/**
 * 公告查询结果
 */
public class AnnounceResult {
    public int errorNo;
    public String errorMsg;
    public Announce data;
}
