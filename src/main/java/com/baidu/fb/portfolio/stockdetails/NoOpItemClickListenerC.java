/*
 * Handles AdapterView item clicks by doing nothing, so clicking a row triggers no action from this
 * listener.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.view.View;
import android.widget.AdapterView;

/**
 * NoOp
 */
final class NoOpItemClickListenerC implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // NoOp
    }
}
