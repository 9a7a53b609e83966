/*
 * Flattens sections into list rows: each section takes one header row followed by its items, so a
 * section with n items spans n + 1 rows. getView and getItemViewType use this layout to route each
 * row to getSectionHeaderView or getItemView. Headers and items get separate view types, so
 * recycled views match the row kind. The total count and the per-row lookups are cached, and only
 * notifyDataSetChanged or notifyDataSetInvalidated drop these caches, so one of them must be
 * called after section sizes change.
 */
package com.baidu.fb.common.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分段列表的适配器：每段先是一个段头，再是段内的条目，展平成ListView的行
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    /**
     * Keyed by flat row position; they hold the section and the index within it.
     */
    private final SparseArray<Integer> sectionCache = new SparseArray<Integer>();
    private final SparseArray<Integer> sectionPositionCache = new SparseArray<Integer>();
    /**
     * -1 marks the total as not yet computed.
     */
    private int count = -1;

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView);

    public abstract View getSectionHeaderView(int section, View convertView);

    @Override
    public void notifyDataSetChanged() {
        clearCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCache();
        super.notifyDataSetInvalidated();
    }

    private void clearCache() {
        sectionCache.clear();
        sectionPositionCache.clear();
        count = -1;
    }

    @Override
    public final int getCount() {
        if (count >= 0) {
            return count;
        }
        int total = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // One row per item plus one header: sizes 2, 0 and 3 give 3 + 1 + 4 = 8 rows.
            total += getCountForSection(i) + 1;
        }
        count = total;
        return total;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * 这一行所在的段
     */
    public final int getSectionForPosition(int position) {
        Integer cached = sectionCache.get(position);
        if (cached != null) {
            return cached;
        }
        int sectionStart = 0;
        // Section i covers rows [start, start + size + 1). With sizes 2, 0 and 3, section 0 is
        // rows 0 to 2, section 1 is row 3 and section 2 is rows 4 to 7, so row 5 maps to section
        // 2. A row past the end returns 0 and is not cached.
        for (int i = 0; i < getSectionCount(); i++) {
            int sectionEnd = sectionStart + getCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                sectionCache.put(position, i);
                return i;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    /**
     * 这一行在段内的位置，段头为-1
     */
    public final int getPositionInSectionForPosition(int position) {
        Integer cached = sectionPositionCache.get(position);
        if (cached != null) {
            return cached;
        }
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int sectionEnd = sectionStart + getCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // Subtracting the header row makes a header -1 and the first item 0; row 5 gives 5
                // - 4 - 1 = 0.
                int positionInSection = position - sectionStart - 1;
                sectionPositionCache.put(position, positionInSection);
                return positionInSection;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    public final boolean isSectionHeader(int position) {
        // Not cached: walks the section starts and stops as soon as a start passes the row. With
        // sizes 2, 0 and 3, rows 0, 3 and 4 are headers.
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += getCountForSection(i) + 1;
        }
        return false;
    }
}
