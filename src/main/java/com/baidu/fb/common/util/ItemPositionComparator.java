/*
 * Sorts LazyViewPager items by ascending position, comparing by the difference of the two
 * positions.
 */
package com.baidu.fb.common.util;

import java.util.Comparator;

/**
 * Item Position Comparator.
 */
final class ItemPositionComparator implements Comparator<LazyViewPager.ItemInfo> {
    @Override
    public final int compare(LazyViewPager.ItemInfo lhs, LazyViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
