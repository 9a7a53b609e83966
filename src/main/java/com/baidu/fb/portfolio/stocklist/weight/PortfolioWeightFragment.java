/*
 * Shows the first portfolio group's stocks under the index header and keeps them updated.
 * initViews loads the group's stored stocks into stockList and the adapter, and reportPageStart
 * and onRefresh send one request built from the three index codes plus each stock code. Both the
 * direct response (handleResult) and each polling result (onPollingResult) go through
 * handlePollResult. It copies fresh fields onto the existing stock objects, updates the header,
 * reports status in the subtitle and schedules the next poll. useCache records which of the two
 * paths delivered the data and is passed to the update-time display.
 */
package com.baidu.fb.portfolio.stocklist.weight;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.PortfolioGroup;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stocklist.PortfolioListAdapter;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.PortfolioUtil;
import com.baidu.fb.portfolio.data.PortfolioMeta;
import com.baidu.fb.util.IntentListStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The portfolio weight fragment
 */
public class PortfolioWeightFragment extends PortfolioWeightBaseFragment implements PortfolioListAdapter.ModeChangeListener,
View.OnClickListener {

    /**
     * Volatile because handlePollResult reassigns the reference; setStockList instead changes the
     * contents of the current instance in place.
     */
    private volatile List<StockStruct> stockList = new ArrayList<StockStruct>();
    private PortfolioListAdapter adapter;
    /**
     * Id of the first group, set in initViews; it is sent as the request name and used to look up
     * stored stocks.
     */
    private String groupCode;
    private String groupName;
    /**
     * True when the last data came through handleResult and false when it came from polling; only
     * showUpdateResult reads it.
     */
    private boolean useCache;
    /**
     * Response data from the last 200 response; a later non-200 response leaves it as it was, and
     * showUpdateResult reads it.
     */
    private PortfolioGroup groupData;

    /**
     * Set the stock list.
     *
     * @param stockList The stock list
     */
    private void setStockList(final List<StockStruct> stockList) {
        // A null input leaves the list unchanged; otherwise the contents are replaced in place.
        if (stockList == null) {
            return;
        }
        this.stockList.clear();
        this.stockList.addAll(stockList);
    }

    /**
     * Handle the poll result.
     *
     * @param responseMessage The response
     */
    private void handlePollResult(final ResponseMessage<?> responseMessage) {

        // Only a 200 response is handled; polling is restarted after any status, so a failed poll
        // does not end it.
        if (responseMessage.getStatusCode() == 200) {
            // The casts assume that any response routed here is a ContentRequest carrying a
            // PortfolioGroup; any other type throws ClassCastException.
            groupData = (PortfolioGroup) ((ContentRequest) responseMessage).getData();
            if (groupData != null && groupData.stocks != null) {
                List<StockStruct> currentStocks = stockList;
                List<StockStruct> latestStocks = groupData.stocks;

                if (currentStocks == null || latestStocks == null) {
                    currentStocks = null;
                } else {
                    // Indexes the latest stocks by unique code joined with group, so a later
                    // duplicate key replaces an earlier one. For example, unique code a1 with
                    // group g gives the key a1g.
                    Map<String, StockStruct> smap = new HashMap<String, StockStruct>();

                    for (StockStruct sb : latestStocks) {
                        String key = sb.mStockUniqueCode + sb.mGroup;
                        smap.put(key, sb);
                    }

                    // Fields are copied onto the existing objects instead of replacing the list,
                    // so order and membership stay as loaded. Stocks found only in the response
                    // are ignored, and stocks missing from it keep their old values.
                    for (StockStruct sa : currentStocks) {
                        StockStruct sb = smap.get(sa.mStockUniqueCode + sa.mGroup);
                        // 立即更新部分字段
                        if (null != sb && sa.mStockUniqueCode.equals(sb.mStockUniqueCode)) {
                            sa.mStockCode = sb.mStockCode;
                            sa.mStockName = sb.mStockName;
                            sa.mStockStatus = sb.mStockStatus;
                            sa.mAsset = sb.mAsset;
                            sa.mCapitalization = sb.mCapitalization;
                            sa.mClose = sb.mClose;
                            sa.mExchange = sb.mExchange;
                            sa.mNetChange = sb.mNetChange;
                            sa.mNetChangeRatio = sb.mNetChangeRatio;
                            sa.mDelayFlag = sb.mDelayFlag;
                            sa.mIsAdd = sb.mIsAdd;
                            sa.mIsaddnet = sb.mIsaddnet;
                            sa.mStockUniqueCode = sb.mStockUniqueCode;
                            sa.mSmartStockPick = sb.mSmartStockPick;
                            sa.mPriceTime = sb.mPriceTime;
                            sa.mIsAlert = sb.mIsAlert;
                        }
                    }
                }

                // This is the same list when the merge ran, or null otherwise; the adapter and
                // header are refreshed only when it is non-null.
                stockList = currentStocks;
                if (stockList != null) {
                    adapter.setStocks(stockList);
                    updateIndexes(groupData.stocks);
                }

                // Reached only for a 200 response whose group data and its stock list are both
                // non-null; other cases skip this status update.
                showUpdateResult();
            }
        }

        // 继续轮询
        PollingManager.getInstance().startPolling(buildRequest(), this);
    }

    /**
     * Shows the progress indicator and queues one request; showUpdateResult later switches the
     * control back to its image.
     */
    private void refreshData() {
        // 立即刷新
        refreshView.showProgress();
        if (stockList != null) {
            addTask(buildRequest());
        }
    }

    /**
     * Builds one sync entry with a fixed code, the group id as name and a comma-joined code list
     * in the exchange field, starting with the three index codes. For example, stocks with unique
     * codes a1 and b2 give "sh000001,hkHSI,us.DJI,a1,b2", and with no stocks the string ends in a
     * comma.
     */
    private GatherMyStockRequest<?> buildRequest() {
        GatherMyStockRequest request = new GatherMyStockRequest();
        ArrayList<PortfolioMeta> groupsLastPriceList = new ArrayList<PortfolioMeta>();

        PortfolioMeta lastPriceRequestBody = new PortfolioMeta();
        lastPriceRequestBody.setCode("15");
        lastPriceRequestBody.setName(groupCode);
        StringBuilder buffer = new StringBuilder();

        // An empty list is first refilled from the stored group stocks, before the codes are
        // joined.
        if (stockList.size() <= 0) {
            List<StockStruct> datas = null;

            PortfolioStore portfolioStore = PortfolioStore.getInstance();
            if (portfolioStore.getStocksByGroup(groupCode) != null) {
                datas = PortfolioManager.getInstance().loadGroupStocks();
            } else {
                datas = stockList;
            }

            setStockList(datas);
        }

        buffer.append("sh000001,");
        buffer.append("hkHSI,");
        buffer.append("us.DJI,");
        for (int i = 0; i < stockList.size(); i++) {
            // Every code except the last gets a trailing comma, so no separator ends the string
            // when stocks exist.
            if (i < stockList.size() - 1) {
                buffer.append(stockList.get(i).mStockUniqueCode + ",");
            } else {
                buffer.append(stockList.get(i).mStockUniqueCode);
            }
        }
        lastPriceRequestBody.setExchange(buffer.toString());
        groupsLastPriceList.add(lastPriceRequestBody);

        String json = PortfolioManager.buildSyncJson(groupsLastPriceList);

        // The user id goes into the query parameters and the JSON command list into the body.
        request.putParam("unid", GroupOpProxy.getInstance().getUserId());
        request.putBodyParam("cmdlist", json);
        request.setSortOrder(3);

        return request;
    }

    /**
     * Show the update result.
     */
    private void showUpdateResult() {
        // Offline, the network-error helper is called only when stocks are listed, and the
        // update-error toast is shown. Online, the toast appears for null group data or a
        // groupType other than 200, and a non-zero createTime shows the update time. For example,
        // groupType 200 with createTime 0 shows nothing.
        if (!NetUtil.isNetOk()) {
            if (stockList != null && stockList.size() != 0) {
                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
            }

            subTitleView.showToastFor(FbApplication.getInstance().getString(R.string.portfolio_update_error),
                    1000L);
        } else {
            if (groupData != null) {
                if (groupData.groupType != 200) {
                    subTitleView.showToastFor(FbApplication.getInstance().getString(R.string.portfolio_update_error),
                            1000L);
                }
                if (groupData.createTime != 0L) {
                    PortfolioUtil.showUpdateTime(groupData.createTime, useCache, subTitleView);
                }
            } else {
                subTitleView.showToastFor(FbApplication.getInstance().getString(R.string.portfolio_update_error),
                        1000L);
            }
        }

        // Ends every path by restoring the refresh image, which pairs with showProgress in
        // refreshData and onRefreshed.
        refreshView.showImage();
    }

    /**
     * The mode changed listener.
     *
     * @param mode The mode
     */
    @Override
    public final void onModeChanged(final int mode) {

    }

    /**
     * Opens the detail screen with a snapshot of the whole list; the header count is subtracted
     * because ListView positions include header views.
     */
    @Override
    protected final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        super.onItemClick(parent, view, position, id);
        List<IntentListStruct> intentStocks = new ArrayList<IntentListStruct>();
        for (StockStruct stock : stockList) {
            IntentListStruct intentListStruct = new IntentListStruct();
            intentListStruct.copyFromStockStruct(stock);
            intentStocks.add(intentListStruct);
        }

        StockDetailActivity.launchListFromBig(getActivity(), intentStocks,
                position - weightList.getHeaderViewsCount());

    }

    /**
     * Handle the response.
     *
     * @param responseMessage The response
     */
    @Override
    public final void handleResult(final ResponseMessage<?> responseMessage) {

        // A failed direct request only updates the status. A 200 response is handled for one
        // command, which sets useCache and then calls the shared poll handler; that handler also
        // restarts polling.
        if (responseMessage.getStatusCode() != 200) {
            showUpdateResult();
        } else {
            switch (responseMessage.getRequestMessage().getCmd()) {
                case 2009001:
                    useCache = true;
                    handlePollResult(responseMessage);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Delay handed to PollingManager between polls.
     */
    @Override
    public final int getPollingInterval() {
        return 2305;
    }

    @Override
    public final void onPollingResult(final ResponseMessage<?> responseMessage) {
        // Cleared before handling so the update-time display can tell polled data from the direct
        // response.
        useCache = false;
        handlePollResult(responseMessage);
    }

    /**
     * Needs createView first for weightList and titleView, and super.initViews first so the index
     * records exist.
     */
    @Override
    public final void initViews() {
        super.initViews();
        weightList.setDividerHeight(0);

        GroupOpProxy groupOpProxy = GroupOpProxy.getInstance();

        // Get the basic information
        List<StockStructGroup> groups = groupOpProxy.getGroups();

        // Only the first group is shown, and an empty group list makes get(0) throw.
        StockStructGroup group = groups.get(0);
        this.groupCode = group.groupId;
        this.groupName = group.groupName;

        // Load the data from native
        List<StockStruct> datas = null;
        PortfolioStore portfolioStore = PortfolioStore.getInstance();
        // Uses the same store-then-manager loading as buildRequest; when the store has nothing for
        // the group, the current list is kept.
        if (portfolioStore.getStocksByGroup(groupCode) != null) {
            datas = PortfolioManager.getInstance().loadGroupStocks();
        } else {
            datas = stockList;
        }

        setStockList(datas);
        if (stockList != null) {
            // The adapter is created only here, and handlePollResult uses it, so poll results must
            // not arrive before initViews.
            adapter = new PortfolioListAdapter(this.getActivity(), this);
            weightList.setAdapter(adapter);
            adapter.setStocks(stockList);
        }

        setTitle(groupName);
    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        // Each page start sends an immediate request on top of any polling.
        this.refreshData();
    }

    @Override
    public final void onRefreshed() {
        // Only shows progress; no request is sent here.
        refreshView.showProgress();
    }

    @Override
    protected final void onRefresh() {
        // Called by RefreshClickListener through the base hook.
        refreshData();
    }

    @Override
    protected final void onTabClick(int index) {
        // Opens details over the three index records, starting at index 0, 1 or 2 from the tab
        // listeners. A null record returns before anything is opened.
        super.onTabClick(index);
        List<IntentListStruct> list = new ArrayList<IntentListStruct>();
        for (StockStruct o : stocks) {
            if (o == null) {
                return;
            }
            IntentListStruct i = new IntentListStruct();
            i.copyFromStockStruct(o);
            list.add(i);
        }
        StockDetailActivity.launchListFromBig(getActivity(), list, index);
    }

    @Override
    public void onClick(View v) {

    }
}
