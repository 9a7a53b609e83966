package com.baidu.fb.portfolio.graphics.staticchart;

/**
 * Cursor movement event listener.
 *
 */
public interface BreatheListener {

    /**
     * Called when the anchor point moves.
     * @param x x coordinate of the anchor, -1 when there is none.
     * @param y y coordinate of the anchor, -1 when there is none.
     */
    void onCursorMoved(float x, float y);
}
