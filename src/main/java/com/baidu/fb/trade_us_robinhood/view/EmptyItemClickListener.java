/*
 * Item click listener set on the CallPage order list. Tapping a row does nothing.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
