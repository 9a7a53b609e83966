package com.baidu.fb.common.chart;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * Forwards each call to either a KlineDataManager or a TimelineLoader, which share one
 * KlineLoader. Exceptions from the forwarded calls are logged and never rethrown.
 */
public final class CacheController {

    private KlineDataManager memoryCache = null;
    private TimelineLoader diskCache = null;
    private KlineLoader sharedState = null;

    /**
     * Both loaders get the same callback and the same KlineLoader instance, so state set through
     * one is seen by the other.
     */
    public CacheController(ChartCallback callback) {
        sharedState = new KlineLoader();
        memoryCache = new KlineDataManager(callback, sharedState);
        diskCache = new TimelineLoader(callback, sharedState);
        // throws on a null callback
        callback.hashCode();
    }

    /**
     * Both loaders are reset with false before the shared KlineLoader is cancelled.
     */
    public final void release() {
        if (diskCache != null) {
            diskCache.reset(false);
        }

        if (memoryCache != null) {
            memoryCache.reset(false);
        }

        sharedState.cancel();
    }

    /**
     * The TimelineLoader request runs first. The KlineDataManager is then reset with true even if
     * that request threw, because the exception is caught before the reset.
     */
    public final void storeRecord(String stockCode, String exchange, int market, int phase, boolean forward,
                            int kLine) {
        if (diskCache != null) {
            try {
                diskCache.requestData(stockCode, exchange, market, phase, forward, kLine);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        if (memoryCache != null) {
            memoryCache.reset(true);
        }
    }

    /**
     * This mirrors storeRecord: the KlineDataManager loads, then the TimelineLoader is reset with
     * true.
     */
    public final void storePage(String stockCode, String exchange, int market, int phase, int anchor, int target,
                              int limit) {
        if (memoryCache != null) {
            try {
                memoryCache.loadCandles(stockCode, exchange, market, phase, anchor, target, limit);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        if (diskCache != null) {
            diskCache.reset(true);
        }
    }

    public final void configureDisk(boolean allow, float rate, long baseTime, int sessionStart) {
        if (diskCache != null) {
            try {
                diskCache.onPriceUpdate(allow, rate, baseTime, sessionStart);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void trimMemory(int gapStart) {
        if (memoryCache != null) {
            try {
                // The value returned by getCandleAt is discarded.
                memoryCache.getCandleAt(gapStart);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void setMemoryLimit(int minTs, int maxTs) {
        if (memoryCache != null) {
            try {
                memoryCache.refreshWindow(minTs, maxTs);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void flushMemory() {
        if (memoryCache != null) {
            try {
                memoryCache.loadNewerCandles();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void trimDisk(int gapStart) {
        if (diskCache != null) {
            try {
                diskCache.dispatchMinuteAt(gapStart);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void setMemoryRange(int first, int last) {
        if (memoryCache != null) {
            try {
                memoryCache.setVisibleRange(first, last);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
