/*
 * Lists a security's F10 interface items in a measured list view. createView builds the list,
 * adapter and click listener only when StockFormatter returns a market type other than -1, and
 * that type goes into each tap. loadData requests the items by unique code and asset. For command
 * 2001044, handleResponse stores the items and pushes them into the adapter, and attachToLayout
 * shows the empty state while no items are held.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.widget.FrameLayout;

import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.portfolio.request.F10ListRequest;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.adapter.InterfaceItemAdapter;

import dalberen.pb.F10List;
import dalberen.pb.InterfaceItem;

import java.util.ArrayList;
import java.util.List;

public class F10DataTab extends ListTab {
    /**
     * Starts empty, so attachToLayout shows the empty state until a non-empty response replaces
     * this list.
     */
    private List<InterfaceItem> interfaceItems = new ArrayList<InterfaceItem>();
    private InterfaceItemAdapter adapter = null;

    @Override
    protected final void createView() {
        final int marketType = StockFormatter.getMarketType(listStruct.asset, listStruct.exchange);

        // For market type -1 the method returns before building any list view, adapter or
        // listener.
        if (marketType == -1) {
            return;
        }


        if (contentView == null) {
            contentView = new StockDetailMeasuredListView(context);
        }
        adapter = new InterfaceItemAdapter(context);
        contentView.setOnItemClickListener(new F10ItemClickListener(this, marketType));
        contentView.setAdapter(adapter);
        contentView.setFocusable(false);
    }

    @Override
    public final void attachToLayout(final FrameLayout container) {
        super.attachToLayout(container);
        if (interfaceItems == null || interfaceItems.size() == 0) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(final ResponseMessage<?> response) {
        // The base handler runs first for every response, before the command is checked.
        super.handleResponse(response);
        final int cmd = response.getRequestMessage().getCmd();
        switch (cmd) {
        case 2001044:
            final F10List f10List = (F10List) ((ContentRequest) response).getData();
            // A null result, a null item list or an empty item list all go to the else branch.
            if (f10List != null && f10List.interfaceItems != null && f10List.interfaceItems.size() > 0) {
                showContent();
                interfaceItems = f10List.interfaceItems;
                // adapter is still null when createView returned early for market type -1; the
                // items are stored but not shown.
                if (adapter != null) {
                    adapter.setItems(interfaceItems);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A response with nothing to show is passed to the base handler once more.
                super.handleResponse(response);
            }
            break;
        }
    }

    @Override
    protected final void loadData() {
        super.loadData();
        final F10ListRequest request = new F10ListRequest<>();
        request.putParam("stock_code", listStruct.uniqueCode);
        request.putParam("asset", listStruct.asset);
        sendRequest(request);
    }
}
