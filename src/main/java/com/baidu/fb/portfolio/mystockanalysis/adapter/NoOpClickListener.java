/*
 * Click handler that does nothing, making a view clickable without any action.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.view.View;

/**
 * 点击监听器
 *
 */
final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
