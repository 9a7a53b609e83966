/*
 * Receives child clicks from an ExpandableListView and does nothing with them, returning false so
 * each click is reported as not handled by this listener.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 空实现的ExpandableListView.OnChildClickListener
 */
final class NoOpChildClickListenerD implements ExpandableListView.OnChildClickListener {
    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        return false;
    }
}
