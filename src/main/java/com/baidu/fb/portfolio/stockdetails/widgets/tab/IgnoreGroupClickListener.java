/*
 * Returning true marks the group click as handled, so ExpandableListView does not toggle the group
 * and expanded groups stay open.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 拦截分组点击，分组不会被折叠
 *
 */
final class IgnoreGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(final ExpandableListView parent, final View v,
                                      final int groupPosition, final long id) {
        return true;
    }
}
