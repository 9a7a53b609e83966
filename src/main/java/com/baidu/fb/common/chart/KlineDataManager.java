/*
 * Holds the candle list for one stock and chart type, fetches pages through a KlineLoader from the
 * network or the cache, and cuts a visible window out of that list for a ChartCallback to draw.
 * Loader replies come into handleKlineResult or handleUpdateResult. These merge bars into candles,
 * rebuild the indicator series with MaSeriesBuilder and call loadWindow. loadWindow places the
 * window from the anchor candle plus the offset stored in requestParams' height. buildChartData
 * slices candles and indicators and picks axis labels, and dispatchChart routes the result by
 * requestParams' mode. reset clears the shared state, and applyRequestParams calls it when the
 * stock or chart type changes.
 */
package com.baidu.fb.common.chart;

import android.util.SparseArray;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;

import dalberen.pb.KlineList;
import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

public final class KlineDataManager {

    /**
     * Bars, oldest first. handleKlineResult reverses each newest-first page before inserting it at
     * the front, and loadNewerCandles reads the last element as the newest bar.
     */
    private List<Mash> candles = null;
    /**
     * Candle at the left edge of the first window built. Window starts and getCandleAt indexes are
     * taken relative to its index in candles. It is cleared by reset, and by handleUpdateResult
     * when the offset is 0.
     */
    private Mash anchorCandle = null;
    private ChartCallback drawListener = null;
    /**
     * Request and view state: width is the window size in candles, height is the scroll offset,
     * and mode selects the callback in dispatchChart.
     */
    private CacheParams requestParams = null;
    private CacheKeyGenerator scrollHelper = null;
    private KlineLoader dataRequester = null;
    /**
     * Indicator series keyed by indicator index. They are sliced with the same indices as candles,
     * so each series must be at least as long as the candle range requested. fillSeries rebuilds
     * them after candles change.
     */
    private SparseArray<List> indicatorValues;

    public KlineDataManager(ChartCallback listener, KlineLoader requester) {
        this.drawListener = listener;
        this.dataRequester = requester;
        this.requestParams = new CacheParams();
        this.candles = new ArrayList<Mash>();
        indicatorValues = new SparseArray<List>();
        this.scrollHelper = new CacheKeyGenerator(this.drawListener);
    }

    /**
     * Packs a candle slice and the matching indicator slices into a KlineDataSet, then picks axis
     * labels. startIndex and lastIndex are positions in candles, and each label is keyed by its
     * 1-based position inside the window.
     */
    private KlineDataSet buildChartData(List<Mash> shapes, int startIndex, int lastIndex) {

        int indicatorEnd = lastIndex + 1;
        SparseArray<List> indicators = new SparseArray<List>();
        for (int i = 0; i < indicatorValues.size(); i++) {
            int indicatorIdx = indicatorValues.keyAt(i);
            List indicatorSeries = indicatorValues.valueAt(i);
            // subList gives a view over the series, and it throws if the series is shorter than
            // lastIndex + 1.
            List sublist = indicatorSeries.subList(startIndex, indicatorEnd);
            indicators.append(indicatorIdx, sublist);
        }
        KlineDataSet dataSet = KlineDataSet.create(
                shapes,
                indicators,
                requestParams.getPath(),
                requestParams.getPageCount(),
                requestParams.getHeight(),
                requestParams.getStockCode());

        int chartType = requestParams.getChartType();
        AxisLabeler labeler = null;
        // Chart types 5 to 10 use TimeAxisFormatter, and their dates are treated as seconds further
        // down. Every other chart type uses TimeAxisLabeler.
        switch (chartType) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                labeler = new TimeAxisFormatter();
                break;
            default:
                labeler = new TimeAxisLabeler();
                break;
        }
        labeler.setInterval(requestParams.getMaxCount());
        labeler.setOffset(requestParams.getChartType());

        int width = requestParams.getWidth();
        // The minimum label gap in candles is 12% of the window size, truncated. A width of 60
        // gives 7, which the default branch doubles to 14 because 60 is at most 70.
        int charactorStep = (int) ((float) width / 100 * 12);
        switch (chartType) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                // Chart types 11 to 16 show every candle at once, so no spacing is enforced and any
                // label the labeler returns is kept.
                charactorStep = 0;
                break;
            default:
                if (width <= 70) {
                    charactorStep = charactorStep * 2;
                }

                break;
        }

        // Walks the whole list from newest to oldest, but only indices inside the window can
        // receive a label. A null label means no label for that candle.
        for (int i = candles.size() - 1; i >= 0; i--) {
            Mash candle = candles.get(i);
            long time = candle.date;

            if (requestParams.getChartType() >= 5 && requestParams.getChartType() <= 10) {
                // For chart types 5 to 10 the date is multiplied by 1000 before formatting, which
                // treats it as seconds turned into milliseconds.
                time = candle.date * 1000L;
            }
            String label = labeler.formatLabel(time);

            if (label == null) {
                continue;
            }
            if (i >= startIndex && i <= lastIndex) {
                // The first window candle, at startIndex, maps to 1.
                int index = i - startIndex + 1;


                //添加的点 和之前的点是否冲突 和之前的点离近判断
                if (dataSet.getLabels().size() > 0) {
                    boolean isExit = false;
                    for (int j = 0; j < dataSet.getLabels().size(); j++) {
                        // Because i falls on each step, every key already placed is above index,
                        // so key - index is the distance back to that label. A new label closer
                        // than charactorStep is dropped.
                        if (dataSet.getLabels().keyAt(j) - index < charactorStep) {
                            isExit = true;
                            break;
                        }
                    }
                    if (isExit) {
                        continue;
                    }
                }
                dataSet.getLabels().append(index, label);
            }
        }

        // Thins the labels to at most four by removing every odd position in key order and
        // repeating. For example, 7 labels become 4 in one pass, while 9 become 5 and then 3.
        while (dataSet.getLabels().size() > 4) {
            List<Integer> removeKeys = new ArrayList<Integer>();
            for (int j = 0; j < dataSet.getLabels().size(); j++) {
                if (j % 2 != 0) {
                    removeKeys.add(dataSet.getLabels().keyAt(j));
                }
            }
            if (removeKeys.size() > 0) {
                for (Integer i : removeKeys) {
                    dataSet.getLabels().remove(i);
                }
            } else {
                break;
            }
        }

        return dataSet;
    }

    /**
     * Hands a data set, or null when there is nothing to draw, to the callback chosen by mode: 2
     * calls onDataChanged, 1 calls onIndexRangeChanged, 0 calls onIndexChanged, and any other mode
     * calls nothing. nextMode reaches the callback only in mode 1.
     */
    private void dispatchChart(KlineDataSet dataSet, int nextMode, int scrollOffset) {
        int orginalIndexOffset = -1;
        int orginalRightOffset = -1;

        // Outside mode 2, the callbacks also get the anchor's distance to both ends of candles.
        // With 50 candles and the anchor at 20, the values are -20 and 29. Both stay -1 when there
        // is no anchor or the anchor is not in the list.
        if (requestParams.getMode() != 2
                && anchorCandle != null
                && candles != null
                && candles.size() > 0) {

            int indexOfOrgMash = candles.indexOf(anchorCandle);

            if (indexOfOrgMash != -1) {
                orginalIndexOffset = 0 - indexOfOrgMash;
                orginalRightOffset = candles.size() - indexOfOrgMash - 1; // index right <=  candles.size() - 1;
            }
        }
        switch (requestParams.getMode()) {
            case 2:
                this.drawListener.onDataChanged(dataSet);
                break;
            case 1:
                this.drawListener.onIndexRangeChanged(
                        dataSet, nextMode, orginalIndexOffset, orginalRightOffset, requestParams.getAutoRecycle());
                break;
            case 0:
                this.drawListener.onIndexChanged(dataSet, orginalIndexOffset, orginalRightOffset);
                break;
            default:
                break;
        }

        // When the window was clamped, the window code passes the actual shift, which is never
        // negative. Storing it as the new height keeps the next loadWindow consistent with what
        // was drawn.
        if (scrollOffset != -1) {
            requestParams.setHeight(scrollOffset);
        }
    }

    /**
     * Copies a request into requestParams and registers this manager with the loader.
     * paddingPixels becomes the window size (width) and offsetIndex becomes the scroll offset
     * (height).
     */
    private void applyRequestParams(
            String stockCode,
            String path,
            int expectedCount,
            int pageSize,
            int chartType,
            int paddingPixels,
            int offsetIndex,
            int maxCount) {
        boolean resetData = true;

        // Cached data is kept only for the same stockCode with either the same chartType or an
        // unset chartType of -1. Anything else clears candles and indicators first.
        if (requestParams.getStockCode().equals(stockCode) && (chartType == requestParams.getChartType() || requestParams.getChartType() == -1)) {
            resetData = false;
        }

        if (resetData) {
            // reset(true) keeps the old stockCode and path, which are overwritten just below in
            // any case.
            reset(true);
        }

        requestParams.setStockCode(stockCode);
        requestParams.setPath(path);
        requestParams.setWidth(paddingPixels);
        requestParams.setHeight(offsetIndex);
        requestParams.setChartType(chartType);
        requestParams.setMaxCount(maxCount);
        requestParams.setPageCount(expectedCount);
        requestParams.setPageSize(pageSize);

        dataRequester.setKlineListener(this);
    }

    /**
     * Offline, mode 0 and the cache are tried first; if the cache cannot serve, mode switches to 1
     * and a null dispatch reports it. Online, mode 1 is set and the loader is asked for data, with
     * reqDate passed through as given (null on a fresh load from loadCandles).
     */
    private void requestCandles(String stockCode, String path, int expectedCount, int pageSize, int chartType,
                                int paddingPixels, int offsetIndex, String reqDate, int maxCount) {
        applyRequestParams(stockCode, path, expectedCount, pageSize, chartType, paddingPixels, offsetIndex, maxCount);

        NetUtil.NetworkStateInfo networkState = NetUtil.getNetworkState();
        if (networkState == NetUtil.NetworkStateInfo.UNAVAIL) {
            requestParams.setMode(0);

            if (!dataRequester.loadKlineFromCache(requestParams.getStockCode(), requestParams.getChartType())) {
                requestParams.setMode(1);
                dispatchChart(null, 1, -1);
            }

        } else {
            requestParams.setMode(1);
            dataRequester.loadKline(requestParams.getStockCode(), requestParams.getChartType(), reqDate);
        }
    }

    /**
     * Inclusive range from..to, returned as a view of candles, so candles must not change
     * structurally while the slice is in use.
     */
    private List<Mash> sliceCandles(int from, int to) {
        return candles.subList(from, to + 1);
    }

    /**
     * Picks the window to draw and dispatches it. Chart types 11 to 16 take all of candles. Other
     * types take width candles, starting at the anchor index plus the height offset and clamped to
     * the list. An empty list dispatches null with nextMode 3.
     */
    private void loadWindow() {
        List<Mash> orgCandles = null;
        int nextMode = 0;
        int nextWindowOffset = -1;
        int startIndex = 0;
        int endIndex = 0;
        int indexOfAnchor = 0;
        int windowSize = 0;
        int chartType = requestParams.getChartType();

        switch (chartType) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16: {
                // Full-range chart types draw the whole list at once, and the first candle becomes
                // the anchor if none is set.
                if (requestParams == null || candles == null || candles.size() == 0) {
                    dispatchChart(null, 3, -1);
                    return;
                }

                orgCandles = candles;
                startIndex = 0;
                endIndex = candles.size() - 1;

                if (anchorCandle == null) {
                    anchorCandle = orgCandles.get(0);
                }

                KlineDataSet dataSet = buildChartData(orgCandles, startIndex, endIndex);
                dispatchChart(dataSet, 0, -1);
                break;
            }
            default:
                if (requestParams == null || candles == null || candles.size() == 0) {
                    dispatchChart(null, 3, -1);
                    return;
                }

                windowSize = requestParams.getWidth();
                endIndex = candles.size() - 1;

                if (anchorCandle == null) {
                    // With no anchor yet, the newest width candles are shown: 200 candles with
                    // width 60 give indices 140 to 199. When there are fewer candles than width,
                    // the whole list is shown and nextMode 3 is reported.
                    if (windowSize <= candles.size()) { // 不用使用左边界向右扩展
                        startIndex = candles.size() - windowSize;
                    } else {
                        startIndex = 0; // 右边界向左扩展
                        nextMode = 3;
                    }

                    orgCandles = sliceCandles(startIndex, endIndex);
                    anchorCandle = orgCandles.get(0);
                    nextWindowOffset = -1;
                } else {
                    // indexOf uses equals and gives -1 if the anchor is no longer in candles; the
                    // arithmetic below then starts from -1.
                    indexOfAnchor = candles.indexOf(anchorCandle);
                    nextWindowOffset = requestParams.getHeight(); // offset

                    // A positive offset moves right. If the window would run past the newest
                    // candle, it is pulled back to end there and the real shift is reported. For
                    // example, 100 candles, anchor 30, offset 50 and width 40 give a start of 80
                    // and an end of 119, pulled back to 60 to 99, with offset 30 and nextMode 3.
                    if (nextWindowOffset > 0) { // to right
                        startIndex = nextWindowOffset + indexOfAnchor;
                        if (startIndex < candles.size()) {
                            endIndex = startIndex + windowSize - 1;
                            if (endIndex >= candles.size()) {
                                startIndex -= endIndex - candles.size() + 1;
                                endIndex = candles.size() - 1;
                                nextMode = 3;
                                nextWindowOffset = Math.abs(startIndex - indexOfAnchor);
                            } else {
                                nextWindowOffset = -1;
                            }
                            orgCandles = sliceCandles(startIndex, endIndex);
                        } else {
                            // The start lies beyond the newest candle, so there is nothing to
                            // draw.
                            dispatchChart(null, 3, -1);
                            return;
                        }
                    } else if (nextWindowOffset <= 0) { // to left, 0
                        // A zero or negative offset moves left. If the start falls below 0, the
                        // window begins at 0, its end grows by the overshoot, and the reachable
                        // shift is reported with nextMode 2. For example, anchor 10, offset -25
                        // and width 40 give -15 to 24, which becomes 0 to 39 with offset 10.
                        startIndex = nextWindowOffset + indexOfAnchor;
                        endIndex = startIndex + windowSize - 1;

                        if (startIndex < 0) {
                            endIndex += Math.abs(startIndex);
                            nextWindowOffset = Math.abs(0 - indexOfAnchor);
                            nextMode = 2;
                            startIndex = 0;
                        } else {
                            nextWindowOffset = -1;
                        }

                        // The end is clamped to the newest candle, so this window can hold fewer
                        // than width candles.
                        if (endIndex > candles.size() - 1) {
                            endIndex = candles.size() - 1;

                        }

                        orgCandles = sliceCandles(startIndex, endIndex);
                    }
                }

                KlineDataSet dataSet = buildChartData(orgCandles, startIndex, endIndex);
                dispatchChart(dataSet, nextMode, nextWindowOffset);
                break;
        }


    }

    /**
     * Returns the scroll helper's current value, which each reset advances.
     */
    public final int getWindowOffset() {
        return scrollHelper.getHash();
    }

    /**
     * Turns a window-relative index into a candles index through the anchor, so anchor 140 plus
     * index 5 gives 145. It reports that candle, or null when the result falls outside the list,
     * through onKlineSelected rather than a return value.
     */
    public final void getCandleAt(int index) {
        if (anchorCandle == null || drawListener == null) {
            LogUtils.error("getCandleFromIndex mOrgCandle == null || mDrawListener == null");
        }

        index = candles.indexOf(anchorCandle) + index;

        if (index < 0 || index >= candles.size()) {
            LogUtils.error("getCandleFromIndex out of index");
            drawListener.onKlineSelected(null, requestParams.getChartType());
        } else {
            drawListener.onKlineSelected(candles.get(index), requestParams.getChartType());
        }
    }

    /**
     * Stores the window size and offset and sets mode 2 so dispatchChart calls onDataChanged. It
     * then redraws from the candles already held, without any request.
     */
    public final void setVisibleRange(int paddingdps, int offsetIncdps) {
        requestParams.setWidth(paddingdps);
        requestParams.setHeight(offsetIncdps);
        requestParams.setMode(2);
        loadWindow();
    }

    /**
     * Merges a page of bars from the loader. A null message, a nonzero errorNo or an exception
     * dispatches null with nextMode 1. A null listener returns silently.
     */
    public final void handleKlineResult(KlineList msg) {
        ChartCallback listener = this.drawListener;

        try {
            if (listener == null) {
                return;
            }

            if (msg == null) {
                dispatchChart(null, 1, -1);
                return;
            }

            if (msg.errorNo != 0) {
                LogUtils.debug("candle handleResult:" + msg.errorMsg);
                dispatchChart(null, 1, -1);
                return;
            } else if (msg.mashData == null || msg.mashData.size() == 0) {
                // An empty page while no candles are held counts as a failure (nextMode 1). An
                // empty page on top of existing candles, or a null bar list, reports nextMode 2.
                if ((candles == null || candles.size() == 0) && msg.mashData != null) {
                    dispatchChart(null, 1, -1);
                    return;
                }
                dispatchChart(null, 2, -1);
                return;
            }

            // The page arrives newest first, so it is reversed to oldest first before being
            // inserted at the front of candles.
            List<Mash> shapes = new ArrayList<Mash>();
            int orgIndex = msg.mashData.size() - 1;

            for (int i = orgIndex; i >= 0; i--) {
                shapes.add(msg.mashData.get(i));
            }
            // Only a first network page (mode 1, nothing held yet) is written to CacheManager and
            // marked pending. That pending mark is what loadCandles checks before requesting
            // again.
            if (requestParams.getMode() == 1) {
                if (candles.size() == 0) {

                    String mashKey = PendingRequests.buildEnvKey(requestParams.getStockCode(), requestParams.getChartType());
                    CacheManager.getInstance().put(mashKey, msg);
                    PendingRequests.getInstance().addPending(mashKey, requestParams.getChartType());
                }

            }

            candles.addAll(0, shapes);

            // Indicators are rebuilt over the whole list after each merge so that they stay
            // aligned with candles before loadWindow slices both.
            MaSeriesBuilder.fillSeries(indicatorValues, candles);
            loadWindow();
        } catch (Exception e) {
            LogUtils.logException(e);
            dispatchChart(null, 1, -1);
        }
    }

    /**
     * Starts a fresh load for a stock and chart type. All state is cleared, autoRecycle is turned
     * on, the offset starts at 0, and a pending cache entry is tried before requestCandles.
     */
    public final void loadCandles(String stockCode, String path, int expectedCount, int pageSize,
                                  int chartType, int paddingPixels, int maxCount) {
        reset(false);
        requestParams.setAutoRecycle(true);
        boolean isPendingEnv = false;

        // A pending cache entry for this stockCode and chartType is used before any network
        // request. If loading from the cache fails, the request falls through to requestCandles.
        if (PendingRequests.getInstance().isPending(PendingRequests.buildEnvKey(stockCode, chartType))) {
            applyRequestParams(stockCode, path, expectedCount, pageSize, chartType,
                    paddingPixels, 0, maxCount);
            requestParams.setMode(1);
            isPendingEnv = dataRequester.loadKlineFromCache(stockCode, chartType);
        }

        if (isPendingEnv) {
            ToastUtil.checkInitialized();
        } else {
            requestCandles(stockCode, path, expectedCount, pageSize, chartType, paddingPixels, 0, null, maxCount);
        }
    }

    /**
     * keepRequestKeys keeps only the stockCode and path. Every other parameter goes back to the
     * CacheParams defaults.
     */
    public final void reset(boolean keepRequestKeys) {
        // Without an anchor, the next loadWindow starts again at the newest candles.
        anchorCandle = null;

        String stockCode = requestParams.getStockCode();
        String path = requestParams.getPath();
        requestParams = new CacheParams();

        if (keepRequestKeys) {
            requestParams.setStockCode(stockCode);
            requestParams.setPath(path);
        }

        if (candles != null) {
            candles.clear();
        }

        if (indicatorValues != null) {
            indicatorValues.clear();
        }

        // Gives the scroll helper a new value, which getWindowOffset then returns.
        scrollHelper.nextHash(drawListener);
    }

    /**
     * Requests bars by type from the newest candle's date, with autoRecycle off and mode 1. It
     * does nothing while candles is empty.
     */
    public final void loadNewerCandles() {
        if (candles.size() > 0) {
            requestParams.setAutoRecycle(false);
            Mash lastMash = candles.get(candles.size() - 1);
            String reqDate = String.valueOf(lastMash.date);
            requestParams.setMode(1);
            dataRequester.loadKlineByType(requestParams.getStockCode(), requestParams.getChartType(), reqDate);
        }
    }


    /**
     * Merges an incremental update at the newest end of candles and patches the stored cache copy.
     * A null listener or message, an error or an empty update returns without dispatching, and
     * chart types other than 1, 3, 4 and 5 to 10 return as well. Afterwards, indicators are
     * rebuilt, and the window is redrawn only at a zero offset.
     */
    public final void handleUpdateResult(KlineList msg) {
        ChartCallback listener = this.drawListener;

        try {
            if (listener == null || msg == null) {
                return;
            }

            switch (requestParams.getChartType()) {
                case 1:
                case 3:
                case 4: {
                    if (msg.errorNo != 0 || msg.mashData == null || msg.mashData.size() == 0) {
                        return;
                    }

                    // The in-memory replacement below happens only when a cached copy exists for
                    // this key.
                    if (requestParams.getMode() == 1 && candles.size() > 0) {

                        String mashKey = PendingRequests.buildEnvKey(requestParams.getStockCode(), requestParams.getChartType());
                        byte[] cache = LoginHelper.getStringCache().getBytes(mashKey);
                        if (cache != null) {
                            try {
                                Mash oldMash = msg.mashData.get(0);

                                Mash newMash = candles.get(candles.size() - 1);
                                // For chart types 1, 3 and 4, a returned first (newest) bar with the
                                // same date as the newest candle replaces it. The cached copy,
                                // newest first, is patched the same way.
                                if (oldMash.date.equals(newMash.date)) {
                                    candles.set(candles.size() - 1, oldMash);
                                }


                                KlineList mashListCache = WireHolder.wire.parseFrom(cache, KlineList.class);

                                KlineList.Builder msgb = new KlineList.Builder(mashListCache);

                                // The cached list is newest first, so its element 0 is the bar to
                                // compare. On a match, the new bar is swapped in, and the list is
                                // saved again and marked pending.
                                if (msgb.mashData != null && (msgb.mashData.size() > 0) && msgb.mashData.get(0).date.equals(oldMash.date)) {
                                    msgb.mashData.remove(0);
                                    msgb.mashData.add(0, oldMash); //日策略 判断为同一个时间的 用新的数据替代同时写入cache
                                    KlineList cacheData = msgb.build(true);
                                    CacheManager.getInstance().put(mashKey, cacheData);
                                    PendingRequests.getInstance().addPending(mashKey, requestParams.getChartType());
                                }
                            } catch (Exception e) {
                                // A parse or cache failure is printed and skipped, so a candle
                                // already replaced above stays replaced.
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10: { // 实时数据增量更新到candles
                    if (msg.errorNo != 0 || msg.mashData == null || msg.mashData.size() == 0) {
                        return;
                    }

                    if (requestParams.getMode() == 1 && candles.size() > 0) {
                        Mash newMash = candles.get(candles.size() - 1);
                        Mash oldMash = msg.mashData.get(msg.mashData.size() - 1);
                        // For chart types 5 to 10, the server's last bar has to match the current
                        // last candle. That candle is dropped, and the reversed update is appended
                        // in its place.
                        if (oldMash.date.equals(newMash.date)) {
                            candles.remove(candles.size() - 1);
                            List<Mash> shapes = new ArrayList<Mash>();
                            for (int i = msg.mashData.size() - 1; i >= 0; i--) {
                                Mash candleuis = msg.mashData.get(i);
                                shapes.add(candleuis);
                            }
                            candles.addAll(shapes);
                        }
                        //更新cache
                        String mashKey = PendingRequests.buildEnvKey(requestParams.getStockCode(), requestParams.getChartType());
                        byte[] cache = LoginHelper.getStringCache().getBytes(mashKey);
                        if (cache != null) {
                            try {

                                KlineList mashListCache = WireHolder.wire.parseFrom(cache, KlineList.class);
                                if (mashListCache.mashData != null && mashListCache.mashData.size() > 0 && mashListCache.mashData.get(0).date.equals(oldMash.date)) {
                                    KlineList.Builder msgb = new KlineList.Builder(mashListCache);
                                    msgb.mashData.remove(0);
                                    msgb.mashData.addAll(0, msg.mashData);
                                    KlineList cacheData = msgb.build(true);
                                    CacheManager.getInstance().put(mashKey, cacheData);
                                    PendingRequests.getInstance().addPending(mashKey, requestParams.getChartType());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                default:
                    return;
            }
            MaSeriesBuilder.fillSeries(indicatorValues, candles);
            // At a zero offset the anchor is dropped, so loadWindow re-anchors on the newest width
            // candles. A scrolled view keeps its position and is not redrawn here.
            if (requestParams.getHeight() == 0) {
                anchorCandle = null;
                loadWindow();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            dispatchChart(null, 1, -1);
        }
    }

    /**
     * Offline, rebuilds the window from the held candles in mode 1. Online, requests more bars
     * through requestCandles, dated from the oldest held candle.
     */
    public final void refreshWindow(int paddingPixels, int offsetIndex) {

        int orgMode = 2;

        NetUtil.NetworkStateInfo networkState = NetUtil.getNetworkState();
        if (networkState == NetUtil.NetworkStateInfo.UNAVAIL) {
            requestParams.setMode(1);
            requestParams.setWidth(paddingPixels);
            requestParams.setHeight(offsetIndex);

            KlineDataSet dataSet = null;
            List<Mash> orgCandles = null;
            // The mode starts at 2 here, where loadWindow starts at 0, so an unclamped window
            // reports 2.
            int nextMode = orgMode;
            int nextWindowOffset = -1;
            int startIndex = 0;
            int endIndex = 0;
            int indexOfAnchor = 0;
            int windowSize = 0;

            if (requestParams == null || candles == null || candles.size() == 0) {
                dispatchChart(null, 3, -1);
                return;
            }

            windowSize = requestParams.getWidth();
            endIndex = candles.size() - 1;

            if (anchorCandle == null) {
                if (windowSize <= candles.size()) { // 不用使用左边界向右扩展
                    startIndex = candles.size() - windowSize;
                } else {
                    startIndex = 0; // 右边界向左扩展
                    nextMode = 3;
                }

                orgCandles = sliceCandles(startIndex, endIndex);
                anchorCandle = orgCandles.get(0);
                nextWindowOffset = -1;
            } else {
                indexOfAnchor = candles.indexOf(anchorCandle);
                // Unlike in loadWindow, the stored offset is negated. A height of 15 makes the
                // window start 15 candles left of the anchor, and a negative height moves it
                // right.
                nextWindowOffset = -requestParams.getHeight(); // offset

                if (nextWindowOffset > 0) { // to right
                    startIndex = nextWindowOffset + indexOfAnchor;
                    if (startIndex < candles.size()) {
                        endIndex = startIndex + windowSize - 1;
                        if (endIndex >= candles.size()) {
                            startIndex -= endIndex - candles.size() + 1;
                            endIndex = candles.size() - 1;
                            nextMode = 3;
                            nextWindowOffset = Math.abs(startIndex - indexOfAnchor);
                        } else {
                            nextWindowOffset = -1;
                        }
                        orgCandles = sliceCandles(startIndex, endIndex);
                    } else {
                        dispatchChart(null, 3, -1);
                        return;
                    }
                } else if (nextWindowOffset <= 0) { // to left, 0
                    startIndex = nextWindowOffset + indexOfAnchor;
                    endIndex = startIndex + windowSize - 1;

                    if (startIndex < 0) {
                        endIndex += Math.abs(startIndex);
                        nextWindowOffset = Math.abs(0 - indexOfAnchor);
                        nextMode = 2;
                        startIndex = 0;
                    } else {
                        nextWindowOffset = -1;
                    }

                    if (endIndex > candles.size() - 1) {
                        endIndex = candles.size() - 1;

                    }

                    orgCandles = sliceCandles(startIndex, endIndex);
                }
            }

            dataSet = buildChartData(orgCandles, startIndex, endIndex);
            dispatchChart(dataSet, nextMode, nextWindowOffset);
        } else {

            requestParams.setAutoRecycle(false);
            // Element 0 is the oldest bar, so candles must not be empty on this path.
            Mash lastMash = candles.get(0);
            String reqDate = String.valueOf(lastMash.date);
            LogUtils.debug("actionKCandle reqDate" + reqDate);
            // The stock and chart type are unchanged, so applyRequestParams keeps the held
            // candles, and handleKlineResult inserts the reply in front of them.
            requestCandles(
                    requestParams.getStockCode(), requestParams.getPath(), requestParams.getPageCount(),
                    requestParams.getPageSize(), requestParams.getChartType(), paddingPixels, offsetIndex, reqDate, requestParams.getMaxCount());
        }
    }
}
