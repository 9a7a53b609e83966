/*
 * Loads a fund's net-worth history and its seven-day annualized history, turns each into a chart
 * series and hands it to the listener. A load call records the requested code and count. It then
 * either serves locally cached protobuf bytes, when offline or when the key is already tracked as
 * pending, or submits a network request. onMessage later accepts only the response matching the
 * last recorded code, count and listener hash, stores it in CacheManager and tracks its key. The
 * latest series is kept so the position lookups can return single points counted from the end of
 * the list.
 */
package com.baidu.fb.common.fund;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.common.chart.PendingRequests;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.fund.history.FundNetWorthRequest;
import com.baidu.fb.fund.history.FundSevenAnnualRequest;

import dalberen.pb.FundNetWorth;
import dalberen.pb.FundSevenAnnual;

/**
 * 基金业绩数据加载器
 */
public final class FundDataLoader extends RegisteredBase {
    /**
     * onMessage expects this object's hashCode in request.pageIndex, so responses tagged for
     * another listener are dropped.
     */
    private final FundDataListener listener;

    /**
     * Holds the last series delivered from network or cache, which the position lookups read; each
     * stays null until a load succeeds.
     */
    private NetWorthSeries netWorthData;
    private SevenAnnualSeries sevenAnnualData;

    /**
     * spotNum and stockCode belong to loadNetWorth, while sevenAnnualCount and stockCodeAnnual
     * belong to loadSevenAnnual. A later call overwrites its pair, so a response to an earlier
     * request no longer matches in onMessage.
     */
    private int spotNum;
    private int sevenAnnualCount;
    private String stockCode;
    private String stockCodeAnnual;

    public FundDataLoader(FundDataListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(ResponseMessage<?> message) {
        // Each branch acts only when every identifying field matches the last load call; otherwise
        // the message is dropped without any listener callback.
        switch (message.getRequest().getCmd()) {
            case 2001202: {
                FundNetWorthRequest request = (FundNetWorthRequest) message.getRequest();
                if ((request != null)
                        && (request.pageIndex == listener.hashCode())
                        && (spotNum == request.pageSize)
                        && (stockCode != null)
                        && (request.sortType != null)
                        && (stockCode.equals(request.sortType))) {
                    FundNetWorth response = (FundNetWorth) ((NetworkResponse) message).data;
                    // A response with no data or no points reports null to the listener and is not
                    // cached.
                    if (response != null && response.netWorthSpot != null) {
                        netWorthData = NetWorthSeries.fromList(response.netWorthSpot);
                        listener.onNetWorthLoaded(netWorthData);
                        // save to cache
                        String key = PendingRequests.buildWorthKey(request.sortType, request.pageSize);
                        CacheManager.getInstance().put(key, response);
                        PendingRequests.getInstance().trackRequest(key);
                    } else {
                        listener.onNetWorthLoaded(null);
                    }
                }
                break;
            }
            case 2001203: {
                FundSevenAnnualRequest request = (FundSevenAnnualRequest) message.getRequest();
                if ((request != null)
                        && (request.pageIndex == listener.hashCode())
                        && (sevenAnnualCount == request.pageSize)
                        && (stockCodeAnnual != null)
                        && (request.sortType != null)
                        && (stockCodeAnnual.equals(request.sortType))) {
                    FundSevenAnnual response = (FundSevenAnnual) ((NetworkResponse) message).data;
                    // Same rule as the net-worth branch: missing data reports null and skips
                    // caching.
                    if (response != null && response.sevenAnnualInfo != null) {
                        sevenAnnualData = SevenAnnualSeries.fromList(response.sevenAnnualInfo);
                        listener.onSevenAnnualLoaded(sevenAnnualData);
                        // save to cache
                        String key = PendingRequests.buildSevenKey(request.sortType, request.pageSize);
                        CacheManager.getInstance().put(key, response);
                        PendingRequests.getInstance().trackRequest(key);
                    } else {
                        listener.onSevenAnnualLoaded(null);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    public void loadNetWorth(String stockCode, int spotNum) {
        // The fields are set before any branch so that onMessage can match the response this call
        // may trigger.
        this.spotNum = spotNum;
        this.stockCode = stockCode;

        // When offline, only the cache is tried, and a miss reports null; nothing is sent.
        if (NetUtil.getNetworkState() == NetUtil.NetworkStateInfo.UNAVAIL) {
            if (listener != null && !loadNetWorthCache(stockCode, spotNum)) {
                listener.onNetWorthLoaded(null);
            }
        } else {
            String key = PendingRequests.buildWorthKey(stockCode, spotNum);
            boolean isPending = PendingRequests.getInstance().isPending(key);
            // The cache is read only when the key is pending. A fresh key always goes to the
            // network, and a pending key with no readable bytes also falls through to a request.
            if (!isPending || !loadNetWorthCache(stockCode, spotNum)) {
                FundNetWorthRequest request = new FundNetWorthRequest<FundNetWorth>(
                        listener.hashCode(), spotNum, stockCode);
                request.addParam("stock_code", stockCode);
                request.addParam("spotnum", spotNum);
                submitTask(request);
            }
        }
    }

    /**
     * Returns true only after the listener has received a series. A missing entry, a null listener
     * or a parse failure (which is logged) returns false so the caller can fall back.
     */
    @SuppressWarnings("unchecked")
    private boolean loadNetWorthCache(String stockCode, int spotNum) {
        try {
            String key = PendingRequests.buildWorthKey(stockCode, spotNum);
            byte[] cache = LoginHelper.getStringCache().getBytes(key);
            if (cache != null && listener != null) {
                FundNetWorth netWorth = WireHolder.ProtoParser.parseFrom(cache, FundNetWorth.class);
                netWorthData = NetWorthSeries.fromList(netWorth.netWorthSpot);
                listener.onNetWorthLoaded(netWorthData);
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Same flow as loadNetWorth, but keyed by buildSevenKey and sending the count as "count"
     * rather than "spotnum".
     */
    public void loadSevenAnnual(String stockCode, int sevenAnnualCount) {
        this.sevenAnnualCount = sevenAnnualCount;
        this.stockCodeAnnual = stockCode;

        if (NetUtil.getNetworkState() == NetUtil.NetworkStateInfo.UNAVAIL) {
            if (listener != null && !loadSevenAnnualCache(stockCode, sevenAnnualCount)) {
                listener.onSevenAnnualLoaded(null);
            }
        } else {
            String key = PendingRequests.buildSevenKey(stockCode, sevenAnnualCount);
            boolean isPending = PendingRequests.getInstance().isPending(key);
            if (!isPending || !loadSevenAnnualCache(stockCode, sevenAnnualCount)) {
                FundSevenAnnualRequest request = new FundSevenAnnualRequest<FundSevenAnnual>(
                        listener.hashCode(), sevenAnnualCount, stockCode);
                request.addParam("stock_code", stockCode);
                request.addParam("count", sevenAnnualCount);
                submitTask(request);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private boolean loadSevenAnnualCache(String stockCode, int sevenAnnualCount) {
        try {
            String key = PendingRequests.buildSevenKey(stockCode, sevenAnnualCount);
            byte[] cache = LoginHelper.getStringCache().getBytes(key);
            if (cache != null && listener != null) {
                FundSevenAnnual sevenAnnual = WireHolder.ProtoParser.parseFrom(cache, FundSevenAnnual.class);
                sevenAnnualData = SevenAnnualSeries.fromList(sevenAnnual.sevenAnnualInfo);
                listener.onSevenAnnualLoaded(sevenAnnualData);
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Positions count from the end of the list. With 5 items, pos 0 reads index 4 and pos 4 reads
     * index 0, while pos 5 fails the bound check and reports null with false. Exceptions inside
     * are logged, not thrown.
     */
    public void getNetWorthAt(int pos) {
        try {
            if (listener != null
                    && netWorthData != null
                    && netWorthData.getItems() != null
                    && (netWorthData.getItems().size() - 1) >= pos) {
                int index = netWorthData.getItems().size() - pos - 1;
                listener.onNetWorthAt(netWorthData.getItems().get(index), true);
            } else {
                LogUtils.error("getFundNetWorthFromIndex out of index");
                listener.onNetWorthAt(null, false);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Same reverse indexing as getNetWorthAt, applied to the seven-day annualized series.
     */
    public void getSevenAnnualAt(int pos) {
        try {
            if (listener != null
                    && sevenAnnualData != null
                    && sevenAnnualData.getItems() != null
                    && (sevenAnnualData.getItems().size() - 1) >= pos) {
                int index = sevenAnnualData.getItems().size() - pos - 1;
                listener.onSevenAnnualAt(sevenAnnualData.getItems().get(index), true);
            } else {
                LogUtils.error("getFundSevenFromIndex out of index");
                listener.onSevenAnnualAt(null, false);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Only unregisters through the base class; it neither clears the stored series nor starts a
     * new load.
     */
    public void refresh() {
        unregister();
    }

}
