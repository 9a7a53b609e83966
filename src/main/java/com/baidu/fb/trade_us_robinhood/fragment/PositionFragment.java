/*
 * Shows the positions screen as a pull-to-refresh list with a summary header, rows from a
 * ToggleAdapter that toggle on tap, and a loading view drawn over them. Loading follows
 * visibility: becoming visible posts a PositionLoadTask, which sends the positions and accounts
 * requests. The shared requested flag stops it from sending again until the fragment has been
 * hidden. A result for request code 200 sends both requests again directly, without checking the
 * flag.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_common.listener.RetryListener;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.adapter.ToggleAdapter;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.trade_widget.FooMinLengthTextView;
import com.robinhood.android.sdk.network.ApiClient;

public class PositionFragment extends BaseFragment implements RetryListener {
    /**
     * Package-private so PositionItemClickListener can toggle rows on it.
     */
    ToggleAdapter adapter;
    private LinearLayout rootLayout;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private FbLoadingView loadingView;
    private LayoutInflater inflater;

    private FooMinLengthTextView totalRevenueText;
    private Intent resultIntent;
    private PositionModel model = new PositionModel();

    public static void resetRefresh() {

    }

    /**
     * Set by PositionLoadTask once it sends the requests, and cleared when the fragment is hidden,
     * so each visible period requests at most once.
     */
    boolean requested = false;

    public PositionFragment() {
    }

    /**
     * Both requests are enqueued together and run asynchronously. Their callbacks report by toast,
     * and the accounts callback also stores the first account.
     */
    static void loadAccountAndPositions() {
        ApiClient.getService().getPositions(null).enqueue(new PositionsCallback());
        ApiClient.getService().getAccounts(null).enqueue(new AccountsCallback());
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater) {
        this.inflater = inflater;
        rootLayout = (LinearLayout) inflater.inflate(R.layout.trade_position_fragment_us, null);

        getActivity().findViewById(R.id.updateTime);
        loadingView = (FbLoadingView) rootLayout.findViewById(R.id.FbLoadingView);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        // Brought to the front so it draws over its siblings in the root layout.
        loadingView.bringToFront();

        refreshList = (PullToRefreshListView) rootLayout.findViewById(R.id.ListPosition);
        listView = refreshList.getRefreshableView();
        refreshList.setScrollLoadEnabled(true);

        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        LinearLayout headerView = (LinearLayout) this.inflater.inflate(R.layout.trade_position_fragment_header_us,
                null);
        // Added as a non-selectable header, so the positions ListView passes to the click listener
        // count this header as index 0.
        listView.addHeaderView(headerView, null, false);

        View header = headerView;
        header.findViewById(R.id.ListTitle);
        totalRevenueText = (FooMinLengthTextView) header.findViewById(R.id.TextTotalRevenue);
        totalRevenueText.setBaseWidth(DisplayUtils.getDisplayMetrics2(getActivity()).widthPixels);
        header.findViewById(R.id.TextRevenueRate);
        header.findViewById(R.id.TextAsset);
        header.findViewById(R.id.TextAvaiMoney);
        header.findViewById(R.id.TextMarketValue);
        header.findViewById(R.id.TextDailyRevenue);

        getActivity();
        adapter = new ToggleAdapter();

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new PositionItemClickListener(this));
        refreshList.setOnRefreshListener(new PositionRefreshListener(this));
        return rootLayout;
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onRetry() {
        // With no network, only the retry animation plays; with a working network this method does
        // nothing.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryAnimated();
        }
    }

    @Override
    public final void onFragmentInvisible() {
        resultIntent = null;
        super.onFragmentInvisible();
    }

    @Override
    public final void onCancel() {

    }

    protected final void stopRefresh() {
        refreshList.onPullDownRefreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // For code 200, resultCode is kept under "QueryResult" and both requests are resent.
            case 200:
                resultIntent = new Intent();
                resultIntent.putExtra("QueryResult", resultCode);
                loadAccountAndPositions();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof RetryListener) {
            getActivity();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When visible, a PositionLoadTask is posted to the main thread. When hidden,
        // onFragmentInvisible runs only after a load was made, and the flag is cleared so the next
        // visible period requests again.
        if (getUserVisibleHint()) {
            DateUtils.postToMainThread(new PositionLoadTask(this));
        } else {
            if (requested) {
                onFragmentInvisible();
                requested = !requested;
            }
        }
    }
}
