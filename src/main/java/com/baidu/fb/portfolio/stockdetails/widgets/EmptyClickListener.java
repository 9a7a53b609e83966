/*
 * Click listener whose handler does nothing, so setting it adds no action to a click.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.view.View;

/**
 * Empty点击监听
 */
final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        //do nothing
    }
}
