/*
 * Loads dividends page by page and owns the state that DividendCallback fills in: the rows behind
 * the adapter, the paging cursors and the latest in-flight call. Refresh restarts with both
 * cursors cleared, while load-more continues from nextCursor. The view is held weakly. After
 * detach, callbacks skip every view update.
 */
package com.baidu.fb.trade_us_robinhood.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.trade_us_robinhood.adapter.DividendListAdapter;
import com.robinhood.android.sdk.models.PaginatedResponse;
import com.robinhood.android.sdk.models.accountinformation.Dividend;
import com.robinhood.android.sdk.network.ApiClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

final class DividendPresenterImpl implements DividendPresenter {

    protected WeakReference<DividendView> view;
    DividendListAdapter adapter;
    String nextCursor = null;
    String previousCursor = null;
    /**
     * This same list instance is passed to the adapter in the constructor. DividendCallback clears
     * and appends to it in place, so the adapter and the presenter always share one list.
     */
    List<Dividend> dividends = new ArrayList<>();
    /** 最近一次分红请求，回调里用它判断响应是否仍是最新的 */
    Call<PaginatedResponse<Dividend>> dividendCall;

    public DividendPresenterImpl(DividendView view) {
        this.view = new WeakReference(view);
        this.adapter = new DividendListAdapter(view.getContext(), dividends);
    }

    /** 从后台获取分红数据 */
    @Override
    public final void loadDividends(boolean reload) {
        if (reload) {
            nextCursor = null;
            previousCursor = null;
        }

        // Assigned before enqueue so that DividendCallback can recognise this call as the newest
        // request when its response arrives.
        dividendCall = ApiClient.getService().getDividends(nextCursor);
        // 如果是再一次加载的话，就不显示Loading的动画了
        if (TextUtils.isEmpty(nextCursor) && view != null && view.get() != null) {
            view.get().showLoading();
        }
        dividendCall.enqueue(new DividendCallback(this));
    }

    @Override
    public final void detach() {
        view = null;
    }

    @Override
    public final void onRefresh() {
        loadDividends(true);
    }

    @Override
    public final void onLoadMore() {
        loadDividends(false);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
