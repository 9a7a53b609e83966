/*
 * Turns a numeric chart type into the matching KlineNetwork request. It also forwards listener
 * registration, cancellation and cache reads to a single network instance made in the constructor.
 * Callers set the kline and timeline listeners before loading, because the network reads them
 * while it builds each request. Chart types outside the listed cases send nothing.
 */
package com.baidu.fb.common.chart;

public final class KlineLoader {
    private KlineNetwork network = null;

    public KlineLoader() {
        // Each loader owns its own network, so cancel only affects requests sent through this
        // instance.
        this.network = new KlineNetwork();
    }

    public final void cancel() {
        this.network.cancelAll();
    }

    /**
     * Sends the series form of the request. Types 1, 3 and 4 each have their own call. Types 5 to
     * 10 and 11 to 16 pass the type on, and the network picks the command. For example, type 12
     * reaches requestKlineIndicator, which sends command 2001058.
     */
    public final void loadKline(String stockCode, int chartType, String start) {
        switch (chartType) {
            case 1:
                this.network.requestKlineForward(stockCode, start);
                return;
            case 3:
                this.network.requestKlineExtended(stockCode, start);
                return;
            case 4:
                this.network.requestKlineAlt(stockCode, start);
                return;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                this.network.requestKlineByPeriod(stockCode, start, chartType);
                return;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                this.network.requestKlineIndicator(stockCode, start, chartType);
                return;
            default:
                return;
        }
    }

    public final boolean loadKlineFromCache(String stockCode, int chartType) {
        // The cache key is built from the stock code and chart type only, so the start value plays
        // no part in which entry is read.
        return this.network.loadKlineFromCache(PendingRequests.buildEnvKey(stockCode, chartType));
    }

    /**
     * Same type dispatch as loadKline, but routed to the non-series request form. Types 11 to 16
     * have no case here and send nothing.
     */
    public final void loadKlineByType(String stockCode, int chartType, String start) {
        switch (chartType) {
            case 1:
                this.network.requestKlineBackAdjusted(stockCode, start);
                return;
            case 3:
                this.network.requestKlineForwardAdjusted(stockCode, start);
                return;
            case 4:
                this.network.requestKlineUnadjusted(stockCode, start);
                return;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                this.network.requestKlineAdjusted(stockCode, start, chartType);
                return;
            default:
                return;
        }
    }

    public final void setKlineListener(KlineDataManager klineDataManager) {
        this.network.setKlineListener(klineDataManager);
    }

    public final void setTimelineListener(TimelineLoader timelineLoader) {
        this.network.setTimelineListener(timelineLoader);
    }

    /**
     * Only types 0 and 2 request a timeline; stepTwo picks the step size in requestTimelineByMode.
     */
    public final void loadTimelineByType(String stockCode, int chartType, String timelineStamp, boolean stepTwo,
            CacheParams cacheParams) {
        // Any type other than 0 or 2 returns without a request and without notifying the timeline
        // listener.
        switch (chartType) {
            case 0:
                this.network.requestTimelineDefault(stockCode, timelineStamp, cacheParams);
                return;
            case 2:
                this.network.requestTimelineByMode(stockCode, timelineStamp, stepTwo, cacheParams);
                return;
            default:
                return;
        }
    }

    public final boolean loadTimelineFromCache(String stockCode, int chartType, boolean stepTwo,
            CacheParams cacheParams) {
        // stepTwo is part of the key along with code and type, so the two step sizes of type 2 are
        // looked up separately.
        return this.network.loadTimelineFromCache(PendingRequests.buildKey(stockCode, chartType, stepTwo),
                cacheParams);
    }
}
