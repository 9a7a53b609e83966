/*
 * Shows one list of new stocks, either awaiting purchase or awaiting publication, chosen by the
 * "newStockState" argument that onCreate reads. requestData sends a command that depends on that
 * state. handleResult accepts only the response whose command matches the state and passes it to
 * handleStocksResult. That method fills NewStockAdapter, stores an update-time label in config,
 * and reports progress and subtitle text to the RefreshListener the parent sets. The header labels
 * and the second text of each row also follow the state. onResume reloads when markNeedsRefresh
 * has flagged the page and it is visible.
 */
package com.baidu.fb.market.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.market.more.rank.NewStocksRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.NewStockItem;
import dalberen.pb.NewStocks;

import java.util.ArrayList;
import java.util.List;

public class NewStocksFragment extends BaseFragment {

    private View rootView;

    private View headerView;

    private PullToRefreshListView pullList;

    private ListView listView;

    NewStockAdapter adapter;

    TabBaseFragment.RefreshListener listener;

    /**
     * Set by markNeedsRefresh and cleared on every onResume.
     */
    boolean needsRefresh = false;

    /**
     * The default is replaced in onCreate by the argument value.
     */
    int state = NewStockState.PERCHASE;

    FbLoadingView loadingView;

    /**
     * Plain int codes compared with ==. requestData also sends the value as its string, "1" or
     * "2".
     */
    public final static class NewStockState {
        public static int PERCHASE = 1;

        public static int PUBLISH = 2;
    }

    /**
     * 标记回到页面时需要重新加载数据
     */
    static boolean markNeedsRefresh(NewStocksFragment fragment) {
        // Always returns true after setting the flag.
        fragment.needsRefresh = true;
        return true;
    }

    static void recordItemTapEvent(NewStocksFragment fragment) {
        // Any state other than PUBLISH logs the detail event.
        if (fragment.state == NewStockState.PUBLISH) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Amkt_Newstk_ZQ_dtk", "A_Amkt_Newstk_ZQ_dtk");
        } else {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Amkt_Newstk_dtl", "A_Amkt_Newstk_dtl");
        }
    }

    final class NewStockAdapter extends BaseAdapter {

        private List<NewStockItem> items = new ArrayList<>();

        private NewStocksFragment owner;

        public NewStockAdapter() {
            super();
            owner = NewStocksFragment.this;
        }

        public NewStockItem getItemAt(int position) {
            return items.get(position);
        }

        /**
         * A null argument clears the current rows. Otherwise the adapter keeps the given list
         * object itself rather than a copy.
         */
        public void setItems(List<NewStockItem> data) {
            if (data == null) {
                items.clear();
            } else {
                items = data;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public long getItemId(int i) {
            // The row ID is simply the position.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder holder;
            // A recycled row carries the holder stored in its tag when it was first inflated.
            if (view != null) {
                holder = (ItemViewHolder) view.getTag();
            } else  {
                holder = new ItemViewHolder();
                view = View.inflate(owner.getActivity(),
                        R.layout.list_item_market_new_stock, null);
                holder.nameText = (AutoResizeTextView) view.findViewById(R.id.text1);
                holder.subText = (TextView) view.findViewById(R.id.subText1);
                holder.priceText = (TextView) view.findViewById(R.id.text2);
                holder.dateText = (TextView) view.findViewById(R.id.text3);
                view.setTag(holder);
            }
            NewStockItem item = items.get(position);
            holder.nameText.setText(item.stockName);
            // The purchase list shows applyCode under the name and the other state shows
            // stockCode, matching the header labels set in createView.
            if (owner.state == NewStockState.PERCHASE) {
                holder.subText.setText(item.applyCode);
            }  else {
                holder.subText.setText(item.stockCode);
            }

            // A null or empty issue price is shown as "--".
            if (TextUtils.isEmpty(item.issuePrice)) {
                holder.priceText.setText("--");
            }  else {
                holder.priceText.setText(item.issuePrice);
            }
            holder.dateText.setText(item.date);
            return view;
        }

        public final class ItemViewHolder {
            AutoResizeTextView nameText;
            TextView priceText;
            TextView subText;
            TextView dateText;

            protected ItemViewHolder() {
            }
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = View.inflate(getActivity(), R.layout.fragment_new_stocks, null);

        View view = rootView;
        headerView = View.inflate(getActivity(), R.layout.list_item_new_stock_nav, null);
        pullList = (PullToRefreshListView) rootView.findViewById(R.id.pullToListView);
        loadingView = (FbLoadingView) view.findViewById(R.id.viewLoading);
        // The header is added before setAdapter and is not selectable. Item-click positions
        // therefore count the header as row 0.
        listView = (ListView) pullList.getRefreshableView();
        adapter = new NewStockAdapter();
        View navView = headerView;
        TextView text1 = (TextView) navView.findViewById(R.id.text1);
        TextView text3 = (TextView) navView.findViewById(R.id.text3);
        if (state == NewStockState.PUBLISH) {
            text1.setText(R.string.stock_code);
            text3.setText(R.string.lucky_publish_date);
        } else {
            text1.setText(R.string.perchase_code);
            text3.setText(R.string.perchase_date);
        }
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        pullList.setOnRefreshListener(new NewStocksRefreshListener(this));
        loadingView.setOnClickRetryListener(new NewStocksRetryListener(this));
        loadingView.setOnClickRetryAnimationListener(new NewStocksErrorListener(this));
        listView.setOnItemClickListener(new NewStocksItemClickListener(this));
        return rootView;
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {
        // The base handling runs first, even for a null result.
        super.handleResult(result);
        if (result == null) {
            return;
        }
        if (result.hasError()) {
            // Error -1000 reissues the request with fromCache true and skips the failure handling
            // below.
            if (result.getError() == -1000) {
                requestData(true);
                return;
            }
            // When rows are already shown they are kept, and only the refresh state and the
            // failure subtitle change. With no rows, the retry view is shown instead.
            if (hasItems()) {
                pullList.onRefreshComplete();
                if (listener != null) {
                    listener.onRefreshStop(0);
                    listener.onSubTitleChanged(getString(R.string.update_market_failed));
                }
            } else {
                showLoadFailed();
            }
            return;
        }
        // Command 2001716 is handled only in PERCHASE state and 2001717 only in PUBLISH state, the
        // same mapping requestData uses. Any other pairing is ignored.
        switch (result.getOriginalMessage().getCmd()) {
            case 2001716:
                if (state == NewStockState.PERCHASE) {
                    handleStocksResult(result);
                }
                break;
            case 2001717:
                if (state == NewStockState.PUBLISH) {
                    handleStocksResult(result);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param result 网络结果
     */
    private void handleStocksResult(ResponseMessage<?> result) {
        pullList.onRefreshComplete();
        boolean success = true;
        // The response's type field serves as the result code that the checks below use.
        ContentRequest request = (ContentRequest) result;
        int resultCode = request.type;
        NewStocks newStock = (NewStocks) request.getData();
        if (newStock != null) {
            // Type 1 on a request whose mode is 1 starts another requestData(true), while this
            // data is still applied below.
            if (resultCode == 1
                    && ((NewStocksRequest) result.getOriginalMessage()).getMode() == 1) {
                requestData(true);
            }
            // Only type 2 stops the refresh icon and counts as success. Any other type still
            // updates the rows but suppresses the success subtitle.
            if (resultCode == 2) {
                if (listener != null) {
                    listener.onRefreshStop(0);
                }
            } else {
                success = false;
            }
            if (newStock != null) {
                if (pullList != null) {
                    String updateText;
                    if (state == NewStockState.PUBLISH) {
                        // The label shown is the time saved by the previous response. The current
                        // response's time is stored just after, so it appears on the next load.
                        updateText = LoginHelper.getConfigString("waitPublishUpdateTime",
                                "");
                    } else {
                        updateText = LoginHelper.getConfigString("waitPerchaseUpdateTime",
                                "");
                    }
                    pullList.setLastUpdatedLabel(updateText);
                }
                String timerValue = DateUtils.formatWithPattern(
                        newStock.timestamp, getString(R.string.market_last_update));
                LoginHelper.putConfigString(state == NewStockState.PUBLISH ?
                        "waitPublishUpdateTime"
                        : "waitPerchaseUpdateTime", timerValue);
                // A missing item list leaves the previous rows in place.
                if (newStock.item != null) {
                    adapter.setItems(newStock.item);
                }
                adapter.notifyDataSetChanged();
                if (hasItems()) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    // The empty-list message depends on the state.
                    String emptyMessage = state == NewStockState.PUBLISH ?
                            getString(R.string.new_stock_wait_publish_empty) :
                            getString(R.string.new_stock_wait_perchase_empty);
                    loadingView.showEmptyMessage(emptyMessage);
                }
                if (listener != null && success) {
                    String text = newStock == null ? "" : DateUtils.formatWithPattern(
                            newStock.timestamp, getString(R.string.market_update_seccess));
                    listener.onSubTitleChanged(text);
                }
            }
        } else {
            showLoadFailed();
        }
    }

    /**
     * Shown when a load fails and no rows are on screen: the retry view appears and the
     * pull-to-refresh and the parent's icon both stop.
     */
    private void showLoadFailed() {
        loadingView.showRetry();
        pullList.onRefreshComplete();
        if (listener != null) {
            listener.onRefreshStop(0);
            listener.onSubTitleChanged(getString(R.string.update_market_failed));
        }
    }

    private boolean hasItems() {
        return adapter.getCount() > 0;
    }

    public final void setRefreshListener(TabBaseFragment.RefreshListener lis) {
        listener = lis;
    }

    /**
     * Signals onRefreshStart before queueing. With fromCache false, setMode is called on the
     * request first.
     */
    public final void requestData(boolean fromCache) {
        if (listener != null) {
            listener.onRefreshStart();
        }
        int cmd = state == NewStockState.PUBLISH ? 2001717
                : 2001716;
        NewStocksRequest request = new NewStocksRequest<>(cmd, String.valueOf(state));
        if (!fromCache) {
            request.setMode();
        }
        addTask(request);
    }

    @Override
    public final void initViews() {
        // The first load, made when the views are ready, passes fromCache false.
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        state = bundle.getInt("newStockState");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only if the page was flagged and is visible. The flag is cleared either way, so
        // a flag set while the page is hidden is dropped.
        if (needsRefresh && this.isVisible()) {
            requestData(true);
        }
        needsRefresh = false;
    }
}
