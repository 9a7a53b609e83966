/*
 * Shows dividends in a pull-to-refresh list, using a ViewAnimator to switch between loading, list
 * and empty states. A DividendPresenter does the loading and is handed the list's refresh and
 * item-click listeners. It reports back through the DividendView callbacks showLoading, setAdapter
 * and showEmpty. The presenter is created in onCreate and detached in onDestroy, so it spans the
 * view's whole life.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ViewAnimator;

import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.presenter.DividendPresenter;
import com.baidu.fb.trade_us_robinhood.presenter.LoginPresenter;

public class DividendFragment extends BaseFragment implements DividendPresenter.DividendView {
    private ViewAnimator animator;
    private PullToRefreshListView listView;

    private DividendPresenter presenter;

    @Override
    public final View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_dividend, null);
    }

    @Override
    public final void loadData() {
        presenter.loadDividends(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onViewCreated, because onViewCreated registers it as the
        // refresh and click listener and must find it set.
        presenter = LoginPresenter.createDividendPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animator = (ViewAnimator) view.findViewById(R.id.viewAnimator);
        listView = (PullToRefreshListView) view.findViewById(android.R.id.list);
        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(presenter);
        listView.getRefreshableView().setOnItemClickListener(presenter);
        // Child 0 of the animator is the loading state; the list stays hidden until setAdapter
        // runs.
        showLoading();
    }

    @Override
    public final void showLoading() {
        animator.setDisplayedChild(0);
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        // Child 1 is the list. Both pull directions are marked complete, so a running refresh
        // indicator stops whichever gesture started it.
        animator.setDisplayedChild(1);
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // The adapter is reset only when a different instance arrives, since ListView.setAdapter
        // resets the list and would lose its scroll position on repeated loads.
        if (listView.getRefreshableView().getAdapter() != adapter) {
            listView.getRefreshableView().setAdapter(adapter);
        }
    }

    @Override
    public final void showEmpty() {
        // Child 2 is the empty state.
        animator.setDisplayedChild(2);
    }
}
