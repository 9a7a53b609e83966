package com.baidu.fb.common.chart;

/**
 * Maps chart type codes to the matching KlineNetwork request; codes not listed are ignored.
 */
public final class KlineLoader {
    private KlineNetwork network = null;

    public KlineLoader() {
        this.network = new KlineNetwork();
    }

    public final void cancel() {
        this.network.cancelAll();
    }

    /**
     * Type 2 and anything outside 1, 3-16 send no request.
     */
    public final void loadKline(String str, int i, String str2) {
        switch (i) {
            case 1:
                this.network.requestKlineForward(str, str2);
                return;
            case 3:
                this.network.requestKlineExtended(str, str2);
                return;
            case 4:
                this.network.requestKlineAlt(str, str2);
                return;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                this.network.requestKlineByPeriod(str, str2, i);
                return;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                this.network.requestKlineIndicator(str, str2, i);
                return;
            default:
                return;
        }
    }

    /**
     * The cache key comes from PendingRequests.buildEnvKey for this code and type, so it must
     * match the key the saved data was written under.
     */
    public final boolean loadKlineFromCache(String str, int i) {
        return this.network.loadKlineFromCache(PendingRequests.buildEnvKey(str, i));
    }

    /**
     * Same code layout as loadKline, but each type goes to the adjusted request family; 2 and
     * 11-16 send nothing here.
     */
    public final void loadKlineByType(String str, int i, String str2) {
        switch (i) {
            case 1:
                this.network.requestKlineBackAdjusted(str, str2);
                return;
            case 3:
                this.network.requestKlineForwardAdjusted(str, str2);
                return;
            case 4:
                this.network.requestKlineUnadjusted(str, str2);
                return;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                this.network.requestKlineAdjusted(str, str2, i);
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
     * Only types 0 and 2 request a timeline; z picks the step size in requestTimelineByMode.
     */
    public final void loadTimelineByType(String str, int i, String str2, boolean z, CacheParams cacheParams) {
        switch (i) {
            case 0:
                this.network.requestTimelineDefault(str, str2, cacheParams);
                return;
            case 2:
                this.network.requestTimelineByMode(str, str2, z, cacheParams);
                return;
            default:
                return;
        }
    }

    public final boolean loadTimelineFromCache(String str, int i, boolean z, CacheParams cacheParams) {
        return this.network.loadTimelineFromCache(PendingRequests.buildKey(str, i, z), cacheParams);
    }
}
