/*
 * Consumes each group click by returning true, so tapping a group header never toggles its
 * expansion in the ExpandableListView.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 消费掉OnGroupClick事件
 */
final class GroupClickConsumerD implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long id) {
        return true;
    }
}
