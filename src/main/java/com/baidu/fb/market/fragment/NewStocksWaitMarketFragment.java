/*
 * Shows new stocks awaiting market listing as an expandable list, with today's stocks and the
 * others in separate groups, built on MarketTabBaseFragment. requestMoreData signals refresh start
 * and calls requestData, which sends command 2001718. handleResult keeps the returned NewStocks,
 * hands its today and item lists to NewStockGroupAdapter, expands the groups, and reports progress
 * and subtitle text to the RefreshListener. initViews adds a footer with a create-group button,
 * and buildStockList turns the kept stocks into StockStruct entries.
 */
package com.baidu.fb.market.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.market.fragment.ui.NewStockGroupAdapter;
import com.baidu.fb.market.more.rank.NewStocksRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.widget.TwoButtonDialog;

import dalberen.pb.NewStockItem;
import dalberen.pb.NewStocks;

import java.util.ArrayList;

public class NewStocksWaitMarketFragment extends MarketTabBaseFragment {

    private TabBaseFragment.RefreshListener listener;

    /**
     * The last response that carried data; it stays null until one arrives, and buildStockList
     * reads it.
     */
    NewStocks stocks;

    /**
     * 把今日及其他待上市新股转换成自选股列表
     */
    static ArrayList buildStockList(NewStocksWaitMarketFragment fragment) {
        // Today's stocks come first, then the others. With no stored data the list is empty.
        ArrayList list = new ArrayList<>();
        if (fragment.stocks != null) {
            if (fragment.stocks.today != null) {
                for (NewStockItem item : fragment.stocks.today) {
                    StockStruct struct = new StockStruct();
                    // The unique code is the exchange code followed by the stock code; for
                    // example, exchange "X" with code "123" gives "X123".
                    struct.mStockUniqueCode = item.exchangeCode + item.stockCode;
                    struct.mStockCode = item.stockCode;
                    struct.mStockName = item.stockName;
                    struct.mExchange = item.exchangeCode;
                    struct.mAsset = 4;
                    list.add(struct);
                }
            }
            if (fragment.stocks.item != null) {
                for (NewStockItem item : fragment.stocks.item) {
                    StockStruct struct = new StockStruct();
                    struct.mStockUniqueCode = item.exchangeCode + item.stockCode;
                    struct.mStockCode = item.stockCode;
                    struct.mStockName = item.stockName;
                    struct.mExchange = item.exchangeCode;
                    struct.mAsset = 4;
                    list.add(struct);
                }
            }
        }
        return list;
    }

    /**
     * A two-button dialog whose cancel and OK listeners are both given the dialog; the OK listener
     * also gets the activity.
     */
    static void showTooManyGroupsDialog(Activity activity) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setTitleText(activity.getString(R.string.alert_group_too_many))
                .setCancelButton(activity.getString(R.string.btn_cancel),
                        new DismissDialogClickListener(dialog))
                .setOkButton(activity.getString(R.string.btn_goto_edit),
                        new GroupEditClickListener(dialog, activity));
        dialog.show();
    }

    private boolean hasGroups() {
        // Zero groups means nothing is on screen, which decides between keeping the list and
        // showing the retry view.
        return expandableAdapter.getGroupCount() != 0;
    }

    private void onLoadFailed() {
        loadingView.showRetry();
        pullListView.onRefreshComplete();
        if (listener != null) {
            listener.onRefreshStop(0);
            listener.onSubTitleChanged(getString(R.string.update_market_failed));
        }
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        expandableAdapter = new NewStockGroupAdapter(getActivity());
        refreshableListView.setAdapter(expandableAdapter);
        LayoutInflater inflater = (LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View groupFooterView = inflater.inflate(R.layout.import_to_group_footer, null);
        groupFooterView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer is added to the layout's content container, not to the list itself.
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.content);
        parent.addView(groupFooterView);
        View createAsGroup = groupFooterView.findViewById(R.id.create_as_group);
        createAsGroup.setOnClickListener(new NewStocksWaitCreateClickListener(this));
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {
        if (result == null) {
            return;
        }
        if (result.hasError()) {
            // Error -1000 reissues through requestMoreData(true), which also restarts the progress
            // icon.
            if (result.getError() == -1000) {
                requestMoreData(true);
            } else {
                if (hasGroups()) {
                    pullListView.onRefreshComplete();
                    if (listener != null) {
                        listener.onRefreshStop(0);
                        listener.onSubTitleChanged(getString(R.string.update_market_failed));
                    }
                } else {
                    onLoadFailed();
                }
            }

        } else {
            // Only command 2001718, the one requestData sends, is handled.
            switch (result.getCmd()) {
                case 2001718:
                    pullListView.onRefreshComplete();
                    int resultCode = ((ContentRequest)result).type;
                    NewStocks data = (NewStocks) ((ContentRequest)result).getData();
                    boolean success = false;
                    if (data != null) {
                        // Type 1 on a request whose mode is 1 starts another cached request, and
                        // this data is still applied below.
                        if (resultCode == 1
                                && ((NewStocksRequest) result.getOriginalMessage()).getMode()
                                == 1) {
                            requestMoreData(true);
                        }

                        // Only type 2 counts as success, which allows the success subtitle further
                        // down.
                        if (resultCode == 2) {
                            if (listener != null) {
                                listener.onRefreshStop(0);
                            }
                            success = true;
                        }

                        if (data != null) {
                            stocks = data;
                            if (pullListView != null) {
                                // Shows the previously saved time before the current response's
                                // time is stored.
                                pullListView.setLastUpdatedLabel(LoginHelper.getConfigString(
                                        "waitMarketUpdateTime", ""));
                            }
                            LoginHelper.putConfigString(
                                    "waitMarketUpdateTime",
                                    DateUtils.formatWithPattern(data.timestamp,
                                            getString(R.string.market_last_update)));
                            ((NewStockGroupAdapter) (expandableAdapter))
                                    .setGroups(data.today, data.item);
                            // Every group is expanded again after each load.
                            expandableAdapter.notifyDataSetChanged();
                            expandAllGroups(refreshableListView, expandableAdapter);
                            if (hasGroups()) {
                                loadingView.setVisibility(View.GONE);
                            } else {
                                loadingView.showEmptyMessage(
                                        getString(R.string.new_stock_wait_market_empty));
                            }
                            if (listener != null && success) {
                                String text = data == null ? "" : DateUtils.formatWithPattern(
                                        data.timestamp, getString(R.string.market_update_seccess));
                                listener.onSubTitleChanged(text);
                            }
                        }

                    } else {
                        onLoadFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void updateHeader(View view, int groupPos) {
        // Nothing is done before the adapter exists or for a negative group index.
        if (expandableAdapter == null || groupPos < 0) {
            return;
        }
        MarketTabBaseFragment.ViewHolder viewHolder = (MarketTabBaseFragment.ViewHolder) view.getTag();
        // With a today group, group 0 is titled as today and every later group as other. Without
        // it, every group is titled other; for example, an empty today list makes group 0 show the
        // other title.
        boolean canImport = ((NewStockGroupAdapter) expandableAdapter).hasTodayGroup();
        int textRes = 0;
        if (canImport) {
            if (groupPos == 0) {
                textRes = R.string.new_stock_wait_market_today;
            } else {
                textRes = R.string.new_stock_wait_market_other;
            }
        } else {
            textRes = R.string.new_stock_wait_market_other;
        }
        viewHolder.titleText.setText(textRes);
    }

    @Override
    protected final void requestData(boolean fromCache) {
        int cmd = 2001718;
        // The request parameter is always "4" for this page.
        NewStocksRequest request = new NewStocksRequest<>(cmd, "4");
        if (!fromCache) {
            request.setMode();
        }
        addTask(request);
    }

    @Override
    public final void setRefreshListener(TabBaseFragment.RefreshListener lis) {
        listener = lis;
    }

    @Override
    public final void requestMoreData(boolean fromCache) {
        if (listener != null) {
            listener.onRefreshStart();
        }
        requestData(fromCache);
    }
}
