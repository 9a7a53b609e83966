package com.baidu.fb.hot.graphics.view;

/**
 * Receives the start, index changes, end and cancel of a touch on a chart.
 */
public interface ChartViewListener {

    void onStart();

    void onIndexChanged(int index);

    void onEnd();

    void onCancel();
}
