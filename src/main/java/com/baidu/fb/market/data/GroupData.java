package com.baidu.fb.market.data;

import java.util.List;

/**
 * 分组数据
 * 
 */
public final class GroupData extends ResultBase {

    /**
     * 分组
     */
    public List<RankGroup> groups;

}
