/*
 * Item click handler with an empty body, so registering it gives row taps no action.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.view.View;
import android.widget.AdapterView;

/**
* 
* 条目点击不做处理
*/
final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
