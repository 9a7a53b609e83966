package com.baidu.fb.hot.graphics.view;

/**
 * Callbacks fired from the chart views' touch handling.
 */
public interface ChartInteractionListener {

    /**
     * When a long press starts holding.
     */
    void onHoldStart();

    /**
     * When press cancel.
     */
    void onPressCancel();

    /**
     * When interaction end.
     */
    void onInteractionEnd();

    /**
     * When selection changed.
     */
    void onSelectionChanged(int selectedIndex);
}
