package com.baidu.fb.portfolio.graphics.view.helper.a;

/**
 * 整形点,用于测量计算
 */
public final class Point2 {
    public int x;
    public int y;

    /**
     * 构造
     *
     * @param x x
     * @param y y
     */
    public Point2(float x, float y) {
        // Casting to int truncates toward zero, so -0.5 becomes 0 and 2.9 becomes 2.
        this.x = (int) x;
        this.y = (int) y;
    }

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
