package com.baidu.fb.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果列表
 *
 */
public final class SearchResult2 {

    /**
     * 优先级
     */
    public int priority = -1;

    /**
     * 关键字
     */
    public String keyword;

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
