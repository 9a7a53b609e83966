/*
 * Mutable holder pairing one NewsV3Item with a selected flag, which the constructor sets false,
 * and index and count ints that start at 0.
 */
package com.baidu.fb.news.data;

import dalberen.pb.NewsV3Item;

/**
 * 包装NewsV3Item的内部数据结构.<p>
 */
public final class NewsItemHolder {

    /**
     * News Item数据.<p>
     */
    public NewsV3Item item;

    public boolean selected;

    public int index;

    public int count;

    /**
     * Constructor.<p>
     *
     * @param item News Item数据
     */
    public NewsItemHolder(final NewsV3Item item) {
        this.item = item;
        selected = false;
    }
}
