/*
 * Shows one portfolio group's stocks as a pull-to-refresh list that can switch between an
 * all-markets view and per-market tabs, with sortable price and change columns and a market index
 * bar. Stocks live in the PortfolioStore singleton: each redraw asks it for a filtered, sorted
 * copy keyed by groupId, marketTab, priceSort, changeSort and netChangeType, copies that into
 * stockList and hands it to the adapter. refreshFromNetwork queues a quote request, and
 * handleResult routes a successful command 2009001 reply to handleQuoteResponse, which merges the
 * stocks into the store, updates the index bar and red dot, then starts polling with
 * buildQuoteRequest. Polled replies come back through onPollingResult into the same handler. Most
 * entry points return early unless isCurrentPage(pagePosition) holds, and the column header and
 * index bar exist twice, fixed in the layout and as list headers, so label and icon changes are
 * written to both copies.
 */
package com.baidu.fb.portfolio.stocklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppContextHolder;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.group.GroupPopupMenu;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.PortfolioGroup;
import com.baidu.fb.portfolio.data.PortfolioMeta;
import com.baidu.fb.portfolio.data.StockIndex;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStockDao;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.db.StockStructCache;
import com.baidu.fb.portfolio.investment.InvestmentListViewActivity;
import com.baidu.fb.portfolio.investment.calendar.activity.CalendarActivity;
import com.baidu.fb.portfolio.investment.calendar.reminder.ReminderSettings;
import com.baidu.fb.portfolio.mystockanalysis.activity.MyStockActivity;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;
import com.baidu.fb.portfolio.simulation.WinLossStatisticsActivity;
import com.baidu.fb.portfolio.stocklist.base.PortfolioListBaseFragment;
import com.baidu.fb.portfolio.stocklist.index.StockIndexPopup;
import com.baidu.fb.portfolio.stocklist.view.StockActionDialog;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.remind.center.RemindMessageCenterActivity;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.RefreshView;
import com.baidu.fb.widget.ToastTextView;
import com.baidu.sapi2.SapiAccountManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for one page of a paged portfolio view. It is the click listener for both header
 * copies, both index areas and the login prompt, and it is the adapter's ModeChangeListener, so
 * onModeChanged switches the third column between rate, amount and total value.
 */
@SuppressLint("HandlerLeak")
public class PortfolioListFragment extends PortfolioListBaseFragment implements View.OnClickListener, PortfolioListAdapter.ModeChangeListener {
    List<IntentListStruct> stockItems;

    RefreshView refreshView;

    PortfolioListAdapter adapter;

    PullToRefreshListView listView;

    RelativeLayout emptyLayout;

    RelativeLayout listContainer;

    StockActionDialog actionDialog;

    TextView emptyDesc;

    /**
     * Third-column display mode: 0 is change rate, 1 change amount and 2 total value, as set in
     * onModeChanged. It is passed to every store query and to the adapter, so changing it reorders
     * as well as relabels.
     */
    int netChangeType;

    GroupPopupMenu groupPopup;

    /**
     * Fixed column header in the layout. deleteStock keeps it visible when a market tab loses its
     * last stock.
     */
    RelativeLayout headerContainer;

    /**
     * List-header copy of the index bar. initViews inflates it only while it is null, so running
     * initViews again does not add a second header.
     */
    View stockIndexHeader;

    int sortIndex = 0;

    /**
     * Current market tab: 0 is all markets, 1 A-shares, 2 funds, 3 HK and 4 US, matching the cases
     * in updateMarketHeader. Only tab 0 lets refreshAllGroupData and refreshFooterVisibility run.
     */
    int marketTab;

    /**
     * Data from the last 200 quote reply. onRequestFinished reads its groupType and createTime,
     * and a null value there leads to the failed-update toast.
     */
    private PortfolioGroup quoteResult;

    /**
     * Price sort state: 0 is unsorted, 1 follows the first tap (sort_down icon) and 2 the second
     * (sort_up icon). setSortIcon zeroes it when a change sort starts, so at most one of the two
     * column sorts is non-zero.
     */
    int priceSort;
    // 个股的正负排序状态
    // 1为负 2为正
    int changeSort;

    private RelativeLayout headNameLayout;

    private RelativeLayout closeLayout;

    private RelativeLayout netChangeLayout;

    private RelativeLayout headerNameLayout;

    private RelativeLayout headerCloseLayout;

    private RelativeLayout headerNetChangeLayout;

    /**
     * Note text in the list footer. On the all tab it is visible only when the group holds HK
     * stocks, and its visibility also decides the footer height in updateFooterHeight.
     */
    private TextView footerDesc;

    private View footerDivider;

    private TextView headNameCode;

    private TextView closeText;

    private TextView netChangeText;

    private TextView headerNameCode;

    private TextView headerCloseText;

    private TextView headerNetChangeText;

    private ImageView nameSortIcon;

    private ImageView priceSortIcon;

    private ImageView changeSortIcon;

    private ImageView headerNameSortIcon;

    private ImageView headerPriceSortIcon;

    private ImageView headerChangeSortIcon;

    /**
     * The list object made in the constructor is kept for the fragment's life. replaceStockList
     * clears and refills it rather than replacing the reference.
     */
    volatile List<StockStruct> stockList;

    /**
     * Set true when handleResult receives a reply and false again on each polling result.
     * onRequestFinished passes it to showUpdateTimeWithLabel.
     */
    private boolean hasLoaded;

    /**
     * Set by deleteStock when the last stock of a market tab is removed. It keeps later replies
     * from replacing that tab's message with the general empty view, and it stops handleResult
     * from updating the login views. switchMarket, initViews and reportPageStart clear it.
     */
    boolean skipReload;

    /**
     * True after a column tap leaves both sorts at 0, false after a tap that starts a price or
     * change sort. reportPageStart sets it true when it resets sorting.
     */
    boolean sortReset;

    String title;

    /**
     * Key for every store lookup, group lookup and request on this page. It holds a single space
     * until readArguments runs.
     */
    String groupId;

    private ImageView emptyImage;

    private ImageView searchImage;

    private ToastTextView toastView;

    private TextView leftText;

    private RelativeLayout loginLayout;

    private TextView loginDescText;

    private RelativeLayout loginDescLayout;

    private LinearLayout loginFooterLayout;

    private TextView loginFooterText;

    private TextView titleText;

    /**
     * Created lazily on page start. Its enabled flag records whether it is currently registered
     * with NetworkChangeObserver.
     */
    private NetworkChangeListener networkListener;

    private View stockIndexBar;

    private View indexBar;

    private TextView barIndexName;

    private TextView barIndexPrice;

    private TextView barIndexUpdown;

    private TextView barIndexUpdownValue;

    private View indexArea;

    private TextView indexName;

    private TextView indexPrice;

    private TextView indexUpdown;

    private TextView indexUpdownValue;

    /**
     * Built on the first tap of an index area and reused after that.
     */
    private StockIndexPopup indexPopup;

    private View updownView;

    private View dailyReportView;

    private View remindCenterView;

    private View barUpdown;

    private View barDailyReport;

    private View barRemindCenter;

    /**
     * Inflated once in initViews and added as the list footer. updateFooterHeight resizes it.
     */
    private View footerView;

    /**
     * Red dot in the list-header index bar. dailyReportRedDot is the copy in the empty-state bar,
     * and setRedDotVisible toggles both.
     */
    private View barDailyReportRedDot;

    private View dailyReportRedDot;

    private View barIndexArea;

    /**
     * Created on the first index-area tap and reused. closeSortPopup detaches it from the popup
     * before dismissing it.
     */
    private StockIndexPopup.OnIndexChangedListener indexChangedListener = null;

    /**
     * 当前页的页码
     */
    private int pagePosition;

    /**
     * 根View
     */
    private ViewGroup rootView;

    /**
     * Read and reset only in setUserVisibleHint here, where it decides whether hiding the page
     * reports a page end.
     */
    boolean wasVisible;

    /**
     * 刷新所有分组的股票列表
     */
    final void refreshAllGroupData() {
        // Runs only on the all tab; per-market tabs fill their rows through setMarketHeader.
        if (marketTab != 0) {
            return;
        }

        // The name column's sort icon is hidden in both header copies when the store reports the
        // group as single-market.
        if (PortfolioStore.getInstance().isSingleMarket(groupId)) {
            nameSortIcon.setVisibility(View.INVISIBLE);
            headerNameSortIcon.setVisibility(View.INVISIBLE);
        } else {
            nameSortIcon.setVisibility(View.VISIBLE);
            headerNameSortIcon.setVisibility(View.VISIBLE);
        }

        // Only refills stockList; the adapter is not called here, so callers that need new rows
        // follow with adapter.setStocks.
        replaceStockList(PortfolioStore.getInstance().getFilteredSortedStocks(
                groupId, marketTab, priceSort, changeSort, netChangeType));
    }

    /**
     * Shows the footer note and divider on the all tab only when the group has HK stocks, then
     * refills stockList with the current filters.
     */
    final void refreshFooterVisibility() {
        if (marketTab != 0) {
            return;
        }

        if (PortfolioStore.getInstance().hasHkStocks(groupId)) {
            footerDesc.setVisibility(View.VISIBLE);
            footerDivider.setVisibility(View.VISIBLE);
        } else {
            footerDesc.setVisibility(View.GONE);
            footerDivider.setVisibility(View.GONE);
        }

        replaceStockList(PortfolioStore.getInstance().getFilteredSortedStocks(
                groupId, marketTab, priceSort, changeSort, netChangeType));
    }

    /**
     * 重置为指定市场的状态
     */
    private void updateMarketHeader() {
        // The change-column label follows netChangeType, but the fund tab ignores it and always
        // shows day gain.
        String netLabel = PortfolioUtil.getSortLabel(netChangeType);

        // Redraws the header for the tab that is already selected, unlike switchMarket, which
        // moves to another tab. Only the HK tab (3) shows the footer note.
        switch (marketTab) {
            case 0:
                showAllGroup(netLabel);
                refreshFooterVisibility();
                break;
            case 1:
                // A股
                setMarketHeader(1,
                        FbApplication.getInstance().getString(R.string.portfolio_a_stock),
                        FbApplication.getInstance().getString(R.string.portfolio_close),
                        netLabel, View.GONE
                );
                break;
            case 2:
                // 基金净值
                setMarketHeader(2,
                        FbApplication.getInstance().getString(R.string.portfolio_af_stock),
                        FbApplication.getInstance().getString(R.string.portfolio_net_worth),
                        FbApplication.getInstance().getString(R.string.portfolio_day_gain),
                        View.GONE
                );
                break;
            case 3:
                setMarketHeader(3,
                        FbApplication.getInstance().getString(R.string.portfolio_h_stock),
                        FbApplication.getInstance().getString(R.string.portfolio_close),
                        netLabel, View.VISIBLE
                );
                break;
            case 4:
                setMarketHeader(4,
                        FbApplication.getInstance().getString(R.string.portfolio_us_stock),
                        FbApplication.getInstance().getString(R.string.portfolio_close),
                        netLabel, View.GONE
                );
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds stockList from the store with the current tab, sorts and display mode, then pushes
     * it to the adapter. Most user actions end with this call.
     */
    final void reloadStockList() {
        replaceStockList(
                PortfolioStore.getInstance().getFilteredSortedStocks(
                        this.groupId, marketTab, priceSort, changeSort, netChangeType));

        adapter.setStocks(stockList);
    }

    /**
     * Applies the store's exchange filter for marketId, writes the three column titles into both
     * header copies, reloads the rows and sets the footer note's visibility. Callers set marketTab
     * first, because reloadStockList queries with marketTab rather than marketId.
     */
    final void setMarketHeader(int marketId, String title,
                                String closeText, String changeText, int footerVisibility) {
        PortfolioStore.getInstance().applyExchangeFilter(marketId);
        headNameCode.setText(title);
        headerNameCode.setText(title);
        this.closeText.setText(closeText);
        headerCloseText.setText(closeText);
        netChangeText.setText(changeText);
        headerNetChangeText.setText(changeText);
        reloadStockList();
        footerDesc.setVisibility(footerVisibility);
    }

    /**
     * Defaults are the all tab, no sort and rate mode. A single list instance is created here and
     * reused for the fragment's life.
     */
    public PortfolioListFragment() {
        title = " ";
        groupId = " ";
        marketTab = 0;
        // 个股的正负排序状态
        priceSort = 0;
        changeSort = 0;

        hasLoaded = false;

        stockList = new ArrayList<StockStruct>();
        skipReload = false;
        sortReset = true;
        wasVisible = false;
    }

    /**
     * Reads the page title, groupId and pagePosition. Bundle.getString returns null for a missing
     * key, replacing the constructor's single-space defaults, and getInt returns 0.
     */
    public final void readArguments(Bundle args) {
        title = args.getString("title");
        groupId = args.getString("groupId");
        pagePosition = args.getInt("position");
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
        // Replies are dropped unless this is the current page, so each page reacts only to its own
        // data.
        if (isCurrentPage(pagePosition)) {
            if (response == null) {
                return;
            }

            hasLoaded = true;

            super.handleResult(response);
            // The login views are left alone while the market-empty message from deleteStock is
            // showing.
            if (!skipReload) {
                updateLoginState();
            }
            // A non-200 reply ends the refresh through onRequestFinished, which shows the failure
            // toasts, and keeps the current rows.
            if (response.getCode() != 200) {
                onRequestFinished();
                return;
            } else {
                // Only quote command 2009001 is processed here; other commands stop after the base
                // class has handled them.
                switch (response.getRequest().getCmd()) {
                    case 2009001:
                        handleQuoteResponse(response);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final int getPageType() {
        return 0;
    }

    /**
     * Handles polling replies for the visible page. isDirty means the stock set changed since
     * polling began, for example through deleteStock. In that case the reply is not applied, and
     * polling restarts with a request built from the current store.
     */
    @Override
    public final void onPollingResult(ResponseMessage<?> response) {
        if (isCurrentPage(pagePosition)) {
            // Switches the refresh button from progress back to its image.
            refreshView.showImage();
            // Polled replies clear hasLoaded, so the update-time label in onRequestFinished
            // receives false for them.
            hasLoaded = false;
            if (PortfolioManager.getInstance().isDirty()) {
                PortfolioManager.getInstance().setDirty(false);
                PollingManager.getInstance().startPolling(buildQuoteRequest(), this);
            } else {
                handleQuoteResponse(response);
            }
        }
    }

    /**
     * Sets the icon's image and clears the other column sort, so only one sort is active. Passing
     * the price icon zeroes changeSort and resets both change icons, and passing the change icon
     * zeroes priceSort and resets both price icons. Only the fixed-header icon is passed in, so
     * callers set the list-header copy themselves.
     */
    private void setSortIcon(ImageView icon, int resource) {
        icon.setImageResource(resource);
        if (icon.equals(priceSortIcon)) {
            changeSort = 0;
            changeSortIcon.setImageResource(R.drawable.portfolio_market);
            headerChangeSortIcon.setImageResource(R.drawable.portfolio_market);
        }

        if (icon.equals(changeSortIcon)) {
            priceSort = 0;

            priceSortIcon.setImageResource(R.drawable.portfolio_market);
            headerPriceSortIcon
                    .setImageResource(R.drawable.portfolio_market);
        }
    }

    /**
     * Writes the index name, close, change and change ratio into both index areas, skipping a copy
     * that is not yet inflated, and colors each by the sign of netChange.
     */
    private void updateIndexBar(StockIndex index) {
        // The colors below are read from the activity, which is null once the fragment is
        // detached.
        if (getActivity() == null)
            return;

        int increaseColor = UiUtil.getIncreaseColor((Context) getActivity());
        int downColor = UiUtil.getDownColor(getActivity());
        int flatColor = UiUtil.getFlatColor(getActivity());

        LoginHelper.formatFloat2(index.netChange);
        String updown = "";
        // Only a strictly positive change uses portfolio_show_price; zero and negative changes
        // share the negative format. For example, a netChange of 0 gets the negative format text
        // but the flat color below.
        if (index.netChange > 0) {
            updown = FbApplication.getInstance().getString(
                    R.string.portfolio_show_price,
                    LoginHelper.formatFloat2(index.netChange));
        } else {
            updown = FbApplication.getInstance().getString(
                    R.string.portfolio_show_price_nagative,
                    LoginHelper.formatFloat2(index.netChange));

        }

        if (barIndexArea != null) {
            barIndexName.setText(index.stockName);
            barIndexPrice.setText(LoginHelper.formatFloat2(index.close));
            barIndexUpdown.setText(updown);
            barIndexUpdownValue.setText(LoginHelper.formatFloat2(
                    index.netChangeRatio));

            // Three-way color: above 0 uses the increase color, below 0 the down color, and
            // exactly 0 the flat color.
            if (index.netChange > 0) {
                barIndexPrice.setTextColor(increaseColor);
                barIndexUpdown.setTextColor(increaseColor);
                barIndexUpdownValue.setTextColor(increaseColor);
            } else if (index.netChange < 0) {
                barIndexPrice.setTextColor(downColor);
                barIndexUpdown.setTextColor(downColor);
                barIndexUpdownValue.setTextColor(downColor);
            } else {
                barIndexPrice.setTextColor(flatColor);
                barIndexUpdown.setTextColor(flatColor);
                barIndexUpdownValue.setTextColor(flatColor);
            }
        }

        if (indexArea != null) {
            indexName.setText(index.stockName);
            indexPrice.setText(LoginHelper.formatFloat2(index.close));
            indexUpdown.setText(updown);
            indexUpdownValue
                    .setText(LoginHelper.formatFloat2(index.netChangeRatio));

            if (index.netChange > 0) {
                indexPrice.setTextColor(increaseColor);
                indexUpdown.setTextColor(increaseColor);
                indexUpdownValue.setTextColor(increaseColor);
            } else if (index.netChange < 0) {
                indexPrice.setTextColor(downColor);
                indexUpdown.setTextColor(downColor);
                indexUpdownValue.setTextColor(downColor);
            } else {
                indexPrice.setTextColor(flatColor);
                indexUpdown.setTextColor(flatColor);
                indexUpdownValue.setTextColor(flatColor);
            }
        }
    }

    /**
     * 删除一只股票，并同步本地缓存与数据库
     */
    void deleteStock(StockStruct struct) {
        // The tap event recorded depends on whether GroupOpProxy holds a single group id and, if
        // so, on whether a market tab is open.
        if (GroupOpProxy.getInstance().getSingleGroupId() != null) {
            if (marketTab != 0) {
                LogUtil.recordUserTapEvent(getActivity(), "A_Mystock_Market_delete", "A_Mystock_Market_delete");
            } else {
                LogUtil.recordUserTapEvent(getActivity(), "A_Mstk_H_lpdel", "A_Mstk_H_lpdel");
            }
        } else {
            LogUtil.recordUserTapEvent(getActivity(), "A_mstk_list_del", "A_mstk_list_del");
        }
        // The stock is removed from the visible list first, so the empty check below sees the new
        // count even if a store or database step fails.
        stockList.remove(struct);
        PortfolioManager manager = PortfolioManager.getInstance();
        String stockCode = struct.mStockUniqueCode;
        String stockGroupName = struct.mGroup;
        // Removes the stock from the store's display list and insert-time list, queues the
        // deletion with StockListSyncManager and deletes its database row. Any exception is logged
        // and skips the remaining steps in this block, but the UI update below still runs.
        try {
            PortfolioStore.getInstance().getDisplayList().remove(PortfolioStore.getInstance().findStockByCode(stockCode));
            PortfolioStore.getInstance().sortAllByInsertTime()
                    .remove(PortfolioStore.getInstance().findStock(stockCode, stockGroupName));
            StockListSyncManager.getInstance().deleteStocks(stockGroupName, stockCode);
            StockListSyncManager.getInstance().onRetryFinished();
            PortfolioStockDao.getInstance(AppContextHolder.getContext()).deleteStock(stockCode, stockGroupName);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Marks the portfolio dirty so the next polling result rebuilds its request without this
        // stock.
        PortfolioManager.getInstance().setDirty(true);
        if (stockList.size() <= 0) {
            // On a market tab, deleting the last stock shows a market-specific message inside the
            // list container, with the column header still visible, instead of the general empty
            // layout. skipReload keeps later replies from replacing it.
            if (marketTab != 0) {
                skipReload = true;
                showEmptyView();
                // showEmptyView runs first for its toast, login-note and edit-text changes; the
                // lines after it reverse its layout choices for this case.
                emptyLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                headerContainer.setVisibility(View.VISIBLE);
                emptyDesc.setVisibility(View.VISIBLE);
                switch (marketTab) {
                    case 1:
                        emptyDesc.setText(FbApplication.getInstance()
                                .getString(R.string.portfolio_market_a_empty));
                        break;
                    case 2:
                        emptyDesc.setText(FbApplication.getInstance()
                                .getString(R.string.portfolio_market_af_empty));
                        break;
                    case 3:
                        emptyDesc.setText(FbApplication.getInstance()
                                .getString(R.string.portfolio_market_h_empty));
                        break;
                    case 4:
                        emptyDesc.setText(FbApplication.getInstance()
                                .getString(R.string.portfolio_market_us_empty));
                        break;
                    default:
                        break;
                }
            } else {
                showEmptyView();
            }
        }
        // Both refresh calls return at once on a market tab; on the all tab they recompute the
        // name icon, footer and rows.
        refreshAllGroupData();
        refreshFooterVisibility();
        adapter.setStocks(stockList);
        // The action dialog that offered the delete closes last.
        actionDialog.dismiss();
    }

    /**
     * Switches to the all tab: clears the store's exchange filter, writes the all, close and
     * change labels into both headers, reloads the rows and shows the empty view when none remain.
     */
    private void showAllGroup(String changeText) {
        marketTab = 0;
        PortfolioStore.getInstance().applyExchangeFilter(0);
        headNameCode.setText(FbApplication.getInstance().getString(
                R.string.portfolio_all));
        headerNameCode.setText(FbApplication.getInstance().getString(
                R.string.portfolio_all));

        closeText.setText(FbApplication.getInstance().getString(
                R.string.portfolio_close));
        headerCloseText.setText(FbApplication.getInstance().getString(
                R.string.portfolio_close));

        netChangeText.setText(changeText);
        headerNetChangeText.setText(changeText);

        reloadStockList();

        if (stockList.size() > 0) {

        } else {
            showEmptyView();
        }

        // The name sort icon follows the same single-market rule as refreshAllGroupData.
        if (PortfolioStore.getInstance().isSingleMarket(groupId)) {
            nameSortIcon.setVisibility(View.INVISIBLE);
            headerNameSortIcon.setVisibility(View.INVISIBLE);
        } else {
            nameSortIcon.setVisibility(View.VISIBLE);
            headerNameSortIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用新数据替换内部列表缓存
     */
    void replaceStockList(List<StockStruct> data) {
        // A null result leaves the previous rows in place; an empty list clears them.
        if (data != null) {
            stockList.clear();
            stockList.addAll(data);
        }
    }

    /**
     * 将股票置顶
     */
    void stickStock(StockStruct struct) {
        LogUtil.recordUserTapEvent(getActivity(), "A_mstk_list_stick", "A_mstk_list_stick");
        // Moves the stock to the top through PortfolioUtil, then rebuilds the rows from the store,
        // so the order shown is what the store returns for the current sort.
        PortfolioUtil.insertStockAtTop(stockList, struct, groupId);
        reloadStockList();
        ToastUtil.showToast(FbApplication.getInstance().getString(R.string.edit_top));
        actionDialog.dismiss();
    }

    /**
     * Only the value 1 shows the daily report dot in both index bars; any other value hides it.
     * Copies that are not yet inflated are skipped.
     */
    private void setRedDotVisible(int v) {
        if (v == 1) {
            if (barDailyReportRedDot != null) {
                barDailyReportRedDot.setVisibility(View.VISIBLE);
            }

            if (dailyReportRedDot != null) {
                dailyReportRedDot.setVisibility(View.VISIBLE);
            }

        } else {
            if (barDailyReportRedDot != null) {
                barDailyReportRedDot.setVisibility(View.GONE);
            }

            if (dailyReportRedDot != null) {
                dailyReportRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a successful quote reply: picks the stock list, stores it in PortfolioStore by one
     * of two update modes, refreshes the index bar and red dot, redraws, ends the refresh and
     * restarts polling. A non-200 reply does nothing here.
     */
    private void handleQuoteResponse(ResponseMessage<?> response) {
        if (response.getCode() == 200) {
            // Sort type and sort order are read back from the request that produced the reply, and
            // they choose how the data is merged below.
            int st = ((GatherMyStockRequest) response.getRequest())
                    .getSortType();

            int sortOrder = ((GatherMyStockRequest) response.getRequest())
                    .getSortOrder();

            quoteResult = (PortfolioGroup) ((ContentRequest) response).getData();

            if (quoteResult != null && quoteResult.stocks != null) {
                // For sort type 1, an empty stock list ends the refresh without touching the
                // store, so the current rows stay.
                if (st == 1) {
                    if (quoteResult.stocks.size() <= 0) {
                        onRequestFinished();
                        return;
                    }
                }

                List<StockStruct> sortedList = new ArrayList<StockStruct>();
                sortedList.clear();
                // Sort order 3, set by the per-group request in refreshFromNetwork, stores the
                // reply's stocks in StockStructCache and uses them as they are. Other orders, such
                // as polling's 2, replace each HK stock whose mAsset is not 4 with the cached
                // entry for its code, when one exists.
                if (sortOrder == 3) {
                    StockStructCache.getInstance().addStocks(
                            quoteResult.stocks);
                    sortedList.addAll(quoteResult.stocks);
                } else {
                    for (StockStruct ss : quoteResult.stocks) {
                        if (ss.mExchange.equals("hk")
                                && ss.mAsset != 4) {
                            StockStruct s1 = StockStructCache.getInstance()
                                    .getStock(ss.mStockUniqueCode);
                            if (s1 != null) {
                                ss = s1;
                            }
                        }
                        sortedList.add(ss);
                    }
                }

                // Sort types 5 and 20 replace the store's whole stock set. Type 20 is sent by the
                // first-run request in refreshFromNetwork, and it also clears the first-run flag
                // so later refreshes send the per-group request. Any other type merges the reply
                // into the existing set through syncStockInfo.
                if (st == 5) {
                    PortfolioStore.getInstance().setAllStocks(sortedList);
                } else if (st == 20) {
                    PortfolioStore.getInstance().setAllStocks(sortedList);
                    CommonEnv.clearFirstState();
                } else {
                    PortfolioStore.getInstance().syncStockInfo(sortedList);

                }
                replaceStockList(
                        PortfolioStore.getInstance().getFilteredSortedStocks(
                                groupId, marketTab, priceSort, changeSort,
                                netChangeType));
            }


            // Only the first subgroup is read, and prepare runs before its isRed and stockIndex
            // are used.
            if (quoteResult != null
                    && !LoginHelper.isListEmpty(quoteResult.subGroups)) {
                quoteResult.subGroups.get(0).prepare();

                setRedDotVisible(quoteResult.subGroups.get(0).isRed);

                if (quoteResult.subGroups.get(0).stockIndex != null) {
                    updateIndexBar(quoteResult.subGroups.get(0).stockIndex);
                }
            }

            // While the market-empty message is showing, neither the list nor the empty view is
            // switched in here.
            if (!skipReload) {
                // Example: if a reply brings only HK stocks while marketTab is 1, the filtered
                // list is empty and the empty view is shown.
                if (stockList == null ? true : stockList.isEmpty()) {
                    showEmptyView();
                } else {
                    showListView();
                    adapter.setStocks(stockList);
                }
            }

            refreshAllGroupData();
            refreshFooterVisibility();

            onRequestFinished();

            // Polling restarts after every successful reply, with a request that covers all of the
            // group's stocks whatever the tab.
            PollingManager.getInstance()
                    .startPolling(buildQuoteRequest(), this);
        }
    }

    /**
     * 切换到下一个有股票的市场，依次为全部、A股、基金、港股、美股
     */
    void switchMarket() {
        LogUtil.recordUserTapEvent(getActivity(), "A_Mystock_Market", "A_Mystock_Market");
        // Switching tabs leaves any market-empty message set by deleteStock.
        skipReload = false;
        String netLabel = PortfolioUtil.getSortLabel(netChangeType);
        // Example: on tab 0 with no A-shares but some funds, case 0 raises marketTab to 1 and
        // falls into case 1, which finds funds, raises it to 2 and shows the fund header.
        switch (marketTab) {
            case 0:
                if (PortfolioStore.getInstance().hasShSzStocks(groupId)) {
                    // marketTab is raised before setMarketHeader so that its reload queries the
                    // new tab.
                    marketTab++;
                    setMarketHeader(1, FbApplication.getInstance().getString(R.string.portfolio_a_stock),
                            FbApplication.getInstance().getString(R.string.portfolio_close), netLabel, View.GONE);
                    break;
                }
                marketTab++;
                // 没有该市场的股票时继续检查下一个市场
            case 1:
                if (PortfolioStore.getInstance().hasFdStocks(groupId)) {
                    marketTab++;
                    setMarketHeader(2, FbApplication.getInstance().getString(R.string.portfolio_af_stock),
                            FbApplication.getInstance().getString(R.string.portfolio_net_worth),
                            FbApplication.getInstance().getString(R.string.portfolio_day_gain), View.GONE);
                    break;
                }
                marketTab++;
            case 2:
                if (PortfolioStore.getInstance().hasHkStocks(groupId)) {
                    marketTab++;
                    setMarketHeader(3, FbApplication.getInstance().getString(R.string.portfolio_h_stock),
                            FbApplication.getInstance().getString(R.string.portfolio_close), netLabel, View.VISIBLE);
                    break;
                }
                marketTab++;
            case 3:
                if (PortfolioStore.getInstance().hasUsStocks(groupId)) {
                    marketTab++;
                    setMarketHeader(4, FbApplication.getInstance().getString(R.string.portfolio_us_stock),
                            FbApplication.getInstance().getString(R.string.portfolio_close), netLabel, View.GONE);
                    break;
                }
                marketTab++;
            // From the US tab, or when no later market has stocks, the tab wraps to all, and
            // showAllGroup sets marketTab back to 0.
            case 4:
                showAllGroup(netLabel);
                refreshFooterVisibility();
                break;
            default:
                break;
        }
        // The adapter receives the tab that was finally chosen.
        adapter.setListType(marketTab);
    }

    /**
     * Returns the top offset of the first visible row inside the ListView, which is negative once
     * that row is partly scrolled off, or 0 when there are no rows.
     */
    int getFirstChildTop() {
        View childAt = ((ListView) listView.getRefreshableView()).getChildAt(0);
        return childAt == null ? 0 : childAt.getTop();
    }

    /**
     * Returns to the all tab with no sort and rate mode, clears the store's exchange filter and
     * reloads the rows.
     */
    private void resetSortState() {
        marketTab = 0;
        PortfolioStore.getInstance().applyExchangeFilter(0);
        headNameCode.setText(FbApplication.getInstance().getString(
                R.string.portfolio_all));
        headerNameCode.setText(FbApplication.getInstance().getString(
                R.string.portfolio_all));

        marketTab = 0;

        priceSort = 0;
        changeSort = 0;
        netChangeType = 0;

        reloadStockList();
    }

    /**
     * Caches the group record. Its stockIndex supplies the index_code parameter in both request
     * builders, so it is reread in createView and on page start.
     */
    private void loadStockGroup() {
        stockGroup = GroupOpProxy.getInstance().findGroupById(groupId);
    }

    StockStructGroup stockGroup = null;

    /**
     * When logged in, hides the login prompt and, once the footer exists, shows the account's
     * display name in it; when logged out, shows the prompt. The footer note text differs between
     * the two states.
     */
    private void updateLoginState() {
        if (SapiAccountManager.getInstance().isLogin()) {
            loginLayout.setVisibility(View.GONE);
            if (loginFooterLayout != null) {
                loginFooterText
                        .setText(FbApplication.getInstance().getString(
                                R.string.portfolio_login_desc,
                                SapiAccountManager.getInstance().getSession().displayname));
                loginFooterLayout.setVisibility(View.VISIBLE);
                footerDesc.setText(FbApplication.getInstance().getString(
                        R.string.portfolio_list_desc_login));
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            if (loginFooterLayout != null) {
                loginFooterLayout.setVisibility(View.GONE);
            }
            footerDesc.setText(FbApplication.getInstance().getString(
                    R.string.portfolio_list_desc));
        }
    }

    /**
     * Builds the polling request: command code 15 with groupId as the name, the group's stock
     * codes from every market joined by commas, the user id, an index_code when the group has an
     * index, and sort order 2. Returns null when this is not the visible page or the group has no
     * stocks.
     */
    private Request2<?> buildQuoteRequest() {
        if (!isCurrentPage(pagePosition)) {
            return null;
        }

        GatherMyStockRequest req = new GatherMyStockRequest<>();
        ArrayList<PortfolioMeta> cmdlist = new ArrayList<PortfolioMeta>();

        PortfolioMeta pcf = new PortfolioMeta();
        pcf.setCode("15");
        pcf.setName(groupId);


        StringBuilder codes = new StringBuilder();
        List<StockStruct> list = new ArrayList<StockStruct>();
        list.clear();

        // Tab 0 and zero sorts are passed so the codes cover the whole group, not just the open
        // tab.
        list.addAll(PortfolioStore.getInstance()
                .getFilteredSortedStocks(groupId, 0,
                        0, 0, netChangeType));

        if (list.size() > 0) {
        } else {
            return null;
        }

        // Example: codes A, B and C give "A,B,C"; the comma goes after every code except the last.
        for (int i = 0; i < list.size(); i++) {
            if (i < list.size() - 1) {
                codes.append(list.get(i).mStockUniqueCode + ",");
            } else {
                codes.append(list.get(i).mStockUniqueCode);
            }
        }

        pcf.setExchange(codes.toString());

        cmdlist.add(pcf);

        req.setStockList(cmdlist);

        req.putParam("unid", GroupOpProxy.getInstance().getUserId());

        if (stockGroup != null && stockGroup.stockIndex != null) {
            req.putParam("index_code",
                    stockGroup.stockIndex.exchange + stockGroup.stockIndex.stockCode);
        }

        req.setSortOrder(2);

        return req;
    }

    /**
     * Reload started by the user or on page start. With a network it queues either the first-run
     * request or the per-group request. Without a network it ends the pull-to-refresh, shows the
     * error notice and toast, and restores the refresh image.
     */
    final void refreshFromNetwork() {
        if (!isCurrentPage(pagePosition)) {
            return;
        }

        refreshView.showProgress();

        if (NetUtil.isNetOk()) {
            StockListSyncManager.getInstance().onRetryFinished();

            // On first run the request uses code 17 with the user id as its sector and sort type
            // 20. handleQuoteResponse then replaces the whole store and clears the first-run flag.
            if (CommonEnv.isFirstState()) {
                GatherMyStockRequest req = new GatherMyStockRequest<>();
                ArrayList<PortfolioMeta> cmdlist = new ArrayList<PortfolioMeta>();
                PortfolioMeta pcf = new PortfolioMeta();
                pcf.setCode("17");
                pcf.setSector(GroupOpProxy.getInstance().getUserId());


                cmdlist.add(pcf);

                req.putBodyParam("cmdlist",
                        PortfolioManager.buildUnidJson(cmdlist));

                req.putParam("unid", GroupOpProxy.getInstance().getUserId());

                if (stockGroup != null && stockGroup.stockIndex != null) {
                    req.putParam("index_code", stockGroup.stockIndex.exchange
                            + stockGroup.stockIndex.stockCode);
                }

                req.setSortType(20);

                addTask(req);

            } else {
                // Otherwise it sends the same per-group payload as buildQuoteRequest but with sort
                // order 3, which makes handleQuoteResponse refill StockStructCache. Unlike
                // buildQuoteRequest, it is sent even when the group has no stocks, with an empty
                // code string.
                GatherMyStockRequest req = new GatherMyStockRequest<>();
                ArrayList<PortfolioMeta> cmdlist = new ArrayList<PortfolioMeta>();

                PortfolioMeta pcf = new PortfolioMeta();
                pcf.setCode("15");
                pcf.setName(groupId);


                StringBuilder codes = new StringBuilder();
                List<StockStruct> list = new ArrayList<StockStruct>();
                list.clear();

                list.addAll(PortfolioStore.getInstance()
                        .getFilteredSortedStocks(groupId, 0,
                                0, 0, netChangeType));

                for (int i = 0; i < list.size(); i++) {
                    if (i < list.size() - 1) {
                        codes.append(list.get(i).mStockUniqueCode + ",");
                    } else {
                        codes.append(list.get(i).mStockUniqueCode);
                    }
                }

                pcf.setExchange(codes.toString());

                cmdlist.add(pcf);

                req.setStockList(cmdlist);

                req.putParam("unid", GroupOpProxy.getInstance().getUserId());

                if (stockGroup != null && stockGroup.stockIndex != null) {
                    req.putParam("index_code", stockGroup.stockIndex.exchange
                            + stockGroup.stockIndex.stockCode);
                }

                req.setSortOrder(3);

                addTask(req);
            }

        } else {

            updateLoginState();
            listView.onRefreshComplete();

            if (!NetUtil.isNetOk()) {
                LoginHelper.showNetworkErrorIfNeeded(
                        FbApplication.getInstance(), false);

                toastView.showToastFor(FbApplication.getInstance().getString(
                        R.string.portfolio_update_error), 1000L);
            }

            refreshView.showImage();
        }
    }

    /**
     * Reloads the rows, then shows the list when any exist and the empty view otherwise.
     */
    private void refreshEmptyState() {
        reloadStockList();

        if (stockList != null && stockList.size() > 0) {
            showListView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Ends the pull-to-refresh and reports the outcome. Offline, it shows the network error notice
     * only when rows exist, and the failure toast in every case. Online, it shows the failure
     * toast when there is no result or its groupType is not 200, and the update time when
     * createTime is non-zero.
     */
    private void onRequestFinished() {
        listView.onRefreshComplete();

        // The empty view is skipped while the market-empty message from deleteStock is showing.
        if (stockList == null || stockList.size() <= 0) {
            if (!skipReload) {
                showEmptyView();
            }
        }

        if (!NetUtil.isNetOk()) {
            if (stockList == null || stockList.size() == 0) {
            } else {
                LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
            }

            toastView.showToastFor(FbApplication.getInstance().getString(
                    R.string.portfolio_update_error), 1000L);
        } else {
            if (quoteResult != null) {
                if (quoteResult.groupType != 200) {
                    toastView.showToastFor(FbApplication.getInstance()
                            .getString(R.string.portfolio_update_error), 1000L);
                }
                if (quoteResult.createTime != 0L) {
                    PortfolioUtil.showUpdateTimeWithLabel(quoteResult.createTime, hasLoaded,
                            toastView, listView);

                }
            } else {
                toastView.showToastFor(
                        FbApplication.getInstance().getString(R.string.portfolio_update_error),
                        1000L);
            }

        }

        refreshView.showImage();
    }

    final void openSearch() {
        SearchActivity.startSearch((Context) getActivity(), SuggestionType.STOCK);
    }

    /**
     * Shows the empty layout with its own index bar copy and hides the list, list container and
     * edit text. For a logged-in user it also shows the display name in the login note.
     */
    final void showEmptyView() {

        toastView.setVisibility(View.INVISIBLE);
        emptyDesc.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        stockIndexBar.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        if (SapiAccountManager.getInstance().isLogin()) {
            loginDescLayout.setVisibility(View.VISIBLE);
            loginDescText.setText(FbApplication.getInstance().getString(
                    R.string.portfolio_login_desc,
                    SapiAccountManager.getInstance().getSession().displayname));
        } else {
            loginDescLayout.setVisibility(View.GONE);
        }

        leftText.setVisibility(View.INVISIBLE);
    }

    /**
     * The reverse of showEmptyView: it hides the empty layout's index bar because the list-header
     * copy is shown with the list.
     */
    final void showListView() {
        emptyDesc.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        stockIndexBar.setVisibility(View.GONE);
        loginDescLayout.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
    }

    /**
     * Later calls reuse the inflated root. A View can have only one parent, so the root is
     * detached from its old container first. Only the first call inflates and binds the views and
     * the empty-state index bar; list headers, footer and adapter are set up in initViews.
     */
    @Override
    public final View createView(LayoutInflater inflater) {
        // The group record is reread on every call, even when the root is reused.
        loadStockGroup();

        if (rootView != null) {
            ViewParent vp = rootView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(rootView);
            }
            return rootView;
        }

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_portfolio, container, false);

        listView = ((PullToRefreshListView) rootView.findViewById(R.id.listView1));
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emptyReLayout);

        emptyImage = (ImageView) rootView.findViewById(R.id.emptyImageView);

        stockIndexBar = rootView.findViewById(R.id.stock_index_bar);
        indexArea = stockIndexBar.findViewById(R.id.index_area);
        // In the empty-state index area the indicator and vertical divider are shown and the
        // horizontal divider hidden; initViews does the same for the list-header copy.
        indexArea.findViewById(R.id.index_indicator).setVisibility(View.VISIBLE);
        indexArea.findViewById(R.id.vertical_divider)
                .setVisibility(View.VISIBLE);
        indexArea.findViewById(R.id.horizontal_divider)
                .setVisibility(View.GONE);
        indexName = (TextView) stockIndexBar
                .findViewById(R.id.index_name);
        indexPrice = (TextView) stockIndexBar
                .findViewById(R.id.index_price);
        indexUpdown = (TextView) stockIndexBar
                .findViewById(R.id.index_updown);
        indexUpdownValue = (TextView) stockIndexBar
                .findViewById(R.id.index_updown_value);
        updownView = (TextView) stockIndexBar
                .findViewById(R.id.updown);
        dailyReportView = stockIndexBar
                .findViewById(R.id.daily_report);
        remindCenterView = stockIndexBar
                .findViewById(R.id.remind_center);

        dailyReportRedDot = stockIndexBar
                .findViewById(R.id.daily_report_red_dot);

        headNameCode = (TextView) rootView.findViewById(R.id.listHeadNameCode);

        closeText = (TextView) rootView.findViewById(R.id.listHeadClose);
        closeLayout = (RelativeLayout) rootView.findViewById(R.id.RllistHeadClose);

        netChangeText = (TextView) rootView.findViewById(R.id.listHeadNetchangeRadio);
        netChangeLayout = (RelativeLayout) rootView.findViewById(R.id.RllistNetchangeRadio);

        headerContainer = (RelativeLayout) rootView.findViewById(R.id.listHead);

        nameSortIcon = (ImageView) rootView.findViewById(R.id.listHeadIv1);
        priceSortIcon = (ImageView) rootView.findViewById(R.id.listHeadIv2);
        changeSortIcon = (ImageView) rootView.findViewById(R.id.listHeadIv3);

        loginLayout = (RelativeLayout) rootView.findViewById(R.id.protfolioLogin);
        loginDescText = (TextView) rootView.findViewById(R.id.portfolioTvLoginDesc);
        loginDescLayout = (RelativeLayout) rootView.findViewById(R.id.protfolioLoginDesc);

        listContainer = (RelativeLayout) rootView.findViewById(R.id.reLayoutlistView);

        emptyDesc = (TextView) rootView.findViewById(R.id.tvEmptyDesc);

        headNameLayout = (RelativeLayout) rootView.findViewById(R.id.RllistHeadNameCode);

        actionDialog = new StockActionDialog(getActivity());

        leftText = (TextView) rootView.findViewById(R.id.leftTextView);
        searchImage = (ImageView) rootView.findViewById(R.id.searchImage);
        refreshView = (RefreshView) rootView.findViewById(R.id.refreshView);
        toastView = (ToastTextView) rootView.findViewById(R.id.subTitle);
        titleText = (TextView) rootView.findViewById(R.id.titleText);

        RelativeLayout tLayout = (RelativeLayout) rootView.findViewById(R.id.titleClick);
        leftText.setVisibility(View.INVISIBLE);
        titleText.setText(title);
        // The edit text, search icon and refresh button get listener classes that hold this
        // fragment.
        leftText.setOnClickListener(new EditClickListener(this));

        searchImage.setOnClickListener(new SearchClickListener(this));
        refreshView.setOnClickListener(new RefreshClickListener(this));

        groupPopup = new GroupPopupMenu().show(
                getActivity(), new GroupActionListener(this),
                GroupOpProxy.getInstance().findGroupById(groupId));
        tLayout.setOnClickListener(new GroupOpClickListener(this));
        return rootView;
    }

    /**
     * Adapter callback for the third column. On the fund tab that column shows net worth and day
     * gain, so mode changes are ignored there. Otherwise both header labels, netChangeType, the
     * adapter's mode and the rows are updated, and unknown modes do nothing.
     */
    @Override
    public final void onModeChanged(int mode) {
        if (marketTab == 2) {
            return;
        }

        switch (mode) {
            case 0:
                netChangeText.setText(PortfolioUtil.changeRateLabel);
                headerNetChangeText.setText(PortfolioUtil.changeRateLabel);

                netChangeType = 0;
                adapter.setDisplayMode(netChangeType);
                reloadStockList();

                break;
            case 1:
                netChangeText.setText(PortfolioUtil.changeAmountLabel);
                headerNetChangeText.setText(PortfolioUtil.changeAmountLabel);

                netChangeType = 1;
                adapter.setDisplayMode(netChangeType);
                reloadStockList();

                break;
            case 2:
                netChangeText.setText(PortfolioUtil.totalValueLabel);
                headerNetChangeText.setText(PortfolioUtil.totalValueLabel);

                netChangeType = 2;
                adapter.setDisplayMode(netChangeType);
                reloadStockList();

                break;
            default:
                break;
        }
    }

    /**
     * Second setup stage after createView. It fills the rows from the store, adds the footer and
     * two list headers once, sets the adapter and listeners, then chooses the list or a reset
     * empty state and refreshes the footer and login views.
     */
    @Override
    public final void initViews() {
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        replaceStockList(PortfolioStore.getInstance()
                .getFilteredSortedStocks(
                        groupId, marketTab, priceSort, changeSort, netChangeType));

        ((ListView) listView.getRefreshableView()).getViewTreeObserver()
                .addOnPreDrawListener(new PreDrawListener(this));

        if (stockList != null) {
            showListView();

            if (marketTab == 0) {
                headNameCode.setText(FbApplication.getInstance().getString(
                        R.string.portfolio_all));
            }

            closeText.setText(FbApplication.getInstance().getString(
                    R.string.portfolio_close));

            if (netChangeType == 0) {
                netChangeText.setText(FbApplication.getInstance().getString(
                        R.string.portfolio_netchangeRadio));
            }

            closeLayout.setOnClickListener(this);
            netChangeLayout.setOnClickListener(this);
            headNameLayout.setOnClickListener(new ListActionClickListener(this));

            // Created only while null, so a second run of initViews does not add a second footer.
            if (footerView == null) {
                footerView = View.inflate(getActivity(),
                        R.layout.list_item_footer_portfolio, null);
                footerDesc = (TextView) footerView.findViewById(R.id.tvFooterdesc);
                loginFooterText = (TextView) footerView.findViewById(R.id.loginFooter);
                loginFooterLayout = (LinearLayout) footerView.findViewById(R.id.listloginfoot);

                footerDivider = footerView.findViewById(R.id.divider);
                ((ListView) listView.getRefreshableView()).addFooterView(footerView);
            }

            if (stockIndexHeader == null) {
                stockIndexHeader = View.inflate(getActivity(),
                        R.layout.stock_index_bar, null);
                indexBar = stockIndexHeader.findViewById(R.id.index_bar);
                barIndexArea = stockIndexHeader.findViewById(R.id.index_area);
                barIndexArea.findViewById(R.id.index_indicator)
                        .setVisibility(View.VISIBLE);
                barIndexArea.findViewById(R.id.vertical_divider)
                        .setVisibility(View.VISIBLE);
                barIndexArea.findViewById(R.id.horizontal_divider)
                        .setVisibility(View.GONE);
                barIndexName = (TextView) indexBar
                        .findViewById(R.id.index_name);
                barIndexPrice = (TextView) indexBar
                        .findViewById(R.id.index_price);
                barIndexUpdown = (TextView) indexBar
                        .findViewById(R.id.index_updown);
                barIndexUpdownValue = (TextView) indexBar
                        .findViewById(R.id.index_updown_value);
                barUpdown = indexBar.findViewById(R.id.updown);
                barDailyReport = indexBar.findViewById(R.id.daily_report);
                barRemindCenter = indexBar.findViewById(R.id.remind_center);
                barDailyReportRedDot = indexBar
                        .findViewById(R.id.daily_report_red_dot);

                // The list-header bar starts from the cached group's red dot and index until the
                // first reply updates it.
                StockStructGroup group = GroupOpProxy.getInstance().findGroupById(
                        groupId);
                if (group != null) {
                    setRedDotVisible(group.isRed);

                    if (group.stockIndex != null) {
                        updateIndexBar(group.stockIndex);
                    }
                }

                ((ListView) listView.getRefreshableView()).addHeaderView(stockIndexHeader);
                // The market column header becomes the second list header, after the index bar.
                // Both are added before setAdapter, since older Android versions reject
                // addHeaderView after an adapter is set.
                View marketHeader = View.inflate(getActivity(),
                        R.layout.list_item_head_portfolio_market, null);

                headerNameCode = (TextView) marketHeader.findViewById(R.id.listHeadNameCode);
                headerNameLayout = (RelativeLayout) marketHeader.findViewById(R.id.RllistHeadNameCode);
                headerCloseText = (TextView) marketHeader.findViewById(R.id.listHeadClose);
                headerCloseLayout = (RelativeLayout) marketHeader.findViewById(R.id.RllistHeadClose);

                headerNetChangeText = (TextView) marketHeader.findViewById(R.id.listHeadNetchangeRadio);
                headerNetChangeLayout = (RelativeLayout) marketHeader.findViewById(R.id.RllistNetchangeRadio);

                headerNameSortIcon = (ImageView) marketHeader.findViewById(R.id.listHeadIv1);
                headerPriceSortIcon = (ImageView) marketHeader.findViewById(R.id.listHeadIv2);
                headerChangeSortIcon = (ImageView) marketHeader.findViewById(R.id.listHeadIv3);

                if (marketTab == 0) {
                    headerNameCode.setText(FbApplication.getInstance()
                            .getString(R.string.portfolio_all));
                }

                headerCloseText.setText(FbApplication.getInstance().getString(
                        R.string.portfolio_close));

                headerNetChangeText.setText(FbApplication.getInstance()
                        .getString(R.string.portfolio_netchangeRadio));

                headerCloseLayout.setOnClickListener(this);
                headerNetChangeLayout.setOnClickListener(this);

                headerNameLayout.setOnClickListener(new ListActionClickListener2(this));

                ((ListView) listView.getRefreshableView()).addHeaderView(marketHeader);
            }
            // A new adapter is created on every call and given the same stockList object.
            adapter = new PortfolioListAdapter(getActivity(), this);
            ((ListView) listView.getRefreshableView()).setAdapter(adapter);
            adapter.setStocks(stockList);

        } else {
            showEmptyView();
        }

        // The pull-to-refresh label starts with the current time in MM-dd HH:mm:ss form.
        String label = DateUtils.format2(DateUtils.nowMillis(),
                new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()));

        listView.setLastUpdatedLabel(label);

        listView.setOnRefreshListener(new PullRefreshListener(this));

        ((ListView) listView.getRefreshableView())
                .setOnItemClickListener(new StockItemClickListener(this));
        ((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new ItemLongClickListener(this));
        // Both index area copies and their updown, daily report and remind center views route to
        // onClick, which dispatches by view id, so each pair behaves the same.
        emptyImage.setOnClickListener(this);
        indexBar.setOnClickListener(this);
        stockIndexBar.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        barIndexArea.setOnClickListener(this);
        indexArea.setOnClickListener(this);
        barUpdown.setOnClickListener(this);
        updownView.setOnClickListener(this);
        barDailyReport.setOnClickListener(this);
        dailyReportView.setOnClickListener(this);
        barRemindCenter.setOnClickListener(this);
        remindCenterView.setOnClickListener(this);
        listView.setOnScrollListener(new ScrollListener(this));

        listView.post(new HeaderHeightRunnable(this));

        // With rows present and no market-empty message, the list is shown. Otherwise everything
        // resets to the all tab, and the list or empty view is chosen from a fresh reload.
        if (stockList.size() > 0 && !skipReload) {
            showListView();
        } else {
            resetSortState();
            skipReload = false;
            refreshEmptyState();
        }

        refreshAllGroupData();
        refreshFooterVisibility();
        updateLoginState();
    }



    /**
     * Page-start hook; nothing happens unless this page is current and the portfolio is marked
     * dirty.
     */
    @Override
    protected final void reportPageStart() {
        if (!isCurrentPage(pagePosition)) {
            return;
        }

        if (PortfolioManager.getInstance().isDirty()) {
            super.reportPageStart();



            // The network listener is registered at most once per start: the enabled flag keeps it
            // from being added twice and lets reportPageEnd remove it.
            if (networkListener == null) {
                networkListener = new NetworkChangeListener();
            }

            if (!networkListener.isEnabled()) {
                NetworkChangeObserver.addListener(networkListener);

                networkListener.setEnabled(true);
            }

            loadStockGroup();

            if (stockList.size() > 0 && !skipReload) {
                showListView();
            } else {
                resetSortState();
                skipReload = false;
                refreshEmptyState();
            }

            refreshAllGroupData();
            refreshFooterVisibility();

            // When the sort-reversed flag is set, every sort icon and column label returns to its
            // default, the store is refilled from AdvertisementLoader's list, and polling
            // restarts. If an edit was in progress, the tab also resets to all.
            if (PortfolioManager.isSortReversed()) {
                PortfolioManager.setSortReversed(false);

                priceSortIcon
                        .setImageResource(R.drawable.portfolio_market);
                headerPriceSortIcon
                        .setImageResource(R.drawable.portfolio_market);

                changeSortIcon
                        .setImageResource(R.drawable.portfolio_market);
                headerChangeSortIcon
                        .setImageResource(R.drawable.portfolio_market);

                netChangeText.setText(PortfolioUtil.changeRateLabel);
                headerNetChangeText.setText(PortfolioUtil.changeRateLabel);

                closeText.setText(FbApplication.getInstance().getString(
                        R.string.portfolio_close));

                headerCloseText.setText(FbApplication.getInstance().getString(
                        R.string.portfolio_close));

                priceSort = 0;
                changeSort = 0;
                sortReset = true;

                if (PortfolioManager.getInstance().isEditing()) {
                    marketTab = 0;
                    PortfolioManager.getInstance().setEditing(false);
                }

                PortfolioStore.getInstance().setAllStocks(
                        AdvertisementLoader.loadStockList());

                reloadStockList();

                if (stockList.size() > 0) {
                } else {
                    showEmptyView();
                }

                updateMarketHeader();

                PollingManager.getInstance().startPolling(buildQuoteRequest(), this);

            } else {
                // Otherwise the page fetches from the network, redraws the header for the current
                // tab, refreshes the login views and rows, and resets the title.
                refreshFromNetwork();

                updateMarketHeader();

                updateLoginState();

                reloadStockList();

                if (titleText != null) {
                    titleText.setText(title);
                }
            }
        }
    }

    /**
     * Unregisters the network listener, records this page's position with PortfolioManager, and
     * closes the index popup, which triggers a network refresh if the popup was showing.
     */
    @Override
    protected final void reportPageEnd() {
        if (!isCurrentPage(pagePosition)) {
            return;
        }

        super.reportPageEnd();

        if (networkListener != null && networkListener.isEnabled()) {
            NetworkChangeObserver
                    .removeListener(networkListener);
            networkListener.setEnabled(false);
        }

        PortfolioManager.getInstance().setPosition(pagePosition);

        closeSortPopup();
    }

    /**
     * Clears the advertisement stock list, the group proxy state, the store's insert-time list and
     * the rows, then asks the parent fragment to reload its groups.
     */
    @Override
    protected final void onLoaded() {
        super.onLoaded();

        AdvertisementLoader.clearStocks();
        GroupOpProxy.getInstance().reset();
        PortfolioStore.getInstance().sortAllByInsertTime().clear();
        stockList.clear();

        parentFragment.reloadGroups();
    }

    public final void updateFooterHeight() {
        // Logged-out users get a fixed footer: itemSpacing high when the footer note is visible, 0
        // otherwise.
        if (!SapiAccountManager.getInstance().isLogin()) {
            if (footerView == null || footerView.getParent() == null) {
                return;
            }

            int wantHeight = getResources().getDimensionPixelSize(
                    R.dimen.itemSpacing);

            if (footerDesc != null && footerDesc.getVisibility() == View.VISIBLE) {

            } else {
                wantHeight = 0;
            }

            ViewGroup.LayoutParams params = footerView.getLayoutParams();
            // requestLayout runs only when the height actually changes, which avoids repeated
            // layout passes on each call.
            if (params.height != wantHeight) {
                params.height = wantHeight;
                footerView.requestLayout();
            }

            return;
        }

        if (footerView == null || footerView.getParent() == null) {
            return;
        }

        ListView actualListView = ((ListView) listView.getRefreshableView());

        int listHeight = actualListView.getHeight();
        int rect = 0;
        // Adds up the heights of every attached child except the footer, so headers count toward
        // the space already filled.
        for (int i = 0; i < actualListView.getChildCount(); i++) {
            View child = actualListView.getChildAt(i);
            if (child != footerView) {
                rect += child.getHeight();
            }
        }

        // Minimum footer height is itemSpacing plus protfolio_list_bottom with the note visible,
        // or protfolio_list_bottom alone without it.
        int actualHeight = getResources()
                .getDimensionPixelSize(R.dimen.itemSpacing)
                + getResources().getDimensionPixelSize(
                R.dimen.protfolio_list_bottom);

        if (footerDesc != null && footerDesc.getVisibility() == View.VISIBLE) {
            footerDivider.setVisibility(View.VISIBLE);
        } else {
            actualHeight = getResources().getDimensionPixelSize(
                    R.dimen.protfolio_list_bottom);
            footerDivider.setVisibility(View.GONE);
        }

        // Example: with a list height of 1000, rows of 600 and a minimum of 100, 1000 is greater
        // than 700, so the footer grows to 400 and fills the screen. If the last visible position
        // is at or beyond the child count, it stays at 100 instead.
        if (listHeight > actualHeight + rect) {
            ViewGroup.LayoutParams params = footerView.getLayoutParams();
            if (params.height != listHeight - rect) {
                if (actualListView.getLastVisiblePosition() >= actualListView
                        .getChildCount()) {
                    params.height = actualHeight;
                } else {
                    params.height = listHeight - rect;
                }

                footerView.requestLayout();
            }
        } else {
            ViewGroup.LayoutParams params = footerView.getLayoutParams();
            if (params.height != actualHeight) {
                params.height = actualHeight;
                footerView.requestLayout();
            }
        }
    }

    /**
     * Returns true only when an index popup was showing. The listener is detached before
     * dismissal, so dismissing does not notify it, and the page then refreshes from the network.
     */
    public final boolean closeSortPopup() {
        if (indexPopup != null && indexPopup.isPopupShowing()) {
            indexPopup.setChangeListener((StockIndexPopup.OnIndexChangedListener) null);
            indexPopup.dismiss();
            refreshFromNetwork();
            return true;
        }
        return false;
    }

    public final void refreshTitle() {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public final void scheduleLoad() {
        DateUtils.postToMainThread(new RefreshRunnable(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 102, the remind message center opens only if the user is now logged in.
        if (requestCode == 102) {
            if (SapiAccountManager.getInstance().isLogin()) {
                RemindMessageCenterActivity.open(getActivity());
            }
        }
    }

    /**
     * Restarts polling when connectivity returns; losing the connection needs no action. The
     * enabled flag mirrors registration with NetworkChangeObserver.
     */
    final class NetworkChangeListener implements NetworkChangeObserver.Listener {
        private PortfolioListFragment outerFragment = PortfolioListFragment.this;

        /* 是否可用 */
        private boolean enabled = false;

        private NetworkChangeListener() {
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        @Override
        public final void onConnected() {
            PollingManager.getInstance()
                    .startPolling(outerFragment.buildQuoteRequest(), outerFragment);
        }

        @Override
        public final void onDisconnected() {
        }
    }

    /**
     * One handler for views in both header copies, both index areas, the empty image and the login
     * prompt, dispatched by view id, so each fixed and list-header pair acts the same.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emptyImageView:
                openSearch();
                break;
            case R.id.protfolioLogin:
                // Login needs the network; without it a toast is shown and nothing starts.
                if (!NetUtil.isNetOk()) {
                    ToastUtil.showToast(FbApplication.getInstance().getString(R.string.msg_network_error));
                    return;
                }

                LoginActivity.start(getActivity(), LoginFromType.PFL.value);
                break;
            case R.id.RllistNetchangeRadio:
                // The tap event recorded depends on the column's current display mode.
                switch (netChangeType) {
                    case 0:
                        LogUtil.recordUserTapEvent(getActivity(), "A_Mstk_H_ratiosort", "A_Mstk_H_ratiosort");
                        break;
                    case 1:
                        LogUtil.recordUserTapEvent(getActivity(), "A_Mstk_H_changeAmountsort", "A_Mstk_H_changeAmountsort");
                        break;
                    case 2:
                        LogUtil.recordUserTapEvent(getActivity(), "A_Mstk_H_mvaluesort", "A_Mstk_H_mvaluesort");
                        break;
                    default:
                        break;
                }
                // 涨幅切换
                if (changeSort == 0) {
                    // Cycle: 0 goes to 1 with sort_down, 1 to 2 with sort_up, and 2 back to 0 with
                    // the neutral icon. setSortIcon clears the price sort at each step, and the
                    // store's display list is resorted by change, tab and display mode.
                    setSortIcon(changeSortIcon, R.drawable.sort_down);
                    headerChangeSortIcon
                            .setImageResource(R.drawable.sort_down);

                    changeSort = 1;

                    PortfolioStore.getInstance().sortDisplayList(changeSort,
                            marketTab, netChangeType);


                    sortReset = false;
                } else if (changeSort == 1) {
                    setSortIcon(changeSortIcon, R.drawable.sort_up);
                    headerChangeSortIcon.setImageResource(R.drawable.sort_up);

                    changeSort = 2;

                    PortfolioStore.getInstance().sortDisplayList(changeSort,
                            marketTab, netChangeType);

                    sortReset = false;
                } else if (changeSort == 2) {
                    setSortIcon(changeSortIcon, R.drawable.portfolio_market);
                    headerChangeSortIcon
                            .setImageResource(R.drawable.portfolio_market);

                    changeSort = 0;

                    PortfolioStore.getInstance().sortDisplayList(changeSort,
                            marketTab, netChangeType);

                    sortReset = true;
                }

                // The rows are rebuilt after every step, including the return to unsorted.
                reloadStockList();
                break;
            // 价格排序，并且把涨跌幅排序取消
            case R.id.RllistHeadClose:
                LogUtil.recordUserTapEvent(getActivity(), "A_Mstk_H_pricesort", "A_Mstk_H_pricesort");
                // The same three-step cycle as the change column, sorted through
                // sortDisplayListBy; setSortIcon clears changeSort at each step.
                if (priceSort == 0) {
                    setSortIcon(priceSortIcon, R.drawable.sort_down);
                    headerPriceSortIcon
                            .setImageResource(R.drawable.sort_down);

                    priceSort = 1;

                    PortfolioStore.getInstance().sortDisplayListBy(priceSort);

                    sortReset = false;
                } else if (priceSort == 1) {
                    setSortIcon(priceSortIcon, R.drawable.sort_up);
                    headerPriceSortIcon.setImageResource(R.drawable.sort_up);
                    priceSort = 2;

                    PortfolioStore.getInstance().sortDisplayListBy(priceSort);

                    sortReset = false;
                } else if (priceSort == 2) {
                    setSortIcon(priceSortIcon, R.drawable.portfolio_market);
                    headerPriceSortIcon
                            .setImageResource(R.drawable.portfolio_market);

                    priceSort = 0;

                    PortfolioStore.getInstance().sortDisplayListBy(priceSort);

                    sortReset = true;
                }

                reloadStockList();
                break;
            // 指数区域
            case R.id.index_area:
                LogUtil.recordUserTapEvent(getActivity(), "A_MyStk_headerCK", "A_MyStk_headerCK");
                // The popup and its listener are built on the first tap and reused. The listener
                // is attached again before each show because closeSortPopup detaches it.
                if (indexPopup == null) {
                    indexPopup = new StockIndexPopup(getActivity(), groupId);
                }

                if (indexChangedListener == null) {
                    indexChangedListener = new GroupChangeListener(this);
                }
                indexPopup.setChangeListener(indexChangedListener);
                indexPopup.show();
                break;

            case R.id.updown:
                // Win/loss statistics need a login. Logged-out users are sent to login, or get a
                // network toast when offline.
                if (SapiAccountManager.getInstance().isLogin()) {
                    WinLossStatisticsActivity.start(
                            getActivity(), groupId, title);
                } else {
                    if (NetUtil.isNetOk()) {
                        LoginActivity.startFromFragment(getActivity(), LoginFromType.PERSONAL.value);
                    } else {
                        ToastUtil.showToast(R.string.msg_network_error);
                    }
                }

                break;

            case R.id.daily_report:
                MyStockActivity.createIntent(getActivity(), groupId);
                break;

            case R.id.remind_center:
                LogUtil.recordUserTapEvent(getActivity(), "A_MyStk_InveCale", "A_MyStk_InveCale");
                // ReminderSettings decides whether the investment list or the calendar opens.
                if (ReminderSettings.isDisInvestList()) {
                    InvestmentListViewActivity.start(getActivity());
                } else {
                    CalendarActivity.start(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the ListView's own state, which includes its scroll position, under the key
        // position; onViewStateRestored passes it back to the ListView.
        Parcelable listState = ((ListView) listView.getRefreshableView()).onSaveInstanceState();
        outState.putParcelable("position", listState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Parcelable listState = savedInstanceState.getParcelable("position");
            ((ListView) listView.getRefreshableView()).onRestoreInstanceState(listState);
        }
    }

    public final void scheduleRefresh() {
        DateUtils.postToMainThread(new ReloadRunnable(this));
    }

    @Override
    public void setUserVisibleHint(boolean hint) {
        super.setUserVisibleHint(hint);

        // Becoming visible posts a DelayedToggleRunnable to the main thread. Becoming hidden runs
        // reportPageEnd only while wasVisible is true and then sets it back to false, so a page
        // that never counted as visible reports no end.
        if (getUserVisibleHint()) {
            DateUtils.postToMainThread(new DelayedToggleRunnable(this));
        } else if (wasVisible) {
            reportPageEnd();
            wasVisible = !wasVisible;
        }
    }

    @Override
    public final void onRefreshed() {
        // Switches the refresh button to its progress state.
        refreshView.showProgress();
    }
}
