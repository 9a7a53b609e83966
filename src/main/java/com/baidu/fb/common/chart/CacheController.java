/*
 * Fronts the chart data loaders. One KlineLoader is shared by a KlineDataManager for candles and a
 * TimelineLoader for minute data, and both report to the same ChartCallback. A timeline request or
 * candle load goes to one side and then resets the other with true; release resets both with false
 * and cancels the shared loader. Delegated calls are null-checked, and those wrapped in try have
 * their exceptions logged and swallowed.
 */
package com.baidu.fb.common.chart;

import com.baidu.fb.adp.lib.util.LogUtils;

public final class CacheController {

    private KlineDataManager klineManager = null;
    private TimelineLoader timelineLoader = null;
    private KlineLoader klineLoader = null;

    public CacheController(ChartCallback callback) {
        // The loader is created first because both consumers take it in their constructors.
        klineLoader = new KlineLoader();
        klineManager = new KlineDataManager(callback, klineLoader);
        timelineLoader = new TimelineLoader(callback, klineLoader);
        // throws on a null callback
        callback.hashCode();
    }

    public final void release() {
        if (timelineLoader != null) {
            timelineLoader.reset(false);
        }

        if (klineManager != null) {
            klineManager.reset(false);
        }

        // Cancelled last, after both users are reset; it needs no null check because the
        // constructor always assigns it.
        klineLoader.cancel();
    }

    public final void requestTimeline(String stockCode, String exchange, int stockType, int chartType,
                            boolean forward, int displayMode) {
        if (timelineLoader != null) {
            // A failed request is logged, and the candle side is still reset afterwards.
            try {
                timelineLoader.requestData(stockCode, exchange, stockType, chartType, forward, displayMode);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        if (klineManager != null) {
            klineManager.reset(true);
        }
    }

    /**
     * This mirrors requestTimeline: the KlineDataManager loads, then the TimelineLoader is reset
     * with true.
     */
    public final void loadCandles(String stockCode, String exchange, int stockType, int pageSize, int chartType, int target,
                              int limit) {
        if (klineManager != null) {
            try {
                klineManager.loadCandles(stockCode, exchange, stockType, pageSize, chartType, target, limit);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        if (timelineLoader != null) {
            timelineLoader.reset(true);
        }
    }

    /**
     * Only the timeline receives live price updates; candle data is not touched.
     */
    public final void onPriceUpdate(boolean allow, float lastPrice, long baseTime, int sessionStart) {
        if (timelineLoader != null) {
            try {
                timelineLoader.onPriceUpdate(allow, lastPrice, baseTime, sessionStart);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void dispatchCandleAt(int index) {
        if (klineManager != null) {
            try {
                // The return value is discarded here, so any effect must come from the manager
                // itself.
                klineManager.getCandleAt(index);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void refreshWindow(int minTs, int maxTs) {
        if (klineManager != null) {
            try {
                klineManager.refreshWindow(minTs, maxTs);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void loadNewerCandles() {
        if (klineManager != null) {
            try {
                klineManager.loadNewerCandles();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void dispatchMinuteAt(int index) {
        if (timelineLoader != null) {
            try {
                timelineLoader.dispatchMinuteAt(index);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void setVisibleRange(int first, int last) {
        if (klineManager != null) {
            try {
                klineManager.setVisibleRange(first, last);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
