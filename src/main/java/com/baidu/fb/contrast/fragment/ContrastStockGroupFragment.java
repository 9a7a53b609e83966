/*
 * Lists portfolio groups for the user to pick from when building a comparison. createView sets up
 * a list inside a pull-to-refresh widget with pull-to-refresh, pull-load and scroll-load all
 * disabled, backs it with a GroupListAdapter, and wires item taps and the back arrow to helper
 * listeners. Whether the flow started from the splash page is read from the arguments and passed
 * to the activity by returnToActivity.
 */
package com.baidu.fb.contrast.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.contrast.ContrastActivity;
import com.baidu.fb.contrast.adapter.GroupListAdapter;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.util.BdActionBar;

/**
 * 自选股选择页面.
 *
 */
public class ContrastStockGroupFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private BdActionBar actionBar;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private GroupListAdapter adapter = null;
    /**
     * Package-private and never assigned in this class.
     */
    StockStructGroup selectedGroup;
    /** 是否从Splash进入比对. */
    boolean fromSplash = false;

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    }

    /*
     * (非 Javadoc)
     * @see com.baidu.fb.base.BaseFragment#initViews()
     */
    @Override
    public final void initViews() {
    }

    /*
     * (非 Javadoc)
     * @see
     * com.baidu.fb.base.BaseFragment#createView(android.view.LayoutInflater)
     */
    @SuppressLint("InflateParams")
    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_contrast_stock_group_layout, null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSplash = bundle.getBoolean("extra_from_splash");
        }

        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToListView);
        // All three loading modes are off, so the widget only hosts its inner ListView.
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(false);
        listView = (ListView) pullListView.getRefreshableView();
        listView.setDividerHeight(0);

        // 设置adapter
        adapter = new GroupListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContrastStockGroupItemClickListener(this));

        // 初始化标题页
        actionBar = (BdActionBar) rootView.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.contrast_selected_group);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new ContrastStockGroupRefreshClickListener(this));

        return rootView;
    }

    /**
     * 返回ContrastActivity
     */
    public final void returnToActivity() {
        // Skipped when the fragment is detached. Otherwise the activity picks the next page based
        // on fromSplash.
        if (getActivity() != null) {
            ((ContrastActivity) getActivity()).leaveStockGroup(fromSplash);
        }
    }
}
