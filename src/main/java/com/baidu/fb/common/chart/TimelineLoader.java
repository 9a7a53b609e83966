/*
 * Loads intraday timeline data through a KlineLoader, keeps the merged points and reports each
 * result to a ChartCallback through onChartReady. requestData starts a full load (autoRecycle
 * true) from a pending cache entry, the offline cache or the network. onPriceUpdate starts an
 * incremental load (autoRecycle false) that carries a live price. onDataReceived replaces or
 * appends points, drops stale incremental replies and may override the last point's price with the
 * live one, keeping the real value in savedPrices for restoring. The point list, saved prices,
 * stamp, status and summary change under a lock on the timelines list.
 */
package com.baidu.fb.common.chart;

import android.util.SparseArray;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;

import dalberen.pb.StockTimeline;
import dalberen.pb.TimeLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现分时图数据的转换，对接口返回的分时数据进行分解、组装
 */
public final class TimelineLoader {
    /** 缓存的分时数据集 */
    private List<TimeLine> timelines = null;
    /** 图表回调 */
    private ChartCallback callback = null;
    /** 通知返回的最新时间戳 */
    private String latestStamp = null;
    /** 最新的交易状态 */
    private int exchangeStatus = 3;
    /* 分时图的显示模式 */
    private int displayMode = 0;
    /** 最新的分时汇总数据 */
    private TimelineData summary = null;
    /** 请求计数器 */
    private CacheKeyGenerator requester = null;
    /** 被替换前的原始价格，按索引保存 */
    private SparseArray<Float> savedPrices = new SparseArray<Float>();
    /**
     * requestData and onPriceUpdate register this loader as its timeline listener before each
     * load.
     */
    private KlineLoader refresher = null;
    /**
     * Parameters of the latest request; requestData and onPriceUpdate rewrite its fields, and
     * onDataReceived compares incoming parameters against it.
     */
    private CacheParams request;

    /** 是否正在获取分时数据 */
    private boolean reloading = false;

    /**
     * 构造函数
     *
     * @param callback
     *            用来回调KLineActivity 的显示函数
     * @param rf
     *            数据刷新器
     */
    public TimelineLoader(ChartCallback callback, KlineLoader rf) {
        this.callback = callback;
        this.refresher = rf;
        // 初始化分时请求参数
        this.request = new CacheParams();
        // Created once here and only cleared afterwards, because it is also the lock object for
        // the loader's shared state.
        this.timelines = new ArrayList<TimeLine>();
        // 数据请求器
        requester = new CacheKeyGenerator(callback);
    }

    /**
     * 刷新最后一条分时线的数据让它用指定的调整价
     *
     * @param rq
     *            当前渲染请求参数
     * @return true表示数据已改变需要刷新图表
     */
    private boolean updateLastPrice(CacheParams rq) {
               boolean needsUpdate = true;

        // 保存最后的原始价格，用于之后还原
        int saveIndex = timelines.size() - 1;
        // Only the first real value is saved, so repeated overrides keep the original, e.g. real
        // 10.0 followed by scales 10.2 and 10.3 leaves 10.0 saved. The list must not be empty, or
        // timelines.get(-1) throws.
        if (savedPrices.get(saveIndex) == null) {
            savedPrices.put(saveIndex, timelines.get(saveIndex).price);
        }

        // 判断数据是否有变化，用于决定是否需要重新渲染图表
        needsUpdate = timelines.get(saveIndex).price != rq.getScale() ? true : false;
        // 把最新的一个价格指定的新值
        timelines.get(saveIndex).price = rq.getScale();

        // Reports whether the price actually changed; the new value is written either way.
        return needsUpdate;
    }

    /**
     * 判断分时数据的时间戳是否已经太久
     *
     * @param timelineStamp 最后的分时时间戳
     * @param rq 请求参数
     * @return 时间戳是否已经太久了
     */
    private static boolean isTooOld(String timelineStamp, CacheParams rq) {
        // Only price-update requests (autoRecycle false) with a positive scale and timeout can
        // count as fresh; every other request counts as too old.
        boolean skipTrade = rq.getAutoRecycle() ? false : true;
        if (skipTrade && rq.getScale() > 0 && rq.getTimeout() > 0) {
            // The part of the stamp after its first 8 characters is parsed and compared with the
            // timeout, and a gap of at most 100000 counts as fresh, e.g. timeout 150000 and suffix
            // 100000 give 50000. The stamp must be non-null once the first check passes.
            if (timelineStamp.length() > 8) {
                long ts = LoginHelper.parseLongOrZero(timelineStamp.substring(8));
                if (rq.getTimeout() - ts <= 100000L) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 判断新接收到分时数据是否是重复的，重复的数据不用刷新。
     *
     * @param timeline 即将添加的数据
     * @param timelineStamp 分时数据的最后时间戳
     * @param rq 请求参数
     * @return true表示数据不用重处理
     */
    private boolean isDuplicate(StockTimeline timeline, String timelineStamp, CacheParams rq) {
        final boolean skipTrade = rq.getAutoRecycle() ? false : true;

        // Every check requires skipTrade, so full-load replies are never treated as duplicates.
        boolean duplicate = false;
        // 请求的时间戳与最新时间戳不一致，直接忽略
        if (skipTrade && timelineStamp != null && latestStamp != null
                && !timelineStamp.equals(latestStamp)) {
            ToastUtil.checkInitialized();
            // An incremental reply whose request stamp differs from latestStamp is treated as
            // stale and dropped.
            duplicate = true;
        } else if (skipTrade && (timeline != null) && (timeline.latestTimelineStamp != null) && (timeline.timeLine != null)
                && timeline.timeLine.size() > 0 && latestStamp != null
                && timeline.latestTimelineStamp.equals(latestStamp)) {
            // 如果返回的timeline时间戳与最新一个相等说明数据是重复的
            ToastUtil.checkInitialized();
            // Also dropped when the reply carries points and its own latest stamp equals
            // latestStamp, because those points are already merged.
            duplicate = true;
        } else if (skipTrade && timelineStamp != null && latestStamp != null) {
            final long commit = LoginHelper.parseLongOrZero(timelineStamp);
            final long latest = LoginHelper.parseLongOrZero(latestStamp);
            if (latest > commit) {
                ToastUtil.checkInitialized();
                duplicate = true;
            }
        }

        return duplicate;
    }

    /**
     * 获取队列最后一个请求token
     *
     * @return 最后一个请求token
     */
    public final int getCount() {
        return requester.getHash();
    }

    /**
     * 按索引通知界面选中的分时数据
     *
     * @param index 在数据集中的索引
     */
    public final void dispatchMinuteAt(int index) {
        // An empty list or an index past the end sends null instead of a minute; the index must
        // not be negative.
        if (callback == null || (timelines == null) || timelines.size() == 0 || timelines.size() - 1 < index) {
           LogUtils.error("getMinuteFromIndex out of index");
           // 通知界面自动还原当前价格等显示
           callback.onMinuteSelected(null);
        } else {

            // 通知界面更新对应的当前价格等显示
            callback.onMinuteSelected(timelines.get(index));
        }
    }

    /**
     * 实现分时图的更新,会创建新的对象数据
     *
     * @param timeline 返回的分时数据进行拼装
     * @param timelineStamp 分时图的请求时间戳
     * @param rq 返回的数据
     */
    public final void onDataReceived(StockTimeline timeline, String timelineStamp, CacheParams rq) {
        // 自动添加数据的情况重置reloading标志
        if (rq != null && request != null && rq.getAutoRecycle() && reloading
                && rq.getStockCode().equals(request.getStockCode())
                && rq.getChartType() == request.getChartType() && rq.getEnabled() == request.getEnabled()) {
            // Clears reloading only for a full-load reply that matches the current stock code,
            // chart type and flag, which lets requestData accept the same request again.
            reloading = false;
        }

        // 当返回数据为Null时要通知主Activity显示分时数据为空
        try {
            if (callback != null) {
                // 数据为空或者返回错误信息的情况
                if (timeline == null) {
                    // msgType 2 reports failure; the success paths below pass 0.
                    callback.onChartReady(null, 2, rq.getChartType(), rq.getAutoRecycle());
                } else if (timeline.errorNo != 0) {
                    callback.onChartReady(null, 2, rq.getChartType(), rq.getAutoRecycle());
                    LogUtils.error("onKLMinuteComplete:" + timeline.errorMsg);
                } else if (timeline.timeLine != null && timeline.timeLine.size() != 0) {
                    // 有新的分时数据
                    synchronized (timelines) {
                        // Checked inside the lock so the comparison with latestStamp and the merge
                        // below see the same state.
                        if (isDuplicate(timeline, timelineStamp, rq)) {
                            return;
                        }
                        // 清除之前的数据，重新显示分时
                        final boolean skipManual = rq.getAutoRecycle();
                        // A full load replaces the cached list; an incremental reply is appended
                        // after the real last price is restored.
                        if (skipManual && timelines.size() > 0) {
                            timelines.clear();
                            savedPrices.clear();
                        }
                        if (!skipManual) {
                            // 把最后一个价格还原成真实值
                            int updateIndex = timelines.size() - 1;
                            // Restores the real last price before appending; otherwise the
                            // overridden value, e.g. 10.3 shown in place of a real 10.0, would
                            // remain as a point in the middle of the series.
                            Float saved = savedPrices.get(updateIndex);
                            if (saved != null) {
                                timelines.get(updateIndex).price = saved;
                                savedPrices.remove(updateIndex);
                            }
                        }

                        timelines.addAll(timeline.timeLine);
                        // This stamp drives later isDuplicate checks and is sent with the next
                        // incremental request.
                        latestStamp = timeline.latestTimelineStamp;
                        // 记录分时图的最新状态
                        exchangeStatus = timeline.exchangeStatus;
                        // 数据不太旧时才用当前价格更新最后一条
                        if (!isTooOld(timeline.latestTimelineStamp, rq)) {
                            // 更新最后一条价格为当前价格并重新渲染图表
                            updateLastPrice(rq);
                        }
                        // True for incremental replies.
                        boolean realTime = !rq.getAutoRecycle();
                        this.summary = new TimelineData(timeline);
                        callback.onChartReady(TimelineChart.createTimeline(timelines, this.summary, rq.getChartType(),
                                rq.getEnabled(), realTime, rq.getPath(), rq.getPageCount(), exchangeStatus, displayMode
                                ), 0, rq.getChartType(), rq.getAutoRecycle());
                    }
                    // Only full-load replies in mode 1 are stored in CacheManager and marked
                    // pending; offline loads use mode 0 and are not re-cached.
                    if (rq.getAutoRecycle() && rq.getMode() == 1) {
                        // 数据回来后，对应一个请求记录
                        String key = PendingRequests.buildKey(rq.getStockCode(), rq.getChartType(), rq.getEnabled());
                        CacheManager.getInstance().put(key, timeline);
                        PendingRequests.getInstance().addPending(key, rq.getChartType());
                    }
                } else {
                    // 没有新的分时数据，判断是否是重复数据
                    synchronized (timelines) {
                        if (isDuplicate(timeline, timelineStamp, rq)) {
                            return;
                        }
                        boolean realTime = !rq.getAutoRecycle();
                        // A change in exchange status forces a last-price update and a redraw even
                        // when the stamp is too old.
                        boolean updateLatestStamp = exchangeStatus != timeline.exchangeStatus;
                        exchangeStatus = timeline.exchangeStatus;
                        if ((updateLatestStamp || !isTooOld(timeline.latestTimelineStamp, rq)) && (timelines.size() > 0)) {
                            // 更新最后一条价格为当前价格并重新渲染图表
                            updateLastPrice(rq);
                            // Chart type 0 always rebuilds the summary; other types keep the
                            // previous summary when one exists.
                            if (rq.getChartType() == 0 || summary == null) {
                                summary = new TimelineData(timeline);
                            }
                            callback.onChartReady(TimelineChart.createTimeline(timelines, summary, rq.getChartType(),
                                    rq.getEnabled(), realTime, rq.getPath(), rq.getPageCount(), exchangeStatus,
                                    displayMode
                                    ), 0,
                                    rq.getChartType(), rq.getAutoRecycle());
                        } else { // 全部采用返回的数据
                            // With nothing cached, or with a stale stamp and an unchanged status,
                            // the reply is drawn as-is, possibly empty, and the cached list and
                            // summary stay untouched.
                            List<TimeLine> lines = timeline.timeLine == null ? new ArrayList<TimeLine>() : timeline.timeLine;
                            TimelineData data = new TimelineData(timeline);
                            callback.onChartReady(TimelineChart.createTimeline(lines, data, rq.getChartType(),
                                    rq.getEnabled(), realTime, rq.getPath(), rq.getPageCount(), exchangeStatus,
                                    displayMode
                                    ), 0,
                                    rq.getChartType(), rq.getAutoRecycle());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception is logged and reported as a failure with msgType 2.
            com.baidu.fb.adp.lib.util.LogUtils.logException(ex);
            callback.onChartReady(null, 2, rq.getChartType(), rq.getAutoRecycle());
        }
    }

    /**
     * 获取股票的完整分时信息
     *
     * @param stockCode
     *            股票代码
     * @param path
     *            请求路径
     * @param pos
     *            在分时共享界面的索引号
     * @param chartType
     *            图表类型：0 为分时，2 为五日
     * @param result
     *            请求参数中的启用标志
     * @param displayMode
     *            分时图的显示模式
     */
    public final void requestData(String stockCode, String path, int pos, int chartType, boolean result, int displayMode) {
        // Ignores a repeat call for the same stock code, chart type and flag while that load is
        // still in flight.
        if (reloading && request != null && request.getStockCode().equals(stockCode) && request.getChartType() == chartType && request.getEnabled() == result) {
            return;
        }
        // Set before reset so the guard above blocks repeat calls until a matching full-load reply
        // clears it.
        reloading = true;
        // reset(true) clears points, stamp, summary and status but keeps the request object, whose
        // fields are rewritten below.
        reset(true);
        this.displayMode = displayMode;
        // 记录最后一个请求
        request.setStockCode(stockCode);
        request.setPath(path);
        request.setChartType(chartType);
        request.setEnabled(result);
        request.setPageCount(pos);
        // Marks a full load: the reply replaces the list and skips the duplicate checks.
        request.setAutoRecycle(true);
        // A negative scale keeps isTooOld true, so no last-price override applies until
        // onPriceUpdate sets a price.
        request.setScale(-1.0F);
        // 开始获取最新的分时数据
        refresher.setTimelineListener(this);
        String key = PendingRequests.buildKey(stockCode, chartType, result);
        boolean cached = false;
        if (PendingRequests.getInstance().isPending(key)) {    //存在尚未失效的该连接的数据，提取该数据而非重新发起连接请求 ，最近一次数据请求时间小于该类请求的失效时间。
            request.setMode(1);
            // If this returns false, control falls through to the network-state check and then to
            // a network load.
            cached = refresher.loadTimelineFromCache(stockCode, chartType, result, request);
        }
        if (cached) {
            ToastUtil.checkInitialized();
        } else if (NetUtil.getNetworkState() == NetUtil.NetworkStateInfo.UNAVAIL) {
            // Offline: mode 0 reads from the cache, and its reply is not cached again.
            request.setMode(0);
            refresher.loadTimelineFromCache(request.getStockCode(), chartType, result, request);
            if (callback != null) {
            }
        } else {
            // 无论是否已经有数据均需要提交到服务器重新请求
            request.setMode(1);
            // latestStamp is null here because reset cleared it.
            refresher.loadTimelineByType(request.getStockCode(), chartType, latestStamp, request.getEnabled(), request);
        }
    }

    /**
     * 重置所有参数
     *
     * @param keep 是否保留当前请求参数
     */
    public final void reset(boolean keep) {
        // Uses the same lock as onDataReceived, so a reply cannot merge into partly cleared state.
        synchronized (timelines) {
            timelines.clear();
            savedPrices.clear();
            if (!keep) {
                // With keep false the request object is replaced, dropping stock code, chart type
                // and the other parameters.
                request = new CacheParams();
            }
            latestStamp = null;
            summary = null;
            exchangeStatus = 3;
            displayMode = 0;
            // Advances the requester's hash, which getCount returns.
            requester.nextHash(callback);
        }
    }

    /**
     * 接到更新价格消息后，更新请求参数并重新获取分时数据。
     *
     * @param enabled
     *            是否除权
     * @param scale
     *            最新价格
     * @param timeout 开盘时间戳
     * @param displayMode 分时图的显示模式
     */
    public final void onPriceUpdate(boolean enabled, float scale, long timeout, int displayMode) {
        // Stored before any reset; reset(true) keeps the request object, so scale and timeout
        // survive it.
        request.setScale(scale);
        request.setTimeout(timeout);
        // stockCode and chartType are read back from the request itself; isRest is compared with the
        // flag the request still holds, so a change in adjustment mode for chart type 2 clears the
        // data.
        String stockCode = request.getStockCode();
        int chartType = request.getChartType();
        boolean isRest = enabled;

        // 如果股票代码改变了，则需要重新加载数据
        if (!request.getStockCode().equals(stockCode) || request.getChartType() != chartType
                || (chartType == 2 && request.getEnabled() != isRest)) {
            reset(true);
        }
        this.displayMode = displayMode;
        // 记录最后一个请求
        request.setStockCode(stockCode);
        request.setChartType(chartType);
        request.setEnabled(isRest);
        // autoRecycle false makes the reply incremental: it goes through isDuplicate, is appended,
        // and its last price is replaced by scale when isTooOld allows.
        request.setAutoRecycle(false);
        // 无论如何都请求最新的分时数据
        refresher.setTimelineListener(this);

        // Offline, mode 0 loads from the cache exactly as in requestData.
        if (NetUtil.getNetworkState() == NetUtil.NetworkStateInfo.UNAVAIL) {
            request.setMode(0);
            refresher.loadTimelineFromCache(request.getStockCode(), chartType, isRest, request);
            if (callback != null) {
            }
        } else {
            request.setMode(1);
            // Sends latestStamp, the stamp of the last merged reply; requestData always sends null
            // here.
            refresher.loadTimelineByType(request.getStockCode(), chartType, latestStamp, request.getEnabled(), request);
        }

    }

}
