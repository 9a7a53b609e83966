package com.baidu.fb.common.chart;

/**
 * Holds cache settings without any validation, so every setter stores exactly what it is given.
 */
public final class CacheParams {
    private String url;
    private String path;
    private int width;
    private int height;
    private int quality;
    private int maxCount;
    private int mode;
    private boolean enabled;
    private boolean autoRecycle;
    private float scale;
    private int pageSize;
    private int pageCount;
    private long timeout;

    /**
     * Width, height, quality, maxCount and scale start at -1. pageSize, pageCount and timeout keep
     * the Java default of 0. url and path start empty rather than null, and enabled and
     * autoRecycle start true.
     */
    public CacheParams() {
        url = "";
        path = "";
        width = -1;
        height = -1;
        quality = -1;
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

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * No bound check is made, so zero or negative values are kept as given.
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

    /**
     * The value is not clamped to 0–100.
     */
    public final void setQuality(int percent) {
        this.quality = percent;
    }

    public final int getQuality() {
        return quality;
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

    public final String getUrl() {
        return url;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
