/*
 * Opens the single-stock comparison screen for a tapped group. The tapped position indexes the
 * shared group list held by GroupOpProxy, and the chosen group is stored on the fragment. The
 * group and the fragment's fromSplash flag then go in a Bundle to a new ContrastStockItemFragment,
 * which the hosting ContrastActivity shows.
 */
package com.baidu.fb.contrast.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.contrast.ContrastActivity;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;

/**
 * 列表点击监听。
 *
 */
final class ContrastStockGroupItemClickListener implements AdapterView.OnItemClickListener {
    private ContrastStockGroupFragment fragment;

    /**
     * 构造函数。
     * @param contrastStockGroupFragment 指定的对象
     */
    ContrastStockGroupItemClickListener(ContrastStockGroupFragment contrastStockGroupFragment) {
        fragment = contrastStockGroupFragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // When the proxy has no group list, selectedGroup keeps its earlier value, so a previously
        // chosen group can still be opened.
        if (GroupOpProxy.getInstance().getGroups() != null) {
            fragment.selectedGroup = (StockStructGroup) GroupOpProxy.getInstance().getGroups().get(position);
        }
        if (fragment.selectedGroup != null) {
            Bundle args = new Bundle();
            args.putBoolean("extra_from_splash", fragment.fromSplash);
            args.putParcelable("stock_portfolio_item",
                    fragment.selectedGroup);
            if (fragment.getActivity() != null) {
                ((ContrastActivity)fragment.getActivity())
                        .showFragment(new ContrastStockItemFragment(), args);
            }
        }
    }
}
