/*
 * Passes each list item click unchanged to the fragment's onItemClick hook, so subclasses override
 * that protected method instead of registering their own listener.
 */
package com.baidu.fb.portfolio.stocklist.weight;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private PortfolioWeightBaseFragment fragment;

    ItemClickListener(PortfolioWeightBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemClick(parent, view, position, id);
    }

}
