package com.baidu.fb.portfolio.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票排序配置，包含排序规则和分组顺序信息
 */
public final class StockSortConfig {
    /** 默认的排序规则 */
    private static Integer DEFAULT_SORT_TYPE = 0;// 默认排序规则 为排序规则0
    /**
     * Both defaults are 0 and are shared by every instance when the fields are first set.
     */
    private static Integer DEFAULT_SORT_ORDER = 0;// 默认升序规则 为升序规则0

    public Integer groupId;// 组类型
    public String groupName;// 组名
    public Integer position;// 组顺序
    public Integer sortType = DEFAULT_SORT_TYPE;// 排序规则
    public Integer sortOrder = DEFAULT_SORT_ORDER;// 升序/降序
    /**
     * Starts empty, not null, so callers may add items directly.
     */
    public List<NoticeWrapper> items = new ArrayList<NoticeWrapper>();// 重点提示

}
