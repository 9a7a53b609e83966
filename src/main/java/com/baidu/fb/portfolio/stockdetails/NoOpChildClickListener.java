/*
 * Child click handler that does nothing and returns false, reporting the click as not handled.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.view.View;
import android.widget.ExpandableListView;

/**
* 
* 子项点击不做处理
*/
final class NoOpChildClickListener implements ExpandableListView.OnChildClickListener {

	@Override
	public final boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		return false;
	}
}
