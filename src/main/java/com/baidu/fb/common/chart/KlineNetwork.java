/*
 * Builds kline and timeline requests, submits them through the inherited submitTask, and routes
 * the responses from onMessage back to a KlineDataManager or a TimelineLoader. Each request is
 * tagged through setWhat with the listener's current window offset or count. A response is
 * delivered only while that tag still matches, so replies to requests made before the listener
 * moved on are dropped. Cached protobuf bytes are parsed and delivered through the same listener
 * calls. Both listeners must be set before requests are built, since building reads them.
 * cancelAll unregisters from the inherited base.
 */
package com.baidu.fb.common.chart;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.DividendAdjustType;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.common.util.NetLogReporter;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.request.StockKLineRequest;
import com.baidu.fb.portfolio.request.StockTimelineRequest;

import dalberen.pb.KlineList;
import dalberen.pb.StockTimeline;

public final class KlineNetwork extends RegisteredBase {
    private KlineDataManager klineListener = null;
    private TimelineLoader timelineListener = null;

    /**
     * Non-series form: the request is built from the command id alone. fq_type is "no" when the
     * global dividend adjust type equals NO_ADJUST, and "front" otherwise. start is sent only when
     * it is non-null and non-empty.
     */
    private void requestKline(String stockCode, String start, int cmd) {
        StockKLineRequest stockKLineRequest = new StockKLineRequest(cmd);
        stockKLineRequest.putParam("stock_code", stockCode);
        if (CommonEnv.getDividendAdjustType().value == DividendAdjustType.NO_ADJUST.value) {
            stockKLineRequest.putParam("fq_type", "no");
        } else {
            stockKLineRequest.putParam("fq_type", "front");
        }
        if (start != null && start.length() > 0) {
            stockKLineRequest.putParam("start", start);
        }
        // This tag is compared in onMessage with the listener's offset at reply time.
        stockKLineRequest.setWhat(this.klineListener.getWindowOffset());
        submitTask(stockKLineRequest);
    }

    private void requestKlineSeries(String stockCode, String start, int cmd) {
        // Differs from requestKline only in the extra byte argument to the constructor. Parameters
        // and tagging are the same.
        StockKLineRequest stockKLineRequest = new StockKLineRequest(cmd, (byte) 0);
        stockKLineRequest.putParam("stock_code", stockCode);
        if (CommonEnv.getDividendAdjustType().value == DividendAdjustType.NO_ADJUST.value) {
            stockKLineRequest.putParam("fq_type", "no");
        } else {
            stockKLineRequest.putParam("fq_type", "front");
        }
        if (start != null && start.length() > 0) {
            stockKLineRequest.putParam("start", start);
        }
        stockKLineRequest.setWhat(this.klineListener.getWindowOffset());
        submitTask(stockKLineRequest);
    }

    private void requestTimeline(String stockCode, String timelineStamp, int step, CacheParams cacheParams) {
        // A step of -1 means the default timeline: command 2001006 with no step parameter. Any
        // other step uses 2002002 and sends it. For example, requestTimelineByMode with stepTwo
        // false passes 10, which gives command 2002002 with step=10.
        int cmd = step != -1 ? 2002002 : 2001006;
        StockTimelineRequest stockTimelineRequest = new StockTimelineRequest(cmd, timelineStamp, cacheParams);
        stockTimelineRequest.putParam("stock_code", stockCode);
        if (timelineStamp != null && timelineStamp.length() > 0) {
            stockTimelineRequest.putParam("local_timeline_timestamp", timelineStamp);
        }
        if (step != -1) {
            stockTimelineRequest.putParam("step", String.valueOf(step));
        }
        // Tagged with the loader's current count, which onMessage checks before delivering.
        stockTimelineRequest.setWhat(this.timelineListener.getCount());
        submitTask(stockTimelineRequest);
    }

    public final void cancelAll() {
        // Unregistering from the inherited base is the only cancellation step here. Requests
        // already submitted are not touched individually.
        unregister();
    }

    public final void setKlineListener(KlineDataManager klineDataManager) {
        this.klineListener = klineDataManager;
    }

    public final void setTimelineListener(TimelineLoader timelineLoader) {
        this.timelineListener = timelineLoader;
    }

    @Override
    public final void onMessage(ResponseMessage<?> responseMessage) {
        // Errors are only logged to the net log. Processing then continues, so the listener may
        // still receive whatever data the response carries.
        if (responseMessage.hasError()) {
            NetLogReporter.getInstance().writeNetLog(CommonEnv.getContext(), "KLineNetWork onMessage", (BaseRequest) responseMessage.getRequest(), responseMessage);
        }
        // Dispatch is by the command of the originating request. Timeline commands go to the
        // timeline listener. Commands sent by requestKlineSeries go to handleKlineResult. Commands
        // 2001068 to 2001076, sent by requestKline, go to handleUpdateResult.
        switch (responseMessage.getRequest().getCmd()) {
            case 2001006:
            case 2002002:
                StockTimelineRequest stockTimelineRequest = (StockTimelineRequest) responseMessage.getRequest();
                // A tag that no longer equals the loader's count marks a stale reply, which is
                // dropped.
                if (stockTimelineRequest != null && stockTimelineRequest.getWhat() == this.timelineListener.getCount()) {
                    StockTimeline stockTimeline = (StockTimeline) ((NetworkResponse) responseMessage).data;
                    if (this.timelineListener != null) {
                        this.timelineListener.onDataReceived(stockTimeline, stockTimelineRequest.stockCode, stockTimelineRequest.listener);
                    }
                }
                return;
            case 2001008:
            case 2001017:
            case 2001018:
            case 2001050:
            case 2001051:
            case 2001052:
            case 2001053:
            case 2001054:
            case 2001055:
            case 2001057:
            case 2001058:
            case 2001059:
            case 2001060:
            case 2001061:
            case 2001062:
                StockKLineRequest stockKLineRequest = (StockKLineRequest) responseMessage.getRequest();
                // Same staleness check against the window offset current at reply time.
                if (stockKLineRequest != null && stockKLineRequest.getWhat() == this.klineListener.getWindowOffset()) {
                    KlineList klineList = (KlineList) ((NetworkResponse) responseMessage).data;
                    if (this.klineListener != null) {
                        this.klineListener.handleKlineResult(klineList);
                    }
                }
                return;
            case 2001068:
            case 2001069:
            case 2001070:
            case 2001071:
            case 2001072:
            case 2001073:
            case 2001074:
            case 2001075:
            case 2001076:
                // Non-series replies are handed over as updates, not as a full result.
                StockKLineRequest stockKLineRequest2 = (StockKLineRequest) responseMessage.getRequest();
                if (stockKLineRequest2 != null && stockKLineRequest2.getWhat() == this.klineListener.getWindowOffset()) {
                    KlineList klineList2 = (KlineList) ((NetworkResponse) responseMessage).data;
                    if (this.klineListener != null) {
                        this.klineListener.handleUpdateResult(klineList2);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Types 5 to 10 map in order to commands 2001071 to 2001076. Other types send nothing.
     */
    public final void requestKlineAdjusted(String stockCode, String start, int chartType) {
        switch (chartType) {
            case 5:
                requestKline(stockCode, start, 2001071);
                return;
            case 6:
                requestKline(stockCode, start, 2001072);
                return;
            case 7:
                requestKline(stockCode, start, 2001073);
                return;
            case 8:
                requestKline(stockCode, start, 2001074);
                return;
            case 9:
                requestKline(stockCode, start, 2001075);
                return;
            case 10:
                requestKline(stockCode, start, 2001076);
                return;
            default:
                return;
        }
    }

    public final void requestKlineAlt(String stockCode, String start) {
        requestKlineSeries(stockCode, start, 2001018);
    }

    public final void requestKlineBackAdjusted(String stockCode, String start) {
        requestKline(stockCode, start, 2001068);
    }

    /**
     * Types 5 to 10 map in order to series commands 2001050 to 2001055. Other types send nothing.
     */
    public final void requestKlineByPeriod(String stockCode, String start, int chartType) {
        switch (chartType) {
            case 5:
                requestKlineSeries(stockCode, start, 2001050);
                return;
            case 6:
                requestKlineSeries(stockCode, start, 2001051);
                return;
            case 7:
                requestKlineSeries(stockCode, start, 2001052);
                return;
            case 8:
                requestKlineSeries(stockCode, start, 2001053);
                return;
            case 9:
                requestKlineSeries(stockCode, start, 2001054);
                return;
            case 10:
                requestKlineSeries(stockCode, start, 2001055);
                return;
            default:
                return;
        }
    }

    public final void requestKlineExtended(String stockCode, String start) {
        requestKlineSeries(stockCode, start, 2001017);
    }

    public final void requestKlineForward(String stockCode, String start) {
        requestKlineSeries(stockCode, start, 2001008);
    }

    public final void requestKlineForwardAdjusted(String stockCode, String start) {
        requestKline(stockCode, start, 2001069);
    }

    /**
     * Types 11 to 16 map in order to series commands 2001057 to 2001062. Other types send nothing.
     */
    public final void requestKlineIndicator(String stockCode, String start, int chartType) {
        switch (chartType) {
            case 11:
                requestKlineSeries(stockCode, start, 2001057);
                return;
            case 12:
                requestKlineSeries(stockCode, start, 2001058);
                return;
            case 13:
                requestKlineSeries(stockCode, start, 2001059);
                return;
            case 14:
                requestKlineSeries(stockCode, start, 2001060);
                return;
            case 15:
                requestKlineSeries(stockCode, start, 2001061);
                return;
            case 16:
                requestKlineSeries(stockCode, start, 2001062);
                return;
            default:
                return;
        }
    }

    public final void requestKlineUnadjusted(String stockCode, String start) {
        requestKline(stockCode, start, 2001070);
    }

    /**
     * stepTwo selects step 2, otherwise 10.
     */
    public final void requestTimelineByMode(String stockCode, String timelineStamp, boolean stepTwo,
            CacheParams cacheParams) {
        requestTimeline(stockCode, timelineStamp, stepTwo ? 2 : 10, cacheParams);
    }

    public final void requestTimelineDefault(String stockCode, String timelineStamp, CacheParams cacheParams) {
        // -1 makes requestTimeline choose the default command and leave out the step parameter.
        requestTimeline(stockCode, timelineStamp, -1, cacheParams);
    }

    /**
     * Parses cached bytes stored under cacheKey and hands them to the kline listener; returns false
     * when nothing is cached, no listener is set, or parsing fails.
     */
    public final boolean loadKlineFromCache(String cacheKey) {
        try {
            // Reads the raw bytes stored under the key in the login helper's string cache.
            byte[] bytes = LoginHelper.getStringCache().getBytes(cacheKey);
            if (bytes != null && this.klineListener != null) {
                // Parses the bytes with the shared Wire instance as a KlineList. A parse failure
                // lands in the catch below and returns false.
                KlineList klineList = WireHolder.wire.parseFrom(bytes, KlineList.class);
                this.klineListener.handleKlineResult(klineList);
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Unlike the kline version, a miss or a parse failure still calls onDataReceived, with null
     * data, so the timeline listener always hears back when it is set.
     */
    public final boolean loadTimelineFromCache(String cacheKey, CacheParams cacheParams) {
        try {
            byte[] bytes = LoginHelper.getStringCache().getBytes(cacheKey);
            if (bytes != null && this.timelineListener != null) {
                StockTimeline stockTimeline = WireHolder.wire.parseFrom(bytes, StockTimeline.class);
                // The stock code is null here because cached data carries no originating request.
                this.timelineListener.onDataReceived(stockTimeline, null, cacheParams);
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Reached on a missing entry or a caught exception. The listener is told that nothing was
        // loaded.
        if (this.timelineListener != null) {
            this.timelineListener.onDataReceived(null, null, cacheParams);
            return false;
        }
        return false;
    }
}
