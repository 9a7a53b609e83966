/*
 * Returning true marks each group click as handled, so the expandable list never expands or
 * collapses a group on tap.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View view,
                                final int groupPosition, final long id) {
        return true;
    }
}
