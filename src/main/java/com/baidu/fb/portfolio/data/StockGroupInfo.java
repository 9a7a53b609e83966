/*
 * Mutable holder for one stock group's name, id, position, sort settings and reports. flag starts
 * at 0 and reports starts as an empty list, while the other Integer fields stay null until
 * assigned.
 */
package com.baidu.fb.portfolio.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票组信息，包含名称、id、位置、排序规则、flag和报告列表
 */
public final class StockGroupInfo {
    public String groupName; // 分组名称
    public Integer groupId; // 分组id
    public Integer position; // 分组自定义位置id
    public Integer sortType; // 排序规则
    public Integer sortOrder; // 升序/降序
    public Integer flag = 0;
    public List<ReportWrapper> reports = new ArrayList<ReportWrapper>();
}
