/*
 * Holds a source id and type, taken from a Source or given directly, along with the token cache
 * that BaseRequest.prepareUrl reads and refreshes.
 */
package com.baidu.fb.trade.common.request;

import dalberen.pb.Source;

public final class SourceInfo {
    /**
     * These fields are static and package-level, so one token and one account serve every request
     * in the process.
     */
    static String cachedToken;
    static String cachedAccount;

    /**
     * 来源参数记录
     *
     * @param source
     */
    public SourceInfo(Source source) {
        sourceId = source.sourceId;
        String content = source.title;
        sourceType = source.type;
    }

    /**
     * 来源参数记录
     *
     * @param sourceId
     * @param sourceType
     */
    public SourceInfo(String sourceId, Integer sourceType) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    public String sourceId;
    public Integer sourceType;
}
