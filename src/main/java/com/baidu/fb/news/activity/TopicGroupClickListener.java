/*
 * Consumes every group click by returning true, so a tap never collapses or expands a group in the
 * topic list.
 */
package com.baidu.fb.news.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 自定义GroupClickListener，消费点击使Group不可折叠
 *
 */
final class TopicGroupClickListener implements ExpandableListView.OnGroupClickListener {

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
