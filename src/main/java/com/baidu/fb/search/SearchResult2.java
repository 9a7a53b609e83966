package com.baidu.fb.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果列表
 *
 */
public final class SearchResult2 {

    /**
     * 错误码
     */
    public int errorCode = -1;

    /**
     * 错误信息
     */
    public String errorMessage;

    /**
     * 搜索建议列表
     */
    public List<SuggestionItem> suggestions = new ArrayList<SuggestionItem>();

    /**
     * 是否有更多搜索
     */
    public boolean hasMore = false;

    /**
     * 额外数据，默认为null
     */
    public Object extra = null;
}
