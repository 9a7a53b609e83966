/*
 * Holds chart cache settings as plain fields. Each field has a getter and a setter that stores the
 * value unchecked, so the constructor's defaults last only until a setter overwrites them.
 */
package com.baidu.fb.common.chart;

public final class CacheParams {
    private String stockCode;
    private String path;
    private int width;
    private int height;
    private int chartType;
    private int maxCount;
    /**
     * mode starts at 0, unlike width, height, chartType and maxCount, which start at -1.
     */
    private int mode;
    private boolean enabled;
    private boolean autoRecycle;
    private float scale;
    private int pageSize;
    private int pageCount;
    private long timeout;

    /**
     * Width, height, chartType, maxCount and scale start at -1. pageSize, pageCount and timeout
     * keep the Java default of 0. stockCode and path start empty rather than null, and enabled and
     * autoRecycle start true.
     */
    public CacheParams() {
        stockCode = "";
        path = "";
        width = -1;
        height = -1;
        chartType = -1;
        maxCount = -1;
    	mode = 0;
        enabled = true;
        autoRecycle = true;
        scale = -1f;
    }

    public final long getTimeout() {
        return timeout;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Accepts null, which replaces the empty-string default, so callers of getPath cannot assume a
     * non-null value once this has been called.
     */
    public final void setPath(String path) {
        this.path = path;
    }

    public final void setAutoRecycle(boolean recycle) {
        this.autoRecycle = recycle;
    }

    public final float getScale() {
        return scale;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Like setPath, this stores null as given.
     */
    public final void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The parameter is named size but sets maxCount, which getMaxCount returns.
     */
    public final void setMaxCount(int size) {
        this.maxCount = size;
    }

    public final boolean getAutoRecycle() {
        return autoRecycle;
    }

    public final int getPageSize() {
        return pageSize;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final String getPath() {
        return path;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public final int getChartType() {
        return chartType;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final int getMode() {
        return mode;
    }

    public final String getStockCode() {
        return stockCode;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
