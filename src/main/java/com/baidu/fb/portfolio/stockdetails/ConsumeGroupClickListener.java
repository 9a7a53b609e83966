/*
 * Group click handler that reports every group click as handled, so the ExpandableListView never
 * toggles a group when it is tapped.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.view.View;
import android.widget.ExpandableListView;

/**
* 
* 消费分组点击，分组保持展开
*/
final class ConsumeGroupClickListener implements ExpandableListView.OnGroupClickListener
{
  @Override
  public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
  {
    return true;
  }
}
