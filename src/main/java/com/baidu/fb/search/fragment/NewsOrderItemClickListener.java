/*
 * Item click listener for the NewsOrderSearchFragment list: it forwards the clicked position
 * unchanged to the fragment's onItemClick, then records the tap event; no header offset is applied
 * here.
 */
package com.baidu.fb.search.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;

/**
 * 搜索单条信息选中监听
 * 
 */
final class NewsOrderItemClickListener implements AdapterView.OnItemClickListener {
    private NewsOrderSearchFragment fragment;

    NewsOrderItemClickListener(final NewsOrderSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        fragment.onItemClick(position);
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_News_Sub_searchItem", "A_News_Sub_searchItem");
    }
}
