/*
 * Holds a type, a boxed timestamp that can be null, and a list of HotSearchItem entries.
 */
package com.baidu.fb.hot.data;

import java.util.List;

/**
 * 热点搜索实体
 */
public final class HotSearchGroup {

    public int type;

    public Long timestamp ;

    public List<HotSearchItem> items;
}
