/*
 * Lists a fund's managers. The managers list is the same object FundManagerAdapter was built with,
 * so handleResponse refills it in place and notifies the adapter. loadData requests the list with
 * fund_code set to the unique code, and attachToLayout shows the empty state while the list is
 * empty.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.hot.view.CustomListView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.FundManagerRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.FundManagerAdapter;

import dalberen.pb.FundManager;
import dalberen.pb.Manager;

import java.util.ArrayList;
import java.util.List;

public class FundManagerTab extends ListTab {
    /**
     * Shared with the adapter, so it must be changed in place, never reassigned; otherwise the
     * adapter would keep the old list.
     */
    private List<Manager> managers = new ArrayList<Manager>();
    private FundManagerAdapter adapter;

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        if (contentView == null) {
            // The cast assumes the layout's root view is a CustomListView.
            contentView = (CustomListView)LayoutInflater.from(context)
                    .inflate(R.layout.stock_detail_fund_manager, null);
        }
        // Each createView call makes a new adapter, but it always wraps this same managers list.
        adapter = new FundManagerAdapter(context, managers);
        contentView.setAdapter(adapter);
    }

    @Override
    public final void attachToLayout(final FrameLayout container) {
        super.attachToLayout(container);
        if (managers == null || managers.size() == 0) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(final ResponseMessage<?> response) {
        // The base handler runs for every response before the data is read.
        super.handleResponse(response);
        final FundManager manager = (FundManager) ((ContentRequest) response).getData();
        if (manager != null) {
            // A non-null response whose manager list is empty leaves the current rows and view
            // state unchanged.
            if (manager.managers != null && manager.managers.size() > 0) {
                managers.clear();
                managers.addAll(manager.managers);
                showContent();
                adapter.notifyDataSetChanged();
            }
        } else {
            // Null data is passed to the base handler as well.
            super.handleResponse(response);
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();
        FundManagerRequest request = new FundManagerRequest<>();
        request.putParam("fund_code", listStruct.uniqueCode);
        sendRequest(request);
    }
}
