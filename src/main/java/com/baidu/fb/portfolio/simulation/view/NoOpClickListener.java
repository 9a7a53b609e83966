/*
 * Consumes clicks without acting; the stock overlay sets it on its blank area.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.view.View;

/**
 * 空点击
 * 
 */
final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }

}
