/*
 * Plain data holder for a match reply: an error number, a prompt message and the match's web
 * address.
 */
package com.baidu.fb.campaign.data;

/**
 * 比赛信息
 * 
 */
public final class MatchInfo {
    public Integer errno;

    /**
     * 提示语
     * 
     */
    public String errmsg;

    /**
     * 比赛web地址
     */
    public String stockMatchUrl;
}
