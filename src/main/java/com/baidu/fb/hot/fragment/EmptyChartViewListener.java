/*
 * Implements every ChartViewListener callback as an empty method, so a chart can be given a
 * listener that reacts to nothing.
 */
package com.baidu.fb.hot.fragment;

import com.baidu.fb.hot.graphics.view.ChartViewListener;

final class EmptyChartViewListener implements ChartViewListener {

    @Override
    public final void onStart() {

    }

    @Override
    public final void onIndexChanged(int index) {

    }

    @Override
    public final void onEnd() {

    }

    @Override
    public final void onCancel() {

    }

}
